/*
 * Text sprite positioned by an anchor point and an alignment rather than by its top-left corner,
 * with an optional shadow. The anchor is mapped through StagePosition in the constructor and kept
 * in posX and posY. alignText recomputes the real position whenever the text, the anchor or the
 * shadow offsets change. The shadow is a child ChangeableText that receives the same text, alpha
 * and blend function. While the shadow is on, this label carries the shadow color and the child
 * carries the color given to setColor.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.Color;
import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class Label extends ChangeableText {

    private HorizontalAlign horizontalAlign;
    private VerticalAlign verticalAlign;
    private Font font;
    private float posX, posY;
    private ChangeableText shadowText;
    private float shadowOffsetX, shadowOffsetY;
    private boolean withShadow;

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        // Forwards the value so fades reach the shadow child as well.
        if (shadowText != null) {
            shadowText.setAlpha(pAlpha);
        }
    }

    @Override
    public void setBlendFunction(int pSourceBlendFunction,
            int pDestinationBlendFunction) {
        super.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
        if (shadowText != null) {
            shadowText.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
        }
    }

    public Label(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, int pCharactersMaximum, boolean enableShadow) {
        super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
        horizontalAlign = pHorizontalAlign;
        verticalAlign = pVerticalAlign;
        font = pFont;
        posX = StagePosition.applyH(pX);
        posY = StagePosition.applyV(pY);
        withShadow = enableShadow;
        if (withShadow) {
            initShadowLabel();
        }
        alignText();
    }

    public Label(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, int pCharactersMaximum) {
        this(pX, pY, pFont, pText, pHorizontalAlign, pVerticalAlign, pCharactersMaximum, false);
    }

    /**
     * Example with height 40 at scale 1: CENTER subtracts 20, BOTTOM 40 and TOP 0. At scale 0.5,
     * BOTTOM subtracts 30 and TOP 10. Any other vertical value leaves the anchor as it is.
     */
    private void alignText() {
        float nX = posX;
        float nY = posY;
        switch (verticalAlign) {
            case CENTER:
                nY -= getHeight() / 2;
                break;
            case BOTTOM:
                nY -= (getHeight() + getHeightScaled()) / 2;
                break;
            case TOP:
                nY -= (getHeight() - getHeightScaled()) / 2;
                break;
            default:
                break;
        }
        // Applies the same rule using the width and the scaled width.
        switch (horizontalAlign) {
            case CENTER:
                nX -= getWidth() / 2;
                break;
            case RIGHT:
                nX -= (getWidth() + getWidthScaled()) / 2;
                break;
            case LEFT:
                nX -= (getWidth() - getWidthScaled()) / 2;
                break;
        }
        if (withShadow) {
            // With a shadow, this label shifts by the offset, and the child, placed at minus twice
            // the offset inside it, lands the same distance on the other side of the anchor. An
            // offset of (0, 1) puts the two 2 units apart. Both coordinates are truncated to whole
            // units.
            super.setPosition((int) (nX + shadowOffsetX), (int) (nY + shadowOffsetY));
        } else {
            super.setPosition((int) nX, (int) nY);
        }
    }

    @Override
    public void setText(String pText) {
        super.setText(pText);
        if (withShadow) {
            shadowText.setText(pText);
        }
        alignText();
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Takes the anchor as given, without the StagePosition mapping the constructor applies.
        posX = pX;
        posY = pY;
        alignText();
    }

    /**
     * Turning the shadow off detaches and drops the child; turning it on builds a child only if
     * none exists.
     */
    public void enableShadow(boolean enable) {
        withShadow = enable;
        if (withShadow) {
            if (shadowText == null) {
                initShadowLabel();
            }
        } else if (shadowText != null) {
            shadowText.detachSelf();
            shadowText = null;
        }
    }

    public void setShadowConfig(float shadowOffsetX, float shadowOffsetY, Color color) {
        // Builds the child if needed, even when the shadow is turned off.
        if (shadowText == null) {
            initShadowLabel();
        }
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        // The child's position is relative to this label; alignText shows how the two offsets
        // combine.
        shadowText.setPosition(-shadowOffsetX * 2, -shadowOffsetY * 2);
        super.setColor(color.r, color.g, color.b);
        alignText();
    }

    public void setShadowColor(float r, float g, float b) {
        if (shadowText == null) {
            initShadowLabel();
        }
        super.setColor(r, g, b);
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue) {
        // With the shadow on, the given color goes to the child only.
        if (withShadow) {
            shadowText.setColor(pRed, pGreen, pBlue);
        } else {
            super.setColor(pRed, pGreen, pBlue);
        }
    }

    private void initShadowLabel() {
        shadowText = new ChangeableText(0, 0, font, getText(), horizontalAlign, getCharactersMaximum());
        attachChild(shadowText);
        // The default shadow is white, offset 0 horizontally and 1 vertically.
        setShadowConfig(0f, 1f, new Color(1.0f, 1.0f, 1.0f));
    }
}

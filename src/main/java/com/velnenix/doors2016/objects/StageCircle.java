/*
 * Sprite kept square on screen by scaling both sides with the same axis mapping, recentred on the
 * point where the plain StageSprite sizing placed it, and rotating about its middle.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StageCircle extends StageSprite {

    public StageCircle(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final int zIndex) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);

        updateCircleSize(pWidth, pHeight);
        setRotationCenter(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Field initialisers run after the StageSprite constructor and before updateCircleSize, so
     * these hold the centre of the sprite as first sized. Later calls recentre on this same point.
     */
    float centerX = this.getX() + (this.getWidth() / 2);
    float centerY = this.getY() + (this.getHeight() / 2);

    public void updateCircleSize(float pWidth, float pHeight) {
        // Equal scales match neither branch and keep the StageSprite size.
        if(Constants.STAGE_SCALE_X < Constants.STAGE_SCALE_Y) {
            setSize(StagePosition.applyH(pWidth), StagePosition.applyH(pHeight));
            setPosition((centerX - StagePosition.applyH(pWidth / 2)), (centerY - StagePosition.applyH(pHeight / 2)));
        } else if(Constants.STAGE_SCALE_X > Constants.STAGE_SCALE_Y) {
            setSize(StagePosition.applyV(pWidth), StagePosition.applyV(pHeight));
            setPosition((centerX - StagePosition.applyV(pWidth / 2)), (centerY - StagePosition.applyV(pHeight / 2)));
        }
    }
}

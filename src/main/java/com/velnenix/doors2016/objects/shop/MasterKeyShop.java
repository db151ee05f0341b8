/*
 * Full-screen key shop made of a darker backdrop, a close sprite, the shop sprite and six
 * invisible purchase areas laid out two per row over three rows. openWithDelay schedules the fade,
 * but isOpen, and with it touch capture, switches at once; setAlpha passes every fade step to the
 * backdrop, shop sprite and close sprite. Callers test getShopButtons and getCloseBtn themselves.
 */
package com.velnenix.doors2016.objects.shop;

import android.opengl.GLES10;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MasterKeyShop extends Entity implements Scene.ITouchArea{
    private boolean isOpen;

    /**
     * Darker than the popups' 0.5: at full fade the backdrop sits at 0.75.
     */
    private float backgroundAlpha = 0.75f;
    private Rectangle background = new Rectangle(0,0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

    private StageSprite closeBtn;

    private StageSprite shop;
    private UnseenButton[] shopButtons;

    public MasterKeyShop(TopRoom room){
        background.setColor(0.0f, 0.0f, 0.0f);
        this.attachChild(background);

        closeBtn = new StageSprite(406,8,67,70, room.getSkin("shop/button_close.png", 128, 128), 1);
        closeBtn.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        this.attachChild(closeBtn);

        shop = new StageSprite(23,73,440,628, room.getSkin("shop/shop.png", 512, 1024), 1);
        shop.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        this.attachChild(shop);

        // Ordered left to right, then top to bottom; coordinates are relative to the shop sprite.
        shopButtons = new UnseenButton[]{
                new UnseenButton(53,70,182,161, 1),
                new UnseenButton(237,70,182,161, 1),
                new UnseenButton(53,248,182,161, 1),
                new UnseenButton(237,248,182,161, 1),
                new UnseenButton(53,424,182,161, 1),
                new UnseenButton(237,424,182,161, 1),
        };
        for (UnseenButton btn : shopButtons){
            shop.attachChild(btn);
        }


        // Starts hidden; must come after shop and closeBtn exist, since setAlpha writes to both.
        this.setAlpha(0);
    }

    public Scene.ITouchArea getCloseBtn() {
        return closeBtn;
    }

    public Scene.ITouchArea[] getShopButtons() {
        return shopButtons;
    }

    public void open(){
        openWithDelay(0f);
    }

    public void openWithDelay(float delay){
        // Example: openWithDelay(0.5f) keeps the shop invisible for 0.5 s and fully shown at 0.6
        // s, but isOpen is already true when this returns.
        this.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(delay),
                new AlphaModifier(0.1f, 0, 1)
        ));
        isOpen = true;
    }

    public void close(){
        this.registerEntityModifier(new AlphaModifier(0.1f, 1, 0));
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    // ---------------------------------------------------------------------
    // SCENE TOUCH AREA //
    // ---------------------------------------------------------------------

    @Override
    public boolean contains(float pX, float pY) {
        // Hit area is the whole backdrop, not just the shop sprite, and does not depend on isOpen.
        return background.contains(pX,pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        background.setAlpha(backgroundAlpha * pAlpha);
        shop.setAlpha(pAlpha);
        closeBtn.setAlpha(pAlpha);
    }
}

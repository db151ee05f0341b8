/*
 * Confirmation dialog with the same fade and backdrop scheme as the rate popup: a half-dark
 * full-screen rectangle, a popup sprite and OK and cancel tap areas on it. It keeps only open
 * state and visuals; whoever holds it reads isOpen and tests getOkBtn and getCancelBtn itself.
 */
package com.velnenix.doors2016.objects.shop;

import android.opengl.GLES10;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MasterKeyConfirmPopup extends Entity implements Scene.ITouchArea{
    private boolean isOpen;

    private float backgroundAlpha = 0.5f;
    private Rectangle background = new Rectangle(0,0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

    private StageSprite popup;

    private UnseenButton okBtn;
    private UnseenButton cancelBtn;

    public MasterKeyConfirmPopup(TopRoom room) {
        background.setColor(0.0f, 0.0f, 0.0f);
        this.attachChild(background);

        popup = new StageSprite(65,138,371,258, room.getSkin("shop/confirm_popup.png", 512, 512), 1);
        popup.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        this.attachChild(popup);

        // Coordinates are relative to the popup sprite, their parent.
        okBtn = new UnseenButton(2, 171, 85, 85, 2);
        popup.attachChild(okBtn);

        cancelBtn = new UnseenButton(260, 171, 85, 85, 2);
        popup.attachChild(cancelBtn);

        // Must follow popup creation, since setAlpha writes to it; no z-index is set, so draw
        // order comes from the parent.
        this.setAlpha(0);
    }

    public void open(){
        this.registerEntityModifier(new AlphaModifier(0.1f, 0, 1));
        // Flipped before the 0.1 s fade ends, so isOpen reflects the target state, not the visible
        // one.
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
        // Never a hit itself; only its buttons are meant to be tested.
        return false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        // Backdrop follows at half the group's alpha.
        background.setAlpha(backgroundAlpha * pAlpha);
        popup.setAlpha(pAlpha);
    }

    public Scene.ITouchArea getOkBtn() {
        return okBtn;
    }

    public Scene.ITouchArea getCancelBtn() {
        return cancelBtn;
    }
}

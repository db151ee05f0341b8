/*
 * Fading rate-the-game dialog made of a half-dark full-screen backdrop, a popup sprite and two
 * invisible buttons on it. open and close flip isOpen at once and fade the group over 0.1 s, with
 * setAlpha pushing each fade step to the backdrop and sprite. The owning scene routes touches to
 * handleAreaTouch and handleSceneTouch, which swallow input while the popup is open.
 */
package com.velnenix.doors2016.objects.rate;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.Saver;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class RatePopup extends Entity implements Scene.ITouchArea{
    private static final int zIndex = 10000;
    private boolean isOpen;

    /**
     * Backdrop opacity at full fade; setAlpha multiplies by it, so a fade step of 0.4 leaves the
     * backdrop at 0.2.
     */
    private float backgroundAlpha = 0.5f;
    private Rectangle background = new Rectangle(0,0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

    private StageSprite popup;

    private UnseenButton okBtn;
    private UnseenButton cancelBtn;

    public RatePopup(TopRoom room) {
        background.setColor(0.0f, 0.0f, 0.0f);
        this.attachChild(background);

        popup = new StageSprite(65,138,371,322, room.getSkin("shop/rate.png", 512, 512), 1);
        popup.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        this.attachChild(popup);

        // Coordinates are relative to the popup sprite, the parent of both buttons.
        okBtn = new UnseenButton(3, 236, 85, 85, 2);
        popup.attachChild(okBtn);

        cancelBtn = new UnseenButton(260, 236, 85, 85, 2);
        popup.attachChild(cancelBtn);

        // Starts fully transparent; this must run after popup is assigned, because the overridden
        // setAlpha writes to it.
        this.setAlpha(0);
        this.setZIndex(zIndex);
    }

    public void open(){
        // isOpen changes right away while the fade still runs, so touches are captured from the
        // first frame of opening.
        this.registerEntityModifier(new AlphaModifier(0.1f, 0, 1));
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
        // Never reports a hit itself; hit testing goes through getOkBtn and getCancelBtn inside
        // handleAreaTouch.
        return false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        background.setAlpha(backgroundAlpha * pAlpha);
        popup.setAlpha(pAlpha);
    }

    public Scene.ITouchArea getOkBtn() {
        return okBtn;
    }

    public Scene.ITouchArea getCancelBtn() {
        return cancelBtn;
    }

    public boolean handleAreaTouch(TouchEvent pTouchEvent) {
        boolean shouldHandle = true;
        // The result always equals isOpen() as it was on entry: true for any touch-down while
        // open, even outside both buttons, including the tap that closes it. Button actions fire
        // only on touch-down.
        if (pTouchEvent.isActionDown() && isOpen()) {
            if (getOkBtn().contains(pTouchEvent.getX(), pTouchEvent.getY())) {
                SoundsEnum.CLICK.play();
                // The rated flag is set only when a network connection is reported; an offline tap
                // still opens the store page.
                if (!Constants.isRated && Constants.defaultContext.isNetworkAvailable()){
                    Constants.isRated = true;
                    Saver.saveIsRated();
                }
                Saver.saveIsRated();
                Constants.defaultContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.velnenix.doors2016")));
                this.close();
            } else if (getCancelBtn().contains(pTouchEvent.getX(), pTouchEvent.getY())) {
                SoundsEnum.CLICK.play();
                this.close();
            }
        } else {
            shouldHandle = isOpen();
        }
        return shouldHandle;
    }

    public boolean handleSceneTouch(TouchEvent pTouchEvent) {
        return isOpen();
    }
}

/*
 * Runs a room whose doors open once the code 1552725 is entered on a code pad that a hidden button
 * brings up. Touch downs go first to the pad's buttons and then to the hidden button, which shows
 * the pad if it is not already visible. A verified code then opens the doors through
 * onCodeVerified.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage30 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage30(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(151, 169, 256, 512, true);

        // This class is both the room and the pad's listener, so the pad calls onCodeVerified
        // here.
        tab = new CodeTab(mainScene, this, this, "1552725");

        showTab = new UnseenButton(16, 286, 91, 103, getDepth());
        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }

    @Override
    public void onKeyCardInsert() {
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        if (super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
            return true;
        }

        if (!touchEvent.isActionDown()) {
            return false;
        }

        // The pad's buttons see every touch down, before the hidden button check.
        tab.processButtonsClick(touchEvent, touchArea);

        if (showTab.equals(touchArea)) {
            if (!tab.isVisible()) {
                tab.show();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (super.onSceneTouchEvent(pScene, pSceneTouchEvent)) {
            return true;
        }

        if (pSceneTouchEvent.isActionMove()) {

        }
        return false;
    }

}

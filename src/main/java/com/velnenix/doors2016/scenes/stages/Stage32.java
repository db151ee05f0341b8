/*
 * Runs a code-lock room: the code tab is built with a fixed code, a hidden button over the lock
 * shows the tab, and a verified code opens the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage32 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;


    public Stage32(GameScene _scene) {
        super(_scene);
    }

    @Override
    protected void initRoom() {
        this.initSides(151f, 161f, 256, 512, true);

        // The expected code is set once here and is not changed anywhere in this class.
        tab = new CodeTab(mainScene, this, this, "1713192317");
        showTab = new UnseenButton(194f, 207f, 79f, 85f, getDepth());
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
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            return true;
        }

        if (pSceneTouchEvent.isActionDown()) {

            // Once the level is complete, down touches fall through unhandled.
            if (isLevelComplete)
                return false;

            // Each down touch is passed to the tab's buttons before the showTab check.
            tab.processButtonsClick(pSceneTouchEvent, pTouchArea);

            if (showTab.equals(pTouchArea)) {
                if (!tab.isVisible()) {
                    tab.show();
                }
                return true;
            }

        }

        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (super.onSceneTouchEvent(pScene, pSceneTouchEvent))
            return true;


        if (pSceneTouchEvent.isActionMove()) {
        }

        return false;
    }
}

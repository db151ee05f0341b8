/*
 * Runs a code-entry room: touching an invisible button at 391,174 shows a CodeTab built with the
 * code 40485, and the tab reports success through onCodeVerified, which opens the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage11 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage11(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(144, 150, 512, 512, false);

        tab = new CodeTab(mainScene, this, this, "40485");
        showTab = new UnseenButton(391, 174, 68, 73, getDepth());
        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // Every touch down is offered to the tab's buttons before the show-button check,
                // so tab presses are handled whether or not the touch landed on showTab.
                tab.processButtonsClick(pSceneTouchEvent, pTouchArea);
                if (showTab.equals(pTouchArea)) {
                    // Showing is skipped when the tab is already visible, but the touch is still
                    // consumed.
                    if (!tab.isVisible())
                        tab.show();
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }

    @Override
    public void onKeyCardInsert() {

    }
}

/*
 * Opens the doors when code 41680 is entered on a CodeTab keypad, which appears after a tap on an
 * invisible area at the right of the room. Each press-down touch is first offered to the tab's
 * buttons, and the tab reports success through onCodeVerified.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage15 extends TopRoom implements ICodeTabListener{

    private UnseenButton showTab;
    private CodeTab tab;

    public Stage15(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(149, 168, 512, 512, true);

        tab = new CodeTab(mainScene, this, this, "41680");
        showTab = new UnseenButton(388, 295, 70, 86, getDepth());

        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
                if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                    // Tab buttons get every touch before the show check; an exception from either
                    // is swallowed and the touch reported as unhandled.
                    tab.processButtonsClick(pSceneTouchEvent, pTouchArea);
                    if (showTab.equals(pTouchArea)) {
                        // A tap while the tab is already open changes nothing but still consumes
                        // the touch.
                        if (!tab.isVisible()) {
                            tab.show();
                        }
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }

    @Override
    public void onKeyCardInsert() {

    }
}

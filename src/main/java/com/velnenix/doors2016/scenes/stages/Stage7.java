/*
 * Runs a room whose doors open once a code entered on a code tab is verified. A hidden button near
 * the top reveals the tab. While the level is unfinished, every down-touch is also passed to the
 * tab's buttons. The tab reports a correct code through onCodeVerified, which opens the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage7 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;

    private UnseenButton showTab;

    public Stage7(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initBackground() {
        background = new StageSprite(0, -15f, 480f, 635f, getSkin("stage" + stageName + "/" + defaultBackName, 512, 1024), 0);
    }

    @Override
    protected void initRoom() {
        initSides(150f, 128f,512,512, false);

        // The room is handed to the tab twice; as the ICodeTabListener it receives onCodeVerified,
        // and the string is the code the tab is built with.
        tab = new CodeTab(mainScene,this,this,"34333083");
        showTab = new UnseenButton(202f, 0, 64f, 73f, getDepth());

        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
                return true;
            }

            if (touchEvent.isActionDown() && !isLevelComplete) {
                // The tab sees every down-touch first, whatever area was hit, so its own buttons
                // respond before the showTab check.
                tab.processButtonsClick(touchEvent, touchArea);

                if (showTab.equals(touchArea)) {
                    if (!tab.isVisible()) {
                        tab.show();
                    }
                    // The touch is consumed even when the tab is already open, so a repeated tap
                    // on the hidden button does nothing else.
                    return true;
                }
            }
        } catch (Exception e) { }
        // Any exception thrown while handling the touch is swallowed, and the touch is reported as
        // unhandled.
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

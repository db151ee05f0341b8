/*
 * A room opened by tapping eight invisible areas, labelled A to H. Each tap appends its area's
 * letter to clickedData and passes the result to the inherited checkTheCodeContains, with code
 * holding the letters A to H in order. The buttons, clickedData and code come from the base class,
 * so this class only fills them and reacts to taps.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage19 extends TopRoom {
    public Stage19(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        initSides(99, 158, 512, 512, true);

        // Each room setup starts with an empty tap sequence.
        clickedData = "";
        code = "ABCDEFGH";
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(305, 423, 48, 41, getDepth(), "A"));
            add(new UnseenButton(130, 423, 56, 42, getDepth(), "B"));
            add(new UnseenButton(190, 422, 114, 42, getDepth(), "C"));
            add(new UnseenButton(297, 277, 64, 81, getDepth(), "D"));
            add(new UnseenButton(212, 279, 79, 81, getDepth(), "E"));
            add(new UnseenButton(126, 361, 229, 59, getDepth(), "F"));
            add(new UnseenButton(213, 174, 152, 98, getDepth(), "G"));
            add(new UnseenButton(119, 179, 84, 184, getDepth(), "H"));
        }};

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;

            if (pSceneTouchEvent.isActionDown()) {
                if (!isLevelComplete) {
                    for (UnseenButton btn: buttons) {
                        if (btn.equals(pTouchArea)) {
                            // Taps build up over the room's life; for example, tapping C and then
                            // A leaves clickedData as "CA" before the check.
                            clickedData += btn.getData();
                            checkTheCodeContains();
                            playClickSound();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }
}

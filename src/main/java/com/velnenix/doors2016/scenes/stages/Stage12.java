/*
 * Runs a ring-sorting room: seven numbered circles must be dragged onto seven invisible holders
 * carrying matching values. Every circle starts on the top holder, which it records as its user
 * data. A touch down selects one circle, and moves drag it. On release, the dragged circle snaps
 * to the last holder it overlaps, or back to its recorded holder, and then checkTheWon runs. The
 * room opens once every circle sits on a holder with its own value and no holder is left empty.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage12 extends TopRoom {

    /**
     * Values 2, 3, 3, 2, 4, 5, 4: two each of 2, 3 and 4 plus one 5, matching the holder values
     * one for one.
     */
    private ArrayList<StageSprite> circles;
    /**
     * Ordered from the left column bottom to top, then the top slot, then the right column top to
     * bottom, with values 2, 3, 4, 5, 4, 3, 2.
     */
    private ArrayList<UnseenButton> placeHolders;

    public Stage12(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(152, 157, 512, 512, true);

        circles = new ArrayList<StageSprite>() {{
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_2.png", 128, 128), getDepth()).setObjData("2"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_3.png", 128, 128), getDepth()).setObjData("3"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_3.png", 128, 128), getDepth()).setObjData("3"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_2.png", 128, 128), getDepth()).setObjData("2"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_4.png", 128, 128), getDepth()).setObjData("4"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_5.png", 128, 128), getDepth()).setObjData("5"));
            add(new StageSprite(198, 40, 104, 100, getSkin("stage12/circle_4.png", 128, 128), getDepth()).setObjData("4"));
        }};
        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(6, 364, 104, 100, getDepth(), "2"));
            add(new UnseenButton(6, 225, 104, 100, getDepth(), "3"));
            add(new UnseenButton(6, 92, 104, 100, getDepth(), "4"));
            add(new UnseenButton(198, 40, 104, 100, getDepth(), "5"));
            add(new UnseenButton(392, 92, 104, 100, getDepth(), "4"));
            add(new UnseenButton(392, 225, 104, 100, getDepth(), "3"));
            add(new UnseenButton(392, 364, 104, 100, getDepth(), "2"));
        }};
        for (StageSprite cl : circles) {
            // Every circle starts on holder 3, whose position equals the circles' 198,40, so a
            // circle dropped away from all holders snaps back there until it has been placed
            // elsewhere.
            cl.setUserData(placeHolders.get(3));
            attachAndRegisterTouch(cl);
        }
        for (UnseenButton ph : placeHolders) {
            attachChild(ph);
        }
        TextureRegion coverTexture = getSkin("stage12/cover.png", 32, 32);
        // Decorative covers placed at holder positions; they are attached without touch
        // registration.
        attachChild(new StageSprite(228, 47, 26, 27, coverTexture, getDepth()));
        attachChild(new StageSprite(30, 379, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(428, 379, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(30, 240, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(428, 240, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(30, 240, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(30, 105, 26, 27, coverTexture.deepCopy(), getDepth()));
        attachChild(new StageSprite(428, 105, 26, 27, coverTexture.deepCopy(), getDepth()));

        showRatePopup();
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                for (StageSprite cl : circles) {
                    if (cl.equals(pTouchArea)) {
                        // Returning after the first match means one touch down selects at most one
                        // circle, even though all of them start at the same spot.
                        cl.setSelected(true);
                        cl.setShift(pSceneTouchEvent);

                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // True only when the parent handled the event; this room's own move and release handling
        // always reports false.
        boolean result = false;
        try {
            if (super.onSceneTouchEvent(pScene, pSceneTouchEvent))
                result = true;
            else {
                if (pSceneTouchEvent.isActionMove()) {
                    for (StageSprite cl : circles) {
                        if (cl.isSelected()) {
                            cl.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                        }
                    }
                }
                if (pSceneTouchEvent.isActionUp()) {
                    for (StageSprite cl : circles) {
                        if (cl.isSelected()) {

                            // When a circle overlaps several holders, the last one in list order
                            // wins, since each hit overwrites the user data.
                            for (UnseenButton ph : placeHolders) {
                                if (ph.collidesWith(cl)) {
                                    playClickSound();
                                    cl.setUserData(ph);
                                }
                            }
                            UnseenButton lastHolder = (UnseenButton) cl.getUserData();
                            // With no overlap the user data is unchanged, so the circle returns to
                            // where it last rested.
                            cl.setPosition(lastHolder.getX(), lastHolder.getY());
                        }
                        // Every circle is deselected on release, not only the dragged one.
                        cl.setSelected(false);
                    }
                    // Runs on every release, even when nothing was dragged.
                    checkTheWon();
                }
            }

        } catch (Exception e) {
            return false;
        }
        return result;
    }

    private void checkTheWon() {
        boolean isWon = true;
        for (StageSprite cl : circles) {
            UnseenButton lastHolder = (UnseenButton) cl.getUserData();
            // First test: each circle's value must equal its holder's data.
            if (!(cl.getObjData().equals(lastHolder.getData()))) {
                isWon = false;
            }
        }
        // Second test: every holder must overlap some circle. For example, if both 2 circles are
        // dropped on the left 2 holder, each passes the first test, but the right 2 holder stays
        // empty, so the room stays closed.
        for (UnseenButton ph : placeHolders) {
            boolean anyCollision = false;
            for (StageSprite cl : circles) {
                if (ph.collidesWith(cl)) {
                    anyCollision = true;
                }
            }
            if (!anyCollision) {
                isWon = false;
            }
        }
        if (isWon) {
            openDoors();
        }
    }
}

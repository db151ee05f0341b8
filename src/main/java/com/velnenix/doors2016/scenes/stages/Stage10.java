/*
 * Runs a sliding-door room: seven doors stand at the same spot, and each carries an arrow turned
 * to its direction letter. currDoor indexes the door the player must move and starts at the last
 * one in the list; each correct drag hides that door and lowers currDoor by one. onAreaTouched
 * selects the current door on touch down, and onSceneTouchEvent passes moves to doSlide and clears
 * the selection on release. The drag that clears door 0 also calls openDoors, so working down from
 * index 6 the required drags are D, L, U, R, L, D, U.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage10 extends TopRoom {

    private ArrayList<MoveDoor> doors;
    /**
     * Index of the door to move next; after door 0 is cleared it becomes -1, which the currDoor >
     * -1 guards test for.
     */
    private int currDoor;
    private String[] directions;
    private boolean isLastDoorSelected;

    public Stage10(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(109, 106, 512, 512, false);

        currDoor = 6;
        isLastDoorSelected = false;

        directions = new String[]{"U", "D", "L", "R"};

        final TextureRegion doorTexture = getSkin("stage10/door.png", 512, 512);
        final TextureRegion arrowTexture = getSkin("stage10/arrow_1.png", 128, 128);

        doors = new ArrayList<MoveDoor>() {{
            add(new MoveDoor(doorTexture, arrowTexture, "U"));
            add(new MoveDoor(doorTexture, arrowTexture, "D"));
            add(new MoveDoor(doorTexture, arrowTexture, "L"));
            add(new MoveDoor(doorTexture, arrowTexture, "R"));
            add(new MoveDoor(doorTexture, arrowTexture, "U"));
            add(new MoveDoor(doorTexture, arrowTexture, "L"));
            add(new MoveDoor(doorTexture, arrowTexture, "D"));
        }};
        for (StageSprite dr : doors) {
            attachAndRegisterTouch(dr);
        }
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // Only the current door can be picked up; touches on the other doors are ignored.
                if (currDoor > -1 && doors.get(currDoor).equals(pTouchArea)) {
                    doors.get(currDoor).setSelected(true);
                    doors.get(currDoor).setShift(pSceneTouchEvent);

                    playClickSound();
                    return true;
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (super.onSceneTouchEvent(pScene, pSceneTouchEvent))
                return true;
            if (pSceneTouchEvent.isActionMove()) {
                if (currDoor > -1 && doors.get(currDoor).isSelected()) {
                    doSlide(pSceneTouchEvent);
                }
            }
            if (pSceneTouchEvent.isActionUp()) {
                doors.get(currDoor).setSelected(false);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void doSlide(TouchEvent pSceneTouchEvent) {
        String direction = "";
        // Each test overrides the one before it, so when the drag passes 25 scaled units on both
        // axes the vertical direction wins: for example, dx -30 and dy +30 first give L, then D.
        if (doors.get(currDoor).getNextX(pSceneTouchEvent.getX()) - doors.get(currDoor).getX() < StagePosition.applyH(-25))
            direction = "L";
        if (doors.get(currDoor).getNextX(pSceneTouchEvent.getX()) - doors.get(currDoor).getX() > StagePosition.applyH(25))
            direction = "R";
        if (doors.get(currDoor).getNextY(pSceneTouchEvent.getY()) - doors.get(currDoor).getY() > StagePosition.applyV(25))
            direction = "D";
        if (doors.get(currDoor).getNextY(pSceneTouchEvent.getY()) - doors.get(currDoor).getY() < StagePosition.applyV(-25))
            direction = "U";

        // A drag in any other direction leaves the door selected, so the player can keep dragging
        // until the right threshold is crossed.
        if (currDoor > -1 && direction.equals(doors.get(currDoor).getObjData())) {
            // Clearing index 0 finishes the sequence and opens the room.
            if (currDoor == 0) openDoors();
            doors.get(currDoor).setSelected(false);
            doors.get(currDoor).hide();
            currDoor--;
            playSuccessSound();
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
        for(MoveDoor door: doors) door.hide();
    }

    private class MoveDoor extends StageSprite {

        private StageSprite arrow;

        public MoveDoor(TextureRegion doorTexture, TextureRegion arrowTexture, String direction) {
            // Every door uses the same position and size, so only currDoor decides which one the
            // player must move next.
            super(109, 106, 261, 333, doorTexture.deepCopy(), Stage10.this.getDepth());
            setObjData(direction);

            arrow = new StageSprite(83, 126, 97, 82, arrowTexture.deepCopy(), Stage10.this.getDepth());
            // The arrow angle comes from rotationHashMap, keyed by the door's direction letter.
            arrow.setRotation(Stage10.this.rotationHashMap.get(direction));

            attachChild(arrow);
        }

        @Override
        public void hide() {
            super.hide();
            arrow.hide();
        }
    }

    /**
     * Degrees of arrow rotation for each direction letter; every letter passed to MoveDoor must be
     * a key here, or get returns null and unboxing it throws.
     */
    HashMap<String, Integer> rotationHashMap = new HashMap<String, Integer>() {{
        put("U", -90);
        put("D", 90);
        put("R", 0);
        put("L", 180);
    }};
}

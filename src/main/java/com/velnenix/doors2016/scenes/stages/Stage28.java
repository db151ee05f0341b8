/*
 * Runs a drag-and-drop puzzle in which five colored disks, tagged "1" to "5", are dragged onto
 * five invisible slots tagged the same way. A touch down on a disk selects it in onAreaTouched,
 * and each scene move drags every selected disk. A touch up snaps each selected disk to the
 * nearest slot it overlaps, then checkTheWon tests the layout. A disk's user data holds the slot
 * it last snapped to, and the drop and win checks share it. When every disk sits in its matching
 * slot and every slot is covered, openDoors hides the disks and the hand sprite.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageCircle;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage28 extends TopRoom {

    /**
     * Drop targets whose data strings are compared with the disks' object data when checking for a
     * win.
     */
    private ArrayList<UnseenButton> placeHolders;
    private ArrayList<StageCircle> circles;
    private StageSprite helmet;
    private StageSprite hand;

    public Stage28(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(138, 216, 512, 512, true);

        // Object data "1" to "5" is the key matched against a slot's data in checkTheWon, so each
        // color belongs to exactly one slot.
        circles = new ArrayList<StageCircle>() {{
            add((StageCircle) new StageCircle(41, 23, 64, 64, getSkin("stage28/blue.png", 64, 64), getDepth()).setObjData("1"));
            add((StageCircle) new StageCircle(-9, 474, 64, 64, getSkin("stage28/black.png", 64, 64), getDepth()).setObjData("2"));
            add((StageCircle) new StageCircle(103, 121, 64, 64, getSkin("stage28/red.png", 64, 64), getDepth()).setObjData("3"));
            add((StageCircle) new StageCircle(213, 332, 64, 64, getSkin("stage28/yellow.png", 64, 64), getDepth()).setObjData("4"));
            add((StageCircle) new StageCircle(423, 397, 64, 64, getSkin("stage28/green.png", 64, 64), getDepth()).setObjData("5"));
        }};
        for (StageCircle circle : circles) {
            attachAndRegisterTouch(circle);
        }

        // The slots are not passed to attachAndRegisterTouch here; the code below uses them only
        // for collision, position and data tests.
        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(147, 228, 64, 64, getDepth(), "1"));
            add(new UnseenButton(209, 228, 64, 64, getDepth(), "2"));
            add(new UnseenButton(273, 228, 64, 64, getDepth(), "3"));
            add(new UnseenButton(179, 259, 64, 64, getDepth(), "4"));
            add(new UnseenButton(242, 259, 64, 64, getDepth(), "5"));
        }};

        helmet = new StageSprite(-73, 412, 200, 153, getSkin("stage28/helmet.png", 256, 256), getDepth());
        attachChild(helmet);

        hand = new StageSprite(210, 332, 67, 73, getSkin("stage28/hand.png", 128, 128), getDepth());
        attachChild(hand);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        if (super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
            return true;
        }

        // Only a touch down starts a drag, and once the level is complete the disks no longer
        // respond.
        if (!touchEvent.isActionDown() || isLevelComplete) {
            return false;
        }

        for (StageCircle circle : circles) {
            if (circle.equals(touchArea)) {
                circle.setSelected(true);
                circle.setShift(touchEvent);
                playClickSound();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Any exception during drag or drop handling is caught, and the event is then reported as
        // unhandled.
        try {
            if (super.onSceneTouchEvent(pScene, pSceneTouchEvent)) {
                return true;
            }

            // Every selected disk follows the touch point.
            if (pSceneTouchEvent.isActionMove()) {
                for (StageCircle circle : circles) {
                    if (circle.isSelected()) {
                        circle.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    }
                }
            }

            if (pSceneTouchEvent.isActionUp()) {
                for (StageCircle circle : circles) {
                    if (circle.isSelected()) {
                        // A disk dropped over no slot loses its slot and stays where it was
                        // dropped; a disk dropped over one or more slots takes the nearest one and
                        // snaps to its position.
                        final UnseenButton holder = getNearPlaceHolder(circle);
                        if (holder != null) {
                            playClickSound();
                            circle.setUserData(holder);
                        } else {
                            circle.setUserData(null);
                        }

                        UnseenButton lastHolder = (UnseenButton) circle.getUserData();
                        if (lastHolder != null) {
                            circle.setPosition(lastHolder.getX(), lastHolder.getY());
                        }
                    }
                    // This runs for every disk, not just the selected ones, so each touch up ends
                    // all selections.
                    circle.setSelected(false);
                }

                // The layout is checked after every touch up, even if no disk was being dragged.
                checkTheWon();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Winning needs both tests to pass: each disk's user data must match its own tag, and each
     * slot must be overlapped by some disk. For example, disk "3" whose user data is slot "3"
     * passes the first test, but a slot that no disk overlaps still fails the second.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for (StageCircle circle : circles) {
            UnseenButton lastHolder = (UnseenButton) circle.getUserData();
            if (!circle.getObjData().equals(lastHolder.getData())) {
                isWon = false;
            }
        }

        for (UnseenButton holder : placeHolders) {
            boolean anyCollision = false;
            for (StageSprite sprite : circles) {
                if (holder.collidesWith(sprite)) {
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

    /**
     * Only slots that overlap the sprite are candidates, and the one whose center is closest to
     * the sprite's center wins. Because the comparison is strict, a tie keeps the earlier slot in
     * the list. Returns null when no slot overlaps.
     */
    private UnseenButton getNearPlaceHolder(StageSprite sprite) {
        UnseenButton minHolder = null;
        float minDistance = Float.MAX_VALUE;

        for (UnseenButton holder : placeHolders) {
            if (holder.collidesWith(sprite)) {
                float distance = distance(sprite, holder);
                if (distance < minDistance) {
                    minDistance = distance;
                    minHolder = holder;
                }
            }
        }

        return minHolder;
    }

    /**
     * Computes the Euclidean distance between the sprite's center and the slot's center. For a
     * slot reporting x 147 and width 64, the center x is 147 + 32 = 179.
     */
    private float distance(StageSprite sprite, UnseenButton holder) {
        float x2 = holder.getX() + holder.getWidth() / 2;
        float y2 = holder.getY() + holder.getHeight() / 2;
        return (float) Math.sqrt(
                (sprite.getCenterX() - x2) * (sprite.getCenterX() - x2) +
                        (sprite.getCenterY() - y2) * (sprite.getCenterY() - y2));
    }

    @Override
    protected void openDoors() {
        // The disks and hand are hidden only while the level is not yet complete; the parent
        // method runs on every call.
        if (!isLevelComplete) {
            for (StageSprite sprite : circles) {
                sprite.hide();
            }
            hand.hide();
        }
        super.openDoors();
    }

}

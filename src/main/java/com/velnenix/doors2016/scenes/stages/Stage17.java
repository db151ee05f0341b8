/*
 * A room where holding the wheel turns it and its shadow each frame and raises the cone, and
 * letting go makes the cone drop back quickly. The key can be picked up only while the wheel is
 * held and the cone is above a set height. Tapping the door with the key selected opens it, and
 * the key then leaves the inventory. The wheel's selected flag links the handlers: a touch-down on
 * the wheel sets it, any scene touch-up clears it, and every frame reads it.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageCircle;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage17 extends TopRoom {
    private StageSprite cone;
    private StageCircle wheelShadow;
    private StageCircle wheel;
    private StageSprite key;

    public Stage17(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        initSides(155, 127, 512, 512, true);

        wheelShadow = new StageCircle(354, 271, 98, 101, getSkin("stage17/wh_shad.png", 128, 128), getDepth());
        wheel = new StageCircle(368, 263, 97, 100, getSkin("stage17/wheel.png", 128, 128), getDepth());
        cone = new StageSprite(-19, -14, 125, 528, getSkin("stage17/bell.png", 128, 1024), getDepth());

        key = new StageSprite(18, 468, 75, 45, getSkin("stage17/Key.png", 128, 64), getDepth());

        wheel.setZIndex(getDepth());
        // Shadow and wheel get the same rotation step, so each frame's rotate() calls keep them
        // turning in step.
        wheelShadow.setRotationStep(1.0f);
        wheel.setRotationStep(1.0f);

        cone.setZIndex(getDepth());

        attachChild(wheelShadow);
        // Only the wheel and the key are registered for touches; the shadow and the cone are
        // display only.
        attachAndRegisterTouch(wheel);
        attachChild(cone);
        attachAndRegisterTouch(key);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        try {
            // While the wheel is held, the cone moves up by applyV(1) per frame, since AndEngine's
            // Y grows downward. Once released, it moves down by applyV(15) per frame while its Y
            // is below applyV(-19), so it can stop up to one step past that line.
            if (wheel.isSelected()) {
                wheelShadow.rotate();
                wheel.rotate();
                cone.setPosition(cone.getX(),
                        cone.getY() - StagePosition.applyV(1.0f));
            }
            else
            if (cone.getY() < StagePosition.applyV(-19))
                cone.setPosition(cone.getX(),
                        cone.getY() + StagePosition.applyV(15.0f));

        } catch (Exception e) {

        }
        // Runs even when the movement code above threw, because that exception is swallowed.
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            // The base class gets the touch first; if it handles it, none of this stage's logic
            // runs.
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;

            if (pSceneTouchEvent.isActionDown()) {
                if (!isLevelComplete) {
                    if (wheel.equals(pTouchArea)) {
                        // Only a touch-down on the wheel starts holding it; the release happens in
                        // onSceneTouchEvent.
                        wheel.setSelected(true);
                        playClickSound();
                        return true;
                    }
                    else
                    if (key.equals(pTouchArea)) {
                        // The inventory test stops the same key from being added twice. The height
                        // and held-wheel tests mean the player must still be holding the wheel
                        // while the cone is raised.
                        if (!isInventoryItem(key) &&
                            cone.getY() < StagePosition.applyV(220) &&
                            wheel.isSelected()) {
                            addItem(key);
                            playSuccessSound();
                            return true;
                        }
                    }
                    else
                    if (door.equals(pTouchArea)) {
                        // The key must be the currently selected item, not just one that is owned.
                        if (isSelectedItem(key)) {
                            openDoors();
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (super.onSceneTouchEvent(pScene, pSceneTouchEvent))
                return true;

            if (pSceneTouchEvent.isActionUp()) {
                // Any touch-up anywhere in the scene releases the wheel, unless the base class has
                // already consumed the event.
                wheel.setSelected(false);
            }

        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void openDoors() {
        super.openDoors();
        // Runs after the base opening, so the item removed is the one still selected, which here
        // is the key just used on the door.
        removeSelectedItem();
    }
}

/*
 * Runs a room in which balls dropped into a tube are swapped for the next ball on the floor until
 * a key sphere arrives. The player picks up a light, then picks up the ball lying on the floor and
 * drops it into the tube. After about five seconds of animation the next of seven balls falls to
 * the floor, and isMotion blocks all touches in the meantime. When the sixth drop brings down the
 * last ball, the key sphere, touching it with the light selected reveals a key that opens the
 * door. Tilting spins the floor ball, and touching the tube with the light selected opens a
 * close-up.
 */
package com.velnenix.doors2016.scenes.stages;

import android.util.Log;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage33 extends TopRoom {
    private ArrayList<StageSprite> balls;
    /**
     * currentFloorBall is the ball lying on the floor; it is reassigned to the ball being released
     * as soon as a drop starts.
     */
    private StageSprite currentFloorBall, keyBall, tubeOver, key;
    private UnseenButton tube;
    private int[] appearBallIndexes;
    private boolean isMotion;
    /**
     * Index of the next ball the tube will release; it starts at 1 because ball 0 begins on the
     * floor, and it equals balls.size() after the last release.
     */
    private int currentBallIndex;
    private StageSprite tubeBig, light;


    public Stage33(GameScene _scene) {
        super(_scene);
    }

    @Override
    protected void initRoom() {
        this.initSides(161f, 157f, 256, 512, true);
        appearBallIndexes = new int[]{0, 2, 1, 1, 2, 0, 1, 0, 2, 3};
        currentBallIndex = 1;
        isMotion = false;

        // Seven balls, of which only the last uses the key sphere image; all start hidden at the
        // tube mouth, and ball 0 is moved to the floor below.
        balls = new ArrayList<StageSprite>() {{
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_red_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_violette_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_cyan_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_red_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_violette_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_cyan_little.png", 64, 64),  getDepth()));
            add(new StageSprite(23f, 250f, 64f, 64f, getSkin("stage33/sphere_key_little.png", 64, 64), getDepth()));
        }};



        for (StageSprite ball : balls) {
            ball.setVisible(false);
            attachAndRegisterTouch(ball);
        }
        currentFloorBall = balls.get(0);
        currentFloorBall.setPosition(StagePosition.applyH(196f), StagePosition.applyV(482f));
        currentFloorBall.setVisible(true);
        // Invisible touch area at the tube position (23, 250), the same spot where released balls
        // appear.
        tube = new UnseenButton(23f, 250f, 64f, 64f, getDepth());
        tubeOver = new StageSprite(392f, 62f, 88f, 237f, getSkin("stage33/tube_over.png", 128, 256), getDepth());
        tubeBig = new StageSprite(0f, 0f, 480f, 635f, getSkin("stage33/tube_big.jpg", 512, 1024), getDepth());
        tubeBig.setVisible(false);
        light = new StageSprite(379f, 10f, 105f, 64f, getSkin("stage33/light.png", 128, 64), getDepth());
        key = new StageSprite(47f, 477f, 33f, 74f, getSkin("stage33/key.png", 64, 128), getDepth());


        key.setVisible(false);
        attachAndRegisterTouch(tubeOver);
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(light);
        attachAndRegisterTouch(tube);
        attachAndRegisterTouch(tubeBig);


        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        // Each frame with the device tilted turns the floor ball by +5 for a right tilt and by -5
        // for a left tilt.
        if (Constants.isTiltRight()) {
            currentFloorBall.setRotationStep(5f);
            currentFloorBall.rotate();
        }

        if (Constants.isTiltLeft()) {
            currentFloorBall.setRotationStep(-5f);
            currentFloorBall.rotate();
        }

    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
            return true;

        if (pSceneTouchEvent.isActionDown()) {

            // While a drop is animating, every touch is ignored, including touches on the
            // close-up.
            if (!isMotion) {
                Log.i(TAG, "DATA: " + isMotion);
                // While the close-up is showing, only a touch on the close-up itself is handled.
                if (!tubeBig.isVisible()) {


                    if (light.equals(pTouchArea) && !isInventoryItem(light)) {
                        addItem(light);
                        return true;
                    }

                    if (tube.equals(pTouchArea) && isSelectedItem(light)) {
                        tubeBig.setVisible(true);
                        return true;
                    }

                    // The floor ball is also in balls, so this is how it gets picked up; once
                    // currentBallIndex reaches the list size the loop stops without adding,
                    // leaving the last ball to the check below.
                    for (StageSprite ball : balls) {
                        if (ball.equals(pTouchArea) && !isInventoryItem(ball)) {
                            if (currentBallIndex < balls.size()) {
                                addItem(ball);
                                return true;
                            }

                            break;
                        }
                    }

                    if (currentFloorBall.equals(pTouchArea)) {
                        // True only after the final release, when the floor ball is the key
                        // sphere; with the light selected, the sphere is replaced by the key.
                        if (currentBallIndex == balls.size()) {
                            if (isSelectedItem(light) && !key.isVisible()) {
                                currentFloorBall.setVisible(false);
                                // Centres the key on the ball: unscaled, a 64-wide ball at x 196
                                // has its centre at 228, so the 33-wide key goes to 211.5.
                                key.setPosition(currentFloorBall.getCenterX() - key.getWidth() / 2f, currentFloorBall.getCenterY() - key.getHeight() / 2f);
                                key.setVisible(true);
                                return true;
                            }
                        }
                    }


                    if (key.isVisible() && key.equals(pTouchArea) && !isInventoryItem(key)) {
                        addItem(key);
                        return true;

                    }

                    // door comes from TopRoom, and the key must be the selected inventory item.
                    if (door.equals(pTouchArea) && isSelectedItem(key)) {
                        openDoors();
                        removeSelectedItem();
                        return true;
                    }


                    // Dropping the selected item into the tube releases the next ball onto the floor
                    if (tubeOver.equals(pTouchArea) && isInventoryItem(light) && getSelectedItem() != null && !getSelectedItem().equals(light) && currentBallIndex < balls.size()) {
                        // The dropped item is shrunk to 56 by 56 and placed at the tube's top
                        // opening (410, 4) before it falls.
                        getSelectedItem().setWidth(StagePosition.applyH(56f));
                        getSelectedItem().setHeight(StagePosition.applyV(56f));
                        getSelectedItem().setPosition(StagePosition.applyH(410f), StagePosition.applyV(4f));
                        // Puts the item and the tube overlay at the same depth and resorts the
                        // scene so the two are layered by z-index while the item falls.
                        getSelectedItem().setZIndex(getDepth());
                        tubeOver.setZIndex(getDepth());
                        mainScene.sortChildren();

                        // The item falls from y 4 to y 100 in 1 second; a 2-second delay follows,
                        // which hides the item when it starts and releases the next ball when it
                        // ends.
                        getSelectedItem().registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(1f, StagePosition.applyV(4f), StagePosition.applyV(100f)), new DelayModifier(2f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                hideSelectedItem();

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // Reads currentBallIndex before the increment below, so the
                                // released ball is the one already set as currentFloorBall at
                                // touch time.
                                StageSprite nextBall = balls.get(currentBallIndex);
                                nextBall.setPosition(StagePosition.applyH(23f), StagePosition.applyV(250f));
                                nextBall.setSize(StagePosition.applyH(64f), StagePosition.applyV(64f));
                                nextBall.setVisible(true);
                                nextBall.show();

                                // The released ball waits 1 second at the tube mouth, then falls
                                // from y 250 to the floor at y 482 in 1 second; its landing is the
                                // only thing that clears isMotion, about 5 seconds after the
                                // touch.
                                nextBall.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1f), new MoveYModifier(1f, StagePosition.applyV(250f), StagePosition.applyV(482f), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        isMotion = false;
                                    }
                                })));

                                // After the sixth release this reaches 7, which disables further
                                // pickups and drops and allows the key check to pass.
                                currentBallIndex++;
                            }
                        })));

                        // Runs when the drop starts, before the increment in the callback, so it
                        // picks the ball about to fall rather than the one after it.
                        currentFloorBall = balls.get(currentBallIndex);
                        isMotion = true;
                    }
                } else {
                    if (tubeBig.equals(pTouchArea)) {
                        tubeBig.setVisible(false);
                        return true;
                    }
                }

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

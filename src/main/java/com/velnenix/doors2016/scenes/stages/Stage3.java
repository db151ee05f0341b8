/*
 * Runs a ball-and-tube puzzle driven by device orientation. A touch on the ball puts it in the
 * inventory. Using it on the hidden tube-hole button places it, scaled down, at the tube's opening
 * and marks it selected, which arms onEnterFrame. On each frame, while no move is running, the
 * next orientation in the sequence (upside down, then tilt left, then normal) starts the next leg
 * of the ball's path, and the three point flags record which legs have begun. Each move's start
 * sets isMotion and each finish clears it so no leg starts mid-move, except that the last leg's
 * finish opens the doors instead.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage3 extends TopRoom {

    private StageSprite ball;
    private StageSprite aqua;
    private StageSprite tube;
    private StageSprite aquaFront;
    private UnseenButton tubeHole;

    /**
     * These flags are set in order as each of the three legs starts, and each later leg requires
     * all earlier flags to be set.
     */
    private boolean isFirstPoint;
    private boolean isSecondPoint;
    private boolean isThirdPoint;
    /**
     * True while a leg's move modifier is running.
     */
    private boolean isMotion;

    public Stage3(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(157, 143, 512, 512, false);

        TextureRegion putchTexture = getSkin("stage3/putch.png", 128, 64);

        attachChild(new StageSprite(406, 423, 69, 64, putchTexture, getDepth()));

        attachChild(new StageSprite(393, 0, 69, 64, putchTexture.deepCopy(), getDepth()));

        attachChild(new StageSprite(18, 2, 69, 64, putchTexture.deepCopy(), getDepth()));

        // The flags are reset each time the room is built.
        isFirstPoint = false;
        isSecondPoint = false;
        isThirdPoint = false;
        isMotion = false;

        // aqua and aquaFront share one position and are attached on either side of the ball, with
        // the tube attached last.
        aqua = new StageSprite(12, 246, 94, 136, getSkin("stage3/water-1.png", 128, 256), getDepth());
        ball = new StageSprite(117, 508, 60, 60, getSkin("stage3/sphere.png", 128, 128), getDepth());
        aquaFront = new StageSprite(12, 246, 94, 136, getSkin("stage3/water-2.png", 128, 256), getDepth());
        tube = new StageSprite(0, 0, 480, 527, getSkin("stage3/tube.png", 512, 1024), getDepth());
        tubeHole = new UnseenButton(409, 428, 64, 64, getDepth());

        attachChild(aqua);
        attachAndRegisterTouch(ball);
        attachChild(aquaFront);
        attachChild(tube);
        attachAndRegisterTouch(tubeHole);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // ball.isSelected becomes true only once the ball is placed at the tube hole, so
            // nothing moves before that.
            if (ball.isSelected() && !isMotion) {
                if (Constants.isUpsideDown() && !isFirstPoint && !isSecondPoint && !isThirdPoint) {
                    // Leg one: with the device upside down, the ball moves over one second to 400,
                    // 29 before scaling.
                    ball.registerEntityModifier(new MoveModifier(1f, ball.getX(), StagePosition.applyH(400), ball.getY(), StagePosition.applyV(29), new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isMotion = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isMotion = false;
                        }
                    }));
                    isFirstPoint = true;
                } else if (Constants.isTiltLeft() && isFirstPoint && !isSecondPoint && !isThirdPoint) {
                    // Leg two: tilting left moves only x, to 43.
                    ball.registerEntityModifier(new MoveXModifier(1f, ball.getX(), StagePosition.applyH(43), new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isMotion = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isMotion = false;
                        }
                    }));
                    isSecondPoint = true;
                } else if (Constants.isNormalState() && isFirstPoint && isSecondPoint && !isThirdPoint) {
                    // Leg three: returning to normal drops the ball to y 315. Its finish opens the
                    // doors, and isMotion stays true after this leg.
                    ball.registerEntityModifier(new MoveYModifier(1f, ball.getY(), StagePosition.applyV(315), new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isMotion = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            openDoors();
                        }
                    }));
                    isThirdPoint = true;
                }
            }
        } catch (Exception ignore){}
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
                return true;
            }

            if (touchEvent.isActionDown()) {
                // A ball already placed in the tube is selected, so it cannot be picked up again.
                if (ball.equals(touchArea) && !isInventoryItem(ball) && !ball.isSelected()) {
                    addItem(ball);
                    return true;
                }

                // Placing the ball requires it to be the item currently selected in the inventory.
                if (tubeHole.equals(touchArea) && isSelectedItem(ball)) {
                    hideSelectedItem();

                    // Z-indices are reassigned from getDepth in the same order the four sprites
                    // were attached, and sortChildren below applies the new order.
                    aqua.setZIndex(getDepth());
                    ball.setZIndex(getDepth());
                    aquaFront.setZIndex(getDepth());
                    tube.setZIndex(getDepth());
                    ball.setSelected(true);
                    ball.setVisible(true);
                    // Scaling 0.66 from the top-left corner keeps the set position as the ball's
                    // corner and shrinks the 60-pixel ball to about 40 pixels at the hole.
                    ball.setScaleCenter(0, 0);
                    ball.setScale(0.66f);
                    ball.setPosition(StagePosition.applyH(417), StagePosition.applyV(440));
                    playSuccessSound();

                    mainScene.sortChildren();

                    return true;
                }
            }
        } catch (Exception ignore){}

        return false;
    }

}

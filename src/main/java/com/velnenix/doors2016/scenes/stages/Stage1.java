/*
 * Runs a bell puzzle room: five bobbing, winged bells, each tagged with a letter, and a hammer
 * that the player must pick up first. initRoom builds each bell from a body sprite and attaches a
 * stick, two flapping wings and a front copy of the body, in that order, then registers touch on
 * the bells and the hammer. onAreaTouched puts the hammer into the inventory on the first touch.
 * While the hammer is the selected item, each touch on a fully opaque bell appends that bell's
 * letter to clickedData, swings its stick, calls checkTheCodeContains and plays a bell sound.
 * openDoors hides every bell with its children and drops the selected item.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage1 extends TopRoom {

    /**
     * Bells in creation order, whose letters run A, E, C, D, B; a touch appends the bell's letter,
     * not its list index.
     */
    private ArrayList<StageSprite> bells;
    private StageSprite hammer;
    /**
     * Swing amplitude in degrees for callBell: the stick goes to +20, across to -20, and back to
     * 0.
     */
    private float tongueRotationAngle = 20;

    public Stage1(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(151, 153, 512, 512, true);

        code = "ABCDE";

        // Bell A and every front layer use this region object itself; the other bell bodies each
        // get a deepCopy.
        final TextureRegion bellTexture = getSkin("stage1/bell.png", 128, 256);
        bells = new ArrayList<StageSprite>() {{
            add(new StageSprite(135, 163, 71, 96, bellTexture, getDepth())
                    .setObjData("A"));
            add(new StageSprite(275, 228, 71, 96, bellTexture.deepCopy(), getDepth())
                    .setObjData("E"));
            add(new StageSprite(16, 266, 71, 96, bellTexture.deepCopy(), getDepth())
                    .setObjData("C"));
            add(new StageSprite(400, 314, 71, 96, bellTexture.deepCopy(), getDepth())
                    .setObjData("D"));
            add(new StageSprite(185, 366, 71, 96, bellTexture.deepCopy(), getDepth())
                    .setObjData("B"));
        }};
        hammer = new StageSprite(0, 504, 102, 96, getSkin("stage1/hammer.png", 128, 128), getDepth());

        TextureRegion rightWingTexture = getSkin("stage1/wing.png", 64, 64);
        TextureRegion leftWingTexture = getSkin("stage1/left_wing.png", 64, 64);
        TextureRegion stickTexture = getSkin("stage1/stick.png", 64, 256);

        for (StageSprite bell : bells) {
            // The stick must stay the first child, because callBell fetches it with getFirstChild
            // and casts it, so attaching anything before it would swing the wrong sprite.
            StageSprite stick = new StageSprite(26, 20, 23, 87, stickTexture.deepCopy(), getDepth());
            bell.attachChild(stick);

            StageSprite leftWing = new StageSprite(-30, -7, 58, 44, leftWingTexture.deepCopy(), getDepth());
            // The pivot sits at the wing's right edge, mid-height, so the wing flaps about its
            // joint with the bell; the loop turns it from its start angle to -33 degrees and back,
            // 0.2 s each way.
            leftWing.setRotationCenter(leftWing.getWidth(), leftWing.getHeight() / 2);
            leftWing.registerEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(
                            new RotationModifier(0.2f, leftWing.getRotation(), -33),
                            new RotationModifier(0.2f, -33, leftWing.getRotation())
                    )
            ));
            bell.attachChild(leftWing);

            StageSprite rightWing = new StageSprite(40, -7, 58, 44, rightWingTexture.deepCopy(), getDepth());
            // Mirror of the left wing: the pivot is on the left edge and the wing flaps to +33
            // degrees.
            rightWing.setRotationCenter(0, rightWing.getHeight() / 2);
            rightWing.registerEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(
                            new RotationModifier(0.2f, rightWing.getRotation(), 33),
                            new RotationModifier(0.2f, 33, rightWing.getRotation())
                    )
            ));
            bell.attachChild(rightWing);

            // Start and end Y are read once here, so the bell bobs between its initial Y and a
            // point applyH(20) higher, taking one second each way.
            bell.registerEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(
                            new MoveYModifier(1, bell.getY(), bell.getY() - StagePosition.applyH(20)),
                            new MoveYModifier(1, bell.getY() - StagePosition.applyH(20), bell.getY())
                    )
            ));

            // Attached last, so this second body layer is drawn after the stick and wings, at the
            // bell's own origin.
            StageSprite frontBell = new StageSprite(0, 0, 71, 96, bellTexture, getDepth());
            bell.attachChild(frontBell);

            attachAndRegisterTouch(bell);
        }

        attachAndRegisterTouch(hammer);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;
            if (pSceneTouchEvent.isActionDown()) {

                if (hammer.equals(pTouchArea)) {
                    // Only the first touch shrinks the hammer to an 80x80 scaled inventory size
                    // and adds it; later touches fall through to the bell loop, which never
                    // matches the hammer.
                    if (!isInventoryItem(hammer)) {
                        hammer.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                        addItem(hammer);
                        return true;
                    }
                }

                for (StageSprite bell : bells) {
                    if (bell.equals(pTouchArea) && isSelectedItem(hammer)) {
                        // A bell below full alpha is ignored, so a touch on it adds nothing to
                        // clickedData.
                        if (bell.getAlpha() == 1) {
                            clickedData += bell.getObjData();
                            callBell(bell);
                            checkTheCodeContains();
                            SoundsEnum.playSound(SoundsEnum.BELLS[1]);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void openDoors() {
        super.openDoors();
        // Each child is cast to StageSprite, which holds because initRoom attaches only
        // StageSprites to a bell.
        for (StageSprite bell : bells) {
            for (int i = 0; i < bell.getChildCount(); i++)
                ((StageSprite) bell.getChild(i)).hide();
            bell.hide();
        }
        removeSelectedItem();
    }

    private void callBell(StageSprite bell) {
        StageSprite tongue = (StageSprite) bell.getFirstChild();

        // Clearing first restarts the swing on a quick second strike instead of running two
        // rotations at once; the new sequence lasts 0.4 s in total.
        tongue.clearEntityModifiers();
        tongue.registerEntityModifier(new SequenceEntityModifier(
                new RotationModifier(0.1f, 0, tongueRotationAngle),
                new RotationModifier(0.2f, tongueRotationAngle, -tongueRotationAngle),
                new RotationModifier(0.1f, -tongueRotationAngle, 0)
        ));
    }
}

/*
 * Runs a room where four valves are turned in order to raise water, and a code pad opens the
 * doors. currentState counts the turned valves and serves two purposes: it indexes the next valve
 * that accepts a touch and the water height in waterUpY. Each valve turn, and each change of
 * device orientation, replaces the water's move animation. Two animated foam strips are
 * repositioned every frame to follow the top and bottom edges of the water sprite. The hidden
 * button that opens the pad reacts only when the water does not overlap it, and entering the code
 * or passing the level moves the water to -700 before scaling.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage29 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    private ArrayList<StageSprite> valves;

    private StageObject waterAnimUp;
    private StageObject waterAnimDown;
    private StageSprite water;

    /**
     * Target Y of the water for each state, before applyV scaling. Index 0 is reached only when
     * the device is turned upside down before any valve is turned.
     */
    private float[] waterUpY = new float[]{-204, -333, -427, -572, -700};
    private float waterDownY = 62;
    /**
     * Overlap, before applyH, between each foam strip and the water edge it follows.
     */
    private float waterAnimPadding = 20;

    /**
     * Number of valves turned so far, and also the index of the one valve that accepts a touch
     * next.
     */
    private int currentState = 0;
    private int numberOfStates = 5;
    /**
     * Records the last orientation acted on, so the water animation restarts only when the
     * orientation changes rather than on every frame.
     */
    private boolean isUpsideDown = false;

    public Stage29(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(138, 216, 512, 512, true);
        TextureRegion valveTx = getSkin("stage29/vent.png", 128, 128);
        valves = new ArrayList<StageSprite>() {{
            add(new StageSprite(382, 414, 69, 69, valveTx, getDepth()));
            // Each later valve gets a deepCopy of the region instead of sharing the first valve's
            // region.
            add(new StageSprite(382, 297, 69, 69, valveTx.deepCopy(), getDepth()));
            add(new StageSprite(387, 169, 69, 69, valveTx.deepCopy(), getDepth()));
            add(new StageSprite(391, 44, 69, 69, valveTx.deepCopy(), getDepth()));
        }};
        for (StageSprite valve : valves) {
            attachAndRegisterTouch(valve);
        }

        waterAnimUp = new StageObject(0, -38, 480, 38, getTiledSkin("stage29/water_anim.png", 512, 256, 1, 2), 0, getDepth());
        waterAnimUp.animate(200);
        attachChild(waterAnimUp);

        TiledTextureRegion waterAnim = getTiledSkin("stage29/water_anim.png", 512, 256, 1, 2);
        // The bottom strip uses the same frames flipped vertically.
        waterAnim.setFlippedVertical(true);
        waterAnimDown = new StageObject(0, 558, 480, 38, waterAnim, 0, getDepth());
        waterAnimDown.animate(200);
        attachChild(waterAnimDown);

        // waterDownY is used here as the water's starting Y.
        water = new StageSprite(0, waterDownY, 480, 598, getSkin("stage29/water.jpg", 512, 1024), getDepth());
        attachChild(water);

        // The pad is given "0358" and reports back through this class's ICodeTabListener methods.
        tab = new CodeTab(mainScene, this, this, "0358");

        showTab = new UnseenButton(196, 293, 95, 95, getDepth());
        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // The top strip sits above the water's top edge, lowered by the padding, and the
            // bottom strip starts at the water's bottom edge, raised by the padding. For example,
            // with the water at y 62, a strip height of 38 and a padding of 20, the top strip
            // lands at 62 - 38 + 20 = 44.
            waterAnimUp.setPosition(waterAnimUp.getX(), water.getY() - waterAnimUp.getHeight() + StagePosition.applyH(waterAnimPadding));
            waterAnimDown.setPosition(waterAnimDown.getX(), water.getY() + water.getHeightScaled() - StagePosition.applyH(waterAnimPadding));
            // Once currentState reaches 4, orientation no longer moves the water, although the
            // foam strips still track it.
            if (currentState >= numberOfStates - 1) {
                return;
            }

            // Turning upside down lifts the water to the current state's height, and returning to
            // normal drops it back to waterDownY. For example, in state 0, upside down sends it to
            // waterUpY[0], which is -204 before scaling.
            if (Constants.isUpsideDown() && !isUpsideDown) {
                isUpsideDown = true;
                water.clearEntityModifiers();
                water.registerEntityModifier(new MoveYModifier(1, water.getY(), StagePosition.applyV(waterUpY[currentState])));
            } else if (Constants.isNormalState() && isUpsideDown) {
                isUpsideDown = false;
                water.clearEntityModifiers();
                water.registerEntityModifier(new MoveYModifier(1, water.getY(), StagePosition.applyV(waterDownY)));
            }
        } catch (Exception ignore) {}
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        if (super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
            return true;
        }

        if (!touchEvent.isActionDown() || isLevelComplete) {
            return false;
        }

        // Pad buttons are processed on every touch down, before the checks below.
        tab.processButtonsClick(touchEvent, touchArea);

        if (showTab.equals(touchArea)) {
            // While the water covers the hidden button, the touch falls through and the pad stays
            // closed.
            if (!showTab.collidesWith(water)) {
                if (!tab.isVisible()) {
                    tab.show();
                }
                return true;
            }
        }

        // Only the valve at index currentState responds, so after all four are turned,
        // currentState is 4 and no valve matches.
        if (currentState < valves.size() && valves.get(currentState).equals(touchArea)) {
            valves.get(currentState).registerEntityModifier(new RotationModifier(1f, 0, 360));
            playClickSound();
            updateWater();
            return true;
        }

        return false;
    }

    private void updateWater() {
        // The state is incremented before the bound check, so the fourth turn still moves the
        // water to waterUpY[4].
        currentState++;
        if (currentState >= numberOfStates) {
            return;
        }
        water.clearEntityModifiers();
        water.registerEntityModifier(new MoveYModifier(1, water.getY(), StagePosition.applyV(waterUpY[currentState])));
    }

    @Override
    public void onCodeVerified() {
        openDoors();
        // The water moves to -700 before scaling, the same height as waterUpY[4].
        water.registerEntityModifier(new MoveYModifier(1f, water.getY(), StagePosition.applyV(-700)));
    }

    @Override
    public void onKeyCardInsert() {
    }

    @Override
    public void passLevel() {
        super.passLevel();
        water.registerEntityModifier(new MoveYModifier(1f, water.getY(), StagePosition.applyV(-700)));
    }

}

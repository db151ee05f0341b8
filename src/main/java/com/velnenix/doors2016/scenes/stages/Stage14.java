/*
 * Runs a bell puzzle in which four invisible buttons over four bells each play a sound and swing
 * the matching tongue, and the presses must follow the button indexes in code. Each correct press
 * reveals the next of seven notes and advances currentState. A wrong press hides every note and
 * starts over. After the last note the doors open and further presses are ignored. bellTongues,
 * buttons and SoundsEnum.BELLS share one index per bell.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage14 extends TopRoom {

    private ArrayList<StageSprite> bellTongues;
    private ArrayList<UnseenButton> buttons;
    private ArrayList<StageSprite> notes;
    private StageSprite bells;

    /**
     * Button indexes to press in order: 0 and 1 are the upper left and right bells, 2 and 3 the
     * lower ones; seven entries match the seven notes.
     */
    private int[] code = new int[] {3, 3, 0, 3, 1, 0, 1};
    /**
     * Count of correct presses so far, which is also the index of the next expected code entry and
     * of the next note to show.
     */
    private int currentState = 0;

    /**
     * Peak swing in degrees to each side of rest.
     */
    private float tongueRotationAngle = 17f;

    private boolean isLevelEnd = false;

    public Stage14(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(136, 222, 512, 512, true);

        TextureRegion tongueRegion = getSkin("stage14/tongue.png", 64, 256);
        bellTongues = new ArrayList<StageSprite>() {{
            add(new StageSprite(33, 215, 37, 181, tongueRegion, getDepth()));
            add(new StageSprite(417, 215, 37, 181, tongueRegion.deepCopy(), getDepth()));
            add(new StageSprite(33, 450, 37, 181, tongueRegion.deepCopy(), getDepth()));
            add(new StageSprite(417, 450, 37, 181, tongueRegion.deepCopy(), getDepth()));
        }};

        for (StageSprite bt : bellTongues) {
            // Rotating about the top centre makes each tongue swing like a pendulum hanging from
            // its bell.
            bt.setRotationCenter(bt.getWidth()/2, 0f);
            attachChild(bt);
        }

        TextureRegion noteRegion = getSkin("stage14/note.png", 64, 64);
        notes = new ArrayList<StageSprite>() {{
            add(new StageSprite(61, 102, 48, 41, noteRegion, getDepth()));
            add(new StageSprite(113, 102, 48, 41, noteRegion.deepCopy(), getDepth()));
            add(new StageSprite(164, 85, 48, 41, noteRegion.deepCopy(), getDepth()));
            add(new StageSprite(216, 104, 48, 41, noteRegion.deepCopy(), getDepth()));
            add(new StageSprite(269, 48, 48, 41, noteRegion.deepCopy(), getDepth()));
            add(new StageSprite(323, 87, 48, 41, noteRegion.deepCopy(), getDepth()));
            add(new StageSprite(372, 46, 48, 41, noteRegion.deepCopy(), getDepth()));
        }};
        for (StageSprite n : notes) {
            n.setVisible(false);
            attachChild(n);
        }

        // The bells image is attached after the tongues, so it is drawn over them.
        bells = new StageSprite(-18, 157, 521, 396, getSkin("stage14/bells.png", 1024, 512), getDepth());
        attachChild(bells);

        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(7, 185, 84, 200, getDepth()));
            add(new UnseenButton(389, 185, 84, 200, getDepth()));
            add(new UnseenButton(7, 416, 84, 200, getDepth()));
            add(new UnseenButton(389, 416, 84, 200, getDepth()));
        }};
        for (UnseenButton b : buttons) {
            attachAndRegisterTouch(b);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            // Only the press-down event counts, so one tap rings once; once isLevelEnd is set,
            // taps fall through and return false.
            if (pSceneTouchEvent.isActionDown() && !isLevelEnd) {
                for (UnseenButton b : buttons) {
                    if (b.equals(pTouchArea)) {
                        // The button's list position picks the sound, the tongue and the value
                        // compared with code.
                        int index = buttons.indexOf(b);
                        callBell(index);
                        checkState(index);
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private void callBell(int index) {
        SoundsEnum.playSound(SoundsEnum.BELLS[index]);
        StageSprite tongue = bellTongues.get(index);
        // Clearing first restarts the swing on a quick repeat tap instead of stacking rotations;
        // the swing goes to +17 degrees in 0.1 s, across to -17 in 0.2 s and back to 0 in 0.1 s,
        // 0.4 s in all.
        tongue.clearEntityModifiers();
        tongue.registerEntityModifier(
                new SequenceEntityModifier(
                        new RotationModifier(0.1f, 0f, tongueRotationAngle),
                        new RotationModifier(0.2f, tongueRotationAngle, -tongueRotationAngle),
                        new RotationModifier(0.1f, -tongueRotationAngle, 0f)
                )
        );
    }

    private void checkState(int index) {
        // A wrong press resets without being rechecked as a new first press: with code starting 3,
        // 3, 0, pressing 3, 3, 3 fails on the third press and leaves currentState at 0, so the
        // next press must again be 3.
        if (index == code[currentState]) {
            notes.get(currentState).setVisible(true);
            currentState++;
            // currentState reaching 7 means every note is shown; isLevelEnd then blocks any later
            // tap from ringing or resetting.
            if (currentState == code.length) {
                isLevelEnd = true;
                openDoors();
            }
        } else {
            reset();
        }
    }

    private void reset() {
        for (StageSprite n : notes) {
            n.setVisible(false);
        }
        currentState = 0;
    }
}

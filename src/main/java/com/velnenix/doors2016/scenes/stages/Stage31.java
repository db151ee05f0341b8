/*
 * Runs a code-lock room whose code is hidden in a ball run. Each press of the go area draws four
 * of twelve numbered balls at random, sets the code tab's code from their values, and sends every
 * ball down the slide one second apart. Selected balls spin one way and the others spin the
 * opposite way while onEnterFrame turns them, so the player reads the code from the spin. Touches
 * are ignored until the last ball lands, and a verified code on the tab opens the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import android.util.Log;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage31 extends TopRoom implements ICodeTabListener {
    private UnseenButton goButton;
    /**
     * True from a go press until the last ball finishes sliding; while it is set, onAreaTouched
     * swallows every touch and onEnterFrame rotates the balls.
     */
    private Boolean isBallsInMotion;
    private TiledTextureRegion ballsTexture;
    private ArrayList<StageObject> balls;
    private StageSprite slide;
    /**
     * Value given to each ball, by index; because each value equals its index, the code is made of
     * ball numbers.
     */
    private Integer[] ballValues;
    private CodeTab tab;
    private UnseenButton showTab;


    public Stage31(GameScene _scene) {
        super(_scene);
    }

    @Override
    protected void initRoom() {
        this.initSides(169.6f, 154.3f, 256, 512, true);
        isBallsInMotion = false;
        ballValues = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        goButton = new UnseenButton(185f, 520f, 133f, 100f, getDepth());
        // The tab starts with an empty code; initBalls sets the real code further down, so it must
        // run after the balls are created.
        tab = new CodeTab(mainScene, this, this, "");
        showTab = new UnseenButton(214f, 264f, 79f, 85f, getDepth());
        attachAndRegisterTouch(showTab);

        ballsTexture = getTiledSkin("stage31/balls.png", 256, 256, 4, 3);
        balls = new ArrayList<StageObject>();
        for (int i = 0; i < 12; i++) {
            // Each ball gets its own copy of the tiled region with tile i, so the twelve balls can
            // show different faces instead of sharing one current tile.
            balls.add(new StageObject(445f, -64f, 64f, 64f, ballsTexture.deepCopy(), i, getDepth()));
            balls.get(i).setValue(ballValues[i]);
            attachChild(balls.get(i));
        }
        initBalls();

        // Attached after the balls so the slide is drawn over them.
        slide = new StageSprite(-9f, -13f, 496f, 190f, getSkin("stage31/slide.png", 512, 256), getDepth());
        attachChild(slide);

        attachAndRegisterTouch(goButton);

        super.initRoom();
    }

    // Picks four distinct balls at random, builds the code from their values and marks them as selected
    private void initBalls() {
        ArrayList<Integer> whichOnes = new ArrayList<Integer>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (int j = 0; j < 12; j++)
            values.add(j);
        // Each draw removes the chosen index from values, so the four picks are always distinct,
        // and randInt's upper bound shrinks from 11 to 8 across the four draws.
        whichOnes.add(values.remove(randInt(0, values.size() - 1)));
        whichOnes.add(values.remove(randInt(0, values.size() - 1)));
        whichOnes.add(values.remove(randInt(0, values.size() - 1)));
        whichOnes.add(values.remove(randInt(0, values.size() - 1)));
        // Concatenates the four values as text, so picks 3, 10, 0, 7 give the code "31007"; values
        // 10 and 11 add two digits each, so the code is four to eight characters long.
        String newCode = "" + balls.get(whichOnes.get(0)).getValue() + balls.get(whichOnes.get(1)).getValue() + balls.get(whichOnes.get(2)).getValue() + balls.get(whichOnes.get(3)).getValue();
        Log.i(TAG, "NEWCODE "+newCode+" "+whichOnes.get(0)+" "+whichOnes.get(1)+" "+whichOnes.get(2)+" "+whichOnes.get(3));
        tab.setCode(newCode);
        for (int i = 0; i < 12; i++) {
            // Every ball, chosen or not, goes back to the start point above the slide.
            balls.get(i).setPosition(StagePosition.applyH(445f), StagePosition.applyV(-64f));
            if (whichOnes.contains(i))
                balls.get(i).setSelected(true);
            else
                balls.get(i).setSelected(false);
        }
    }

    public static int randInt(int min, int max) {
        // Both bounds are inclusive: nextInt(max - min + 1) yields 0 to max - min, which is then
        // shifted by min, so randInt(0, 11) can return any of 0 to 11.
        return new Random().nextInt((max - min) + 1) + min;
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }

    @Override
    public void onKeyCardInsert() {

    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            return true;
        }

        // Blocks the tab and both buttons until the run finishes.
        if (isBallsInMotion) {
            return true;
        }

        if (pSceneTouchEvent.isActionDown()) {

            if (isLevelComplete)
                return false;

            // Every down touch is offered to the tab's buttons first, even when it also hits
            // showTab or goButton.
            tab.processButtonsClick(pSceneTouchEvent, pTouchArea);

            if (showTab.equals(pTouchArea)) {
                if (!tab.isVisible()) {
                    tab.show();
                }
                return true;
            }

            if (goButton.equals(pTouchArea)) {
                isBallsInMotion = true;
                // A new code is drawn on every press, so a code read from an earlier run is
                // replaced on the tab.
                initBalls();
                for (int i = 0; i < balls.size(); i++) {
                    // Ball i waits i seconds, then moves for 3 seconds to the slide's lower left,
                    // so ball 11 starts at 11 s and lands at 14 s.
                    balls.get(i).registerEntityModifier(new DelayModifier(i, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
                            pItem.registerEntityModifier(new MoveModifier(3f, pItem.getX(), StagePosition.applyH(-80f), pItem.getY(), StagePosition.applyV(114f), new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // Only the last ball in the list ends the run, because it
                                    // starts last and all moves have the same duration.
                                    if (balls.indexOf(pItem) == balls.size() - 1) {
                                        isBallsInMotion = false;
                                    }
                                }
                            }));
                        }
                    }));
                    // Unselected balls turn by -5 and selected ones by +5 per frame, which is the
                    // only cue that tells the chosen balls apart.
                    balls.get(i).setRotationStep(-5f);
                    if (balls.get(i).isSelected()) {
                        balls.get(i).setRotationStep(5f);
                    }
                }
                SoundsEnum.playSound(SoundsEnum.CLICK);
                return true;

            }
        }

        return false;
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();


        if (isBallsInMotion) {
            for (StageObject b : balls)
                b.rotate();
        }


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

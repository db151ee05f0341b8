/*
 * Runs a puzzle room with eight notes in a row, each stepping through eight heights as it is
 * tapped. A tap moves that note's state up by one modulo 8, sets the note's height from the new
 * state and then compares all states with rightStates, opening the doors when every one matches.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage21 extends TopRoom {

    private ArrayList<StageSprite> notes;

    private int numberOfNotes = 8;
    private float startNoteX = 32;
    private float startNoteY = 140;
    private float noteDistanceX = 52;
    private float noteDistanceY = 19;

    private int numberOfStates = 8;
    /**
     * States start at 0 to 7, so the notes begin as a rising staircase; notes 0 and 1 already
     * match rightStates.
     */
    private int[] states = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
    private int[] rightStates = new int[]{0, 1, 3, 4, 7, 2, 5, 6};

    public Stage21(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides(136, 233, 512, 512, true);

        TextureRegion noteTexture = getSkin("stage21/note.png", 64, 64);
        notes = new ArrayList<>();
        for (int i = 0; i < numberOfNotes; i++){
            // Each note's x stays fixed, 52 apart starting at 32; only y changes with its state.
            StageSprite note = new StageSprite(startNoteX + noteDistanceX * i, startNoteY, 54, 46, noteTexture.deepCopy(), getDepth());
            attachAndRegisterTouch(note);
            notes.add(note);
            updateNotePosition(i);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea iTouchArea, float touchAreaLocalX, float touchAreaLocalY) {
        if (super.onAreaTouched(touchEvent, iTouchArea, touchAreaLocalX, touchAreaLocalY)){
            return true;
        }

        if (touchEvent.isActionDown()){
            try {
                for (StageSprite note : notes){
                    if (note.equals(iTouchArea)){
                        playClickSound();
                        int noteIndex = notes.indexOf(note);
                        // A note at state 7 wraps to 0, back to the lowest height.
                        states[noteIndex] = (states[noteIndex] + 1) % numberOfStates;
                        updateNotePosition(noteIndex);
                        checkWin();
                        return true;
                    }
                }
            }catch (Exception e){}
        }
        return false;
    }

    // Higher states move the note further up
    private void updateNotePosition(int index){
        StageSprite note = notes.get(index);
        // For example, state 7 gives y = 140 - 7 * 19 = 7 before scaling, and state 0 gives 140.
        note.setPosition(note.getX(), StagePosition.applyV(startNoteY - states[index] * noteDistanceY));
    }

    private void checkWin() {
        boolean isWin = true;
        // All eight states are compared after every tap; numberOfStates is used as the array
        // length, since both arrays hold 8 entries.
        for (int i = 0; i < numberOfStates; i++){
            if (states[i] != rightStates[i]){
                isWin = false;
                break;
            }
        }

        if (isWin){
            openDoors();
        }
    }
}

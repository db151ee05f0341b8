/*
 * Runs a knight's-path puzzle on an 8x8 board in which the player must tap four cells in the order
 * given by code. Each correct tap moves the horse onto that cell. A wrong tap resets progress and
 * sends the horse back to its start. The cells are invisible buttons attached to the board, so
 * they and the horse move with it when the board slides up after the fourth correct tap.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage25 extends TopRoom {

    public StageSprite board;
    public StageSprite horse;
    public ArrayList<UnseenButton> cells;

    /**
     * Cells are 52 units wide with a 1-unit gap, so the pitch is 53, starting at 55,67 on the
     * board.
     */
    private int boardSize = 8;
    private float cellSize = 52f;
    private float cellPadding = 1f;
    private float cellStartX = 55f;
    private float cellStartY = 67f;
    /**
     * Horizontal offset of the horse from a cell's left edge; it matches the horse's start, since
     * 64 = 55 + 9.
     */
    private float horseDifX = 9f;
    /**
     * Cell indices to tap, in order, where an index is row * 8 + column, so 50 is row 6, column 2.
     * From the horse's start at row 7, column 0, each step is a knight's move: to 50 (6,2), 33
     * (4,1), 16 (2,0) and 10 (1,2).
     */
    private int[] code = {50, 33, 16, 10};
    /**
     * How many entries of code have been matched so far, from 0 to numberOfStates.
     */
    private int currentState = 0;
    private int numberOfStates = 4;
    private int boardTopY = -547;

    public Stage25(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(139, 216, 512, 512, true);

        board = new StageSprite(-18,
                -25,
                522,
                557,
                getSkin("stage25/board.png", 1024, 1024),
                getDepth());

        attachChild(board);

        // Starts on the board at column 0, row 7, whose top edge is at 67 + 7*53 = 438.
        horse = new StageSprite(64, 441,
                30, 53, getSkin("stage25/horse.png", 32, 64), getDepth());
        board.attachChild(horse);

        cells = new ArrayList<>();
        // i is the row and j the column, so the list index is i*8+j, the same numbering that code
        // uses.
        for (int i = 0; i < boardSize; i++) {
            for (int j = 0; j < boardSize; j++) {
                UnseenButton cell = new UnseenButton(
                        cellStartX + j * (cellSize + cellPadding),
                        cellStartY + i * (cellSize + cellPadding),
                        cellSize,
                        cellSize,
                        getDepth()
                );

                cells.add(cell);
                // Attached to the board so the cells move with it, and registered on the room so
                // their taps reach onAreaTouched.
                board.attachChild(cell);
                registerTouchArea(cell);
            }
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            if (pSceneTouchEvent.isActionDown()) {
                try {
                    for (UnseenButton cell: cells) {
                        if (cell.equals(pTouchArea)) {
                            playClickSound();

                            // The list index of the touched cell is its grid number.
                            checkState(cells.indexOf(cell));
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
            }

            return false;
        }

        return true;
    }

    private void checkState(int index) {
        // After the fourth correct tap, every further tap is ignored.
        if (currentState < numberOfStates) {
            if (index == code[currentState]) {
                UnseenButton cell = cells.get(index);
                // Moves the horse to the cell's top edge, shifted right by the scaled offset.
                horse.setPosition(
                        cell.getX() + StagePosition.applyH(horseDifX),
                        cell.getY());
                currentState++;

                if (currentState == numberOfStates) {
                    openDoors();
                }
            } else {
                // Any wrong cell, even one that would be correct later in the sequence, restarts
                // from the first code entry.
                currentState = 0;
                horse.setInitialPosition();
            }
        }
    }

    @Override
    protected void openDoors() {
        super.openDoors();

        // Slides the board, with the horse and the cells on it, to the scaled boardTopY over one
        // second.
        board.registerEntityModifier(new MoveYModifier(1f, board.getY(), StagePosition.applyV(boardTopY)));
    }
}

/*
 * Runs a 4x4 colour placement puzzle with eight balls in four colours, two of each. The balls are
 * dragged from a tray onto the free cells of a board whose other eight cells are prefilled.
 * currentState mirrors the board as [column][row] values, and each ball's user data records its
 * cell, (-1,-1) when it is off the board; every drop updates both. A touch-down on a ball selects
 * it, scene moves drag it, and touch-up snaps it to the nearest cell if isCanStick allows. When
 * currentState equals rightState, the balls are reparented to the board and the board slides up to
 * open the doors.
 */
package com.velnenix.doors2016.scenes.stages;

import android.graphics.PointF;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage23 extends TopRoom {

    private StageSprite board;
    private ArrayList<StageSprite> balls;

    /**
     * Grid origin and cell pitch in unscaled stage units; they pass through StagePosition before
     * use.
     */
    private float boardStartX = 77f;
    private float boardStartY = 57f;
    private float cellSize = 88f;
    /**
     * The eight prefilled cells as (column,row). They match the non -1 entries of currentState and
     * can never take a ball.
     */
    private PointF[] occupiedCells;
    /**
     * Inclusive grid bounds: columns and rows run from 0 to 3.
     */
    private int leftBorderX = 0;
    private int rightBorderX = 3;
    private int upBorderY = 0;
    private int downBorderY = 3;
    /**
     * Unscaled Y that the board slides to when the doors open.
     */
    private int boardTopY = -520;

    /**
     * Indexed [column][row]: -1 is empty and 1 to 4 are ball values. For example,
     * currentState[1][0] is 4, the prefilled cell at column 1, row 0. Free cells are written by
     * drops.
     */
    private int[][] currentState = {
            { 3, -1, -1, -1 },
            { 4,  2, -1,  1 },
            { 1, -1,  2,  4 },
            {-1, -1, -1,  3 }
    };

    /**
     * Solved layout in the same [column][row] order; checkWin requires all 16 entries to match.
     */
    private int[][] rightState = {
            {3, 1, 4, 2},
            {4, 2, 3, 1},
            {1, 3, 2, 4},
            {2, 4, 1, 3}
    };

    public Stage23(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(138, 217, 512, 512, true);

        board = new StageSprite(21,
                -99,
                431,
                533,
                getSkin("stage23/board.png", 1024, 1024),
                getDepth());

        attachChild(board);

        // The value 1 to 4 identifies the colour and matches the numbers in the state grids. Two
        // balls share each value, so either ball of a pair can fill a matching cell.
        balls = new ArrayList<StageSprite>() {{
            this.add(new StageSprite(5, 510,
                    55, 55, getSkin("stage23/sph_red.png", 64, 64), getDepth()).setValue(1));

            this.add(new StageSprite(60, 510,
                    55, 55, getSkin("stage23/sph_red.png", 64, 64), getDepth()).setValue(1));

            this.add(new StageSprite(120, 510,
                    55, 55, getSkin("stage23/sph_green.png", 64, 64), getDepth()).setValue(2));

            this.add(new StageSprite(180, 510,
                    55, 55, getSkin("stage23/sph_green.png", 64, 64), getDepth()).setValue(2));

            this.add(new StageSprite(240, 510,
                    55, 55, getSkin("stage23/sph_blue.png", 64, 64), getDepth()).setValue(3));

            this.add(new StageSprite(300, 510,
                    55, 55, getSkin("stage23/sph_blue.png", 64, 64), getDepth()).setValue(3));

            this.add(new StageSprite(360, 510,
                    55, 55, getSkin("stage23/sph_yellow.png", 64, 64), getDepth()).setValue(4));

            this.add(new StageSprite(420, 510,
                    55, 55, getSkin("stage23/sph_yellow.png", 64, 64), getDepth()).setValue(4));
        }};

        for (StageSprite s: balls) {
            attachAndRegisterTouch(s);
            // Each ball starts off the board, marked (-1,-1).
            s.setUserData(new PointF(-1, -1));
        }

        occupiedCells = new PointF[8];
        occupiedCells[0] = new PointF(0, 0);
        occupiedCells[1] = new PointF(1, 0);
        occupiedCells[2] = new PointF(2, 0);
        occupiedCells[3] = new PointF(1, 1);
        occupiedCells[4] = new PointF(2, 2);
        occupiedCells[5] = new PointF(1, 3);
        occupiedCells[6] = new PointF(2, 3);
        occupiedCells[7] = new PointF(3, 3);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            if (pSceneTouchEvent.isActionDown()) {
                try {
                    for (StageSprite s: balls) {
                        if (s.equals(pTouchArea)) {
                            // Marks the ball for dragging and stores the touch-down point on it;
                            // onSceneTouchEvent then moves every selected ball.
                            s.setSelected(true);
                            s.setShiftX(pSceneTouchEvent.getX());
                            s.setShiftY(pSceneTouchEvent.getY());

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

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            // Scene touches that the base class handles are not used for dragging.
            if (!super.onSceneTouchEvent(pScene, pSceneTouchEvent)) {
                if (pSceneTouchEvent.isActionMove()) {
                    for (StageSprite s : balls) {
                        if (s.isSelected()) {
                            s.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                        }
                    }
                }

                if (pSceneTouchEvent.isActionUp()) {
                    for (StageSprite s : balls) {
                        if (s.isSelected()) {
                            // Snaps to the nearest cell by rounding the offset from the grid
                            // origin divided by the pitch. Before scaling, a ball dropped at x=170
                            // gives (170-77)/88 ≈ 1.06, which is column 1, and lands at 77+88=165.
                            int placeX = Math.round((s.getX() - StagePosition.applyH(boardStartX )) / StagePosition.applyH(cellSize));
                            int placeY = Math.round((s.getY() - StagePosition.applyV(boardStartY)) / StagePosition.applyV(cellSize));
                            float x = placeX * StagePosition.applyH(cellSize) + StagePosition.applyH(boardStartX );
                            float y = placeY * StagePosition.applyV(cellSize) + StagePosition.applyV(boardStartY);

                            // isCanStick also rejects out-of-range indices, which keeps the
                            // currentState writes below inside the array.
                            if (isCanStick(placeX, placeY)) {
                                playClickSound();
                                s.setPosition(x, y);

                                // The old cell is cleared before the new one is written, so
                                // dropping a ball back into its own cell leaves its value in
                                // place.
                                PointF prevCell = (PointF)s.getUserData();
                                if (prevCell.x != -1 && prevCell.y != -1) {
                                    currentState[(int)prevCell.x][(int)prevCell.y] = -1;
                                }

                                currentState[placeX][placeY] = s.getValue();
                                s.setUserData(new PointF(placeX, placeY));

                                // Checked only after a valid drop, since only that can complete
                                // the grid.
                                checkWin();
                            } else {
                                // An invalid drop leaves the ball where it was released but off
                                // the grid, and frees any cell it held.
                                PointF prevCell = (PointF)s.getUserData();
                                if (prevCell.x != -1 && prevCell.y != -1) {
                                    currentState[(int)prevCell.x][(int)prevCell.y] = -1;
                                }

                                s.setUserData(new PointF(-1, -1));
                            }
                        }

                        // Runs for every ball, so all selection ends on touch-up.
                        s.setSelected(false);
                    }
                }
            } else {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Rejects prefilled cells, cells outside 0..3 and cells held by another ball. The ball being
     * dropped is still selected, so its own cell is not counted against it.
     */
    private boolean isCanStick(int placeX, int placeY) {
        for (int i = 0; i < occupiedCells.length; i++) {
            if (occupiedCells[i].x == placeX && occupiedCells[i].y == placeY) return false;
        }
        if (placeX < leftBorderX || placeX > rightBorderX) return false;
        if (placeY < upBorderY || placeY > downBorderY) return false;
        // A free cell that another ball already holds is taken too.
        for (StageSprite s : balls) {
            PointF cell = (PointF) s.getUserData();
            if (!s.isSelected() && cell.x == placeX && cell.y == placeY) return false;
        }

        return true;
    }

    private void checkWin() {
        boolean isWin = true;

        // Stops at the first mismatch; only a full match of all 16 cells opens the doors.
        for (int i = 0; i < rightState.length; i++) {
            for (int j = 0; j < rightState[i].length; j++) {
                if (rightState[i][j] != currentState[i][j]) {
                    isWin = false;
                    break;
                }
            }

            if (!isWin) {
                break;
            }
        }

        if (isWin) {
            for (StageSprite s: balls) {
                // Each ball moves under the board with its position converted to board-local
                // coordinates, so it keeps its place on screen and then rides up with the board.
                s.detachSelf();
                float[] coord = board.convertSceneToLocalCoordinates(s.getX(), s.getY());
                s.setPosition(coord[0], coord[1]);
                board.attachChild(s);
            }

            openDoors();
        }
    }

    @Override
    protected void openDoors() {
        super.openDoors();

        // Slides the board from its current Y to the scaled boardTopY over one second.
        board.registerEntityModifier(new MoveYModifier(1f, board.getY(), StagePosition.applyV(boardTopY)));
    }
}

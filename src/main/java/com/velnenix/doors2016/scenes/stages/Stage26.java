/*
 * Runs a drag-and-drop puzzle in which three identical queen sprites are dragged onto a 4×4 grid
 * drawn on a board sprite. A touch-down on a queen selects it, and move events drag every selected
 * queen. On touch-up the queen snaps to the nearest cell, or is left unplaced if it lands outside
 * the grid. Once all three are placed, checkWin compares their cells with rightPlaces. A full
 * match reparents the queens onto the board and slides it up as the doors open; any other
 * placement sends every queen back to its start. currentPlaces and each queen's value (0 unplaced,
 * 1 placed) are always updated together.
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
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage26 extends TopRoom {
    private StageSprite board;

    /**
     * Grid origin and cell pitch in unscaled stage units, passed through
     * StagePosition.applyH/applyV before being compared with sprite positions.
     */
    private float boardStartX = 41;
    private float boardStartY = 41;
    private float cellSize = 104;

    private ArrayList<StageSprite> queens;

    /**
     * Target cells as (column, row), matched as a set against currentPlaces, so which queen sits
     * on which target does not matter.
     */
    private PointF[] rightPlaces;
    /**
     * Cell of each queen, indexed like queens; (-1, -1) means off the board and can never match a
     * right place.
     */
    private PointF[] currentPlaces;
    /**
     * Board Y after the door animation, in unscaled units.
     */
    private int boardTopY = -557;

    /**
     * Inclusive cell index bounds, allowing columns and rows 0 to 3.
     */
    private int leftBorderX = 0;
    private int rightBorderX = 3;
    private int upBorderY = 0;
    private int downBorderY = 3;


    public Stage26(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(134, 216, 512, 512, true);

        board = new StageSprite(-19, -42, 522, 557, getSkin("stage26/board.png", 1024, 1024), getDepth());
        attachChild(board);

        final TextureRegion queenTexture = getSkin("stage26/figure.png", 128, 128);
        queens = new ArrayList<StageSprite>(){
            {
                add(new StageSprite(201, 491, 93, 87, queenTexture, getDepth()));
                add(new StageSprite(293, 491, 93, 87, queenTexture.deepCopy(), getDepth()));
                add(new StageSprite(385, 491, 93, 87, queenTexture.deepCopy(), getDepth()));
            }
        };

        for (StageSprite queen : queens) {
            attachAndRegisterTouch(queen);
            // Value 0 marks the queen as unplaced; checkWin needs all three at 1.
            queen.setValue(0);
        }

        rightPlaces = new PointF[3];
        rightPlaces[0] = new PointF(3, 1);
        rightPlaces[1] = new PointF(0, 2);
        rightPlaces[2] = new PointF(2, 3);

        currentPlaces = new PointF[3];
        // Every queen starts off the board, so no cell counts toward a win before a drop.
        for (int i = 0; i < currentPlaces.length; i++)
            currentPlaces[i] = new PointF(-1, -1);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        // Touches the parent handles are consumed first; only otherwise can a queen be picked.
        if (!super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
            if (touchEvent.isActionDown()) {
                for (StageSprite queen : queens) {
                    if (queen.equals(touchArea)) {
                        queen.setSelected(true);
                        queen.setShiftX(touchEvent.getX());
                        queen.setShiftY(touchEvent.getY());
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if (!super.onSceneTouchEvent(scene, touchEvent)) {
                // All selected queens follow the finger, which is normally one, because a
                // down-touch selects the first queen hit and returns.
                if (touchEvent.isActionMove()) {
                    for (StageSprite queen : queens) {
                        if (queen.isSelected()) {
                            queen.drag(touchEvent.getX(), touchEvent.getY());
                        }
                    }
                }

                if (touchEvent.isActionUp()) {
                    for (StageSprite queen : queens) {
                        if (queen.isSelected()) {
                            // Nearest column by rounding; e.g. in unscaled units, a queen dropped
                            // at x = 357 gives (357 − 41) / 104 ≈ 3.04, column 3, and snaps to x =
                            // 3 × 104 + 41 = 353. The row is found the same way from y.
                            int i = Math.round((queen.getX() - StagePosition.applyH(boardStartX)) / StagePosition.applyH(cellSize));
                            int j = Math.round((queen.getY() - StagePosition.applyV(boardStartY)) / StagePosition.applyV(cellSize));

                            float targetX = i * StagePosition.applyH(cellSize) + StagePosition.applyH(boardStartX);
                            float targetY = j * StagePosition.applyV(cellSize) + StagePosition.applyV(boardStartY);

                            int n = queens.indexOf(queen);

                            // Only the grid bounds are checked, not occupancy, so two queens may
                            // share a cell; then at most two distinct cells are filled, the count
                            // in checkWin stays below 3, and it resets.
                            if (isCanStick(i, j)) {
                                playClickSound();

                                queen.setPosition(targetX, targetY);
                                currentPlaces[n] = new PointF(i, j);
                                queen.setValue(1);
                                checkWin();
                            } else {
                                // Dropped off the grid: the queen stays where it was released but
                                // counts as unplaced.
                                currentPlaces[n] = new PointF(-1, -1);
                                queen.setValue(0);
                            }
                        }
                        // Clears the selection on every queen, not only the one just dropped.
                        queen.setSelected(false);
                    }
                }
            } else {
                return true;
            }
        } catch (Exception ignored) {}

        return false;
    }

    private void checkWin() {
        // The win check acts only once all three queens are placed; until then it does nothing.
        boolean isSet = true;
        for (StageSprite queen : queens) {
            if (queen.getValue() == 0) {
                isSet = false;
                break;
            }
        }
        if (isSet) {
            int rightPlacesSet = 0;
            // Counts the right places occupied by any queen; with three distinct targets and three
            // queens, a count of 3 means an exact match.
            for (int i = 0; i < rightPlaces.length; i++) {
                for (int j = 0; j < currentPlaces.length; j++) {
                    if (rightPlaces[i].x == currentPlaces[j].x && rightPlaces[i].y == currentPlaces[j].y) {
                        rightPlacesSet++;
                        break;
                    }
                }
            }
            if (rightPlacesSet == rightPlaces.length) {
                for (StageSprite queen : queens) {
                    // Each queen moves from the room into the board, with its scene position
                    // converted to board-local coordinates, so it stays put on screen and then
                    // travels with the board.
                    queen.detachSelf();
                    float[] coord = board.convertSceneToLocalCoordinates(queen.getX(), queen.getY());
                    queen.setPosition(coord[0], coord[1]);
                    board.attachChild(queen);
                }
                openDoors();
            } else {
                // A full but wrong placement sends all queens back to their starting spots.
                reset();
            }
        }
    }

    private void reset() {
        for (StageSprite queen : queens) {
            queen.setValue(0);
            queen.setInitialPosition();
        }
        for (int i = 0; i < currentPlaces.length; i++) {
            currentPlaces[i] = new PointF(-1, -1);
        }
    }

    private boolean isCanStick(int i, int j){
        return i >= leftBorderX && i <= rightBorderX && j >= upBorderY && j <= downBorderY;
    }

    @Override
    protected void openDoors() {
        super.openDoors();
        // Slides the board up to boardTopY over one second, carrying the queens attached in
        // checkWin.
        board.registerEntityModifier(new MoveYModifier(1, board.getY(), StagePosition.applyV(boardTopY)));
    }
}

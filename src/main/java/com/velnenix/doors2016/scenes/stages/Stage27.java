/*
 * Runs a multi-step puzzle that starts with a ball, rolled by device tilt, which the player picks
 * up. With the ball chosen, touching the vent starts a red line, and that line is dragged through
 * a 5×5 grid of sticks. Each stick the line touches fixes the line there, starts a new segment and
 * appends the stick's label to clickedData; a touch-up resets all of it unless clickedData equals
 * code. After a match, holding the vent turns it each frame and raises the sword, with the last
 * line end following, until the sword can be taken and used on the lock to open the doors. The
 * touch-down, scene-touch and per-frame handlers share isLineStarted, currentLine, lines and the
 * selection flags.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageCircle;
import com.velnenix.doors2016.objects.StageLine;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage27 extends TopRoom {
    /**
     * Invisible touch area; touching it with the sword chosen from inventory opens the doors.
     */
    private UnseenButton lock;
    private StageSprite sword;
    /**
     * Drawn only, with no touch registration.
     */
    private StageSprite patch;
    private ArrayList<StageSprite> sticks;
    private StageCircle ball;

    /**
     * True from the vent touch until a touch-up or until the line reaches the sword; it blocks
     * starting a second stroke.
     */
    private boolean isLineStarted = false;
    /**
     * Every segment of the current stroke, detached together on reset or when the sword is freed.
     */
    private ArrayList<StageLine> lines;
    /**
     * Segment whose end follows the finger; after a correct stroke it stays as the last segment,
     * and onEnterFrame pins its end to the rising sword.
     */
    private StageLine currentLine = null;
    private StageCircle vent;

    /**
     * Added to getDepth() for the sticks, giving them a different depth value from the lines,
     * which use plain getDepth(); sortChildren runs after each line is attached.
     */
    private int stickDepthStartFrom = 1000;
    TextureRegion stickTexture;
    TextureRegion stickShadowTexture;

    public Stage27(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(134, 216, 512, 512, true);

        lines = new ArrayList<StageLine>();
        // Stick labels in the required order; all 25 sticks appear exactly once, so the stroke
        // must pass through every stick.
        code = "A1A2A3A4A5B5C5D5D4C4B4B3C3D3D2C2B2B1C1D1E1E2E3E4E5";
        // Labels of the sticks hit so far in this stroke, compared with code by exact string
        // equality.
        clickedData = "";

        lock = new UnseenButton(206, 295, 74, 78, getDepth());
        attachAndRegisterTouch(lock);

        sword = new StageSprite(59, 500, 39, 247, getSkin("stage27/sword.png", 64, 256), getDepth());
        attachAndRegisterTouch(sword);

        patch = new StageSprite(0, 606, 170, 29, getSkin("stage27/hide.jpg", 256, 32), getDepth());
        attachChild(patch);

        stickTexture = getSkin("stage27/stick.png", 32, 32);
        stickShadowTexture = getSkin("stage27/stick_shadow.png", 64, 64);
        sticks = new ArrayList<StageSprite>(){
            {
                // The letter gives the row from top (A) to bottom (E), and the digit gives the
                // column from right (1) to left (5).
                add(new StageSprite(73, 140, 22, 22, stickTexture, stickDepthStartFrom + getDepth()).setObjData("A5"));
                add(new StageSprite(144, 140, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("A4"));
                add(new StageSprite(231, 140, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("A3"));
                add(new StageSprite(322, 140, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("A2"));
                add(new StageSprite(404, 140, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("A1"));

                add(new StageSprite(73, 215, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("B5"));
                add(new StageSprite(144, 215, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("B4"));
                add(new StageSprite(231, 215, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("B3"));
                add(new StageSprite(322, 215, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("B2"));
                add(new StageSprite(404, 215, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("B1"));

                add(new StageSprite(73, 300, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("C5"));
                add(new StageSprite(144, 300, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("C4"));
                add(new StageSprite(231, 300, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("C3"));
                add(new StageSprite(322, 300, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("C2"));
                add(new StageSprite(404, 300, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("C1"));

                add(new StageSprite(73, 371, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("D5"));
                add(new StageSprite(144, 371, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("D4"));
                add(new StageSprite(231, 371, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("D3"));
                add(new StageSprite(322, 371, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("D2"));
                add(new StageSprite(404, 371, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("D1"));

                add(new StageSprite(73, 434, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("E5"));
                add(new StageSprite(144, 434, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("E4"));
                add(new StageSprite(231, 434, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("E3"));
                add(new StageSprite(322, 434, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("E2"));
                add(new StageSprite(404, 434, 22, 22, stickTexture.deepCopy(), stickDepthStartFrom + getDepth()).setObjData("E1"));
            }
        };
        for (StageSprite stk : sticks) {
            attachChild(stk);
        }

        ball = new StageCircle(500, 459, 64, 64, getSkin("stage27/ball.png", 64, 64), getDepth());
        // The sign of the step sets the spin direction, and onEnterFrame flips it to match the
        // roll.
        ball.setRotationStep(5);
        attachAndRegisterTouch(ball);

        vent = new StageCircle(350, 53, 69, 69, getSkin("stage27/vent.png", 128, 128), getDepth());
        vent.setRotationStep(5);
        attachAndRegisterTouch(vent);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // The ball rolls only while it is not in inventory, 2 units per frame toward the tilt;
            // rolling right stops once x reaches 410.
            if (!isInventoryItem(ball)) {
                if (Constants.isTiltLeft()) {
                    ball.setPosition(ball.getX() - StagePosition.applyH(2), ball.getY());
                    ball.setRotationStep(-5);
                    ball.rotate();
                }
                if (Constants.isTiltRight() && ball.getX() < StagePosition.applyH(410)) {
                    ball.setPosition(ball.getX() + StagePosition.applyH(2), ball.getY());
                    ball.setRotationStep(5);
                    ball.rotate();
                }
            }
            // Runs each frame while the vent is held after a correct stroke, until the sword is
            // freed.
            if (vent.isSelected() && clickedData.equals(code) && !sword.isSelected()) {
                vent.rotate();
                if (sword.getY() > StagePosition.applyV(405)) {
                    // Raises the sword 0.5 units per frame, so each unit of climb takes two
                    // frames, until y passes 405; the last segment's end stays 5 units below the
                    // sword's top edge.
                    sword.setPosition(sword.getX(), sword.getY() - StagePosition.applyV(0.5f));
                    currentLine.setPosition(currentLine.getX(), currentLine.getY(), sword.getCenterX(), sword.getY() + StagePosition.applyV(5));
                } else {
                    // Marks the sword as takeable and removes the whole path.
                    sword.setSelected(true);
                    currentLine = null;
                    for (StageLine ln : lines) {
                        ln.detachSelf();
                    }
                    lines.clear();
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        if (!super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY)) {
            try {
                if (touchEvent.isActionDown()) {
                    // Each branch returns, so only the first matching action runs for one touch.
                    if (lock.equals(touchArea) && isSelectedItem(sword)) {
                        removeSelectedItem();
                        openDoors();
                        return true;
                    } else if (sword.equals(touchArea) && sword.isSelected() && !isInventoryItem(sword)) {
                        addItem(sword);
                        for (StageSprite stk : sticks) {
                            stk.hide();
                        }
                        return true;
                    } else if (ball.equals(touchArea) && !isInventoryItem(ball)) {
                        addItem(ball);
                        return true;
                    } else if (isSelectedItem(ball) && vent.equals(touchArea) && !isLineStarted && !clickedData.equals(code)) {
                        isLineStarted = true;
                        currentLine = getRedLine();
                        currentLine.setPosition(vent.getCenterX(), vent.getCenterY(), touchEvent.getX(), touchEvent.getY());
                        attachChild(currentLine);
                        mainScene.sortChildren();
                        lines.add(currentLine);
                        return true;
                    } else if (vent.equals(touchArea) && clickedData.equals(code)) {
                        vent.setSelected(true);
                        return true;
                    }
                }
            } catch (Exception ignored) {}
            return false;
        } else {
            return true;
        }
    }

    private StageLine getRedLine() {
        StageLine redLine = new StageLine(0, 0, 0, 0, getDepth());
        redLine.setColor(1, 0, 0);
        redLine.setLineWidth(StagePosition.applyH(10));
        return redLine;
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            // A touch-up ends the stroke; a wrong or incomplete one wipes clickedData, the
            // segments and the stick selections, so the path must be drawn in a single drag.
            if (touchEvent.isActionUp()) {
                if (!clickedData.equals(code)) {
                    clickedData = "";
                    isLineStarted = false;
                    currentLine = null;
                    for (StageLine ln : lines) {
                        ln.detachSelf();
                    }
                    for (StageSprite sprite : sticks) {
                        sprite.setSelected(false);
                    }
                    lines.clear();
                    return true;
                } else {
                    // After a correct stroke the ball is used up, and lifting the finger stops the
                    // vent turning and the sword rising until the next hold.
                    if (isSelectedItem(ball)) {
                        removeSelectedItem();
                    }
                    vent.setSelected(false);
                }
            }
            if (touchEvent.isActionMove()) {
                // Make a line from chosen obj to touch position
                if (currentLine != null) {
                    if (isLineStarted) {
                        currentLine.setPosition(currentLine.getX(), currentLine.getY(), touchEvent.getX(), touchEvent.getY());
                        // Only the first unselected stick hit in each move event is taken, and
                        // selecting it keeps it from being counted twice.
                        for (StageSprite stick : sticks) { //stick collides with line
                            if (!stick.isSelected() && stick.collidesWith(currentLine)) {
                                stick.setSelected(true);
                                // Ends the segment on the stick's centre and starts the next one
                                // there, so the path bends at each stick.
                                currentLine.setPosition(currentLine.getX(), currentLine.getY(), stick.getCenterX(), stick.getCenterY());

                                currentLine = getRedLine();
                                currentLine.setPosition(stick.getCenterX(), stick.getCenterY(), touchEvent.getX(), touchEvent.getY());
                                lines.add(currentLine);
                                attachChild(currentLine);
                                mainScene.sortChildren();

                                // E.g. touching the top-right stick and then its left neighbour
                                // gives "A1A2", which matches the start of code.
                                clickedData += stick.getObjData();
                                break;
                            }
                        }
                        // Reaching the sword pins the segment's end just below the sword's top and
                        // stops the stroke from extending; clickedData is left for the touch-up
                        // check.
                        if (sword.collidesWith(currentLine)) {
                            currentLine.setPosition(currentLine.getX(), currentLine.getY(), sword.getCenterX(), sword.getY() + StagePosition.applyV(5));
                            isLineStarted = false;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance between two points.
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    @Override
    public void passLevel() {
        super.passLevel();
    }
}

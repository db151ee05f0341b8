/*
 * A puzzle where eight balls, chained in a fixed order into a closed loop of lines, are dragged
 * onto a ring of eight slots to build a series of figures. Each ball keeps its current slot as
 * user data. Dragging moves a ball, and on release it snaps to a slot it overlaps or goes back to
 * its old one. The print button checks the layout against the current answer, and each match moves
 * on to the next one. After the sixth match the doors open and the balls and lines are hidden.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageLine;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage18 extends TopRoom {
    private StageSprite currBall;
    private ArrayList<StageSprite> balls;
    /**
     * Each answer lists slot indices in the order the figure's outline visits them; the check
     * walks that list cyclically.
     */
    private ArrayList<ArrayList<Integer>> answers;
    /**
     * Index of the answer being checked; it only grows, from 0 up to answers.size().
     */
    private int currAnswer;
    private UnseenButton printButton;
    /**
     * Slots run around the ring: three along the top from left to right, right middle, three along
     * the bottom from right to left, then left middle, so slot 7 sits next to slot 0.
     */
    private ArrayList<UnseenButton> placeHolders;
    /**
     * Line i joins ball i to ball i+1, and the last line joins ball 7 back to ball 0; the zero
     * coordinates are overwritten every frame.
     */
    private ArrayList<StageLine> lines;

    public Stage18(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        initSides(109, 106, 512, 512, false);

        this.currBall = null;
        this.currAnswer = 0;
        this.answers = new ArrayList<ArrayList<Integer>>() {{
            add(new ArrayList<Integer>() {{
                    add(1);
                    add(4);
                    add(6);
                }}
            );
            add(new ArrayList<Integer>() {{
                    add(1);
                    add(5);
                }}
            );
            add(new ArrayList<Integer>() {{
                add(1);
                add(3);
                add(5);
                add(7);
            }}
            );
            add(new ArrayList<Integer>() {{
                add(3);
                add(7);
            }}
            );
            add(new ArrayList<Integer>() {{
                add(0);
                add(2);
                add(4);
                add(6);
            }}
            );
            add(new ArrayList<Integer>() {{
                add(3);
                add(5);
                add(7);
            }}
            );
        }};

        this.placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(22, 71, 80, 80, getDepth()));
            add(new UnseenButton(199, 71, 80, 80, getDepth()));
            add(new UnseenButton(376, 71, 80, 80, getDepth()));
            add(new UnseenButton(376, 212, 80, 80, getDepth()));
            add(new UnseenButton(376, 350, 80, 80, getDepth()));
            add(new UnseenButton(199, 350, 80, 80, getDepth()));
            add(new UnseenButton(22, 350, 80, 80, getDepth()));
            add(new UnseenButton(22, 212, 80, 80, getDepth()));
        }};

        this.lines = new ArrayList<StageLine>() {{
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
        }};


        final TextureRegion ballTexture = getSkin("stage18/ball.png", 128, 128);
        this.balls = new ArrayList<StageSprite>() {{
            add(new StageSprite(199, 71, 92, 92, ballTexture, getDepth()));
            // The first ball uses the loaded region itself, and each later ball gets its own deep
            // copy of it.
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 92, 92, ballTexture.deepCopy(), getDepth()));
        }};
        this.printButton = new UnseenButton(185, 496, 112, 76, getDepth());


        for (UnseenButton ph: this.placeHolders)
            this.attachChild(ph);

        for (StageLine ln: this.lines) {
            ln.setLineWidth(4);
            ln.setColor(0, 1, 0);
            this.attachChild(ln);
        }

        for (StageSprite ball: this.balls) {
            // Every ball starts on slot 1, which matches the sprite positions above, so at first
            // all eight sit stacked on one slot.
            ball.setUserData(this.placeHolders.get(1));
            this.attachAndRegisterTouch(ball);
        }
        this.attachAndRegisterTouch(this.printButton);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try {
            for (int i = 0; i < this.lines.size(); i++) {
                // For i = 7 the next index wraps to 0, which closes the loop.
                int nextIndex = i + 1 == this.lines.size() ? 0 : i + 1;
                this.lines.get(i).setPosition(
                        this.balls.get(i).getCenterX(),
                        this.balls.get(i).getCenterY(),
                        this.balls.get(nextIndex).getCenterX(),
                        this.balls.get(nextIndex).getCenterY()
                        );
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;

            if (pSceneTouchEvent.isActionDown()) {
                if (!isLevelComplete) {
                    for (StageSprite ball: this.balls) {
                        if (ball.equals(pTouchArea)) {
                            // The grabbed ball becomes currBall, which the move and up branches of
                            // onSceneTouchEvent drag and then drop.
                            this.currBall = ball;
                            this.currBall.setSelected(true);
                            this.currBall.setShift(pSceneTouchEvent);
                            playClickSound();
                            return true;
                        }
                    }

                    if (this.printButton.equals(pTouchArea)) {
                        // The click sound plays whether or not the figure matched.
                        checkTheFigure();
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    private void checkTheFigure() {
        try {
            boolean isSuccess = true;
            // First pass: every ball must sit on a slot named in the current answer; one ball on
            // any other slot fails the figure.
            for (StageSprite ball : this.balls) {
                Integer index = this.placeHolders.indexOf(ball.getUserData());
                if (!this.answers.get(this.currAnswer).contains(index))
                    isSuccess = false;
            }
            if (isSuccess) {
                // each consecutive pair of answer points must be joined by neighbouring balls
                for (int i = 0; i < this.answers.get(this.currAnswer).size(); i++) {
                    // For answer {1,5} the pairs are (1,5) and (5,1). With balls 0–3 on slot 1 and
                    // balls 4–7 on slot 5, balls 3 and 4 satisfy the first pair and balls 7 and 0
                    // satisfy the second. An answer slot with no ball gives an empty list, so
                    // every answer slot must hold at least one ball.
                    int indexA = this.answers.get(this.currAnswer).get(i);
                    int nextIndex = i + 1 == this.answers.get(this.currAnswer).size() ? 0 : i + 1;
                    int indexB = this.answers.get(this.currAnswer).get(nextIndex);
                    ArrayList<Integer> IndexABalls = new ArrayList<>();
                    ArrayList<Integer> IndexBBalls = new ArrayList<>();

                    boolean isNeighborExist = false;

                    for (StageSprite ball: this.balls)
                        if (ball.getUserData().equals(this.placeHolders.get(indexA)))
                            IndexABalls.add(this.balls.indexOf(ball));

                    for (StageSprite ball: this.balls)
                        if (ball.getUserData().equals(this.placeHolders.get(indexB)))
                            IndexBBalls.add(this.balls.indexOf(ball));

                    // Two balls count as neighbours when their list indices differ by 1, or are 0
                    // and 7, the pair joined by the closing line. The break leaves only the inner
                    // loop, but once set the flag stays true.
                    for (Integer a: IndexABalls)
                        for (Integer b: IndexBBalls) {
                            if (Math.abs(a - b) == 1) {
                                isNeighborExist = true;
                                break;
                            }
                            if (a == 7 && b == 0) {
                                isNeighborExist = true;
                            }
                            if (a == 0 && b == 7) {
                                isNeighborExist = true;
                            }
                        }

                    if (!isNeighborExist)
                        isSuccess = false;
                }
            }

            // A match moves on to the next answer and leaves the balls where they are, so the next
            // figure starts from this layout.
            if (isSuccess) {
                this.currAnswer++;
                // After the sixth match currAnswer becomes 6, which equals answers.size(), so the
                // doors open instead of the success sound playing.
                if (this.currAnswer == this.answers.size()) {
                    openDoors();
                }
                else
                    playSuccessSound();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (super.onSceneTouchEvent(pScene, pSceneTouchEvent))
                return true;

            // A move drags the ball only while a grabbed ball is still selected.
            if (pSceneTouchEvent.isActionMove()) {
                if (this.currBall != null && this.currBall.isSelected())
                    this.currBall.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            }

            if (pSceneTouchEvent.isActionUp()) {
                this.currBall.setSelected(false);
                boolean isChanged = false;
                // The loop does not stop at the first hit, so a ball overlapping two slots settles
                // on the later one in list order.
                for (UnseenButton ph: this.placeHolders) {
                    if (this.currBall.collidesWith(ph)) {
                        this.currBall.setUserData(ph);
                        // Places the ball's top-left corner on the slot's top-left corner; the
                        // 92-pixel ball overhangs the 80-pixel slot.
                        this.currBall.setPosition(ph.getX(), ph.getY());
                        isChanged = true;
                    }
                }
                // With no overlap, the ball's user data still names its previous slot, so it snaps
                // back there.
                if (!isChanged) {
                    UnseenButton ph = (UnseenButton) this.currBall.getUserData();
                    this.currBall.setPosition(ph.getX(), ph.getY());
                }
                // Clearing currBall ends the drag; the next grab sets it again.
                this.currBall = null;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void openDoors() {
        super.openDoors();
        // Once the room is solved, the balls and their connecting lines are hidden so they no
        // longer show.
        for (StageSprite ball: this.balls)
            ball.hide();
        for (StageLine line: this.lines)
            line.hide();
    }
}

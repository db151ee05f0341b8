/*
 * Runs a tilt puzzle in which two balls fall or rise with the device orientation on each frame and
 * press lettered buttons at the top and bottom of the room. initRoom lays out the buttons and
 * balls and sets the target letters in code. onEnterFrame then moves the balls, lets a right tilt
 * park the right ball at the side and a left tilt bring it back, and appends each new button
 * contact to clickedData before calling checkTheCodeContains. A ball's user data holds the button
 * it rests on, so each contact counts once.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage13 extends TopRoom{

    public Stage13(GameScene mainScene) {
        super(mainScene);
    }

    /**
     * Both balls share one sphere image; leftBall only moves up and down, while rightBall can also
     * be pushed sideways and is marked selected while parked there.
     */
    private StageSprite leftBall, rightBall;
    /**
     * Limits in scaled screen units: balls stay between topBorder and bottomBorder, the right ball
     * can be shifted only while its Y lies strictly between rightTopBorder and rightBottomBorder,
     * and rightRightBorder is the X it is pushed to.
     */
    private float topBorder, bottomBorder, rightTopBorder, rightBottomBorder, rightRightBorder;

    @Override
    protected void initRoom() {
        initSides(111, 139, 512, 512, true);
        code = "BDACAD";
        topBorder = StagePosition.applyV(51);
        bottomBorder = StagePosition.applyV(380);

        rightTopBorder = StagePosition.applyV(215);
        rightBottomBorder = StagePosition.applyV(231);

        rightRightBorder = StagePosition.applyH(417);

        // A and C sit at the top and B and D at the bottom, left then right, so code BDACAD needs
        // contacts that alternate between top and bottom.
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(23, 29, 67, 24, getDepth(), "A"));
            add(new UnseenButton(23, 440, 67, 24, getDepth(), "B"));
            add(new UnseenButton(389, 29, 67, 24, getDepth(), "C"));
            add(new UnseenButton(389, 440, 67, 24, getDepth(), "D"));
        }};

        TextureRegion sphereSkin = getSkin("stage13/sphere.png", 128, 128);
        leftBall = new StageSprite(25, 88, 68, 70, sphereSkin, getDepth());
        // deepCopy gives the right ball its own texture region instead of sharing the left ball's.
        rightBall = new StageSprite(388, 88, 68, 70, sphereSkin.deepCopy(), getDepth());
        // Null user data means the ball is on no button, so its next contact will register.
        leftBall.setUserData(null);
        rightBall.setUserData(null);
        attachChild(leftBall);
        attachChild(rightBall);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            if (!isLevelComplete) {

                if (Constants.isNormalState()) {
                    // A ball steps 3 scaled units per frame, and only if the whole step stays
                    // short of the border, so it never passes it.
                    if (leftBall.getY() + StagePosition.applyV(3) < bottomBorder) {
                        leftBall.setPosition(leftBall.getX(), leftBall.getY() + StagePosition.applyV(3));
                    }
                    // A selected, parked right ball is held still in either orientation until a
                    // left tilt clears the flag.
                    if (rightBall.getY() + StagePosition.applyV(3) < bottomBorder && !rightBall.isSelected()) {
                        rightBall.setPosition(rightBall.getX(), rightBall.getY() + StagePosition.applyV(3));
                    }
                }

                if (Constants.isUpsideDown()) {
                    if (leftBall.getY() - StagePosition.applyV(3) > topBorder) {
                        leftBall.setPosition(leftBall.getX(), leftBall.getY() - StagePosition.applyV(3));
                    }
                    if (rightBall.getY() - StagePosition.applyV(3) > topBorder && !rightBall.isSelected()) {
                        rightBall.setPosition(rightBall.getX(), rightBall.getY() - StagePosition.applyV(3));
                    }
                }

                // A sideways tilt counts only when neither the normal nor the upside-down state is
                // active, and the right ball must be inside the narrow band at that moment, so the
                // player has to tilt while it passes through.
                if (!Constants.isNormalState() && !Constants.isUpsideDown() && Constants.isTiltRight()) {
                    if (rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && !rightBall.isSelected()) {
                        // Selecting before the 0.2 s move stops later frames from repeating the
                        // move or letting the ball fall.
                        rightBall.setSelected(true);
                        rightBall.registerEntityModifier(new MoveModifier(0.2f, rightBall.getX(), rightRightBorder, rightBall.getY(), rightBall.getY()));
                    }
                }

                if (!Constants.isNormalState() && !Constants.isUpsideDown() && Constants.isTiltLeft()) {
                    if (rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && rightBall.isSelected()) {
                        rightBall.setSelected(false);
                        // Sends the ball back to X 388, its starting column; clearing the flag
                        // lets it fall or rise again.
                        rightBall.registerEntityModifier(new MoveXModifier(0.2f, rightBall.getX(), StagePosition.applyH(388)));
                    }
                }

                if (leftBall.getUserData() == null) {
                    // The loop does not stop at the first hit, so a ball touching two buttons in
                    // one frame would append both letters and keep the last as its user data.
                    for (UnseenButton n : buttons) {
                        if (leftBall.collidesWith(n)) {
                            playClickSound();
                            clickedData += n.getData();
                            leftBall.setUserData(n);
                            checkTheCodeContains();
                        }
                    }
                } else {
                    //release
                    UnseenButton n = (UnseenButton) leftBall.getUserData();
                    // The press is released only when the ball leaves that button, so a ball
                    // resting on a button adds its letter once, not on every frame.
                    if (!leftBall.collidesWith(n)) {
                        leftBall.setUserData(null);
                    }
                }

                // Same press-and-release logic as the left ball; both balls append to the one
                // clickedData, so their letters interleave in the order of contact.
                if (rightBall.getUserData() == null) {
                    for (UnseenButton n : buttons) {
                        if (rightBall.collidesWith(n)) {
                            playClickSound();
                            clickedData += n.getData();
                            rightBall.setUserData(n);
                            checkTheCodeContains();
                        }
                    }
                } else {
                    //release
                    UnseenButton n = (UnseenButton) rightBall.getUserData();
                    if (!rightBall.collidesWith(n)) {
                        rightBall.setUserData(null);
                    }
                }
            }

        } catch (Exception ignore) {
        }
    }
}

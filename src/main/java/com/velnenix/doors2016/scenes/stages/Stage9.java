/*
 * Runs a gear puzzle. A hidden button hands out up to eight cogs, one per tap, into the inventory.
 * Selecting a cog and tapping one of eight placeholders puts it there, and each placeholder's user
 * data records the cog it holds. Tapping a placed cog takes it back into the inventory and empties
 * its placeholder. When all placeholders are filled with alternating rotation directions, the
 * wheel and right cog start turning. The rope then shortens each frame and lowers the key, and
 * using the key on the door opens it.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageCircle;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage9 extends TopRoom {
    private UnseenButton takePart;
    private ArrayList<StageCircle> parts;
    /**
     * Count of cogs already handed out, which is also the index of the next cog to hand out.
     */
    private int cogIndex;

    /**
     * Each placeholder's user data is the cog placed there, or null. The first four share x 11 and
     * the last five share y 11, so the chain turns its corner at index 3.
     */
    private ArrayList<UnseenButton> placeHolders;

    private StageSprite rope;
    private StageCircle rightCog;
    private StageCircle wheel;
    private StageSprite patch;
    private StageSprite key;

    /**
     * Set only by a successful checkTheWon; it starts the rope, wheel and key animation and lets
     * the key be taken.
     */
    private boolean readyToShowKey = false;
    /**
     * Once true, onEnterFrame stops rotating everything, including placed cogs.
     */
    private boolean isLevelEnd = false;
    private float ropeFinishScale = 0.3f;

    public Stage9(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(149f, 169f ,512,512, true);

        cogIndex = 0;
        final TextureRegion cogsTexture = getSkin("stage9/gears.png", 128, 128);
        // value is the cog's rotation direction
        parts = new ArrayList<StageCircle>() {{
            // The values run 1, 1, -1, -1, -1, 1, -1, 1, which is four of each direction. That is
            // exactly enough for an alternating chain of eight, starting with either direction.
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture, getDepth()).setValue(1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle)new StageCircle(0f, 0f, 104f, 104f, cogsTexture.deepCopy(), getDepth()).setValue(1));
        }};

        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(11f, 295  , 80f, 80f, getDepth()));
            add(new UnseenButton(11f, 200f, 80f, 80f, getDepth()));
            add(new UnseenButton(11f, 105f, 80f, 80f, getDepth()));
            add(new UnseenButton(11f, 11f, 80f, 80f, getDepth()));
            add(new UnseenButton(107f, 11f, 80f, 80f, getDepth()));
            add(new UnseenButton(203f, 11f, 80f, 80f, getDepth()));
            add(new UnseenButton(297f, 11f, 80f, 80f, getDepth()));
            add(new UnseenButton(390f, 11f, 80f, 80f, getDepth()));
        }};

        takePart = new UnseenButton(0f, 479, 154f, 154f, getDepth());

        attachAndRegisterTouch(takePart);
        for (StageCircle pt : parts){
            pt.setVisible(false);
            // A direction of 1 gives a step of 5 per rotate call, and -1 gives -5, so cogs of
            // opposite value spin opposite ways.
            pt.setRotationStep(pt.getValue() * 5);

            attachAndRegisterTouch(pt);
        }

        for (UnseenButton ph : placeHolders) {
            // A null marks an empty slot for checkTheWon and for the take-back loop.
            ph.setUserData(null);
            attachAndRegisterTouch(ph);
        }

        rope = new StageSprite(457f, 172f, 7f, 367f, getSkin("stage9/rope.png", 8, 512), getDepth());
        // With the scale centre at the top middle, shrinking the Y scale shortens the rope from
        // its bottom end while its top stays fixed.
        rope.setScaleCenter(rope.getWidth() / 2f, 0f);
        attachChild(rope);

        key = new StageSprite(442f, 536f, 35f, 76f, getSkin("stage9/Key.png", 64, 128), getDepth());
        attachAndRegisterTouch(key);

        rightCog = new StageCircle(433f, 79f, 93f, 93f, getSkin("stage9/right_cog.png", 128, 128), getDepth());
        attachChild(rightCog);

        wheel = new StageCircle(391f, 130f, 79f, 79f, getSkin("stage9/wheel.png", 128, 128), getDepth());
        attachChild(wheel);

        patch = new StageSprite(413f, 536f, 67f, 99f, getSkin("stage9/zaplatka.jpg", 128, 128), getDepth());
        attachAndRegisterTouch(patch);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            if (!isLevelEnd) {
                for (StageCircle cog : parts) {
                    // Only cogs sitting in a placeholder spin. Cogs not yet handed out are hidden,
                    // and cogs in the inventory are skipped.
                    if (cog.isVisible() && !isInventoryItem(cog)) {
                        cog.rotate();
                    }
                }

                if (readyToShowKey) {
                    wheel.rotate();
                    rightCog.rotate();

                    // The rope loses 0.01 scale per frame. Starting from 1, it reaches the 0.3
                    // finish after about 70 frames, and the key follows its bottom end until it is
                    // taken.
                    rope.setScale(rope.getScaleX(), rope.getScaleY() - 0.01f);
                    if (!isInventoryItem(key))
                        key.setPosition(key.getX(), rope.getY() + rope.getHeightScaled());

                    // Reaching the finish scale ends all animation, so the rope stops shrinking
                    // and the key stays at its final height if it has not been taken.
                    if (rope.getScaleY() <= ropeFinishScale) {
                        isLevelEnd = true;
                    }
                }
            }
        } catch (Exception ex) {}
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
                return true;
            }

            if (touchEvent.isActionDown() && !isLevelComplete) {
                if (takePart.equals(touchArea)) {
                    // If all eight cogs are out or the inventory is full, the tap falls through to
                    // the remaining checks instead of being consumed.
                    if (cogIndex < parts.size() && !mainScene.getInventory().isFull()) {
                        parts.get(cogIndex).setVisible(true);
                        addItem(parts.get(cogIndex));
                        ++cogIndex;
                        return true;
                    }
                }

                for (UnseenButton ph : placeHolders) {
                    if (ph.equals(touchArea) && getSelectedItem() != null) {
                        StageCircle cog = (StageCircle) getSelectedItem();

                        hideSelectedItem();

                        // The cog is centred in the 80x80 placeholder. For the slot at x 11
                        // holding a 104-wide cog, x becomes 11 + 40 - 52 = -1.
                        cog.setScale(1);
                        cog.setPosition(ph.getX() + ph.getWidth() / 2 - cog.getWidth() / 2, ph.getY() + ph.getHeight() / 2 - cog.getHeight() / 2);
                        cog.setVisible(true);

                        ph.setUserData(cog);

                        playClickSound();
                        // The win check runs after every placement, so the last correct cog starts
                        // the mechanism at once.
                        checkTheWon();

                        return true;
                    }
                }

                for (StageCircle cog : parts) {
                    if (cog.equals(touchArea) && !isInventoryItem(cog) && cog.isVisible() && !mainScene.getInventory().isFull()) {
                        // The placeholder that referenced this cog is cleared first, so a later
                        // win check sees that slot as empty.
                        for (UnseenButton ph : placeHolders) {
                            if (cog.equals(ph.getUserData())) {
                                ph.setUserData(null);
                                break;
                            }
                        }

                        cog.setRotation(0);
                        addItem(cog);

                        return true;
                    }
                }

                // The key can be picked up only after the mechanism has started. Tapping the door
                // with the key selected consumes the key and opens the doors.
                if (key.equals(touchArea) && !isInventoryItem(key) && readyToShowKey) {
                    addItem(key);
                    return true;
                }
                else if (door.equals(touchArea) && isSelectedItem(key)) {
                    removeSelectedItem();
                    openDoors();
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    // every placeholder must hold a cog, with rotation directions alternating along the chain
    private void checkTheWon() {
        // Slot 0 sets the starting direction. Each later slot must hold a cog whose value differs
        // from the one before, and any empty slot fails at once. For example, 1, -1, 1, -1, 1, -1,
        // 1, -1 wins, while two adjacent 1s stop the loop with a loss.
        boolean isWon = true;

        int lastDirection = 0;
        if (placeHolders.get(0).getUserData() != null) {
            StageCircle cog = (StageCircle) placeHolders.get(0).getUserData();
            lastDirection = cog.getValue();
        }
        else {
            isWon =  false;
        }

        if (lastDirection != 0){
            for (int i = 1; i < placeHolders.size(); i++) {
                if (placeHolders.get(i).getUserData() != null) {
                    StageCircle cog = (StageCircle) placeHolders.get(i).getUserData();
                    if (lastDirection != (cog.getValue())) {
                        lastDirection = cog.getValue();
                    } else {
                        isWon = false;
                        break;
                    }
                }
                else {
                    isWon =  false;
                    break;
                }
            }
        }

        if (isWon){
            // After a full pass, lastDirection is the value of the cog in the last slot. The wheel
            // turns with it and the right cog turns the opposite way, each at 5 per frame.
            wheel.setRotationStep(lastDirection * 5);
            rightCog.setRotationStep(lastDirection * -5);

            readyToShowKey = true;
            playSuccessSound();
        }
    }
}

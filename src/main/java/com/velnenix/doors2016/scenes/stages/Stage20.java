/*
 * Runs a puzzle room where three digit sprites sit on hidden placeholders and are held by screws
 * in six slots, two per placeholder. The player drags a lifebuoy sideways to free a crowbar, pries
 * screws out with it, picks up the fallen screws and can put them back into any empty slot. Digits
 * can be dragged and snap to the nearest overlapping placeholder. A shake, read from
 * Constants.IS_SHAKE on each frame, drops a digit whose slots are both empty and turns a digit
 * held only by its lower screw to 180 degrees. checkWin runs after each snap and each turn, and
 * opens the doors for one arrangement.
 */
package com.velnenix.doors2016.scenes.stages;

import android.graphics.PointF;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage20 extends TopRoom {

    /**
     * Pivot for each digit's rotation, in the same order as digits, given in unscaled stage units
     * and converted with StagePosition when it is applied.
     */
    private PointF[] rotationCenter;

    /**
     * Each digit's user data is the UnseenButton it currently sits on, or null once it has fallen
     * or been dropped away from every placeholder.
     */
    private ArrayList<StageSprite> digits;
    /**
     * Screw i here pairs with fallen screw i; a screw is visible while it sits in a slot, and that
     * slot's data holds i.
     */
    private ArrayList<StageSprite> screws;
    /**
     * Loose screws, shown when pried out and then put in the inventory; only these can be placed
     * back into a slot.
     */
    private ArrayList<StageSprite> fallenScrews;
    private StageSprite crowbar;
    private StageSprite lifebuoy;

    private ArrayList<UnseenButton> screwPlaceHolders;
    /**
     * Drop targets for the digits, one at each starting digit position; checkWin compares their
     * data strings "1" to "3".
     */
    private ArrayList<UnseenButton> placeHolders;

    private boolean isShaked = false;

    /**
     * Unscaled y that a digit falls to when a shake finds both of its slots empty;
     * fallenScrewDownY plays the same role for a pried-out screw.
     */
    private float digitDownY = 374;
    private float fallenScrewDownY = 509;

    /**
     * Offset added to a placeholder's position when a digit snaps to it, indexed
     * [digit][placeholder]. The diagonal is zero because each digit fits its own starting spot;
     * for example, digit 1 dropped on placeholder 0 lands 6 left and 4 up of it.
     */
    private PointF[][] padding = {
            {new PointF(0, 0), new PointF(6, 5), new PointF(3, 10)},
            {new PointF(-6, -4), new PointF(0, 0), new PointF(-2, 6)},
            {new PointF(-5, -12), new PointF(2, -7), new PointF(0, 0)}
    };

    public Stage20(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides(83, 148, 512, 512, false);

        rotationCenter = new PointF[]{new PointF(40, 109), new PointF(45, 114), new PointF(43, 122)};
        digits = new ArrayList<StageSprite>() {{
            add(new StageSprite(94, 177, 79, 125, getSkin("stage20/3.png", 128, 128), getDepth()));
            add(new StageSprite(200, 172, 96, 135, getSkin("stage20/9.png", 128, 256), getDepth()));
            add(new StageSprite(314, 174, 85, 133, getSkin("stage20/6.png", 128, 256), getDepth()));
        }};
        // indexOf gives 0, 1 and 2 here because the three digits are distinct objects, matching
        // the order of rotationCenter.
        for (StageSprite digit : digits){
            int index = digits.indexOf(digit);
            attachAndRegisterTouch(digit);
            digit.setRotationCenter(
                    StagePosition.applyH(rotationCenter[index].x),
                    StagePosition.applyV(rotationCenter[index].y)
            );
        }


        TextureRegion screwTexture = getSkin("stage20/screw.png", 16, 32);
        // These two screws start in slots 0 and 1, the upper and lower slots of the first
        // placeholder, matching the slot data set below.
        screws = new ArrayList<StageSprite>() {{
            add(new StageSprite(122, 192, 15, 18, screwTexture, getDepth()));
            add(new StageSprite(126, 279, 15, 18, screwTexture.deepCopy(), getDepth()));
        }};
        for (StageSprite screw : screws){
            attachChild(screw);
        }

        TextureRegion fallenScrewTexture = getSkin("stage20/screw-2.png", 64, 64);
        fallenScrews = new ArrayList<StageSprite>() {{
            // Fallen screws start hidden at 0,0 and are moved onto the pried screw's position when
            // shown.
            add(new StageSprite(0, 0, 42, 33, fallenScrewTexture, getDepth()));
            add(new StageSprite(0, 0, 42, 33, fallenScrewTexture.deepCopy(), getDepth()));
        }};
        for (StageSprite screw : fallenScrews){
            attachAndRegisterTouch(screw);
            screw.setVisible(false);
        }
        crowbar = new StageSprite(388, 502, 92, 43, getSkin("stage20/crowbar.png", 128, 64), getDepth());
        attachAndRegisterTouch(crowbar);

        lifebuoy = new StageSprite(283, 451, 207, 132, getSkin("stage20/lifebuoy.png", 256, 256), getDepth());
        attachAndRegisterTouch(lifebuoy);

        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(94, 177, 79, 125, getDepth(), "1"));
            add(new UnseenButton(200, 172, 96, 135, getDepth(), "2"));
            add(new UnseenButton(314, 174, 85, 133, getDepth(), "3"));
        }};
        // Each digit starts on the placeholder at its own position, so a shake can act on it
        // before it has ever been dragged.
        for (int i = 0; i < digits.size(); i++){
            digits.get(i).setUserData(placeHolders.get(i));
        }

        // Data holds the index of the screw in the slot, or "-1" when empty
        screwPlaceHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(110, 177, 40, 40, getDepth(), "0"));
            add(new UnseenButton(112, 266, 40, 40, getDepth(), "1"));
            add(new UnseenButton(228, 176, 40, 40, getDepth(), "-1"));
            add(new UnseenButton(225, 266, 40, 40, getDepth(), "-1"));
            add(new UnseenButton(334, 177, 40, 40, getDepth(), "-1"));
            add(new UnseenButton(337, 273, 40, 40, getDepth(), "-1"));
        }};
        // Only the screw slots are touch areas; digits are matched to placeholders by overlap on
        // release instead.
        for (UnseenButton ph : screwPlaceHolders){
            attachAndRegisterTouch(ph);
        }

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        // Any exception during the checks is swallowed, which skips the rest of the shake handling
        // for that frame.
        try {
            // isShaked keeps one shake from restarting the animations on every frame. It is set
            // when an animation starts and cleared only in an animation's finish callback.
            if (Constants.IS_SHAKE && !isShaked) {
                // The loop goes on after one digit starts animating, so several digits can start
                // in the same frame; isShaked only blocks later frames.
                for (final StageSprite digit : digits) {
                    final UnseenButton lastHolder = (UnseenButton) digit.getUserData();
                    if (lastHolder != null) {
                        // Each placeholder has an upper and a lower screw slot
                        int lastHolderIndex = placeHolders.indexOf(lastHolder);
                        // For holder index 1, upScrewIndex = 2 * 2 - 2 = 2 and downScrewIndex = 3,
                        // the two slots at the second placeholder.
                        int upScrewIndex = (lastHolderIndex + 1) * 2 - 2;
                        int downScrewIndex = (lastHolderIndex + 1) * 2 - 1;
                        // Nothing happens while the upper slot holds a screw, whatever the lower
                        // slot holds.
                        if (screwPlaceHolders.get(upScrewIndex).getData().equals("-1")) {
                            if (screwPlaceHolders.get(downScrewIndex).getData().equals("-1")) {
                                // Clearing the holder first keeps the fallen digit out of later
                                // shakes and makes checkWin return early when it is digit 1 or 2.
                                digit.setUserData(null);
                                isShaked = true;
                                digit.registerEntityModifier(new MoveYModifier(1.0f, digit.getY(), StagePosition.applyV(digitDownY), new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                        isShaked = false;
                                    }
                                }));
                            } else {
                                isShaked = true;
                                // The digit turns about the pivot set in initRoom. Since both
                                // slots keep their state, later shakes repeat the turn from 180 to
                                // 180 with no visible change.
                                digit.registerEntityModifier(new RotationModifier(1.0f, digit.getRotation(), 180, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                        isShaked = false;
                                        checkWin();
                                    }
                                }));
                            }
                        }
                    }
                }
            }
        }catch (Exception ee){}
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea iTouchArea, float touchAreaLocalX, float touchAreaLocalY) {
        // Touches that the base class reports as handled stop here.
        if (super.onAreaTouched(touchEvent, iTouchArea, touchAreaLocalX, touchAreaLocalY)) {
            return true;
        }
        if (touchEvent.isActionDown() && !isLevelComplete) {
            try {
                // Only the touch x is recorded; onSceneTouchEvent moves the lifebuoy sideways
                // while it stays selected.
                if (lifebuoy.equals(iTouchArea)) {
                    lifebuoy.setSelected(true);
                    lifebuoy.setShiftX(touchEvent.getX());
                    playClickSound();
                    return true;
                }
                // The crowbar can be taken only after the lifebuoy has been dragged left to
                // unscaled x 230 or less, and only once, since it then counts as an inventory
                // item.
                if (crowbar.equals(iTouchArea) && !isInventoryItem(crowbar) && lifebuoy.getX() <= StagePosition.applyH(230)) {
                    addItem(crowbar);
                    playClickSound();
                    return true;
                }
                for (StageSprite digit : digits) {
                    // A digit tap that lands on a slot where a screw could be pried out or put in
                    // is left to the slot loop below instead of starting a drag.
                    if (digit.equals(iTouchArea) && !isUsefulPlaceholderTap(touchEvent)) {
                        digit.setSelected(true);
                        digit.setShift(touchEvent);
                        playClickSound();
                        return true;
                    }

                }
                for (UnseenButton ph : screwPlaceHolders) {
                    if (ph.equals(iTouchArea)) {
                        // With the crowbar selected, an occupied slot gives up its screw: the
                        // fixed screw is hidden, and its loose twin appears in the same spot and
                        // falls to fallenScrewDownY.
                        if (!ph.getData().equals("-1") && isSelectedItem(crowbar)) {
                            int screwIndex = Integer.parseInt(ph.getData());
                            screws.get(screwIndex).setVisible(false);

                            StageSprite fallenScrew = fallenScrews.get(screwIndex);
                            fallenScrew.setPosition(screws.get(screwIndex));
                            fallenScrew.setScale(1.0f);
                            fallenScrew.setVisible(true);
                            fallenScrew.registerEntityModifier(new MoveYModifier(1.0f, fallenScrew.getY(), StagePosition.applyV(fallenScrewDownY)));

                            // Emptying the slot is what lets the next shake drop or turn the
                            // digit.
                            ph.setData("-1");

                            return true;
                        } else if (ph.getData().equals("-1")) {
                            // Otherwise, if the slot is empty and a fallen screw is selected from
                            // the inventory, its matching screw reappears centred in this slot, and
                            // the slot records that screw's index.
                            StageSprite selectedItem = getSelectedItem();
                            int screwIndex = fallenScrews.indexOf(selectedItem);
                            if (screwIndex != -1) {
                                hideSelectedItem();
                                StageSprite screw = screws.get(screwIndex);
                                // The screw is centred in the slot: with unscaled sizes, a slot at
                                // x 228 and 40 wide and a screw 15 wide give 228 + 20 - 7.5 =
                                // 240.5.
                                screw.setPosition(ph.getX() + ph.getWidth() / 2f - screw.getWidth() / 2f, ph.getY() + ph.getHeight() / 2f - screw.getHeight() / 2f);
                                screw.setVisible(true);

                                ph.setData(Integer.toString(screwIndex));

                                return true;
                            }
                        }
                    }
                }
                // A loose screw can be picked up only while it is visible and not already held;
                // clearing its modifiers stops its fall if it is tapped mid-flight.
                for (StageSprite screw : fallenScrews) {
                    if (screw.equals(iTouchArea) && !isInventoryItem(screw)) {
                        if (screw.isVisible()) {
                            screw.clearEntityModifiers();
                            addItem(screw);
                            return true;
                        }
                    }
                }
            }catch (Exception e){}
        }
        return false;
    }

    /**
     * Repeats the two slot actions of onAreaTouched using the touch's scene coordinates, so a tap
     * over both a digit and a slot goes to the slot when that slot would act.
     */
    private boolean isUsefulPlaceholderTap(TouchEvent touchEvent) {
        for (UnseenButton ph : screwPlaceHolders){
            if (ph.contains(touchEvent.getX(), touchEvent.getY())){
                if (!ph.getData().equals("-1") && isSelectedItem(crowbar)){
                    return true;
                }
                StageSprite selectedItem = getSelectedItem();
                int screwIndex = fallenScrews.indexOf(selectedItem);
                if (screwIndex != -1 && ph.getData().equals("-1")){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            // When the base class handles the event, this method returns false without dragging or
            // dropping anything.
            if (super.onSceneTouchEvent(scene, touchEvent))
                return false;

            if (touchEvent.isActionMove()) {
                // The lifebuoy keeps its own y, so it moves only sideways, while digits follow the
                // finger on both axes.
                if (lifebuoy.isSelected())
                    lifebuoy.drag(touchEvent.getX(), lifebuoy.getY());
                for (StageSprite digit : digits) {
                    if (digit.isSelected())
                        digit.drag(touchEvent.getX(), touchEvent.getY());
                }
            }
            // On release every selected digit is snapped, and every digit and the lifebuoy are
            // deselected whether or not they moved.
            if (touchEvent.isActionUp()) {
                if (digits != null)
                for (StageSprite digit : digits) {
                    if (digit.isSelected()) {
                        // A digit released away from every placeholder keeps its dropped position
                        // but loses its holder, so later shakes and checkWin pass over it.
                        UnseenButton nearPH = getNearPlaceHolder(digit);
                        if (nearPH != null) {

                            digit.setUserData(nearPH);
                        } else {
                            digit.setUserData(null);
                        }

                        UnseenButton lastHolder = (UnseenButton) digit.getUserData();
                        if (lastHolder != null) {
                            int digitIndex = digits.indexOf(digit);
                            int lastHolderIndex = placeHolders.indexOf(lastHolder);

                            digit.setPosition(
                                    lastHolder.getX() + StagePosition.applyH(padding[digitIndex][lastHolderIndex].x),
                                    lastHolder.getY() + StagePosition.applyV(padding[digitIndex][lastHolderIndex].y)
                            );

                            checkWin();
                        }
                    }
                    digit.setSelected(false);
                }
                if (lifebuoy != null)
                lifebuoy.setSelected(false);
            }
        }catch (Exception e){}

        return false;
    }

    /**
     * Only placeholders the digit overlaps are candidates, and the one whose centre is nearest the
     * digit's centre wins. Because the comparison is strict, a tie keeps the earlier placeholder.
     * Returns null when none overlaps.
     */
    private UnseenButton getNearPlaceHolder(StageSprite digit){
        UnseenButton nearPlaceHolder = null;
        float dist = Float.MAX_VALUE;
        for (UnseenButton ph : placeHolders){
            if (ph.collidesWith(digit)) {
                float d = distance(digit, ph);
                if (d < dist) {
                    dist = d;
                    nearPlaceHolder = ph;
                }
            }
        }
        return nearPlaceHolder;
    }

    /**
     * Straight-line distance between the sprite's centre and the button's centre, taken as its
     * position plus half its size.
     */
    private float distance(StageSprite sprite, UnseenButton holder){
        float x2 = holder.getX() + holder.getWidth() / 2f;
        float y2 = holder.getY() + holder.getHeight() / 2f;
        return (float) Math.sqrt((sprite.getCenterX() - x2) * (sprite.getCenterX() - x2) + (sprite.getCenterY() - y2) * (sprite.getCenterY() - y2));
    }

    /**
     * Only the second and third digits are checked: they must sit on the placeholders with data
     * "1" and "3", the first and third spots, and both must be turned to exactly 180. The first
     * digit's place does not matter.
     */
    private void checkWin() {

        StageSprite digit1 = digits.get(1);
        StageSprite digit2 = digits.get(2);

        UnseenButton ph1 = (UnseenButton) digit1.getUserData();
        UnseenButton ph2 = (UnseenButton) digit2.getUserData();

        if (ph1 == null || ph2 == null)
            return;

        if (ph1.getData().equals("1") && ph2.getData().equals("3") && digit1.getRotation() == 180 && digit2.getRotation() == 180){
            openDoors();
        }
    }

    /**
     * Besides the base door opening, this hides the digits, the fixed screws and all inventory
     * items.
     */
    @Override
    protected void openDoors() {
        super.openDoors();
        for (StageSprite digit : digits){
            digit.hide();
        }
        for (StageSprite screw : screws){
            screw.hide();
        }
        hideAllItems();
    }
}

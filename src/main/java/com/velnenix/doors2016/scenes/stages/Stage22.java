/*
 * Runs a room whose doors open when the CodeTab reports that the code has been verified, with a
 * chain of item puzzles alongside it. Opening all three boxes reveals a battery. The battery goes
 * into the glasses, and the glasses, used on the darkened room, reveal a neon overlay. The light
 * switch toggles a translucent dark rectangle and the lamp together, and it locks once the neon
 * shows. Each touch goes first to the base class, then to the code tab, then through the object
 * checks in a fixed order.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.CodeTab;
import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

import static javax.microedition.khronos.opengles.GL10.GL_ONE_MINUS_SRC_ALPHA;
import static javax.microedition.khronos.opengles.GL10.GL_SRC_ALPHA;

public class Stage22 extends TopRoom implements ICodeTabListener {

    private UnseenButton showTab;
    private CodeTab tab;

    private StageSprite battery;
    private StageSprite glasses;
    private ArrayList<StageSprite> boxes;
    /**
     * Counts the boxes opened so far; when it equals boxes.size() the battery appears.
     */
    private int numberOfOpenedBoxes = 0;
    /**
     * Set once the battery is used on the glasses; only after that can the glasses be picked up.
     */
    private boolean isBatterySet = false;

    private StageObject switcher;
    private Rectangle dark;
    private StageSprite neon;
    private StageSprite lamp;

    public Stage22(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(157, 144, 512, 512, false);

        //battery custom init
        battery = new StageSprite(0f, 0f,
                29,  60 , getSkin("stage22/battery.png", 64, 128), getDepth());
        // Stays hidden until the last box opens. Its real position is set then, centred on that
        // box.
        battery.setVisible(false);
        attachAndRegisterTouch(battery);

        //glasses custom init
        glasses = new StageSprite(259, 494,
                106, 68, getSkin("stage22/night-cam.png", 128, 128), getDepth());
        attachAndRegisterTouch(glasses);

        // Three box lids; each must be tapped once before the battery shows.
        boxes = new ArrayList<StageSprite>() {{
            this.add(new StageSprite(393, 158,
                    70, 72, getSkin("stage22/door-4.png", 128, 128), getDepth()));
            this.add(new StageSprite(387, 325,
                    80, 70, getSkin("stage22/door-1.png", 128, 128), getDepth()));
            this.add(new StageSprite(387, 406,
                    76, 69, getSkin("stage22/door-2.png", 128, 128), getDepth()));
        }};

        for (StageSprite s : boxes) {
            attachAndRegisterTouch(s);
        }

        switcher = new StageObject(32, 297,
                66, 73, getTiledSkin("stage22/switcher.png", 256, 128, 2, 1), 1, getDepth());
        attachAndRegisterTouch(switcher);

        // Full-stage black rectangle at 75% alpha, blended by source alpha so the room behind
        // stays dimly visible. It starts hidden and the switcher toggles it. It is
        // touch-registered so that a tap on the darkened room can use the glasses.
        dark = new Rectangle(0, 0,
                StagePosition.applyH(480),
                StagePosition.applyV(635));
        dark.setZIndex(getDepth());
        dark.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        dark.setColor(0, 0, 0, 0.75f);
        dark.setVisible(false);
        attachAndRegisterTouch(dark);

        lamp = new StageSprite(143, 1, 191, 124, getSkin("stage22/lamp.png", 256, 128), getDepth());
        attachChild(lamp);

        // Full-stage neon backdrop, shown only after the glasses are used on the dark overlay;
        // while it is visible the switcher is locked.
        neon = new StageSprite(0, 0, 480, 635, getSkin("stage22/stage_back_neon.jpg", 512, 1024), getDepth());
        neon.setVisible(false);
        attachChild(neon);

        // The tab reports back through this room's ICodeTabListener methods, and onCodeVerified
        // opens the doors.
        tab = new CodeTab(mainScene, this, this, "2412753");
        // Invisible hot spot that opens the code tab.
        showTab = new UnseenButton(59, 167, 60, 77, getDepth());
        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            // Only touch-down counts, and nothing responds after the level is complete.
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                try {
                    // Every touch reaches the tab first so its own buttons are handled; the checks
                    // below still run afterwards.
                    tab.processButtonsClick(pSceneTouchEvent, pTouchArea);

                    if (showTab.equals(pTouchArea)) {
                        // A second tap while the tab is open does nothing, but it still consumes
                        // the touch.
                        if(!tab.isVisible()) {
                            tab.show();
                        }

                        return true;
                    }

                    for (StageSprite box : boxes) {
                        // A box responds only while its alpha is exactly 1, so a box that has
                        // already been opened is not counted again.
                        if (box.equals(pTouchArea) && box.getAlpha() == 1f) {
                            playClickSound();
                            box.hide();
                            numberOfOpenedBoxes++;
                            // With three boxes, the third tap shows the battery, centred on
                            // whichever box was opened last. Its left edge is the box centre minus
                            // half the battery width: a centre x of 428 and a width of 29 give
                            // 413.5.
                            if (numberOfOpenedBoxes == boxes.size()) {
                                battery.setPosition(
                                        box.getCenterX() - battery.getWidth() / 2f,
                                        box.getCenterY() - battery.getHeight() / 2f);
                                battery.setVisible(true);
                            }

                            return true;
                        }
                    }

                    // The battery can be taken only while it is visible and not already in the
                    // inventory.
                    if (battery.equals(pTouchArea) && battery.isVisible() && !isInventoryItem(battery)) {
                        addItem(battery);

                        return true;
                    }

                    if (glasses.equals(pTouchArea)) {
                        // Using the selected battery on the glasses consumes it. The glasses stay
                        // in the scene, and a later tap picks them up.
                        if (isSelectedItem(battery)) {
                            playSuccessSound();
                            hideSelectedItem();
                            isBatterySet = true;

                            return true;
                        } else if (isBatterySet && !isInventoryItem(glasses)) {
                            addItem(glasses);

                            return true;
                        }
                    }

                    // The switch works only until the neon is revealed. Each flip advances its
                    // two-frame tile and toggles the dark overlay and the lamp together.
                    if (switcher.equals(pTouchArea) && !neon.isVisible()) {
                        playClickSound();
                        switcher.nextTile();
                        switchLight();

                        return true;
                    }

                    // Glasses work only while the room is dark; they are removed from the
                    // inventory and the neon backdrop is shown.
                    if (dark.equals(pTouchArea) && dark.isVisible()) {
                        if (isSelectedItem(glasses)) {
                            removeSelectedItem();
                            playSuccessSound();
                            neon.setVisible(true);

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

    private void switchLight() {
        // The two are flipped independently, so they stay opposite only because they start
        // opposite (dark hidden, lamp shown) and openDoors restores that pair.
        dark.setVisible(!dark.isVisible());
        lamp.setVisible(!lamp.isVisible());
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }

    /**
     * This room uses no key card.
     */
    @Override
    public void onKeyCardInsert() {

    }

    @Override
    protected void openDoors() {
        super.openDoors();

        // Clears both overlays so the opened doors are seen, and the lamp shows with the light.
        dark.setVisible(false);
        lamp.setVisible(true);
        neon.hide();
    }

    @Override
    public void passLevel() {
        super.passLevel();

        // Clears the dark overlay, and hides the neon only if it is showing.
        dark.setVisible(false);
        if(neon.isVisible()) {
            neon.hide();
        }
    }
}

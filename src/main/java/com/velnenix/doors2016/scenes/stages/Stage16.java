/*
 * Runs a lamp-and-wire puzzle in which pressing a light button flashes five coloured lamps for one
 * second, and each lamp that lights appends its colour letter to clickedData for
 * checkTheCodeContains. The player can open a cable box, pick up the pliers and, with them
 * selected, change a wire's tile. A lamp lights only while the wire at its list index shows tile
 * 0, so choosing which wires to cut changes the letters each flash adds and several flashes build
 * the sequence. Opening the doors also hides the selected item.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage16 extends TopRoom {

    /**
     * Lamps in the order red, blue, green, red, blue, each holding its letter as object data;
     * indexes line up with cableCut.
     */
    private ArrayList<StageSprite> lamps;
    /**
     * Wires in the same colour order as lamps; tile 0 lets the matching lamp light, and any other
     * tile keeps it dark.
     */
    private ArrayList<StageObject> cableCut;
    private StageSprite cableBox;
    /**
     * closeCableBox covers the whole room and is not registered for touch, so it is tested against
     * the touch coordinates.
     */
    private UnseenButton openCableBox, closeCableBox;

    private StageSprite lightButton, pliers;

    public Stage16(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides(160, 119, 512, 512, true);
        // Letters come from lit lamps: R for red, B for blue, G for green.
        code = "GBGBRBGRB";

        lightButton = new StageSprite(374, 218, 106, 139, getSkin("stage16/click.jpg", 128, 256), getDepth());
        openCableBox = new UnseenButton(5, 224, 122, 104, getDepth());
        lamps = new ArrayList<StageSprite>() {{
            add(new StageSprite(7, 1, 89, 89, getSkin("stage16/light_red.png", 128, 128), getDepth()).setObjData("R"));
            add(new StageSprite(97, 1, 89, 89, getSkin("stage16/light_blue.png", 128, 128), getDepth()).setObjData("B"));
            add(new StageSprite(196, 1, 89, 89, getSkin("stage16/light_green.png", 128, 128), getDepth()).setObjData("G"));
            add(new StageSprite(298, 1, 89, 89, getSkin("stage16/light_red.png", 128, 128), getDepth()).setObjData("R"));
            add(new StageSprite(395, 1, 89, 89, getSkin("stage16/light_blue.png", 128, 128), getDepth()).setObjData("B"));
        }};


        cableBox = new StageSprite(44, 108, 387, 347, getSkin("stage16/box_open.png", 512, 512), getDepth());
        cableBox.setVisible(false);

        cableCut = new ArrayList<StageObject>() {{
            add(new StageObject(113, 184, 30, 179, getTiledSkin("stage16/wire_red.png", 64, 256, 2, 1), 0, getDepth()));
            add(new StageObject(164, 184, 30, 179, getTiledSkin("stage16/wire_blue.png", 64, 256, 2, 1), 0, getDepth()));
            add(new StageObject(217, 184, 30, 179, getTiledSkin("stage16/wire_green.png", 64, 256, 2, 1), 0, getDepth()));
            add(new StageObject(269, 184, 30, 179, getTiledSkin("stage16/wire_red.png", 64, 256, 2, 1), 0, getDepth()));
            add(new StageObject(318, 184, 30, 179, getTiledSkin("stage16/wire_blue.png", 64, 256, 2, 1), 0, getDepth()));
        }};
        closeCableBox = new UnseenButton(0, 0, 480, 600, getDepth());

        pliers = new StageSprite(11, 493, 116, 63, getSkin("stage16/pliers.png", 128, 64), getDepth());

        //Attach
        for (StageSprite s : lamps) {
            s.setVisible(false);
            attachAndRegisterTouch(s);
        }

        attachAndRegisterTouch(cableBox);
        attachAndRegisterTouch(lightButton);
        attachAndRegisterTouch(openCableBox);

        attachAndRegisterTouch(pliers);

        for (StageObject o : cableCut) {
            o.setVisible(false);
            attachAndRegisterTouch(o);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
                if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                    // A flash starts only while the first lamp is dark and the box is closed; the
                    // light button is hidden during the flash and shown again when the delays
                    // finish.
                    if (lightButton.equals(pTouchArea) && !lamps.get(0).isVisible() && !cableBox.isVisible()) {
                        lightButton.setVisible(false);
                        for (StageSprite l : lamps) {
                            // All five lamps get a one-second delay together, so a flash lights
                            // every lamp with an uncut wire at the same time.
                            l.registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // The lamp's list index picks its wire, and the wire is read
                                    // when the delay starts, so cutting it mid-flash does not
                                    // change that flash.
                                    int index = lamps.indexOf(pItem);
                                    if (cableCut.get(index).getCurrentTileIndex() == 0) {
                                        // Example: with wires 0 and 3 cut, a flash adds the
                                        // letters B, G and B, and the code is checked after each
                                        // one.
                                        clickedData += ((StageSprite) pItem).getObjData();
                                        checkTheCodeContains();
                                        pItem.setVisible(true);
                                    }
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // Every lamp's finish shows the light button again, whether or
                                    // not that lamp lit.
                                    pItem.setVisible(false);
                                    lightButton.setVisible(true);
                                }
                            }));
                        }
                        playClickSound();
                        return true;
                    }

                    // Opening shows the box and all five wires together; while it is open the
                    // light button is refused.
                    if (openCableBox.equals(pTouchArea)&& !cableBox.isVisible()) {
                        cableBox.setVisible(true);
                        for (StageObject o : cableCut) {
                            o.setVisible(true);
                        }
                        playClickSound();
                        return true;
                    }

                    // The pliers are shrunk to 80 by 60 scaled units before going to the
                    // inventory, and cannot be picked up twice.
                    if (pliers.equals(pTouchArea) && !isInventoryItem(pliers)) {
                        pliers.setWidth(StagePosition.applyH(80));
                        pliers.setHeight(StagePosition.applyV(60));
                        addItem(pliers);
                        return true;
                    }

                    // A touch inside the room but outside the box closes it; wires lie inside the
                    // box, so touches on them fail the second test and reach the wire check below.
                    if (closeCableBox.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                            && !cableBox.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                            && cableBox.isVisible()) {
                        for (StageObject o : cableCut) {
                            o.setVisible(false);
                        }
                        cableBox.setVisible(false);
                        playClickSound();
                        return true;
                    }

                    // A wire changes tile only while the box is open and the pliers are selected;
                    // otherwise the touch falls through and is not consumed.
                    if (cableBox.isVisible()) {
                        for (StageObject o : cableCut) {
                            if (o.equals(pTouchArea) && isSelectedItem(pliers)) {
                                o.nextTile();
                                playClickSound();
                                return true;
                            }
                        }
                    }

                    if (closeCableBox.equals(pTouchArea) && cableBox.isVisible()) {
                        for (StageObject o : cableCut) {
                            o.setVisible(false);
                        }
                        cableBox.setVisible(false);
                        playClickSound();
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    protected void openDoors() {
        // After the base door opening, whatever item is selected, such as the pliers used on the
        // wires, is hidden.
        super.openDoors();
        hideSelectedItem();
    }
}

/*
 * A room with six digit tiles, each stepped by an invisible button over it, that opens when every
 * tile shows its target value. Button i drives numbers[i], since both lists are built in the same
 * order at matching positions. Each tap advances its tile, wraps it, then checks all six tiles
 * against their targets.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage2 extends TopRoom {
    private ArrayList<StageObject> numbers;
    private ArrayList<UnseenButton> buttons;

    public Stage2(GameScene gScene) {
        super(gScene);
    }

    @Override
    protected void initRoom() {
        initSides(160, 120, 512, 512, true);

        // The sheet is cut 4 by 3 into 12 tiles, with indices 0 to 11.
        TiledTextureRegion numTexture = getTiledSkin("stage2/numbers.png", 256, 128, 4, 3);

        // These two top tiles show fixed frames 1 and 0 and are not registered for touches.
        this.attachChild(new StageObject(41, 87, numTexture, 1, getDepth()));
        this.attachChild(new StageObject(404, 87, numTexture.deepCopy(), 0, getDepth()));

        // setValue stores the tile index each tile must show to count as solved; every tile starts
        // at tile 0.
        this.numbers = new ArrayList<StageObject>() {{
            add(new StageObject(41, 192, numTexture.deepCopy(), 0, getDepth()).setValue(9));
            add(new StageObject(404, 192, numTexture.deepCopy(), 0, getDepth()).setValue(5));
            add(new StageObject(41, 300, numTexture.deepCopy(), 0, getDepth()).setValue(10));
            add(new StageObject(404, 300, numTexture.deepCopy(), 0, getDepth()).setValue(3));
            add(new StageObject(41, 402, numTexture.deepCopy(), 0, getDepth()).setValue(6));
            add(new StageObject(404, 402, numTexture.deepCopy(), 0, getDepth()).setValue(8));
        }};

        for (StageObject num: this.numbers)
            this.attachAndRegisterTouch(num);

        this.buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(29, 175, 64, 64, getDepth()));
            add(new UnseenButton(391, 175, 64, 64, getDepth()));
            add(new UnseenButton(29, 282, 64, 64, getDepth()));
            add(new UnseenButton(391, 282, 64, 64, getDepth()));
            add(new UnseenButton(29, 386, 64, 64, getDepth()));
            add(new UnseenButton(391, 386, 64, 64, getDepth()));
        }};

        for (UnseenButton button: this.buttons)
            this.attachAndRegisterTouch(button);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
                return true;

            if (pSceneTouchEvent.isActionDown()) {
                for (UnseenButton button: this.buttons) {
                    if (button.equals(pTouchArea)) {
                        StageObject num = this.numbers.get(this.buttons.indexOf(button));
                        num.nextTile();
                        // Reaching 11 resets the tile to 0, so tiles cycle through 0–10. A target
                        // of 9 takes nine taps from the start; for a target of 10, a tap past 10
                        // goes back to 0.
                        if (num.getCurrentTileIndex() == 11)
                            num.setCurrentTileIndex(0);
                        checkTheWon();
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void checkTheWon() {
        boolean isWon = true;
        // Every tile is compared, and a single mismatch keeps the doors shut.
        for (StageObject num: this.numbers) {
            if (num.getCurrentTileIndex() != num.getValue())
                isWon = false;
        }
        // The check runs after every tap, so the doors open on the tap that sets the last correct
        // tile.
        if (isWon) {
            openDoors();
        }
    }
}

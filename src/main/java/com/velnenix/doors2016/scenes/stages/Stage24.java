/*
 * Runs a six-digit dial puzzle in which each tap advances one tiled object to its next frame. The
 * doors open when every object's frame index matches the code array in list order. The frames come
 * from a 2x2 tiled texture, so indices run from 0 to 3. After the doors open, the objects are
 * hidden.
 */
package com.velnenix.doors2016.scenes.stages;

import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage24 extends TopRoom {

    private ArrayList<StageObject> numbers;

    /**
     * Target frame index for each object, in the order the objects are added to numbers. checkWin
     * indexes it by list position, so its length must equal the number of objects, six here.
     */
    private int[] code = {1, 0, 2, 3, 2, 1};

    public Stage24(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides(109, 106, 512, 512, false);

        // 2x2 tiles give four frames, indices 0 to 3.
        final TiledTextureRegion numbersTexture = getTiledSkin("stage24/numbers.png", 64, 128, 2, 2);

        //numbers custom init
        numbers = new ArrayList<StageObject>() {{
            this.add(new StageObject(231, 226, numbersTexture, 0, getDepth()));
            // Each object after the first gets its own deepCopy. AndEngine keeps the current tile
            // inside the tiled region, so a shared region would make every object change frame
            // together.
            this.add(new StageObject(297, 226, numbersTexture.deepCopy(), 0, getDepth()));
            this.add(new StageObject(167, 290, numbersTexture.deepCopy(), 0, getDepth()));
            this.add(new StageObject(231, 290, numbersTexture.deepCopy(), 0, getDepth()));
            this.add(new StageObject(297, 290, numbersTexture.deepCopy(), 0, getDepth()));
            this.add(new StageObject(167, 356, numbersTexture.deepCopy(), 0, getDepth()));
        }};

        for (StageObject s : numbers) {
            attachAndRegisterTouch(s);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)) {
            // Only touch-down counts, and taps stop once the level is complete.
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                try {
                    for (StageObject number: numbers) {
                        if (number.equals(pTouchArea)) {
                            playClickSound();
                            // Checks after every tap, so the doors open as soon as the last object
                            // reaches its code value.
                            number.nextTile();
                            checkWin();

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

    private void checkWin() {
        boolean isWin = true;

        for (int i = 0; i < numbers.size(); i++) {
            // For example, the doors open only when the first object shows frame 1, the second
            // frame 0, the third frame 2, and so on through the sixth.
            if (numbers.get(i).getCurrentTileIndex() != code[i]) {
                isWin = false;
                break;
            }
        }

        if (isWin) {
            openDoors();
        }
    }

    @Override
    public void openDoors() {
        super.openDoors();

        for (StageObject s: numbers) {
            s.hide();
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
    }
}

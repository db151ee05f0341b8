/*
 * Builds the level-select grid of 30 buttons, in 6 rows by 5 columns. Each button has an invisible
 * touch child and three digit sprites showing its number, and tile 0 marks a locked level. On
 * release, touching an unlocked button stores its index in CURRENT_LEVEL and opens the game scene.
 * The back area returns to the main menu.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelsScene extends Scene implements Scene.IOnAreaTouchListener {

    private StageSprite foreground;
    private ArrayList<StageObject> levelButtons;
    private UnseenButton backButton;

    public LevelsScene() {
        setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.LEVELS_BACK.getTextureRegion())));

        foreground = new StageSprite(0, 0, 480, 800, TexturesEnum.LEVELS_FRONT.getTextureRegion(), getZIndex());
        attachChild(foreground);

        levelButtons = new ArrayList<StageObject>();
        TiledTextureRegion levelNumbers = TexturesEnum.LEVEL_NUMBERS.getTiledTextureRegion();
        int rows = 6;
        int cols = 5;
        int coordOffsetX = 2;
        int coordOffsetY = 17;
        // Cell pitch is 82 px across and 97 px down. For example, row 1, column 2 sits at x =
        // 2*82+8 = 172 and y = 1*97+70 = 167.
        int sizeX = 80 + coordOffsetX;
        int sizeY = 80 + coordOffsetY;
        int offsetX = 8;
        int offsetY = 70;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                float coordY = i * sizeY + offsetY;
                float coordX = j * sizeX + offsetX;
                // Each button gets its own texture copy so its tile can change independently. The
                // z index rows - i gives the top row 6 and the bottom row 1. Because the sprites
                // are 153 px tall on a 97 px pitch, rows overlap, and this index decides which row
                // draws over which.
                final StageObject button = new StageObject(coordX, coordY, 102, 153, TexturesEnum.LEVEL_BACK.getTiledTextureRegion().deepCopy(), 1, rows - i);
                // The invisible area is both the registered touch target and the button's first
                // child. onAreaTouched relies on this order to find the button, so the digits must
                // stay attached after it.
                UnseenButton unseen = new UnseenButton(0, 0, 102, 130, 1);
                registerTouchArea(unseen);
                button.attachChild(unseen);
                attachChild(button);
                sortChildren();
                // One-based level number. For example, i = 2 and j = 3 give 2*5+3+1 = 14.
                int levelNumber = (i * cols + j + 1);
                // Levels beyond the next unplayed one are shown locked
                if (levelNumber > Constants.COMPLETED_LEVELS + 1) button.setCurrentTileIndex(0);
                // The three tiles show hundreds, tens and units. For example, 14 gives tiles 0, 1
                // and 4; with 30 buttons the hundreds tile is 0 for all of them.
                StageObject number1 = new StageObject(34, 44, 16, 20, levelNumbers.deepCopy(), levelNumber / 100, getZIndex());
                StageObject number2 = new StageObject(50, 44, 16, 20, levelNumbers.deepCopy(), (levelNumber % 100) / 10, getZIndex());
                StageObject number3 = new StageObject(66, 44, 16, 20, levelNumbers.deepCopy(), levelNumber % 10, getZIndex());
                button.attachChild(number1);
                button.attachChild(number2);
                button.attachChild(number3);
                levelButtons.add(button);
            }
        }
        backButton = new UnseenButton(400, 7, 78, 78, getZIndex());

        attachChild(backButton);

        registerTouchArea(backButton);

        setOnAreaTouchListener(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()) {
            for (StageObject button : levelButtons) {
                // Matching requires tile 1, so locked buttons showing tile 0 ignore taps. A
                // button's index in levelButtons is its level number minus 1, which is the
                // zero-based value CURRENT_LEVEL expects.
                if (button.getFirstChild().equals(pTouchArea) && button.getCurrentTileIndex() == 1) {
                    Constants.CURRENT_LEVEL = levelButtons.indexOf(button);
                    SceneManager.getManager().setGameScreen();
                    return true;
                }
            }
            if (backButton.equals(pTouchArea)) {
                SceneManager.getManager().setMainMenuScreen();
                return true;
            }
        }
        return false;
    }
}

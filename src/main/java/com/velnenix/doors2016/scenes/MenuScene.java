/*
 * Main menu. It shows three buttons (levels, guide, exit), two door sprites that slide apart once
 * on creation, a foreground frame, and two hidden full-screen guide images with a close area. Taps
 * are acted on at release. While a guide is visible only the close area responds. Otherwise the
 * buttons open level selection, show the guide in the device's language, or ask the activity for
 * its exit dialog. Each handled tap plays a click sound.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.MainActivity;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.utils.LocaleData;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.SoundsEnum;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;

public class MenuScene extends Scene implements Scene.IOnAreaTouchListener {

    private static String TAG = MenuScene.class.getSimpleName();
    private StageSprite levelsButton;
    private StageSprite guideButton;
    private StageSprite exitButton;
    private StageSprite leftDoor;
    private StageSprite rightDoor;
    private StageSprite foreground;
    private StageSprite guideEng;
    private StageSprite guideRus;
    private UnseenButton closeGuideButton;
    private boolean isScrolled;
    private Rectangle adShadow;
    private boolean isBannerShown;
    private UnseenButton closeAd;
    private UnseenButton downloadAliensSpace;

    private Scene.ITouchArea remBlock;
    private ArrayList<StageSprite> level_blocks;
    private ArrayList<BaseSprite> numbers;

    public MenuScene() {
        super();
        setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.MENU_BACK.getTextureRegion())));

        isScrolled = false;
        isBannerShown = true;

        levelsButton = new StageSprite(119, 126, 244, 87, TexturesEnum.LEVELS_BUTTON.getTextureRegion(), getZIndex());
        guideButton = new StageSprite(119, 222, 244, 87, TexturesEnum.GUIDE_BUTTON.getTextureRegion(), getZIndex());
        exitButton = new StageSprite(119, 349, 244, 87, TexturesEnum.EXIT_BUTTON.getTextureRegion(), getZIndex());

        attachChild(levelsButton);
        attachChild(guideButton);
        attachChild(exitButton);

        registerTouchArea(levelsButton);
        registerTouchArea(guideButton);
        registerTouchArea(exitButton);

        Constants.IS_ADS_BLOCK = true;
        isBannerShown = false;

        // The doors are attached after the buttons and before the foreground, and all children
        // share the scene's z index. So the doors first cover the buttons, and the foreground
        // frame stays above the doors.
        leftDoor = new StageSprite(54, 80, 186, 480, TexturesEnum.LEFT_DOOR.getTextureRegion(), getZIndex());
        attachChild(leftDoor);

        rightDoor = new StageSprite(240, 80, 188, 480, TexturesEnum.RIGHT_DOOR.getTextureRegion(), getZIndex());
        attachChild(rightDoor);

        // Starts the sliding animation immediately, which reveals the buttons behind the doors.
        openDoors();

        foreground = new StageSprite(0, 0, 480, 800, TexturesEnum.MENU_FRONT.getTextureRegion(), getZIndex());
        attachChild(foreground);

        guideEng = new StageSprite(0, 0, 480, 800, TexturesEnum.GUIDE_ENG.getTextureRegion(), getZIndex());
        guideRus = new StageSprite(0, 0, 480, 800, TexturesEnum.GUIDE_RUS.getTextureRegion(), getZIndex());
        // The close area is registered even while both guides are hidden. A tap on it then falls
        // to the else branch and matches no menu button, so nothing happens.
        closeGuideButton = new UnseenButton(393, 0, 87, 85, getZIndex());

        guideEng.setVisible(false);
        guideRus.setVisible(false);

        // The guides are attached after the foreground so they cover the whole menu when shown.
        // The close area is attached last so it stays above them.
        attachChild(guideEng);
        attachChild(guideRus);

        attachChild(closeGuideButton);

        registerTouchArea(closeGuideButton);

        setOnAreaTouchListener(this);
    }

    private void openDoors() {
        // Each door moves horizontally over 1 second with cubic ease-in-out, from its current x to
        // its target.
        leftDoor.registerEntityModifier(new MoveXModifier(1, leftDoor.getX(), StagePosition.applyH(-129), EaseCubicInOut.getInstance()));
        rightDoor.registerEntityModifier(new MoveXModifier(1, rightDoor.getX(), StagePosition.applyH(422), EaseCubicInOut.getInstance()));
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            remBlock = pTouchArea;
        }

        if (pSceneTouchEvent.isActionUp()) {
            // This makes the guide modal. The menu buttons stay registered under it, but they are
            // not checked while either guide image is visible.
            if( guideRus.isVisible() || guideEng.isVisible()) {
                if (closeGuideButton.equals(pTouchArea)) {
                    guideEng.setVisible(false);
                    guideRus.setVisible(false);
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    return true;
                }
            } else {
                if (levelsButton.equals(pTouchArea)) {
                    Constants.sceneManager.setLevelsScreen();
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    return true;
                }

                if (guideButton.equals(pTouchArea)) {
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    // Only one of the two guide images is made visible, chosen by LocaleData.
                    if (LocaleData.isRussian()) {
                        guideRus.setVisible(true);
                    } else {
                        guideEng.setVisible(true);
                    }
                    return true;
                }

                if (exitButton.equals(pTouchArea)) {
                    // Exiting is handed to the activity's EXIT_DIALOG; this scene does not leave
                    // or change anything itself.
                    Constants.defaultContext.showDialogOnUiThread(MainActivity.EXIT_DIALOG);
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    return true;
                }
            }
        }
        // Moves, presses and unmatched releases are reported as unhandled.
        return false;
    }
}

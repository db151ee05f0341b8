/*
 * A slide-in numeric keypad that checks a typed code against a stored one. The constructor builds
 * a dimming rectangle, a keypad sprite parked off-screen, two indicator lights, ten digit buttons
 * and a close button. It registers the buttons as touch areas on the scene. show and hide slide
 * the keypad horizontally over half a second while fading the dimmer, and a shared listener blocks
 * new slides until the current one ends. The owning scene routes touches to processButtonsClick,
 * which collects digits and, on a match, notifies the listener and closes the tab.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.ICodeTabListener;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.StagePosition;
import com.velnenix.doors2016.vo.enums.SoundsEnum;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class CodeTab {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final int RED = 1;
    private static final int GREEN = 2;

    // ===========================================================
    // Fields
    // ===========================================================
    private GameScene scene;
    private TopRoom currentRoom;
    /**
     * isMotion is true while a slide runs, isLocked stops further entry once the code is solved or
     * lock() is called, and isShown tracks the requested open state rather than the finished
     * animation.
     */
    private boolean isMotion, isLocked, isShown;
    private ArrayList<UnseenButton> numbers;
    /**
     * Digits typed so far in the current attempt; it is cleared after a wrong full-length entry.
     */
    private String clickedData;
    private String code;
    private ICodeTabListener listener;
    private Rectangle background;
    /**
     * Peak dimmer opacity: 0.75 leaves the room faintly visible behind the keypad.
     */
    private float backgroundMaxAlpha = 0.75f;

    /**
     * Unscaled stage coordinates; the slide modifiers convert showX and hideX through
     * StagePosition.applyH, and tabY is the fixed keypad top.
     */
    private float showX = 13, hideX = 486, tabY = 33;

    private StageSprite codeBack;
    private StageSprite correctLight, incorrectLight;

    private UnseenButton closeButton;

    private IEntityModifier.IEntityModifierListener motionListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    public CodeTab(GameScene scene, TopRoom currentRoom, ICodeTabListener listener, String code) {
        this.listener = listener;
        this.scene = scene;
        this.currentRoom = currentRoom;

        isMotion = false;
        isLocked = false;
        isShown = false;

        clickedData = "";
        this.code = code;

        // The dimmer covers 480 by 635 stage units and starts fully transparent black, so it is
        // invisible until showBackground fades it in.
        background = new Rectangle(0, 0, StagePosition.applyH(480), StagePosition.applyV(635));
        background.setZIndex(currentRoom.getDepth());
        background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        background.setAlpha(0);
        background.setColor(0, 0, 0);
        scene.attachChild(background);

        // The keypad starts at hideX, so it is off to the side until show slides it in.
        codeBack = new StageSprite(hideX, tabY, 480, 532, currentRoom.getSkin("code/touchpad.png", 512, 1024), currentRoom.getDepth());
        scene.attachChild(codeBack);

        TextureRegion lightTexture = currentRoom.getSkin("code/code_tab_light.png", 128, 128);

        // Both lights are children of the keypad, so they slide with it; each starts at alpha 0
        // and is tinted green or red-orange.
        correctLight = new StageSprite(80, 324, 164, 166, lightTexture, currentRoom.getDepth());
        correctLight.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        correctLight.setColor(0.38431373f, 1f, 0f);
        correctLight.setAlpha(0);
        codeBack.attachChild(correctLight);

        incorrectLight = new StageSprite(283, 324, 164, 166, lightTexture.deepCopy(), currentRoom.getDepth());
        incorrectLight.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        incorrectLight.setColor(1f, 0.19607843f, 0f);
        incorrectLight.setAlpha(0);
        codeBack.attachChild(incorrectLight);

        // Keys are laid out as a 3 by 3 grid of 1 to 9, with 0 centred beneath; each button's data
        // string is the digit appended on a press.
        numbers = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(124, 136, 76, 62, currentRoom.getDepth(), "1"));
            add(new UnseenButton(214, 136, 76, 62, currentRoom.getDepth(), "2"));
            add(new UnseenButton(304, 136, 76, 62, currentRoom.getDepth(), "3"));
            add(new UnseenButton(124, 211, 76, 62, currentRoom.getDepth(), "4"));
            add(new UnseenButton(214, 211, 76, 62, currentRoom.getDepth(), "5"));
            add(new UnseenButton(304, 211, 76, 62, currentRoom.getDepth(), "6"));
            add(new UnseenButton(124, 285, 76, 62, currentRoom.getDepth(), "7"));
            add(new UnseenButton(214, 285, 76, 62, currentRoom.getDepth(), "8"));
            add(new UnseenButton(304, 285, 76, 62, currentRoom.getDepth(), "9"));
            add(new UnseenButton(214, 360, 76, 62, currentRoom.getDepth(), "0"));
        }};

        // Attaching to the keypad makes the buttons move with it, while registering them on the
        // scene is what lets touches reach them.
        for (UnseenButton btn : numbers) {
            codeBack.attachChild(btn);
            scene.registerTouchArea(btn);
        }

        // The close button is attached to the scene, not the keypad, so it stays in place while
        // the keypad slides.
        closeButton = new UnseenButton(373, 43, 82, 82, currentRoom.getDepth());
        scene.attachChild(closeButton);
        scene.registerTouchArea(closeButton);

        // One listener is shared by both slide directions, so isMotion covers whichever slide is
        // currently running.
        motionListener = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                isMotion = true;
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                isMotion = false;
            }
        };
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void show() {
        // Ignores the request during a slide, after locking, or when already open, so repeated
        // taps never stack slides.
        if (isMotion || isLocked || isShown) return;
        isShown = true;
        showBackground();
        // Clearing first removes any leftover slide modifier so only the new one moves the sprite.
        codeBack.clearEntityModifiers();
        codeBack.registerEntityModifier(new MoveXModifier(0.5f, StagePosition.applyH(hideX), StagePosition.applyH(showX), motionListener));
        SoundsEnum.playSound(SoundsEnum.CLICK);
    }

    public void hide() {
        // Unlike show, hide ignores isLocked, so a solved tab can still close itself from
        // showCorrectLight.
        if (isMotion || !isShown) return;
        isShown = false;
        hideBackground();
        codeBack.clearEntityModifiers();
        codeBack.registerEntityModifier(new MoveXModifier(0.5f, StagePosition.applyH(showX), StagePosition.applyH(hideX), motionListener));
    }

    public boolean isTabShown() {
        return isShown;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Same value as isTabShown; it turns true as soon as show starts, before the slide finishes.
     */
    public boolean isVisible() {
        return isShown;
    }

    public void lock() {
        isLocked = true;
    }

    /**
     * Returns true when the touch hit a digit or the close button and was handled. It returns
     * false when the tab is closed, locked, or the touch missed every control.
     */
    public boolean processButtonsClick(TouchEvent touchEvent, Scene.ITouchArea touchArea) {
        if (!isVisible() || isLocked) return false;
        // With an empty code, every touch returns false, including a touch on the close button.
        if (code.length() > 0) {
            for (UnseenButton btn : numbers) {
                if (btn.equals(touchArea)) {
                    clickedData += btn.getData();
                    // The check runs only once the entry reaches the code length. For code "123",
                    // presses 1, 2, 3 give a match and lock the tab. Presses 1, 2, 4 give "124",
                    // which clears the entry and flashes red.
                    if (clickedData.length() > 0 && clickedData.length() == code.length()) {
                        if (clickedData.equals(code)) {
                            showCorrectLight();
                            isLocked = true;
                            SoundsEnum.playSound(SoundsEnum.SUCCESS);
                        } else {
                            clickedData = "";
                            showIncorrectLight();
                            SoundsEnum.playSound(SoundsEnum.FAIL);
                        }
                    }
                    // The click sound plays on every digit press, even right after the success or
                    // fail sound.
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    return true;
                }
            }
            // The close button is checked only after no digit matched.
            if (closeButton.equals(touchArea)) {
                SoundsEnum.playSound(SoundsEnum.CLICK);
                hide();
                return true;
            }
        }
        return false;
    }

    /**
     * The green light is not faded back out, so it stays lit after success.
     */
    private void showCorrectLight() {
        correctLight.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(.2f, 0, 1),
                        new DelayModifier(.5f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                // The listener is told about success before the slide back starts,
                                // after 0.2 s of fade-in and 0.5 s of delay.
                                listener.onCodeVerified();
                                hide();
                            }
                        }))
        );

    }

    private void showIncorrectLight() {
        // Clearing first restarts the flash cleanly if wrong codes are entered in quick
        // succession; the flash lasts 0.2 + 0.5 + 0.2 = 0.9 s.
        incorrectLight.clearEntityModifiers();
        incorrectLight.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(.2f, 0, 1), new DelayModifier(.5f), new AlphaModifier(.2f, 1, 0)));

    }

    private void showBackground() {
        background.clearEntityModifiers();
        // Fading from the current alpha lets a show interrupt a half-finished hide without a
        // visible jump.
        background.registerEntityModifier(new AlphaModifier(0.5f, background.getAlpha(), backgroundMaxAlpha));
    }

    private void hideBackground() {
        background.clearEntityModifiers();
        background.registerEntityModifier(new AlphaModifier(0.5f, background.getAlpha(), 0));
    }
}

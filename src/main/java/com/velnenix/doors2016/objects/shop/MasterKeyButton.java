/*
 * Master-key button group made of an invisible tap area, a counter label, a pulsing light sprite
 * and an overlay marking the key as unavailable. setVisibleState switches between the available
 * look and the overlay, and contains reports hits only while the overlay is hidden.
 */
package com.velnenix.doors2016.objects.shop;

import android.opengl.GLES10;

import com.velnenix.doors2016.objects.Label;
import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.objects.UnseenButton;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.enums.FontsEnum;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class MasterKeyButton extends Entity implements Scene.ITouchArea {
    /**
     * Tap area of 81 by 62 at the group's origin; the other pieces are placed around it.
     */
    private UnseenButton btn = new UnseenButton(0,0,81,62, 10);

    private StageSprite skip_unavailable;
    private StageSprite light;
    private Label counter;

    public MasterKeyButton(TopRoom room) {
        // Initializing button:
        this.attachChild(btn);

        // Initializing label with counter.
        counter = new Label(22, 25, FontsEnum.AC_WHITE,"\u221E", HorizontalAlign.CENTER, VerticalAlign.CENTER, 3);
        counter.setScale(0.75f);
        this.attachChild(counter);

        // Initializing "Light" sprite:
        light = new StageSprite(-45, -65, 200, 200, room.getSkin("code/code_tab_light.png", 128, 128), 4);
        light.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        // Starts transparent; only the looping modifier below brings it in.
        light.setAlpha(0);
        this.attachChild(light);

        skip_unavailable = new StageSprite(31, 12, 48, 48, room.getSkin("skip_unavailable.png", 64, 64), 5);
        this.attachChild(skip_unavailable);

        // Each cycle waits 10 s, then blinks three times with 0.5 s fades in and out, 13 s in all,
        // and repeats forever, also while the light is hidden.
        light.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(
                        new DelayModifier(10),
                        new AlphaModifier(0.5f, 0, 1),
                        new AlphaModifier(0.5f, 1, 0),
                        new AlphaModifier(0.5f, 0, 1),
                        new AlphaModifier(0.5f, 1, 0),
                        new AlphaModifier(0.5f, 0, 1),
                        new AlphaModifier(0.5f, 1, 0)
                )
        ));
    }

    public void setKeysCounter(int number) {
        counter.setText("\u221E");
    }

    @Override
    public boolean contains(float pX, float pY) {
        // While the overlay shows, the button reports no hit, so taps on it are ignored.
        return skip_unavailable.isVisible() ? false : btn.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /**
     * true shows light and counter and hides the overlay, making the button tappable; false does
     * the reverse.
     */
    public void setVisibleState(boolean isVisible) {
        light.setVisible(isVisible);
        counter.setVisible(isVisible);
        skip_unavailable.setVisible(!isVisible);
    }
}

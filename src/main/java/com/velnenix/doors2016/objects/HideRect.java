/*
 * A black rectangle at stage-scaled coordinates that can dim an area. show fades it from 0 to
 * darkValue over one second, and hide fades it back to 0. An optional data string travels with it
 * as a tag.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;

public class HideRect extends Rectangle{

    private String data;
    private boolean isShown;
    /**
     * Target alpha for show, 0.5 by default; change it before calling show so both fades use the
     * new value.
     */
    private float darkValue;

    public HideRect(float pX, float pY, float pWidth, float pHeight, int depth) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        setColor(0, 0, 0);
        setAlpha(0);
        setZIndex(depth);
        data = "";
        darkValue = 0.5f;
        isShown = false;
    }

    public HideRect(float pX, float pY, float pWidth, float pHeight, int depth, String data) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        setColor(0, 0, 0);
        setAlpha(0);
        setZIndex(depth);
        this.data = data;
        darkValue = 0.5f;
        isShown = false;
    }

    public String getData() {
        return data;
    }

    public void show() {
        // The fade always starts from 0, and isShown is set at once rather than when the fade
        // ends.
        registerEntityModifier(new AlphaModifier(1, 0, darkValue));
        isShown = true;
    }

    public void hide() {
        // Hide starts from darkValue whenever any alpha remains, and does nothing visible if the
        // rectangle is already transparent.
        if (getAlpha() > 0)
            registerEntityModifier(new AlphaModifier(1, darkValue, 0));
        isShown = false;
    }

    public void setDarkValue(float darkValue) {
        this.darkValue = darkValue;
    }

    public boolean isShown() {
        return isShown;
    }
}

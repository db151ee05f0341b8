/*
 * Invisible rectangular hit area for touch handling: it places itself through StagePosition, keeps
 * an offset between the touch point and its top-left corner so it can follow a finger, and holds a
 * selection flag and an optional string payload for the caller. setShift (or setShiftX and
 * setShiftY) is meant to run on the touch that starts a drag, before drag is called with later
 * touch positions.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

//---------------------------------------------------------------------
// КЛАСС НЕВИДИМОЙ КНОПКИ ДЛЯ ОБРАБОТКИ КАСАНИЙ
//---------------------------------------------------------------------

public class UnseenButton extends Rectangle
{
    /**
     * Distance from the left edge to the touch point captured by setShiftX; drag subtracts it so
     * the button keeps the same grip under the finger.
     */
    private float shiftX;
    private float shiftY;
    private boolean isSelected;
    private String data;

    // ---------------------------------------------------------------------
    // КОНСТРУКТОР
    // ---------------------------------------------------------------------

    public UnseenButton(float pX, float pY, float pWidth, float pHeight, int pZIndex){
        // Position passes through applyH for x and width and applyV for y and height before
        // reaching Rectangle, so the arguments are stage coordinates rather than final scene
        // values.
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        setZIndex(pZIndex);
        // Hidden so that only its bounds matter, never its drawing.
        this.setVisible(false);
        isSelected = false;
    }

    public UnseenButton(float pX, float pY, float pWidth, float pHeight, int pZIndex, String pData){
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        setZIndex(pZIndex);
        this.setVisible(false);
        data = pData;
        isSelected = false;
    }

    // ---------------------------------------------------------------------
    // SETTERS / GETTERS
    // ---------------------------------------------------------------------

    public void setShiftX(float value){
        // Example: a button at x = 100 touched at x = 130 gets a shift of 30.
        shiftX = value - this.getX();
    }

    public void setShiftY(float value){
        shiftY = value - this.getY();
    }

    public float getShiftX(){
        return shiftX;
    }

    public float getShiftY(){
        return shiftY;
    }

    // ---------------------------------------------------------------------
    // UTILS
    // ---------------------------------------------------------------------

    public void drag(float pX, float pY){
        // Both coordinates positive moves freely; a zero on one axis keeps that axis where it is;
        // any negative value, or both zero, leaves the button unmoved. Continuing the example,
        // drag(200, y) puts the left edge at 170.
        if (pX > 0 && pY > 0){
            this.setPosition(pX - shiftX, pY - shiftY);
        } else {
            if (pX == 0 && pY > 0){
                this.setPosition(this.getX(), pY - shiftY);
            } else if (pX > 0 && pY == 0){
                this.setPosition(pX - shiftX, this.getY());
            }
        }
    }

    public void setShift(TouchEvent pTouchEvent){
        this.setShiftX(pTouchEvent.getX());
        this.setShiftY(pTouchEvent.getY());
    }

    public float getCenterX(){
        return getX() + getWidth() / 2;
    }

    public float getCenterY(){
        return getY() + getHeight() / 2;
    }

    // ---------------------------------------------------------------------
    // SELECTION
    // ---------------------------------------------------------------------

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Sprite placed and sized in stage units mapped through StagePosition. It carries a selected flag,
 * an Integer value that starts at -1, a data string and a hidden flag. Dragging keeps the grab
 * offset: setShift records where the touch fell relative to the top-left corner, and drag,
 * getNextX and getNextY subtract that offset from later touch points. It also offers fades, a
 * one-second horizontal slide and stepwise rotation.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StageSprite extends Sprite {
	private float shiftX;
	private float shiftY;
    private String objData = "";
    private Integer value = -1;
    private boolean hideStatus = false;

    private boolean selected = false;
    private float rotationStep = 90.0f;

	public StageSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
		this.setZIndex(zIndex);
	}

	/**
	 * Same as the constructor above, plus a starting rotation.
	 */
	public StageSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, int zIndex, final float rotate) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
		this.setZIndex(zIndex);
		this.setRotation(rotate);
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

    public Integer getValue() {
        return value;
    }

    public StageSprite setValue(Integer value) {
        this.value = value;
        return this;
    }

    public String getObjData() {
        return objData;
    }

    public StageSprite setObjData(String objData) {
        this.objData = objData;
        return this;
    }

    public void hide() {
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		IEntityModifier fadeOut = new AlphaModifier(1.0f, 1.0f,  0.0f);
		fadeOut.setRemoveWhenFinished(true);

		this.registerEntityModifier(fadeOut);

        // hideStatus changes at once, not when the one-second fade ends.
        hideStatus = true;
	}

	public void show() {
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		IEntityModifier fadeIn = new AlphaModifier(1.0f, 0.0f,  1.0f);
		fadeIn.setRemoveWhenFinished(true);

		this.registerEntityModifier(fadeIn);

        hideStatus = false;
	}

    public boolean isHide() {
        return hideStatus;
    }

	public void moveXTo(float targetX) {
		this.registerEntityModifier(new MoveXModifier(1.0f, getX(), targetX));
	}
	
	public void setShiftX(final float pTouchX) {
        // Offset of the touch from the sprite's left edge. It must be set before drag for the
        // sprite to stay under the finger.
        shiftX = pTouchX - getX();
	}

	public void setShiftY(final float pTouchY) {
        shiftY = pTouchY - getY();
	}
	
	/**
	 * Example: a sprite at (100, 250) touched at (120, 300) stores the shift (20, 50), and a drag
	 * to (200, 400) places it at (180, 350). A zero coordinate keeps that axis unchanged; negative
	 * values, or both coordinates zero, leave the sprite where it is.
	 */
	public void drag(float x, float y) {
		if(x > 0 && y > 0) {
			setPosition(x - shiftX, y - shiftY);
		} else if(x == 0 && y > 0) {
			setPosition(getX(), y - shiftY);
		} else if(x > 0 && y == 0) {
			setPosition(x - shiftX, getY());
		}
	}
	
	public void setShift(TouchEvent pSceneTouchEvent) {
		setShiftX(pSceneTouchEvent.getX());
		setShiftY(pSceneTouchEvent.getY());
	}

	public void rotate() {
		// Follows the same wrap rule as StageObject.rotate: only a sum of exactly 360 resets the
		// rotation to 0.
		this.setRotation((this.getRotation() + rotationStep == 360) ? 0 : (this.getRotation() + rotationStep));
	}
	
	public float getCenterX() {
		return getX() + getWidth() / 2;
	}
	
	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
	
	public float getNextX(float x) {
		return x - shiftX;
	}
	
	public float getNextY(float y) {
		return y - shiftY;
	}

    public float getRotationStep() {
        return rotationStep;
    }

    public void setRotationStep(float rotationStep) {
        this.rotationStep = rotationStep;
    }

}

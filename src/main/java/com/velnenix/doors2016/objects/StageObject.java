/*
 * Animated sprite built from a tiled region, showing a chosen tile at a given z index. It holds
 * state read by game logic: a selected flag, an integer value, a data string and a hidden flag. It
 * also offers fades, timed moves and stepwise rotation.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StageObject extends AnimatedSprite {

	private boolean selected = false;
    private float rotationStep = 90.0f;
    private int value;
    private String objData;
    private boolean hideStatus;

    /**
     * The tile size is given and mapped through StagePosition. This constructor leaves objData
     * null.
     */
    public StageObject(final float pX, final float pY, final float pTileWidth, final float pTileHeight,
                       final TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTileWidth), StagePosition.applyV(pTileHeight), pTiledTextureRegion);

        setCurrentTileIndex(frame);
        setZIndex(zIndex);
    }

	public StageObject(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, int frame, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), pTiledTextureRegion);

        setCurrentTileIndex(frame);
        setZIndex(zIndex);
        objData = "";
        hideStatus = false;

        // The size comes from the texture region and is then mapped through StagePosition.
        setSize(StagePosition.applyH(getWidth()), StagePosition.applyV(getHeight()));
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getValue() {
		return value;
	}

	public StageObject setValue(int value) {
		this.value = value;
		return this;
	}

    public String getObjData() {
        return objData;
    }

    public StageObject setObjData(String objData) {
        this.objData = objData;
        return this;
    }

    public void hide() {
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		IEntityModifier fadeOut = new AlphaModifier(1.0f, 1.0f,  0.0f);
		fadeOut.setRemoveWhenFinished(true);

		this.registerEntityModifier(fadeOut);

        // The flag changes at once, not when the one-second fade from alpha 1 to 0 ends.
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

	public void moveTo(float targetX, float targetY, float time) {
		// Moves from the current position to the target over time seconds.
		this.registerEntityModifier(new MoveModifier(time, getX(), targetX, getY(), targetY));
	}

    public void rotate() {
        // Wraps to 0 only when the sum equals 360 exactly. A step of 90 from 270 gives 0, but a
        // step of 100 from 300 gives 400.
        this.setRotation((this.getRotation() + rotationStep == 360) ? 0 : (this.getRotation() + rotationStep));
    }

    public float getCenterX() {
        return getX() + getWidth() / 2;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2;
    }

    public float getRotationStep() {
        return rotationStep;
    }

    public void setRotationStep(float rotationStep) {
        this.rotationStep = rotationStep;
    }

}

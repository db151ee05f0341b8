/*
 * A door sprite that opens by fading to transparent over one second. Position and size are scaled
 * through StagePosition, and the size comes from the texture region. Two flags track whether the
 * fade is running and whether it has finished.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Door extends Sprite {
    /**
     * doorOpen becomes true only when the fade ends, or when it is set directly through
     * setDoorOpen.
     */
    private boolean doorOpen = false;
    private boolean doorOpenInProcess = false;

    public Door(float pX, float pY, TextureRegion pTextureRegion, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pTextureRegion.getWidth()), StagePosition.applyV(pTextureRegion.getHeight()), pTextureRegion);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setZIndex(zIndex);
    }

    public void openDoor() {
        // Skips re-registering the fade while one is running or after the door has opened.
        if (doorOpenInProcess) return;
        if (doorOpen) return;
        // The fade starts from the current alpha, and the loop count of 1 runs it just once.
        registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1, getAlpha(), 0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                doorOpenInProcess = true;
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                doorOpen = true;
                doorOpenInProcess = false;
            }
        }), 1));
    }

    /**
     * Sets the flag without animating, so the sprite keeps its current alpha.
     */
    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    public boolean isOpen() {
        return doorOpen;
    }

    public boolean isDoorOpenInProcess() {
        return doorOpenInProcess;
    }
}

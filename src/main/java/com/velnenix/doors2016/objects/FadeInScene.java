/*
 * A full-camera black overlay that fades in over one second to end a level. When the fade
 * finishes, the given room's textures are unloaded and the shared completion flag is raised.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeInScene extends Rectangle {

    private boolean isInProcess;

    public FadeInScene(final TopRoom currentRoom) {
        super(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        // A very high z-index keeps the overlay above room content once the parent sorts its
        // children.
        setZIndex(100000);
        setColor(0, 0, 0);
        setAlpha(0);
        registerEntityModifier(new AlphaModifier(1, 0, 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                // Textures are unloaded only after the screen is fully black, and the level is
                // flagged complete after that.
                currentRoom.unloadTextures();
                Constants.isLevelComplete = true;
            }
        }));
    }
}

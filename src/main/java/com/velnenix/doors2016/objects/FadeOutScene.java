/*
 * A stage-sized black overlay that starts opaque and fades to transparent over one second,
 * revealing the scene beneath. Its listener callbacks take no action.
 */
package com.velnenix.doors2016.objects;

import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeOutScene extends Rectangle {
    public FadeOutScene() {
        super(0, 0, Constants.STAGE_WIDTH, Constants.STAGE_HEIGHT);
        // The z-index of 10000 places it above ordinarily layered entities; sortChildren here
        // orders this rectangle's own children, not its siblings.
        setZIndex(10000);
        sortChildren();
        setColor(0, 0, 0);
        setAlpha(1f);
        registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }
        }));
    }
}

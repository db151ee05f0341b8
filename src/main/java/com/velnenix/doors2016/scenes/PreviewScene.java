/*
 * Splash screen. A full-screen sprite starts fully transparent, waits 0.25 s, and calls show() as
 * a 3 s hold begins. When the hold ends, it fades alpha from 1 to 0 over 1 s, then switches to the
 * main menu, about 4.25 s after construction.
 */
package com.velnenix.doors2016.scenes;

import com.velnenix.doors2016.objects.StageSprite;
import com.velnenix.doors2016.vo.Constants;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

public class PreviewScene extends Scene {

    private boolean isMenuLoaded = false;

    StageSprite previewSprite;

    public PreviewScene() {
        super();
        previewSprite = new StageSprite(0, 0, 480, 800, TexturesEnum.PREVIEW_VELNENIX_GAMES.getTextureRegion(), getZIndex());

        // Standard alpha blending, so the later alpha changes render as transparency over the
        // background rather than as a solid image.
        previewSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Starts invisible until show() runs at the start of the 3 s delay.
        previewSprite.setAlpha(0.0f);

        previewSprite.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.25f),
                new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        previewSprite.show();
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
                        // The fade is registered from the hold's finish callback rather than added
                        // to the sequence, so it begins only after the full 3 s hold.
                        previewSprite.registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
                                // The scene swap waits until the fade reaches alpha 0, so the menu
                                // never appears over a half-visible splash.
                                Constants.sceneManager.setMainMenuScreen();
                            }
                        }));
                    }
                })
        ));

        attachChild(previewSprite);
    }
}

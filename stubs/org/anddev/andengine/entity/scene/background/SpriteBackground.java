// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a background showing one sprite.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {
    private final BaseSprite sprite;

    public SpriteBackground(BaseSprite sprite) {
        this.sprite = sprite;
    }
}

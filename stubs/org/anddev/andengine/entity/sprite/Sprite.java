// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a sprite of one texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseSprite {
    public Sprite(float x, float y, TextureRegion region) {
        this(x, y, region.getWidth(), region.getHeight(), region);
    }

    public Sprite(float x, float y, float w, float h, TextureRegion region) {
        super(x, y, w, h, region);
    }
}

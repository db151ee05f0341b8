// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a shape showing a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseSprite extends Shape {
    protected final TextureRegion textureRegion;

    public BaseSprite(float x, float y, float w, float h, TextureRegion region) {
        super(x, y, w, h);
        textureRegion = region;
    }
}

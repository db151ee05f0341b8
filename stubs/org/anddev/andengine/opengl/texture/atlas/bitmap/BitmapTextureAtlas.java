// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a texture atlas of a given size.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;

    public BitmapTextureAtlas(int width, int height, TextureOptions options) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getWidth() { return mWidth; }

    @Override
    public int getHeight() { return mHeight; }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a rectangle of a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TextureRegion {
    protected final ITexture texture;
    protected final int x, y, width, height;

    public TextureRegion(ITexture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public ITexture getTexture() { return texture; }

    public TextureRegion deepCopy() {
        return new TextureRegion(texture, x, y, width, height);
    }
}

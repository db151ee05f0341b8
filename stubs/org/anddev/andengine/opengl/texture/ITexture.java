// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a texture of some pixel size.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
    int getWidth();
    int getHeight();
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a plain colour background.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
    private final float red, green, blue;

    public ColorBackground(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }
}

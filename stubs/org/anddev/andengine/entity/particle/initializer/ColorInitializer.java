// Stand-in for the AndEngine GLES1 API (no GL, no drawing): gives each particle a colour.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
    public final float red, green, blue;

    public ColorInitializer(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}

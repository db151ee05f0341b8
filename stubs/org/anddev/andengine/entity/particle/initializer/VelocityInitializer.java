// Stand-in for the AndEngine GLES1 API (no GL, no drawing): gives each particle a velocity in a range.
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {
    public final float minVX, maxVX, minVY, maxVY;

    public VelocityInitializer(float minVX, float maxVX, float minVY, float maxVY) {
        this.minVX = minVX;
        this.maxVX = maxVX;
        this.minVY = minVY;
        this.maxVY = maxVY;
    }
}

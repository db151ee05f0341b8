// Stand-in for the AndEngine GLES1 API (no GL, no drawing): rotates a particle between two times.
package org.anddev.andengine.entity.particle.modifier;

public class RotationModifier implements IParticleModifier {
    public final float fromTime, toTime, fromRotation, toRotation;

    public RotationModifier(float fromTime, float toTime, float fromRotation, float toRotation) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): fades a particle's colour between two times.
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
    public final float fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue;

    public ColorModifier(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromRed = fromRed;
        this.toRed = toRed;
        this.fromGreen = fromGreen;
        this.toGreen = toGreen;
        this.fromBlue = fromBlue;
        this.toBlue = toBlue;
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): scales a particle between two times.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
    public final float fromTime, toTime, fromScale, toScale;

    public ScaleModifier(float fromTime, float toTime, float fromScale, float toScale) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromScale = fromScale;
        this.toScale = toScale;
    }
}

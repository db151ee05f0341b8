// Stand-in for the AndEngine GLES1 API (no GL, no drawing): emits particles from one point.
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    public final float x, y;

    public PointParticleEmitter(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

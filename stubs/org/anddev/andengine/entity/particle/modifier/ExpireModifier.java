// Stand-in for the AndEngine GLES1 API (no GL, no drawing): ends a particle's life after a time.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
    public final float lifeTime;

    public ExpireModifier(float lifeTime) { this.lifeTime = lifeTime; }
}

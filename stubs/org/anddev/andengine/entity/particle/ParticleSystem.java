// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a particle system that only holds its emitter, rates, initializers and modifiers.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Nothing here ever spawns or moves a particle, whereas AndEngine's update emits them at a rate
 * between minRate and maxRate, capped at maxParticles.
 */
public class ParticleSystem extends Entity {
    public final PointParticleEmitter emitter;
    public final float minRate, maxRate;
    public final int maxParticles;
    public final TextureRegion textureRegion;
    public final List<IParticleInitializer> initializers = new ArrayList<>();
    public final List<IParticleModifier> modifiers = new ArrayList<>();

    public ParticleSystem(PointParticleEmitter emitter, float minRate, float maxRate, int maxParticles, TextureRegion textureRegion) {
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxParticles = maxParticles;
        this.textureRegion = textureRegion;
    }

    public void addParticleInitializer(IParticleInitializer initializer) { initializers.add(initializer); }

    public void addParticleModifier(IParticleModifier modifier) { modifiers.add(modifier); }
}

/*
 * Builds a particle effect for a given texture. A point emitter at a fixed position feeds the
 * particle system. Initializers set each particle's start velocity, colour and lifetime, and
 * modifiers change its colour, rotation and scale over time.
 */
package com.velnenix.doors2016.utils;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Effects {

	public static ParticleSystem createParticleSystem(
			TextureRegion waterDropTextureRegion) {
		// particle system
		PointParticleEmitter pointParticleEmitter = new PointParticleEmitter(
				200f, 300f);
		// Rate bounds are 10 and 4 particles per second, with at most 100 particles alive at once.
		ParticleSystem particleSystem = new ParticleSystem(pointParticleEmitter, 10f, 4f, 100,
				waterDropTextureRegion);

		// Horizontal speed is random in -10..10 and vertical speed is fixed at -40, so particles
		// spread sideways as they rise.
		VelocityInitializer velocityInitializer = new VelocityInitializer(-10f, 10f, -40f, -40f);
		particleSystem.addParticleInitializer(velocityInitializer);

		particleSystem.addParticleInitializer(new ColorInitializer(1f, 0.3f,
				0.3f)); // initial red
		particleSystem.addParticleModifier(new ColorModifier(0f, 5f, 1, 0.2f,
				0.3f, 0, 0.3f, 1)); // red

		particleSystem.addParticleModifier(new RotationModifier(0f, 5f, 0, 180));
		particleSystem.addParticleModifier(new ScaleModifier(0f, 5f, 0.3f, 1f));
		// Particles expire after 3 s, before the 5 s modifiers end: at expiry, rotation has
		// reached 108 degrees and scale 0.72.
		particleSystem.addParticleInitializer( new ExpireModifier(3f));

		return particleSystem;
	}
}

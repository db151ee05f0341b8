// Stand-in for the AndEngine GLES1 API (no GL, no drawing): changes each particle over its life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer { }

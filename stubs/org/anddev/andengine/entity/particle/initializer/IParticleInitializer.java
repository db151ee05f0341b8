// Stand-in for the AndEngine GLES1 API (no GL, no drawing): sets up each new particle.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer { }

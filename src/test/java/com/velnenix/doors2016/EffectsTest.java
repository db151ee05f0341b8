/*
 * Checks the particle system built by Effects.createParticleSystem without starting the game. The
 * system must keep the given texture region, cap particles at 100, and hold three initializers and
 * three modifiers in a fixed order.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.utils.Effects;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class EffectsTest {
    @Test
    public void buildsTheConfiguredParticleSystem() {
        // A 32x32 region over a bare atlas is enough, because only the region's identity is
        // checked.
        TextureRegion drop = new TextureRegion(new BitmapTextureAtlas(32, 32, TextureOptions.DEFAULT), 0, 0, 32, 32);
        ParticleSystem system = Effects.createParticleSystem(drop);
        assertSame(drop, system.textureRegion);
        assertEquals(100, system.maxParticles);
        // The indexed checks below pin the order in which the setup adds the parts, not only their
        // kinds.
        assertEquals(3, system.initializers.size());
        assertTrue(system.initializers.get(0) instanceof VelocityInitializer);
        assertTrue(system.initializers.get(1) instanceof ColorInitializer);
        // ExpireModifier is expected among the initializers, not the modifiers, so moving it would
        // fail here.
        assertTrue(system.initializers.get(2) instanceof ExpireModifier);
        assertEquals(3, system.modifiers.size());
        assertTrue(system.modifiers.get(0) instanceof ColorModifier);
        assertTrue(system.modifiers.get(1) instanceof RotationModifier);
        assertTrue(system.modifiers.get(2) instanceof ScaleModifier);
    }
}

package com.velnenix.doors2016.objects;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Places a sprite at the origin using the given texture region at its native size.
 */
public class FloorSide extends Sprite {
	public FloorSide(int sideIndex, TextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion);
	}
}

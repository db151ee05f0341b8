// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a sprite of a tiled region (tile state kept in the region), optionally animated.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
    private long frameMs;
    private float elapsedMs;

    public AnimatedSprite(float x, float y, TiledTextureRegion region) {
        this(x, y, region.getTileWidth(), region.getTileHeight(), region);
    }

    public AnimatedSprite(float x, float y, float w, float h, TiledTextureRegion region) {
        super(x, y, w, h, region);
    }

    private TiledTextureRegion tiles() { return (TiledTextureRegion) textureRegion; }

    public void setCurrentTileIndex(int i) { tiles().setCurrentTileIndex(i); }
    public int getCurrentTileIndex() { return tiles().getCurrentTileIndex(); }
    public void nextTile() { tiles().nextTile(); }

    public AnimatedSprite animate(long frameMs) {
        this.frameMs = frameMs;
        elapsedMs = 0;
        return this;
    }

    @Override
    public void onManagedUpdate(float dt) {
        if (frameMs > 0) {
            for (elapsedMs += dt * 1000; elapsedMs >= frameMs; elapsedMs -= frameMs) nextTile();
        }
        super.onManagedUpdate(dt);
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a region split into cols x rows tiles, with a current tile.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * Tile index and vertical flip are only stored here, unlike AndEngine, where changing them updates
 * the region's texture coordinates.
 */
public class TiledTextureRegion extends TextureRegion {
    private final int cols, rows;
    private int tile;
    private boolean flippedVertical;

    public TiledTextureRegion(ITexture texture, int x, int y, int width, int height, int cols, int rows) {
        super(texture, x, y, width, height);
        this.cols = cols;
        this.rows = rows;
    }

    public int getTileCount() { return cols * rows; }
    public int getTileWidth() { return width / cols; }
    public int getTileHeight() { return height / rows; }
    public int getCurrentTileIndex() { return tile; }
    public void setCurrentTileIndex(int i) { tile = i; }
    public void nextTile() { tile = (tile + 1) % getTileCount(); }
    public void setFlippedVertical(boolean f) { flippedVertical = f; }

    @Override
    public TiledTextureRegion deepCopy() {
        TiledTextureRegion r = new TiledTextureRegion(texture, x, y, width, height, cols, rows);
        r.tile = tile;
        r.flippedVertical = flippedVertical;
        return r;
    }
}

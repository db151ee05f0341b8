/*
 * Builds AndEngine texture regions from image assets. Each call makes its own atlas of the given
 * size, places the image at its top-left corner, loads that atlas through the default engine's
 * texture manager and returns the region, so Constants.defaultContext and Constants.defaultEngine
 * must be set first.
 */
package com.velnenix.doors2016.vo.factories;

import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureFactory {

    static BitmapTextureAtlas mTexture2;

    /**
     * The colls and rows values split the image into equal tiles, so a 256x64 sheet with 4 columns
     * and 1 row yields four 64x64 frames.
     */
    public static TiledTextureRegion getTiledTexture(final String textureName, int W, int H, int colls, int rows)
    {
        try {
            // The base path is a static setting of the region factory, so it is reset on every
            // call before the asset name is resolved.
            BitmapTextureAtlasTextureRegionFactory
                    .setAssetBasePath(Constants.ASSETS_PLACEMENT);
            final BitmapTextureAtlas mTexture = new BitmapTextureAtlas(W, H, TextureOptions.BILINEAR);
            final TiledTextureRegion result = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, textureName, 0, 0,colls,rows);
            Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
            return result;
        } catch (final Exception e) {
            // Any exception from these steps is rethrown unchecked, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }
    public static TextureRegion getTexture(final String textureName, int W, int H)
    {
        try {
            BitmapTextureAtlasTextureRegionFactory
                    .setAssetBasePath(Constants.ASSETS_PLACEMENT);
            // Single images use premultiplied-alpha bilinear filtering, unlike the plain bilinear
            // option used for tiled sheets.
            final BitmapTextureAtlas mTexture = new BitmapTextureAtlas(W, H, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            final TextureRegion result = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, Constants.defaultContext, textureName, 0, 0);
            Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
            return result;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }



}

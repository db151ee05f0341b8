// Stand-in for the AndEngine GLES1 API (no GL, no drawing): makes regions of an asset image's own size in an atlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Reads only the asset image's bounds and checks the fit, so a region gets the image's size but no
 * pixels enter the atlas, unlike AndEngine, which adds the image to the atlas as a source for its
 * texture.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sBasePath = "";

    public static void setAssetBasePath(String path) { sBasePath = path; }

    public static void reset() { sBasePath = ""; }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        BitmapFactory.Options o = bounds(atlas, context, name, x, y);
        return new TextureRegion(atlas, x, y, o.outWidth, o.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y, int cols, int rows) {
        BitmapFactory.Options o = bounds(atlas, context, name, x, y);
        return new TiledTextureRegion(atlas, x, y, o.outWidth, o.outHeight, cols, rows);
    }

    private static BitmapFactory.Options bounds(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(sBasePath + name)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        if (x + o.outWidth > atlas.getWidth() || y + o.outHeight > atlas.getHeight())
            throw new IllegalArgumentException(name + " does not fit the atlas");
        return o;
    }
}

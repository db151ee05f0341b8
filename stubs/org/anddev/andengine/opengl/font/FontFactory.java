// Stand-in for the AndEngine GLES1 API (no GL, no drawing): makes a Font from a TTF asset.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;
import org.anddev.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sBasePath = "";

    public static void setAssetBasePath(String path) { sBasePath = path; }

    public static Font createFromAsset(ITexture texture, Context context, String ttf, float size, boolean antiAlias, int color) {
        return new Font(texture, Typeface.createFromAsset(context.getAssets(), sBasePath + ttf), size, antiAlias, color);
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a typeface at a size, measured with android.graphics.Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import org.anddev.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture texture;
    private final Paint paint = new Paint();
    private final float size;

    public Font(ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        this.texture = texture;
        this.size = size;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    public float getStringWidth(String s) {
        return paint.measureText(s);
    }

    public float getLineHeight() {
        Paint.FontMetrics m = paint.getFontMetrics();
        float h = m.descent - m.ascent;
        return h > 0 ? h : size;
    }
}

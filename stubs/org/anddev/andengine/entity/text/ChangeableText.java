// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a text whose size follows its lines in the font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Shape {
    private final Font font;
    private final int maxChars;
    private String text;

    public ChangeableText(float x, float y, Font font, String text) {
        this(x, y, font, text, HorizontalAlign.LEFT, text.length());
    }

    /**
     * The align argument is ignored here; AndEngine uses it to place each line within the text's
     * width.
     */
    public ChangeableText(float x, float y, Font font, String text, HorizontalAlign align, int maxChars) {
        super(x, y, 0, 0);
        this.font = font;
        this.maxChars = maxChars;
        applyText(text);
    }

    private void applyText(String t) {
        text = t;
        String[] lines = t.split("\n", -1);
        float w = 0;
        for (String l : lines) w = Math.max(w, font.getStringWidth(l));
        width = w;
        height = lines.length * font.getLineHeight();
    }

    public void setText(String t) { applyText(t); }
    public String getText() { return text; }
    public int getCharactersMaximum() { return maxChars; }
}

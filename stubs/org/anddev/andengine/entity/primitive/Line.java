// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a line segment from (x,y) to (x+width, y+height).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
    private float lineWidth;

    public Line(float x1, float y1, float x2, float y2) {
        this(x1, y1, x2, y2, 1);
    }

    public Line(float x1, float y1, float x2, float y2, float lineWidth) {
        super(x1, y1, x2 - x1, y2 - y1);
        this.lineWidth = lineWidth;
    }

    public void setPosition(float x1, float y1, float x2, float y2) {
        x = x1;
        y = y1;
        width = x2 - x1;
        height = y2 - y1;
    }

    public void setLineWidth(float w) { lineWidth = w; }

    @Override
    public boolean contains(float sx, float sy) { return false; }

    @Override
    protected float[] sceneOutline() {
        float[] a = localToScene(0, 0), b = localToScene(width, height);
        return new float[]{a[0], a[1], b[0], b[1]};
    }
}

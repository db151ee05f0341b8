// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a sized entity that is a touch area and collides.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
    protected float width, height;
    protected int blendSrc, blendDst;

    public Shape(float x, float y, float w, float h) {
        super(x, y);
        width = w;
        height = h;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getWidthScaled() { return width * getScaleX(); }
    public float getHeightScaled() { return height * getScaleY(); }

    public void setSize(float w, float h) {
        width = w;
        height = h;
    }

    public void setWidth(float w) { width = w; }
    public void setHeight(float h) { height = h; }

    public void setBlendFunction(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    @Override
    protected float pivotX() { return width / 2; }

    @Override
    protected float pivotY() { return height / 2; }

    public boolean contains(float sx, float sy) {
        float[] p = convertSceneToLocalCoordinates(sx, sy);
        return p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height;
    }

    public boolean onAreaTouched(TouchEvent e, float localX, float localY) { return false; }

    protected float[] sceneOutline() {
        float[] a = localToScene(0, 0), b = localToScene(width, 0), c = localToScene(width, height), d = localToScene(0, height);
        return new float[]{a[0], a[1], b[0], b[1], c[0], c[1], d[0], d[1]};
    }

    /**
     * This stub compares two rectangles only by the axis-aligned boxes around their scene corners,
     * so rotated shapes can collide here where AndEngine's corner-and-edge check says they do not.
     */
    public boolean collidesWith(Shape o) {
        float[] a = sceneOutline(), b = o.sceneOutline();
        if (a.length == 4 && b.length == 4) return cross(b, a[0], a[1]) * cross(b, a[2], a[3]) <= 0 && cross(a, b[0], b[1]) * cross(a, b[2], b[3]) <= 0;
        if (a.length == 4) return segBox(a, box(b));
        if (b.length == 4) return segBox(b, box(a));
        float[] p = box(a), q = box(b);
        return p[0] <= q[2] && q[0] <= p[2] && p[1] <= q[3] && q[1] <= p[3];
    }

    private static double cross(float[] s, float px, float py) {
        return (double) (s[2] - s[0]) * (py - s[1]) - (double) (s[3] - s[1]) * (px - s[0]);
    }

    private static float[] box(float[] pts) {
        float[] r = {pts[0], pts[1], pts[0], pts[1]};
        for (int i = 2; i < pts.length; i += 2) {
            r[0] = Math.min(r[0], pts[i]);
            r[1] = Math.min(r[1], pts[i + 1]);
            r[2] = Math.max(r[2], pts[i]);
            r[3] = Math.max(r[3], pts[i + 1]);
        }
        return r;
    }

    private static boolean segBox(float[] s, float[] r) {
        double t0 = 0, t1 = 1, dx = s[2] - s[0], dy = s[3] - s[1];
        double[] p = {-dx, dx, -dy, dy}, q = {s[0] - r[0], r[2] - s[0], s[1] - r[1], r[3] - s[1]};
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0) return false;
            } else if (p[i] < 0) {
                t0 = Math.max(t0, q[i] / p[i]);
            } else {
                t1 = Math.min(t1, q[i] / p[i]);
            }
        }
        return t0 <= t1;
    }
}

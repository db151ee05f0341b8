// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a node with transform, colour, children and modifiers.
package org.anddev.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.anddev.andengine.entity.modifier.EntityModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    protected float x, y;
    private final float initX, initY;
    private float scaleX = 1, scaleY = 1, rotation, red = 1, green = 1, blue = 1, alpha = 1;
    private float scx = Float.NaN, scy = Float.NaN, rcx = Float.NaN, rcy = Float.NaN;
    private boolean visible = true;
    private int zIndex;
    private Object userData;
    private Entity parent;
    private final List<IEntity> children = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> modifiers = new CopyOnWriteArrayList<>();

    public Entity() {
        this(0, 0);
    }

    public Entity(float x, float y) {
        this.x = initX = x;
        this.y = initY = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(IEntity other) {
        setPosition(other.getX(), other.getY());
    }

    public void setInitialPosition() {
        x = initX;
        y = initY;
    }

    public void setScale(float s) { scaleX = scaleY = s; }
    public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScaleCenter(float cx, float cy) { scx = cx; scy = cy; }
    public void setRotation(float deg) { rotation = deg; }
    public float getRotation() { return rotation; }
    public void setRotationCenter(float cx, float cy) { rcx = cx; rcy = cy; }

    public void setColor(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void setColor(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    public void setAlpha(float a) { alpha = a; }
    public float getAlpha() { return alpha; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isVisible() { return visible; }
    public void setUserData(Object o) { userData = o; }
    public Object getUserData() { return userData; }
    public void setZIndex(int z) { zIndex = z; }
    public int getZIndex() { return zIndex; }

    public void sortChildren() {
        children.sort(Comparator.comparingInt(c -> ((Entity) c).zIndex));
    }

    public void attachChild(IEntity child) {
        ((Entity) child).parent = this;
        children.add(child);
    }

    public boolean detachChild(IEntity child) {
        boolean removed = children.remove(child);
        if (removed) ((Entity) child).parent = null;
        return removed;
    }

    public void detachChildren() {
        for (IEntity c : children) detachChild(c);
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public IEntity getChild(int i) { return children.get(i); }
    public IEntity getFirstChild() { return children.isEmpty() ? null : children.get(0); }
    public int getChildCount() { return children.size(); }

    public void registerEntityModifier(IEntityModifier m) { modifiers.add(m); }
    public void clearEntityModifiers() { modifiers.clear(); }

    public void onManagedUpdate(float dt) {
        for (IEntityModifier m : modifiers) {
            if (modifiers.contains(m) && ((EntityModifier) m).tick(dt, this)) modifiers.remove(m);
        }
        for (int i = 0; i < children.size(); i++) ((Entity) children.get(i)).onManagedUpdate(dt);
    }

    protected float pivotX() { return 0; }
    protected float pivotY() { return 0; }

    private static float or(float v, float d) { return Float.isNaN(v) ? d : v; }

    private float[] toParent(float lx, float ly) {
        double sx = or(scx, pivotX()), sy = or(scy, pivotY()), rx = or(rcx, pivotX()), ry = or(rcy, pivotY());
        double a = Math.toRadians(rotation), c = Math.cos(a), s = Math.sin(a);
        double dx = sx + (lx - sx) * scaleX - rx, dy = sy + (ly - sy) * scaleY - ry;
        return new float[]{(float) (rx + dx * c - dy * s + x), (float) (ry + dx * s + dy * c + y)};
    }

    private float[] toLocal(float px, float py) {
        double sx = or(scx, pivotX()), sy = or(scy, pivotY()), rx = or(rcx, pivotX()), ry = or(rcy, pivotY());
        double a = Math.toRadians(rotation), c = Math.cos(a), s = Math.sin(a);
        double dx = px - x - rx, dy = py - y - ry;
        double qx = rx + dx * c + dy * s, qy = ry - dx * s + dy * c;
        return new float[]{(float) (sx + (qx - sx) / scaleX), (float) (sy + (qy - sy) / scaleY)};
    }

    /**
     * Each call returns a new two-element array, whereas AndEngine's version returns a shared
     * static buffer that the next conversion overwrites.
     */
    public float[] convertSceneToLocalCoordinates(float sx, float sy) {
        float[] p = parent == null ? new float[]{sx, sy} : parent.convertSceneToLocalCoordinates(sx, sy);
        return toLocal(p[0], p[1]);
    }

    protected float[] localToScene(float lx, float ly) {
        float[] p = toParent(lx, ly);
        return parent == null ? p : parent.localToScene(p[0], p[1]);
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the time-driven base of the entity modifiers (from/to over a duration, optional ease).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
    private final float duration;
    protected final float from, to;
    private final IEntityModifierListener listener;
    private final IEaseFunction ease;
    private float elapsed;
    private boolean removeWhenFinished = true, started;
    boolean finished;

    EntityModifier(float duration, float from, float to, IEntityModifierListener listener, IEaseFunction ease) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.listener = listener;
        this.ease = ease;
    }

    public void setRemoveWhenFinished(boolean remove) { removeWhenFinished = remove; }

    public boolean tick(float dt, IEntity item) {
        if (!finished) run(dt, item);
        return finished && removeWhenFinished;
    }

    float run(float dt, IEntity item) {
        if (finished) return dt;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float left = step(dt, item);
        if (left < 0) return 0;
        finished = true;
        if (listener != null) listener.onModifierFinished(this, item);
        return left;
    }

    float step(float dt, IEntity item) {
        elapsed += dt;
        if (elapsed >= duration) {
            apply((Entity) item, 1);
            return elapsed - duration;
        }
        float p = elapsed / duration;
        apply((Entity) item, ease == null ? p : ease.ease(p));
        return -1;
    }

    void apply(Entity e, float p) {
    }

    static float value(float from, float to, float p) {
        return p >= 1 ? to : from + (to - from) * p;
    }

    void reset() {
        elapsed = 0;
        started = finished = false;
    }
}

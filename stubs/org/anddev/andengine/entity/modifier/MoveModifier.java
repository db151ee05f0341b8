// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a move in x and y.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
    private final float fromY, toY;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEntityModifierListener listener) {
        super(duration, fromX, toX, listener, null);
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(Entity e, float p) {
        e.setPosition(value(from, to, p), value(fromY, toY, p));
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a vertical move.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends EntityModifier {
    public MoveYModifier(float duration, float from, float to) {
        super(duration, from, to, null, null);
    }

    public MoveYModifier(float duration, float from, float to, IEntityModifierListener listener) {
        super(duration, from, to, listener, null);
    }

    public MoveYModifier(float duration, float from, float to, IEaseFunction ease) {
        super(duration, from, to, null, ease);
    }

    @Override
    void apply(Entity e, float p) {
        e.setPosition(e.getX(), value(from, to, p));
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a fade.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class AlphaModifier extends EntityModifier {
    public AlphaModifier(float duration, float from, float to) {
        super(duration, from, to, null, null);
    }

    public AlphaModifier(float duration, float from, float to, IEntityModifierListener listener) {
        super(duration, from, to, listener, null);
    }

    @Override
    void apply(Entity e, float p) {
        e.setAlpha(value(from, to, p));
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a rotation in degrees.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {
    public RotationModifier(float duration, float from, float to) {
        super(duration, from, to, null, null);
    }

    public RotationModifier(float duration, float from, float to, IEntityModifierListener listener) {
        super(duration, from, to, listener, null);
    }

    @Override
    void apply(Entity e, float p) {
        e.setRotation(value(from, to, p));
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a pause.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float duration) {
        super(duration, 0, 0, null, null);
    }

    public DelayModifier(float duration, IEntityModifierListener listener) {
        super(duration, 0, 0, listener, null);
    }
}

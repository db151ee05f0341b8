// Stand-in for the AndEngine GLES1 API (no GL, no drawing): runs modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] modifiers;
    private int index;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        this(null, modifiers);
    }

    public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
        super(0, 0, 0, listener, null);
        this.modifiers = modifiers;
    }

    @Override
    float step(float dt, IEntity item) {
        for (; index < modifiers.length; index++) {
            EntityModifier m = (EntityModifier) modifiers[index];
            dt = m.run(dt, item);
            if (!m.finished) return -1;
        }
        return dt;
    }

    @Override
    void reset() {
        super.reset();
        index = 0;
        for (IEntityModifier m : modifiers) ((EntityModifier) m).reset();
    }
}

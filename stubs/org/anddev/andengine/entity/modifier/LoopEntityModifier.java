// Stand-in for the AndEngine GLES1 API (no GL, no drawing): repeats a modifier forever or a number of times.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final EntityModifier modifier;
    private final int count;
    private int done;

    public LoopEntityModifier(IEntityModifier modifier) {
        this(modifier, -1);
    }

    public LoopEntityModifier(IEntityModifier modifier, int count) {
        super(0, 0, 0, null, null);
        this.modifier = (EntityModifier) modifier;
        this.count = count;
    }

    @Override
    float step(float dt, IEntity item) {
        modifier.run(dt, item);
        if (!modifier.finished) return -1;
        if (++done == count) return 0;
        modifier.reset();
        return -1;
    }

    @Override
    void reset() {
        super.reset();
        done = 0;
        modifier.reset();
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the back-in ease curve.
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    public static EaseBackIn getInstance() { return INSTANCE; }

    public float ease(float p) {
        return p * p * (2.70158f * p - 1.70158f);
    }
}

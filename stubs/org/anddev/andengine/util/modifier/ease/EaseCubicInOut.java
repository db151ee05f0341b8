// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the cubic in-out ease curve.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
    private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

    public static EaseCubicInOut getInstance() { return INSTANCE; }

    public float ease(float p) {
        if (p < 0.5f) return 4 * p * p * p;
        float q = 2 - 2 * p;
        return 1 - q * q * q / 2;
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): maps a progress fraction to an eased fraction.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    float ease(float p);
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): resolution policy (no effect).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float width, float height) { }
}

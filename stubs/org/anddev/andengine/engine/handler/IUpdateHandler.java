// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a per-frame update callback.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
    void reset();
}

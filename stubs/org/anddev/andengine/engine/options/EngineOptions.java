// Stand-in for the AndEngine GLES1 API (no GL, no drawing): engine options (touches always run on the update thread).
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation { PORTRAIT }

    public static class TouchOptions {
        public void setRunOnUpdateThread(boolean runOnUpdateThread) { }
    }

    public static class RenderOptions {
        public void disableExtensionVertexBufferObjects() { }
    }

    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy policy, Camera camera) { }

    /**
     * The needsMusic and needsSound flags are ignored here, unlike AndEngine, which stores them.
     */
    public EngineOptions setNeedsMusic(boolean needsMusic) { return this; }

    public EngineOptions setNeedsSound(boolean needsSound) { return this; }

    public TouchOptions getTouchOptions() { return mTouchOptions; }

    public RenderOptions getRenderOptions() { return mRenderOptions; }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the render view (draws nothing); passes its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setEngine(Engine engine) { mEngine = engine; }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mEngine.onTouch(e);
        return true;
    }
}

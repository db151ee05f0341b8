// Stand-in for the AndEngine GLES1 API (no GL, no drawing): multi-touch controller: every pointer's down, move and up become TouchEvents.
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;
import java.util.function.Consumer;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.TouchController;

public class MultiTouchController extends TouchController {
    @Override
    public void onHandleMotionEvent(MotionEvent e, Consumer<TouchEvent> out) {
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> send(e, e.getActionIndex(), TouchEvent.ACTION_DOWN, out);
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> send(e, e.getActionIndex(), TouchEvent.ACTION_UP, out);
            // A cancel becomes an up for every pointer here, whereas AndEngine passes it on as a
            // cancel event.
            case MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                for (int i = 0; i < e.getPointerCount(); i++) send(e, i, action == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_UP, out);
            }
        }
    }
}

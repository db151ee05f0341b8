// Stand-in for the AndEngine GLES1 API (no GL, no drawing): single-touch controller: the first pointer's MotionEvents become TouchEvents.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;
import java.util.function.Consumer;
import org.anddev.andengine.input.touch.TouchEvent;

public class TouchController {
    public void onHandleMotionEvent(MotionEvent e, Consumer<TouchEvent> out) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> send(e, 0, TouchEvent.ACTION_DOWN, out);
            case MotionEvent.ACTION_MOVE -> send(e, 0, TouchEvent.ACTION_MOVE, out);
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> send(e, 0, TouchEvent.ACTION_UP, out);
        }
    }

    protected static void send(MotionEvent e, int i, int action, Consumer<TouchEvent> out) {
        out.accept(new TouchEvent(action, e.getX(i), e.getY(i), e.getPointerId(i)));
    }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a touch in scene coordinates (screen pixels).
package org.anddev.andengine.input.touch;

public class TouchEvent {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
    private final int action, pointerId;
    private final float x, y;

    public TouchEvent(int action, float x, float y, int pointerId) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }

    public int getAction() { return action; }
    public int getPointerID() { return pointerId; }
    public float getX() { return x; }
    public float getY() { return y; }
    public boolean isActionDown() { return action == ACTION_DOWN; }
    public boolean isActionUp() { return action == ACTION_UP; }
    public boolean isActionMove() { return action == ACTION_MOVE; }
}

package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

public class Rooms10To18Test extends GameDriver {
    private long fingersDownTime;

    @Test
    public void room10() {
        TopRoom stage = startRoom(10);
        drag(240, 272, 240, 212); // the top door slides down, not up
        assertFalse(stage.isLevelComplete());
        float[][] to = {{240, 332}, {180, 272}, {240, 212}, {300, 272}, {180, 272}, {240, 332}, {240, 212}};
        for (float[] p : to) drag(240, 272, p[0], p[1]);
        passDoor(10, 240, 272);
    }

    @Test
    public void room11() {
        startRoom(11);
        tap(425, 210);
        pause(1000); // the code tab slides in
        enterCode("40485");
        passDoor(11, 164, 170);
    }

    @Test
    public void room12() {
        TopRoom stage = startRoom(12);
        tap(367, 416); // rate popup: Later
        drag(250, 90, 240, 300); // dropped off every holder: back on h3
        assertFalse(stage.isLevelComplete());
        float[][] h = {{58, 414}, {58, 275}, {58, 142}, {250, 90}, {444, 142}, {444, 275}, {444, 414}};
        for (int to : new int[]{0, 1, 5, 6, 2, 4, 4}) drag(h[3][0], h[3][1], h[to][0], h[to][1]);
        drag(h[4][0], h[4][1], h[3][0], h[3][1]);
        passDoor(12, 172, 177);
    }

    @Test
    public void room13() {
        TopRoom stage = startRoom(13);
        List<Shape> balls = spheres();
        Shape left = balls.get(0), right = balls.get(1);
        accelerometer(0, 9.8f, 0); // both balls drop: B, D
        waitFor(() -> designY(right) > 378, 5000); // resting at the bottom (379)
        accelerometer(0, -9.8f, 0); // both rise: A, C
        waitFor(() -> designY(right) < 53, 5000); // resting at the top (52)
        accelerometer(0, 9.8f, 0);
        long end = System.currentTimeMillis() + 5000;
        while (designY(right) <= 215) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(1_000_000);
        }
        accelerometer(9.8f, 0, 0); // tilt right at the ledge: the right ball parks
        waitFor(() -> designX(right) > 416, 2000);
        accelerometer(0, -9.8f, 0); // only the left ball rises: A
        waitFor(() -> designY(left) < 53, 5000);
        assertFalse(stage.isLevelComplete());
        accelerometer(-9.8f, 0, 0); // tilt left: the right ball leaves the ledge
        waitFor(() -> designX(right) < 389, 2000);
        accelerometer(0, 9.8f, 0); // the right ball drops on D
        passDoor(13, 131, 159);
    }

    @Test
    public void room14() {
        TopRoom stage = startRoom(14);
        float[][] bell = {{49, 285}, {431, 285}, {49, 500}, {431, 500}};
        tap(431, 500);
        tap(49, 285); // wrong second bell: the notes reset
        assertFalse(stage.isLevelComplete());
        for (int b : new int[]{3, 3, 0, 3, 1, 0, 1}) tap(bell[b][0], bell[b][1]);
        passDoor(14, 156, 242);
    }

    @Test
    public void room15() {
        startRoom(15);
        tap(423, 338);
        pause(1000);
        enterCode("41680");
        passDoor(15, 169, 188);
    }

    @Test
    public void room16() {
        startRoom(16);
        tap(69, 524); // pliers
        selectSlot(0);
        cutWires(); // red 0, blue 1, red 3: green and blue stay lit
        tap(455, 287); // switch: G B
        pause(1100);
        tap(455, 287); // G B
        pause(1100);
        cutWires(); // the same wires joined again: all five light
        tap(455, 287); // R B G R B
        passDoor(16, 180, 139);
    }

    @Test
    public void room17() {
        startRoom(17);
        fingers(MotionEvent.ACTION_DOWN, 0, 416, 313); // finger A holds the wheel
        pause(1000);
        fingers(MotionEvent.ACTION_POINTER_DOWN, 1, 416, 313, 55, 490); // finger B takes the key
        fingers(MotionEvent.ACTION_POINTER_UP, 1, 416, 313, 55, 490);
        fingers(MotionEvent.ACTION_UP, 0, 416, 313);
        selectSlot(0);
        tap(175, 147); // the key opens the door
        passDoor(17, 175, 147);
    }

    @Test
    public void room18() {
        TopRoom stage = startRoom(18);
        // Ball spots C0-C7, clockwise from the top left; each figure is a list of (from, to) drags.
        float[][] c = {{68, 117}, {245, 117}, {422, 117}, {422, 258}, {422, 396}, {245, 396}, {68, 396}, {68, 258}};
        int[][] figures = {
                {1, 6, 1, 4},
                {6, 5, 4, 5},
                {5, 3, 1, 7},
                {5, 7, 1, 7, 1, 7, 1, 7, 1, 7, 1, 7},
                {3, 0, 7, 2, 7, 4, 7, 6, 7, 6, 7, 6, 7, 6, 7, 6},
                {0, 3, 2, 5, 4, 7, 6, 7, 6, 7, 6, 7, 6, 7, 6, 7}};
        for (int[] moves : figures) {
            assertFalse(stage.isLevelComplete());
            for (int i = 0; i < moves.length; i += 2) {
                drag(c[moves[i]][0], c[moves[i]][1], c[moves[i + 1]][0], c[moves[i + 1]][1]);
            }
            tap(241, 520); // print
        }
        passDoor(18, 129, 126);
    }

    /** Room 16: opens the cable box, cuts wires 0, 1 and 3 with the selected pliers, closes the box. */
    private void cutWires() {
        tap(66, 276);
        tap(130, 274);
        tap(179, 274);
        tap(284, 274);
        tap(20, 50);
    }

    /** Room 13: the two sphere sprites (68x70 design), left one first. */
    private List<Shape> spheres() {
        List<Shape> found = new ArrayList<>();
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity e = scene().getChild(i);
            if (e instanceof Shape && Math.round(((Shape) e).getWidth() / Constants.STAGE_SCALE_X) == 68
                    && Math.round(((Shape) e).getHeight() / Constants.STAGE_SCALE_Y) == 70) {
                found.add((Shape) e);
            }
        }
        assertEquals(2, found.size());
        found.sort(Comparator.comparingDouble(Shape::getX));
        return found;
    }

    private static float designX(Shape s) {
        return s.getX() / Constants.STAGE_SCALE_X;
    }

    private static float designY(Shape s) {
        return s.getY() / Constants.STAGE_SCALE_Y;
    }

    /**
     * Sends one MotionEvent with fingers 0 and 1 at the given design points (x, y pairs) to the
     * render view; index is the finger that goes down or up (ACTION_POINTER_DOWN/UP).
     */
    private void fingers(int action, int index, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] * Constants.STAGE_SCALE_X;
            coords[i].y = xy[2 * i + 1] * Constants.STAGE_SCALE_Y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) fingersDownTime = now;
        MotionEvent e = MotionEvent.obtain(fingersDownTime, now,
                action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity.findViewById(R.id.xmllayoutRenderSurfaceView).dispatchTouchEvent(e);
        pause(50);
    }
}

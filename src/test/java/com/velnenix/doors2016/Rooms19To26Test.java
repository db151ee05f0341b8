/*
 * JUnit tests that play rooms 19 to 26 through the inherited driver calls. Each test starts its
 * room, feeds the taps, drags, tilts or code that solve it, and ends with passDoor for the same
 * room number. All positions are literal coordinates tied to the room layouts. Room 20 uses the
 * local shake helper, which polls the game's static Constants.IS_SHAKE flag. Room 25 first checks
 * that a partial answer leaves the level unsolved.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.junit.Test;

public class Rooms19To26Test extends GameDriver {
    @Test
    public void room19() {
        startRoom(19);
        // Each entry is an {x, y} pair, and the points are tapped in array order.
        float[][] letters = {{329, 443}, {158, 444}, {247, 443}, {329, 317}, {251, 319}, {240, 390},
                {289, 223}, {161, 271}};
        for (float[] p : letters) tap(p[0], p[1]);
        passDoor(19, 119, 178);
    }

    @Test
    public void room20() {
        startRoom(20);
        drag(248, 240, 248, 60); // 9 and 6 out of their slots, 3 held by its upper screw:
        drag(356, 240, 356, 60);
        shake(); // nothing can move, and later shakes still work
        drag(320, 470, 212, 470);
        tap(434, 523);
        selectSlot(0);
        tap(130, 197);
        pause(1500);
        tap(143, 525);
        selectSlot(1);
        tap(357, 293);
        // Puts the two lifted pieces back. The one lifted at x 356 returns to its own column, and
        // the one lifted at x 248 goes to x 134 instead.
        drag(356, 60, 356, 240);
        drag(248, 60, 134, 240);
        // This second shake is seen only because the helper waited for IS_SHAKE to clear after the
        // first.
        shake();
        passDoor(20, 103, 168);
    }

    @Test
    public void room21() {
        startRoom(21);
        // The points lie in columns 52 px apart, from x 163 to x 423, with rows 19 px apart. They
        // are tapped in exactly this order.
        float[][] notes = {{163, 125}, {215, 106}, {267, 87}, {267, 68}, {267, 49},
                {319, 68}, {319, 49}, {319, 30}, {319, 163}, {319, 144},
                {371, 49}, {371, 30}, {371, 163}, {371, 144}, {371, 125}, {371, 106}, {371, 87},
                {423, 30}, {423, 163}, {423, 144}, {423, 125}, {423, 106}, {423, 87}, {423, 68}};
        for (float[] p : notes) tap(p[0], p[1]);
        passDoor(21, 156, 253);
    }

    @Test
    public void room22() {
        startRoom(22);
        tap(89, 205);
        pause(1000); // the code tab slides in
        enterCode("2412753");
        passDoor(22, 177, 164);
    }

    @Test
    public void room23() {
        startRoom(23);
        // Each row is {start x, target x, target y}, and every drag starts on the tray row at y
        // 537.5. For example, the first row drags from (147.5, 537.5) to (104.5, 348.5).
        float[][] drags = {{147.5f, 104.5f, 348.5f}, {207.5f, 368.5f, 84.5f}, {267.5f, 192.5f, 260.5f},
                {327.5f, 280.5f, 172.5f}, {387.5f, 104.5f, 260.5f}, {447.5f, 368.5f, 172.5f}};
        drag(32.5f, 537.5f, 104.5f, 172.5f);
        drag(87.5f, 537.5f, 120, 185); // onto the cell the first red ball holds: it stays loose
        drag(104.5f, 172.5f, 368.5f, 260.5f); // the first red ball moves on
        drag(140, 205, 104.5f, 172.5f); // the loose one takes the cell it left
        for (float[] d : drags) drag(d[0], 537.5f, d[1], d[2]);
        passDoor(23, 158, 237);
    }

    @Test
    public void room24() {
        startRoom(24);
        // The last argument is a tap count, so the five positions get 1, 2, 3, 2 and 1 taps.
        tapTimes(247, 258, 1);
        tapTimes(183, 322, 2);
        tapTimes(247, 322, 3);
        tapTimes(313, 322, 2);
        tapTimes(183, 388, 1);
        passDoor(24, 129, 126);
    }

    @Test
    public void room25() {
        TopRoom stage = startRoom(25);
        tap(169, 386);
        tap(63, 174);
        // This attempt skips the (116,280) step, so the room must stay unsolved. The full run
        // below repeats the first tap, adds that step and then adds the final (169,121).
        assertFalse(stage.isLevelComplete());
        tap(169, 386);
        tap(116, 280);
        tap(63, 174);
        tap(169, 121);
        passDoor(25, 159, 236);
    }

    @Test
    public void room26() {
        startRoom(26);
        // Three pieces taken from the bottom row at y 534 (x 247, 339 and 431) go to three
        // different targets.
        drag(247, 534, 399, 188);
        drag(339, 534, 87, 292);
        drag(431, 534, 295, 396);
        passDoor(26, 164, 246);
    }

    /** Shakes the phone back and forth until the game sees a shake, then holds it still again. */
    private void shake() {
        // One 5 s deadline covers both loops, so a shake that is slow to end leaves less time for
        // the second loop.
        long end = System.currentTimeMillis() + 5000;
        // Readings alternate every 120 ms between a jolted (20, 20, 9.8) vector and a flat (0, 0,
        // 9.8) one. Consecutive samples keep differing sharply until the game raises IS_SHAKE.
        for (boolean jolt = true; !Constants.IS_SHAKE; jolt = !jolt) {
            assertTrue("no shake seen", System.currentTimeMillis() < end);
            accelerometer(jolt ? 20 : 0, jolt ? 20 : 0, 9.8f);
            pause(120);
        }
        // Waiting for the flag to drop is what lets a later shake() call start from a false flag.
        // Without it, the first loop of the next call would end at once.
        while (Constants.IS_SHAKE) {
            assertTrue("shake never ended", System.currentTimeMillis() < end);
            accelerometer(0, 0, 9.8f);
            pause(120);
        }
    }
}

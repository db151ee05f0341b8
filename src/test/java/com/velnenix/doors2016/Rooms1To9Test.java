/*
 * JUnit tests that solve rooms 1 to 9 through the inherited driver calls, each ending with
 * passDoor for its room. Rooms 1, 2 and 5 first make a wrong or incomplete attempt and assert the
 * level is not complete, then give the right input. Two small helpers shorten repeated patterns:
 * placeCog selects an inventory slot and taps a spot, and tapAll taps a flat list of coordinate
 * pairs in order.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertFalse;

import com.velnenix.doors2016.objects.Inventory;
import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;

import org.junit.Test;

public class Rooms1To9Test extends GameDriver {
    @Test
    public void room1() {
        TopRoom stage = startRoom(1);
        tap(51, 540); // the hammer goes to slot 0, not yet selected: the bells stay silent
        // Five points given as x,y pairs: (170,203), (220,406), (51,306), (435,354) and (310,268).
        tapAll(170, 203, 220, 406, 51, 306, 435, 354, 310, 268);
        // Tapping them without the hammer selected must not solve the room.
        assertFalse(stage.isLevelComplete());
        selectSlot(0);
        // The same five points, now with the hammer selected.
        tapAll(170, 203, 220, 406, 51, 306, 435, 354, 310, 268);
        passDoor(1, 171, 173);
    }

    @Test
    public void room2() {
        TopRoom stage = startRoom(2);
        tapTimes(61, 314, 11); // this counter passes 10 and wraps to 0
        tapTimes(61, 207, 9);
        tapTimes(423, 207, 5);
        tapTimes(423, 314, 3);
        tapTimes(61, 418, 6);
        tapTimes(423, 418, 8);
        // The wrapped counter leaves the combination wrong, even though the other five counters
        // are already set.
        assertFalse(stage.isLevelComplete());
        tapTimes(61, 314, 10); // now 10
        passDoor(2, 180, 140);
    }

    @Test
    public void room3() {
        startRoom(3);
        tap(147, 538);
        selectSlot(0);
        tap(441, 460);
        accelerometer(0, -9.8f, 0); // each tilt rolls the ball for 1 s; the next waits for it
        pause(1500);
        accelerometer(-9.8f, 0, 0);
        pause(1500);
        accelerometer(0, 9.8f, 0);
        passDoor(3, 177, 163);
    }

    @Test
    public void room4() {
        startRoom(4);
        tap(367, 416);
        tapAll(103, 60, 313, 243, 40, 517);
        // Slot 1 is selected again before each of its four uses, and slot 0 only for the last tap.
        selectSlot(1);
        tap(87, 108);
        selectSlot(1);
        tap(234, 259);
        tapAll(416, 148, 417, 520);
        selectSlot(1);
        tap(103, 523);
        selectSlot(1);
        tap(417, 150);
        selectSlot(0);
        tap(446, 418);
        passDoor(4, 169, 188);
    }

    @Test
    public void room5() {
        TopRoom stage = startRoom(5);
        tap(296, 323);
        pause(1000); // the code tab slides in
        // A wrong code is entered first, to check that it leaves the door shut.
        enterCode("1234");
        pause(1000); // a right code would open the door by now
        assertFalse(stage.isLevelComplete());
        enterCode("3571");
        passDoor(5, 68, 157);
    }

    @Test
    public void room6() {
        startRoom(6);
        // Each letter picks one of six spots. A to C are in the left column (x 54) and D to F are
        // in the right column (x 429).
        for (char c : "AFBEACFDABCFED".toCharArray()) {
            // (c - 'A') % 3 picks the row, so A and D share y 83, B and E share y 226, and C and F
            // share y 368. For example, 'E' gives (429, 226).
            tap(c < 'D' ? 54 : 429, new float[]{83, 226, 368}[(c - 'A') % 3]);
        }
        passDoor(6, 169, 189);
    }

    @Test
    public void room7() {
        startRoom(7);
        tap(234, 36);
        pause(1000); // the code tab slides in
        enterCode("34333083");
        passDoor(7, 170, 148);
    }

    @Test
    public void room8() {
        startRoom(8);
        tap(367, 416);
        drag(44, 245, 44, 300);
        drag(360, 250, 360, 334);
        drag(295, 245, 295, 330);
        passDoor(8, 165, 170);
    }

    @Test
    public void room9() {
        startRoom(9);
        // Each batch of taps at (77,520) matches the number of placements right after it: 3, then
        // 3, then 2.
        tapTimes(77, 520, 3);
        placeCog(0, 51, 335);
        placeCog(1, 51, 240);
        placeCog(0, 51, 145);
        tapTimes(77, 520, 3);
        placeCog(0, 51, 51);
        placeCog(1, 147, 51);
        placeCog(0, 243, 51);
        tapTimes(77, 520, 2);
        placeCog(1, 337, 51);
        placeCog(0, 430, 51);
        // The Inventory is fetched once, and the waiting lambda reads that same object on every
        // check.
        Inventory inventory = ((GameScene) scene()).getInventory();
        waitFor(() -> { // the rope lifts the key; its top end reaches y 280 only when the rope stops
            // The tap is repeated on every check, so it lands as soon as the key is in reach. The
            // wait ends once anything is in the inventory.
            tap(459, 280);
            return !inventory.isEmpty();
        }, 5000);
        selectSlot(0);
        tap(169, 189);
        passDoor(9, 169, 189);
    }

    /**
     * Uses an inventory item in two steps: select its slot, then tap the target point.
     */
    private void placeCog(int slot, float x, float y) {
        selectSlot(slot);
        tap(x, y);
    }

    private void tapAll(float... points) {
        // Points must come in x,y pairs. With an odd count, the last points[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < points.length; i += 2) {
            tap(points[i], points[i + 1]);
        }
    }
}

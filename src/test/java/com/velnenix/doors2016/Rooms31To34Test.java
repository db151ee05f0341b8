/*
 * JUnit tests for rooms 31 to 34 that read the live scene graph to decide what to do next and when
 * to go on. A local children helper filters a parent's direct children. Scene positions are
 * compared with StagePosition.applyH/applyV of layout coordinates, so the checks match the scaled
 * screen. Room 31 reads ball values from the scene and tries each ordering as a code through
 * openCodeTab and lamp. Room 34 waits on the compass rotation after each turn and ends by checking
 * the closing dialog on the menu.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.velnenix.doors2016.objects.Door;
import com.velnenix.doors2016.objects.StageObject;
import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.utils.LocaleData;
import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Rooms31To34Test extends GameDriver {
    @Test
    public void room31() {
        TopRoom stage = startRoom(31);
        tap(251, 545);
        // Balls are told apart from other StageObjects by their width, compared with applyH(64).
        // Exactly 12 must be found.
        List<Entity> balls = children(scene(), e -> e instanceof StageObject
                && ((StageObject) e).getWidth() == StagePosition.applyH(64));
        assertEquals(12, balls.size());
        // Allows up to 20 s for every ball to reach the scaled x of -80. The list holds the live
        // Entity objects, so their current positions are read on each check.
        waitFor(() -> balls.stream().allMatch(b -> b.getX() == StagePosition.applyH(-80)), 20000);
        // The four balls that spun clockwise kept an angle in 0..360; the others went negative.
        List<String> values = new ArrayList<>();
        for (Entity b : balls) {
            // Each kept value becomes one piece of the code string.
            if (b.getRotation() >= 0) values.add(String.valueOf(((StageObject) b).getValue()));
        }
        assertEquals(4, values.size());
        // The pad is found by its green lamp and is returned only once it has slid into place.
        Entity pad = openCodeTab(253, 306);
        Entity green = lamp(pad, 80);
        Entity red = lamp(pad, 283);
        // Which order the code takes is not shown: try the orders until the green lamp lights.
        for (String guess : orders(values)) {
            // A wrong try lights the red lamp. Waiting for it to go dark keeps that signal from
            // being read as the result of the next guess.
            waitFor(() -> red.getAlpha() == 0, 3000);
            enterCode(guess);
            // The wait ends when either lamp lights, and green means the order was right.
            waitFor(() -> green.getAlpha() > 0 || red.getAlpha() > 0, 3000);
            if (green.getAlpha() > 0) break;
            // A guess that lit red must leave the level unsolved.
            assertFalse(stage.isLevelComplete());
        }
        passDoor(31, 200, 185);
    }

    @Test
    public void room32() {
        startRoom(32);
        // The returned pad is not needed here; the call is made only to wait for it to slide in.
        openCodeTab(233, 249);
        enterCode("1713192317");
        passDoor(32, 181, 191);
    }

    @Test
    public void room33() {
        startRoom(33);
        tap(431, 35);
        tap(228, 514);
        // Feed each floor ball into the tube; the next one drops and lands at (23,482).
        for (int drop = 0; drop < 6; drop++) {
            // Rounds after the first begin with a tap at (55,514).
            if (drop > 0) tap(55, 514);
            selectSlot(1);
            tap(436, 200);
            // Waits up to 8 s for any visible direct child of the scene at the scaled landing
            // point (23,482).
            waitFor(() -> !children(scene(), e -> e.isVisible() && e.getX() == StagePosition.applyH(23)
                    && e.getY() == StagePosition.applyV(482)).isEmpty(), 8000);
        }
        // With the light selected the key sphere shows the key; take it and open the door with it.
        selectSlot(0);
        tap(55, 514);
        tap(55, 514);
        selectSlot(1);
        tap(191, 187);
        passDoor(33, 191, 187);
    }

    @Test
    public void room34() {
        TopRoom stage = startRoom(34);
        // The compass is the first scene child at the scaled point (33,205). get(0) throws if
        // nothing is there.
        Entity compass = children(scene(), e -> e.getX() == StagePosition.applyH(33)
                && e.getY() == StagePosition.applyV(205)).get(0);
        // Each pair is {turns, steps}: the point (53,248) is tapped turns times, then (417,237) is
        // tapped steps times.
        int[][] turnsAndSteps = {{1, 5}, {3, 2}, {3, 2}, {3, 4}, {3, 7}, {3, 2}, {1, 6}, {3, 2}, {3, 3}};
        // turns counts across all rows and is never reduced mod 360, so the expected angle keeps
        // growing. The first row expects 90, the second 180, 270 and 360, and the last of all 23
        // turns expects 2070.
        int turns = 0;
        for (int[] ts : turnsAndSteps) {
            for (int t = 0; t < ts[0]; t++) {
                tap(53, 248);
                // turns is incremented before multiplying, so the first turn expects 90, not 0.
                // The fresh local per turn is what the lambda captures.
                float angle = 90f * ++turns;
                waitFor(() -> compass.getRotation() == angle, 3000);
            }
            for (int s = 0; s < ts[1]; s++) tap(417, 237);
        }
        // The level must first report complete, then the first Door child must report open.
        waitFor(stage::isLevelComplete, 5000);
        Door door = (Door) children(scene(), e -> e instanceof Door).get(0);
        waitFor(door::isOpen, 3000);
        // The finger lifts on the menu that follows: tap the door clear of the menu's buttons.
        tap(240, 330);
        // Both conditions must hold: the menu scene is current and Robolectric has recorded a
        // dialog.
        waitFor(() -> scene() instanceof MenuScene && ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog title must equal LocaleData.END_TITLE exactly.
        assertEquals(LocaleData.END_TITLE, shadowOf(dialog).getTitle().toString());
    }

    /** Taps the spot that shows the code tab and waits until its pad has slid in. */
    private Entity openCodeTab(float x, float y) {
        tap(x, y);
        // Searches the scene's direct children for the one holding a lamp at the green position (x
        // 80, y 324). get(0) throws if no such child is attached yet.
        Entity pad = children(scene(), e -> !children(e, c -> isLamp(c, 80)).isEmpty()).get(0);
        // The pad counts as slid in when its x equals the scaled 13, with up to 3 s allowed.
        waitFor(() -> pad.getX() == StagePosition.applyH(13), 3000);
        return pad;
    }

    /** The pad's green (x 80) or red (x 283) lamp. */
    private static Entity lamp(Entity pad, float x) {
        return children(pad, c -> isLamp(c, x)).get(0);
    }

    private static boolean isLamp(Entity e, float x) {
        // Both coordinates are scaled through StagePosition and compared with exact float
        // equality.
        return e.getX() == StagePosition.applyH(x) && e.getY() == StagePosition.applyV(324);
    }

    /**
     * Only direct children are examined, not grandchildren, and each is cast to Entity.
     */
    private static List<Entity> children(Entity parent, Predicate<Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            Entity child = (Entity) parent.getChild(i);
            if (filter.test(child)) found.add(child);
        }
        return found;
    }

    private static List<String> orders(List<String> values) {
        List<String> result = new ArrayList<>();
        // An empty list yields one empty string, which ends the recursion.
        if (values.isEmpty()) result.add("");
        for (String v : values) {
            // rest.remove(v) drops only the first equal value, so duplicates still give n!
            // results, some of them repeated. For example, ["1","1"] gives "11" twice.
            List<String> rest = new ArrayList<>(values);
            rest.remove(v);
            // Example: ["3","5"] gives "35" and then "53".
            for (String tail : orders(rest)) result.add(v + tail);
        }
        return result;
    }
}

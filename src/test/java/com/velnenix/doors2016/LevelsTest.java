/*
 * Checks the level select screen. With nothing completed, only level 1 opens, and tapping a locked
 * button leaves the same scene current. The back area returns to the menu. A completed room is
 * saved, so after the activity is destroyed and started again, the next level is unlocked.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.scenes.LevelsScene;
import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.scenes.stages.Stage1;
import com.velnenix.doors2016.scenes.stages.Stage2;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

public class LevelsTest extends GameDriver {
    @Test
    public void unlockedLevelStartsItsRoomLockedDoesNothingBackReturns() {
        startToMenu();
        tap(241, 169);
        waitFor(() -> scene() instanceof LevelsScene, 2000);
        Scene levels = scene();
        assertEquals(1 + 30 + 1, levels.getChildCount()); // foreground, 30 buttons, back area
        tapLevel(2);
        tapLevel(30);
        pause(200);
        // Locked levels 2 and 30 must leave the very same scene current.
        assertSame(levels, scene());
        tap(440, 40);
        waitFor(() -> scene() instanceof MenuScene, 2000);
        tap(241, 169);
        waitFor(() -> scene() instanceof LevelsScene, 2000);
        tapLevel(1);
        assertTrue(waitRoom(1) instanceof Stage1);
    }

    @Test
    public void newRoomIsSavedAndUnlocksItsLevelAtTheNextStart() {
        startToMenu();
        tap(241, 169);
        waitFor(() -> scene() instanceof LevelsScene, 2000);
        tapLevel(1);
        waitRoom(1);
        skipRoom();
        passDoor(1, 171, 173);
        // One room finished gives COMPLETED_LEVELS 1.
        assertEquals(1, (int) Constants.COMPLETED_LEVELS);

        controller.pause().stop().destroy();
        // Cleared by hand, so the 1 seen after the restart must come from saved data.
        Constants.COMPLETED_LEVELS = 0;
        startToMenu();
        assertEquals(1, (int) Constants.COMPLETED_LEVELS);
        tap(241, 169);
        waitFor(() -> scene() instanceof LevelsScene, 2000);
        Scene levels = scene();
        // With one room done, level 3 stays locked while level 2 opens.
        tapLevel(3);
        pause(200);
        assertSame(levels, scene());
        tapLevel(2);
        assertTrue(waitRoom(2) instanceof Stage2);
    }

    /** Taps level n (1-30) where only its own button lies: rows of five from (8,70), 82 by 97 apart. */
    private void tapLevel(int n) {
        // Level n lies at column (n-1)%5 and row (n-1)/5 and is tapped at offset (51, 65) inside
        // its cell. For example, level 7 gives column 1 and row 1, so the tap goes to (141, 232).
        tap(8 + 82 * ((n - 1) % 5) + 51, 70 + 97 * ((n - 1) / 5) + 65);
    }
}

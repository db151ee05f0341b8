/*
 * Checks the ad flows of the running game. In a room, the key button asks whether to skip the
 * level, and only accepting it plays a rewarded video that completes the room. From room 7 on, an
 * interstitial is counted every third room entered, and a room reached through a skip is left out
 * of that count. Appodeal.shown is read as a log of the ad types shown and is cleared before each
 * count.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.appodeal.ads.Appodeal;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.junit.Test;

public class AdsTest extends GameDriver {
    @Test
    public void keyButtonShowsSkipDialogAndYesPlaysVideoThatOpensTheDoor() {
        TopRoom room = startRoom(2);
        tap(437, 600);
        AlertDialog dialog = waitDialog();
        assertEquals("SKIP LEVEL?", shadowOf(dialog).getTitle());
        assertEquals("Do you agree to skip level after a short video ad?", shadowOf(dialog).getMessage());
        // Declining must close the dialog and leave the room unsolved.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pause(300);
        assertFalse(dialog.isShowing());
        assertFalse(room.isLevelComplete());

        // Cleared so that the later contains check sees only the video started by Yes.
        Appodeal.shown.clear();
        tap(437, 600);
        waitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(room::isLevelComplete, 2000);
        assertTrue(Appodeal.shown.contains(Appodeal.REWARDED_VIDEO));
        assertTrue(Constants.IS_LEVEL_SKIPPED);
        passDoor(2, 180, 140);
    }

    @Test
    public void fromRoomSevenEveryThirdRoomShowsAnInterstitialSkippedRoomsDoNotCount() {
        Appodeal.shown.clear();
        startRoom(6);
        assertEquals(0, interstitials());
        enterRoom(7);
        assertEquals(1, interstitials());
        enterRoom(8);
        enterRoom(9);
        assertEquals(1, interstitials());
        skipRoom();
        passDoor(9, 169, 189); // room 10 follows a skipped room: no interstitial, no count
        assertEquals(1, interstitials());
        // Room 11 shows the second interstitial. Room 10 is not counted, so the counted rooms
        // after 7 are 8, 9 and then 11, which is the third.
        enterRoom(11);
        assertEquals(2, interstitials());
    }

    /** Enters room n the way the game does, through SceneManager. */
    private void enterRoom(int n) {
        // CURRENT_LEVEL is zero-based, so room n is entered with n - 1, as in startRoom.
        Constants.CURRENT_LEVEL = n - 1;
        Constants.sceneManager.setGameScreen();
        waitRoom(n);
    }

    private static int interstitials() {
        int n = 0;
        // Counts only interstitial entries, because the rewarded video played by skipRoom is
        // logged to the same list.
        for (int type : Appodeal.shown) if (type == Appodeal.INTERSTITIAL) n++;
        return n;
    }
}

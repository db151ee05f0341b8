/*
 * Checks the end of the game. Passing the open door of room 34 returns to the menu with a dialog
 * whose buttons start the store page or a share chooser. The first button leaves the game on the
 * menu, so room 34 is entered again through SceneManager to try the second button.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.vo.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LastRoomTest extends GameDriver {
    @Test
    public void lastDoorLeadsToMenuAndNewLevelsDialogWithStoreAndShareButtons() {
        startRoom(34);
        AlertDialog dialog = openLastDoor();
        assertEquals("Congratulation!", shadowOf(dialog).getTitle());
        assertEquals("Wait for new levels in further updates!", shadowOf(dialog).getMessage());
        assertEquals("Write a comment", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Tell Friends", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric records started intents instead of launching them, so the store intent can
        // be read back.
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.velnenix.doors2016", store.getDataString());

        // Re-enters room 34 with the zero-based index 33 to bring the dialog up a second time.
        Constants.CURRENT_LEVEL = 33;
        Constants.sceneManager.setGameScreen();
        waitRoom(34);
        openLastDoor().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I'm playing 100 Doors 2016!"));
    }

    /** Skips room 34 with the key (rewarded video), taps its open door and returns the dialog shown over the menu. */
    private AlertDialog openLastDoor() {
        skipRoom();
        // The same 1200 ms wait after completion that passDoor uses before tapping the door.
        pause(1200);
        tap(240, 330); // the up lands on the menu: here between its Guide and Exit buttons
        // passDoor cannot be used here, because it waits for a room 35 instead of the menu.
        waitFor(() -> scene() instanceof MenuScene
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 3000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextStartedActivity() {
        // Peeks first, so the wait does not use up the intent; getNextStartedActivity then removes
        // it, so each call returns the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 2000);
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Checks the main menu. The doors open, and the guide button shows the guide for the locale and
 * blocks the buttons beneath it. Levels opens level select. The exit dialog comes up from the Exit
 * button, the back key and onBackPressed, with English or Russian texts. Children are read by
 * index and by scaled x position, so the order in which MenuScene attaches them matters.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.velnenix.doors2016.scenes.LevelsScene;
import com.velnenix.doors2016.utils.StagePosition;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameDriver {
    // MenuScene attaches the English guide and then the Russian one right after the foreground.
    private static final int GUIDE_ENG = 6, GUIDE_RUS = 7;

    @Test
    public void doorsOpenGuideShowsAndHidesLevelsOpensLevelSelect() {
        startToMenu();
        Scene menu = scene();
        // Waits until children sit at design x -129 and 422, which is where the test expects the
        // opened doors.
        waitFor(() -> hasChildAtX(menu, -129) && hasChildAtX(menu, 422), 3000);
        // (241, 265) is the guide button; (436, 42) closes the guide again.
        tap(241, 265);
        waitFor(() -> child(menu, GUIDE_ENG).isVisible(), 2000);
        assertFalse(child(menu, GUIDE_RUS).isVisible());
        tap(241, 169); // Levels and Exit beneath the guide do nothing
        tap(241, 392);
        tap(436, 42);
        waitFor(() -> !child(menu, GUIDE_ENG).isVisible(), 2000);
        assertSame(menu, scene());
        // The Exit tap made while the guide was up must not have produced an exit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(241, 169);
        waitFor(() -> scene() instanceof LevelsScene, 2000);
    }

    @Test
    public void exitDialogFromExitButtonBackKeyAndBackPressedIsDismissedByNo() {
        startToMenu();
        tap(241, 392);
        AlertDialog dialog = waitDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        no(dialog);
        // onKeyDown must report the back key as handled and show the dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        no(waitDialog());
        // onBackPressed must show the same dialog again.
        activity.onBackPressed();
        no(waitDialog());
    }

    @Test
    @Config(qualifiers = "ru-w360dp-h640dp-port-xhdpi")
    public void russianLocaleShowsRussianGuideAndExitTexts() {
        // The ru qualifier switches the locale, so the Russian guide child must be the visible
        // one.
        startToMenu();
        Scene menu = scene();
        tap(241, 265);
        waitFor(() -> child(menu, GUIDE_RUS).isVisible(), 2000);
        assertFalse(child(menu, GUIDE_ENG).isVisible());
        tap(436, 42);
        waitFor(() -> !child(menu, GUIDE_RUS).isVisible(), 2000);
        tap(241, 392);
        AlertDialog dialog = waitDialog();
        assertEquals("Выход", shadowOf(dialog).getTitle());
        assertEquals("Вы уверены что хотите выйти?", shadowOf(dialog).getMessage());
        assertEquals("Да", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Нет", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        no(dialog);
    }

    /** Takes the No path (Yes would end the process). */
    private void no(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A short pause lets the dismissal run before the check.
        pause(50);
        assertFalse(dialog.isShowing());
    }

    private static Entity child(Scene scene, int i) {
        // Cast to Entity so isVisible can be called; indices follow MenuScene's attach order.
        return (Entity) scene.getChild(i);
    }

    private static boolean hasChildAtX(Scene scene, float designX) {
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Compares exactly with the scaled design x, so any offset from that value fails the
            // match.
            if (scene.getChild(i).getX() == StagePosition.applyH(designX)) return true;
        }
        return false;
    }
}

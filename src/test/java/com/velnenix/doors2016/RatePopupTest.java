/*
 * Checks the rate popup in room 4. While it is up, it takes touches meant for the room. Rate opens
 * the store page but counts as rated only with a network, and Later closes the popup. A rating is
 * saved, so after a restart the popup does not come back. network() sets or clears the active
 * network on the shadow ConnectivityManager, and restart() uses the room's restart button to bring
 * the popup back.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class RatePopupTest extends GameDriver {
    @Test
    public void popupTakesTouchesLaterClosesItRateWithNetworkIsSavedForTheNextStart() {
        TopRoom room = startRoom(4);
        network(false);
        tap(52, 673); // Menu area: the popup takes the touch
        pause(200);
        assertTrue(scene() instanceof GameScene);
        tap(110, 416); // Rate while the network is down
        assertStorePageStarted();
        // With no active network, Rate still starts the store intent, but isRated stays false.
        assertFalse(Constants.isRated);

        // Restart re-enters room 4 while isRated is still false, and the popup is expected again.
        room = restart(room);
        tap(367, 416); // Later
        tap(103, 60); // the room plays on: the mug goes to the inventory
        selectSlot(0);
        // A selected item shows that the taps reached the room, so the popup is gone.
        waitFor(() -> ((GameScene) scene()).getInventory().getSelectedItem() != null, 2000);

        // The returned room is not needed any more.
        restart(room);
        network(true);
        tap(110, 416);
        assertStorePageStarted();
        assertTrue(Constants.isRated);
        tap(103, 60);
        selectSlot(0);
        waitFor(() -> ((GameScene) scene()).getInventory().getSelectedItem() != null, 2000); // closed

        controller.pause().stop().destroy();
        // Cleared by hand, so the true seen after the restart must come from saved data.
        Constants.isRated = false;
        startRoom(4);
        assertTrue(Constants.isRated);
        tap(103, 60); // no popup: the mug is picked up at once
        selectSlot(0);
        waitFor(() -> ((GameScene) scene()).getInventory().getSelectedItem() != null, 2000);
    }

    private TopRoom restart(TopRoom room) {
        tap(427, 673);
        // Waits for a new stage object first, because waitRoom(4) alone would accept the old room.
        waitFor(() -> Constants.currentStage != room, 2000);
        return waitRoom(4);
    }

    private void assertStorePageStarted() {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 2000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.velnenix.doors2016", intent.getDataString());
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network; up gives a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}

package com.velnenix.doors2016;

import com.velnenix.doors2016.scenes.MenuScene;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the game for a look (README: mvn -q test -Dtest=StartGame): builds MainActivity on a portrait
 * phone screen, runs the engine until the main menu shows and prints each scene as it becomes current.
 */
public class StartGame extends GameDriver {
    private Scene shown;

    @Test
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> {
            Scene current = scene();
            if (current != shown) {
                shown = current;
                System.out.println("scene: " + current.getClass().getSimpleName());
            }
            return current instanceof MenuScene;
        }, 10000);
    }
}

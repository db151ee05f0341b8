/*
 * Launches MainActivity with Robolectric and checks the start-up order: the preview scene shows
 * first, then the main menu within 8 s. Once the menu is up, every public static field of the
 * texture, sound and font enum classes must be non-null. A failure message names the field.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.scenes.PreviewScene;
import com.velnenix.doors2016.vo.enums.FontsEnum;
import com.velnenix.doors2016.vo.enums.SoundsEnum;
import com.velnenix.doors2016.vo.enums.TexturesEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameDriver {
    @Test
    public void splashThenMainMenuWithEverythingLoaded() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Half a second in, the splash scene must still be current.
        pause(500);
        assertTrue(scene() instanceof PreviewScene);
        waitFor(() -> scene() instanceof MenuScene, 8000);
        for (Class<?> c : new Class<?>[]{TexturesEnum.class, SoundsEnum.class, FontsEnum.class}) {
            for (Field f : c.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) assertNotNull(f.getName(), get(f));
            }
        }
    }

    private static Object get(Field f) {
        try {
            return f.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}

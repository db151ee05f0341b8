package com.velnenix.doors2016;

import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.objects.Inventory;
import com.velnenix.doors2016.scenes.GameScene;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class Rooms27To30Test extends GameDriver {
    @Test
    public void room27() {
        startRoom(27);
        // Tilt left in short steps until the rolling ball can be picked up.
        repeatUntil(() -> {
            accelerometer(-10, 0, 0);
            pause(100);
            accelerometer(0, 0, 0);
            tap(432, 491);
        }, () -> !inventory().isEmpty());
        selectSlot(0);
        // One long touch from the vent through all 25 posts in order, ending at the sword.
        float[][] path = {{415, 151}, {333, 151}, {242, 151}, {155, 151}, {84, 151}, {84, 226}, {84, 311},
                {84, 382}, {155, 382}, {155, 311}, {155, 226}, {242, 226}, {242, 311}, {242, 382}, {333, 382},
                {333, 311}, {333, 226}, {415, 226}, {415, 311}, {415, 382}, {415, 445}, {333, 445}, {242, 445},
                {155, 445}, {84, 445}, {79, 520}};
        down(384, 87);
        for (float[] p : path) move(p[0], p[1]);
        up(79, 520);
        waitFor(() -> inventory().isEmpty(), 2000); // the finished line uses up the ball
        // Hold the vent until the sword has risen and can be taken.
        repeatUntil(() -> {
            down(384, 87);
            pause(1000);
            up(384, 87);
            tap(78, 450);
        }, () -> !inventory().isEmpty());
        selectSlot(0);
        tap(243, 334);
        passDoor(27, 164, 246);
    }

    @Test
    public void room28() {
        startRoom(28);
        drag(73, 55, 179, 260);
        drag(23, 506, 241, 260);
        drag(135, 153, 305, 260);
        drag(245, 364, 211, 291);
        drag(455, 429, 274, 291);
        passDoor(28, 168, 246);
    }

    @Test
    public void room29() {
        startRoom(29);
        tap(416, 448);
        pause(1300); // the water rises off the panel button in 1 s
        tap(243, 340);
        pause(700);
        tap(265, 424);
        tap(355, 200);
        tap(265, 262);
        tap(297, 349);
        passDoor(29, 168, 246);
    }

    @Test
    public void room30() {
        startRoom(30);
        tap(61, 337);
        pause(700);
        enterCode("1552725");
        passDoor(30, 181, 199);
    }

    private Inventory inventory() {
        return ((GameScene) scene()).getInventory();
    }

    private void repeatUntil(Runnable step, BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) step.run();
        assertTrue("gave up", done.getAsBoolean());
    }
}

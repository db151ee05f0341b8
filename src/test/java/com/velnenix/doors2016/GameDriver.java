/*
 * Serves as the base for the game tests. Before each test it resets the static game state in
 * Constants. The test then starts MainActivity under Robolectric and reaches the game only through
 * touches on the render view, accelerometer events, dialogs and Constants fields. Waiting is done
 * by polling: waitFor checks a condition between pause calls, and pause idles the main looper
 * every 10 ms of real time, so posted UI work runs while the engine works on its own. tap and drag
 * are built on down, move and up, and skipRoom and passDoor are built on waitDialog and waitRoom.
 * startToMenu or startRoom must run before any helper that uses activity.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velnenix.doors2016.scenes.GameScene;
import com.velnenix.doors2016.scenes.MenuScene;
import com.velnenix.doors2016.scenes.TopRoom;
import com.velnenix.doors2016.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.function.BooleanSupplier;

/**
 * Drives the game as a user would: starts MainActivity under Robolectric, lets the engine thread
 * run in real time, and sends touches (design points, 480x800) and accelerometer samples.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public abstract class GameDriver {
    /**
     * Kept so that stopGame can pause, stop and destroy the activity after each test; it stays
     * null if the test never started the game.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    /**
     * Set by down and reused by move and up, so every event of one gesture reports the same down
     * time.
     */
    private long downTime;

    @Before
    public void resetGame() {
        // These Constants fields are static and outlive the activity. Without this reset, a level,
        // a skip flag or a rating from one test would carry into the next.
        Constants.CURRENT_LEVEL = 0;
        Constants.COMPLETED_LEVELS = 0;
        Constants.AD_DISPLAY_INDEX = 0;
        Constants.currentStage = null;
        Constants.sceneManager = null;
        Constants.isRated = false;
        Constants.isLevelComplete = false;
        Constants.isNeedRefresh = false;
        Constants.IS_LEVEL_SKIPPED = false;
        Constants.IS_SHAKE = false;
        Constants.ACC_X = Constants.ACC_Y = Constants.ACC_Z = 0f;
        Context app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so the feature is in place when the game starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Registering an accelerometer gives the game a sensor to listen to, and accelerometer()
        // sends samples through it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    @After
    public void stopGame() {
        // Tests that never started the game leave controller null, so there is nothing to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the game and waits until the main menu is current. */
    protected void startToMenu() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The ten-second limit covers start-up loading; waitFor fails with "timed out" if the menu
        // never becomes the scene.
        waitFor(() -> scene() instanceof MenuScene, 10000);
    }

    /** Starts the game and enters room n (1-34) the way the game does, through SceneManager. */
    protected TopRoom startRoom(int n) {
        startToMenu();
        // Zero-based: room 2 is entered with CURRENT_LEVEL 1.
        Constants.CURRENT_LEVEL = n - 1;
        Constants.sceneManager.setGameScreen();
        return waitRoom(n);
    }

    protected TopRoom waitRoom(int n) {
        // The room counts as entered only when the level index, the GameScene and a loaded stage
        // all agree. A GameScene still showing the previous room would not pass.
        waitFor(() -> Constants.CURRENT_LEVEL == n - 1 && scene() instanceof GameScene
                && Constants.currentStage != null && Constants.currentStage.isLoaded(), 10000);
        // The extra 100 ms lets work posted after loading run before the first touch arrives.
        pause(100);
        return (TopRoom) Constants.currentStage;
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    /** Runs the UI thread's posted work while real time passes, until the condition holds. */
    protected void waitFor(BooleanSupplier condition, long millis) {
        // The deadline uses wall-clock time because the engine runs in real time. An already true
        // condition returns at once, without idling.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(20);
        }
    }

    protected void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs at least one idle-and-sleep round, even for 0 ms.
        do {
            // Idling runs the main looper's pending tasks, and the 10 ms sleep gives the engine
            // thread time to act between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs any work posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view() {
        return activity.findViewById(R.id.xmllayoutRenderSurfaceView);
    }

    private MotionEvent event(int action, float x, float y) {
        // Design points are multiplied by the stage scale into view pixels; for example, with
        // STAGE_SCALE_X 1.5, design x 100 becomes 150.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                x * Constants.STAGE_SCALE_X, y * Constants.STAGE_SCALE_Y, 0);
    }

    protected void down(float x, float y) {
        // A new gesture starts here, so its down time is taken now.
        downTime = SystemClock.uptimeMillis();
        view().dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Each touch event is followed by 50 ms, so the engine handles it before the next one.
        pause(50);
    }

    protected void move(float x, float y) {
        view().dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
        pause(50);
    }

    protected void up(float x, float y) {
        view().dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        pause(50);
    }

    protected void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    protected void drag(float x1, float y1, float x2, float y2) {
        down(x1, y1);
        // The midpoint move makes the drag pass through one in-between position before reaching
        // the end point.
        move((x1 + x2) / 2, (y1 + y2) / 2);
        move(x2, y2);
        up(x2, y2);
    }

    protected void tapTimes(float x, float y, int times) {
        for (int i = 0; i < times; i++) tap(x, y);
    }

    /** Taps the digits on the shown code tab. */
    protected void enterCode(String digits) {
        for (char c : digits.toCharArray()) {
            // Characters '1' to '9' map to key indices 0 to 8 and '0' maps to 10, on a grid of
            // three columns 90 apart and four rows. For example, '5' gives index 4, which is
            // column 1 at x 265 and row 1 at y 275, while '0' gives column 1, row 3, at (265,
            // 424).
            int i = c == '0' ? 10 : c - '1';
            tap(175 + 90 * (i % 3), new float[]{200, 275, 349, 424}[i / 3]);
        }
    }

    /** Waits for the latest dialog to show and returns it. */
    protected AlertDialog waitDialog() {
        // isShowing is required as well, because the latest dialog can be one that was already
        // dismissed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 2000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Skips the current room: the key button, then Yes; the rewarded video opens the door. */
    protected void skipRoom() {
        // The room is read before the tap, so the wait checks the room being skipped rather than a
        // later one.
        TopRoom room = (TopRoom) Constants.currentStage;
        tap(437, 600);
        waitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(room::isLevelComplete, 2000);
    }

    /** Taps an inventory slot (0-2) to select the item in it. */
    protected void selectSlot(int slot) {
        // Slots lie at design x 157, 240 and 321 on the row y 657; a slot outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        tap(new float[]{157, 240, 321}[slot], 657);
    }

    protected void accelerometer(float x, float y, float z) {
        // The sample goes to the listeners registered on the shadow sensor manager, stamped with
        // the current elapsed-realtime clock.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Waits for the door to open, taps it and waits until the next room is loaded. */
    protected void passDoor(int room, float x, float y) {
        TopRoom stage = (TopRoom) Constants.currentStage;
        waitFor(stage::isLevelComplete, 5000);
        // Waits a fixed 1200 ms after completion before tapping the door; LastRoomTest uses the
        // same delay before its door tap.
        pause(1200);
        tap(x, y);
        // The next room must load. The door of room 34 leads to the menu instead, so LastRoomTest
        // does not use this helper.
        waitRoom(room + 1);
    }
}

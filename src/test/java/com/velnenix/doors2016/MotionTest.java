/*
 * Checks accelerometer handling. Each sample sets ACC_X, ACC_Y and ACC_Z. IS_SHAKE turns on when
 * the sum of the axes changes fast and off when it changes slowly. Samples sent while the activity
 * is paused are ignored.
 */
package com.velnenix.doors2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.doors2016.vo.Constants;

import org.junit.Test;

public class MotionTest extends GameDriver {
    @Test
    public void samplesSetTiltValuesFastChangeIsAShakeSlowIsNotNoneWhilePaused() {
        startToMenu();
        accelerometer(1f, 9.8f, 0.5f);
        assertEquals(1f, Constants.ACC_X, 0);
        assertEquals(9.8f, Constants.ACC_Y, 0);
        assertEquals(0.5f, Constants.ACC_Z, 0);
        assertFalse(Constants.IS_SHAKE);

        pause(150);
        accelerometer(60f, -9.8f, 40f); // the sum changes by 78.9 within ~150 ms
        assertTrue(Constants.IS_SHAKE);
        pause(400);
        accelerometer(61f, -9.8f, 40f); // the sum changes by 1 within ~400 ms
        assertFalse(Constants.IS_SHAKE);

        // While paused, the sample is dropped and ACC_X keeps 61 from the previous sample.
        controller.pause();
        accelerometer(-9.8f, 0f, 0f);
        assertEquals(61f, Constants.ACC_X, 0);
        // After resume, samples are applied again.
        controller.resume();
        accelerometer(-9.8f, 0f, 0f);
        assertEquals(-9.8f, Constants.ACC_X, 0);
    }
}

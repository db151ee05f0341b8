// Stand-in for the AndEngine GLES1 API (no GL, no drawing): game activity: loads engine, resources and scene; runs the engine while resumed; accelerometer.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Resources and scene load in onCreate here, unlike AndEngine, which loads them on the first
 * resume, and the default onSetContentView sets no view, where AndEngine makes a RenderSurfaceView
 * the content.
 */
public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    private SensorEventListener mSensorListener;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onLoadEngine();
        onSetContentView();
        onLoadResources();
        mEngine.setScene(onLoadScene());
        onLoadComplete();
    }

    protected void onSetContentView() { }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        onPauseGame();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEngine.stop();
        super.onDestroy();
    }

    public void onResumeGame() { mEngine.start(); }

    public void onPauseGame() { mEngine.stop(); }

    public Engine getEngine() { return mEngine; }

    public boolean enableAccelerometerSensor(IAccelerometerListener listener) {
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return false;
        if (mSensorListener == null) {
            mSensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent e) {
                    listener.onAccelerometerChanged(new AccelerometerData(e.values[0], e.values[1], e.values[2]));
                }

                @Override
                public void onAccuracyChanged(Sensor s, int accuracy) { }
            };
            sm.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        return true;
    }

    public void disableAccelerometerSensor() {
        if (mSensorListener == null) return;
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mSensorListener);
        mSensorListener = null;
    }
}

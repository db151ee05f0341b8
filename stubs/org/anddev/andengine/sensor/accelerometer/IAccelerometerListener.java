// Stand-in for the AndEngine GLES1 API (no GL, no drawing): receives accelerometer samples.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
    void onAccelerometerChanged(AccelerometerData data);
}

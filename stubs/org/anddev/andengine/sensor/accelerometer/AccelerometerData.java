// Stand-in for the AndEngine GLES1 API (no GL, no drawing): one accelerometer sample in m/s^2.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
    private final float mX, mY, mZ;

    public AccelerometerData(float x, float y, float z) {
        mX = x;
        mY = y;
        mZ = z;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public float getZ() { return mZ; }
}

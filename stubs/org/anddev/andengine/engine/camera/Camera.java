// Stand-in for the AndEngine GLES1 API (no GL, no drawing): the camera (the full screen).
package org.anddev.andengine.engine.camera;

public class Camera {
    public Camera(float x, float y, float width, float height) { }
}

// Stand-in for the AndEngine GLES1 API (no GL, no drawing): a coloured rectangle.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Rectangle extends Shape {
    public Rectangle(float x, float y, float w, float h) {
        super(x, y, w, h);
    }
}

/*
 * Holds a mutable RGB colour as three public float components.
 */
package com.velnenix.doors2016.utils;

public class Color {
    public float r, g, b;

    public Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}

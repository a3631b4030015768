// Stand-in for MPAndroidChart 3.0's MPPointF: a point, here the anchor of a label (fractions of its
// width and height).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

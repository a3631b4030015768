// Stand-in for MPAndroidChart 3.0's Transformer: maps values to pixels of the content area.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mScaleX = 1f, mScaleY = 1f, mXMin, mYMin;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * xRange values across the content width from xMin, yRange values up its height from yMin.
     */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mYMin = yMin;
        mScaleX = mViewPortHandler.contentWidth() / xRange;
        mScaleY = mViewPortHandler.contentHeight() / yRange;
    }

    /**
     * Interleaved x, y values, changed in place into pixels.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mScaleY;
        }
    }

    /**
     * Values per pixel along x.
     */
    public float pixelsToValueX(float pixels) {
        return pixels / mScaleX;
    }
}

// Stand-in for MPAndroidChart 3.0's ViewPortHandler: the chart's size and its content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    /**
     * This only stores the size, while the library also re-applies the current offsets, so here
     * only restrainViewPort changes the content area.
     */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    /**
     * Within the content area, with a pixel of tolerance on each side.
     */
    public boolean isInBoundsX(float x) {
        return x + 1f >= mContentRect.left && x - 1f <= mContentRect.right;
    }
}

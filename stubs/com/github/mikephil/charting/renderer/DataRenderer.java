// Stand-in for MPAndroidChart 3.0's DataRenderer: draws a chart's data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /**
     * The data itself, clipped to the content area.
     */
    public abstract void drawData(Canvas c);

    /**
     * Marks at the values, clipped to the content area.
     */
    public abstract void drawExtras(Canvas c);

    /**
     * The value texts.
     */
    public abstract void drawValues(Canvas c);
}

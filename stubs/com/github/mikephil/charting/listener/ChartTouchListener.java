// Stand-in for MPAndroidChart 3.0's ChartTouchListener: the gesture kinds reported to an
// OnChartGestureListener (the stand-in chart handles its touches itself).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}

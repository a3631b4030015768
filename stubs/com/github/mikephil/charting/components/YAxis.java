// Stand-in for MPAndroidChart 3.0's YAxis: it scales the values; the stand-in draws no y labels.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /**
     * The stand-in draws no y labels, so their position changes nothing.
     */
    public void setPosition(YAxisLabelPosition position) {
    }
}

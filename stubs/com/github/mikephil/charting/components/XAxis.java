// Stand-in for MPAndroidChart 3.0's XAxis: labels below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * The stand-in has the bottom position only.
     */
    public void setPosition(XAxisPosition position) {
    }

    /**
     * The stand-in draws labels upright.
     */
    public float getLabelRotationAngle() {
        return 0f;
    }

    /**
     * The stand-in never shifts the first and last labels inwards.
     */
    public boolean isAvoidFirstLastClippingEnabled() {
        return false;
    }
}

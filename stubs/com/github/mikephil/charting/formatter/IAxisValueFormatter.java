// Stand-in for MPAndroidChart 3.0's IAxisValueFormatter (removed in 3.1): the text of an axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

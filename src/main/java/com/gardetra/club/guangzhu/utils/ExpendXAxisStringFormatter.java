/*
 * Chart x-axis formatter that turns an axis value into a label taken from the date of the list
 * entry at that index.
 */
package com.gardetra.club.guangzhu.utils;

import com.gardetra.club.guangzhu.bean.BodyDataTrendBean;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 扩展x轴
 */

public class ExpendXAxisStringFormatter implements IAxisValueFormatter {
    private static final String TAG = "ExpendXAxisStringFormat";

    private List<BodyDataTrendBean> list;

    public ExpendXAxisStringFormatter(List<BodyDataTrendBean> list) {
        this.list = list;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value < 0)
            return "";
        try {
            // The float is truncated to an index, so 2.7 reads entry 2. A date of "-" gives an
            // empty label, and any other date loses its first two characters. Any failure, such as
            // an index past the end or a null or too short date, also gives an empty label.
            String dateStr = list.get((int) value).getDate();
            GzLog.e(TAG, "getFormattedValue: x轴 \n" + dateStr);
            return dateStr.equals("-") ? "" : dateStr.substring(2);
        } catch (Exception e) {
            GzLog.e(TAG, "getFormattedValue: x轴 异常 \n" + e.getMessage());
            return "";
        }
    }
}

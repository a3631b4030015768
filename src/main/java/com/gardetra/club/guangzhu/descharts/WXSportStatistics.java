package com.gardetra.club.guangzhu.descharts;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动统计图（整数值，如距离、总重量）
 */
public class WXSportStatistics extends SportStatisticsView {

    public WXSportStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** viewId 是图表自己的 id（调用方传入，绘制不用） */
    public void setValue(String title, List<Integer> values, boolean isBar, boolean showValue, List<String> days, int viewId) {
        List<String> texts = new ArrayList<>();
        for (Integer v : values) {
            texts.add(String.valueOf(v));
        }
        apply(title, texts, isBar, showValue, days);
    }
}

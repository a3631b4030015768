package com.gardetra.club.guangzhu.descharts;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 运动统计图（文字形式的数值，如评分；空字符串不画）
 */
public class WXSportStatisticsString extends SportStatisticsView {

    public WXSportStatisticsString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** viewId 是图表自己的 id（调用方传入，绘制不用） */
    public void setValue(String title, List<String> values, boolean isBar, boolean showValue, List<String> days, int viewId) {
        apply(title, values, isBar, showValue, days);
    }
}

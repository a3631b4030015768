/*
 * Describes one bar: its date and value, a selected flag, and two rectangles set by the caller
 * after layout. compareTo orders bars by value alone, so sorting a list of bars, or taking the
 * largest one, ranks them by value only.
 */
package com.gardetra.club.guangzhu.bean;

import android.graphics.RectF;

/**
 * BarChartOnly7 的一根柱子：日期、消耗值、是否选中，以及它所占的区域；按消耗值比较大小
 */
public class BarChartOnly7Bean implements Comparable<BarChartOnly7Bean>
{
    private String date;
    private int value;
    /**
     * Only stored here, so the caller decides which bar is selected and must clear the others
     * itself.
     */
    private boolean selected;
    private RectF outsiderRect; // 柱子所在的整列，用于点击
    private RectF barRect;

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public RectF getOutsiderRect()
    {
        return outsiderRect;
    }

    public void setOutsiderRect(RectF outsiderRect)
    {
        this.outsiderRect = outsiderRect;
    }

    public void setBarRect(RectF barRect)
    {
        this.barRect = barRect;
    }

    @Override
    public int compareTo(BarChartOnly7Bean o)
    {
        // Integer.compare cannot overflow the way subtracting values could. For values 5 and 9 the
        // result is negative, so the 5 bar sorts first; equal values compare as 0 whatever the
        // dates.
        return Integer.compare(value, o.value);
    }
}

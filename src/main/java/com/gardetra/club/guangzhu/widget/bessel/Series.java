package com.gardetra.club.guangzhu.widget.bessel;

import java.util.List;

/**
 * 一组数据：颜色、点、样式（STYLE_LINE 平滑曲线，STYLE_BAR 柱状），以及数据的最大与最小值
 */
public class Series {

    public static final int STYLE_LINE = 0;
    public static final int STYLE_BAR = 1;

    private final int color;
    private final List<Point> points;
    private final int style;
    private int max;
    private int min;

    public Series(int color, List<Point> points) {
        this(color, points, STYLE_LINE);
    }

    public Series(int color, List<Point> points, int style) {
        this.color = color;
        this.points = points;
        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public List<Point> getPoints() {
        return points;
    }

    public int getStyle() {
        return style;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}

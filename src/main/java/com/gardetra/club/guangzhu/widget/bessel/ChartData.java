package com.gardetra.club.guangzhu.widget.bessel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的数据：各组数据、参考线（range 每两个值是一条线左端与右端的 y，twoLine 时画两条）及其文字，横轴文字与坐标范围
 */
public class ChartData {

    /** 横轴上的一个文字：对应第几个点、文字 */
    public static class Label {
        public final int index;
        public final String text;

        public Label(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

    private List<Series> seriesList = new ArrayList<>();
    private int[] range;
    private String[] rangeTips = new String[0];
    public boolean twoLine;
    final List<Label> labels = new ArrayList<>();
    int minX, maxX, minY, maxY;

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
        resetX$Y();
    }

    public int[] getRange() {
        return range;
    }

    public void setRange(int[] range) {
        this.range = range;
    }

    public String[] getRangeTips() {
        return rangeTips;
    }

    public void setRangeTips(String[] rangeTips) {
        this.rangeTips = rangeTips;
    }

    /** 按现在的点重新算横纵坐标的范围与横轴文字 */
    public void resetX$Y() {
        minX = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        minY = 0;
        maxY = 0;
        labels.clear();
        for (Series series : seriesList) {
            List<Point> points = series.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                minX = Math.min(minX, p.valueX);
                maxX = Math.max(maxX, p.valueX);
                if (p.willDrawing && p.valueY != -1) {
                    maxY = Math.max(maxY, p.valueY);
                }
                if (series == seriesList.get(0)) {
                    labels.add(new Label(i, p.date == null ? "" : p.date));
                }
            }
        }
        if (range != null) {
            for (int r : range) {
                maxY = Math.max(maxY, r);
            }
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
    }
}

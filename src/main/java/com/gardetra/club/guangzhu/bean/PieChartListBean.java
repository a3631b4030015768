/*
 * Pairs a label and a float value with a RectF, and orders instances by value in ascending order.
 * Equal values compare as 0, and 2.5 sorts before 3.0.
 */
package com.gardetra.club.guangzhu.bean;

import android.graphics.RectF;

public class PieChartListBean implements Comparable<PieChartListBean> {
    public String type;
    public float value;
    public RectF rect;

    public PieChartListBean(String type, float value) {
        this.type = type;
        this.value = value;
        // rect starts as a new empty RectF rather than null.
        this.rect = new RectF();
    }

    @Override
    public int compareTo(PieChartListBean otherBean) {
        return this.value == otherBean.value ? 0 : this.value < otherBean.value ? -1 : 1;
    }
}

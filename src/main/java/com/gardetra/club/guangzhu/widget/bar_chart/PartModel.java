/*
 * Holds one bar's height, x-axis label and date; only the label can change after construction.
 */
package com.gardetra.club.guangzhu.widget.bar_chart;

/**
 * 柱状图的一根柱子：value 高度，tagName x轴文字，originDate 柱子对应的原始日期；tag 是调用方给的序号文字，图表按位置取柱子，不保存它
 */
public class PartModel {
    /**
     * Read by scaleMax and onDraw to size the bar.
     */
    private float value;
    private String tagName;
    private String originDate;

    public PartModel(float value, String tagName, String tag) {
        // The short form leaves originDate as an empty string, not null.
        this(value, tagName, tag, "");
    }

    public PartModel(float value, String tagName, String tag, String originDate) {
        this.value = value;
        this.tagName = tagName;
        this.originDate = originDate;
    }

    public float getValue() {
        return value;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getOriginDate() {
        return originDate;
    }
}

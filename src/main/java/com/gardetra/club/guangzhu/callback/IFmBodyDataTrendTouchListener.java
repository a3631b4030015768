/*
 * Receives chart scroll updates as a y value string with the last visible position, plus touch
 * start and end events.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * 身体数据变化图表触摸监听
 */
public interface IFmBodyDataTrendTouchListener {
    void onChartScroll(String yVal, int lastVisibleItemPosition);

    void onChartTouchStart();

    void onChartTouchEnd();
}

/*
 * Immutable float point; PointEvaluator creates a new one for each animation step.
 */
package com.gardetra.club.guangzhu.utils;

/**
 * 路径上的一个点（SpiritAnimation 的取样点与动画值）
 */
public class Point {

    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

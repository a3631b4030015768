package com.gardetra.club.guangzhu.utils;

/**
 * 曲线上的点：位置 (x, y) 与贝塞尔控制点的偏移 (dx, dy)
 */
public class CPoint {

    public float x;
    public float y;
    public float dx;
    public float dy;

    public CPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

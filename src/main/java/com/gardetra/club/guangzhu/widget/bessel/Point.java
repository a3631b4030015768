package com.gardetra.club.guangzhu.widget.bessel;

/**
 * 图表上的一个点：valueX/valueY，willDrawing 是否画出（-1 或 false 为空位），drawDot 是否画圆点，date 是横轴文字
 */
public class Point {

    public int valueX;
    public int valueY;
    public boolean willDrawing;
    public boolean drawDot;
    public String date;

    public Point() {
    }

    public Point(int valueX, int valueY, boolean willDrawing, boolean drawDot, String date) {
        this.valueX = valueX;
        this.valueY = valueY;
        this.willDrawing = willDrawing;
        this.drawDot = drawDot;
        this.date = date;
    }
}

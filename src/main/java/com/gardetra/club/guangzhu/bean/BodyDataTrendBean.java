/*
 * One point on a trend line, a date string and a double value; the class has getters only and no
 * setters.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 体测走势：某次体测的日期及该项指标的值
 */
public class BodyDataTrendBean
{
    private String date;
    private double num;

    public String getDate()
    {
        return date;
    }

    public double getNum()
    {
        return num;
    }
}

/*
 * Represents one day as a bar in a consumption chart: x and y place the bar, showDate labels it,
 * and the remaining fields hold that day's server figures and records. The three-argument
 * constructor builds a local bar, and copySelf then pulls the server fields from another instance
 * for the same day without touching x, y or showDate. ResultListBean holds one session record
 * within the day's resultList.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 消耗数据：柱状图的一天
 */
public class ExpendDataDetailBean
{
    // 柱状图上显示的日期
    public String showDate;
    private float x; // 柱状图 x: 日
    /**
     * y is the only chart coordinate with a setter, so a bar's height can change after
     * construction while x stays fixed.
     */
    private float y;
    private String date;
    private String timeLength;
    private String calorie;
    private String distance;
    private String totalWeight;
    private String maxWeight;
    private String minWeight;
    private String movementNum;
    private List<ResultListBean> resultList;

    /**
     * Leaves x and y at 0 and every string and the list null.
     */
    public ExpendDataDetailBean()
    {
    }

    public ExpendDataDetailBean(float x, float y, String showDate)
    {
        this.x = x;
        this.y = y;
        this.showDate = showDate;
    }

    public float getY()
    {
        return y;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public String getDate()
    {
        return date;
    }

    public String getTimeLength()
    {
        return timeLength;
    }

    public void setTimeLength(String timeLength)
    {
        this.timeLength = timeLength;
    }

    public String getCalorie()
    {
        return calorie;
    }

    public void setCalorie(String calorie)
    {
        this.calorie = calorie;
    }

    public String getDistance()
    {
        return distance;
    }

    public String getTotalWeight()
    {
        return totalWeight;
    }

    public String getMaxWeight()
    {
        return maxWeight;
    }

    public String getMinWeight()
    {
        return minWeight;
    }

    public String getMovementNum()
    {
        return movementNum;
    }

    public List<ResultListBean> getResultList()
    {
        return resultList;
    }

    public float getX()
    {
        return x;
    }

    // 取同一天的服务器数据
    public void copySelf(ExpendDataDetailBean detail)
    {
        // Copies each server field but not x, y or showDate, so the chart position and label set
        // by the constructor survive; a bar built as (3, 0, label) still has x = 3 afterwards.
        // resultList is assigned by reference, so both beans share one list object, and a null
        // detail throws NullPointerException here.
        date = detail.date;
        timeLength = detail.timeLength;
        calorie = detail.calorie;
        distance = detail.distance;
        totalWeight = detail.totalWeight;
        maxWeight = detail.maxWeight;
        minWeight = detail.minWeight;
        movementNum = detail.movementNum;
        resultList = detail.resultList;
    }

    /**
     * Read-only record of one session in the day, with name, course, coach, time, calorie and
     * total weight all as strings.
     */
    public static class ResultListBean
    {
        private String cardioId; // 有氧记录
        private String strengthId; // 无氧记录
        private String name;
        private String curriCulumName;
        private String coachName;
        private String time;
        private String calorie;
        private String totalWeight;

        public String getCardioId()
        {
            return cardioId;
        }

        public String getStrengthId()
        {
            return strengthId;
        }

        public String getName()
        {
            return name;
        }

        public String getCurriCulumName()
        {
            return curriCulumName;
        }

        public String getCoachName()
        {
            return coachName;
        }

        public String getTime()
        {
            return time;
        }

        public String getCalorie()
        {
            return calorie;
        }

        public String getTotalWeight()
        {
            return totalWeight;
        }
    }
}

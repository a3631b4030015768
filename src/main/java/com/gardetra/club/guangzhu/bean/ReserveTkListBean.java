/*
 * One row of the group-lesson booking list, holding class, coach, time, picture, two summary lines
 * and queue data. setFlag_empty lets a row mark itself as the empty placeholder.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 团课预约列表
 */
public class ReserveTkListBean
{
    private String styleId;
    private String curriCulumName;
    private String coachName;
    private String time;
    private String pic;
    private String survey1;
    private String survey2;
    private String lineStatus; // 排队状态
    private int lineNum; // 排队人数
    /**
     * An unset int defaults to 0, so parsed rows read as real data and only an explicit -1 marks
     * the placeholder.
     */
    private int flag_empty; // -1: 空数据占位

    public String getStyleId()
    {
        return styleId;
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

    public String getPic()
    {
        return pic;
    }

    public String getSurvey1()
    {
        return survey1;
    }

    public String getSurvey2()
    {
        return survey2;
    }

    public String getLineStatus()
    {
        return lineStatus;
    }

    public int getLineNum()
    {
        return lineNum;
    }

    public int getFlag_empty()
    {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty)
    {
        this.flag_empty = flag_empty;
    }
}

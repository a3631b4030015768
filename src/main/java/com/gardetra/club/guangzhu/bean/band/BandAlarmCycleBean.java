/*
 * Holds one day entry for the band's smart-alarm cycle list: a day index, a display label and a
 * checked flag. Only setDay derives the label from the index; the constructors store whatever
 * label they are given.
 */
package com.gardetra.club.guangzhu.bean.band;

/**
 * 手环智能闹钟
 * 周期列表
 */

public class BandAlarmCycleBean {
    /**
     * Selection state of this day in the cycle list.
     */
    private boolean check;
    private String date;
    private int day;

    public BandAlarmCycleBean() {
    }

    public BandAlarmCycleBean(int day, boolean check) {
        this.day = day;
        this.check = check;
    }

    public BandAlarmCycleBean(int day, String date, boolean check) {
        this.day = day;
        this.date = date;
        this.check = check;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    /**
     * Maps 0 to 周一 through 6 to 周日, so index 0 is Monday here. Any other value updates day but
     * leaves the old date label in place.
     */
    public void setDay(int day) {
        this.day = day;
        switch (day) {
            case 0:
                date = "周一";
                break;
            case 1:
                date = "周二";
                break;
            case 2:
                date = "周三";
                break;
            case 3:
                date = "周四";
                break;
            case 4:
                date = "周五";
                break;
            case 5:
                date = "周六";
                break;
            case 6:
                date = "周日";
                break;
            default:
                break;
        }
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }


}

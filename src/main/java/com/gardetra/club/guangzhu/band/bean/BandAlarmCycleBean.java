/*
 * Holds one weekday choice for an alarm's repeat cycle: a day index, its display label and whether
 * it is selected.
 */
package com.gardetra.club.guangzhu.band.bean;

public class BandAlarmCycleBean {
    private String date;
    private int day;
    private boolean check;

    public BandAlarmCycleBean() {

    }

    /**
     * Assigns day directly rather than through setDay, so date stays null unless it is set later.
     */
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
     * Also sets the label, mapping 0 to Monday (周一) through 6 to Sunday (周日); any other value
     * leaves date as it was.
     */
    public void setDay(int day) {
        this.day = day;
        switch (this.day) {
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

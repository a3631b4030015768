/*
 * Plain mutable holder for one blood-pressure and heart-rate reading: a date string plus
 * diastolic, systolic and heart values, each read and written through its own getter and setter
 * with no checks or conversion.
 */
package com.gardetra.club.guangzhu.band.bean;

public class HrBpListBean {

    /**
     * date             时间
     * lowBlood         舒张压(低压)
     * heart            心率
     * highBlood        收缩压(高压)
     */

    String date;
    /**
     * These fields are package-private, so code in the same package can set them directly without
     * the setters.
     */
    int lowBlood;
    int highBlood;
    int heart;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLowBlood() {
        return lowBlood;
    }

    public void setLowBlood(int lowBlood) {
        this.lowBlood = lowBlood;
    }

    public int getHighBlood() {
        return highBlood;
    }

    public void setHighBlood(int highBlood) {
        this.highBlood = highBlood;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}

/*
 * Mutable holder for a band's activity, sleep, heart-rate and blood-oxygen readings, kept as
 * public int fields. reset zeroes every field and returns this same instance, so a call can be
 * chained.
 */
package com.gardetra.club.guangzhu.bean.band;

public class MyBandBasicBean {
    public int sportState;
    public int speed;
    public int stepsSum;
    public int distance;
    public int calorieSum;
    public int sportTimeSum;
    // 深睡时间
    public int depthSleep;
    // 浅睡时间
    public int lightSleep;
    public int dayResetTime;
    public int heartRate;
    public int bloodOxy;

    /**
     * Clears all eleven fields to 0 in place; no new object is created.
     */
    public MyBandBasicBean reset() {
        sportState = 0;
        speed = 0;
        stepsSum = 0;
        distance = 0;
        calorieSum = 0;
        sportTimeSum = 0;
        depthSleep = 0;
        lightSleep = 0;
        dayResetTime = 0;
        heartRate = 0;
        bloodOxy = 0;

        return this;
    }
}

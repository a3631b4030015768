/*
 * Holds a set of int values named for sport state, speed, step, distance, calorie and sport-time
 * totals, sleep, daily reset time, heart rate and blood oxygen; reset lets one instance be zeroed
 * and reused.
 */
package com.gardetra.club.guangzhu.band.bean;

public class BandBasicDataBean {
    /**
     * The fields are public, so callers may bypass the getters and setters, which only copy
     * values; this class checks no ranges or units.
     */
    public int sportState,
            speed,
            stepsSum,
            distance,
            calorieSum,
            sportTimeSum,
            depthSleep,
            lightSleep,
            dayResetTime,
            heartRate,
            bloodOxy;

    /**
     * Sets every field back to 0 and returns the same instance, so a caller can zero the bean and
     * use it in one expression; nothing is reallocated.
     */
    public BandBasicDataBean reset() {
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

    public int getSportState() {
        return sportState;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStepsSum() {
        return stepsSum;
    }

    public void setStepsSum(int stepsSum) {
        this.stepsSum = stepsSum;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorieSum() {
        return calorieSum;
    }

    public void setCalorieSum(int calorieSum) {
        this.calorieSum = calorieSum;
    }

    public int getSportTimeSum() {
        return sportTimeSum;
    }

    public void setSportTimeSum(int sportTimeSum) {
        this.sportTimeSum = sportTimeSum;
    }

    public int getDepthSleep() {
        return depthSleep;
    }

    public void setDepthSleep(int depthSleep) {
        this.depthSleep = depthSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getDayResetTime() {
        return dayResetTime;
    }

    public void setDayResetTime(int dayResetTime) {
        this.dayResetTime = dayResetTime;
    }

    /**
     * Stays 0 after reset until a value is set, so this class alone can't tell "not yet read"
     * apart from a real zero.
     */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxy() {
        return bloodOxy;
    }

    public void setBloodOxy(int bloodOxy) {
        this.bloodOxy = bloodOxy;
    }
}

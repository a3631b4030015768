/*
 * Holds one dated record of int totals: year, month and dayOfMonth identify the day, and the other
 * fields carry steps, distance, calories, sport time, sleep and daySet values.
 */
package com.gardetra.club.guangzhu.band.bean;

public class BandSevenHistoryDataBean {
    /**
     * The fields are public and start at 0; the getters and setters only copy values, so month
     * keeps whatever numbering the caller uses.
     */
    public int year,
            month,
            dayOfMonth,
            stepsSum,
            distance,
            caloria,
            sportTime,
            depthSleep,
            lightSleep,
            daySet;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Nothing here validates the date parts, so an impossible value such as month 13 is stored as
     * given.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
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

    public int getCaloria() {
        return caloria;
    }

    public void setCaloria(int caloria) {
        this.caloria = caloria;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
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

    public int getDaySet() {
        return daySet;
    }

    public void setDaySet(int daySet) {
        this.daySet = daySet;
    }
}

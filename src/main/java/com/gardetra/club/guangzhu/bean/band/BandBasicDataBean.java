/*
 * Holds one snapshot of band readings for display, such as sport state, step, distance, calorie
 * and sleep totals, heart rate, blood oxygen, a target, and blood and heart strings with their
 * dates. reset clears the readings in place. copyMeasureOf and copyMainOf each pull a different,
 * partly overlapping subset of fields from another instance, so the field values depend on the
 * order of those calls.
 */
package com.gardetra.club.guangzhu.bean.band;

import com.gardetra.club.guangzhu.bean.BaseRespose;

import java.util.Locale;

/**
 * 手环基础数据实体
 */

public class BandBasicDataBean extends BaseRespose {
    /*
     * 手环运动状态
     * */
    public int sportState;

    /*
     * 手环运动速度
     * */
    public int speed;

    /*
     * 总步数
     * */
    public int stepsSum;

    /*
     * 总距离
     * */
    public int distance;

    /*
     * 总卡路里
     * */
    public int calorieSum;

    /*
     * 总运动时间
     * */
    public int sportTimeSum;

    /*
     * 深睡时间
     * */
    public int depthSleep;

    /*
     * 浅睡时间
     * */
    public int lightSleep;

    /*
     * 日期重置时间
     * */
    public int dayResetTime;

    /*
     * 心率
     * */
    public int heartRate;

    /*
     * 血氧
     * */
    public int bloodOxy;

    /*
     * 目标
     * */
    public int target;

    /*
     * 血压字符串
     * */
    public String blood;

    /**
     * Paired with blood: reset sets it to an empty string, and both copy methods move it together
     * with blood.
     */
    public String bloodDate;

    /*
     * 心率字符串
     * */
    public String heart;

    /**
     * Paired with heart: reset empties it and only copyMainOf copies it.
     */
    public String heartDate;

    @Override
    public String toString() {
        // Prints only the sport and sleep counters and target. Heart rate, blood oxygen,
        // dayResetTime and the blood and heart strings are left out.
        return String.format(Locale.CHINESE, "sportState[%d] speed[%d] stepsSum[%d] distance[%d]\ncalorieSum[%d] sportTimeSum[%d] depthSleep[%d] lightSleep[%d]\ntarget[%d]",
                sportState, speed, stepsSum, distance, calorieSum, sportTimeSum, depthSleep, lightSleep, target);
    }

    /**
     * Zeroes every reading and sets blood to "0/0" and heart to "0", but keeps target. It returns
     * this so the call can be chained.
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
        bloodDate = "";
        heartDate = "";
        blood = "0/0";
        heart = "0";
        return this;
    }

    /**
     * Copies the measurement counters plus blood and bloodDate, but not heart, heartDate or
     * target. A null entity throws.
     */
    public void copyMeasureOf(BandBasicDataBean entity) {
        sportState = entity.sportState;
        speed = entity.speed;
        stepsSum = entity.stepsSum;
        distance = entity.distance;
        calorieSum = entity.calorieSum;
        sportTimeSum = entity.sportTimeSum;
        depthSleep = entity.depthSleep;
        lightSleep = entity.lightSleep;
        dayResetTime = entity.dayResetTime;
        heartRate = entity.heartRate;
        bloodOxy = entity.bloodOxy;
        bloodDate = entity.bloodDate;
        blood = entity.blood;
    }

    /**
     * Copies target, both strings and both dates. blood and bloodDate are also set by
     * copyMeasureOf, so whichever of the two copy methods runs last decides them.
     */
    public void copyMainOf(BandBasicDataBean entity) {
        target = entity.target;
        blood = entity.blood;
        heart = entity.heart;
        bloodDate = entity.bloodDate;
        heartDate = entity.heartDate;
    }

    public String getBloodDate() {
        return bloodDate;
    }

    public void setBloodDate(String bloodDate) {
        this.bloodDate = bloodDate;
    }

    public String getHeartDate() {
        return heartDate;
    }

    public void setHeartDate(String heartDate) {
        this.heartDate = heartDate;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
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

/*
 * Holds one exercise record's display values as plain strings, with a getter and setter per field
 * and no conversion or checks between them.
 */
package com.gardetra.club.guangzhu.bean;

public class ExerciseDetailBean {

    private String name;
    /**
     * Weights, speeds, durations and counts are all kept as text, so any arithmetic or sorting
     * needs the caller to parse them first, and a missing value is null rather than zero.
     */
    private String maxWeight;
    private String averageWeight;
    private String time;
    //里程
    private String distance;
    private String timeLength;
    /**
     * averageVelocity and averageSpeed are separate fields with no link in this class, so setting
     * one leaves the other unchanged.
     */
    private String averageVelocity;
    private String averageSpeed;
    private String movementNum;

    public String getMovementNum() {
        return movementNum;
    }

    public void setMovementNum(String movementNum) {
        this.movementNum = movementNum;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getAverageWeight() {
        return averageWeight;
    }

    public void setAverageWeight(String averageWeight) {
        this.averageWeight = averageWeight;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAverageVelocity() {
        return averageVelocity;
    }

    public void setAverageVelocity(String averageVelocity) {
        this.averageVelocity = averageVelocity;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

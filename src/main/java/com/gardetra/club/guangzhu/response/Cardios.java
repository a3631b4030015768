/*
 * A plain holder for one cardio session, with the same five fields as CardioResponse.CardiosEntity
 * but without Parcelable support. CalorieModle keeps its sessions as a list of this type. Each
 * getter returns what its setter stored, and ints default to 0.
 */
package com.gardetra.club.guangzhu.response;

public class Cardios {

    private int minute;
    private int second;
    private int distance;
    private int calorie;
    private String workoutTime;

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setWorkoutTime(String workoutTime) {
        this.workoutTime = workoutTime;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public String getWorkoutTime() {
        return workoutTime;
    }
}

/*
 * Holds two calorie totals, two consumption totals and a coach name on top of BaseResponse.
 * JsonResponseParser is named as its parser, and each value has a plain get/set pair.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountRecordResponse extends BaseResponse {

    private int calorieall;
    /**
     * The calorie counts are ints while the consumption values are floats, so consumption can hold
     * a fraction such as 2.5 but calories are whole numbers.
     */
    private float consumptionall;
    private int calorieweek;
    private float consumptionweek;
    private String coachname;

    public int getCalorieall() {
        return calorieall;
    }

    public void setCalorieall(int calorieall) {
        this.calorieall = calorieall;
    }

    public float getConsumptionall() {
        return consumptionall;
    }

    public void setConsumptionall(float consumptionall) {
        this.consumptionall = consumptionall;
    }

    public int getCalorieweek() {
        return calorieweek;
    }

    public void setCalorieweek(int calorieweek) {
        this.calorieweek = calorieweek;
    }

    public float getConsumptionweek() {
        return consumptionweek;
    }

    public void setConsumptionweek(float consumptionweek) {
        this.consumptionweek = consumptionweek;
    }

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }
}

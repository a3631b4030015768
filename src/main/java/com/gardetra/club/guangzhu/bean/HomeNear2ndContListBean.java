/*
 * Describes one row of a second-level home list. It has four public fields for cover, product id,
 * name and subtitle, plus accessor-backed fields for group-class details and for private-coach
 * tags and score. HomeCoachListBean.copy2nd fills the public fields and the coach tags and score,
 * and leaves rclHeader and the group-class fields unset.
 */
package com.gardetra.club.guangzhu.bean;

// 首页二级页面列表实体类
public class HomeNear2ndContListBean {
    public String cover;
    public String productId;
    public String name;
    public String subTitle;


    private String rclHeader;
    //团课
    private int tuankeInLineNum;
    /**
     * Group-class state, date and survey are plain strings, while the in-line count beside them is
     * an int that defaults to 0.
     */
    private String tuankeState;
    private String tuankeDate;
    private String tuankeSurvey;
    //私教
    private String coachTags;
    /**
     * Holds the score copy2nd has already parsed from text, which is 0 when that parse failed or
     * the text was empty.
     */
    private float coachScore;

    public int getTuankeInLineNum() {
        return tuankeInLineNum;
    }

    public void setTuankeInLineNum(int tuankeInLineNum) {
        this.tuankeInLineNum = tuankeInLineNum;
    }

    public String getRclHeader() {
        return rclHeader;
    }

    public void setRclHeader(String rclHeader) {
        this.rclHeader = rclHeader;
    }

    public String getTuankeState() {
        return tuankeState;
    }

    public void setTuankeState(String tuankeState) {
        this.tuankeState = tuankeState;
    }

    public String getTuankeDate() {
        return tuankeDate;
    }

    public void setTuankeDate(String tuankeDate) {
        this.tuankeDate = tuankeDate;
    }

    public String getTuankeSurvey() {
        return tuankeSurvey;
    }

    public void setTuankeSurvey(String tuankeSurvey) {
        this.tuankeSurvey = tuankeSurvey;
    }

    public String getCoachTags() {
        return coachTags;
    }

    public void setCoachTags(String coachTags) {
        this.coachTags = coachTags;
    }

    public float getCoachScore() {
        return coachScore;
    }

    public void setCoachScore(float coachScore) {
        this.coachScore = coachScore;
    }
}

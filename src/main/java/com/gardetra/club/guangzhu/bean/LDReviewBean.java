/*
 * Holds one review: reviewer nickname and avatar URL, a float rating, a label list, date string,
 * review text and course name, all behind plain getters and setters.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class LDReviewBean {

    /**
     * Stored by reference as given, and null until setLableList is called.
     */
    private List<String> lableList;
    private String nickName;
    /**
     * A float here, unlike the string appraiseLevel in HomeCoachListBean, so no parsing is needed
     * before use.
     */
    private float appraiseLevel;
    private String headUrl;
    private String regdate;
    private String appraisecon;
    private String curriculumName;

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getLableList() {
        return lableList;
    }

    public void setLableList(List<String> lableList) {
        this.lableList = lableList;
    }

    public float getAppraiseLevel() {
        return appraiseLevel;
    }

    public void setAppraiseLevel(float appraiseLevel) {
        this.appraiseLevel = appraiseLevel;
    }


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Reads the same nickName field as getNickName above, and setNickName is the one setter behind
     * both spellings.
     */
    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getAppraisecon() {
        return appraisecon;
    }

    public void setAppraisecon(String appraisecon) {
        this.appraisecon = appraisecon;
    }
}

/*
 * Response carrying a rating level, a count and a list of LDReviewBean entries, on top of whatever
 * BaseRespose holds.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class CommentsDetailListResp extends BaseRespose {

    private String appraiseLevel;
    /**
     * The setter stores this list reference and the getter returns it, with no copy, so it stays
     * null until a setter or deserializer fills it.
     */
    private List<LDReviewBean> appraiseList;
    private int appraiseNum;

    public String getAppraiseLevel() {
        return appraiseLevel;
    }

    public void setAppraiseLevel(String appraiseLevel) {
        this.appraiseLevel = appraiseLevel;
    }

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public List<LDReviewBean> getAppraiseList() {
        return appraiseList;
    }

    public void setAppraiseList(List<LDReviewBean> appraiseList) {
        this.appraiseList = appraiseList;
    }
}

/*
 * Holds details for one coach and an appraisal on top of BaseResponse, with JsonResponseParser
 * named as its parser. The fields are text values, float ratings and price, an int longtime, and a
 * list of TagList entries. Each member is a plain get/set pair with no checks, so values pass
 * through exactly as set.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachAppraiseinfoResponse extends BaseResponse {

    private String coachname;
    private String sex;
    private String headurl;
    /**
     * appraiselevel and thisappraiselevel are separate floats. Setting one does not change the
     * other, and neither is range-checked.
     */
    private float appraiselevel;
    /**
     * Kept as a string even though it sits beside the numeric ratings, so counting or comparing it
     * means parsing it first.
     */
    private String appraisenum;
    private float price;
    private int longtime;
    private float thisappraiselevel;
    private String appraisecon;
    /**
     * Stays null until setTaglist runs. getTaglist returns the stored list itself, not a copy.
     */
    private List<TagList> taglist;

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public float getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(float appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    public String getAppraisenum() {
        return appraisenum;
    }

    public void setAppraisenum(String appraisenum) {
        this.appraisenum = appraisenum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public float getThisappraiselevel() {
        return thisappraiselevel;
    }

    public void setThisappraiselevel(float thisappraiselevel) {
        this.thisappraiselevel = thisappraiselevel;
    }

    public String getAppraisecon() {
        return appraisecon;
    }

    public void setAppraisecon(String appraisecon) {
        this.appraisecon = appraisecon;
    }

    public List<TagList> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<TagList> taglist) {
        this.taglist = taglist;
    }
}

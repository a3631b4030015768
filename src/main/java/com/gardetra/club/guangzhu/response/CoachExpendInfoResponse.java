/*
 * Holds the coach details returned with a class-hour consumption reply: name, sex, avatar URL,
 * rating, rating count, price, duration and a tag list. The @HttpResponse annotation makes xUtils
 * hand the body to JsonResponseParser, which fills the fields through fastjson. The class itself
 * only stores and returns the values.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消耗课时情况返回
 */

@HttpResponse(parser = JsonResponseParser.class)
public class CoachExpendInfoResponse extends BaseResponse {
    private String coachname;
    private String sex;
    private String headurl;
    /**
     * Declared double here, while CoachExpendingInfoResponse uses int and CoachListMode uses
     * String for the same key, so callers of this class can read a fractional rating.
     */
    private double appraiselevel;
    /**
     * Kept as a String, so a caller must parse the count before doing arithmetic with it.
     */
    private String appraisenum;
    private float price;
    private int longtime;
    private List<TagList> taglist;


    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    /*
    * 性别
    *
    * */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /*
    * 评价水平
    * */
    public double getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(double appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    /*
    * 评价次数
    * */
    public String getAppraisenum() {
        return appraisenum;
    }

    public void setAppraisenum(String appraisenum) {
        this.appraisenum = appraisenum;
    }


    /*
    * 价格
    * */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /*
    * 标签列表
    * */
    public List<TagList> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<TagList> taglist) {
        this.taglist = taglist;
    }


    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }
}

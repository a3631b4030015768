/*
 * Holds one coach booking reply: coach name, sex, avatar, rating, rating count, price, duration,
 * booked time and remaining time, each filled by JsonResponseParser through fastjson. No field is
 * checked or derived here. A key absent from the reply leaves its field at the Java default, which
 * is null for Strings and 0 for numbers.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachExpendingInfoResponse extends BaseResponse {

    private String coachname; //教练名称
    private String sex; //性别
    private String headurl;//教练头像
    /**
     * An int here, so this class holds only whole-number ratings; CoachExpendInfoResponse declares
     * the same key as a double.
     */
    private int appraiselevel;//评价水平
    private String appraisenum;//评价次数
    private float price;//价格
    private int longtime;//时长
    /**
     * Both booking times are plain Strings, and this class parses or enforces no date format.
     */
    private String appointment;//预约时间
    private String remaintime;//剩余时间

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

    public int getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(int appraiselevel) {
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

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(String remaintime) {
        this.remaintime = remaintime;
    }
}

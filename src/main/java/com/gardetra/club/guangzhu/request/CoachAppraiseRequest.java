/*
 * Holds a course review submission as five strings: user, consumption record, review ID, review
 * text and rating level, each with a plain getter and setter. The @HttpResponse annotation makes
 * xUtils parse replies with JsonResponseParser.
 */
package com.gardetra.club.guangzhu.request;

import com.gardetra.club.guangzhu.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachAppraiseRequest extends BaseRequest{
    private String userid; //用户ID
    private String expendid; //消费记录ID
    private String appraiseid; //课程评论ID
    private String appraisecon;//课程评论内容
    /**
     * Stored as a string; the setter takes any value, so the 1–5 range is up to the caller.
     */
    private String appraiselevel;//评价等级 1-5 格式1

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getExpendid() {
        return expendid;
    }

    public void setExpendid(String expendid) {
        this.expendid = expendid;
    }

    public String getAppraiseid() {
        return appraiseid;
    }

    public void setAppraiseid(String appraiseid) {
        this.appraiseid = appraiseid;
    }

    public String getAppraisecon() {
        return appraisecon;
    }

    public void setAppraisecon(String appraisecon) {
        this.appraisecon = appraisecon;
    }

    public String getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(String appraiselevel) {
        this.appraiselevel = appraiselevel;
    }
}

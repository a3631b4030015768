/*
 * Holds a course detail reply, filled by JsonResponseParser via fastjson: a membership type list,
 * a part-time list of ModelData entries and several int flags and counts. The class checks nothing
 * and only stores what the reply carries.
 */
package com.gardetra.club.guangzhu.response;

import com.gardetra.club.guangzhu.entity.ModelData;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程详情数据类型
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MembershiptypeListResponse extends BaseResponse {
    private List<MembershiptypeListMode> membershiptypelist;
    /**
     * The int flags islineup, needauth, needpay and blacklist are not range-checked here. An
     * omitted key leaves 0, so an absent flag and a 0 flag look the same.
     */
    private int islineup;
    /**
     * A String id, unlike the int flags around it, and null when absent.
     */
    private String needpayid;
    private int needauth;
    /**
     * The same key as the only field of LineupAppendResponse; both are plain ints.
     */
    private int membershiplineupnum;
    private List<ModelData> parttimelist;
    private int needpay;
    private int blacklist;

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public List<ModelData> getParttimelist() {
        return parttimelist;
    }

    public void setParttimelist(List<ModelData> parttimelist) {
        this.parttimelist = parttimelist;
    }

    public int getMembershiplineupnum() {
        return membershiplineupnum;
    }

    public void setMembershiplineupnum(int membershiplineupnum) {
        this.membershiplineupnum = membershiplineupnum;
    }


    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }


    public String getNeedpayid() {
        return needpayid;
    }

    public void setNeedpayid(String needpayid) {
        this.needpayid = needpayid;
    }


    public int getIslineup() {
        return islineup;
    }

    public void setIslineup(int islineup) {
        this.islineup = islineup;
    }


    public int getNeedpay() {
        return needpay;
    }

    public void setNeedpay(int needpay) {
        this.needpay = needpay;
    }

    public List<MembershiptypeListMode> getMembershiptypelist() {
        return membershiptypelist;
    }

    public void setMembershiptypelist(List<MembershiptypeListMode> membershiptypelist) {
        this.membershiptypelist = membershiptypelist;
    }
}

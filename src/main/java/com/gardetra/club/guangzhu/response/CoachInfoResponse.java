/*
 * Carries a picture list plus payment and verification flags returned with coach information,
 * filled by JsonResponseParser through fastjson; the class only stores the values.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachInfoResponse extends BaseResponse {
    private List<PicListMode> piclist;
    /**
     * These int flags pass through unchecked, and a flag missing from the reply reads as 0, so
     * callers cannot tell an absent flag from an explicit 0.
     */
    private int needpay;
    private String needpayid;
    private int needauth;
    private int needpaytype;

    public int getNeedpaytype() {
        return needpaytype;
    }

    public void setNeedpaytype(int needpaytype) {
        this.needpaytype = needpaytype;
    }

    public String getNeedpayid() {
        return needpayid;
    }

    public void setNeedpayid(String needpayid) {
        this.needpayid = needpayid;
    }

    /**
    * 是否身份核实
    * */
    public int getNeedauth() {
        return needauth;
    }

    public void setNeedauth(int needauth) {
        this.needauth = needauth;
    }

    public int getNeedpay() {
        return needpay;
    }

    public void setNeedpay(int needpay) {
        this.needpay = needpay;
    }

    public List<PicListMode> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PicListMode> piclist) {
        this.piclist = piclist;
    }
}

/*
 * Holds a course order reply, filled by JsonResponseParser via fastjson: a price, advisor data,
 * two voucher strings and several text fields. No value is checked or derived here.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程订单
 */

@HttpResponse(parser = JsonResponseParser.class)
public class OrderBuyResponse extends BaseResponse {

    private String advisorid;
    /**
     * A double here, whereas the coach responses keep price as a float; the type declared in each
     * class decides the precision callers get.
     */
    private double price;
    /**
     * voucher and vouchered are both Strings, and this class neither parses nor compares them.
     */
    private String voucher;
    private String vouchered;
    private String ordertype;
    private String regdate;
    private String buydesc;
    /**
     * Advisor entries as AdvisorMode objects, null if the reply has no advisor key. advisorid is a
     * separate String and is not matched against this list here.
     */
    private List<AdvisorMode> advisor;

    public String getAdvisorid() {
        return advisorid;
    }

    public void setAdvisorid(String advisorid) {
        this.advisorid = advisorid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }


    public String getVouchered() {
        return vouchered;
    }

    public void setVouchered(String vouchered) {
        this.vouchered = vouchered;
    }

    /*
    * 订单类型
    *
    * */
    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }


    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }


    public String getBuydesc() {
        return buydesc;
    }

    public void setBuydesc(String buydesc) {
        this.buydesc = buydesc;
    }


    public List<AdvisorMode> getAdvisor() {
        return advisor;
    }

    public void setAdvisor(List<AdvisorMode> advisor) {
        this.advisor = advisor;
    }

}

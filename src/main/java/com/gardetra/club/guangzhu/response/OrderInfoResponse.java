/*
 * Carries the details of one order: descriptive strings, two coupon counts, a price and a list of
 * AdvisorMode entries. Every member is a plain field with a getter and setter, and no method reads
 * another field, so values come back exactly as they were set.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderInfoResponse extends BaseResponse {

    private String typename;
    private String ordertype;
    private String voucher;
    private String advisorid;
    /**
     * An int that defaults to 0 when never set, so an unset count cannot be told apart from an
     * explicit 0; the same holds for unCoupon.
     */
    private int coupon;
    private String voucherid;
    /**
     * Stored as a double, unlike the String prices in OrderCoachListMode, so binary rounding
     * applies. For example, 0.1 + 0.2 does not give exactly 0.3, so sums and comparisons of
     * amounts need care.
     */
    private double price;
    private String regdate;
    private String buydesc;
    /**
     * Null until setAdvisor is called. The getter hands back the same list reference, with no
     * copy.
     */
    private List<AdvisorMode> advisor;

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypename() {
        return typename;
    }

    private int unCoupon;

    public int getUnCoupon() {
        return unCoupon;
    }

    public void setUnCoupon(int unCoupon) {
        this.unCoupon = unCoupon;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getAdvisorid() {
        return advisorid;
    }

    public void setAdvisorid(String advisorid) {
        this.advisorid = advisorid;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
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

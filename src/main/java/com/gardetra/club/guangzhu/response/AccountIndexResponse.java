/*
 * A data holder for one response that extends BaseResponse. Its state is a flat set of private
 * fields, each with a get/set pair, and the xUtils annotation names JsonResponseParser as its
 * parser. There is no logic: getters return the stored values and setters overwrite them. Numbers
 * left unset stay 0 and strings left unset stay null.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountIndexResponse extends BaseResponse {

    /**
     * expirydate, mytitle, membership and store are kept as plain strings, and nothing here parses
     * or checks their format.
     */
    private String expirydate;
    private int couponNum;
    private int mygrade;
    private String mytitle;
    /**
     * Kept as a long, so values beyond the int range, such as 3000000000, still fit.
     */
    private long experience;
    /**
     * A double, unlike the int counters around it, so a fractional value such as 12.5 is kept
     * exactly as set.
     */
    private double difference;
    private int signing;
    private int accomplish;
    private int period;
    private String membership;
    private String store;
    private int membershipleave;
    private int ismember;
    /**
     * The field name starts with a capital letter while its accessors are getIsexistcoach and
     * setIsexistcoach. The setter assigns without this because its parameter differs only in case,
     * so renaming either one means checking the other.
     */
    private int Isexistcoach;

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getIsmember() {
        return ismember;
    }

    public void setIsmember(int ismember) {
        this.ismember = ismember;
    }

    public int getIsexistcoach() {
        return Isexistcoach;
    }

    public void setIsexistcoach(int isexistcoach) {
        Isexistcoach = isexistcoach;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public int getMygrade() {
        return mygrade;
    }

    public void setMygrade(int mygrade) {
        this.mygrade = mygrade;
    }

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public double getDifference() {
        return difference;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public int getSigning() {
        return signing;
    }

    public void setSigning(int signing) {
        this.signing = signing;
    }

    public int getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(int accomplish) {
        this.accomplish = accomplish;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public int getMembershipleave() {
        return membershipleave;
    }

    public void setMembershipleave(int membershipleave) {
        this.membershipleave = membershipleave;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * These three fields belong to the same flat object as those above, even though they are
     * declared further down. Where a field sits in the class has no effect on Java field access.
     */
    private int malenum;
    private int femalenum;
    private String airquality;

    public int getMalenum() {
        return malenum;
    }

    public void setMalenum(int malenum) {
        this.malenum = malenum;
    }

    public int getFemalenum() {
        return femalenum;
    }

    public void setFemalenum(int femalenum) {
        this.femalenum = femalenum;
    }

    public String getAirquality() {
        return airquality;
    }

    public void setAirquality(String airquality) {
        this.airquality = airquality;
    }
}

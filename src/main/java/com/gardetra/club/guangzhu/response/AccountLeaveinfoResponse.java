/*
 * Adds four values to BaseResponse: membership, membershipleave, now and leavedesc, each with a
 * get/set pair and no other logic. membership and membershipleave use the same names and types as
 * in AccountIndexResponse. The xUtils annotation ties the class to JsonResponseParser.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountLeaveinfoResponse extends BaseResponse {

    private String membership;
    private int membershipleave;
    private String now;
    private String leavedesc;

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

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getLeavedesc() {
        return leavedesc;
    }

    public void setLeavedesc(String leavedesc) {
        this.leavedesc = leavedesc;
    }
}

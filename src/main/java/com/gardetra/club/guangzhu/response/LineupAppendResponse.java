/*
 * Carries a single int count from the reply, filled by JsonResponseParser; it reads 0 when the
 * reply omits membershiplineupnum.
 */
package com.gardetra.club.guangzhu.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LineupAppendResponse extends BaseResponse{
    private int membershiplineupnum;

    public int getMembershiplineupnum() {
        return membershiplineupnum;
    }

    public void setMembershiplineupnum(int membershiplineupnum) {
        this.membershiplineupnum = membershiplineupnum;
    }

}

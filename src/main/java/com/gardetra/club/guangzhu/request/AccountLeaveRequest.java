/*
 * Carries a leave request for a membership: the start date as text and the number of leave days as
 * an int, readable only through getters.
 */
package com.gardetra.club.guangzhu.request;

/**
 * 请假：会籍、开始日期（yyyy-MM-dd）、天数
 */
public class AccountLeaveRequest {

    private String membership;

    private String startdate;

    private int leavedays;

    public String getMembership() {
        return membership;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getLeavedays() {
        return leavedays;
    }
}

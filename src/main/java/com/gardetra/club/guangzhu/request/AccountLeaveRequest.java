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

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public int getLeavedays() {
        return leavedays;
    }

    public void setLeavedays(int leavedays) {
        this.leavedays = leavedays;
    }
}

package com.gardetra.club.guangzhu.bean;

/**
 * Holds one leave record for a membership, with id, membership name and type, dates, day count,
 * cancel status and application date, plus a flag_empty marker for a bottom empty view.
 */
public class LeaveRecordListBean {

    private String leaveDetailId;//	 	未付费和已取消的请假id
    private String memberShipName;//	会籍名称
    /**
     * Start, end and application dates are plain strings in whatever form they arrive, and nothing
     * here parses them.
     */
    private String startDate;//	对应会籍的开始时间
    private String endDate;//	对应会籍的结束时间
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int dayNum;//	请假天数
    /**
     * A String code, so checks must compare text with equals. An unset value stays null rather
     * than "0".
     */
    private String isCancel;//	 请假记录状态，0有效，1已取消(代表已退款，可申请)
    private String regdate;//	请假记录申请日期
    /**
     * Starts at 0 for every record and changes only through setFlag_empty.
     */
    private int flag_empty = 0;//底部空视图标记
    private String memberShipType;

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public String getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(String memberShipType) {
        this.memberShipType = memberShipType;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getMemberShipName() {
        return memberShipName;
    }

    public void setMemberShipName(String memberShipName) {
        this.memberShipName = memberShipName;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getLeaveDetailId() {
        return leaveDetailId;
    }

    public void setLeaveDetailId(String leaveDetailId) {
        this.leaveDetailId = leaveDetailId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

/*
 * Plain data holder for one membership-card record in a club list. It inherits flag_empty from
 * MineInfo4ClubBaseBean. Each private field has a get/set pair that stores and returns the value
 * unchanged. Dates, times and identifiers are kept as strings with no parsing or checks.
 */
package com.gardetra.club.guangzhu.bean.club_detail;

public class MineMemberCardInfo4ClubListBean extends MineInfo4ClubBaseBean {
    private String activatedate;
    private String expirydate;
    /**
     * surplusDay and surplusAllDay, declared further down, are independent ints. Neither is
     * computed from the other or from the date strings.
     */
    private int surplusDay;
    private String weekDay;
    /**
     * typeName and type are set separately, so nothing keeps the name matching the int code.
     */
    private String typeName;
    /**
     * Reads 0 until setType is called.
     */
    private int type;

    /**
     * Stored as a plain String; null until set.
     */
    private String refundVoucher;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRefundVoucher() {
        return refundVoucher;
    }

    public void setRefundVoucher(String refundVoucher) {
        this.refundVoucher = refundVoucher;
    }

    /**
     * The fields from here on are declared after the type and refundVoucher accessors. Field order
     * has no effect on access, and each starts null or 0.
     */
    private String departmentName;
    private String regdate;
    /**
     * startTime and endTime are free-form strings; nothing here checks that one comes before the
     * other.
     */
    private String startTime;
    private String endTime;
    private int surplusAllDay;
    /**
     * The identifiers are strings, not numbers, so they keep any leading zeros or letters as
     * received.
     */
    private String storeId;
    private String memberId;
    private String lockerName;

    public String getActivatedate() {
        return activatedate;
    }

    public void setActivatedate(String activatedate) {
        this.activatedate = activatedate;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public int getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(int surplusDay) {
        this.surplusDay = surplusDay;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSurplusAllDay() {
        return surplusAllDay;
    }

    public void setSurplusAllDay(int surplusAllDay) {
        this.surplusAllDay = surplusAllDay;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getLockerName() {
        return lockerName;
    }

    public void setLockerName(String lockerName) {
        this.lockerName = lockerName;
    }

}

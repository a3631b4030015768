/*
 * Plain data holder for one coach-purchase record in a club list. It inherits flag_empty from
 * MineInfo4ClubBaseBean. Every field is private, with a matching get/set pair that stores and
 * returns the value unchanged. There is no validation or derived value. Date values are kept as
 * strings and never parsed here.
 */
package com.gardetra.club.guangzhu.bean.club_detail;

public class MineCoachInfo4ClubListBean extends MineInfo4ClubBaseBean {

    /**
     * Kept as the String it was given; nothing here checks its format or compares it with the
     * other date fields.
     */
    private String activatedate;
    /**
     * Its accessors keep the underscore, getBuy_ExpendNum and setBuy_ExpendNum. Like every int
     * here, it reads 0 until set.
     */
    private int buy_ExpendNum;
    private int buyNum;
    private int surplusAllClass;
    /**
     * surplusClass and surplusAllClass are independent ints. Nothing in this class keeps them in
     * step with each other or with buyNum.
     */
    private int surplusClass;
    private String memberShipBuyId;
    private String departmentName;
    private String coachbuyID;
    /**
     * Separate from expirydate further down. The two names differ only in case, and each has its
     * own accessors, so a value set through setExpiryDate is not returned by getExpirydate.
     */
    private String expiryDate;
    private int finishANDAppointmentClass;
    private String chnName;
    /**
     * Paired with getExpirydate and setExpirydate, with a lower-case d, which are distinct from
     * getExpiryDate.
     */
    private String expirydate;

    /**
     * leaved and leave are two separate counters with their own accessors. Neither is derived from
     * the other.
     */
    private int leaved;
    private int leave;

    private String coachtype;
    private String curriculumName;
    private String regdate;
    /**
     * A double, so amounts are subject to binary floating-point rounding.
     */
    private double price;
    private String pic;
    private String showerName;
    private String productBuyId;
    /**
     * A separate count from surplusAllClass, with no link between them in this class.
     */
    private int surplusAllTimes;

    public String getCoachtype() {
        return coachtype;
    }

    public void setCoachtype(String coachtype) {
        this.coachtype = coachtype;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getMemberShipBuyId() {
        return memberShipBuyId;
    }

    public void setMemberShipBuyId(String memberShipBuyId) {
        this.memberShipBuyId = memberShipBuyId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getSurplusClass() {
        return surplusClass;
    }

    public void setSurplusClass(int surplusClass) {
        this.surplusClass = surplusClass;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getSurplusAllClass() {
        return surplusAllClass;
    }

    public void setSurplusAllClass(int surplusAllClass) {
        this.surplusAllClass = surplusAllClass;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCoachbuyID() {
        return coachbuyID;
    }

    public void setCoachbuyID(String coachbuyID) {
        this.coachbuyID = coachbuyID;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    /**
     * Returns the stored value as is; it is not computed from buyNum or the surplus counts.
     */
    public int getFinishANDAppointmentClass() {
        return finishANDAppointmentClass;
    }

    public void setFinishANDAppointmentClass(int finishANDAppointmentClass) {
        this.finishANDAppointmentClass = finishANDAppointmentClass;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShowerName() {
        return showerName;
    }

    public void setShowerName(String showerName) {
        this.showerName = showerName;
    }

    public String getProductBuyId() {
        return productBuyId;
    }

    public void setProductBuyId(String productBuyId) {
        this.productBuyId = productBuyId;
    }

    public int getSurplusAllTimes() {
        return surplusAllTimes;
    }

    public void setSurplusAllTimes(int surplusAllTimes) {
        this.surplusAllTimes = surplusAllTimes;
    }

    public int getBuy_ExpendNum() {
        return buy_ExpendNum;
    }

    public void setBuy_ExpendNum(int buy_ExpendNum) {
        this.buy_ExpendNum = buy_ExpendNum;
    }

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

    public int getLeaved() {
        return leaved;
    }

    public void setLeaved(int leaved) {
        this.leaved = leaved;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    /**
     * Reads a field declared at the end of the class. Declaration order does not affect access,
     * and the field is null until set.
     */
    public String getMemberShipName() {
        return memberShipName;
    }

    public void setMemberShipName(String memberShipName) {
        this.memberShipName = memberShipName;
    }

    public int getSurplusAllDay() {
        return surplusAllDay;
    }

    public void setSurplusAllDay(int surplusAllDay) {
        this.surplusAllDay = surplusAllDay;
    }

    /**
     * Declared after the accessors that use it; like the other fields, it starts null and
     * surplusAllDay starts at 0.
     */
    private String memberShipName;
    private int surplusAllDay;
}

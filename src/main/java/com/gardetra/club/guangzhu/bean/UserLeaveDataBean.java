/*
 * Holds one member's leave request: the card price, expiry date text, total leave days, leave type
 * name, member name and id, an explanation and the card type. Every field has a plain getter and
 * setter and nothing is checked or derived. Numeric fields read 0 until set.
 */
package com.gardetra.club.guangzhu.bean;

public class UserLeaveDataBean {

    /**
     * Primitive double, so an unset price reads 0.0 and cannot be told apart from a price of zero.
     */
    private double memberShipPrice;
    private String expiryDate;// 到期时间
    /**
     * An int count of days, read 0 when no value was assigned.
     */
    private int leaveDays;// 请假总天数
    private String typeName;// 请假类型名称
    private String memberShipName;// 请假人会员名称
    private String membershipId;// 会员id
    private String leaveExplain;// 请假说明，建议
    private String memberShipType;// 会员卡类型(学员  , 贵宾   钻石,  创始学员    创始贵宾  创始钻石 )

    public double getMemberShipPrice() {
        return memberShipPrice;
    }

    public void setMemberShipPrice(double memberShipPrice) {
        this.memberShipPrice = memberShipPrice;
    }

    public String getLeaveExplain() {
        return leaveExplain;
    }

    public void setLeaveExplain(String leaveExplain) {
        this.leaveExplain = leaveExplain;
    }

    public String getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(String memberShipType) {
        this.memberShipType = memberShipType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(int leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMemberShipName() {
        return memberShipName;
    }

    public void setMemberShipName(String memberShipName) {
        this.memberShipName = memberShipName;
    }

    /**
     * The accessors say memberShipId while the field is membershipId. Anything that maps by field
     * name sees membershipId, and anything that maps by accessor name sees memberShipId.
     */
    public String getMemberShipId() {
        return membershipId;
    }

    public void setMemberShipId(String membershipId) {
        this.membershipId = membershipId;
    }
}

/*
 * Holds one redeem record row: a check-in type code, activity and department names, start, end and
 * redeem times, a venue id, a card type, and an empty-row marker. Every field is set and read
 * through plain accessors with no checks.
 */
package com.gardetra.club.guangzhu.bean;

public class RedeemRecordListBean {

    /**
     * The flag defaults to 0, so a record counts as a normal row unless setFlag_empty(1) is
     * called.
     */
    private int  flag_empty = 0;    // 0：正常，1：空标记
    /**
     * The type is an int code from the list above. No value outside 1 to 5 is rejected here, and
     * an unset record reads 0.
     */
    private int type;//checkout_type签到类型：1=店铺二维码2=用户二维码3=老会员推荐4=免费课程5=营销活动
    private String activename;//activename 预约团课时位教练名称;预约或签到私教课为教练名称;预约或签到免费课为活动课程名称
    private String departmentname;//部门名称
    private String endtime;
    /**
     * Times are kept as Strings, and no format is parsed or checked.
     */
    private String redeemDate;  //核销时间
    private String starttime;   //预约课程开始时间
    private String storeId;
    private String cardsType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public String getActivename() {
        return activename;
    }

    public void setActivename(String activename) {
        this.activename = activename;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCardsType() {
        return cardsType;
    }

    public void setCardsType(String cardsType) {
        this.cardsType = cardsType;
    }
}

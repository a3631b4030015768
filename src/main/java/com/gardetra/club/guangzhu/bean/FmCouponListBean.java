/*
 * Coupon data for one user that also extends BaseListRespose typed on itself, so the same class
 * can act as both the list response and each list item. Each field is a plain value with a getter
 * and setter, and nothing here checks ranges or links fields to one another.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * <br>类描述: 个人 - 对应用户的 - 优惠券数据
 */

public class FmCouponListBean extends BaseListRespose<FmCouponListBean> {

    /**
     * Stored as a double with no rounding or currency handling here, so formatting is left to
     * callers.
     */
    private double price;
    /**
     * Start and end dates are strings and are never parsed or compared in this class.
     */
    private String endDate;
    private String couponId;
    private String useType;
    private int type; //活动类型 0为优惠券  1为优惠码
    private String name;
    private int dateInfo; //使用时间说明
    private String typeName; //使用门店
    private int usestandardtype; //0=无门槛 1=有门槛

    private int storeNumber; //入住门店
    private int unStoreNumber; //不可使用的门店
    private String startDate;
    private int usecrowd;

    /**
     * Private with accessors, and 0 until set.
     */
    private int flag_empty;

    /**
     * Kept as text beside price, so the two can disagree and nothing here reconciles them.
     */
    private String fullCutPrice; //满减券描述

    /**
     * Leaves every numeric field at 0 and every string null until the setters run.
     */
    public FmCouponListBean() {
    }

    /**
     * Sets only typeName, price and name; type and usestandardtype stay 0, the codes the field
     * comments give for a coupon with no threshold.
     */
    public FmCouponListBean(String typeName, double price, String name) {
        this.typeName = typeName;
        this.price = price;
        this.name = name;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(int storeNumber) {
        this.storeNumber = storeNumber;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getUsestandardtype() {
        return usestandardtype;
    }

    public void setUsestandardtype(int usestandardtype) {
        this.usestandardtype = usestandardtype;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(int dateInfo) {
        this.dateInfo = dateInfo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnStoreNumber() {
        return unStoreNumber;
    }

    public void setUnStoreNumber(int unStoreNumber) {
        this.unStoreNumber = unStoreNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getUsecrowd() {
        return usecrowd;
    }

    public void setUsecrowd(int usecrowd) {
        this.usecrowd = usecrowd;
    }

    public String getFullCutPrice() {
        return fullCutPrice;
    }

    public void setFullCutPrice(String fullCutPrice) {
        this.fullCutPrice = fullCutPrice;
    }
}

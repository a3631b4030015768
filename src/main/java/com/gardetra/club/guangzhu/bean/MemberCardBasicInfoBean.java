/*
 * Holds a membership card's details in a response: store, name, type, price, original price, valid
 * days, leave days, description and message, each read through a getter.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 会籍卡详情
 */
public class MemberCardBasicInfoBean extends BaseRespose
{
    private String storeId;
    private String storeName;
    private String membershipName;
    private String membershipType;
    /**
     * price is a double but costPrice is a String, so showing a discount from 299.0 against "399"
     * needs costPrice parsed first.
     */
    private double price;
    private String costPrice; // 原价
    private int days; // 有效天数
    private int holiday; // 可请假天数
    private String descr;
    private String message;

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getMembershipName()
    {
        return membershipName;
    }

    public String getMembershipType()
    {
        return membershipType;
    }

    public double getPrice()
    {
        return price;
    }

    public String getCostPrice()
    {
        return costPrice;
    }

    public int getDays()
    {
        return days;
    }

    public int getHoliday()
    {
        return holiday;
    }

    public String getDescr()
    {
        return descr;
    }

    public String getMessage()
    {
        return message;
    }
}

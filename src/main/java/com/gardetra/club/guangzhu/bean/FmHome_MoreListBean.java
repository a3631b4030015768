/*
 * Holds one store in a store list: ids, names, address, city, picture, status, lowest price,
 * rating, two distance values, a nationwide-pass flag and a placeholder flag. Only flag_empty has
 * a setter.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 门店列表
 */
public class FmHome_MoreListBean
{
    private String storeId;
    private String storeName;
    private String departmentName; // 门店简称
    private String address;
    private String city;
    private String picUrl;
    private String storeStatus; // 门店状态
    /**
     * minPrice is a String while the distance fields are doubles, so the price needs parsing
     * before any numeric comparison.
     */
    private String minPrice;
    private String appraiseLevel;
    /**
     * distance and distances are separate doubles with separate getters, and only distances
     * carries the kilometre note, so check which one a screen reads before changing units.
     */
    private double distance;
    private double distances; // 距离(km)
    private int isnationalPass; // 1: 全国通门店
    private int flag_empty; // -1: 空数据占位

    public String getStoreId()
    {
        return storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public String getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public String getStoreStatus()
    {
        return storeStatus;
    }

    public String getMinPrice()
    {
        return minPrice;
    }

    public String getAppraiseLevel()
    {
        return appraiseLevel;
    }

    public double getDistance()
    {
        return distance;
    }

    public double getDistances()
    {
        return distances;
    }

    public int getIsnationalPass()
    {
        return isnationalPass;
    }

    public int getFlag_empty()
    {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty)
    {
        this.flag_empty = flag_empty;
    }
}

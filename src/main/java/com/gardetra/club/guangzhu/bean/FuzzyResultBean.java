/*
 * Describes one store offered for a redeem code: its id, name, address and distance as a double,
 * all with getters only.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 兑换码：可选门店
 */
public class FuzzyResultBean
{
    private String storeid;
    private String storename;
    private String address;
    private double distance;

    public String getStoreid()
    {
        return storeid;
    }

    public String getStorename()
    {
        return storename;
    }

    public String getAddress()
    {
        return address;
    }

    public double getDistance()
    {
        return distance;
    }
}

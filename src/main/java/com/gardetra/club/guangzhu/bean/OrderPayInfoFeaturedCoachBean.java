/*
 * Holds the featured private-coach purchase summary as read-only values; price is kept as a String
 * that callers must parse before any arithmetic.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 精品私教课购买信息
 */
public class OrderPayInfoFeaturedCoachBean extends BaseRespose
{
    private String productId;
    private String productName;
    private String coachName;
    private String headUrl;
    private String price;

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getCoachName()
    {
        return coachName;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public String getPrice()
    {
        return price;
    }
}

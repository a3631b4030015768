/*
 * Holds the purchase summary for a private-coach lesson: product, coach name and avatar, price and
 * red packet amount. Every field except productName has a setter, so the caller can overwrite
 * parsed values.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 私教课购买信息
 */
public class OrderPayInfoCoachBean extends BaseRespose
{
    private String productId;
    private String productName;
    private String coachName;
    private String headUrl;
    /**
     * price and redPacket are doubles, unlike the String price of the featured-coach variant, so
     * no parsing is needed here.
     */
    private double price;
    private double redPacket;

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getCoachName()
    {
        return coachName;
    }

    public void setCoachName(String coachName)
    {
        this.coachName = coachName;
    }

    public String getHeadUrl()
    {
        return headUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public double getRedPacket()
    {
        return redPacket;
    }

    public void setRedPacket(double redPacket)
    {
        this.redPacket = redPacket;
    }
}

/*
 * Holds the shower purchase summary: product, name, unit price, quantity, a single-use flag and
 * red packet amount. Every field except productId and isOnce has a setter.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 淋浴购买信息
 */
public class OrderPayInfoShowerBean extends BaseRespose
{
    private String productId;
    private String extendproductName;
    /**
     * No total is computed here; price and quantity are kept apart.
     */
    private double price;
    private int quantity; // 次数
    /**
     * getIsOnce returns this as an int, so callers compare with 1; nothing here ties it to
     * quantity.
     */
    private int isOnce; // 1: 单次
    private double redPacket;

    public String getProductId()
    {
        return productId;
    }

    public String getExtendproductName()
    {
        return extendproductName;
    }

    public void setExtendproductName(String extendproductName)
    {
        this.extendproductName = extendproductName;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public int getIsOnce()
    {
        return isOnce;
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

package com.gardetra.club.guangzhu.bean;

/**
 * Holds pay-screen data for a product: balance, usable and unusable coupon counts, price, name,
 * id, picture and spec, as public fields.
 */
public class OrderPayInfoBandBean extends BaseRespose {
    public double balance;
    public int couponsNum;
    public int unCouponsNum;
    public double price;
    public String productName;
    public String productId;
    public String pic;
    public String spec;
}

/*
 * Holds one order row: price and couponPrice are doubles, ordertype, freetype and status are ints,
 * and every other field is a string.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 订单
 */
public class OrderListMode {

    private String pid;

    private int ordertype;

    private String typename;

    private double price;

    private double couponPrice;

    private String storename;

    private String picurl;

    private String startdate;

    private String enddate;

    private String times;

    private int freetype;

    private int status;
}

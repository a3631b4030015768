/*
 * Holds one locker product with its typeid, typename and price, all as strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 储物柜商品
 */
public class LockerListMode {

    private String typeid;

    private String typename;

    private String price;
}

/*
 * Holds one shower product with its typeid, typename and price, all as strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 淋浴商品
 */
public class WaterListMode {

    private String typeid;

    private String typename;

    private String price;
}

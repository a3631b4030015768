/*
 * Group-class card with a type id, a name, a price string and a double discount, held in private
 * fields only.
 */
package com.gardetra.club.guangzhu.entity;

/**
 * 团课卡
 */
public class Groupcard {

    private String typeid;

    private String group_name;

    private String product_price;

    private double discount;
}

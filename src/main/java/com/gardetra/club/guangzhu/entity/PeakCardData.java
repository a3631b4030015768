/*
 * Time-slot card with a type id, name, price, weekday, and start and end times, all as strings in
 * private fields.
 */
package com.gardetra.club.guangzhu.entity;

/**
 * 时段卡（非高峰卡）
 */
public class PeakCardData {

    private String typeid;

    private String name;

    private String price;

    private String weekday;

    private String starttime;

    private String endtime;
}

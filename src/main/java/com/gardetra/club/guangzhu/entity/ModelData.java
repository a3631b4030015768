/*
 * Time-slot card model filled through setters: id, type ids, name, price, registration date,
 * sequence, store, weekday, and start and end times. No getter is declared. Each setter stores its
 * argument as given, including null.
 */
package com.gardetra.club.guangzhu.entity;

/**
 * 时段卡
 */
public class ModelData {

    private String id;

    private String typeid;

    private String type;

    private String name;

    private String price;

    private String regdate;

    private String sequence;

    private String store;

    /**
     * weekday, starttime and endtime are kept as raw strings, and no format is checked when they
     * are set.
     */
    private String weekday;

    private String starttime;

    private String endtime;

    private String leave;

    private String validity;

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}

/*
 * Holds one entry with the same items, nvalue and nvalue_units strings as BodyMeasurementMode, but
 * with rsstatus and a double percent in place of norm. Setters are grouped before getters, and
 * none of them checks its input.
 */
package com.gardetra.club.guangzhu.response;

public class BodyMeasurementModeRe {

    private String items;
    private String nvalue_units;
    private String nvalue;
    private String rsstatus;
    /**
     * Stays 0.0 until setPercent is called. No range is enforced, so values below 0 or above 100
     * pass through unchanged.
     */
    private double percent;

    public void setItems(String items) {
        this.items = items;
    }

    public void setNvalue(String nvalue) {
        this.nvalue = nvalue;
    }

    public void setRsstatus(String rsstatus) {
        this.rsstatus = rsstatus;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setNvalue_units(String nvalue_units) {
        this.nvalue_units = nvalue_units;
    }

    public String getNvalue_units() {
        return nvalue_units;
    }

    public String getItems() {
        return items;
    }

    public String getNvalue() {
        return nvalue;
    }

    public String getRsstatus() {
        return rsstatus;
    }

    public double getPercent() {
        return percent;
    }


}

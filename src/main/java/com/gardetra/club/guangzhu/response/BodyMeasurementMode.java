/*
 * A plain holder of four strings, items, nvalue, nvalue_units and norm, each with a get/set pair.
 */
package com.gardetra.club.guangzhu.response;

public class BodyMeasurementMode {
    private String nvalue_units;
    private String items;
    private String norm;

    public String getNvalue_units() {
        return nvalue_units;
    }

    public void setNvalue_units(String nvalue_units) {
        this.nvalue_units = nvalue_units;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getNvalue() {
        return nvalue;
    }

    public void setNvalue(String nvalue) {
        this.nvalue = nvalue;
    }

    /**
     * Declared after its accessors, which Java allows. Its placement has no effect on the
     * getNvalue and setNvalue pair above.
     */
    private String nvalue;

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }
}

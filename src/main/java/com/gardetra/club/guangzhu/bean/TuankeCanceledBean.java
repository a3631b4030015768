/*
 * Adds an int subCount to the fields of BaseRespose, reading 0 until set.
 */
package com.gardetra.club.guangzhu.bean;

public class TuankeCanceledBean extends BaseRespose {
    private int subCount;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }
}

/*
 * Holds a string tag that stays null until attachTag sets it.
 */
package com.gardetra.club.guangzhu.utils;

public class BaseModel {
    private String tag;

    public void attachTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}

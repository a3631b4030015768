/*
 * Store introduction reply: inherits status and msg and adds the store's details and a list of
 * picture strings. Every field has a getter and none has a setter.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 门店介绍
 */
public class ClubIntroBean extends BaseRespose {
    private String storeName;
    private String storeStatus;
    private String appraiseLevel;
    /**
     * An int field reads as 0 when it was never set, while an unset String field reads as null.
     */
    private int appraiseNum;
    private int attentions;
    private String address;
    private String phone;
    private String city;
    private String descr;
    /**
     * Null unless it was filled, so iterating it without a null check can throw.
     */
    private List<String> pics;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public String getAppraiseLevel() {
        return appraiseLevel;
    }

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public int getAttentions() {
        return attentions;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getDescr() {
        return descr;
    }

    public List<String> getPics() {
        return pics;
    }
}

/*
 * Holds one membership card type with its typeid, typename, price, leave and validity, all as
 * strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 会员卡类型
 */
public class MembershiptypeListMode {

    private String typeid;

    private String typename;

    private String price;

    private String leave;

    private String validity;
}

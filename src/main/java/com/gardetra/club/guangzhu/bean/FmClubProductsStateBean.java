/*
 * Pairs a status type code with its text value, both set by the constructor and left as public,
 * writable fields.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * <br>类描述:会籍或私教信息详情/信息提醒
 */

public class FmClubProductsStateBean {
    //状态类型
    public int type; // /*0，会籍*/; /*1，私教信息*/
    //状态值
    public String value;


    public FmClubProductsStateBean(int type, String value) {
        this.type = type;
        this.value = value;
    }
}

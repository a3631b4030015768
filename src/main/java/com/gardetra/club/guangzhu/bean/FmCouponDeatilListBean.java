/*
 * Describes one store where a coupon can be used, by name and address, with flag_empty letting a
 * list mark a placeholder row.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * <br>类描述: 优惠券 - 适用门店
 */

public class FmCouponDeatilListBean {

    private String storename; //门店名称
    private String addr; //门店地址

    /**
     * -1 为空数据占位
     */
    private int flag_empty;

    public String getStorename() {
        return storename;
    }

    public String getAddr() {
        return addr;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }
}

/*
 * Holds the sort order and location coordinates for a store list request as strings, on top of
 * what BaseRequest supplies.
 */
package com.gardetra.club.guangzhu.request;

public class StoreListRequest extends BaseRequest{
    private String ordertype;// 排序方式（1：地理位置 2：价格排序）
    private String locatex;// 经度
    private String locatey;// 纬度

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getLocatex() {
        return locatex;
    }

    public void setLocatex(String locatex) {
        this.locatex = locatex;
    }

    public String getLocatey() {
        return locatey;
    }

    public void setLocatey(String locatey) {
        this.locatey = locatey;
    }
}

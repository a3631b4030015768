package com.gardetra.club.guangzhu.response;

/**
 * 储物柜商品
 */
public class LockerListMode {

    private String typeid;

    private String typename;

    private String price;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

/*
 * Describes one store entry in a city list: name, a minimum price as text, a nation-wide pass
 * flag, id, picture link, distance in metres, address, status and two department name fields.
 * flag_empty starts at 0 and changes only through its setter. Every other value is a plain getter
 * and setter pair with no checks or derived values.
 */
package com.gardetra.club.guangzhu.bean.automatic_renewal;

public class RenewCityStoreListBean {
    /**
     * Explicitly initialised to 0, so a new entry reads 0 until setFlag_empty assigns another
     * value.
     */
    private int flag_empty = 0;
    private String storeName;// 场馆名称
    /**
     * A String, so ordering stores by price needs parsing, and text order would put "100" before
     * "20".
     */
    private String minPrice;
    private String isnationalPass;// 是否国通用场馆
    private String storeId;// 场馆id
    private String name1;
    private String picUrl;
    /**
     * Unset, this reads 0.0, the same as a store at zero metres, so distance alone cannot show
     * whether it was filled.
     */
    private double distances;// 距离m
    private String address;
    private String storeStatus;// 当前状态
    /**
     * departmentname and departmentName are separate fields that differ only in case. Each has its
     * own accessor pair, and setting one leaves the other untouched.
     */
    private String departmentname;
    private String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }

    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getIsnationalPass() {
        return isnationalPass;
    }

    public void setIsnationalPass(String isnationalPass) {
        this.isnationalPass = isnationalPass;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }
}

/*
 * Plain holder for a band's name and Bluetooth address; connectDevice uses only the address and
 * treats a null or empty one as a failed connection.
 */
package com.fenvetix.platform.bean;

/**
 * 要连接的手环：名称和蓝牙地址
 */
public class Device {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

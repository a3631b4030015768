package com.gardetra.club.guangzhu.band.bean;

import java.util.List;

/**
 * Groups scanned devices under one title. The list is stored as passed, not copied, and stays null
 * after the no-argument constructor.
 */
public class ScanDeviceBean {
    private String title;
    private List<DeviceList> scanDevices;

    public ScanDeviceBean() {
    }

    public ScanDeviceBean(String title, List<DeviceList> scanDevices) {
        this.title = title;
        this.scanDevices = scanDevices;
    }

    public List<DeviceList> getScanDevices() {
        return scanDevices;
    }

    public void setScanDevices(List<DeviceList> scanDevices) {
        this.scanDevices = scanDevices;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

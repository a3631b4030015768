/*
 * Holds a title string and a list of device entries. The no-argument constructor leaves both null,
 * and the two-argument one stores the given list reference as it is, without copying.
 */
package com.gardetra.club.guangzhu.band.bean;

import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;

import java.util.List;

public class ScanDeviceBean {
    private String title;
    private List<BandDeviceListBean> scanDevices;

    public ScanDeviceBean() {
    }

    public ScanDeviceBean(String title, List<BandDeviceListBean> scanDevices) {
        this.title = title;
        this.scanDevices = scanDevices;
    }

    public List<BandDeviceListBean> getScanDevices() {
        return scanDevices;
    }

    /**
     * Only the reference is replaced, so later changes to the caller's list show through
     * getScanDevices.
     */
    public void setScanDevices(List<BandDeviceListBean> scanDevices) {
        this.scanDevices = scanDevices;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

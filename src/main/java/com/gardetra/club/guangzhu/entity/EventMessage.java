package com.gardetra.club.guangzhu.entity;

/**
 * EventBus 事件：定位得到的经纬度
 */
public class EventMessage {

    private String latitude;

    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

/*
 * Holds a map navigation target as public latitude, longitude and name, all set by the
 * constructor.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 地图导航目的地
 */
public class MapRouteBean {
    public double lat;
    public double lng;
    // 目的地名称
    public String name;

    public MapRouteBean(double lat, double lng, String name) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
    }
}

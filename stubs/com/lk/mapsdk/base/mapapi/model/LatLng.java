// Stand-in for the LK map SDK point (com.lk.mapsdk.base.mapapi.model.LatLng).
package com.lk.mapsdk.base.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng[" + latitude + "," + longitude + "]";
    }
}

// Stand-in for the LK reverse geocoder request (com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderOptions):
// the point and the number of places wanted.
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class ReverseGeoCoderOptions {
    private LatLng location;
    private int size = 1;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Android's geocoder takes no radius: it answers the places nearest the point. */
    public void setRadius(double radius) {
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}

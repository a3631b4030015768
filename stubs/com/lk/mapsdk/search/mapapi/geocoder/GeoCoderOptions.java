// Stand-in for the LK geocoder request (com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions).
package com.lk.mapsdk.search.mapapi.geocoder;

public class GeoCoderOptions {
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}

// Stand-in for the LK geocoder answer (com.lk.mapsdk.search.mapapi.geocoder.GeoCoderResult): the
// location found, or null.
package com.lk.mapsdk.search.mapapi.geocoder;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class GeoCoderResult {
    private final LatLng location;

    GeoCoderResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}

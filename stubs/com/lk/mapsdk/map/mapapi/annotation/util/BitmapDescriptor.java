// Stand-in for the LK map marker image (com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor):
// the drawable resource it shows.
package com.lk.mapsdk.map.mapapi.annotation.util;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

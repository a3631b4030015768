// Stand-in for the LK map image factory (com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory).
package com.lk.mapsdk.map.mapapi.annotation.util;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

// Stand-in for an LK map status change (com.lk.mapsdk.map.mapapi.camera.MapStatusUpdate): centre
// and zoom.
package com.lk.mapsdk.map.mapapi.camera;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng center;
    private final double zoom;

    MapStatusUpdate(LatLng center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }
}

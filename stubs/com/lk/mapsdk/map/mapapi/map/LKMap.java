// Stand-in for the LK map controller (com.lk.mapsdk.map.mapapi.map.LKMap): the overlays and map
// status (centre, zoom) that its MapView draws.
package com.lk.mapsdk.map.mapapi.map;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.OverlayOptions;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdate;

import java.util.ArrayList;
import java.util.List;

public class LKMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng center = new LatLng(0, 0);
    private double zoom = 3;

    LKMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(List<? extends OverlayOptions> overlays) {
        for (OverlayOptions o : overlays)
            if (o instanceof MarkerOptions) markers.add((MarkerOptions) o);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        setStatus(update.getCenter(), update.getZoom());
    }

    void setStatus(LatLng center, double zoom) {
        this.center = center;
        this.zoom = zoom;
        view.invalidate();
    }

    void clear() {
        markers.clear();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getZoom() {
        return zoom;
    }
}

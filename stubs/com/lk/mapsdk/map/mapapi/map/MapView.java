// Stand-in for the LK map view (com.lk.mapsdk.map.mapapi.map.MapView): no map tiles can be had,
// so it plainly draws its markers around the map centre (Web Mercator at the map's zoom) on its
// background; the map status survives onSaveInstanceState/onCreate.
package com.lk.mapsdk.map.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;

public class MapView extends View {
    private final LKMap map = new LKMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("lk_map_zoom"))
            map.setStatus(new LatLng(savedInstanceState.getDouble("lk_map_lat"), savedInstanceState.getDouble("lk_map_lng")),
                    savedInstanceState.getDouble("lk_map_zoom"));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("lk_map_lat", map.getCenter().latitude);
        outState.putDouble("lk_map_lng", map.getCenter().longitude);
        outState.putDouble("lk_map_zoom", map.getZoom());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256 * Math.pow(2, map.getZoom()) * getResources().getDisplayMetrics().density;
        double cx = x(map.getCenter()) * scale, cy = y(map.getCenter()) * scale;
        for (MarkerOptions marker : map.getMarkers()) {
            if (marker.getPosition() == null || marker.getIcon() == null) continue;
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
            if (icon == null) continue;
            float px = (float) (getWidth() / 2.0 + x(marker.getPosition()) * scale - cx);
            float py = (float) (getHeight() / 2.0 + y(marker.getPosition()) * scale - cy);
            // the icon's bottom centre stands on the point
            canvas.drawBitmap(icon, px - icon.getWidth() / 2f, py - icon.getHeight(), null);
        }
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}

// Stand-in for the LK geocoder listener (com.lk.mapsdk.search.mapapi.geocoder.OnGeoCoderResultListener).
package com.lk.mapsdk.search.mapapi.geocoder;

public interface OnGeoCoderResultListener {
    void onGeoCoderResult(GeoCoderResult result);
}

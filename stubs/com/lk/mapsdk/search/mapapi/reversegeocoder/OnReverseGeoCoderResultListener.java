// Stand-in for the LK reverse geocoder listener (com.lk.mapsdk.search.mapapi.reversegeocoder.OnReverseGeoCoderResultListener).
package com.lk.mapsdk.search.mapapi.reversegeocoder;

public interface OnReverseGeoCoderResultListener {
    void onReverseGeoCoderResult(ReverseGeoCoderResult result);
}

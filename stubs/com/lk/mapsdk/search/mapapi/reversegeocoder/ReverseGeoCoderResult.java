// Stand-in for the LK reverse geocoder answer (com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderResult).
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import java.util.List;

public class ReverseGeoCoderResult {
    private final List<PoiInfo> poiInfoList;

    ReverseGeoCoderResult(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }
}

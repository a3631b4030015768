// Stand-in for an LK reverse geocoder place (com.lk.mapsdk.search.mapapi.reversegeocoder.PoiInfo),
// read from an Android Address (its name is the feature name); Android gives no city id, so that stays null.
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import android.location.Address;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class PoiInfo {
    private final Address address;

    PoiInfo(Address address) {
        this.address = address;
    }

    public String getName() {
        return address.getFeatureName();
    }

    public LatLng getLocation() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }

    public String getAddress() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }

    public String getCountryName() {
        return address.getCountryName();
    }

    public String getProvinceName() {
        return address.getAdminArea();
    }

    public String getCityName() {
        return address.getLocality();
    }

    public String getCityId() {
        return null;
    }
}

// Stand-in for the LK reverse geocoder (com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoder):
// hands the point on to Android's Geocoder and answers through the listener on the main thread with
// the places found (none when nothing is found or no geocoder is present).
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.lk.mapsdk.base.mapapi.initializer.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCoder {
    public void reverseGeoCoderRequest(ReverseGeoCoderOptions options, OnReverseGeoCoderResultListener listener) {
        Context context = SDKInitializer.getContext();
        new Thread(() -> {
            List<PoiInfo> pois = new ArrayList<>();
            if (context != null && options.getLocation() != null && Geocoder.isPresent()) {
                try {
                    for (Address a : new Geocoder(context).getFromLocation(options.getLocation().latitude,
                            options.getLocation().longitude, options.getSize()))
                        pois.add(new PoiInfo(a));
                } catch (Exception ignored) {
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onReverseGeoCoderResult(new ReverseGeoCoderResult(pois)));
        }).start();
    }
}

// Stand-in for the LK geocoder (com.lk.mapsdk.search.mapapi.geocoder.GeoCoder): hands the address
// on to Android's Geocoder and answers through the listener on the main thread, with no location
// when nothing is found or no geocoder is present.
package com.lk.mapsdk.search.mapapi.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lk.mapsdk.base.mapapi.initializer.SDKInitializer;
import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {
    public void geoCoderRequest(GeoCoderOptions options, OnGeoCoderResultListener listener) {
        Context context = SDKInitializer.getContext();
        if (context == null || options.getAddress() == null || !Geocoder.isPresent()) {
            answer(listener, null);
            return;
        }
        Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(options.getAddress(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(listener, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(listener, null);
                }
            });
        } else new Thread(() -> {
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(options.getAddress(), 1);
            } catch (Exception ignored) {
            }
            answer(listener, addresses);
        }).start();
    }

    private static void answer(OnGeoCoderResultListener listener, List<Address> addresses) {
        LatLng location = addresses == null || addresses.isEmpty() ? null
                : new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        new Handler(Looper.getMainLooper()).post(() -> listener.onGeoCoderResult(new GeoCoderResult(location)));
    }
}

// Stand-in for HMS fused location (com.huawei.hms.location.FusedLocationProviderClient): a request
// listens to the enabled GPS and network providers of Android's LocationManager and passes each
// fix to the callback on the given looper, until its number of updates is reached or it is removed.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> requests = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            int left = request.getNumUpdates();

            @Override
            public void onLocationChanged(Location location) {
                if (requests.get(callback) != this) return;
                if (--left <= 0) removeLocationUpdates(callback);
                callback.onLocationResult(new LocationResult(Collections.singletonList(new HWLocation(location))));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            boolean any = false;
            // The request's priority is ignored here and every enabled provider serves every
            // request, while the HMS client chooses its sources by priority.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
                any = true;
            }
            if (!any) return new Task<>(null, new IllegalStateException("no location provider enabled"));
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return new Task<>(null, e);
        }
        requests.put(callback, listener);
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = requests.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return new Task<>(null, null);
    }
}

/*
 * Listens for the system's location-provider change broadcast and recomputes whether location is
 * on. It passes the result to one listener, such as GzService, and a later add replaces it.
 * checkGPSOpen counts location as on when either the GPS or the network provider is enabled.
 */
package com.gardetra.club.guangzhu.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.gardetra.club.guangzhu.callback.ILocationStateListener;
import com.gardetra.club.guangzhu.utils.GzLog;

/**
 * describe :监听定位状态
 */

public class LocationStateReceiver extends BroadcastReceiver {

    private final static String TAG = "LocationStateReceiver";
    private ILocationStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // matches treats the constant as a regular expression whose dots match any character; the
        // exact action string still matches it.
        if (action != null && action.matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            boolean isGpsOpen = checkGPSOpen(context);

            GzLog.e(TAG, "onReceive: 定位状态\n" + isGpsOpen);

            if (null != listener) {
                listener.onGpsState(isGpsOpen);
            }
        }
    }

    public void addLocationStateListener(ILocationStateListener locListener) {
        this.listener = locListener;
    }

    /**
     * GPS和定位开启
     *
     * @param context
     * @return
     */
    public static boolean checkGPSOpen(Context context) {
        // A null LocationManager counts as location off.
        LocationManager ls = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (null != ls) {
            boolean gpsProv = ls.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean netProv = ls.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // For example, GPS off with network location on returns true; only both off returns
            // false.
            return gpsProv || netProv;
        }
        return false;
    }
}

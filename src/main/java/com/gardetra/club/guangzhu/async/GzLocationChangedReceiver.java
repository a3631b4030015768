/*
 * Receives the app's own location-state broadcast and reads the GPS flag from its extra, treating
 * an absent extra as false. It hands the flag to a single listener; adding a listener replaces the
 * previous one, and with none set the state is only logged.
 */
package com.gardetra.club.guangzhu.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardetra.club.guangzhu.callback.ILocationStateListener;
import com.gardetra.club.guangzhu.utils.GzLog;

/**
 * describe :监听系统GPS或定位服务
 */

public class GzLocationChangedReceiver extends BroadcastReceiver {
    private final static String TAG = "GzLocationChangedListen";

    private ILocationStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This action and extra are the ones GzService sends from onGpsState.
        if (null != action && action.equals("sunpig.action_location_state_changed")) {
            boolean isGpsOpen = intent.getBooleanExtra("sunpig_location_state_changed", false);
            GzLog.e(TAG, "onReceive: GPS开关是否开启\n" + isGpsOpen);

            if (null != listener) {
                listener.onGpsState(isGpsOpen);
            }
        }
    }

    public void addLocationChangedListener(ILocationStateListener locListener) {
        this.listener = locListener;
    }
}

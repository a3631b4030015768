// Stand-in for the LK map SDK start (com.lk.mapsdk.base.mapapi.initializer.SDKInitializer): keeps
// the application context that the geocoders use.
package com.lk.mapsdk.base.mapapi.initializer;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialization(Context context, InitializerOptions options) {
        appContext = context.getApplicationContext();
    }

    public static void setLogEnable(boolean enable) {
    }

    /** The application context, or null before initialization. */
    public static Context getContext() {
        return appContext;
    }
}

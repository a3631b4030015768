// Stand-in for HMS location (com.huawei.hms.location.LocationServices): hands out the fused
// location client, which reads Android's LocationManager.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

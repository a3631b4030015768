// Stand-in for HMS location callback (com.huawei.hms.location.LocationCallback).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

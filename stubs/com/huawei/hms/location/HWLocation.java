// Stand-in for HMS location fix (com.huawei.hms.location.HWLocation): an Android Location; the
// address parts stay null, as no address was asked for.
package com.huawei.hms.location;

import android.location.Location;

public class HWLocation {
    private final Location location;

    HWLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getCountryName() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    @Override
    public String toString() {
        return "HWLocation[" + location.getLatitude() + "," + location.getLongitude() + "]";
    }
}

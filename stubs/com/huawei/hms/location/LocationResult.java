// Stand-in for HMS location result (com.huawei.hms.location.LocationResult): the fixes delivered
// at once.
package com.huawei.hms.location;

import java.util.List;

public class LocationResult {
    private final List<HWLocation> locations;

    LocationResult(List<HWLocation> locations) {
        this.locations = locations;
    }

    public List<HWLocation> getHWLocationList() {
        return locations;
    }

    @Override
    public String toString() {
        return "LocationResult" + locations;
    }
}

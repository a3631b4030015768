// Stand-in for the LK map SDK options (com.lk.mapsdk.base.mapapi.initializer.InitializerOptions).
package com.lk.mapsdk.base.mapapi.initializer;

import com.lk.mapsdk.base.mapapi.model.CoordType;

public class InitializerOptions {
    private boolean httpsEnable;
    private CoordType coordType = CoordType.GCJ02;

    public void setHttpsEnable(boolean enable) {
        this.httpsEnable = enable;
    }

    public void setCoordType(CoordType coordType) {
        this.coordType = coordType;
    }
}

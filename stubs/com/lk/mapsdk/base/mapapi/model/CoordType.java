// Stand-in for the LK map SDK coordinate systems (com.lk.mapsdk.base.mapapi.model.CoordType).
package com.lk.mapsdk.base.mapapi.model;

public enum CoordType {
    GCJ02
}

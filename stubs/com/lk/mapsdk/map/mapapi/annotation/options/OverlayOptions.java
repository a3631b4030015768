// Stand-in for the LK map overlay options type (com.lk.mapsdk.map.mapapi.annotation.options.OverlayOptions).
package com.lk.mapsdk.map.mapapi.annotation.options;

public abstract class OverlayOptions {
}

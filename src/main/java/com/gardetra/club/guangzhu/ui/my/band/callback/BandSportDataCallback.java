/*
 * Declares no methods and extends nothing, so any class can implement it.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandSportDataCallback {
}

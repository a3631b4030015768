/*
 * Delivers the battery level read from the band, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandBatteryDataCallback extends BandBaseCallback {
    void onSuccessRead(int batteryLevel);
}

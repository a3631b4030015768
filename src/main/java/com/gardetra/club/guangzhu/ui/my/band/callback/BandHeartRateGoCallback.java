/*
 * Delivers one measured heart rate value, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandHeartRateGoCallback extends BandBaseCallback {
    void onSuccess(int heartRate);
}

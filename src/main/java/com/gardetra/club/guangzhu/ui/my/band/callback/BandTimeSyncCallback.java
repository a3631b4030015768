/*
 * Signals that band time synchronisation succeeded, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

/**
 * 时间校正
 **/
public interface BandTimeSyncCallback extends BandBaseCallback {
    void onSuccess();
}

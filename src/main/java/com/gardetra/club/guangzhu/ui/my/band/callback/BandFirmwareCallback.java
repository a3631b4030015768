/*
 * Delivers the band's firmware version as a string, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

/**
 * 固件版本
 **/
public interface BandFirmwareCallback extends BandBaseCallback {
    void onSuccess(String firmware);
}

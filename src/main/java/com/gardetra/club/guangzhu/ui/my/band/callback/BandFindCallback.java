/*
 * Signals that the find-band request succeeded, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

/**
 * 找手环回调
 **/
public interface BandFindCallback extends BandBaseCallback {
    void onSuccess();
}

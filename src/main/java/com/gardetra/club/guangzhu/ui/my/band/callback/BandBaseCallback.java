/*
 * Base for band callbacks; onFailed reports any failed band operation.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

/**
 * 基础回调
 **/
public interface BandBaseCallback {
    void onFailed();
}

package com.gardetra.club.guangzhu.utils.loc;

/**
 * Describe : 定位失败回调.
 */
public interface ICSLocFailedCallback {

    /**
     * 定位失败回调
     *
     * @param error error
     * @param event event
     */
    void onLocFailed(Throwable error, int event);
}

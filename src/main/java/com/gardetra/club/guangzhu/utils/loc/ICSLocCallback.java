package com.gardetra.club.guangzhu.utils.loc;

/**
 * Describe : 定位回调.
 */
public interface ICSLocCallback {
    /**
     * 定位成功之后的回调
     *
     * @param result result
     */
    void onLocBack(CSLocResult result);
}

package com.gardetra.club.guangzhu.utils.loc;

/**
 * Describe : 定位真正结束之后的回调.
 */
public interface ICSLocCompleted {
    /**
     * 定位完成
     */
    void onLocCompleted();
}

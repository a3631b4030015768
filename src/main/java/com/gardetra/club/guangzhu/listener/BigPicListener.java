package com.gardetra.club.guangzhu.listener;

/**
 * 功能：大图显示监听
 */

public interface BigPicListener {
    /**
     * 实现监听回调
     *
     * @param postion 回调函数所需参数，即对应的position
     */
    void magnifyPic(int postion);
}

/*
 * Two home-page callbacks: one fires after location succeeds, the other turns the title activities
 * on or off.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * function 主页定位后的一些事件回调
 *
 */

public interface IHomeLocCallback {

    void onLocSuccessful();

    /**
     * 控制标题活动显示
     */
    void onTitltActivitiesShow(boolean show);
}

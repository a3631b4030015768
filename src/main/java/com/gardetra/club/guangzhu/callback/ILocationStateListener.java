/*
 * Single callback that passes the current GPS switch state as a boolean.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * desc: 定位服务GPS开关状态监听
 */

public interface ILocationStateListener
{
    void onGpsState(boolean gpsState);
}

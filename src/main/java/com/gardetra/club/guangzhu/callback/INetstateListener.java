/*
 * Passes the new network state as a single boolean on each change.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * desc: 网络状态改变回调
 */

public interface INetstateListener
{
    void onNetState(boolean netState);
}

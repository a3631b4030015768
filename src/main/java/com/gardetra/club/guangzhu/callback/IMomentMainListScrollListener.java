/*
 * Forwards a scroll of the moments list as horizontal and vertical deltas, dX and dY.
 */
package com.gardetra.club.guangzhu.callback;

public interface IMomentMainListScrollListener
{
    void onScrolled(int dX, int dY);
}

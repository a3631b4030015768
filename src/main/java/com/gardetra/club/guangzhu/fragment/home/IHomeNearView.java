/*
 * Near-home view callbacks plus one for toggling sharing.
 */
package com.gardetra.club.guangzhu.fragment.home;

public interface IHomeNearView extends IFmHome_NearView {
    void onShareEnable(boolean noStopEd, boolean start);
}

/*
 * Near-home view callbacks plus one for toggling the bullet box.
 */
package com.gardetra.club.guangzhu.fragment.home;

public interface IHomeBoosterFrame extends IFmHome_NearView {
    void onBulletBoxEnable(boolean noStopEd, boolean start);
}

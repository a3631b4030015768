/*
 * Delivers the band's step target as an int, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandSportTargetReadCallback extends BandBaseCallback {
    void onSuccess(int stepTarget);
}

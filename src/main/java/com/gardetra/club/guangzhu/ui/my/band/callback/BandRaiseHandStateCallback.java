/*
 * Reports the raise-hand state as a single boolean, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandRaiseHandStateCallback extends BandBaseCallback {
    void onSuccess(boolean isBright);
}

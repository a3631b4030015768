/*
 * Delivers systolic and diastolic pressure from one measurement, or calls onFailed.
 */
package com.gardetra.club.guangzhu.ui.my.band.callback;

public interface BandBloodMeasureGoCallback extends BandBaseCallback {
    void onSuccess(int bloodPressureSys, int bloodPressureDia);
}

/*
 * Holds one loading flag, read through isLoading and written through setLoading.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoachData;

public class WaitEvaluateEventData {

    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}

/*
 * Carries one boolean, posted over EventBus, telling whether polling found new test data.
 */
package com.gardetra.club.guangzhu.main;

public class PollingEvent {

    private boolean mMsg;

    public PollingEvent(boolean msg) {
        mMsg = msg;
    }

    public boolean ismMsg() {
        return mMsg;
    }
}

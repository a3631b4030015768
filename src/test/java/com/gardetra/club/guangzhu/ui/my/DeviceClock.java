package com.gardetra.club.guangzhu.ui.my;

import android.os.SystemClock;

import java.util.Date;

/**
 * Under Robolectric the app's System.currentTimeMillis() is the paused clock's uptime, which starts near 1970; the
 * stand-in dates lessons, orders and check-ins by the host's clock. Screens that compare the two (the day's lessons,
 * an order's time left to pay, the check-in day) run with the device clock set to the host's time.
 */
public final class DeviceClock {
    private DeviceClock() {
    }

    public static void setToNow() {
        // java.util.Date reads the host's clock (JDK classes are not instrumented)
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }
}

/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.gardetra.club.guangzhu.listener;

public interface ActivityWindowManager {
    void activityDistroy();
}

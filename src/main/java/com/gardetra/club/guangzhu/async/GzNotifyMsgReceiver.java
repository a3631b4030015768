/*
 * Holds only a log tag constant and declares no behaviour.
 */
package com.gardetra.club.guangzhu.async;

public class GzNotifyMsgReceiver {
    private static final String TAG = "GzNotifyMsgReceiver";
}

/*
 * Holds only a log tag constant and declares no behaviour.
 */
package com.gardetra.club.guangzhu.async;

public class GzRcIMMsgSendListener {
    private final static String TAG = "GzRcIMMsgSendListener";
}

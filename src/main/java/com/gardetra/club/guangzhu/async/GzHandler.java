/*
 * Handler subclass whose message handling only passes each message on to the base Handler, adding
 * no behaviour of its own.
 */
package com.gardetra.club.guangzhu.async;

import android.os.Handler;
import android.os.Message;

/**
 * describe ：用来处理handler消息的处理类
 */

public class GzHandler extends Handler {

    private final static String TAG = "GzHandler";

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}

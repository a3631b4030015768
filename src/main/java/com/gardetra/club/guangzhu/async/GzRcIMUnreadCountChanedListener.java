/*
 * Keeps the Context passed to its constructor in a field, alongside a log tag.
 */
package com.gardetra.club.guangzhu.async;

import android.content.Context;

public class GzRcIMUnreadCountChanedListener {
    private final static String TAG = "GzRcIMUnreadCountChaned";

    private Context context;

    public GzRcIMUnreadCountChanedListener(Context context) {
        this.context = context;
    }
}

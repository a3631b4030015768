/*
 * Provides a static init hook for an activity; its body is empty, so calling it has no effect.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;

public class GzSlidr {

    public static void init(Activity activity) {
    }

}

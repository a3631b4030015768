/*
 * Wraps Android Base64 with NO_WRAP, so encoded output is one line with no line breaks.
 */
package com.gardetra.club.guangzhu.utils;

import android.util.Base64;

/**
 * Describe: Base64 编解码（不换行）
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}

// Stand-in for the LANDI band SDK byte helper (com.landicorp.android.landibandb3sdk.utils.ByteUtils).
package com.landicorp.android.landibandb3sdk.utils;

public class ByteUtils {
    /** The two bytes of the value, high byte first. */
    public static byte[] shortToByteArray(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}

/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters. A null input
 * throws when getBytes is called.
 */
package com.gardetra.club.guangzhu.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（小写十六进制，UTF-8）
 */
public class MD5 {

    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps the signed byte to 0 to 255, so -1 prints as "ff", and %02x pads
                // values below 16 to two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so a missing algorithm is rethrown as an
            // unchecked state error.
            throw new IllegalStateException(e);
        }
    }
}

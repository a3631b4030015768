/*
 * Rounds image corners with the wasabeef rounded-corners transformation, passing radius and margin
 * straight through and keeping the parent's disk cache key unchanged.
 */
package com.gardetra.club.guangzhu.utils;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//圆角
public class GzCornerTranformation extends RoundedCornersTransformation {
    private static String STRING_CHARSET_NAME = "UTF-8";

    public GzCornerTranformation(int radius, int margin) {
        super(radius, margin);
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
    }
}

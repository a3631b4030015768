/*
 * Declares a class that holds only a private log tag.
 */
package com.gardetra.club.guangzhu.utils;

public class GzIMExtensionModule {
    private static final String TAG = "GzIMExtensionModule";
}

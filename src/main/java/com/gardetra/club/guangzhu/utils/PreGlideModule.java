/*
 * Extends AppGlideModule without overriding anything, so no Glide settings change.
 */
package com.gardetra.club.guangzhu.utils;

import com.bumptech.glide.module.AppGlideModule;

public class PreGlideModule extends AppGlideModule {
}

/*
 * Extends FileProvider without adding or changing any behaviour.
 */
package com.gardetra.club.guangzhu.utils;

import androidx.core.content.FileProvider;

public class RongCloudFileProvider extends FileProvider {
}

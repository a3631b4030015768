/*
 * Subclasses AndroidX FileProvider without overrides, so it behaves exactly like FileProvider.
 */
package com.gardetra.club.guangzhu.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}

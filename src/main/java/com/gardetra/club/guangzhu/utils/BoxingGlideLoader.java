/*
 * Declares an empty class with no fields or methods.
 */
package com.gardetra.club.guangzhu.utils;

public class BoxingGlideLoader {
}

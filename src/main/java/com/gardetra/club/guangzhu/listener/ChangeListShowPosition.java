/*
 * Single-method callback interface taking an int position and returning nothing.
 */
package com.gardetra.club.guangzhu.listener;

public interface ChangeListShowPosition {
    void changelistvisibility(int position);
}

/*
 * Holds the data-binding constant class; `_all` is its only id, 0.
 */
package com.gardetra.club.guangzhu;

public class BR {
    public static final int _all = 0;

    public BR() {
    }
}

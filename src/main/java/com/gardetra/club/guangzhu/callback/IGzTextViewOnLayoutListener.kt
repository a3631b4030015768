/*
 * Single no-argument callback; implementers react after a layout pass.
 */
package com.gardetra.club.guangzhu.callback

interface IGzTextViewOnLayoutListener {
    // GzTextView的onLayout的回调
    fun onLayoutChanged()
}

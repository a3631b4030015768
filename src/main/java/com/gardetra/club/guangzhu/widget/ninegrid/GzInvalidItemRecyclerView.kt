/*
 * A RecyclerView subclass whose dispatchTouchEvent override only forwards to RecyclerView, so
 * touch handling is unchanged.
 */
package com.gardetra.club.guangzhu.widget.ninegrid

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class GzInvalidItemRecyclerView(val cont: Context, val attrs: AttributeSet? = null) : RecyclerView(cont, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }
}

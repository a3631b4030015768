/*
 * Handles TextView touches by firing the first ClickableSpan under the finger, and only on
 * ACTION_UP. It consumes every event and never scrolls the text. Callers can share one object
 * through the companion's lazily created instance.
 */
package com.gardetra.club.guangzhu.utils

import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class CanotScrollLinkMovementMethod : BaseMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Maps view coordinates to layout coordinates: a touch at y=50 with 10 top padding and
            // scrollY 20 lands at layout y=60.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-width range at off returns the spans covering that character.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty() && action == MotionEvent.ACTION_UP) {
                // 只在状态为up的时候响应
                links[0].onClick(widget)
            }
        }

        // Returning true for every action consumes moves as well, so no scroll happens.
        return true
    }

    companion object {
        var instance: CanotScrollLinkMovementMethod? = null

        /**
         * Creates the shared object on first call; the public var also lets callers replace or
         * clear it.
         */
        fun instance(): CanotScrollLinkMovementMethod {
            if (instance == null) {
                instance = CanotScrollLinkMovementMethod()
            }
            return instance!!
        }
    }
}

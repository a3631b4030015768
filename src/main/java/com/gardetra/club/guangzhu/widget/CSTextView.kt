/*
 * A text view that reads a type style attribute when it is created. For the primary style it
 * becomes a centred button with white text on the default background drawable.
 * stylePrimaryColorButton applies the same look from code with a chosen background.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.gardetra.club.guangzhu.R

class CSTextView(context: Context, attr: AttributeSet? = null) : AppCompatTextView(context, attr) {
    private var TYPE_STYLE_DEF = 0
    private val TYPE_STYLE_PRIMARY = 1

    init {
        val array = context.obtainStyledAttributes(attr, R.styleable.CSTextView)
        // Values other than 0 and 1 match no branch and leave the view unstyled, the same as the
        // default.
        val typeStyle = array.getInt(0, TYPE_STYLE_DEF)
        array.recycle()

        when (typeStyle) {
            TYPE_STYLE_DEF -> {

            }
            TYPE_STYLE_PRIMARY -> {
                setBackgroundResource(R.drawable.shape_corner4_solid_77af00)
                // The textSize setter takes sp, so 18 here is scaled, unlike the pixel sizes set
                // with COMPLEX_UNIT_PX.
                textSize = 18f
                setTextColor(ContextCompat.getColor(context, R.color.color_white))
                gravity = Gravity.CENTER
            }
        }

        // 禁用点击后textview出现按压效果
        highlightColor = 0
    }

    /**
     * Overwrites background, size, colour and gravity on every call, and returns this so calls can
     * be chained.
     */
    fun stylePrimaryColorButton(bgResId: Int = R.drawable.shape_corner4_solid_77af00): CSTextView {
        setBackgroundResource(bgResId)
        textSize = 18f
        setTextColor(ContextCompat.getColor(context, R.color.color_white))
        gravity = Gravity.CENTER
        return this
    }
}

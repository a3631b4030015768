/*
 * Paints a text span with a two-color linear gradient that runs either across a text's width or
 * down one line's height.
 */
package com.gardetra.club.guangzhu.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GzSpanLinearGradient(val startColor: Int = Color.parseColor("#FFDF9D"), val endColor: Int = Color.parseColor("#DFA565"), val targetText: String = "",
                           val orientation: Int = 0) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        tp?.style=Paint.Style.FILL
        when (orientation) {
            0 -> {
                // For orientation 0, the ramp spans the measured width of targetText and is
                // rotated 90 degrees to run horizontally. MIRROR reflects it beyond that length.
                val shader = LinearGradient(0f, 0f, 0f, tp?.measureText(targetText) ?: 0f, startColor, endColor, Shader.TileMode.MIRROR)
                val matrix = Matrix()//旋转渐变方向
                matrix.setRotate(90f)//旋转的角度
                shader.setLocalMatrix(matrix)
                tp?.shader = shader
            }
            else -> {
                // For any other orientation, the ramp runs down the line height, descent minus
                // ascent. For example, ascent -30 and descent 8 give 38 px, repeating below that.
                val shader = LinearGradient(0f, 0f, 0f, (tp?.descent() ?: 0f) - (tp?.ascent() ?: 0f), startColor, endColor, Shader.TileMode.REPEAT)
                tp?.shader = shader
            }
        }
    }
}

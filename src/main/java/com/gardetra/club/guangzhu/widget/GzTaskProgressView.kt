/*
 * Draws a horizontal rounded progress bar in three layers: a background rectangle, a filled
 * rectangle whose width is the share progress/max of the background width, and centred text.
 * onMeasure sets bgRect, which onDraw then reads, so drawing depends on a measure pass having run.
 * Only progress() calls invalidate. The max, text and background setters just store their values,
 * which appear at the next redraw.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.gardetra.club.guangzhu.utils.ViewUtils

/**
guangzhu android
任务进度条
 */
class GzTaskProgressView(context: Context, attr: AttributeSet?) : View(context, attr) {
    private val TAG = this.javaClass.simpleName
    //-----------------------------------------
    val paint = Paint()
    val paint1 = Paint()
    val bgRect = RectF()
    val progressRect = RectF()
    var progress = 0.0
    var progressTxt = ""
    //-----------------------------------------
    // 进度条颜色
    var color_background = Color.parseColor("#D1D1D1")
    // 进度条已完成进度颜色
    var color_progress = Color.parseColor("#77AF00")
    // 进度条完成颜色
    var color_progress_complete = Color.parseColor("#EA6601")
    // 进度中的文字大小
    var progressTxtSize = ViewUtils.sp2px(resources, 13f).toFloat()
    // 进度中的文字颜色
    var progressTxtColor = Color.parseColor("#FFFFFF")
    // 圆角角度
    var radius = ViewUtils.dp2px(resources, 15f).toFloat()
    // 最大值
    var max = 100.0

    val DEF_WIDTH = ViewUtils.dp2px(resources, 60f)
    val DEF_HEIGHT = ViewUtils.dp2px(resources, 20f)

    /**
     * 设置当前进度
     */
    fun progress(cur: Double) {
        progress = cur
        invalidate()
    }

    /**
     * This does not redraw. A new max shows once progress() or a layout pass triggers onDraw.
     */
    fun max(max: Double) {
        this.max = max
    }

    /**
     * 进度条中的文字
     */
    fun txt(txt: String) {
        this.progressTxt = txt
    }

    /**
     * 背景颜色
     */
    fun background(colorBG: Int) {
        this.color_background = colorBG
    }

    init {
        paint.isAntiAlias = true
        paint1.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // If either dimension is EXACTLY, the width spec size is used, and the height spec size only
        // when the height is EXACTLY (else 20dp); otherwise the 60dp by 20dp defaults apply.
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)//高
        val w = MeasureSpec.getSize(widthMeasureSpec)//宽
        //match_parent情况下
        if (wMode == MeasureSpec.EXACTLY || hMode == MeasureSpec.EXACTLY) setMeasuredDimension(w, if (hMode == MeasureSpec.EXACTLY) h else DEF_HEIGHT)
        else setMeasuredDimension(DEF_WIDTH, DEF_HEIGHT)

        // 背景rect
        bgRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // 进度rect
        progressRect.set(0f, 0f, 0f, bgRect.height())
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画背景
        paint.color = color_background
        canvas.drawRoundRect(bgRect, radius, radius, paint)
        // 画进度条
        if (progress > max) progress = max
        if (progress < max) paint1.color = color_progress
        else paint1.color = color_progress_complete
        // The width is measured from the left edge. For example, a 200px bar at progress 30 of 100
        // fills 60px.
        progressRect.set(0f, 0f, bgRect.width() * (progress / max).toFloat(), bgRect.height())
        canvas.drawRoundRect(progressRect, radius, radius, paint1)
        // ---------------绘制进度文字
        paint.color = progressTxtColor
        paint.textSize = progressTxtSize
        // This centres the text box vertically. With a height of 60, fontMetrics top -15 and
        // bottom 5, the baseline is (60-5-15)/2+15 = 35, so the glyphs span 20 to 40.
        val textBaseline = bgRect.top + ((bgRect.bottom - bgRect.top - paint.fontMetrics.bottom + paint.fontMetrics.top) / 2 - paint.fontMetrics.top)
        canvas.drawText(progressTxt, bgRect.width() / 2 - paint.measureText(progressTxt) / 2, textBaseline, paint)
    }
}

/*
 * Builds a drawable that draws a resource drawable with a rounded, filled label badge holding
 * short text above its top-right corner. The constructor loads that drawable and reads sizes from
 * the attached TextView's resources. Call txt() before the drawable is drawn or measured, because
 * it sets this drawable's bounds, the inner drawable's bounds and the badge rectangle. draw() then
 * reads only that stored geometry, so changing size, colour or offset fields has no effect on
 * layout until txt() runs again.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.TextView

/**
 * 附近页面头部标签的drawable
 * **/
class GzHomeNear2ndHeadLableDrawable(attachView: TextView, drawableResId: Int) : Drawable() {
    val TAG = javaClass.simpleName

    val attachView: TextView
    var labelTextSize = ViewUtils.sp2px(attachView.resources, 9f)
    var labelTextColor = Color.WHITE
    var labelBgColor = Color.parseColor("#FF4444")
    var labelRoundRadius = ViewUtils.dp2px(attachView.resources, 10f).toFloat()
    var labelText = ""

    val paint = Paint()
    val rectOfCal = Rect()
    val rectOfBg = RectF()

    val context: Context
    var topOffset: Int = 0
    var leftOffset: Int = 0

    var defDrawable: Drawable? = null

    /**
     * The offsets let the badge overlap the inner drawable: it is raised by topOffset (8dp) and
     * shifted right, with leftOffset (23dp) taken off the total width.
     */
    init {
        paint.isAntiAlias = true
        this.attachView = attachView
        context = this.attachView.context
        defDrawable = this.attachView.resources.getDrawable(drawableResId)

        topOffset = ViewUtils.dp2px(context, 8f)
        leftOffset = ViewUtils.dp2px(context, 23f)
    }

    fun txt(label: String): GzHomeNear2ndHeadLableDrawable {
        labelText = label
        // Null-safe fallback. An empty label still gives a badge 5dp wide with no text, and draw()
        // still paints its background.
        if (TextUtils.isEmpty(label)) labelText = ""

        paint.textSize = labelTextSize.toFloat()
        paint.textAlign = Paint.Align.CENTER
        paint.getTextBounds(labelText, 0, labelText.length, rectOfCal)

        // Badge width is 2.5dp of padding on each side of the text width. Badge height is 2dp
        // above and below the text's bounding box.
        val measure = ViewUtils.dp2px(context, 2.5f) + paint.measureText(labelText) + ViewUtils.dp2px(context, 2.5f)
        val height = ViewUtils.dp2px(context, 2f) + rectOfCal.height() + ViewUtils.dp2px(context, 2f)
        val defWidth = defDrawable?.minimumWidth ?: 0
        val defHeight = defDrawable?.minimumHeight ?: 0
        // The badge width is counted twice so the inner drawable can sit centred. For example, at
        // density 1 with text 20px wide, the badge is 25px. An inner drawable 40px wide gives
        // totalWidth 50+40-23=67, so the drawable spans 13 to 53 and the badge spans 42 to 67.
        val totalWidth = measure * 2 + defWidth - leftOffset
        // The inner drawable begins topOffset above the badge's bottom edge, so its top is covered
        // by the badge.
        defDrawable?.setBounds((totalWidth / 2 - defWidth / 2).toInt(), height - topOffset, (totalWidth / 2 + defWidth / 2).toInt(), height - topOffset + defHeight)

        rectOfBg.set(totalWidth - measure, 0f, totalWidth, height.toFloat())

        setBounds(0, 0, totalWidth.toInt(), height - topOffset + defHeight)
        return this
    }

    override fun getOpacity(): Int {
        return defDrawable?.opacity ?: PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Order matters here: the inner drawable is drawn first, so the badge background and text
     * paint over it.
     */
    override fun draw(canvas: Canvas) {
        defDrawable?.draw(canvas)

        paint.color = labelBgColor
        canvas.drawRoundRect(rectOfBg, labelRoundRadius, labelRoundRadius, paint)
        paint.color = labelTextColor
        if (TextUtils.isEmpty(labelText)) return
        // The baseline is chosen so that the font's top-to-bottom extent is centred vertically in
        // the badge. Horizontal centring comes from Paint.Align.CENTER, set in txt().
        canvas.drawText(labelText,
                rectOfBg.centerX(),
                rectOfBg.top + (rectOfBg.bottom - rectOfBg.top - paint.fontMetrics.bottom + paint.fontMetrics.top) / 2 - paint.fontMetrics.top,
                paint)
    }
}

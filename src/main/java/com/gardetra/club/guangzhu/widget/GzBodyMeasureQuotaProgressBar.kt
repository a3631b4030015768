/*
 * Draws a horizontal three-stage gauge: a value label and a triangle marker on top, three colored
 * bars with rounded ends in the middle, and limit values and stage labels underneath. onMeasure
 * fixes the height from text metrics and builds the three bar rectangles. onDraw reads those
 * rectangles to place everything else, so drawing depends on a prior measure pass. The marker's
 * horizontal position comes from convertPercent, which places the value against the two limit
 * strings. The setters only replace stored strings and bitmaps, and the change shows on the next
 * draw.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.ViewUtils

class GzBodyMeasureQuotaProgressBar : View {

    private val TAG = javaClass.simpleName

    private val paintText = TextPaint()
    private val paintProgressBar = Paint()
    private val paintIcon = Paint()

    /**
     * Scratch rectangle that every getTextBounds call overwrites; each width or height read from
     * it belongs to the most recently measured text.
     */
    private var calculTmpRect = Rect()

    /**
     * Filled in onMeasure; onDraw indexes entries 0 and 2 directly, so it must hold three
     * rectangles before any draw.
     */
    private val listRectF = ArrayList<RectF>(3)

    /**
     * Each cap bound is a square of side stageRectHeight, and only its outer half is drawn as a
     * semicircle.
     */
    private val rectLeftArc = RectF()
    private val rectRightArc = RectF()

    var markerIndicatorTxtColor = Color.parseColor("#414141")
    var markerBtmTxtColor = Color.parseColor("#9B9B9B")

    /**
     * Colors for the low, middle and high segments; the first and last also color the left and
     * right caps.
     */
    private val colorStage0 = Color.parseColor("#89CAFF")
    private val colorStage1 = Color.parseColor("#6EE3B4")
    private val colorStage2 = Color.parseColor("#FF7E77")

    private var markerIndicator: Bitmap? = null

    /**
     * Optional bitmap drawn after the value text; its width counts toward the label width used for
     * edge clamping, and it stays null until setMarkerCompare is called.
     */
    private var markerCompare: Bitmap? = null

    // 阶段指示器填充值
    var markerIndicatorValue = "0"

    // 阶段指示文字是否用传入的自定义字符串,若不为空，则以该变量为准
    var markerIndicatorShownValue = ""

    // 阶段指示器单位
    var markerIndicatorValueUnit = ""

    // 各阶段名称
    val listStageTips = ArrayList<String>(3)

    // 各阶段界限值
    val listStageLimitValue = ArrayList<String>(2)

    /****************** 尺寸 *************************/
    // 顶部文字高度
    private var topTxtHeight = 0f

    // 底部文字高度
    private var bottomTxtHeight = 0f

    // 游标高度
    private var stageRectHeight = 0f

    // 游标顶部指示标高度
    private var markerIndicatorHeight = 0

    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr) {
        paintText.isAntiAlias = true
        paintProgressBar.isAntiAlias = true
        paintIcon.isAntiAlias = true
        paintText.textSize = ViewUtils.sp2px(context, 12f).toFloat()
        paintText.getTextBounds("43.2kg", 0, "43.2kg".length, calculTmpRect)
        // The top band height comes from a sample value string at 12sp, so it does not change with
        // the text actually shown later.
        topTxtHeight = calculTmpRect.height().toFloat()
        paintText.textSize = ViewUtils.sp2px(context, 12f).toFloat()
        paintText.getTextBounds("正常", 0, "正常".length, calculTmpRect)
        // The bottom band height is measured the same way from a sample stage label; onMeasure
        // reserves two such bands.
        bottomTxtHeight = calculTmpRect.height().toFloat()
        // 底部阶段游标高度为8dp
        stageRectHeight = ViewUtils.dp2px(context, 8f).toFloat()
        // 顶部游标箭头高度为8dp
        markerIndicatorHeight = ViewUtils.dp2px(context, 8f).toInt()
        // Both limits start equal, so onDraw shows placeholder limit text until setLimitValue
        // supplies distinct numbers.
        listStageLimitValue.add("0")
        listStageLimitValue.add("0")
        listStageTips.add("偏低")
        listStageTips.add("标准")
        listStageTips.add("偏高")
        markerIndicator = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_triangle_body_measure_progress_bar)
        markerIndicatorValue = "0"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height is fixed as top text band + marker band + bar + two bottom text bands; only the
        // width follows the parent spec.
        setMeasuredDimension(width, (topTxtHeight + markerIndicatorHeight + stageRectHeight + bottomTxtHeight * 2).toInt())

        if (listRectF.isNotEmpty()) listRectF.clear()

        // 等分
        val everyWidth = (width.toFloat() - stageRectHeight / 2 * 2) / 3
        // Half a bar height is reserved at each end for the caps, so the three slots share width -
        // stageRectHeight. The bars start below the top text and the marker band.
        val top = topTxtHeight + markerIndicatorHeight
        for (i in 0 until 3) {
            // Inner edges are pulled in by 2dp, leaving a 4dp gap between neighbours. Example:
            // width 300px, stageRectHeight 24px and 2dp = 6px give everyWidth 92 and segments
            // 12..86, 98..178 and 190..276.
            val left = i * everyWidth + if (i == 0) 0f else ViewUtils.dp2px(context, 2f).toFloat()
            val right = (i + 1) * everyWidth - if (i == 2) 0f else ViewUtils.dp2px(context, 2f).toFloat()
            // The first segment starts after half a cap width, so it meets the semicircle drawn in
            // rectLeftArc.
            listRectF.add(RectF(if (i == 0) left + stageRectHeight / 2 else left, top, right, top + stageRectHeight))
        }

        // 左侧半圆
        rectLeftArc.set(0f, top, stageRectHeight, top + stageRectHeight)
        // 右侧半圆
        rectRightArc.set(listRectF[2].right - stageRectHeight / 2, top, listRectF[2].right + stageRectHeight / 2, top + stageRectHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 1.绘制顶部的指示要素----------------------------------------------------------------------------------------------
        // 获取指示标的百分比
        val markerIndicatorPercent = convertPercent(markerIndicatorValue.toFloat())
        // 根据指示标百分比获取指示标位置
        val allStageWidth = listRectF[2].right - listRectF[0].left
        paintText.textSize = ViewUtils.sp2px(context, 12f).toFloat()
        paintText.color = markerIndicatorTxtColor
        // A non-empty custom string replaces value plus unit.
        val value = if (TextUtils.isEmpty(markerIndicatorShownValue)) markerIndicatorValue + markerIndicatorValueUnit else markerIndicatorShownValue
        paintText.getTextBounds(value, 0, value.length, calculTmpRect)
        // The label group width adds a 3dp gap and the compare bitmap, so clamping keeps the whole
        // group in view.
        val drawWidth = calculTmpRect.width().toFloat() + ViewUtils.dp2px(context, 3f) + (markerCompare?.width?.toFloat() ?: 0f)
        // The marker center is the percent times the span from the first bar's left edge to the
        // last bar's right edge, counted from x = 0. With the example layout the span is 264, so
        // percent 0.5 gives x = 132.
        val indicatorCenterDrawX = markerIndicatorPercent * allStageWidth
        val offset = drawWidth / 2
        // If the group crosses the left edge it starts at 0, and past the right edge it ends 2dp
        // short of the span. Otherwise only the text, not the bitmap, is centered on the marker.
        val indicatorDrawShownValueTxtX = when {
        // 不能小于左边界
            (indicatorCenterDrawX - offset) < listRectF[0].left -> 0f
        // 不能大于右边界
            (indicatorCenterDrawX + offset) > listRectF[2].right -> allStageWidth - drawWidth - ViewUtils.dp2px(context, 2f)
            else -> indicatorCenterDrawX - calculTmpRect.width() / 2
        }
        canvas.drawText(value, indicatorDrawShownValueTxtX, topTxtHeight, paintText)

        markerCompare?.run {
            // The compare bitmap is right-aligned to the end of the group, with its bottom on the
            // text baseline.
            canvas.drawBitmap(this, indicatorDrawShownValueTxtX + drawWidth - this.width, topTxtHeight - this.height, paintText)
        }

        // 绘制本体标识位置
        markerIndicator?.run {
            // The triangle is centered on the marker x and vertically centered in the marker band;
            // the vertical offset uses integer division.
            canvas.drawBitmap(this, indicatorCenterDrawX - this.width / 2f, topTxtHeight + (markerIndicatorHeight / 2 - this.height / 2), paintIcon)
        }

        // 2.绘制底部的百分比游标---------------------------------------------------------------------------------------------
        // 画中间的三个阶段
        listRectF.forEachIndexed { index, rectF ->
            val color = when (index) {
                0 -> colorStage0
                1 -> colorStage1
                else -> colorStage2
            }
            paintProgressBar.style = Paint.Style.FILL
            paintProgressBar.color = color
            canvas.drawRect(rectF, paintProgressBar)
        }
        // 画两端的圆弧进度条
        // 左
        paintProgressBar.style = Paint.Style.FILL
        paintProgressBar.color = colorStage0
        // A sweep from 90 through 270 degrees fills the left half of the cap square; the right cap
        // sweeps from 270 through 90 for its right half.
        canvas.drawArc(rectLeftArc, 90f, 180f, false, paintProgressBar)
        // 右
        paintProgressBar.color = colorStage2
        canvas.drawArc(rectRightArc, 270f, 180f, false, paintProgressBar)

        // 3.绘制底部的自定义字符串, 也就是界值-------------------------------------------------------------------------------
        if (listStageLimitValue.size == 2 && listRectF.size == 3) {
            paintText.textSize = ViewUtils.sp2px(context, 8f).toFloat()
            paintText.color = markerBtmTxtColor
            var valueLeft = listStageLimitValue[0]
            var valueRight = listStageLimitValue[1]

            // The limits are parsed here, so non-numeric limit strings throw
            // NumberFormatException. Equal limits, including the defaults, become placeholder text
            // on both sides.
            if (valueLeft.toFloat() == valueRight.toFloat()) {
                valueLeft = "-/-"
                valueRight = "-/-"
            }

            if (!TextUtils.isEmpty(valueLeft)) {
                paintText.getTextBounds(valueLeft, 0, valueLeft.length, calculTmpRect)
                // The left limit is right-aligned to the end of the low segment, and the right
                // limit starts at the high segment, framing the middle one.
                val drawLeftX = listRectF[0].right - calculTmpRect.width()
                // The baseline falls in the upper of the two bottom bands, roughly centering the
                // text height there.
                canvas.drawText(valueLeft, drawLeftX, height.toFloat() - bottomTxtHeight - (bottomTxtHeight / 2 - calculTmpRect.height() / 2), paintText)
            }
            if (!TextUtils.isEmpty(valueRight)) {
                paintText.getTextBounds(valueRight, 0, valueRight.length, calculTmpRect)
                val drawRightX = listRectF[2].left
                canvas.drawText(valueRight, drawRightX, height.toFloat() - bottomTxtHeight - (bottomTxtHeight / 2 - calculTmpRect.height() / 2), paintText)
            }
        }

        // 4.绘制阶段标签-----------------------------------------------------------------------------------------------------
        if (listStageTips.size == listRectF.size) {
            // Labels are drawn only when their count matches the segment count.
            paintText.textSize = ViewUtils.sp2px(context, 12f).toFloat()
            paintText.color = markerBtmTxtColor
            listRectF.forEachIndexed { index, rect ->
                paintText.getTextBounds(listStageTips[index], 0, listStageTips[index].length, calculTmpRect)
                val indexTxt = listStageTips[index]
                // Each label is centered under its segment, with its baseline 2.5dp above the
                // view's bottom.
                val indexTxtDrawWidth = rect.left + (rect.width() / 2 - calculTmpRect.width() / 2)
                canvas.drawText(indexTxt, indexTxtDrawWidth, height.toFloat() - ViewUtils.dp2px(context, 2.5f), paintText)
            }
        }
    }

    // 根据目标值转换为百分比
    private fun convertPercent(tartgetValue: Float): Float {
        // Zero or negative values pin the marker to the left end before the limits are parsed.
        if (tartgetValue <= 0) return 0f
        if (listStageLimitValue.size != 2) return 0f

        val min = listStageLimitValue[0].toFloat()
        val max = listStageLimitValue[1].toFloat()

        return if (min != max) {
            // 整体范围向两侧各扩展一个标准区间宽度
            val leftStageWidthValue = min - (max - min)
            val rightStageWidthValue = (max - min) + max
            // The scale runs from one middle-range width below min to one above max, so the limits
            // sit at one third and two thirds. Example: min 18.5 and max 24 give a scale of
            // 13..29.5, so 22 maps to (22 - 13) / 16.5 ≈ 0.545.
            val percent = (tartgetValue - leftStageWidthValue) / (rightStageWidthValue - leftStageWidthValue)
            when {
                // Values outside the scale clamp to the ends; equal limits put the marker at the
                // middle.
                percent > 1.0 -> 1f
                percent < 0 -> 0f
                else -> percent
            }
        } else 0.5f
    }

    fun setMarkerIndicator(resId: Int) {
        // Replaces the default triangle, decoding the resource on each call.
        markerIndicator = BitmapFactory.decodeResource(resources, resId)
    }

    fun setMarkerCompare(resId: Int) {
        markerCompare = BitmapFactory.decodeResource(resources, resId)
    }

    /**
     * A null unit becomes empty; a non-empty markerIndicatorShownValue still overrides this label.
     */
    fun setMarkerIndicatValue(value: String, unit: String? = "") {
        markerIndicatorValue = value
        markerIndicatorValueUnit = unit ?: ""
    }

    /**
     * The value still sets the marker position, while a non-empty shownTxt replaces the label
     * text.
     */
    fun setMarkerIndicatValueAndShownTxt(value: String, shownTxt: String? = "") {
        markerIndicatorValue = value
        markerIndicatorShownValue = shownTxt ?: ""
    }

    /**
     * Both limits must parse as floats, because onDraw and convertPercent convert them.
     */
    fun setLimitValue(limit0: String, limit1: String) {
        if (listStageLimitValue.isNotEmpty()) listStageLimitValue.clear()
        listStageLimitValue.add(limit0)
        listStageLimitValue.add(limit1)
    }

    /**
     * Replaces all three labels, which keeps their count equal to the segment count that onDraw
     * checks.
     */
    fun setStageTip(tip0: String, tip1: String, tip2: String) {
        if (listStageTips.isNotEmpty()) listStageTips.clear()
        listStageTips.add(tip0)
        listStageTips.add(tip1)
        listStageTips.add(tip2)
    }
}

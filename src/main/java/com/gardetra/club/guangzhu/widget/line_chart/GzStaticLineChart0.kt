/*
 * Draws a static line chart inside a custom View: a row of x-axis labels, a dashed reference line
 * for an average value, a polyline through the data values, and a dot at each point with the last
 * one highlighted. setData copies the beans, flags whether any value is above zero and takes the
 * range from the greatest and smallest bean. The draw helpers then map each value into contRectF,
 * whose insets onMeasure derives from the measured size of a sample "00/00" label. onDraw calls
 * the helpers in a fixed order, and they share one Paint and one Path, so each helper sets its own
 * effect, colour and style before drawing.
 */
package com.gardetra.club.guangzhu.widget.line_chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.gardetra.club.guangzhu.bean.widget.GzStaticLineChartBean
import com.gardetra.club.guangzhu.utils.ViewUtils
import java.util.Collections

class GzStaticLineChart0(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val TAG: String = this::class.java.simpleName
    /**
     * Vertical range for scaling, filled by setData. When maxValue equals minValue, every helper
     * places the point at mid-height instead of dividing by zero.
     */
    var maxValue: Double = 0.toDouble()
    var minValue: Double = 0.toDouble()
    /**
     * The value the dashed line marks. setData compares it with the data range, so assign it
     * before calling setData.
     */
    var averageValue: Double = 0.toDouble()
    val txtPaint: TextPaint = TextPaint()
    /**
     * Shared by drawDashLine, drawLineAndDot and drawDot, which is why each of them reapplies its
     * own settings.
     */
    val linePaint: Paint = Paint()
    /**
     * Reused path, reset at the start of each helper that builds a shape.
     */
    val linePath: Path = Path()
    //折线颜色
    var lineColor: Int = Color.parseColor("#BF9E6A")
    //虚线颜色
    var dashLineColor: Int = Color.parseColor("#C29F72")
    //x轴文字颜色
    var xAxiaTxtColor: Int = Color.parseColor("#B19871")
    //极限点中点颜色
    var limitDotCenterColor: Int = Color.parseColor("#FDE7CB")
    //极限点外圈颜色
    var limitDotRingColor: Int = Color.parseColor("#66C69B63")
    //x轴字体尺寸
    var xAxiaTxtSize = 16f
    //当所有数据均为0时，均赋值为true;否则赋值为false;当数据均为0时，标尺默认居中
    var isZeroOfAll: Boolean = true
    //x轴文字尺寸测量
    val calculatorRect: Rect = Rect()
    //折线绘制区域矩形
    val contRectF = RectF()
    //数据集合
    val linesData = ArrayList<GzStaticLineChartBean>()
    //折线宽度
    var lineWidth: Double = 0.toDouble()
    /**
     * Built in init with dash and gap each twice lineWidth, so the 2dp width gives 4dp dashes and
     * 4dp gaps. Only drawDashLine applies it.
     */
    var dashPathEffect: DashPathEffect? = null

    init {
        lineWidth = ViewUtils.dp2px(context, 2f).toDouble()
        xAxiaTxtSize = ViewUtils.sp2px(context, 10f).toFloat()
        txtPaint.textSize = xAxiaTxtSize
        // The sample label is measured once here, and its width and height set the content insets
        // in onMeasure. A later change to xAxiaTxtSize alters the drawn labels but not these
        // insets.
        txtPaint.getTextBounds("00/00", 0, 5, calculatorRect)
        linePaint.isAntiAlias = true
        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        txtPaint.isAntiAlias = true
        txtPaint.color = xAxiaTxtColor
        //虚线分割为多少，这里设置为2，0偏移
        dashPathEffect = DashPathEffect(floatArrayOf((2 * lineWidth).toFloat(), (2 * lineWidth).toFloat()), 0.toFloat())
        //初始化数据集合
        val testData = ArrayList<GzStaticLineChartBean>().apply {
            for (i in 0 until 5) {
                add(GzStaticLineChartBean())
            }
        }
        setData(testData)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
        // Example: a 40x12 px label in a 400x200 view gives the rect 20, 20, 380, 164. The bottom
        // leaves three label heights for the label row.
        contRectF.set(calculatorRect.width() / 2f,//left
                calculatorRect.width() / 2f,//top
                viewWidth - calculatorRect.width() / 2f,//right
                viewHeight - calculatorRect.height() * 3f)//bottom
    }

    override fun onDraw(canvas: Canvas) {
        // Order matters: dots are drawn last so they sit on top of the polyline and the dashed
        // line.
        super.onDraw(canvas)
        //绘制x轴文字
        drawXAxia(canvas)
        //绘制虚线
        drawDashLine(canvas)
        //绘制折线
        drawLineAndDot(canvas)
        //绘制极限点
        drawDot(canvas)
    }

    /**
     * 绘制x轴文字
     */
    private fun drawXAxia(canvas: Canvas?) {
        // Reapplied on every draw so that assigning xAxiaTxtSize or xAxiaTxtColor after init takes
        // effect on the next frame.
        txtPaint.textSize = xAxiaTxtSize
        txtPaint.setColor(xAxiaTxtColor)
        if (linesData.isNotEmpty())
            // Labels step by width/(n-1). coerceAtLeast(1) keeps a single label from dividing by
            // zero and puts it at x 0. The baseline sits one label height above the view's bottom.
            linesData.forEachIndexed { index, gzStaticLineChartBean ->
                canvas?.drawText(gzStaticLineChartBean.xAxisTxt, (contRectF.width() / (linesData.size - 1).coerceAtLeast(1) * index),
                        height.toFloat() - calculatorRect.height(),
                        txtPaint)
            }
    }

    /**
     * 绘制虚线
     */
    private fun drawDashLine(canvas: Canvas?) {
        // Needed because linePaint still holds the FILL style and colours left by drawDot on the
        // previous frame.
        linePaint.setPathEffect(dashPathEffect)
        linePaint.color = (dashLineColor)
        linePaint.style = (Paint.Style.STROKE)
        linePaint.strokeWidth = (ViewUtils.dp2px(context, 1f).toFloat())

        linePath.reset()
        //所有数据都为0，将标尺放到中间
        if (isZeroOfAll) {
            linePath.moveTo(contRectF.left,
                    contRectF.top + contRectF.height() / 2)
            linePath.lineTo(contRectF.right,
                    contRectF.top + contRectF.height() / 2)
        } else {
            //均值低于最小值，将标尺放到底部
            if (averageValue < minValue) {
                linePath.moveTo(contRectF.left,
                        contRectF.bottom + ViewUtils.dp2px(context, 3.5f))
                linePath.lineTo(contRectF.right,
                        contRectF.bottom + ViewUtils.dp2px(context, 3.5f))
            } else {
                //均值大于最大值，将标尺放到顶部
                if (averageValue > maxValue) {
                    linePath.moveTo(contRectF.left,
                            contRectF.top - ViewUtils.dp2px(context, 8f))
                    linePath.lineTo(contRectF.right,
                            contRectF.top - ViewUtils.dp2px(context, 8f))
                } else {
                    //正常
                    //绘制标尺
                    val dashY = ((1 - (if (maxValue == minValue) 0.5 else (averageValue - minValue) / (maxValue - minValue))) * contRectF.height() + contRectF.top).toFloat()
                    linePath.moveTo(contRectF.left, dashY)
                    linePath.lineTo(contRectF.right, dashY)
                }
            }
        }
        canvas?.drawPath(linePath, linePaint)
    }


    /**
     * 绘制折线
     */
    private fun drawLineAndDot(canvas: Canvas?) {
        if (linesData.isNotEmpty()) {
            // Clears the dash effect set by drawDashLine; otherwise the polyline would be dashed.
            linePaint.setPathEffect(null)
            linePath.reset()
            linesData.forEachIndexed { index, mLineData ->
                //百分比
                val percent = if (maxValue == minValue) 0.5 else (mLineData.value - minValue) / (maxValue - minValue)
                // Values whose fraction exceeds 1 are left out. A value below minValue gives a
                // negative fraction and lands below contRectF.bottom.
                if (percent <= 1.0) {
                    // 坐标原点在最上方
                    val pointY = ((1 - percent) * contRectF.height() + contRectF.top)
                    // Unlike the label x, this x starts at contRectF.left and steps width/(n-1)
                    // per index.
                    val pointX = (contRectF.width() / (linesData.size - 1).coerceAtLeast(1)) * index + contRectF.left
                    if (index == 0) {
                        linePath.moveTo(pointX, pointY.toFloat())
                    } else {
                        linePath.lineTo(pointX, pointY.toFloat())
                    }
                }
            }
            linePaint.setStyle(Paint.Style.STROKE)
            // This overrides the 1dp width that drawDashLine set on the shared paint.
            linePaint.setStrokeWidth(lineWidth.toFloat())
            linePaint.setColor(lineColor)
            canvas?.drawPath(linePath, linePaint)
        }
    }

    /**
     * 绘制极限点
     */
    private fun drawDot(canvas: Canvas?) {
        if (linesData.isNotEmpty()) {
            linePaint.setPathEffect(null)
            // FILL makes solid circles. drawDashLine and drawLineAndDot switch the paint back to
            // STROKE.
            linePaint.setStyle(Paint.Style.FILL)
            linesData.forEachIndexed { index, mLineData ->
                //百分比
                val percent = if (maxValue == minValue) 0.5 else (mLineData.value - minValue) / (maxValue - minValue)
                if (percent <= 1.0) {
                    // 坐标原点在最上方
                    val pointY = ((1 - percent) * contRectF.height() + contRectF.top)
                    val pointX = (contRectF.width() / (linesData.size - 1).coerceAtLeast(1)) * index + contRectF.left
                    // Only the last point gets a 6.5dp ring with a 3dp centre. Every other point
                    // gets a dot in the line colour with radius lineWidth.
                    if (index == linesData.size - 1) {
                        //画外圈
                        linePaint.setColor(limitDotRingColor)
                        canvas?.drawCircle(pointX,
                                pointY.toFloat(),
                                ViewUtils.dp2px(context, 6.5f).toFloat(),
                                linePaint)
                        //画中心
                        linePaint.setColor(limitDotCenterColor)
                        canvas?.drawCircle(pointX,
                                pointY.toFloat(),
                                ViewUtils.dp2px(context, 3f).toFloat(),
                                linePaint)
                    } else {
                        linePaint.setColor(lineColor)
                        canvas?.drawCircle(pointX,
                                pointY.toFloat(),
                                lineWidth.toFloat(),
                                linePaint)
                    }

                }
            }
        }
    }

    /**
     * 数据
     */
    fun setData(datas: ArrayList<GzStaticLineChartBean>) {
        // Copies the elements into linesData, so later additions or removals in the passed list do
        // not change the chart. Nothing here requests a redraw.
        if (linesData.isNotEmpty()) linesData.clear()
        if (datas.isNotEmpty()) linesData.addAll(datas)
        // On empty input, linesData stays empty and the old range and isZeroOfAll remain. The
        // label, line and dot helpers then skip drawing, while the dashed line still uses the old
        // state.
        if (linesData.isNotEmpty()) {
            // isZeroOfAll is reset to true here and becomes false when some value is above 0.
            isZeroOfAll = true
            // Only a value above 0 clears the flag, so data that is all negative still counts as
            // all zero and centres the dashed line.
            linesData.forEach {
                if (it.value > 0) {
                    isZeroOfAll = false
                }
            }
            // Collections.max and Collections.min rely on the bean's natural ordering. The range
            // is the value of the beans that compare greatest and smallest.
            maxValue = Collections.max(linesData).value
            minValue = Collections.min(linesData).value
            if (averageValue > maxValue)
                maxValue = averageValue - 1
            if (averageValue < minValue)
                minValue = averageValue + 1
        }
    }
}

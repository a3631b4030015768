/*
 * Draws one piece of content and, on top of it, an optional badge. The content is either a bitmap
 * centred in the view or a text line that is vertically centred and starts at the left edge. The
 * badge is either a filled dot or a rounded pill holding badgeTxt. The setters only store fields
 * and never call invalidate. onDraw reapplies those fields to the paints on each pass. Text
 * measurements in all drawing paths pass through the shared scratch rect rectCal.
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

import com.gardetra.club.guangzhu.utils.ViewUtils

class GzBadgeView(context: Context, attrs: AttributeSet?) : View(context, attrs)
{
    private val TAG = this::class.java.simpleName

    val paintContPic = Paint()
    val paintContTxt = TextPaint()
    val paintBadge = Paint()
    val paintBadgeTxt = TextPaint()

    val rectCal = Rect()
    val rectBadge = RectF()

    var radiusOnlyDot = ViewUtils.dp2px(resources, 4f).toFloat()

    companion object
    {
        // 图片模式
        val MODE_IMAGE = 0
        // 文字模式
        val MODE_TEXT = 1
    }

    /**
     * Only MODE_IMAGE and MODE_TEXT draw content; any other value draws none. drawBadge also
     * returns early unless the mode is MODE_IMAGE.
     */
    var curMode = MODE_IMAGE

    var txtContSize: Float = ViewUtils.sp2px(resources, 14f).toFloat()
    var txtContColor: Int = Color.parseColor("#333333")
    var txtCont: String? = ""

    var bitmapIcon: Bitmap? = null

    var flagOnlyDrawDot = false

    var flagIsDrawBadge = false

    var badgeBgColor = Color.parseColor("#FF7474")

    var badgeTxt: String? = ""
    var badgeTxtSize: Float = ViewUtils.sp2px(resources, 13f).toFloat()
    /**
     * As an ARGB int this is 0xFFFFFFFF, opaque white.
     */
    var badgeTxtColor = -0x1

    init
    {
        paintContPic.isAntiAlias = true
        paintContTxt.isAntiAlias = true

        paintBadge.isAntiAlias = true
        paintBadgeTxt.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)

        // 绘制内容
        if (curMode == MODE_IMAGE)
            // The bitmap is offset by half its size so that its centre falls on the view centre.
            // For example, a 40x40 bitmap in a 100x100 view is drawn at (30, 30).
            bitmapIcon?.let {
                canvas.drawBitmap(it,
                                  (width / 2f - bitmapIcon!!.width / 2f),
                                  (height / 2f - bitmapIcon!!.height / 2f),
                                  paintContPic)
            }
        else if (curMode == MODE_TEXT)
        {
            paintContTxt.textSize = txtContSize
            paintContTxt.color = txtContColor
            if (!TextUtils.isEmpty(txtCont))
            {
                // The baseline sits half the glyph-bounds height below the view's midline. With
                // height 60 and bounds height 20, the baseline is at y 40.
                paintContTxt.getTextBounds(txtCont!!, 0, txtCont!!.length, rectCal)
                val extraH = rectCal.height()
                canvas.drawText(txtCont!!, 0f, height / 2f + extraH / 2f, paintContTxt)
            }
        }

        // 绘制徽章
        if (!flagIsDrawBadge) return
        // The badge is drawn after the content so that it paints on top of it.
        if (flagOnlyDrawDot) drawOnlyDot(canvas)
        else drawBadge(canvas)
    }

    /*绘制点模式*/
    private fun drawOnlyDot(canvas: Canvas?)
    {
        paintBadge.color = badgeBgColor
        paintBadge.style = Paint.Style.FILL

        var x = width / 2f
        var y = height / 2f

        if (curMode == MODE_IMAGE)
            bitmapIcon?.let {
                // The dot centre is inset 1.5 radii from the bitmap's top-right corner. In a 100px
                // view with a 40px bitmap and radius 8, the centre is (58, 42).
                x = width / 2f + it.width / 2f - radiusOnlyDot * 1.5f
                y = height / 2f - it.height / 2f + radiusOnlyDot * 1.5f
            }
        else if (curMode == MODE_TEXT)
            if (!TextUtils.isEmpty(txtCont))
                run {
                    paintContTxt.textSize = txtContSize
                    paintContTxt.color = txtContColor
                    paintContTxt.getTextBounds(txtCont!!, 0, txtCont!!.length, rectCal)
                    val extraH = rectCal.height()
                    val extraW = paintContTxt.measureText(txtCont)
                    // In text mode the dot sits at the end of the text's advance width, one radius
                    // below the top of the glyph box.
                    x = extraW
                    y = radiusOnlyDot + (height / 2f - extraH / 2f)
                }
        // If neither branch moved it, for example with no bitmap or empty text, the dot is drawn
        // at the view centre.
        canvas?.drawCircle(x, y, radiusOnlyDot, paintBadge)
    }

    /*绘制徽章模式*/
    private fun drawBadge(canvas: Canvas?)
    {
        if (TextUtils.isEmpty(badgeTxt)) return
        // todo 待处理文字模式徽标的绘制
        if (curMode != MODE_IMAGE) return

        paintBadgeTxt.textSize = badgeTxtSize
        paintBadgeTxt.color = badgeTxtColor
        paintBadgeTxt.getTextBounds(badgeTxt!!, 0, badgeTxt!!.length, rectCal)
        // The pill height is the text bounds height minus 2dp. This value sets both the corner
        // radii and the stroke width.
        val badgeTxtH = rectCal.height() - ViewUtils.dp2px(resources, 2f)
        val badgeTxtW = paintBadgeTxt.measureText(badgeTxt)

        // In image mode this needs bitmapIcon to be set; if it is null, the !! throws. The anchor
        // is the bitmap's top-right corner, nudged 1dp left and 2dp down.
        val x = (width / 2f + bitmapIcon!!.width / 2f) - ViewUtils.dp2px(resources, 1f)
        val y = (height / 2f - bitmapIcon!!.height / 2f) + ViewUtils.dp2px(resources, 2f)
        val span = badgeTxtH.toFloat()

        val xRadius = span / 2f
        val yRadius = span / 2f
        val spanConnect = ViewUtils.dp2px(resources, 1.5f).toFloat()

        paintBadge.color = badgeBgColor
        paintBadge.style = Paint.Style.FILL_AND_STROKE
        paintBadge.strokeCap = Paint.Cap.ROUND
        // With FILL_AND_STROKE, a stroke this wide spreads half its width outside rectBadge on
        // every side. The visible pill is therefore one radius larger all round.
        paintBadge.strokeWidth = xRadius * 2

        // A single character gets a square of side span, which rounds into a circle. Longer text
        // gets a rect as wide as spanConnect plus the text width, so with text width 30 and
        // spanConnect 3 it spans x-33 to x.
        if (badgeTxt!!.length <= 1)
        {
            rectBadge.set(x - xRadius * 2,
                          y,
                          x,
                          y + xRadius * 2)
            canvas?.drawRoundRect(rectBadge, xRadius, yRadius, paintBadge)
        } else
        {
            rectBadge.set(x - spanConnect - badgeTxtW,
                          y,
                          x,
                          y + xRadius * 2)
            canvas?.drawRoundRect(rectBadge, xRadius, yRadius, paintBadge)
        }

        // The text starts 3px inside the long-text rect's left edge, with its baseline 2px below
        // the rect's bottom edge.
        canvas?.drawText(
                /*文本*/
                badgeTxt!!,
                /*左下角x*/
                x - spanConnect - badgeTxtW + 3,
                /*左下角y*/
                y + span + 2,
                paintBadgeTxt)
    }

    /*-------------------------------- 内容相关 ----------------------------------*/
    /*设置图片*/
    fun setImage(resId: Int)
    {
        // decodeResource yields null for resources it cannot decode, and in that case image mode
        // draws nothing.
        bitmapIcon = BitmapFactory.decodeResource(resources, resId)
    }

    fun setImage(bm: Bitmap)
    {
        bitmapIcon = bm
    }

    fun setContTxt(cont: String, txtSize: Float)
    {
        txtCont = cont
        txtContSize = txtSize
    }

    fun setBadgeMode(mode: Int)
    {
        curMode = mode
    }

    /*-------------------------------- 徽章相关 ----------------------------------*/

    /*是否只绘制点*/
    fun setIsOnlyDrawDot(isDraw: Boolean, radius: Float = 0f)
    {
        flagOnlyDrawDot = isDraw
        // The radius changes only when isDraw is true. When it does, the default argument of 0f
        // gives a dot of zero radius.
        if (isDraw) radiusOnlyDot = radius
    }

    fun setBadgeText(txt: String)
    {
        badgeTxt = txt
    }

}

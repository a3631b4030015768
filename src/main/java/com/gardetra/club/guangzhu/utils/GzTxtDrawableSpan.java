/*
 * A replacement span that draws text in its own paint inside a rounded box, which can be filled,
 * stroked or both, padded 6dp sideways and 3dp vertically. getSize measures tight text bounds and
 * counts leading whitespace. draw reuses those results, centers vertically as GzSpanCenterVertical
 * does, moves down a further 2.5dp, paints the box, then the text. The five-argument constructor
 * gives fill only; the six-argument one gives stroke only.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * Desc: span replacement — 带描边/填充背景的文字span
 */
public class GzTxtDrawableSpan extends ReplacementSpan
{
    private float txtSize;
    private int txtColor;
    private int paddingTopBottom;
    private int paddingLeftRight;
    private int colorStroke;
    private int strokeWidth;
    private int strokeRadius;
    /**
     * 0 turns the fill off; colorStroke of 0 likewise turns the stroke off.
     */
    private int colorSolid;// rect 填充色

    // rect-paint
    private Paint rectPaint;
    // txt-paint
    private TextPaint txtPaint;

    /**
     * Width of one space at txtSize, used to move the box right past leading whitespace.
     */
    private float len4Space;
    /**
     * Set in getSize and read in draw, as is txtBounds, so draw relies on getSize having run first
     * for the same text.
     */
    private int spaceCount = 0;
    /**
     * Reused on every draw rather than allocated each time.
     */
    private RectF strokeRect;
    private Rect txtBounds;

    private int marginTop = 0;

    public GzTxtDrawableSpan(Context context, int fontSizeSp, int txtColor, int strokeRadius, int strokeWidth, int colorStroke)
    {
        this(context, fontSizeSp, txtColor, strokeRadius, strokeWidth, colorStroke, 0);
    }

    public GzTxtDrawableSpan(Context context, int fontSizeSp, int txtColor, int strokeRadius, int strokeWidth, int colorStroke, int colorSolid)
    {
        // Converted once at construction, so a later font-scale change applies only to new spans.
        this.txtSize = ViewUtils.INSTANCE.sp2px(context, fontSizeSp);
        this.txtColor = txtColor;
        this.strokeRadius = strokeRadius;
        paddingTopBottom = ViewUtils.INSTANCE.dp2px(context, 3);
        paddingLeftRight = ViewUtils.INSTANCE.dp2px(context, 6);
        this.colorStroke = colorStroke;
        this.colorSolid = colorSolid;
        this.strokeWidth = strokeWidth;

        txtBounds = new Rect();

        strokeRect = new RectF();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setTextSize(txtSize);
        txtPaint.setColor(txtColor);
        txtPaint.density = context.getResources().getDisplayMetrics().density;

        len4Space = txtPaint.measureText(" ");

        marginTop = ViewUtils.INSTANCE.dp2px(context, 2.5f);
    }

    public GzTxtDrawableSpan(Context context, int fontSizeSp, int txtColor, int strokeRadius, int colorSolid)
    {
        this(context, fontSizeSp, txtColor, strokeRadius, 0, 0, colorSolid);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        // 设置文字大小
        paint.setTextSize(txtSize);
        // 返回绘制内容宽度
        paint.getTextBounds(text.toString(), start, end, txtBounds);
        // Counts whitespace at the start of the entire text, not of the start..end range.
        spaceCount = checkSpaceCount(text.toString());
        // The tight bounds exclude padding, so the returned width is the text's ink width.
        return txtBounds.width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // 设置画笔大小
        paint.setTextSize(txtSize);
        // 重新设置 y 坐标位置
        Paint.FontMetricsInt fmi = txtPaint.getFontMetricsInt();
        // Same centering as GzSpanCenterVertical, but measured with txtPaint's metrics.
        int fontTop = (y + fmi.descent + y + fmi.ascent) / 2 - (bottom + top) / 2;

        // The centered baseline; marginTop then pushes text and box down together.
        int finalTop = y - fontTop;
        finalTop += marginTop;

        // solid-rect
        if (colorSolid != 0)
        {
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(colorSolid);
            // Example at density 3 (padding 18px and 9px), x=100, two leading spaces of 8px: left
            // = 100-18+16 = 98 and top = finalTop - text height - 9. The bottom is finalTop +
            // 10.8, since the 1.2 factor gives extra room below the baseline.
            strokeRect.set(x - paddingLeftRight + spaceCount * len4Space, finalTop - txtBounds.height() - paddingTopBottom, txtBounds.width() + x + paddingLeftRight + spaceCount * len4Space, finalTop + paddingTopBottom * 1.2f);
            canvas.drawRoundRect(strokeRect, strokeRadius, strokeRadius, rectPaint);
        }

        // stroke-rect
        if (colorStroke != 0)
        {
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(strokeWidth);
            rectPaint.setColor(colorStroke);
            strokeRect.set(x - paddingLeftRight + spaceCount * len4Space, finalTop - txtBounds.height() - paddingTopBottom, txtBounds.width() + x + paddingLeftRight + spaceCount * len4Space, finalTop + paddingTopBottom * 1.2f);
            canvas.drawRoundRect(strokeRect, strokeRadius, strokeRadius, rectPaint);
        }

        // Drawn with txtPaint after the box so the text sits on top; the incoming paint is resized
        // but not used for drawing.
        canvas.drawText(text.toString(), start, end, x, finalTop, txtPaint);
    }

    // 统计开头的空白字符数
    private int checkSpaceCount(String str)
    {
        // Null or empty input counts as 0.
        if (TextUtils.isEmpty(str))
            return 0;

        int i = 0;
        // Any char at or below ' ' counts, including tab and newline. Example: "  AB" gives 2.
        while (i < str.length() && str.charAt(i) <= ' ')
            i++;
        return i;
    }
}

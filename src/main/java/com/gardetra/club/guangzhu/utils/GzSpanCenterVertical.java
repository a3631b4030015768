/*
 * A replacement span that draws its text at its own size, given in sp and converted to pixels,
 * with an optional color, centered vertically in the line box. getSize and draw both build their
 * paint through getCustomTextPaint, so the measured width matches the drawn text.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Desc: span replacement — TextSpan 居中对齐span
 */
public class GzSpanCenterVertical extends ReplacementSpan
{
    private int fontSizeSp;// 字体大小
    /**
     * 0 leaves the incoming paint's color in place.
     */
    private int fontColor;// 字体颜色
    private Context context;

    public GzSpanCenterVertical(Context context, int fontSizeSp)
    {
        this.fontSizeSp = fontSizeSp;
        this.context = context;
    }

    public GzSpanCenterVertical(Context context, int fontSizeSp, int fontColor)
    {
        this.fontSizeSp = fontSizeSp;
        this.context = context;
        this.fontColor = fontColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        // 返回绘制内容宽度
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        // fm is left unchanged, so line height still comes from the surrounding text.
        return (int) textPaint.measureText(subSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        CharSequence subSequence = text.subSequence(start, end);

        TextPaint textPaint = getCustomTextPaint(paint);
        // 重新设置 y 坐标位置
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Offset between the text's vertical center and the line's center. Example: y=40,
        // ascent=-30, descent=8, top=0, bottom=50 gives (48+10)/2 - 25 = 4. The baseline moves to
        // 36, which puts the text center at 36 + (8-30)/2 = 25, the line center.
        int fontTop = (y + fmi.descent + y + fmi.ascent) / 2 - (bottom + top) / 2;
        canvas.drawText(subSequence.toString(), x, y - fontTop, textPaint);
    }

    private TextPaint getCustomTextPaint(Paint p)
    {
        // A copy is changed so the paint passed in keeps its size and color.
        TextPaint paint = new TextPaint(p);
        paint.setTextSize(ViewUtils.INSTANCE.sp2px(context, fontSizeSp));
        if (fontColor != 0)
            paint.setColor(fontColor);
        return paint;
    }
}

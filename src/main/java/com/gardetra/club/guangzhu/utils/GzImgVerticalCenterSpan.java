/*
 * An ImageSpan that centres its image vertically on the text instead of resting it on the
 * baseline. getSize widens the line's font metrics around the text's midpoint so the line is tall
 * enough for the drawable. draw translates the canvas to that same midpoint before drawing. Both
 * methods read the drawable's bounds, so they must be set beforehand.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Describe: 垂直方向居中的图像spannable
 */
public class GzImgVerticalCenterSpan extends ImageSpan {

    public GzImgVerticalCenterSpan(Drawable b) {
        super(b);
    }

    public GzImgVerticalCenterSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    // 以文字中线为基准，让图片上下对称
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            int fontHeight = (int) (fmPaint.descent - fmPaint.ascent);
            int drHeight = rect.bottom - rect.top;
            // Example: ascent -20 and descent 5 give fontHeight 25 and centerY (int)(-20 + 12) =
            // -8. A 30 px drawable (half 15) then sets ascent/top to -23 and descent/bottom to 7.
            int centerY = (int) (fmPaint.ascent + fontHeight / 2);
            int halfDrHeight = drHeight / 2;

            fm.ascent = centerY - halfDrHeight;
            fm.top = fm.ascent;
            fm.bottom = centerY + halfDrHeight;
            fm.descent = fm.bottom;
        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // save and restore keep the translate from shifting whatever is drawn after this span.
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        // y is the baseline. Example: y 100, ascent -20, descent 5, drawable 30 px gives 100 + 5 -
        // 12 - 15 = 78, so the image spans 78 to 108 around the text middle near 93.
        int transY = y + fm.descent - fontHeight / 2 -
                (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}

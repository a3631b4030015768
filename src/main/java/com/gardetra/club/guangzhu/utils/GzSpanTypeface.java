/*
 * A TypefaceSpan that applies a given Typeface object rather than one looked up by family name,
 * with an optional pixel size and color. The draw and measure paths both run applyCustomTypeFace
 * after the superclass, so the measured width matches what is drawn.
 */
package com.gardetra.club.guangzhu.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class GzSpanTypeface extends TypefaceSpan
{
    private final Typeface typeface;
    /**
     * -1 means "leave unchanged" for both size and color; as an int, -1 is also opaque white.
     */
    private int textSize = -1;// 文字大小
    private int textColor = -1;// 文字颜色

    public GzSpanTypeface(String family, Typeface type)
    {
        super(family);
        typeface = type;
    }

    public GzSpanTypeface(String family, Typeface type, final int textSize)
    {
        super(family);
        this.typeface = type;
        this.textSize = textSize;
    }

    public GzSpanTypeface(String family, Typeface type, final int textSize, final int textColor)
    {
        super(family);
        this.typeface = type;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // The superclass runs first, so the style read below is from the typeface it just set, and
        // tf then replaces it.
        super.updateDrawState(ds);
        applyCustomTypeFace(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint)
    {
        super.updateMeasureState(paint);
        applyCustomTypeFace(paint, typeface);
    }

    private void applyCustomTypeFace(Paint paint, Typeface tf)
    {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null)
            oldStyle = 0;
        else
            oldStyle = old.getStyle();

        // Styles the old typeface had that tf lacks are simulated. Example: old BOLD_ITALIC (3),
        // tf BOLD (1) gives fake = 3 & ~1 = 2, so only the italic skew is applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0)
            paint.setFakeBoldText(true);

        if ((fake & Typeface.ITALIC) != 0)
            paint.setTextSkewX(-0.25f);
        // 设置文字大小
        if (textSize != -1)
            paint.setTextSize(textSize);
        // 设置字体颜色
        if (textColor != -1)
            paint.setColor(textColor);

        paint.setTypeface(tf);
    }
}

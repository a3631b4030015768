/*
 * Text span that draws with a supplied Typeface object and can also force a text size and color.
 * The same adjustment runs for both measuring and drawing, so the measured width matches what is
 * drawn. A style that the old paint had and the new typeface lacks is faked rather than lost.
 */
package com.gardetra.club.guangzhu.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * 自定义字体span
 */
public class CSSpanTypeface extends TypefaceSpan {
    /**
     * -1 means "not set" for both size and color. Because -1 is also the color int for opaque
     * white, white cannot be forced through this span.
     */
    private int textSize = -1;
    private int textColor = -1;
    private final Typeface typeface;

    public CSSpanTypeface(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    public CSSpanTypeface(String family, Typeface typeFace, int textSize) {
        super(family);
        this.typeface = typeFace;
        this.textSize = textSize;
    }

    public CSSpanTypeface(String family, Typeface typeFace, int textSize, int textColor) {
        super(family);
        this.typeface = typeFace;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        applyCustomTypeFace(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        super.updateMeasureState(textPaint);
        applyCustomTypeFace(textPaint, typeface);
    }

    private void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // fake keeps the styles the current paint carries that tf lacks. Example: a BOLD_ITALIC
        // paint (3) with a NORMAL tf (0) gives 3 & ~0 = 3, so fake bold and a -0.25 skew both
        // apply; a BOLD paint with a BOLD tf gives 0, and nothing is faked.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        // Size is in pixels, because Paint.setTextSize takes pixels.
        if (textSize != -1) paint.setTextSize(textSize);
        if (textColor != -1) paint.setColor(textColor);
        paint.setTypeface(tf);
    }
}

/*
 * A superscript span that scales text by fontScale (0.7 by default) and shifts its baseline so its
 * top sits at the height set by shiftPercentage. With 0 the tops align with full-size text.
 * Measuring runs the same code, so the width is computed at the scaled size.
 */
package com.gardetra.club.guangzhu.utils;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * GzTopAlignSpan 文字上对齐
 */
public class GzTopAlignSpan extends SuperscriptSpan
{
    private float shiftPercentage;
    private float fontScale = 0.7f;

    public GzTopAlignSpan(float shiftPercentage)
    {
        super();
        this.shiftPercentage = shiftPercentage;
    }

    public GzTopAlignSpan(float shiftPercentage, float fontscale)
    {
        super();
        this.shiftPercentage = shiftPercentage;
        this.fontScale = fontscale;
    }

    @Override
    public void updateDrawState(TextPaint tp)
    {
        // ascent() is a negative value
        final float fontAscent = tp.ascent();
        tp.setTextSize(tp.getTextSize() * fontScale);
        final float scaledFontAscent = tp.getFontMetrics().ascent;
        // Starts from the existing shift, so it adds to shifts from other spans.
        float baseline = tp.baselineShift;
        // Example: ascent -20, scale 0.7 gives a scaled ascent of -14. With shift 0 the baseline
        // gets -20 then +14, i.e. 6px up, so the tops line up. With shift 0.5 it gets -10 then +7,
        // i.e. 3px up. The superclass is not called, so its own raise is not applied, and the int
        // cast truncates toward zero.
        baseline += fontAscent - fontAscent * shiftPercentage;
        baseline -= scaledFontAscent - shiftPercentage * scaledFontAscent;
        tp.baselineShift = (int) baseline;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint)
    {
        updateDrawState(textPaint);
    }
}

package com.gardetra.club.guangzhu.utils;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 文字比例 缩放
 * 字号改变后，可以整体上移或下移，根据移动策略来
 */
public class GzSpanTop extends MetricAffectingSpan
{
    /**
     * Font size proportion
     */
    private final float mProportion;

    /**
     * Create an {@link GzSpanTop}.
     * <p><br>
     * If proportion is > 1.0 the text will be made larger.
     * If proportion is < 1.0 the text will be made smaller.
     *
     * @param proportion the amount by which to scale the starting font size, must be positive
     */
    public GzSpanTop(float proportion)
    {
        mProportion = proportion;
    }

    public float getSizeChange()
    {
        return mProportion;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        updateAnyState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds)
    {
        updateAnyState(ds);
    }

    /**
     * Runs for both measure and draw, so width and rendering use the same scaled size. It adds to
     * baselineShift and doesn't replace it.
     */
    private void updateAnyState(TextPaint ds)
    {
        // update the size.
        int addBaseLine = 0;
        Rect rect1 = new Rect();
        ds.getTextBounds("1A", 0, 2, rect1);
        int oldHeight = rect1.top - rect1.bottom;
        ds.setTextSize(ds.getTextSize() * mProportion);
        ds.getTextBounds("1A", 0, 2, rect1);
        int newHeight = rect1.bottom - rect1.top;
        // Example: bounds 30 px tall before and 15 px after give -30+15 = -15; with +4 the shift
        // is -11, which moves the text up 11 px.
        addBaseLine = oldHeight + newHeight;
        ds.baselineShift += addBaseLine + 4;
    }
}

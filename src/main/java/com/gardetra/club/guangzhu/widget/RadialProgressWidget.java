package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 环形百分比：currentValue（0-100）画成圆环，中间是 mCurrentText 百分比，下面一行 secondaryText
 */
public class RadialProgressWidget extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int currentValue;
    private float mCurrentText;
    private String secondaryText = "";

    public RadialProgressWidget(Context context) {
        this(context, null);
    }

    public RadialProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    public void setmCurrentText(float mCurrentText) {
        this.mCurrentText = mCurrentText;
        invalidate();
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set(half, half, size - half, size - half);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF77AF00);
        canvas.drawArc(rect, -90, 360 * Math.min(100, Math.max(0, currentValue)) / 100f, false, ringPaint);
        textPaint.setTextSize(size / 6);
        canvas.drawText(String.format(Locale.CHINA, "%.1f%%", mCurrentText), size / 2, size / 2, textPaint);
        textPaint.setTextSize(size / 12);
        canvas.drawText(secondaryText, size / 2, size / 2 + size / 6, textPaint);
    }
}

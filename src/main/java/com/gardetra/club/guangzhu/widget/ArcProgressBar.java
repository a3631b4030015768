/*
 * Draws a 270° arc gauge: a translucent background arc plus a colored arc whose sweep is the
 * clamped ratio of progress to maxProgress. Both setters only store the value and invalidate, and
 * all geometry is recomputed in onDraw from the current size.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度（270°，缺口朝下）：底弧加上 progress/maxProgress 的进度弧
 */
public class ArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock. Starting at 135° (lower left) and sweeping 270°
     * ends at 45° (lower right), leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int progress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp stroke in pixels; the round caps extend each end of the arc by half the stroke.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{bgPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        bgPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(0xFF77AF00);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke so the stroke is not cut at the view edges. A
        // non-square view gives an elliptical arc.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        // A maxProgress of 0 or less draws only the background arc and avoids dividing by zero.
        if (maxProgress > 0) {
            // The ratio is clamped to 0..1: progress 30 of 100 sweeps 81°, 150 of 100 sweeps the
            // full 270°, and negative progress sweeps 0°.
            float ratio = Math.min(1f, Math.max(0f, (float) progress / maxProgress));
            canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);
        }
    }
}

/*
 * Draws a circular battery gauge: a full ring in a base colour with a second arc swept clockwise
 * from the top for the current level. setValue stores the level as a fraction of the maximum and
 * asks for a redraw; onDraw scales that fraction to the sweep. The view is always measured as a
 * square, and the ring is inset by the stroke width.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * 描述：手环电量环形进度条
 */
public class BandBatteryProgressBar extends View {

    private static final String TAG = "UnicoArcProgressBar";

    /**
     * Divisor for setValue. A new maximum only affects later setValue calls, so set it before the
     * value.
     */
    private int DEF_MAX = 100;//the default max_value
    private Paint arcPaint;
    private Paint arcProcessPaint;
    private int stroke_width;
    private RectF rectF;
    private RectF copyRect;
    private int color_arc;
    private int color_arc_run;
    /**
     * Level as a fraction of DEF_MAX, e.g. 40 with maximum 100 is 0.4.
     */
    private float currentFlag = 0;//currentFlag of current part

    public BandBatteryProgressBar(Context context) {
        this(context, null);
    }

    public BandBatteryProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BandBatteryProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Angles run clockwise from three o'clock, so 270 is the top. endAngle is used as the
        // sweep, a full 360 degrees.
        startAngle = 270;
        endAngle = 360;
        stroke_width = ViewUtils.INSTANCE.dp2px(getResources(), 3);
        color_arc = 0xFFD0DFB0;
        color_arc_run = getResources().getColor(R.color.color_main_theme);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke_width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        arcProcessPaint = new Paint();
        arcProcessPaint.setAntiAlias(true);
        arcProcessPaint.setStyle(Paint.Style.STROKE);
        arcProcessPaint.setStrokeWidth(stroke_width);
        arcProcessPaint.setStrokeCap(Paint.Cap.ROUND);

        rectF = new RectF();
        copyRect = new RectF();
    }

    private float startAngle;
    private float endAngle;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pecification_width = MeasureSpec.getSize(widthMeasureSpec);
        int pecification_height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // The view is a square of the shorter side. Other modes square the default size below.
            int min = Math.min(pecification_height, pecification_width);
            setMeasuredDimension(min, min);

            this.rectF.set(0, 0, min, min);
            // Inset by the stroke width on each side so the round-capped stroke is not clipped at
            // the view edge.
            this.copyRect.set(rectF.left + stroke_width, rectF.top + stroke_width, rectF.right - stroke_width, rectF.bottom - stroke_width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Other modes take the default measurement and reduce it to its shorter side.
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
            this.rectF.set(0, 0, min, min);
            this.copyRect.set(rectF.left + stroke_width, rectF.top + stroke_width, rectF.right - stroke_width, rectF.bottom - stroke_width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProcess(canvas);
    }

    private void drawProcess(Canvas canvas) {
        arcPaint.setColor(color_arc);
        arcProcessPaint.setColor(color_arc_run);
        canvas.drawArc(copyRect, startAngle, endAngle, false, arcPaint);
        // A zero level skips the progress arc; otherwise the sweep is the fraction times 360, e.g.
        // 0.4 gives 144 degrees.
        if (currentFlag != 0)
            canvas.drawArc(copyRect, startAngle, currentFlag * endAngle, false, arcProcessPaint);
    }

    /**
     * set the max int of this arc_ progressbar
     *
     * @param max max
     */
    public void setMaxValue(int max) {
        DEF_MAX = max;
    }

    /**
     * 设置当前标记
     *
     * @param currentFlag currentFlag
     */
    public void setValue(float currentFlag) {
        this.currentFlag = currentFlag / DEF_MAX;
        // postInvalidate, so the level can be set from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Colours are only read in onDraw, so they take effect on the next redraw; this method does
     * not request one.
     */
    public void setColor(int color_arc, int color_arc_run) {
        this.color_arc = color_arc;
        this.color_arc_run = color_arc_run;
    }

}

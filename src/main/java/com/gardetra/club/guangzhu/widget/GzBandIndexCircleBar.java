/*
 * Draws a progress gauge: a thin circle, a ring of 70 grey radial ticks outside it, and over them
 * green ticks plus a thicker arc whose length follows the progress. setMaxProgress and setProgress
 * turn a value into a count of lit ticks and trigger a redraw. onSizeChanged works out the arc
 * rectangle and tick radii from the view size, and onDraw reads them. When ONLY_ARC_SWITCH is
 * true, onDraw draws only the circle and the progress arc, with no ticks.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gardetra.club.guangzhu.utils.GzLog;

public class GzBandIndexCircleBar extends View {
    private static final String TAG = "ArcProgressBar";
    public boolean ONLY_ARC_SWITCH = false;

    /**
     * Raw pixels, not dp, so stroke widths and radii stay the same size on every screen density.
     */
    private float mArcWidth = 7;                // 圆弧的宽度
    private int mArcCenterX;                    // 圆心X坐标
    private int mArcRadius;                     // 圆弧半径
    private RectF mArcRect;                     // 圆弧绘制的矩形区域
    private Paint mArcPaint;                    // 画圆弧的画笔
    private Paint mArcRunPaint;                 // 进度圆弧画笔
    private RectF mArcRunRect;                  // 圆弧绘制区域

    private int mArcBgColor = 0xff8bb92b;       // 圆弧背景的颜色
    private int mDottedDefaultColor = 0xff9e9e9e;// 小点背景色
    private int mDottedRunColor = 0xff8bb92b;   // 圆弧动画部分的颜色

    private float mExternalDottedLineRadius;    // 外部小点半径
    private float mInsideDottedLineRadius;      // 内部小点半径

    private int mPdDistance = 250;              // 外圆形距离顶部距离
    private int mDottedLineCount = 70;          // 小点个数

    private int mDottedLineWidth = 30;          // 小点宽度
    private int mDottedLineHeight = 2;          // 小点高度
    private int mLineDistance = 30;             // 小点直接距离 内圆往内平移长度
    private Paint mDottedLinePaint;             // 虚线画笔

    /**
     * Counted in ticks, 0 to 70 for values up to the maximum; a value above the maximum gives more
     * than 70 ticks.
     */
    private int mProgress;                      // 进度
    private int mProgressMax = 100;             // 进度最大值
    private int mCircleArcRadius;               // 圆环半径

    private int[] colors = {0xff8bb92b, 0xff8bb92b,
            0xff8bb92b};

    public GzBandIndexCircleBar(Context context) {
        this(context, null);
    }

    public GzBandIndexCircleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzBandIndexCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setColor(mArcBgColor);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);  //设置圆弧为圆角

        mArcRunPaint = new Paint();
        mArcRunPaint.setAntiAlias(true);
        mArcRunPaint.setStyle(Paint.Style.STROKE);
        // 7 + 7 = 14 px, twice the width of the background circle stroke.
        mArcRunPaint.setStrokeWidth(mArcWidth + 7);
        mArcRunPaint.setStrokeCap(Paint.Cap.ROUND);  //设置圆弧为圆角

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setAntiAlias(true);
        mDottedLinePaint.setStrokeWidth(mDottedLineHeight);
        mDottedLinePaint.setColor(mDottedDefaultColor);

        // Tick length and gap from the circle are 10dp each, and the circle radius is 92dp.
        mDottedLineWidth = dp2px(10);
        mLineDistance = dp2px(10);

        mCircleArcRadius = dp2px(92);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an exact width, both spec sizes are used as given, whatever the height mode;
        // otherwise View's default measuring applies.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mArcCenterX = (int) (w / 2.0f);
        mArcRect = new RectF();
        mArcRect.top = 0;
        mArcRect.left = 0;
        mArcRect.right = w;
        mArcRect.bottom = h;

        mArcRunRect = new RectF();
        // A square of side 2R + 7 centred in the view; after the inset below it becomes 2R, so the
        // arc's stroke centre lies on the background circle. With R = 92dp at density 2: 184 + 3.5
        // − 3.5 = 184 px from the centre.
        mArcRunRect.top = (getHeight() / 2) - mCircleArcRadius - mArcWidth / 2;
        mArcRunRect.bottom = (getHeight() / 2) + mCircleArcRadius + mArcWidth / 2;
        mArcRunRect.left = (getWidth() / 2) - mCircleArcRadius - mArcWidth / 2;
        mArcRunRect.right = (getWidth() / 2) + mCircleArcRadius + mArcWidth / 2;

        mArcRunRect.inset(mArcWidth / 2, mArcWidth / 2);

        mArcRect.inset(mArcWidth / 2, mArcWidth / 2);
        mArcRadius = (int) (mArcRect.width() / 2f);
        // Outer tick end = R + 7 + 10dp + 10dp, and the inner end is 10dp less, so each tick
        // starts 10dp + 7 px beyond the circle.
        mExternalDottedLineRadius = mCircleArcRadius + mArcWidth + mLineDistance + mDottedLineWidth;
        mInsideDottedLineRadius = mExternalDottedLineRadius - mDottedLineWidth;

        float temp = mCircleArcRadius + mArcWidth + mLineDistance + mDottedLineWidth;
        GzLog.e(TAG, "onSizeChanged: 基础参数" +
                "\nmArcRadius=" + mArcRadius +
                " mArcWidth=" + mArcWidth +
                " mExternalDottedLineRadius=" + mExternalDottedLineRadius +
                "\nmInsideDottedLineRadius=" + mInsideDottedLineRadius +
                " temp=" + temp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background circle is drawn first so the progress arc painted later covers it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCircleArcRadius, mArcPaint);
        if (!ONLY_ARC_SWITCH)
            drawDottedLineArc(canvas);
        drawRunDottedLineArc(canvas);
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative maximum becomes 1, which keeps the division in setProgress from
        // hitting zero.
        mProgressMax = maxProgress <= 0 ? 1 : maxProgress;
    }

    /**
     * 设置进度值
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // With max 100: 50 gives 50 * 70 / 100 = 35 ticks, and 1 gives 70 / 100 = 0, which the
        // next check raises to 1, so any positive value shows at least one tick.
        mProgress = progress * mDottedLineCount / mProgressMax;
        if (progress > 0 && mProgress < 1) {
            mProgress = 1;
        }
        invalidate();
    }

    private void drawRunDottedLineArc(Canvas canvas) {
        final SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, colors, null);
        final Matrix matrix = new Matrix();
        // SweepGradient starts at 3 o'clock; rotating it 88 degrees puts its start near 6 o'clock,
        // where the arc begins.
        matrix.setRotate(88, getWidth() / 2, getHeight() / 2); //设置动画的起始角度
        sweepGradient.setLocalMatrix(matrix);

        mArcRunPaint.setShader(sweepGradient);
        // The tick paint is shared with drawDottedLineArc, so each method sets its own colour
        // before drawing.
        mDottedLinePaint.setColor(mDottedRunColor);

        // 绘制圆弧进度
        float dottedAngle = (float) (2 * Math.PI / mDottedLineCount);
        for (int i = 0; i < mProgress; i++) {
            // The added π starts tick 0 at the bottom: sin π = 0 and cos π = −1 give y = centre +
            // r. As i grows, x moves left, so lit ticks fill clockwise from the bottom.
            float startX = mArcCenterX + (float) Math.sin(dottedAngle * i + (float) Math.PI) * mInsideDottedLineRadius;
            float startY = getHeight() / 2f - (float) Math.cos(dottedAngle * i + (float) Math.PI) * mInsideDottedLineRadius;
            float endX = mArcCenterX + (float) Math.sin(dottedAngle * i + (float) Math.PI) * mExternalDottedLineRadius;
            float endY = getHeight() / 2f - (float) Math.cos(dottedAngle * i + (float) Math.PI) * mExternalDottedLineRadius;
            if (!ONLY_ARC_SWITCH)
                canvas.drawLine(startX, startY, endX, endY, mDottedLinePaint);

            // Sweep in degrees from 90 (bottom), clockwise like the ticks: 35 ticks give 35 * 360
            // / 70 = 180, a half circle ending at the top.
            int currentPoint = mProgress * 360 / mDottedLineCount;
            canvas.drawArc(mArcRunRect, 90, currentPoint, false, mArcRunPaint);
        }
    }

    /**
     * 描述圆弧上的点
     *
     * @param canvas
     */
    private void drawDottedLineArc(Canvas canvas) {
        //设置画笔颜色
        mDottedLinePaint.setColor(mDottedDefaultColor);

        float dottedAngle = (float) (2 * Math.PI / mDottedLineCount);
        for (int i = 0; i < mDottedLineCount; i++) {
            // Unlike the lit ticks, grey tick 0 sits at the top, where sin 0 = 0 and cos 0 = 1
            // give y = centre − r.
            float startX = mArcCenterX + (float) Math.sin(dottedAngle * i) * mInsideDottedLineRadius;
            float startY = getHeight() / 2f - (float) Math.cos(dottedAngle * i) * mInsideDottedLineRadius;
            float endX = mArcCenterX + (float) Math.sin(dottedAngle * i) * mExternalDottedLineRadius;
            float endY = getHeight() / 2f - (float) Math.cos(dottedAngle * i) * mExternalDottedLineRadius;

            canvas.drawLine(startX, startY, endX, endY, mDottedLinePaint);
        }
    }

    /**
     * The cast truncates: 10dp at density 2.75 is 27.5, stored as 27.
     */
    int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }
}

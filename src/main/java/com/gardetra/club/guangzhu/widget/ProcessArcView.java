/*
 * Draws a filled disc with a gauge on it: a track sweeping 305 degrees from 117 degrees, which
 * leaves a gap at the bottom for an optional caption, plus a coloured progress arc over the track,
 * a small tip line near the top and a large bold value text fitted below the tip. onMeasure sizes
 * the view and fills rectF and copyRect, which onDraw uses for every shape. setValue stores
 * progress as a fraction of DEF_MAX and redraws; the colour and text setters only store values,
 * which appear on the next draw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.Locale;

/**
 * describe:圆形背景上的弧形进度
 */

public class ProcessArcView extends View {
    private static final String TAG = "ProcessArcView";

    private Context context;
    private RectF rectF, copyRect;
    private int DEF_SIZE, stroke_width;
    private int color_arc, color_arc_run, color_txt, color_circle, color_center;
    private Paint arcPaint, arcProcessPaint, btmTxtPaint, circlePaint, centerTxtPaint;
    private TextPaint centerTempPaint;
    private int DEF_MAX = 100;
    /**
     * Bounds for the value text size search in onDraw: it starts at 50sp and shrinks toward 15sp.
     */
    private final int DEF_CENTER_TXT_MAX_SIZE = ViewUtils.INSTANCE.sp2px(getResources(), 50);
    private final int DEF_CENTER_TXT_MIN_SIZE = ViewUtils.INSTANCE.sp2px(getResources(), 15);
    /**
     * Progress as a fraction of DEF_MAX; the 0.16 start shows a 48.8-degree progress arc before
     * setValue is called.
     */
    private float currentFlag = 0.16f;
    private float startAngle, endAngle;
    private CharSequence text;
    private String textCenter, textCenterTip;
    private Rect tempRect;

    public ProcessArcView(Context context) {
        this(context, null);
    }

    public ProcessArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // endAngle is passed to drawArc as the sweep, not an end angle: 117 plus 305 ends at 422,
        // that is 62 degrees, so the 55-degree gap is centred near 90 degrees, the bottom of the
        // circle.
        startAngle = 117.0f;
        endAngle = 305.0f;

        this.context = context;
        // Default side for any dimension that is wrap_content.
        DEF_SIZE = ViewUtils.INSTANCE.dp2px(context.getResources(), 135);
        rectF = new RectF();
        copyRect = new RectF();
        tempRect = new Rect();
        stroke_width = ViewUtils.INSTANCE.dp2px(getResources(), 6);
        color_arc = getResources().getColor(R.color.color_grey_900);
        color_arc_run = getResources().getColor(R.color.color_main_theme);
        color_txt = Color.parseColor("#dfdddd");
        color_circle = getResources().getColor(R.color.color_grey_800);
        color_center = getResources().getColor(R.color.color_white);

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

        btmTxtPaint = new Paint();
        btmTxtPaint.setAntiAlias(true);
        btmTxtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 13));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        centerTxtPaint = new Paint();
        centerTxtPaint.setAntiAlias(true);
        centerTempPaint = new TextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // getLayoutParams() is read directly, so the view must carry layout params when measured.
        // A wrap_content side becomes DEF_SIZE and the other keeps its spec size; only when
        // neither side is wrap_content does super.onMeasure decide.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(DEF_SIZE, DEF_SIZE);
            width = DEF_SIZE;
            height = DEF_SIZE;
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(DEF_SIZE, height);
            width = DEF_SIZE;
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(width, DEF_SIZE);
            height = DEF_SIZE;
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Shapes fit in the largest square centred in the view. rectF is that square inset by half
        // a stroke so a stroke drawn on it stays inside; copyRect is inset by a further half
        // stroke (integer-divided). A 400px square with an 18px stroke gives rectF 9..391 and
        // copyRect 18..382.
        int min = Math.min(width, height);

        rectF.set(width / 2 - min / 2 + stroke_width / 2.0f, height / 2 - min / 2 + stroke_width / 2.0f,
                width / 2 + min / 2 - stroke_width / 2.0f, height / 2 + min / 2 - stroke_width / 2.0f);

        copyRect.top = rectF.top + stroke_width / 2;
        copyRect.left = rectF.left + stroke_width / 2;
        copyRect.right = rectF.right - stroke_width / 2;
        copyRect.bottom = rectF.bottom - stroke_width / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPaint.setColor(color_arc);
        btmTxtPaint.setColor(color_txt);
        arcProcessPaint.setColor(color_arc_run);
        circlePaint.setColor(color_circle);

        float rdius = (rectF.right - rectF.left) / 2;
        // cpRadius is the arc's radius; the value text must fit within its diameter less two
        // strokes.
        float cpRadius = (copyRect.right - copyRect.left) / 2;

        // centerPos comes to about half of min, so the background circle spans the square centred
        // in the view.
        float centerPos = rdius + stroke_width / 2;
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), centerPos, circlePaint);

        // The optional caption is centred horizontally with its baseline a third of a stroke above
        // rectF.bottom, inside the gap in the track.
        if (!TextUtils.isEmpty(text)) {
            float txtLen = btmTxtPaint.measureText(text.toString());
            float drawPosX = rectF.centerX() - txtLen / 2;

            canvas.drawText(text.toString(), drawPosX, rectF.bottom - stroke_width / 3, btmTxtPaint);
        }

        // Track first, then progress on top with a sweep of 305 times currentFlag; setValue(50)
        // with the default maximum of 100 gives 152.5 degrees.
        canvas.drawArc(copyRect, startAngle, endAngle, false, arcPaint);
        if (currentFlag != 0)
            canvas.drawArc(copyRect, startAngle, endAngle * (currentFlag), false, arcProcessPaint);

        centerTxtPaint.setColor(color_center);
        // A null tip becomes a single space and is stored, so measuring and placing it still work;
        // the tip is drawn even when no value text is set.
        if (textCenterTip == null) textCenterTip = " ";
        centerTxtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
        centerTxtPaint.getTextBounds(textCenterTip, 0, textCenterTip.length(), tempRect);
        float tmHeight = tempRect.height();
        float tmwidth = tempRect.width();
        // h is how far the circle's edge drops below its top at half the tip's width, so wider
        // tips move down to clear the curve: centerPos 200 and a 120px tip give 200 minus
        // sqrt(40000 - 3600), about 9.2px. The baseline then sits one stroke plus h plus twice the
        // tip height below copyRect.top.
        float h = (float) (centerPos - Math.sqrt(Math.pow(centerPos, 2) - Math.pow(tmwidth / 2, 2)));
        float drawPosY/*tip文字描绘纵向位置*/ = copyRect.top + stroke_width + h + (2 * tmHeight);
        float drawPosX = rectF.centerX() - tmwidth / 2;
        canvas.drawText(textCenterTip, 0, textCenterTip.length(), drawPosX, drawPosY, centerTxtPaint);

        if (textCenter == null) return;

        // The value text is measured on a copy of the tip paint set to bold, so the tip paint
        // keeps its own size and typeface.
        centerTempPaint.set(centerTxtPaint);
        centerTempPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float cursor = DEF_CENTER_TXT_MAX_SIZE;
        centerTempPaint.setTextSize(cursor);
        // Shrinks the size one pixel at a time until the text fits the arc's inner diameter less
        // two strokes, such as 364 - 36 = 328px, or the 15sp floor is reached; at the floor,
        // longer text is drawn wider than that space.
        while (centerTempPaint.measureText(textCenter) > (cpRadius * 2 - stroke_width * 2) && cursor > DEF_CENTER_TXT_MIN_SIZE) {
            cursor -= 1;
            centerTempPaint.setTextSize(cursor);
        }

        centerTempPaint.getTextBounds(textCenter, 0, textCenter.length(), tempRect);
        float tempWidth = tempRect.width();
        // The value baseline goes halfway between the tip baseline and a point 30px below the
        // caption baseline, and is centred horizontally from its measured bounds.
        float gapToBottom/*canvas底部与上面tip之间可视间距*/ = rectF.bottom - stroke_width / 3 + 30 - drawPosY;
        canvas.drawText(textCenter, 0, textCenter.length(), rectF.centerX() - tempWidth / 2, drawPosY + gapToBottom / 2, centerTempPaint);
    }

    public int getMaxValue() {
        return DEF_MAX;
    }

    public void setMaxValue(int maxValue) {
        DEF_MAX = maxValue;
    }

    /**
     * Throws IllegalArgumentException when the value exceeds DEF_MAX; otherwise stores value /
     * DEF_MAX and schedules a redraw, which postInvalidate allows from any thread. setMaxValue
     * does not rescale an earlier value, so set the maximum first.
     */
    public void setValue(float currentValue) {
        if (currentValue > DEF_MAX)
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "DEF_MAX[%d] must be more than currentValue[%f] !!!", DEF_MAX, currentValue));
        currentFlag = currentValue / DEF_MAX;
        postInvalidate();
    }

    public void setColor_arc(int color_arc) {
        this.color_arc = color_arc;
    }

    public void setColor_arc_run(int color_arc_run) {
        this.color_arc_run = color_arc_run;
    }

    public void setColor_txt(int color_txt) {
        this.color_txt = color_txt;
    }

    public void setColor_circle(int color_circle) {
        this.color_circle = color_circle;
    }

    public void setTxtTip(CharSequence text) {
        this.text = text;
    }

    public CharSequence getTxtTip() {
        return text;
    }

    public void setTxtCenterTip(String textCenterTip) {
        this.textCenterTip = textCenterTip;
    }

    public void setTxtCenter(int textCenter) {
        setTxtCenter(String.valueOf(textCenter));
    }

    public void setTxtCenter(String textCenter) {
        this.textCenter = textCenter;
    }
}

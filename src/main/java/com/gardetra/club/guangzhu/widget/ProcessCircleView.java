/*
 * Draws a filled disc with a full-circle progress ring starting at the top, plus a bold value text
 * with a small tip line beneath it. onMeasure sizes the view and fills rectF and copyRect; onDraw
 * derives the disc, ring and text positions from them. setValue and setCircleBackground redraw at
 * once, while the other setters only store values for the next draw. Unlike ProcessArcView, a null
 * value text skips the tip as well.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * describe:圆形进度
 */

public class ProcessCircleView extends View {
    private static final String TAG = "ProcessCircleView";

    private RectF rectF, copyRect;
    private int DEF_SIZE, stroke_width;
    private int color_arc, color_arc_run, color_circle, color_center;
    private Paint arcPaint, arcProcessPaint, circlePaint, centerTxtPaint;
    private TextPaint centerTempPaint;
    private int DEF_MAX = 100;
    private final int DEF_CENTER_TXT_MAX_SIZE = ViewUtils.INSTANCE.sp2px(getResources(), 40);
    private final int DEF_CENTER_TXT_MIN_SIZE = ViewUtils.INSTANCE.sp2px(getResources(), 15);
    /**
     * Progress fraction; the 0.16 default shows a 57.6-degree arc before setValue is called.
     */
    private float currentFlag = 0.16f;
    private float startAngle, endAngle;
    /**
     * Empty by default, so onDraw runs with blank texts until the setters supply some.
     */
    private String textCenter = "", textCenterTip = "";
    private Rect tempRect;

    public ProcessCircleView(Context context) {
        this(context, null);
    }

    public ProcessCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A sweep of 360 from 270 degrees, the top, makes the track a full ring, with progress
        // running clockwise from twelve o'clock.
        startAngle = 270.0f;
        endAngle = 360.0f;

        DEF_SIZE = ViewUtils.INSTANCE.dp2px(context.getResources(), 151);
        rectF = new RectF();
        copyRect = new RectF();
        tempRect = new Rect();
        stroke_width = ViewUtils.INSTANCE.dp2px(getResources(), 14);
        // Fixed ARGB colours for track and progress; the disc and text colours come from
        // resources.
        color_arc = 0xff404020;
        color_arc_run = 0xffc9df13;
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

        // As in ProcessArcView: wrap_content sides become DEF_SIZE (151dp), other sides keep their
        // spec size, and layout params must be set.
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

        int min = Math.min(width, height);

        rectF.set(width / 2 - min / 2 + stroke_width / 2.0f, height / 2 - min / 2 + stroke_width / 2.0f,
                width / 2 + min / 2 - stroke_width / 2.0f, height / 2 + min / 2 - stroke_width / 2.0f);

        // Here copyRect is inset a fixed 3dp from rectF rather than half a stroke. A 453px square
        // with a 42px stroke and 3dp as 9px gives rectF 21..431 and copyRect 30..422.
        int offsetWidth = ViewUtils.INSTANCE.dp2px(getResources(), 3);
        copyRect.top = rectF.top + offsetWidth;
        copyRect.left = rectF.left + offsetWidth;
        copyRect.right = rectF.right - offsetWidth;
        copyRect.bottom = rectF.bottom - offsetWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPaint.setColor(color_arc);
        arcProcessPaint.setColor(color_arc_run);
        circlePaint.setColor(color_circle);

        float rdius = (rectF.right - rectF.left) / 2;
        float cpRadius = (copyRect.right - copyRect.left) / 2;

        // offX and offY step back half a stroke to the square's corner, and centerPos is about
        // half its side, so the disc is centred in the square; with the numbers above, offX is 0
        // and centerPos is 226.
        float centerPos = rdius + stroke_width / 2;
        float offX = rectF.left - stroke_width / 2.0f;
        float offY = rectF.top - stroke_width / 2.0f;
        canvas.drawCircle(offX + centerPos, offY + centerPos, centerPos, circlePaint);

        canvas.drawArc(copyRect, startAngle, endAngle, false, arcPaint);
        if (currentFlag != 0)
            canvas.drawArc(copyRect, startAngle, endAngle * (currentFlag), false, arcProcessPaint);

        if (textCenter == null) return;

        // Bold is set on the shared paint before copying, so the tip drawn later with
        // centerTxtPaint is bold too.
        centerTxtPaint.setTypeface(Typeface.DEFAULT_BOLD);
        centerTxtPaint.setColor(color_center);
        centerTempPaint.set(centerTxtPaint);
        float cursor = DEF_CENTER_TXT_MAX_SIZE;
        centerTempPaint.setTextSize(cursor);
        // Same fitting as ProcessArcView, from 40sp down to 15sp; with copyRect 392 wide and a
        // 42px stroke, the text must fit in 308px.
        while (centerTempPaint.measureText(textCenter) > (cpRadius * 2 - stroke_width * 2) && cursor > DEF_CENTER_TXT_MIN_SIZE) {
            cursor -= 1;
            centerTempPaint.setTextSize(cursor);
        }

        centerTempPaint.getTextBounds(textCenter, 0, textCenter.length(), tempRect);
        float tempWidth = tempRect.width();
        // offX + rdius + half a stroke is the disc centre, so the text is centred horizontally;
        // its baseline sits half a stroke above the centre plus half the text height, giving 205 +
        // height/2 with the numbers above.
        canvas.drawText(textCenter, 0, textCenter.length(), offX + rdius - tempWidth / 2 + stroke_width / 2.0f, offY + rdius + tempRect.height() / 2, centerTempPaint);

        // A null tip becomes a single space and is stored.
        if (textCenterTip == null) textCenterTip = " ";

        centerTxtPaint.setColor(color_center);
        centerTxtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
        centerTxtPaint.getTextBounds(textCenterTip, 0, textCenterTip.length(), tempRect);
        float tmHeight = tempRect.height();
        float tmwidth = tempRect.width();
        // The tip baseline is rdius plus a third of the tip height (integer-divided), twice the
        // tip height and 4dp, offset by offY; a 30px tip with 4dp as 12px gives 205 + 10 + 60 + 12
        // = 287.
        float drawPosY = rdius + tempRect.height() / 3
                + (2 * tmHeight)
                + ViewUtils.INSTANCE.dp2px(getResources(), 4);
        canvas.drawText(textCenterTip, 0, textCenterTip.length(), offX + rdius - tmwidth / 2 + stroke_width / 2.0f, offY + drawPosY, centerTxtPaint);
    }

    /**
     * Unlike setColor_circle, this redraws at once.
     */
    public void setCircleBackground(int color_circle) {
        this.color_circle = color_circle;
        postInvalidate();
    }

    public int getMaxValue() {
        return DEF_MAX;
    }

    public void setMaxValue(int maxValue) {
        DEF_MAX = maxValue;
    }

    /**
     * Stores value / DEF_MAX and redraws, with no upper check on the value. setMaxValue does not
     * rescale a stored value, so set the maximum first.
     */
    public void setValue(float currentValue) {
        currentFlag = currentValue / DEF_MAX;
        postInvalidate();
    }

    public void setColor_arc(int color_arc) {
        this.color_arc = color_arc;
    }

    public void setColor_arc_run(int color_arc_run) {
        this.color_arc_run = color_arc_run;
    }

    public void setColor_circle(int color_circle) {
        this.color_circle = color_circle;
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

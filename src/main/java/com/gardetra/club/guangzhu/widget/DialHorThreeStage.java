/*
 * Draws a horizontal dial split into equal-width stage segments, each a thick coloured line with a
 * label below, with dashed ticks and limit labels between neighbouring stages. A marker bitmap is
 * placed along the full width by a fraction from convertPercent. setData, setMarker and
 * setMarkerValue store state and invalidate. onMeasure sizes the view from the marker height and
 * the sample text heights taken in init. The marker bitmap is recycled and cleared when the view
 * is detached.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

public class DialHorThreeStage extends View {

    private static final String TAG = "DialHorThreeStage";
    /**
     * Pixel heights of sample strings at 9sp and 12sp, measured once in init; they fix the top
     * label baseline and the measured height.
     */
    private int topTxtHeight;
    private int bottomTxtHeight;
    private Paint txtPaint;
    private Paint linePaint;
    private Rect textBounds;
    private Path dashPath;
    /**
     * Stages, one per equal slot; convertPercent needs at least three, with the first two limits
     * parseable as positive numbers.
     */
    private List<DialStageBean> data;
    private Bitmap marker;
    /**
     * Values of 0 or less put the marker at the left edge.
     */
    private float markerValue = 0f;

    public DialHorThreeStage(Context context) {
        this(context, null);
    }

    public DialHorThreeStage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialHorThreeStage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        txtPaint = new Paint();
        txtPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        // measure sample text heights
        textBounds = new Rect();
        // The text size must be set before getTextBounds, because the bounds depend on it.
        txtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 9));
        String testTopDate = "43.2kg";
        txtPaint.getTextBounds(testTopDate, 0, testTopDate.length(), textBounds);
        topTxtHeight = textBounds.height();
        txtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
        String testStage = "正常";
        txtPaint.getTextBounds(testStage, 0, testStage.length(), textBounds);
        bottomTxtHeight = textBounds.height();

        dashPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the screen minus 16dp per side, not the parent's spec, when both sides
        // wrap; otherwise the specs bound it. Height stacks top label, 3dp, marker (8dp without
        // one), 2dp and bottom label.
        int dialWidth = getResources().getDisplayMetrics().widthPixels
                - ViewUtils.INSTANCE.dp2px(getResources(), 16) * 2;
        // Example: if 3dp, 8dp and 2dp come to 9, 24 and 6 px, then with no marker a 20px top
        // label and a 30px bottom label give 20+9+24+6+30 = 89px.
        int dialHeight = topTxtHeight
                + ViewUtils.INSTANCE.dp2px(getResources(), 3)
                + (marker == null ? ViewUtils.INSTANCE.dp2px(getResources(), 8) : marker.getHeight())
                + ViewUtils.INSTANCE.dp2px(getResources(), 2)
                + bottomTxtHeight;

        // getLayoutParams is dereferenced, so measuring needs the view to have layout params.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(dialWidth, dialHeight);
        } else {
            // resolveSize keeps an exact spec, caps the size at an at-most spec, and uses the
            // desired size when the spec is unspecified.
            setMeasuredDimension(resolveSize(dialWidth, widthMeasureSpec), resolveSize(dialHeight, heightMeasureSpec));
        }
    }

    /**
     * convert the value to percent value
     *
     * @return the percent value
     */
    float convertPercent(int singleWidth) {
        // Values of 0 or less return 0.
        if (markerValue <= 0) return 0;
        if (data == null || data.isEmpty() || data.size() < 3) return 0;

        DialStageBean stageX = data.get(0);
        DialStageBean stageY = data.get(1);
        // Non-numeric limits make parseDouble throw, and null limits throw as well.
        double x = Double.parseDouble(stageX.stageLimit);
        double y = Double.parseDouble(stageY.stageLimit);
        if (x <= 0 || y <= 0) return 0;
        // The range extends one stage gap below the first limit and one above the second. Limits
        // 18.5 and 24 give a gap of 5.5 and a range from 13 to 29.5, so a value of 21.25 maps to
        // 8.25/16.5 = 0.5. Values outside the range fall below 0 or above 1.
        double dlt = y - x;
        double min = x - dlt;
        double max = y + dlt;

        // 居中法
        return (float) ((markerValue - min) / (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // draw line and text
        if (data != null && !data.isEmpty()) {
            int sub = ViewUtils.INSTANCE.dp2px(getResources(), 6);
            int size = data.size();
            int dashTxtBottomOffset = ViewUtils.INSTANCE.dp2px(getResources(), 3);
            // Integer division: width 901 with three stages gives 300, and the leftover pixel
            // stays blank at the right.
            int singleWidth = width / data.size();
            for (int i = 0; i < size; i++) {
                DialStageBean d = data.get(i);
                boolean lastIndex = i == size - 1;
                boolean firstIndex = i == 0;

                // The paint is shared with the dashed ticks, so the previous tick's dash effect,
                // grey colour and 1px width must be reset here.
                linePaint.setPathEffect(null);
                linePaint.setColor(d.lineColor);
                linePaint.setStrokeWidth(ViewUtils.INSTANCE.dp2px(getResources(), 3));

                // The first segment starts half a marker width in so the marker can sit at its
                // left end. Later segments start 6dp into their slot, leaving a gap for the tick,
                // and the last one ends half a marker short.
                float lineStartX = (firstIndex ? (marker == null ? 0 : marker.getWidth() / 2) : sub) + (singleWidth * i);
                float lineStartY = height / 2;
                float lineEndX = singleWidth * (i + 1) - (lastIndex ? (marker == null ? 0 : marker.getWidth() / 2) : 0);
                float lineEndY = height / 2;
                canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);

                // bottom text
                txtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
                String tipTxt = d.stageTip;
                float tipTxtWidth = txtPaint.measureText(tipTxt);
                // For middle stages the added inset cancels the trailing minus sub, which centres
                // the label in its slot. Example: slot 300, i=1 and a 40px label give 300+150-20 =
                // 430, centred on 450.
                float tipTxtStandardX = (i * singleWidth) + (firstIndex ? (marker == null ? 0 : marker.getWidth() / 2) : sub) + (singleWidth / 2 - tipTxtWidth / 2 - sub);
                float tipTxtStandardY = height / 2 + dashTxtBottomOffset / 2 + ViewUtils.INSTANCE.dp2px(getResources(), 2) + bottomTxtHeight;
                canvas.drawText(tipTxt, tipTxtStandardX, tipTxtStandardY, txtPaint);

                // dash
                if (!lastIndex) {
                    // Half of sub past the slot boundary is the middle of the gap between this
                    // segment's end and the next one's start.
                    int dashStartX = sub / 2 + singleWidth * (i + 1);
                    int dashStartY = height / 2 - ViewUtils.INSTANCE.dp2px(getResources(), 5);
                    int dashEndX = dashStartX;
                    int dashEndY = height / 2 + ViewUtils.INSTANCE.dp2px(getResources(), 5);

                    linePaint.setColor(0xFF939393);
                    linePaint.setStrokeWidth(1f);
                    // Dashes are 3px on and 3px off.
                    linePaint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
                    dashPath.reset();
                    dashPath.moveTo(dashStartX, dashStartY);
                    dashPath.lineTo(dashEndX, dashEndY);
                    canvas.drawPath(dashPath, linePaint);

                    // the top limit text
                    txtPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 9));
                    // Every stage but the last needs stageShowLimit set, which only the
                    // four-argument constructor does, because measureText is called on it.
                    String stageShowLimitContent = d.stageShowLimit;
                    float dashTxtWidth = txtPaint.measureText(stageShowLimitContent);
                    float dashTxtStandardX = dashStartX - dashTxtWidth / 2;
                    // The baseline sits at the top label height, so the label's top meets the top
                    // of the view.
                    float dashTxtStandardY = topTxtHeight;
                    canvas.drawText(stageShowLimitContent, dashTxtStandardX, dashTxtStandardY, txtPaint);
                }
            }
            dashPath.close();

            if (marker != null) {
                // Right stop: singleWidth 300, three stages and a 40px marker give endX 880, drawn
                // from 860.
                int endX = singleWidth * size - marker.getWidth() / 2;
                float markerPercent = convertPercent(singleWidth);
                GzLog.e(TAG, "onDraw: marker 比例\n" + markerPercent);
                // At 0 or less the marker is drawn from x=0 without centring. At 1 or more it is
                // centred on endX. Otherwise it is centred on the fraction of the full stage
                // width, e.g. 0.5 of 900 gives 450.
                float startOffsetX = markerPercent <= 0 ? 0 : (markerPercent >= 1 && markerPercent > 0 ? endX : (singleWidth * size) * markerPercent);
                // center the marker image on its position
                canvas.drawBitmap(marker, (startOffsetX > 0 ? startOffsetX - marker.getWidth() / 2 : startOffsetX), height / 2 - marker.getHeight() / 2, txtPaint);
            }
        } else {
            // With no stages, the marker sits at the left edge, centred vertically.
            if (marker != null) {
                // only marker not null can draw
                canvas.drawBitmap(marker, 0f, height / 2 - marker.getHeight() / 2, txtPaint);
            }
        }
    }

    /**
     * The list reference is stored, so later changes to it show on the next draw.
     */
    public void setData(List<DialStageBean> data) {
        this.data = data;
        invalidate();
    }

    /**
     * The measured height depends on the marker height, but only invalidate is called here, so the
     * size changes on the next measure pass.
     */
    public void setMarker(int resId) {
        marker = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setMarkerValue(float markerValue) {
        this.markerValue = markerValue;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detaching, the marker is null, so a reattached view draws without it until
        // setMarker is called again.
        if (marker != null) {
            marker.recycle();
            marker = null;
        }
    }

    /**
     * stageTip is the label below the segment, stageLimit is parsed as a number for the first two
     * stages, and stageShowLimit is the text drawn above the tick.
     */
    public static class DialStageBean {
        public String stageTip;
        public String stageLimit;
        public int lineColor;
        public String stageShowLimit;

        /**
         * Leaves stageShowLimit null.
         */
        public DialStageBean(int lineColor, String tip, String limit) {
            this.lineColor = lineColor;
            stageTip = tip;
            stageLimit = limit;
        }

        public DialStageBean(int lineColor, String tip, String limit, String limitGoal) {
            this.lineColor = lineColor;
            stageTip = tip;
            stageLimit = limit;
            stageShowLimit = limitGoal;
        }
    }
}

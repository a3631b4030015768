// Stand-in for MPAndroidChart 3.0's XAxisRenderer: computes the label values of the visible range
// and draws the labels, the vertical grid lines and the axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLinePaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setColor(Color.GRAY);
        // The axis line is always gray and 1dp wide here, while the library takes its colour and
        // width from the XAxis.
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /**
     * About labelCount labels for min..max, at a round interval no finer than the granularity.
     */
    public void computeAxis(float min, float max) {
        mXAxis.mAxisMinimum = min;
        mXAxis.mAxisMaximum = max;
        double range = max - min;
        int n = 0;
        double first = 0, interval = 0;
        if (range > 0 && !Double.isInfinite(range)) {
            double raw = range / mXAxis.getLabelCount();
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = raw / magnitude;
            interval = (step <= 1 ? 1 : step <= 2 ? 2 : step <= 5 ? 5 : 10) * magnitude;
            if (mXAxis.isGranularityEnabled() && interval < mXAxis.getGranularity()) interval = mXAxis.getGranularity();
            first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            if (last >= first) n = (int) Math.round((last - first) / interval) + 1;
        } else if (range == 0) {
            n = 1;
            first = min;
        }
        mXAxis.mEntries = new float[n];
        mXAxis.mCenteredEntries = new float[n];
        mXAxis.mEntryCount = n;
        for (int i = 0; i < n; i++) {
            mXAxis.mEntries[i] = (float) (first + i * interval);
            mXAxis.mCenteredEntries[i] = (float) (first + i * interval + interval / 2);
        }
    }

    private float[] entryPixels(boolean centered) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2)
            positions[i] = centered ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    /**
     * Labels 5dp below the content area, centred on their values.
     */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Labels always go 5dp below the content area here, while the library places them by the
        // axis position and its y offset.
        drawLabels(c, mViewPortHandler.contentBottom() + Utils.convertDpToPixel(5f), new MPPointF(0.5f, 0f));
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] positions = entryPixels(mXAxis.isCenterAxisLabelsEnabled());
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i]))
                c.drawLine(positions[i], mViewPortHandler.contentTop(), positions[i], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /**
     * One label per entry inside the content area, at the given y.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = entryPixels(mXAxis.isCenterAxisLabelsEnabled());
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        for (int i = 0; i < positions.length; i += 2) {
            if (!mViewPortHandler.isInBoundsX(positions[i])) continue;
            String label = formatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
            drawLabel(c, label, positions[i], pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /**
     * The text placed so that the anchor point (fractions of its width and height) is at x, y;
     * angleDegrees is always 0 in the stand-in.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // The rotation angle is ignored here, while the library rotates the label about its
        // anchor.
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = fm.descent - fm.ascent;
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y - fm.ascent, mAxisLabelPaint);
    }
}

/*
 * An X-axis label renderer for a LineChart that maps label positions through the chart's left-axis
 * transformer. It draws every label at 8sp in one fixed colour. drawLabels gathers each axis
 * entry's x value, or its centred value when centring is on, and converts them to pixels in one
 * pass. It then draws only the labels inside the viewport's horizontal bounds, nudging the first
 * and last labels when first/last clipping avoidance is on. The chart reference is kept only to
 * reach a Context for the sp conversion.
 */
package com.gardetra.club.guangzhu.widget.line_chart;

import android.graphics.Canvas;

import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class UserBodyMeasureHistoryLineChartAxisRenderer extends XAxisRenderer {
    private static final String TAG = "UserBodyMeasureHistoryL";
    private LineChart lineChart;

    public UserBodyMeasureHistoryLineChartAxisRenderer(LineChart chart) {
        super(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));

        this.lineChart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Holds x,y pairs because pointValuesToPixel works on pairs; only the x slots are filled,
        // and the y slots stay 0 since y is unused.
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        mTrans.pointValuesToPixel(positions);

        // The size is set before any width is measured, so the clipping adjustments use the 8sp
        // size.
        mAxisLabelPaint.setTextSize(ViewUtils.INSTANCE.sp2px(lineChart.getContext(), 8f));

        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {
                IAxisValueFormatter formatter = mXAxis.getValueFormatter();

                // The label text always comes from mEntries, even when the position came from
                // mCenteredEntries.
                String label = formatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // avoid clipping of the last
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        // The last label moves left by half its width only if it is wider than
                        // twice the right offset and would run past the chart width; for example,
                        // width 40, offset 15 and x 700 on a 720-wide chart gives x 680.
                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.getChartWidth())
                            x -= width / 2;

                        // avoid clipping of the first
                    } else if (i == 0) {

                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // The first label moves right by half its width, so a 30px label shifts
                        // 15px.
                        x += width / 2;
                    }
                }

                // Colour and size are set again for each label just before drawing it.
                mAxisLabelPaint.setColor(0xff666a81);
                mAxisLabelPaint.setTextSize(ViewUtils.INSTANCE.sp2px(lineChart.getContext(), 8f));
                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
}

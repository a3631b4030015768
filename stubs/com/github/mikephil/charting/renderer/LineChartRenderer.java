// Stand-in for MPAndroidChart 3.0's LineChartRenderer: lines (straight or horizontal bezier), their
// fill, dots and value texts, drawn plainly with Canvas.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {
    protected LineChart mChart;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The pixel positions of the set's entries, y scaled by the animation phase.
     */
    protected float[] positions(LineDataSet set) {
        List<Entry> values = set.getValues();
        float[] pts = new float[values.size() * 2];
        for (int i = 0; i < values.size(); i++) {
            pts[2 * i] = values.get(i).getX();
            pts[2 * i + 1] = values.get(i).getY() * mAnimator.getPhaseY();
        }
        // Every set is mapped with the left axis here; MPAndroidChart uses the transformer of each
        // set's own axis dependency.
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        for (ILineDataSet set : data.getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) drawDataSet(c, (LineDataSet) set);
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        float[] pts = positions(set);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = pts[i - 2] + (pts[i] - pts[i - 2]) / 2f;
                line.cubicTo(midX, pts[i - 1], midX, pts[i + 1], pts[i], pts[i + 1]);
            } else {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill here always closes at the bottom of the content area; MPAndroidChart closes
            // it at the line given by the set's fill formatter.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = c.save();
                c.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                // Without a drawable this stub fills with the line colour at alpha 0x55;
                // MPAndroidChart uses the set's separate fill colour and fill alpha.
                mRenderPaint.setColor((set.getColor() & 0x00ffffff) | 0x55000000);
                c.drawPath(fill, mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        c.drawPath(line, mRenderPaint);
    }

    @Override
    public void drawExtras(Canvas c) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet s : mChart.getData().getDataSets()) {
            if (!(s instanceof LineDataSet) || !((LineDataSet) s).isDrawCirclesEnabled()) continue;
            LineDataSet set = (LineDataSet) s;
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            float[] pts = positions(set);
            for (int i = 0; i < pts.length; i += 2) {
                mCirclePaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaint.setColor(Color.WHITE);
                    // The hole here is half the dot radius and always white; MPAndroidChart sizes
                    // and colours it by the set's own hole radius and hole colour.
                    c.drawCircle(pts[i], pts[i + 1], radius / 2f, mCirclePaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        List<ILineDataSet> sets = mChart.getData().getDataSets();
        for (int index = 0; index < sets.size(); index++) {
            if (!(sets.get(index) instanceof LineDataSet)) continue;
            LineDataSet set = (LineDataSet) sets.get(index);
            if (!set.isDrawValuesEnabled()) continue;
            mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            mValuePaint.setColor(set.getValueTextColor());
            float offset = (set.isDrawCirclesEnabled() ? Utils.convertDpToPixel(set.getCircleRadius()) : 0f) + Utils.convertDpToPixel(4f);
            float[] pts = positions(set);
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsX(pts[i])) continue;
                Entry e = set.getValues().get(i / 2);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
                c.drawText(text, pts[i], pts[i + 1] - offset, mValuePaint);
            }
        }
    }
}

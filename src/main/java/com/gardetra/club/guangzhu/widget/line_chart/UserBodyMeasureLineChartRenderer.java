/*
 * Overrides drawExtras without calling super, so these dots take the place of the line renderer's
 * own circles. For every LineDataSet that has entries and circles enabled, the point array is read
 * as x,y pairs. Each point inside the viewport's x bounds gets a filled dot in the set's circle
 * colour and a white centre of half the radius. The last point also gets a translucent halo of 2.5
 * radii unless onlyDrawRingDot is set.
 */
package com.gardetra.club.guangzhu.widget.line_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 体测折线图的圆点：每个点画成圆环（线色外圈、白色内芯）；最后一个点（最近一次体测）另加一圈半透明的光晕，
 * setOnlyDrawRingDot(true) 时只画圆环
 */
public class UserBodyMeasureLineChartRenderer extends LineChartRenderer {
    private final Context context;
    private boolean onlyDrawRingDot;

    public UserBodyMeasureLineChartRenderer(Context context, LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.context = context;
    }

    public void setOnlyDrawRingDot(boolean onlyDrawRingDot) {
        this.onlyDrawRingDot = onlyDrawRingDot;
    }

    @Override
    public void drawExtras(Canvas c) {
        // 3dp in pixels; the halo and white centre are sized from it.
        final float radius = ViewUtils.INSTANCE.dp2px(context, 3f);
        mCirclePaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet s : mChart.getData().getDataSets()) {
            if (!(s instanceof LineDataSet) || s.getEntryCount() == 0 || !((LineDataSet) s).isDrawCirclesEnabled()) continue;
            final LineDataSet set = (LineDataSet) s;
            final float[] pts = positions(set);
            for (int i = 0; i < pts.length; i += 2) {
                // Points off screen horizontally are skipped, as the halo check still uses the
                // array's last pair.
                if (!mViewPortHandler.isInBoundsX(pts[i])) continue;
                // The last x sits at length - 2 because the array holds x,y pairs.
                if (!onlyDrawRingDot && i == pts.length - 2) {
                    // Keeps the colour's RGB and sets its alpha to 0x44; the halo is drawn first
                    // so the dot covers its middle.
                    mCirclePaint.setColor((set.getCircleColor() & 0x00ffffff) | 0x44000000);
                    c.drawCircle(pts[i], pts[i + 1], radius * 2.5f, mCirclePaint);
                }
                mCirclePaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], radius, mCirclePaint);
                // White over the inner half turns the coloured dot into a ring.
                mCirclePaint.setColor(Color.WHITE);
                c.drawCircle(pts[i], pts[i + 1], radius / 2f, mCirclePaint);
            }
        }
    }
}

/*
 * A LineChart subclass set up the same way as a plain non-interactive chart, but with white
 * no-data text, no X grid lines and an X axis line switched per call. setData builds one smoothed,
 * filled data set and formats values through GzCharTool. It shows at most four x-units at a time
 * and chooses the X label count by series length. setSomeColor restyles the existing first data
 * set in place without rebuilding the data. Data must already be attached, by setData or the
 * inherited overload, before setSomeColor is called. mDefaultXLabelCount is recorded in initChart
 * and restored by setData.
 */
package com.gardetra.club.guangzhu.widget.line_chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GzUserBodyMeasureLineChart extends LineChart {
    private static final String TAG = "GzUserBodyMeasureLineCh";

    /**
     * The X label count captured during initChart, restored by setData when a series has four or
     * more entries.
     */
    private int mDefaultXLabelCount;

    public GzUserBodyMeasureLineChart(Context context) {
        this(context, null);
    }

    public GzUserBodyMeasureLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzUserBodyMeasureLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends here, so the chart is configured once per instance.
        initChart(context);
    }

    private void initChart(Context context) {
        setNoDataText(getResources().getString(R.string.sunpig_tip_list_empty));
        setNoDataTextColor(Color.WHITE);
        getLegend().setEnabled(false);
        getDescription().setEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(5, 5, 0);
        xAxis.setGridColor(0xff4c4e5e);
        xAxis.setTextSize(12);
        xAxis.setTextColor(getResources().getColor(R.color.color_grey_800));
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // Captured after all axis settings, so it reflects the count the axis has once setup
        // finishes.
        mDefaultXLabelCount = xAxis.getLabelCount();

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        getAxisRight().setEnabled(false);
    }

    public void setData(final List<Entry> entries, int lineColor, int fillDrawableId, final String unit, int circleColor, boolean showXaxisLine) {
        // Applied on every call, so each new series can switch the X axis line on or off
        // independently.
        getXAxis().setDrawAxisLine(showXaxisLine);
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(lineColor);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(9);
        lineDataSet.setValueTextColor(0xff666a81);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(true);
        Drawable drawable = getResources().getDrawable(fillDrawableId);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // Formatting goes through GzCharTool.formatNum4SportRecord with the argument 2; the entry,
        // data set index and viewport handler are ignored.
        lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> GzCharTool.formatNum4SportRecord(value, 2));
        lineDataSet.setCircleColor(circleColor);

        List<ILineDataSet> list = new ArrayList<>();
        list.add(lineDataSet);

        LineData lineData = new LineData(list);

        setData(lineData);
        setExtraRightOffset(ViewUtils.INSTANCE.dp2px(getResources(), 10f));
        setExtraLeftOffset(ViewUtils.INSTANCE.dp2px(getResources(), 10f));
        // Set after setData, since the visible range depends on the attached data.
        setVisibleXRangeMaximum(4);
        // For example, 3 entries give 3 labels, and 7 entries restore the default count.
        if (entries.size() < 4) {
            getXAxis().setLabelCount(entries.size());
        } else {
            getXAxis().setLabelCount(mDefaultXLabelCount);
        }
        animateY(700, Easing.EasingOption.EaseOutCirc);
    }

    public void setSomeColor(int lineColor, int fillDrawableId, int circleColor) {
        // getData() is used without a null check, so this method requires data to be attached
        // already.
        LineData lineData = getData();
        // When there are no data sets there is nothing to recolour, so the method returns early.
        if (lineData.getDataSetCount() <= 0)
            return;
        // The cast holds for data built by setData, which always puts a LineDataSet at index 0.
        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSets().get(0);
        lineDataSet.setColor(lineColor);
        lineDataSet.setDrawValues(true);
        lineDataSet.setDrawFilled(true);
        Drawable drawable = getResources().getDrawable(fillDrawableId);
        lineDataSet.setFillDrawable(drawable);
        // Nothing here triggers a redraw, so the new colours appear on the chart's next draw.
        lineDataSet.setCircleColor(circleColor);
    }
}

/*
 * A LineChart subclass that the constructor sets up once as a fixed display: no legend,
 * description, zoom or highlighting, a dashed X grid at the bottom, and a left axis with nothing
 * drawn. The right axis is turned off. setData wraps the given entries in one smoothed, filled
 * data set and shows each value with one decimal and a unit. It shows at most six x-units at a
 * time and picks the X label count by series length. Then it animates and moves the view toward
 * the last entry. mDefaultXLabelCount links the two: initChart records it and setData restores it.
 */
package com.gardetra.club.guangzhu.widget.line_chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GzLineChart extends LineChart {
    private static final String TAG = "GzLineChart";

    /**
     * The X label count right after setup, kept so setData can restore it for series of six or
     * more entries after a shorter series has lowered it.
     */
    private int mDefaultXLabelCount;

    public GzLineChart(Context context) {
        this(context, null);
    }

    public GzLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain here, so initChart runs exactly once per instance.
        initChart(context);
    }

    private void initChart(Context context) {
        setNoDataText(getResources().getString(R.string.sunpig_tip_list_empty));
        getLegend().setEnabled(false);
        getDescription().setEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0);
        xAxis.setGridColor(0x4cd8d8d8);
        xAxis.setTextSize(12);
        xAxis.setTextColor(getResources().getColor(R.color.color_grey_800));
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);
        // Read after the axis is configured; nothing here sets a label count, so this is the
        // axis's count at that moment.
        mDefaultXLabelCount = xAxis.getLabelCount();

        YAxis leftAxis = getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        // The left axis still scales the data, since its transformer maps values to pixels, but it
        // draws no labels, grid or line.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        getAxisRight().setEnabled(false);
    }

    /**
     * entries must not be null; an empty list sets the X label count to 0 and moves the view to x
     * = -1.
     */
    public void setData(final List<Entry> entries, int lineColor, int fillDrawableId, final String unit, int circleColor) {
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(lineColor);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(9);
        lineDataSet.setValueTextColor(0xff939393);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawFilled(true);
        Drawable drawable = getResources().getDrawable(fillDrawableId);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // For example, a value of 72.46 with unit "kg" becomes "72.5kg", with the decimal
                // separator of the default locale.
                return String.format(Locale.getDefault(), "%.1f%s", value, unit);
            }
        });
        lineDataSet.setCircleColor(circleColor);

        List<ILineDataSet> list = new ArrayList<>();
        list.add(lineDataSet);

        LineData lineData = new LineData(list);

        // The argument is LineData, so this calls the inherited chart overload rather than
        // recursing into this method.
        setData(lineData);
        setExtraRightOffset(ViewUtils.INSTANCE.dp2px(getResources(), 10f));
        setExtraLeftOffset(ViewUtils.INSTANCE.dp2px(getResources(), 10f));
        // Set after the data is attached, because the visible range is computed against the
        // current data; wider series extend past the viewport.
        setVisibleXRangeMaximum(6);
        // For example, 4 entries give 4 labels, one per point, while 10 entries go back to the
        // default count.
        if (entries.size() < 6) {
            getXAxis().setLabelCount(entries.size());
        } else {
            getXAxis().setLabelCount(mDefaultXLabelCount);
        }
        animateY(700, Easing.EasingOption.EaseOutCirc);
        // moveViewToX takes an x value, so this lands on the last entry only when entries use x
        // values 0, 1, 2 and so on.
        moveViewToX(entries.size() - 1);
    }
}

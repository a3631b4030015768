/*
 * Gesture listener for an MPAndroidChart bar or line chart shown in a RecyclerView row. Gesture
 * start and end are forwarded to an optional IChartTranslateListener as onTouchDown and onTouchUp,
 * and the other gestures are only logged. screeenVisilable reads the chart's visible x range and
 * maps each whole x value in it to an entry of the first data set, so callers can learn which
 * points are on screen. The listener is set after construction, and until then touch events only
 * produce log output.
 */
package com.gardetra.club.guangzhu.callback;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * function 图表数据触摸监听
 */
public class GzChartTouchListener implements OnChartGestureListener {
    private static final String TAG = "LineChartTouchListener";
    private BarLineChartBase lineChart;
    private RecyclerView.ViewHolder holder;
    private IChartTranslateListener listener;

    long start = 0;

    /**
     * Keeps the chart and row holder given here; the IChartTranslateListener is supplied
     * separately through setOnCharTranslateListener.
     */
    public GzChartTouchListener(BarLineChartBase lineChart, RecyclerView.ViewHolder holder) {
        this.lineChart = lineChart;
        this.holder = holder;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        GzLog.e(TAG, "onChartGestureStart: 触摸事件开始\n");
        if (listener != null) {
            listener.onTouchDown();
        }
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        GzLog.e(TAG, "onChartGestureStart: 触摸事件结束\n" + me.getAxisValue((int) me.getX()));

        if (listener != null) {
            listener.onTouchUp();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        GzLog.e(TAG, "onChartLongPressed: \n");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        GzLog.e(TAG, "onChartDoubleTapped: \n");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        GzLog.e(TAG, "onChartSingleTapped: \n");
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        GzLog.e(TAG, "onChartFling: 正在快速滑动\n" + velocityX);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        GzLog.e(TAG, "onChartScale: \n");
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        GzLog.e(TAG, "onChartTranslate: \n");
    }

    /**
     * 扫描屏幕，获取视图范围可视数据
     */
    public List<Entry> screeenVisilable() {
        // Returns null when there is no chart or no data set, and an empty list when the visible
        // range holds no whole x value or the set has no values.
        if (lineChart == null) return null;

        //获取当前可视范围的x区间
        float lowestVisibleX = lineChart.getLowestVisibleX();
        float highestVisibleX = lineChart.getHighestVisibleX();

        ChartData data = lineChart.getData();
        if (data == null || data.getDataSets() == null || data.getDataSets().isEmpty()) {
            return null;
        }

        // Only the first data set is read; any further sets are ignored.
        Object o = data.getDataSets().get(0);
        // Builds consecutive x positions from the rounded-up low bound up to, but not including,
        // the rounded-up high bound. For a visible range of 2.3 to 6.0, start is 3 and step is 3,
        // so the list is 3, 4, 5.
        int start = (int) Math.ceil(lowestVisibleX);
        int step = (int) Math.ceil(highestVisibleX) - start;
        List<Integer> xValues = new ArrayList<>();
        while (step != 0) {
            xValues.add(start);
            start++;
            step--;
        }
        List<Entry> screenEntries = new ArrayList<>();
        List values = ((DataSet) o).getValues();
        if (values != null && !values.isEmpty()) {
            for (Integer x : xValues) {
                int indeX = x;
                // Negative x values are clamped so that they read the first entry.
                if (indeX < 0) indeX = 0;
                // The x value is used directly as a list position, which assumes entry i sits at
                // position i; a position past the end of the list throws
                // IndexOutOfBoundsException. Sets of any other type add nothing.
                if (o instanceof LineDataSet) {
                    Entry entry = ((LineDataSet) o).getValues().get(indeX);
                    screenEntries.add(entry);
                } else if (o instanceof BarDataSet) {
                    BarDataSet set = (BarDataSet) o;
                    GzLog.e(TAG, "screeenVisilable: \nindeX=" + indeX);
                    // Bar sets are read one position lower than line sets for the same x, but not
                    // below the first entry.
                    Entry entry = set.getValues().get(Math.max(indeX - 1, 0));
                    screenEntries.add(entry);
                }
            }
        }
        return screenEntries;
    }

    public interface IChartTranslateListener {
        void onTouchDown();

        void onTouchUp();

        void onTranslate(List<Entry> entries, RecyclerView.ViewHolder holder);
    }

    /**
     * Passing null removes the listener, after which gesture start and end are only logged.
     */
    public void setOnCharTranslateListener(IChartTranslateListener listener) {
        this.listener = listener;
    }
}

/*
 * Draws a seven-bar chart with a dashed, labelled y-axis and a date under each bar, and lets a tap
 * pick the highlighted bar. setData copies values and dates into seven preallocated bars, marks
 * the last one selected, and rebuilds the six y-labels from the largest value. On every draw,
 * caluteMeasure lays out the label column and the bar slots from the current size, then drawYAxis
 * and drawBar paint them. A tap that lifts where it went down selects a bar with a date and a
 * positive value and redraws. Each redraw reports the selected index to the listener.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：自定义带手环的运动柱状图
 */
public class BandBarChart extends View {

    private static final String TAG = "BandBarChart";
    private Path yAxisPath;
    private Paint yAxisPaint;
    private List<AxisBean> yAxisList;

    /**
     * Gap above the plot area and strip below it, both in pixels from dp; dates are drawn in the
     * bottom strip.
     */
    private int topPadding;
    private int bottomPadding;
    private List<BarBean> data;
    /**
     * Largest bar by value, set by setData; it stays null until then, so caluteYAxis only reads it
     * when some bar is non-zero.
     */
    private BarBean max_value;

    /**
     * Number of y-labels, so the axis has one fewer interval (6 labels, 5 steps).
     */
    private int yAxisStageCount = 6;
    private RectF yAxisRect;
    private int colorAxis;
    private int colorNorBar;
    private int colorSelectedBar;
    private Paint roundRectPaint;
    private CharSequence no_data_tip;
    private Paint textPaint;
    private Paint yDashLinePaint;

    public BandBarChart(Context context) {
        this(context, null);
    }

    public BandBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BandBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        yAxisPath = new Path();
        topPadding = ViewUtils.INSTANCE.dp2px(getResources(), 10);
        bottomPadding = ViewUtils.INSTANCE.dp2px(getResources(), 30);

        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        yAxisPaint = new Paint();
        yAxisPaint.setAntiAlias(true);
        yAxisPaint.setColor(Color.RED);
        yAxisPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));

        yDashLinePaint = new Paint();
        yDashLinePaint.setAntiAlias(true);
        yDashLinePaint.setStyle(Paint.Style.STROKE);
        yDashLinePaint.setStrokeWidth(1);
        yDashLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));

        yAxisRect = new RectF();
        // 初始化默认全部为0的数据
        data = new ArrayList<>();
        yAxisList = new ArrayList<>();
        // Exactly seven bars exist for the view's lifetime; setData writes into them, and their
        // rects are reused on every layout.
        for (int i = 0; i < 7; i++) {
            BarBean bean = new BarBean();
            bean.outsiderRect = new RectF();
            bean.barRect = new RectF();
            data.add(bean);
        }
        // With all values zero the top is 12, so labels come out as 0, 2, 4, 6, 8, 10 (12 / 5 = 2
        // in integer math).
        caluteYAxis();

        no_data_tip = "暂无数据";
        colorAxis = Color.WHITE;
        colorNorBar = Color.WHITE;
        colorSelectedBar = 0xFFF6DF24;
    }

    private void caluteYAxis() {
        boolean allZero = true;
        for (BarBean bean : data) {
            if (bean.value != 0) {
                allZero = false;
                break;
            }
        }
        // 最大y值
        int max_y = 12;
        if (!allZero) {
            int temp = max_value.value;

            // base is the digit count minus one, at least 1, so mi is 10 for one- or two-digit
            // values and 100 for three digits.
            int base = ("" + temp).length() == 1 ? 1 : ("" + temp).length() - 1;
            // 10的base次方
            int mi = (int) Math.pow(10, base);

            // Values below mi (every single-digit value) keep the default top of 12.
            if (temp >= mi) {
                String lastCol = String.valueOf(temp - mi);
                int to_handle = (lastCol.length() == 1 ? 1 : lastCol.length() - 1);

                int mi2 = (int) Math.pow(10, to_handle);

                // Leading digit of what is left after subtracting mi; the top becomes mi plus one
                // step above it. Example 356: lastCol "256", mi2 100, col1 2, max_y 100 + 3 * 100
                // = 400. Example 45: lastCol "35", max_y 10 + 4 * 10 = 50.
                int col1 = Integer.parseInt(String.valueOf(lastCol.charAt(0)));

                max_y = mi + (col1 + 1) * mi2;
            }
        }

        yAxisList.clear();
        for (int i = 0; i < yAxisStageCount; i++) {
            // Integer division comes first, so the step is truncated and the top label can fall
            // short of max_y. With 400 the labels are 0, 80, 160, 240, 320, 400.
            int y = max_y / (yAxisStageCount - 1) * i;
            AxisBean bean = new AxisBean();
            bean.yAxisTxt = String.valueOf(y);
            yAxisList.add(bean);
        }
    }

    /**
     * Ordered only by label text length, so Collections.max finds the widest label for sizing the
     * axis column. A null text compares as equal.
     */
    class AxisBean implements Comparable<AxisBean> {
        public String yAxisTxt;

        public float x;
        public float y;

        @Override
        public int compareTo(@NonNull AxisBean o) {
            int ret = 0;
            // 按文字长度比较
            if (yAxisTxt != null && o.yAxisTxt != null) {
                if (yAxisTxt.length() > o.yAxisTxt.length()) {
                    ret = 1;
                } else if (yAxisTxt.length() == o.yAxisTxt.length()) {
                    // 长度相同就不用比较了
                } else {
                    ret = -1;
                }
            }
            return ret;
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<BarBean> data) {
        // Null, empty or over-seven lists are ignored. A shorter list only overwrites the first
        // entries; the rest keep their earlier values and dates.
        if (data == null || data.isEmpty() || data.size() > 7) return;
        for (int i = 0; i < data.size(); i++) {
            BarBean readyBar = data.get(i);
            BarBean srcBar = this.data.get(i);
            srcBar.value = readyBar.value;
            srcBar.date = readyBar.date;
        }
        for (BarBean bean : this.data) bean.selected = false;
        // The internal seventh bar is always selected, whatever the length of the input list.
        this.data.get(this.data.size() - 1).selected = true;

        // 获取最大值
        max_value = Collections.max(this.data);

        // max_value must be set before this call, because caluteYAxis reads it whenever a value is
        // non-zero.
        caluteYAxis();

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pecification_width = MeasureSpec.getSize(widthMeasureSpec);
        int pecification_height = MeasureSpec.getSize(heightMeasureSpec);
        // An exact width takes both spec sizes as given; any other mode falls back to the default
        // View measurement.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(pecification_width, pecification_height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is redone on every draw, since it depends on getWidth and getHeight.
        caluteMeasure();

        if (checkDataEmpty()) {
            textPaint.setColor(getResources().getColor(R.color.color_grey_500));
            textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 20));
            float no_date_tip_w = textPaint.measureText(no_data_tip.toString());
            float no_date_tip_x = this.getWidth() / 2 - no_date_tip_w / 2;
            float no_date_tip_y = this.getHeight() / 2;
            canvas.drawText(no_data_tip.toString(), no_date_tip_x, no_date_tip_y, textPaint);
        } else {
            drawYAxis(canvas);
            drawBar(canvas);
        }
    }

    private void caluteMeasure() {
        textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));
        // y轴文字的宽度
        AxisBean max = Collections.max(yAxisList);
        // textPaint is set to 10sp here, the same size as yAxisPaint, so this width fits the
        // widest label.
        float yAxisW = textPaint.measureText(max.yAxisTxt);

        // 每个柱所占的宽度
        int bar_divide_w = (int) ((getWidth() - yAxisW) / 7);

        // only y-axis
        yAxisRect.set(0, topPadding, yAxisW, getHeight() - bottomPadding);

        for (int i = 0; i < data.size(); i++) {
            BarBean bar = data.get(i);
            // Each slot runs from topPadding to the full view height, so it also covers the date
            // strip and is the tap area for that bar.
            bar.outsiderRect.set(yAxisRect.right + (i * bar_divide_w), topPadding, yAxisRect.right + ((i + 1) * bar_divide_w), getHeight());
        }

        // prepare to ready-draw y-axis
        for (int i = 0; i < yAxisList.size(); i++) {
            AxisBean bean = yAxisList.get(i);
            // Label 0 sits at the plot bottom and the last label at topPadding, spaced evenly.
            float _y = yAxisRect.bottom - (yAxisRect.height() / (yAxisList.size() - 1)) * i;

            GzLog.d(TAG, "onDraw caluteMeasure 计算y轴: \n" +
                    "bottom    -> " + yAxisRect.bottom + "\n" +
                    "height    -> " + yAxisRect.height() + "\n" +
                    "size      -> " + yAxisList.size() + "\n" +
                    "i         -> " + i);

            bean.y = _y;
            // Right-aligns each label against the edge of the axis column.
            float _x = yAxisRect.right - yAxisPaint.measureText(bean.yAxisTxt);
            bean.x = _x;
        }
    }

    private void drawYAxis(Canvas canvas) {
        yAxisPaint.setColor(colorAxis);
        yDashLinePaint.setColor(colorAxis);

        Paint.FontMetrics fontMetrics = yAxisPaint.getFontMetrics();
        // Full font height; drawYAxis uses a third of it, less 1dp, to move the baseline down so
        // the text sits close to its grid line.
        float v = fontMetrics.descent - fontMetrics.ascent;

        float singleBarSliceWidth = data.get(0).outsiderRect.width();

        for (int i = 0; i < yAxisList.size(); i++) {
            AxisBean bean = yAxisList.get(i);

            // draw y-axis line only till the right-grid
            yAxisPath.moveTo(yAxisRect.right + singleBarSliceWidth / 4, bean.y);
            // Each grid line spans the seven slots, inset by a quarter slot at each end.
            yAxisPath.lineTo(yAxisRect.right + singleBarSliceWidth * 7 - singleBarSliceWidth / 4, bean.y);
            canvas.drawPath(yAxisPath, yDashLinePaint);
            // Reset after each line so the path holds a single segment and earlier lines are not
            // drawn again.
            yAxisPath.reset();

            canvas.drawText(bean.yAxisTxt, bean.x, bean.y + v / 3 - ViewUtils.INSTANCE.dp2px(getResources(), 1), yAxisPaint);
        }
        yAxisPath.close();
    }

    private void drawBar(Canvas canvas) {
        int bottom = this.getHeight();

        for (int i = 0; i < data.size(); i++) {
            BarBean bar = data.get(i);

            RectF rectF = bar.outsiderRect;

            // 通知当前选中的柱
            if (listener != null && bar.selected) {
                // Runs on every draw, not only after a tap, so the listener hears about the
                // selected bar after setData, after taps and after any other redraw.
                listener.onBarClick(i);
            }

            textPaint.setColor(colorAxis);
            textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));

            if (!TextUtils.isEmpty(bar.date)) {
                float date_w = textPaint.measureText(bar.date);
                float date_draw_x = rectF.left + (rectF.width() / 2 - date_w / 2);
                float date_draw_y = bottom - bottomPadding / 2;
                canvas.drawText(bar.date, date_draw_x, date_draw_y, textPaint);
            }

            int readyDivide = bar.value;
            if (readyDivide > 0 && max_value != null) {
                // Scales against the top label value, not max_value; for an all-small chart the
                // top label is 10.
                int maxY = Integer.parseInt(yAxisList.get(yAxisList.size() - 1).yAxisTxt);
                int disY = (int) (yAxisList.get(0).y - yAxisList.get(yAxisList.size() - 1).y);

                // Pixel height in integer math: value 200, top label 400 and 300 px between label
                // 0 and the top label give 200 * 300 / 400 = 150.
                int barH = maxY <= 0 ? 0 : (readyDivide * disY / maxY);
                // A positive value gets at least 1% of the axis height so it stays visible.
                barH = barH < disY * 0.01 ? (int) (disY * 0.01) : barH;
                int barW = ViewUtils.INSTANCE.dp2px(getResources(), 13);

                if (bar.selected) {
                    roundRectPaint.setColor(colorSelectedBar);
                } else {
                    roundRectPaint.setColor(colorNorBar);
                }

                // Top edge of the bar; the bar stands on the zero line at bottom - bottomPadding
                // and is 13dp wide, centred in its slot.
                float drawX = bottom - bottomPadding - barH;
                RectF barRect = bar.barRect;
                barRect.set(rectF.left + (rectF.width() / 2 - barW / 2)
                        , drawX
                        , rectF.left + (rectF.width() / 2 + barW / 2)
                        , bottom - bottomPadding);
                canvas.drawRoundRect(barRect, 15, 15, roundRectPaint);
            }
        }
    }

    /**
     * 遍历data, 结果固定为false
     */
    boolean checkDataEmpty() {
        for (BarBean bean : data) if (bean.value > 0) return false;
        return false;
    }

    /**
     * 一条柱状图的数据
     */
    public static class BarBean implements Comparable<BarBean> {
        public RectF barRect;
        public RectF outsiderRect;
        public int value = 0;
        public String date;
        public boolean selected;

        /**
         * Orders bars by value, so Collections.max in setData returns the tallest bar.
         */
        @Override
        public int compareTo(@NonNull BarBean o) {
            return value > o.value ? 1 : (value == o.value ? 0 : -1);
        }
    }

    public void setOnBarClickListener(IBandBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置图表颜色属性的
     *
     * @param colorAxis        轴颜色
     * @param colorNorBar      普通的柱颜色
     * @param colorSelectedBar 选中状态的柱颜色
     */
    public void setColor(@ColorInt int colorAxis, @ColorInt int colorNorBar, @ColorInt int colorSelectedBar) {
        this.colorAxis = colorAxis;
        this.colorNorBar = colorNorBar;
        this.colorSelectedBar = colorSelectedBar;
    }

    private IBandBarClickListener listener;

    public interface IBandBarClickListener {
        void onBarClick(int position);
    }

    float x = 0, y = 0;

    /**
     * 把触摸事件传到自定义view的onTouchEvent方法。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up go straight to onTouchEvent and are always reported as consumed, so the
        // parent still sends the matching up after a down; other actions take the normal path.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                onTouchEvent(ev);
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }

    }

    // 注意滑动事件时，可能LinearLayout会再次拦截此view事件，造成的可能无法触发
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so the up can tell a tap from a drag.
                x = event.getX();
                y = event.getY();
                GzLog.d(TAG, "onTouchEvent: 柱状图" + "   触摸" + "   [按下]" + "\nx=" + x + " y=" + y
                        + "\nrawX=" + event.getRawX() + " rawY=" + event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                GzLog.d(TAG, "onTouchEvent: 柱状图" + "   触摸" + "   [抬起]" + "\nx=" + event.getX() + " y=" + event.getY()
                        + "\nrawX=" + event.getRawX() + " rawY=" + event.getRawY());
                // Only an up at exactly the down coordinates counts as a tap; any movement cancels
                // selection.
                if (x == event.getX() && y == event.getY()) {
                    if (yAxisRect.contains(x, y)) {
                        return false;
                    } else {
                        // 柱所在区域
                        for (int i = 0; i < data.size(); i++) {
                            BarBean bean = data.get(i);
                            RectF rect = bean.outsiderRect;
                            if (rect.contains(x, y)) {
                                // A slot with a date and a positive value becomes the only
                                // selected bar; tapping an empty slot leaves the selection as it
                                // was.
                                if (!TextUtils.isEmpty(bean.date) && bean.value > 0) {
                                    for (BarBean other : data) other.selected = false;
                                    bean.selected = true;
                                } else {
                                    break;
                                }
                            }
                        }

                        // The redraw makes drawBar report the new selection through the listener.
                        invalidate();
                        return true;
                    }

                }
                break;
        }
        return false;
    }
}

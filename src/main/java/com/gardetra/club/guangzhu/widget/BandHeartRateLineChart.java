/*
 * Draws a smoothed line chart of values, with a left column of y-axis labels, dashed grid lines
 * and two x-axis labels under the curve. setData appends points, rebuilds the labels with
 * caluteYAxis and asks for a layout. onMeasure splits the view into a label column, a bottom strip
 * and a plot area, places the labels and calls caluteMainData, which pads the point list and
 * builds the curve path. onDraw only strokes what those passes stored, so coordinates and path are
 * current only after a measure pass.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BandHeartRateLineChart
        extends View {
    private static final String TAG = "BandHeartRateLineChart";
    //轴颜色
    private int colorAxis;
    //主曲线颜色
    private int colorLine;
    //main绘制区域
    private RectF mainRect;
    //“y”轴绘制区域
    private RectF yAxisRect;
    //“x”轴绘制区域
    private RectF xAxisRect;
    //测量文字区域
    private Rect caluteRect;
    //主数据曲线
    private Path mainPath;
    //y轴曲线
    private Path yAxisPath;
    //“y”轴阶段数---默认三阶段，最大值、最小值、最小值与最大值之和的一半
    private int yAxisStageCount = 3;
    //数据区域画笔
    private Paint mainDataPaint;
    //“y”轴及提示数据画笔
    private Paint yAxisPaint;
    //虚线画笔
    private Paint yDashLinePaint;
    //“x”轴画笔
    private Paint xAxisPaint;
    //“y”轴刻度数据
    private List<AxisBean> yAxisList;
    //“x”轴数据-----至少三个
    private List<LineChartBean> data;
    private LineChartBean maxBean;
    private LineChartBean minBean;
    //顶部padding
    private int topPadding;
    //底部padding
    private int bottomPadding;
    /**
     * Number of real points; the list is longer than this only while it holds the three padding
     * copies added in caluteMainData.
     */
    private int dataSize;

    public BandHeartRateLineChart(Context context) {
        this(context, null);
    }

    public BandHeartRateLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BandHeartRateLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        yAxisPath = new Path();
        mainPath = new Path();
        mainDataPaint = new Paint();
        mainDataPaint.setAntiAlias(true);
        mainDataPaint.setStyle(Paint.Style.STROKE);
        mainDataPaint.setStrokeWidth(ViewUtils.INSTANCE.dp2px(getResources(), 2));
        yAxisPaint = new Paint();
        yAxisPaint.setAntiAlias(true);
        yAxisPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));
        yDashLinePaint = new Paint();
        yDashLinePaint.setAntiAlias(true);
        yDashLinePaint.setStyle(Paint.Style.STROKE);
        yDashLinePaint.setStrokeWidth(1);
        yDashLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        xAxisPaint = new Paint();
        xAxisPaint.setAntiAlias(true);
        yAxisRect = new RectF();
        xAxisRect = new RectF();
        mainRect = new RectF();
        caluteRect = new Rect();
        data = new ArrayList<>();
        yAxisList = new ArrayList<>();
        topPadding = ViewUtils.INSTANCE.dp2px(getResources(), 5);
        bottomPadding = ViewUtils.INSTANCE.dp2px(getResources(), 20);
        colorAxis = Color.WHITE;
        colorLine = Color.WHITE;
        // With the list still empty this yields the two labels 0 and 10, so onMeasure has at least
        // two labels to space out.
        caluteYAxis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure: \n");
        // The spec sizes, not the measured dimension, size every area below, whichever branch
        // runs.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
            setMeasuredDimension(width, height);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        yAxisPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));
        // AxisBean orders by text length, so this is the longest label, and its width sets the
        // width of the label column; for labels 52, 81 and 111 the column is as wide as 111.
        AxisBean axisBean = Collections.max(yAxisList);
        yAxisRect.set(0, topPadding, yAxisPaint.measureText(axisBean.yAxisTxt), height - bottomPadding);
        xAxisRect.set(yAxisRect.right, yAxisRect.bottom, width, height);
        mainRect.set(yAxisRect.right, topPadding, width, yAxisRect.bottom);
        //绘制y轴：Y轴的Y值---------坐标系计算方法---------y最下方
        for (int i = 0; i < yAxisList.size(); i++) {
            AxisBean axisBean1 = yAxisList.get(i);
            // Labels are spread evenly from the bottom up, index 0 at the bottom: with three
            // labels and a 200 px column they sit at bottom, bottom-100 and bottom-200.
            // caluteYAxis always makes two or three labels, so the divisor is not zero.
            float y = yAxisRect.bottom - yAxisRect.height() / (yAxisList.size() - 1) * i;
            Log.e(TAG, "计算y轴坐标: \ny" + y);
            axisBean1.y = y;
            // Right-aligns each label against the plot area.
            axisBean1.x = yAxisRect.right - yAxisPaint.measureText((axisBean1.yAxisTxt));
        }
        //主数据
        caluteMainData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //y轴绘制
        drawYAxis(canvas);
        //x轴绘制
        drawXAxis(canvas);
        //main数据绘制
        drawMainData(canvas);
    }

    //main数据绘制
    private void drawMainData(Canvas canvas) {
        mainDataPaint.setColor(colorLine);
        mainDataPaint.setStyle(Paint.Style.STROKE);
        // The path is built only in caluteMainData, which runs from onMeasure, and is kept for
        // every redraw until the next measure pass.
        canvas.drawPath(mainPath, mainDataPaint);

    }

    //绘制y轴
    private void drawYAxis(Canvas canvas) {
        yAxisPaint.setColor(colorAxis);
        yDashLinePaint.setColor(colorAxis);
        String text = yAxisList.get(0).yAxisTxt;
        //文字高度
        yAxisPaint.getTextBounds(text, 0, text.length(), caluteRect);
        //y轴Y方向
        for (int i = 0; i < yAxisList.size(); i++) {
            AxisBean axisModel = yAxisList.get(i);
            //线段
            yAxisPath.moveTo(mainRect.left + topPadding, axisModel.y);
            yAxisPath.lineTo(mainRect.right - topPadding, axisModel.y);
            canvas.drawPath(yAxisPath, yDashLinePaint);
            // Reset after each stroke so the next line is not drawn again together with the
            // earlier ones.
            yAxisPath.reset();
            // Adding half the text height lowers the baseline so the label is centred vertically
            // on its grid line.
            canvas.drawText(axisModel.yAxisTxt, axisModel.x, axisModel.y + caluteRect.height() / 2, yAxisPaint);
        }
        yAxisPath.close();
    }

    //绘制x轴
    private void drawXAxis(Canvas canvas) {
        xAxisPaint.setColor(colorAxis);
        if (data.isEmpty()) return;
        // Index 1 is the first real point once onMeasure has padded the list; its label is
        // measured here only for the text height.
        String text = data.get(1).labelX;
        if (text == null) return;
        xAxisPaint.getTextBounds(text, 0, text.length(), caluteRect);
        // Baseline centred in the strip below the plot.
        float y = xAxisRect.top + xAxisRect.height() / 2f + caluteRect.height() / 2;
        for (int i = 0; i < data.size(); i++) {
            LineChartBean xAxisModel = data.get(i);
            Log.e(TAG, "绘制x轴: \ni=" + i + " txt=" + xAxisModel.labelX);
            if (!TextUtils.isEmpty(xAxisModel.labelX)) {
                // Only the first real point (index 1) and the last (size-3) get a label, left- and
                // right-aligned at the same inset as the curve's end points.
                if (i == 1)
                    canvas.drawText(xAxisModel.labelX, xAxisRect.left + topPadding, y, xAxisPaint);
                else if (i == data.size() - 3) {
                    canvas.drawText(xAxisModel.labelX, xAxisRect.right - xAxisPaint.measureText(xAxisModel.labelX) - topPadding, y, xAxisPaint);
                }
            }
        }
    }

    //外部数据
    public void setData(List<LineChartBean> source) {
        if (source == null || source.isEmpty()) return;
        // A measure pass may have padded the list. The padding is dropped so that the items follow
        // the last real point and the list is padded afresh.
        if (data.size() > dataSize)
            data = new ArrayList<>(data.subList(1, dataSize + 1));
        // New points are appended to those kept from earlier calls, not put in their place.
        data.addAll(source);
        dataSize = data.size();
        maxBean = Collections.max(data);
        Log.e(TAG, "设置数据: \n");
        //重新计算y轴相关
        caluteYAxis();
        // A new measure pass gives the points their coordinates and padding.
        requestLayout();
        invalidate();
    }

    //主数据
    private void caluteMainData() {
        // Before setData the list is empty: there is no curve, only the 0 and 10 labels.
        if (data.isEmpty()) return;
        //Y轴的值应该均分：步长不一
        int maxYAis = Integer.parseInt(yAxisList.get(yAxisList.size() - 1).yAxisTxt);
        int minYAis = Integer.parseInt(yAxisList.get(0).yAxisTxt);
        //首部填充一个点，尾部填充两个点
        if (data.size() <= dataSize) {
            // Adds the first point once more at the head and the last twice at the tail so that
            // getCtrlPoint can read pos-1 and pos+2 for every real point. They are the same
            // objects, so they take the coordinates set below. The size check stops repeated
            // padding on later measure passes.
            data.add(0, data.get(0));
            data.add(data.get(data.size() - 1));
            data.add(data.get(data.size() - 2));
        }
        // For n real points the list holds n+3, so this splits the width into n-1 steps: with 5
        // points and a 400 px plot, unit is 100.
        float unit = (mainRect.width()) / (data.size() - 4);
        // x轴==首尾填充点不计算
        for (int i = 1; i < data.size() - 2; i++) {
            LineChartBean lineDataModel = data.get(i);
            // Maps the value linearly between the bottom and top labels: with labels 50 and 110
            // and a 300 px plot, a value of 100 lands 250 px above the bottom.
            lineDataModel.y = mainRect.bottom - (lineDataModel.value - minYAis) * mainRect.height() / (maxYAis - minYAis);
            // The end points are pulled in by topPadding so the stroke is not cut at the edges;
            // inner points keep the even step.
            if (i == 1)
                lineDataModel.x = mainRect.left + topPadding;
            else if (i == data.size() - 3) {
                lineDataModel.x = mainRect.right - topPadding;
            } else
                lineDataModel.x = mainRect.left + (i - 1) * unit;
            // The curve reads these copies; padding entries share the objects, so they get the
            // same values.
            lineDataModel.besslx = lineDataModel.x;
            lineDataModel.bessly = lineDataModel.y;
        }

        //计算贝塞尔曲线控制点
        mainPath.reset();
        //第一个点
        mainPath.moveTo(data.get(1).x, data.get(1).y);
        // One segment per pair of neighbouring real points, n-1 in all; the last ends with a
        // quadratic that uses only the first control point.
        for (int i = 1; i < data.size() - 3; i++) {
            LineChartBean ctrlPoint1 = new LineChartBean();
            LineChartBean ctrlPoint2 = new LineChartBean();
            //计算控制点
            getCtrlPoint(data, i, ctrlPoint1, ctrlPoint2);
            if (i == data.size() - 4)
                mainPath.quadTo(ctrlPoint1.besslx, ctrlPoint1.bessly, data.get(data.size() - 3).besslx, data.get(data.size() - 3).bessly);
            else
                mainPath.cubicTo(ctrlPoint1.besslx, ctrlPoint1.bessly, ctrlPoint2.besslx, ctrlPoint2.bessly, data.get(i + 1).besslx, data.get(i + 1).bessly);
        }
    }

    /**
     * Both control points use a factor of 0.16: the first leaves the current point along the
     * direction from its left neighbour to its right one, the second reaches the next point along
     * the direction from the current point to the one after. With the previous and current point
     * both at (0,100) and the next at (100,50), ctrlPoint1 is (16,92).
     */
    private void getCtrlPoint(List<LineChartBean> pointArr, int pos, LineChartBean ctrlPoint1, LineChartBean crtlPoint2) {
        LineChartBean pointCurrent = pointArr.get(pos);
        ctrlPoint1.besslx = pointCurrent.besslx + (pointArr.get(pos + 1).besslx - pointArr.get(pos - 1).besslx) * 0.16f;
        ctrlPoint1.bessly = pointCurrent.bessly + (pointArr.get(pos + 1).bessly - pointArr.get(pos - 1).bessly) * 0.16f;
        crtlPoint2.besslx = pointArr.get(pos + 1).besslx - (pointArr.get(pos + 2).x - pointCurrent.besslx) * 0.16f;
        crtlPoint2.bessly = pointArr.get(pos + 1).bessly - (pointArr.get(pos + 2).bessly - pointCurrent.bessly) * 0.16f;
    }

    //计算y轴
    private void caluteYAxis() {
        // An empty list counts as all zero.
        boolean isAllZero = true;
        for (LineChartBean lineChartBean : data) {
            if (lineChartBean.value != 0) {
                isAllZero = false;
                break;
            }
        }

        yAxisList.clear();
        if (!isAllZero) {
            LineChartBean maxLine = Collections.max(data);
            LineChartBean minLine = Collections.min(data);
            int max = (int) maxLine.value;
            int min = (int) minLine.value;
            float split = maxLine.value - minLine.value;
            // Integer halving of the truncated range gives the middle label: min 62.5 and max
            // 101.3 give max 101, min 62, b 19 and the labels 52, 81 and 111.
            int b = (int) Math.floor(split);
            b = b / 2;
            //最小值减10为下边界（不小于0），最大值加10为上边界，中间取两者中点
            int minAxis = min - 10;
            yAxisList.add(new AxisBean(String.valueOf((minAxis >= 0 ? minAxis : 0))));
            yAxisList.add(new AxisBean(String.valueOf(min + b)));
            yAxisList.add(new AxisBean(String.valueOf(max + 10)));
        } else {
            // With every value zero only two labels are made, so the grid has two lines.
            yAxisList.add(new AxisBean(String.valueOf(0)));
            yAxisList.add(new AxisBean(String.valueOf(10)));
        }
    }

    //折线数据
    public static class LineChartBean implements Comparable<LineChartBean> {
        /**
         * x and y are pixel positions set in caluteMainData; besslx and bessly hold the same
         * values as read by the curve code.
         */
        public float x;
        public float y;
        public float value;
        public String labelX;
        public float besslx;
        public float bessly;

        public LineChartBean() {}

        public LineChartBean(float value, String labelX) {
            this.value = value;
            this.labelX = labelX;
        }

        /**
         * Orders by value; Collections.max and min use this to find the extreme points.
         */
        @Override
        public int compareTo(LineChartBean another) {
            return this.value > another.value ? 1 : this.value == another.value ? 0 : -1;
        }
    }

    //y轴数据
    class AxisBean implements Comparable<AxisBean> {
        public float x;
        public float y;
        public String yAxisTxt;

        public AxisBean() {}

        public AxisBean(String yAxisTxt) {
            this.yAxisTxt = yAxisTxt;
        }

        /**
         * Orders by text length only, with null text comparing equal, which is what lets onMeasure
         * pick the longest label.
         */
        @Override
        public int compareTo(BandHeartRateLineChart.AxisBean other) {
            int ret = 0;
            if (yAxisTxt != null && other.yAxisTxt != null) {
                ret = this.yAxisTxt.length() > other.yAxisTxt.length() ? 1 : this.yAxisTxt.length() ==
                        other.yAxisTxt.length() ? 0 : -1;
            }
            return ret;
        }
    }
}

/*
 * Draws a pie chart in which each slice sits one radius step smaller than the one before it. Each
 * slice has a marker line, a dot and two rows of text, and the chart has a white disc with a
 * two-line caption in the centre. setData copies the slices into pieceDataHolders and requests a
 * redraw. onDraw resets the shared bounding rectangle, draws every slice and its marker through
 * drawAllSectors, covers the middle with the disc, and writes the caption last.
 * pieChartCircleRectF, calculRect and mTextPaint are shared scratch objects that the drawing
 * helpers overwrite in turn, so each helper sets its own text size before measuring or drawing.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GzBodyMeasureRoseLeafPieChart extends View {
    /**
     * Radius in pixels of the outermost slice. init replaces this placeholder with 80dp, and
     * setPieChartCircleRadius stores a pixel value as given.
     */
    private float pieChartCircleRadius = 100;

    //文本画笔
    private TextPaint mTextPaint;
    // 文本大小
    private float mTextSize = 14;

    private float mTextWidth;
    /**
     * Line height from the font metrics (descent minus ascent), recomputed whenever the text size
     * changes.
     */
    private float mTextHeight;
    private float textBottom;

    // 画圆环的矩形区域
    private RectF pieChartCircleRectF = new RectF();
    /**
     * Scratch rectangle reused by every getTextBounds call in this class, so a measured width or
     * height must be copied to a local before the next measurement.
     */
    private Rect calculRect = new Rect();
    /**
     * Slices in drawing order; index 0 starts at 45 degrees and keeps the full radius.
     */
    private List<PieceDataHolder> pieceDataHolders = new ArrayList<>();
    //圆心画笔
    private Paint paintCenterCircle = new Paint();

    //第一项数据的值
    private float maxValue = 0;

    /*标识线段长度*/
    private float markerLineLength = 60;

    public GzBodyMeasureRoseLeafPieChart(Context context) {
        super(context);
        init(null, 0);
    }

    public GzBodyMeasureRoseLeafPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GzBodyMeasureRoseLeafPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Converts the default sizes to pixels for the current display: radius 80dp, label size 13sp,
     * and 14dp for how far a marker line reaches past the radius.
     */
    private void init(AttributeSet attrs, int defStyle) {
        pieChartCircleRadius = dp2px(80);
        mTextSize = sp2px(13);
        markerLineLength = dp2px(14);

        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        /*圆心组件画笔*/
        paintCenterCircle.setAntiAlias(true);
        paintCenterCircle.setColor(Color.WHITE);

        invalidateTextPaintAndMeasurements();
    }

    /**
     * Applies mTextSize to the shared text paint and caches the line height and bottom from the
     * resulting font metrics.
     */
    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(sp2px(mTextSize));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTextHeight = fm.descent - fm.ascent;
        textBottom = fm.bottom;
    }

    /**
     * Takes pixels, not dp; the next onDraw uses the value unchanged to rebuild the bounding
     * rectangle.
     */
    public void setPieChartCircleRadius(int pieChartCircleRadius) {
        this.pieChartCircleRadius = pieChartCircleRadius;
        invalidate();
    }

    /*设置数据标识线段长度*/
    public void setMarkerLineLength(int markerLineLength) {
        // No redraw is requested here, so the new length appears on the next draw that something
        // else triggers.
        this.markerLineLength = markerLineLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resets the rectangle because drawAllSectors insets it per slice. The order matters:
        // slices and marker lines come first, then the disc of 0.6 × radius hides the inner ends
        // of the marker lines, which start at the centre, then the caption goes on top.
        initPieChartCircleRectF();

        // 绘制饼状图
        drawAllSectors(canvas);

        //绘制中心圈
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, pieChartCircleRadius * 0.6f, paintCenterCircle);

        //绘制中心文字
        drawCenter(canvas);
    }

    /**
     * Centres both caption rows horizontally from their measured widths. The title's baseline sits
     * 1dp above the vertical centre, and the subtitle's baseline sits 1dp plus its own text height
     * below it, leaving a 2dp gap between the rows.
     */
    private void drawCenter(Canvas canvas) {
        mTextPaint.setTextSize(sp2px(19));
        mTextPaint.getTextBounds("人体成分", 0, "人体成分".length(), calculRect);
        float bw = calculRect.width();
        float bh = calculRect.height();

        // Both rows are measured before anything is drawn, because each measurement overwrites
        // calculRect.
        mTextPaint.setTextSize(sp2px(10));
        mTextPaint.getTextBounds("Body composition", 0, "Body composition".length(), calculRect);
        float rw = calculRect.width();
        float rh = calculRect.height();

        float space = dp2px(2);

        mTextPaint.setTextSize(sp2px(19));
        mTextPaint.setColor(Color.parseColor("#414141"));
        canvas.drawText("人体成分", getWidth() / 2.0f - bw / 2, getHeight() / 2.0f - space / 2, mTextPaint);

        mTextPaint.setTextSize(sp2px(10));
        mTextPaint.setColor(Color.parseColor("#C0B6B6"));
        canvas.drawText("Body composition", getWidth() / 2.0f - rw / 2, getHeight() / 2.0f + space / 2 + rh, mTextPaint);
    }

    // 绘制各个扇形
    private void drawAllSectors(Canvas canvas) {
        /*计算半径范围，并且画出比较线和文字*/
        //得到占比基数总和
        float totalAngle = 0;
        // Sums the raw values; each slice's sweep is its share of this total times 360 degrees.
        for (PieceDataHolder data : pieceDataHolders) {
            totalAngle += data.value;
        }

        //将数据根据占比基数总和占比出所占角度
        float startValue = 0;
        for (int i = 0; i < pieceDataHolders.size(); i++) {
            PieceDataHolder pieceDataHolder = pieceDataHolders.get(i);

            // Angles follow Canvas.drawArc: degrees clockwise from the positive x-axis, here
            // offset by 45. Example with values 30 and 70: the total is 100, so the first slice
            // starts at 45 and sweeps 108, and the second starts at 30/100*360+45 = 153 and sweeps
            // 252.
            float startAngle = startValue / totalAngle * 360 + 45;
            startValue += pieceDataHolder.value;

            float currentAngle = pieceDataHolder.value / totalAngle * 360;

            // Insets the rectangle by i × 5dp on every side, so at the default size slice i has
            // radius 80dp − 5i dp (slice 2 draws at 70dp), giving the stepped outline.
            float spaceW = i * dp2px(5);
            pieChartCircleRectF.set(pieChartCircleRectF.left + spaceW, pieChartCircleRectF.top + spaceW, pieChartCircleRectF.right - spaceW, pieChartCircleRectF.bottom - spaceW);

            drawSector(canvas, pieceDataHolder.color, startAngle, currentAngle);
            //补充初始化
            initPieChartCircleRectF();
            // The marker points at the slice's mid-angle, which can run past 360 (up to 405). Such
            // angles fall to the right-hand branch in drawMarkerLineAndText, matching their
            // positive cosine.
            drawMarkerLineAndText(canvas, pieceDataHolder.color, startAngle + (currentAngle / 2), pieceDataHolder.marker, pieceDataHolder.value, pieceDataHolder.scope, pieceDataHolder.isOverRange);
        }
    }

    /*初始大小*/
    private void initPieChartCircleRectF() {
        pieChartCircleRectF.left = getWidth() / 2.0f - pieChartCircleRadius;
        pieChartCircleRectF.top = getHeight() / 2.0f - pieChartCircleRadius;
        pieChartCircleRectF.right = pieChartCircleRectF.left + pieChartCircleRadius * 2;
        pieChartCircleRectF.bottom = pieChartCircleRectF.top + pieChartCircleRadius * 2;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Refreshes the text paint and cached line metrics without requesting a redraw; the labels
     * drawn in onDraw set their own sizes.
     */
    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
        invalidateTextPaintAndMeasurements();
    }

    // 数据源
    public void setData(List<PieceDataHolder> pieChartData) {
        // A null list keeps the current slices but still triggers a redraw. Otherwise the entries
        // are copied into the chart's own list, so later changes to the caller's list are not
        // drawn.
        if (pieChartData != null) {
            pieceDataHolders.clear();
            pieceDataHolders.addAll(pieChartData);

            if (!pieceDataHolders.isEmpty()) {
                // Takes the first entry's value; an empty list leaves the previous maxValue in
                // place.
                maxValue = pieceDataHolders.get(0).value;
            }
        }

        invalidate();
    }

    // 画扇形
    protected void drawSector(Canvas canvas, int color, float startAngle, float currentAngle) {
        Paint mSectorPaint = new Paint();
        mSectorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mSectorPaint.setStyle(Paint.Style.FILL);
        mSectorPaint.setColor(color);

        canvas.drawArc(pieChartCircleRectF, startAngle, currentAngle, true, mSectorPaint);
    }

    //画线和文字外加小圆点
    protected void drawMarkerLineAndText(Canvas canvas, int color, float startAngle, String name, float value, String scope, boolean isOverRange) {
        Paint mLinePaint = new Paint();
        mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(color);

        Path path = new Path();
        path.close();
        path.moveTo(getWidth() / 2.0f, getHeight() / 2.0f);

        // Converts polar to screen coordinates; y grows downward on a Canvas, so angles run
        // clockwise. At 90 degrees with default sizes, the end point is straight below the centre
        // at 80dp + 14dp.
        float endX = (float) (getWidth() / 2 + (markerLineLength + pieChartCircleRadius) * Math.cos(Math.toRadians(startAngle)));
        float endY = (float) (getHeight() / 2 + (markerLineLength + pieChartCircleRadius) * Math.sin(Math.toRadians(startAngle)));
        //第一截
        path.lineTo(endX, endY);

        float afx;
        // Mid-angles strictly between 90 and 270 lie on the left half, so the tick and text go
        // left; exactly 90 or 270 take the right-hand layout.
        if (270 > startAngle && startAngle > 90) {
            afx = endX - 20;
        } else {
            afx = endX + 20;
        }

        //第二截
        path.lineTo(afx, endY);
        canvas.drawPath(path, mLinePaint);

        //绘制小圆点
        mLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(afx, endY, dp2px(3), mLinePaint);
        mLinePaint.setStyle(Paint.Style.STROKE);

        /*绘制字体，绘制画笔改为字体画笔，切以绘制两排*/
        mTextPaint.setTextSize(sp2px(14));
        String primaryText = name + " " + String.valueOf(value);
        mTextPaint.getTextBounds(primaryText, 0, primaryText.length(), calculRect);
        float pth = calculRect.height();
        float ptw = calculRect.width();

        // Width of one space at 14sp, used only to separate name and value on the right-hand side.
        float ptspace = mTextPaint.measureText(" ");

        mTextPaint.setTextSize(sp2px(12));
        mTextPaint.getTextBounds(scope, 0, scope.length(), calculRect);
        float stw = calculRect.width();
        float sth = calculRect.height();

        if (270 > startAngle && startAngle > 90) {
            mTextPaint.setTextSize(sp2px(14));

            //第一排文字名称
            float fsx = afx - ptw - dp2px(5.5f);
            // Moves the baseline down by 40% of the first row's height so the row sits roughly
            // level with the dot.
            float fsy = endY + pth * 0.4f;
            mTextPaint.setColor(Color.parseColor("#414141"));
            canvas.drawText(name, fsx, fsy, mTextPaint);

            //第一排数值
            mTextPaint.setColor(Color.parseColor(isOverRange ? "#FF7E77" : "#414141"));
            // Right-aligns the value 5.5dp left of the dot. The name started at the dot minus the
            // full "name value" width minus 5.5dp, so the two pieces together end at the same
            // edge.
            canvas.drawText(String.valueOf(value), afx - dp2px(5.5f) - mTextPaint.measureText(String.valueOf(value)), fsy, mTextPaint);

            //第二排文字
            float ssx = afx - dp2px(5.5f) - stw;
            // The second baseline sits 2dp plus the range text's height below the first.
            float ssy = fsy + dp2px(2) + sth;
            mTextPaint.setTextSize(sp2px(12));
            mTextPaint.setColor(Color.parseColor("#9B9B9B"));
            canvas.drawText(scope, ssx, ssy, mTextPaint);
        } else {
            mTextPaint.setTextSize(sp2px(14));

            //第一排文字名称
            float fsx = afx + dp2px(5.5f);
            float fsy = endY + pth * 0.4f;
            mTextPaint.setColor(Color.parseColor("#414141"));
            canvas.drawText(name, fsx, fsy, mTextPaint);

            //第一排数值
            mTextPaint.setColor(Color.parseColor(isOverRange ? "#FF7E77" : "#414141"));
            // The value starts after the name's width plus one space, both measured at the current
            // 14sp size.
            canvas.drawText(String.valueOf(value), fsx + mTextPaint.measureText(name) + ptspace, fsy, mTextPaint);

            //第二排文字
            float ssx = afx + dp2px(5.5f);
            float ssy = fsy + dp2px(2) + sth;
            mTextPaint.setTextSize(sp2px(12));
            mTextPaint.setColor(Color.parseColor("#9B9B9B"));
            canvas.drawText(scope, ssx, ssy, mTextPaint);
        }
    }

    //    Dp转px
    private int dp2px(float dpValue) {
        // Truncates toward zero, so fractional pixels are dropped: 5.5dp is 11px at density 2.0
        // but 8px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    //    sp转px
    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * One slice: value sets its share of the sweep, color fills both the wedge and its leader,
     * marker is the label name, and scope is the second text row.
     */
    public static final class PieceDataHolder implements Comparable<PieceDataHolder> {
        // 用来确定饼图的位置和大小
        private float value;
        // 饼图中对应部分的颜色
        private int color;
        // 标注的文字（可以是百分比，可以去掉）
        private String marker;
        //标识范围
        private String scope;
        //数据是否不在正常范围之内，true超出正常范围,false在正常范围
        private boolean isOverRange;

        /**
         * Leaves isOverRange false, so the value is drawn in the normal text colour.
         */
        public PieceDataHolder(float value, int color, String marker, String scope) {
            this.value = value;
            this.color = color;
            this.marker = marker;
            this.scope = scope;
        }

        public PieceDataHolder(float value, int color, String marker, String scope, boolean isOverRange) {
            this.value = value;
            this.color = color;
            this.marker = marker;
            this.scope = scope;
            this.isOverRange = isOverRange;
        }

        @Override
        public int compareTo(PieceDataHolder pie) {
            // Orders slices by ascending value; the chart itself draws in list order, so any
            // sorting is up to the caller.
            return Float.compare(this.value, pie.value);
        }
    }
}

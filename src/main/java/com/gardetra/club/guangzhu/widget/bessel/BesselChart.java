package com.gardetra.club.guangzhu.widget.bessel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 图表：每组数据画成贝塞尔平滑曲线或柱状，加上参考线与横轴文字；点按某个点（柱）时交给 IBarChartSelectInsideListener
 */
public class BesselChart extends View {

    public interface IBarChartSelectInsideListener {
        void barChartSelect(ChartData.Label label, int pos, int mode);
    }

    private final ChartData data = new ChartData();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float smoothness = 0.3f;
    private IBarChartSelectInsideListener listener;
    private float downX;

    public BesselChart(Context context) {
        this(context, null);
    }

    public BesselChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setColor(0xFFBBBBBB);
        rangePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public ChartData getData() {
        return data;
    }

    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    public void setIBarChartSelectInsideListener(IBarChartSelectInsideListener listener) {
        this.listener = listener;
    }

    /** 数据改动后重画 */
    public void refresh(boolean animate) {
        data.resetX$Y();
        invalidate();
    }

    private float left() {
        return 16 * density;
    }

    private float right() {
        return getWidth() - 40 * density;
    }

    private float top() {
        return 16 * density;
    }

    private float bottom() {
        return getHeight() - 20 * density;
    }

    private float x(int valueX) {
        return data.maxX == data.minX ? (left() + right()) / 2
                : left() + (valueX - data.minX) * (right() - left()) / (data.maxX - data.minX);
    }

    private float y(int valueY) {
        return bottom() - (valueY - data.minY) * (bottom() - top()) / (data.maxY - data.minY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Series> seriesList = data.getSeriesList();
        if (seriesList.isEmpty()) {
            return;
        }
        drawRanges(canvas, seriesList.get(0));
        for (Series series : seriesList) {
            List<Point> points = series.getPoints();
            linePaint.setColor(series.getColor());
            fillPaint.setColor(series.getColor());
            float barHalf = Math.max(2 * density, (right() - left()) / Math.max(1, points.size()) / 4);
            Path path = new Path();
            Point prev = null;
            for (Point p : points) {
                if (!p.willDrawing || p.valueY == -1) {
                    prev = null;
                    continue;
                }
                float px = x(p.valueX), py = y(p.valueY);
                if (series.getStyle() == Series.STYLE_BAR) {
                    canvas.drawRect(px - barHalf, py, px + barHalf, bottom(), fillPaint);
                } else if (prev == null) {
                    path.moveTo(px, py);
                } else {
                    float qx = x(prev.valueX), qy = y(prev.valueY), d = (px - qx) * smoothness;
                    path.cubicTo(qx + d, qy, px - d, py, px, py);
                }
                if (p.drawDot && series.getStyle() != Series.STYLE_BAR) {
                    canvas.drawCircle(px, py, 3 * density, fillPaint);
                }
                prev = p;
            }
            canvas.drawPath(path, linePaint);
        }
        if (data.labels.size() <= 31) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            List<Point> points = seriesList.get(0).getPoints();
            for (ChartData.Label label : data.labels) {
                canvas.drawText(label.text, x(points.get(label.index).valueX), getHeight() - 4 * density, textPaint);
            }
        }
    }

    /** 参考线：设了 range 时按 range 画（twoLine 时两条），否则画第一组数据的最大与最小值 */
    private void drawRanges(Canvas canvas, Series first) {
        int[] range = data.getRange();
        String[] tips = data.getRangeTips();
        int[][] lines;
        if (range != null && range.length >= 2) {
            lines = data.twoLine && range.length >= 4
                    ? new int[][]{{range[0], range[1]}, {range[2], range[3]}} : new int[][]{{range[0], range[1]}};
        } else if (tips.length > 0 && first.getMax() > 0) {
            lines = new int[][]{{first.getMax(), first.getMax()}, {first.getMin(), first.getMin()}};
        } else {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawLine(left(), y(lines[i][0]), right(), y(lines[i][1]), rangePaint);
            String tip = i < tips.length ? tips[i] : "";
            canvas.drawText(tip + " " + lines[i][1], right() + 2 * density, y(lines[i][1]), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 10 * density
                && listener != null && !data.getSeriesList().isEmpty()) {
            Series series = data.getSeriesList().get(0);
            List<Point> points = series.getPoints();
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                float d = Math.abs(x(p.valueX) - event.getX());
                if (p.willDrawing && p.valueY != -1 && d < best) {
                    best = d;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                listener.barChartSelect(data.labels.get(nearest), nearest, series.getStyle());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

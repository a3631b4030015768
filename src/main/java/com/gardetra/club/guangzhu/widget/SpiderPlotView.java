/*
 * Draws a radar chart: LAYERS concentric polygons as a grid, one axis per item, a filled polygon
 * whose vertices sit at each score's distance along its axis, and each name outside its vertex.
 * Callers fill the list with setData and then call update, because setData itself does not redraw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.gardetra.club.guangzhu.bean.SpiderBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:蛛网图（团课属性：力量、柔韧…），每项 score 取 0~100，name 画在对应顶点外侧
 */
public class SpiderPlotView extends View {
    private static final String TAG = "SpiderPlotView";
    // 满分
    private static final float MAX_SCORE = 100f;
    // 网格层数
    private static final int LAYERS = 5;

    private final List<SpiderBean> data = new ArrayList<>();
    private final Paint netPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SpiderPlotView(Context context) {
        this(context, null);
    }

    public SpiderPlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        netPaint.setStyle(Paint.Style.STROKE);
        netPaint.setColor(0xffdddddd);
        netPaint.setStrokeWidth(ViewUtils.INSTANCE.dp2px(context, 1));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(0x998bb92b);
        textPaint.setColor(0xff666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
    }

    public void setData(List<SpiderBean> spiders) {
        data.clear();
        if (spiders != null) data.addAll(spiders);
    }

    // 按当前数据重绘
    public void update() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int def = ViewUtils.INSTANCE.dp2px(getContext(), 200);
        // The requested height is the width capped at 200dp (200dp when the width is 0), fitted to
        // the height spec, so the chart is square up to that cap.
        setMeasuredDimension(width, resolveSize(Math.min(width > 0 ? width : def, def), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.size();
        // Fewer than three items cannot form a polygon, so nothing is drawn.
        if (count < 3) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two text sizes stay free around the grid for the names; if the view is too small for
        // that, drawing stops.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) return;
        double step = 2 * Math.PI / count;
        // 网格与轴线
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            path.reset();
            for (int i = 0; i < count; i++) {
                // Taking x from sin and y from minus cos puts vertex 0 straight above the centre
                // and goes clockwise: with four items the vertices fall top, right, bottom, left.
                float x = (float) (cx + r * Math.sin(step * i)), y = (float) (cy - r * Math.cos(step * i));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            canvas.drawPath(path, netPaint);
        }
        // 分值区域与名称
        path.reset();
        for (int i = 0; i < count; i++) {
            SpiderBean bean = data.get(i);
            // Scores are clamped to 0..100, so 150 reaches the outer ring, -10 the centre, and 40
            // with radius 200 gives 80 px.
            float r = radius * Math.max(0f, Math.min(bean.score, MAX_SCORE)) / MAX_SCORE;
            double sin = Math.sin(step * i), cos = Math.cos(step * i);
            canvas.drawLine(cx, cy, (float) (cx + radius * sin), (float) (cy - radius * cos), netPaint);
            float x = (float) (cx + r * sin), y = (float) (cy - r * cos);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            if (bean.name != null) {
                float tr = radius + textPaint.getTextSize();
                // The label sits one text size past the outer ring; adding a third of the text
                // size lowers the baseline so the text is roughly centred on that point.
                canvas.drawText(bean.name, (float) (cx + tr * sin), (float) (cy - tr * cos) + textPaint.getTextSize() / 3, textPaint);
            }
        }
        path.close();
        canvas.drawPath(path, areaPaint);
    }
}

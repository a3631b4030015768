package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图：hierarchyCount 层蛛网，每个分数一个角（满分 maxScore），分数连成的区域填色并描边
 */
public class SpiderWebScoreView extends View {

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hierarchyCount = 5;
    private float maxScore = 5;
    private float[] scores = new float[0];

    public SpiderWebScoreView(Context context) {
        this(context, null);
    }

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0xFFDDDDDD);
        scorePaint.setAlpha(128);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setHierarchyCount(int hierarchyCount) {
        this.hierarchyCount = hierarchyCount;
        invalidate();
    }

    public void setScoreColor(int color) {
        scorePaint.setColor(color);
        scorePaint.setAlpha(128);
        invalidate();
    }

    public void setScoreStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setScoreStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setScores(float maxScore, float[] scores) {
        this.maxScore = maxScore;
        this.scores = scores;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = scores.length;
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        for (int level = 1; level <= hierarchyCount; level++) {
            canvas.drawPath(polygon(n, cx, cy, radius * level / hierarchyCount, null), webPaint);
        }
        Path scorePath = polygon(n, cx, cy, radius / maxScore, scores);
        canvas.drawPath(scorePath, scorePaint);
        canvas.drawPath(scorePath, strokePaint);
    }

    /** n 个角的多边形，第 i 个角离中心 unit（乘以 values[i]，若有） */
    private Path polygon(int n, float cx, float cy, float unit, float[] values) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            float r = values == null ? unit : unit * Math.min(values[i], maxScore);
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}

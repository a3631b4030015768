package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 子 View 均匀排在一个圆上（第一个在正上方，顺时针），用于雷达图四周的图标
 */
public class CircularLayout extends FrameLayout {

    public CircularLayout(Context context) {
        super(context);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int n = getChildCount();
        float cx = (right - left) / 2f, cy = (bottom - top) / 2f;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            float radius = Math.min(cx, cy) - Math.max(w, h) / 2f;
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            int x = (int) (cx + radius * Math.cos(angle) - w / 2f);
            int y = (int) (cy + radius * Math.sin(angle) - h / 2f);
            child.layout(x, y, x + w, y + h);
        }
    }
}

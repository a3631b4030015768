/*
 * Draws dividers and reserves item spacing for a RecyclerView by forwarding both onDraw and
 * getItemOffsets to one delegate chosen by layout manager type. The delegate is created on the
 * first of either call and then cached, so swapping the layout manager afterwards keeps the first
 * choice. Every delegate gets the same horizontal gap, vertical gap and color.
 */
package com.gardetra.club.guangzhu.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 分割线：按 LayoutManager 类型交给对应的负责类绘制
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final int color;
    /**
     * Null until the first callback, after which entrust never replaces it.
     */
    private SpacesItemDecorationEntrust entrust;

    /**
     * @param leftRight 水平间隔（竖线宽度）
     * @param topBottom 竖直间隔（横线高度）
     * @param color     分割线颜色
     */
    public RecyclerViewGridDivider(int leftRight, int topBottom, @ColorInt int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.color = color;
    }

    private SpacesItemDecorationEntrust entrust(RecyclerView.LayoutManager manager) {
        if (entrust == null) {
            // GridLayoutManager is tested first. A plain LinearLayoutManager, any other manager,
            // or a null manager all fall to LinearEntrust.
            if (manager instanceof GridLayoutManager)
                entrust = new GridEntrust(leftRight, topBottom, color);
            else if (manager instanceof StaggeredGridLayoutManager)
                entrust = new StaggeredGridEntrust(leftRight, topBottom, color);
            else entrust = new LinearEntrust(leftRight, topBottom, color);
        }
        return entrust;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        entrust(parent.getLayoutManager()).onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        entrust(parent.getLayoutManager()).getItemOffsets(outRect, view, parent, state);
    }
}

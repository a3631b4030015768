/*
 * Spaces and optionally paints divider lines for a RecyclerView using a GridLayoutManager, in
 * either orientation. getItemOffsets gives the first row (or column) an outer gap and every item a
 * trailing gap, and splits the cross-axis gaps so all cells shrink equally. onDraw paints mDivider
 * into those gaps, locating each line from the decoration sizes getItemOffsets produced.
 */
package com.gardetra.club.guangzhu.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线负责类
 */

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int horizontalWidth, int verticalHeight, @ColorInt int backgroundColor) {
        super(horizontalWidth, verticalHeight, backgroundColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();//行|列数据采集器

        // mDivider is null when the colour was transparent, so only the spacing applies.
        if (mDivider == null || layoutManager.getChildCount() == 0) return;

        final int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Finds where the gap beside the cell starts: with spanCount 3 and leftRight 30,
                // each cell's side offsets sum to 40, and 40 * 3 / 4 = 30, so dw = (30 + 1 - 30) /
                // 2 = 0.5 and the line starts at child.getRight().
                float dw = ((float) (layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1) + 1 - leftRight) / 2;//计算中心差值
                // Integer arithmetic: the bottom offset equals topBottom, so (topBottom + 1 -
                // topBottom) / 2 is 0 and row lines sit flush against the cells.
                float dh = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                // Group index 0 is the first row, which already has its own top offset and gets no
                // line above it.
                boolean isFirstSpan = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;

                //需要绘制顶部的条件
                //1.非第一行 && 行首
                if (!isFirstSpan && spanIndex == 0) {
                    int left = layoutManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    // Fills the row gap above the cell, from topBottom above its top down to its
                    // top, across the list width inside the side offsets.
                    int top = (int) (child.getTop() - dh) - topBottom;
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

                //需要绘制右边的条件
                //1.非行尾
                boolean isLastSpan = (spanIndex + spanSize == spanCount);
                // A cell ends its row when span index plus span size reaches spanCount, e.g. index
                // 1 with size 2 in a 3-span grid; such cells get no right line.
                if (!isLastSpan) {
                    int left = (int) (child.getRight() + dw);
                    int right = left + leftRight;
                    int top = child.getTop();
                    // Outside the first row the line is extended up by dh to meet the row line
                    // above.
                    if (!isFirstSpan)
                        top = (int) (top - dh);
                    int bottom = (int) (child.getBottom() + dh);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                float dw = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                // Mirror of the vertical case: dh finds the gap edge below the cell from its top
                // and bottom offsets, and dw is 0 when the right offset equals leftRight.
                float dh = ((float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - topBottom) / 2;//差值为 垂直 减 垂直间距
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childAdapterPosition);
                int spanIndex = lookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                boolean isFirstSpan = layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;

                //需要绘制左边的分割线条件
                //1.非第一列 && 列首
                if (!isFirstSpan && spanIndex == 0) {
                    // The first cell of each column after the first gets a line covering the
                    // column gap before it, over the list height.
                    int left = (int) (child.getLeft() - dw) - leftRight;
                    int right = left + leftRight;
                    int top = layoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

                //需要绘制底部的条件
                //1.非列尾
                boolean isLastSpan = (spanIndex + spanSize == spanCount);
                // Each cell that does not end its column gets a line below it, extended left by dw
                // outside the first column.
                if (!isLastSpan) {
                    int left = child.getLeft();
                    if (!isFirstSpan)
                        left = (int) (left - dw);
                    int right = (int) (child.getRight() + dw);
                    int top = (int) (child.getBottom() + dh);
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            //竖直
            //是否在顶部
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                outRect.top = topBottom;
            }
            //向下偏移
            outRect.bottom = topBottom;
            //通过spanSize取得单元格种类:占一个单元格或者占用所有单元格
            if (params.getSpanSize() == spanCount) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // Shares leftRight * (spanCount + 1) / spanCount between the two sides: with
                // spanCount 3 and leftRight 30, span indexes 0, 1, 2 get left 30, 20, 10 and right
                // 10, 20, 30, so outer edges and every gap are 30.
                outRect.left = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * leftRight);
                outRect.right = (int) (leftRight * (spanCount + 1) / (float) spanCount - outRect.left);
            }
        } else {
            //是否在左部
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0) {
                //向左偏移
                outRect.left = leftRight;
            }
            //向右偏移
            outRect.right = leftRight;
            if (params.getSpanSize() == spanCount) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // Same split along the vertical axis for horizontal grids, using topBottom.
                outRect.top = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * topBottom);
                outRect.bottom = (int) (topBottom * (spanCount + 1) / (float) spanCount - outRect.top);
            }
        }
    }
}

/*
 * Applies grid spacing to a RecyclerView using a StaggeredGridLayoutManager with the same offset
 * split as the regular grid decoration, and draws no lines because onDraw is empty. This layout
 * manager has no span lookup, so the first-row test uses getSpanGroupIndex, which counts by
 * adapter position rather than by the column an item was placed in.
 */
package com.gardetra.club.guangzhu.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流网格分割线负责类
 */

public class StaggeredGridEntrust extends SpacesItemDecorationEntrust {

    public StaggeredGridEntrust(int horizontalWidth, int verticalHeight, @ColorInt int backgroundColor) {
        super(horizontalWidth, verticalHeight, backgroundColor);
    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        final int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        // Full-span items count as spanCount spans, other items as one.
        int spanSize = params.isFullSpan() ? layoutManager.getSpanCount() : 1;//设置item占用的行|列
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            //竖直
            //是否在顶部
            if (getSpanGroupIndex(childAdapterPosition, spanCount, spanSize) == 0) {
                outRect.top = topBottom;
            }
            //向下偏移
            outRect.bottom = topBottom;
            //通过isFullSpan取得单元格种类:占一个单元格或者占用所有单元格
            if (params.isFullSpan()) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // Same split as the regular grid: with spanCount 2 and leftRight 20, index 0 gets
                // left 20 and right 10 and index 1 gets left 10 and right 20, so the middle gap is
                // 20.
                outRect.left = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * leftRight);
                outRect.right = (int) (leftRight * (spanCount + 1) / (float) spanCount - outRect.left);
            }
        } else {
            //是否在左部
            if (getSpanGroupIndex(childAdapterPosition, spanCount, spanSize) == 0) {
                //向左偏移
                outRect.left = leftRight;
            }
            //向右偏移
            outRect.right = leftRight;
            if (params.isFullSpan()) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                outRect.top = (int) ((spanCount - params.getSpanIndex()) / (float) spanCount * topBottom);
                outRect.bottom = (int) (topBottom * (spanCount + 1) / (float) spanCount - outRect.top);
            }
        }
    }

    /**
     * 计算item所在的行|列组序号
     *
     * @param childAdapterPosition item位置
     * @param spanCount            行|列总数
     * @param spanSize             item占用的行|列数
     * @return 组序号
     */
    public int getSpanGroupIndex(int childAdapterPosition, int spanCount, int spanSize) {
        // Fills rows as if every earlier item had the given spanSize: with spanCount 2 and
        // spanSize 1, positions 0 and 1 give group 0 and positions 2 and 3 give group 1.
        int span = 0;
        int group = 0;
        for (int i = 0; i < childAdapterPosition; i++) {
            span += spanSize;
            if (span == spanCount) {
                span = 0;
                group++;
            } else if (span > spanCount) {
                // An item that would overflow the row starts the next one and takes spanSize spans
                // there.
                span = spanSize;//未除尽拼接item
                group++;
            }
        }
        // The item itself moves to a new group when it does not fit in the spans left.
        if (span + spanSize > spanCount) {
            group++;
        }
        return group;
    }

    @Override
    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

}

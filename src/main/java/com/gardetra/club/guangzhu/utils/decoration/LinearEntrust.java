/*
 * Spaces and optionally paints divider lines for a RecyclerView using a LinearLayoutManager.
 * getItemOffsets puts spacing on both outer sides and before each item, adding the trailing gap
 * only to the last adapter item. onDraw paints mDivider into the gap after each visible child
 * except the last one on screen.
 */
package com.gardetra.club.guangzhu.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局分割线处理类
 */

public class LinearEntrust extends SpacesItemDecorationEntrust {
    public LinearEntrust(int horizontalWidth, int verticalHeight, @ColorInt int backgroundColor) {
        super(horizontalWidth, verticalHeight, backgroundColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // With no divider colour or no children there is nothing to paint; the offsets still
        // apply.
        if (mDivider == null || layoutManager.getChildCount() == 0) return;

        int childCount = parent.getChildCount();//获取宿主容器中总共有多少个的item
        // Both loops stop one short of childCount because the line after a child fills the next
        // child's leading gap, and the last visible child has no neighbour after it.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            //绘制水平间距线
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The top offset equals topBottom, so this integer expression is 1 / 2 = 0 and the
                // line starts at the child's bottom.
                float dh = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                int left = layoutManager.getLeftDecorationWidth(child);
                // The right bound reuses the left offset, which matches because left and right
                // offsets are set equal.
                int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                int top = (int) (child.getBottom() + dh);
                int bottom = top + topBottom;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            //绘制垂直间距线
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Horizontal counterpart: dw is 0 for the same reason, so each strip starts at the
                // child's right edge and spans the height inside the top offset.
                float dw = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                final int left = (int) (child.getRight() + dw);
                final int right = left + leftRight;
                final int top = layoutManager.getTopDecorationHeight(child);
                final int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //决定是否为最后一个item
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Only the final adapter item gets a trailing gap; the others rely on the next item's
        // leading gap, so the space between items is one gap, not two.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            //this item is the last for recyclerView,then fill the decoration height for bottom line
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1)
                outRect.bottom = topBottom;
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            //this item is the last for recyclerView,then fill the decoration width for right line
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1)
                outRect.right = leftRight;
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}

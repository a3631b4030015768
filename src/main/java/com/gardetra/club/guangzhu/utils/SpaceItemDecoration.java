/*
 * Gives every RecyclerView item a left offset of mSpace pixels except the item at adapter position
 * 0, so the gaps appear only between items.
 */
package com.gardetra.club.guangzhu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// recyclerview item 间隙设置。
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        }
    }

    public SpaceItemDecoration(int Space) {
        mSpace = Space;
    }
}

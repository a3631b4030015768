/*
 * Holds the spacing and optional divider drawable shared by the layout-specific decoration
 * classes, which implement onDraw and getItemOffsets with RecyclerView.ItemDecoration's
 * parameters.
 */
package com.gardetra.club.guangzhu.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线封装基类
 */

public abstract class SpacesItemDecorationEntrust {
    protected int leftRight;//水平
    protected int topBottom;//竖直
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int horizontalWidth, int verticalHeight, @ColorInt int backgroundColor) {
        this.leftRight = horizontalWidth;
        this.topBottom = verticalHeight;

        // A transparent colour leaves mDivider null, which the grid and linear onDraw treat as
        // spacing only.
        if (backgroundColor != Color.TRANSPARENT)
            mDivider = new ColorDrawable(backgroundColor);
    }

    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}

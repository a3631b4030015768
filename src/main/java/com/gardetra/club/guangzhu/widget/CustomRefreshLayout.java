package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面用的刷新布局；disableFootview 关掉上拉加载更多
 */
public class CustomRefreshLayout extends SuperSwipeRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableFootview() {
        pushEnabled = false;
    }
}

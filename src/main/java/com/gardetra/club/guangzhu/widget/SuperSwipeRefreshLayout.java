package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、上拉加载更多：下拉交给 onPullRefresh；内容已到底时再向上拖，交给 onPushLoadMore
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPull$PushListener {
        void onPullRefresh();

        void onPushLoadMore();
    }

    private OnPull$PushListener listener;
    private boolean loadMore;
    protected boolean pushEnabled = true;
    private float downY;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onPullRefresh();
            }
        });
    }

    public void setOnPull$PushListener(OnPull$PushListener listener) {
        this.listener = listener;
    }

    /** 加载更多结束（false）或开始（true） */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pushEnabled && !loadMore
                && !isRefreshing() && listener != null && downY - ev.getY() > touchSlop && atBottom()) {
            loadMore = true;
            listener.onPushLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean atBottom() {
        View child = getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
        return child != null && !child.canScrollVertically(1);
    }
}

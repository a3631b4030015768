package com.gardetra.club.guangzhu.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载 容器.
 * <p>
 * The first child that is neither the header nor the footer is the content. When the content
 * can't scroll further up, pulling down moves it down (at half the finger's speed, at most
 * pullDownMaxDistance); releasing past the header's height keeps the header open and calls
 * OnRefreshListener.onRefresh until refreshComplete. Pulling up at the content's end works the
 * same way with the footer and onLoading / loadMoreComplete; with auto loading on, reaching the
 * end starts onLoading by itself.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    // the content's vertical scroll, in px
    public interface IScrollChangeListener {
        void onScorllChange(float scrollY);
    }

    /**
     * Implemented by header and footer views: the pull's length as a fraction of the view's
     * height, the holding (refreshing / loading) state and the return to rest.
     */
    public interface OnPullListener {
        void onPullChange(float fraction);

        void onPullHolding();

        void onPullReset();
    }

    private static final float DRAG_RATE = 0.5f;

    protected View headerView;
    protected View footerView;
    private View content;
    private OnRefreshListener refreshListener;
    private final List<IScrollChangeListener> scrollChangeListeners = new ArrayList<>();
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean autoLoadingEnable;
    private int pullDownMaxDistance = -1;
    private int pullUpMaxDistance = -1;
    // content offset: > 0 pulled down, < 0 pulled up
    private float offset;
    private boolean refreshing, loading;
    private float downY, lastY;
    private boolean dragging;
    private final int touchSlop;

    private static final long SLIDE_MILLIS = 300;
    private final ViewTreeObserver.OnScrollChangedListener contentScrollListener = this::onContentScrolled;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /* ---------------------------------------- settings ---------------------------------------- */

    public void setHeaderView(View header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void addOnScrollChangeListener(IScrollChangeListener listener) {
        scrollChangeListeners.add(listener);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setAutoLoadingEnable(boolean enable) {
        autoLoadingEnable = enable;
    }

    // 下拉最大距离 (px)
    public void setPullDownMaxDistance(int distance) {
        pullDownMaxDistance = distance;
    }

    // 上拉最大距离 (px), 0: no pulling up
    public void setPullUpMaxDistance(int distance) {
        pullUpMaxDistance = distance;
    }

    /* ---------------------------------------- states ---------------------------------------- */

    /**
     * Opens the header by offset px as refreshing; with action, onRefresh is called too.
     */
    public void autoRefresh(boolean action, int offset) {
        if (!refreshEnable || refreshing || loading) return;
        refreshing = true;
        moveTo(offset);
        if (headerView instanceof OnPullListener) ((OnPullListener) headerView).onPullHolding();
        if (action && refreshListener != null) refreshListener.onRefresh();
    }

    // 开始加载更多, as a finished pull-up would: the footer slides in (once laid out, when its height is known) and
    // loading starts when it is open
    public void autoLoading() {
        if (!loadMoreEnable || refreshing || loading) return;
        loading = true;
        postDelayed(() -> {
            moveTo(footerView == null ? 0 : -footerView.getHeight());
            if (footerView instanceof OnPullListener) ((OnPullListener) footerView).onPullHolding();
            if (refreshListener != null) refreshListener.onLoading();
        }, SLIDE_MILLIS);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        reset();
    }

    public void loadMoreComplete() {
        loading = false;
        reset();
    }

    private void reset() {
        moveTo(0);
        if (headerView instanceof OnPullListener) ((OnPullListener) headerView).onPullReset();
        if (footerView instanceof OnPullListener) ((OnPullListener) footerView).onPullReset();
    }

    /* ---------------------------------------- layout ---------------------------------------- */

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    // puts the content at the offset, the header just above it and the footer just below it; the header and footer
    // hear of a pull only when the offset moves (a layout that keeps it must not change their texts, which would
    // lay out again without end)
    private void moveTo(float newOffset) {
        final boolean moved = newOffset != offset;
        offset = newOffset;
        View c = content();
        if (c != null) c.setTranslationY(offset);
        if (headerView != null) {
            headerView.setTranslationY(offset - headerView.getHeight());
            if (moved && headerView instanceof OnPullListener && offset >= 0 && !refreshing)
                ((OnPullListener) headerView).onPullChange(offset / headerView.getHeight());
        }
        if (footerView != null) {
            footerView.setTranslationY(offset + footerView.getHeight());
            if (moved && footerView instanceof OnPullListener && offset <= 0 && !loading)
                ((OnPullListener) footerView).onPullChange(-offset / footerView.getHeight());
        }
    }

    /* ---------------------------------------- touch ---------------------------------------- */

    private boolean canPullDown() {
        View c = content();
        return refreshEnable && !loading && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View c = content();
        return loadMoreEnable && pullUpMaxDistance != 0 && !refreshing && (c == null || !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if (next > 0 && !canPullDown()) next = 0;
                if (next < 0 && !canPullUp()) next = 0;
                if (pullDownMaxDistance >= 0) next = Math.min(next, pullDownMaxDistance);
                if (pullUpMaxDistance >= 0) next = Math.max(next, -pullUpMaxDistance);
                moveTo(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onRelease() {
        if (refreshing || loading) {
            // back to the holding position
            if (refreshing) moveTo(headerView == null ? 0 : headerView.getHeight());
            else moveTo(footerView == null ? 0 : -footerView.getHeight());
            return;
        }
        if (offset > 0 && headerView != null && offset >= headerView.getHeight()) {
            autoRefresh(true, headerView.getHeight());
        } else if (offset < 0 && footerView != null && -offset >= footerView.getHeight()) {
            autoLoading();
        } else {
            reset();
        }
    }

    /* ---------------------------------------- content scroll ---------------------------------------- */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(contentScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(contentScrollListener);
        super.onDetachedFromWindow();
    }

    private void onContentScrolled() {
        View c = content();
        if (c == null) return;
        float scrollY = c instanceof RecyclerView ? ((RecyclerView) c).computeVerticalScrollOffset() : c.getScrollY();
        for (IScrollChangeListener l : scrollChangeListeners) l.onScorllChange(scrollY);
        // 自动加载: the content has reached its end
        if (autoLoadingEnable && scrollY > 0 && !c.canScrollVertically(1)) autoLoading();
    }
}

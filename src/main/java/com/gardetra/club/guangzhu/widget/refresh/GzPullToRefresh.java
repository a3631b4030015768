/*
 * Extends the pull-refresh layout with a classic refresh header and a load-more footer. Each is an
 * anonymous subclass that also forwards its pull fraction to one optional listener. Callers can
 * switch refresh or load-more off, which disables the feature and removes the matching view. They
 * can also recolor the header or start a refresh from code.
 */
package com.gardetra.club.guangzhu.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.other.ClassicLoadView;
import com.gardetra.club.guangzhu.widget.refresh.other.ClassicsHeader;

/**
 * 结合PullRefreshLayout扩展
 */
public class GzPullToRefresh extends PullRefreshLayout {
    private static final String TAG = "GzPullToRefresh";
    private ClassicsHeader headerView;
    private ClassicLoadView loadView;
    /**
     * Only one listener is held. Setting another replaces it, and null stops forwarding.
     */
    private IPercentOfDistancePullListener listener;

    public GzPullToRefresh(Context context) {
        this(context, null);
    }

    public GzPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //自定义头部视图
        headerView = new ClassicsHeader(getContext()) {
            @Override
            public void onPullChange(float fraction) {
                // The base update runs for every fraction, including values that are then filtered
                // out below.
                super.onPullChange(fraction);

                //只回调有效的比例
                if (GzPullToRefresh.this.listener != null && fraction != Float.POSITIVE_INFINITY && fraction != Float.NEGATIVE_INFINITY && !Float.isNaN(fraction)) {
                    GzPullToRefresh.this.listener.onHeaderPercent(fraction);
                }
            }
        };
        headerView.setArrowResource(R.mipmap.refresh_pull_tip);
        setHeaderView(headerView);

        //创建加载更多视图
        loadView = new ClassicLoadView(getContext(), this) {
            @Override
            public void onPullChange(float fraction) {
                super.onPullChange(fraction);

                //只回调有效的比例
                if (GzPullToRefresh.this.listener != null && fraction != Float.POSITIVE_INFINITY && fraction != Float.NEGATIVE_INFINITY && !Float.isNaN(fraction)) {
                    GzPullToRefresh.this.listener.onFooterPercent(fraction);
                }
            }
        };
        setFooterView(loadView);
    }

    public void pureHeaderView() {
        // Both constructors run init, so headerView is already set when this is called.
        headerView.pure();
    }

    public void disableLoadMore() {
        setLoadMoreEnable(false);
        //关掉自动加载
        setAutoLoadingEnable(false);
        //清除footer
        if (footerView != null)
            removeView(footerView);
    }

    public void disableRefresh() {
        setRefreshEnable(false);

        // The headerView field stays set after removal, so the color setters still change the
        // detached view.
        if (headerView != null)
            removeView(headerView);
    }

    //设置头部背景颜色
    public void setHeaderBackgroundColor(int color) {
        if (headerView != null)
            headerView.setBackgroundColor(color);
    }

    //设置头部标题颜色
    public void setHeaderTextColor(int color) {
        if (headerView != null)
            headerView.setHeaderTextColor(color);
    }

    //刷新
    public void refresh() {
        // Posting defers the call on the UI thread, so the height is read after queued layout work
        // rather than immediately.
        headerView.post(() -> autoRefresh(true, headerView.getHeight()));
    }

    //拖动中回调，参数为拖动比例
    public void addOnPercentOfDistancePullListener(IPercentOfDistancePullListener listener) {
        this.listener = listener;
    }

    public interface IPercentOfDistancePullListener {
        void onHeaderPercent(float percent);

        void onFooterPercent(float percent);
    }
}

/*
 * A pull-to-refresh list that sets its refresh arrow and progress styles when created and attaches
 * its own scroll listener. That listener records the scroll state, pauses image loading through
 * GzImgLoader while the list drags or settles, and resumes it when the list goes idle. onScrolled
 * reads the recorded state to decide whether to pass scroll amounts on to a registered
 * IScrollChangeListener. removeListener detaches the internal listener.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;

public class GzRefreshLayout extends XRecyclerView {
    private static final String TAG = "GzRefreshLayout";

    public interface IScrollChangeListener {
        void onScroll(int dScrollCounter, int dScrollY);
    }

    private Context context;

    /**
     * Last state seen by the scroll listener. It starts at 0, the value of SCROLL_STATE_IDLE, so
     * no scrolls are forwarded until a drag or fling begins.
     */
    private int scrollState = 0;

    // scroll callback listener interface object
    private IScrollChangeListener scrollChangeListener;

    public GzRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public GzRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the field initializers, so mOnScrollListener already exists when it is added
     * here.
     */
    private void init(Context context) {
        this.context = context;

        // 设置刷新箭头的icon
        setArrowImageView(R.mipmap.refresh_pull_tip);

        // 刷新和加载更多的progress样式
        setRefreshProgressStyle(3, getResources().getColor(R.color.color_main_theme));
        setLoadingMoreProgressStyle(3, getResources().getColor(R.color.color_main_theme));

        // 为当前引用的RecyclerView设置滚动监听
        addOnScrollListener(mOnScrollListener);
    }

    public void setNoMore(int dataSize) {
        setNoMore(dataSize, 15);
    }

    /**
     * With the default page size of 15, 10 items means there are no more pages, while exactly 15
     * still allows another load.
     */
    public void setNoMore(int dataSize, int pageSize) {
        // 没有更多了
        setNoMore(dataSize < pageSize);
    }

    public void removeListener() {
        // 取消recyclerView滚动监听
        if (mOnScrollListener != null) {
            removeOnScrollListener(mOnScrollListener);
        }
    }

    RecyclerView.OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            scrollState = newState;

            // The state is recorded first, but the loader calls are skipped once the hosting
            // Activity is finishing or destroyed.
            if (context != null && context instanceof Activity
                    && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                return;
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    GzImgLoader.instance().resume(context);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GzImgLoader.instance().pause(context);
                    break;
            }
        }
    };

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolls during a drag or settle are reported; the counter passed first comes from
        // the base class.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (null != scrollChangeListener) {
                scrollChangeListener.onScroll(scrollDyCounter, dy);
            }
        }
    }

    public void setIScrollChangeListener(IScrollChangeListener l) {
        scrollChangeListener = l;
    }
}

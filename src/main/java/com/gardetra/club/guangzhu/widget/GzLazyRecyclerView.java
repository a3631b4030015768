/*
 * Adds load-more paging and scroll-aware pausing of image loading to a RecyclerView.
 * AutoLoadScrollListener, installed as the single legacy scroll listener, asks loadMoreListener
 * for more items when the user scrolls down near the end. It then sets isLoadingMore, which
 * suppresses further requests until loadFinish clears it. The same listener resumes or pauses
 * GzImgLoader as the scroll state changes, and by default it pauses only during a fling.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.utils.GzImgLoader;

/*支持lazyload的recyclerview*/
public class GzLazyRecyclerView extends RecyclerView implements GzLazyRvLoadFinishedCallBack {
    private static final String TAG = "GzLazyRecyclerView";

    private Context context;

    public GzLazyRecyclerView(Context context) {
        this(context, null);
    }

    public GzLazyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzLazyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        isLoadingMore = false;
        // setOnScrollListener holds only one listener, so setLazyLoad later replaces this default
        // instead of adding a second one.
        setOnScrollListener(new AutoLoadScrollListener(false, true));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private class AutoLoadScrollListener extends OnScrollListener {
        /*滑动时是否暂停图片加载*/
        private final boolean pauseOnScroll;
        /*快速滑动时是否暂停图片加载*/
        private final boolean pauseOnFling;

        public AutoLoadScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
            this.pauseOnScroll = pauseOnScroll;
            this.pauseOnFling = pauseOnFling;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            /*向下滑动到接近底部时触发加载更多*/
            if (getLayoutManager() instanceof LinearLayoutManager) {
                // Only linear managers, including grid ones that extend LinearLayoutManager, get
                // here; other managers never trigger load-more.
                final LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                int lastVisi = manager.findLastVisibleItemPosition();
                int total = getAdapter().getItemCount();

                if (loadMoreListener != null)
                    if (!isLoadingMore) {
                        // Fires once the last visible position reaches the second-to-last item
                        // while moving down: with 20 items, that is when lastVisi is 18 or more
                        // and dy is positive.
                        if ((total - 2) <= lastVisi && dy > 0) {
                            loadMoreListener.loadMore();
                            isLoadingMore = true;
                        }
                    }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Idle always resumes loading; dragging and settling pause only if the matching flag
            // is set, and otherwise resume.
            switch (newState) {
                case SCROLL_STATE_IDLE:
                    if (context != null)
                        GzImgLoader.instance().resume(context);
                    break;
                case SCROLL_STATE_DRAGGING:
                    if (context != null) {
                        if (pauseOnScroll)
                            GzImgLoader.instance().pause(context);
                        else
                            GzImgLoader.instance().resume(context);
                    }
                    break;
                case SCROLL_STATE_SETTLING:
                    if (context != null) {
                        if (pauseOnFling)
                            GzImgLoader.instance().pause(context);
                        else
                            GzImgLoader.instance().resume(context);
                    }
                    break;
            }
        }
    }

    public void setLazyLoad(boolean pauseOnScroll, boolean pauseOnFling) {
        setOnScrollListener(new AutoLoadScrollListener(pauseOnScroll, pauseOnFling));
    }

    /*加载更多监听器*/
    private onLoadMoreListener loadMoreListener;
    /**
     * Guards against repeated loadMore calls while a page is in flight; only loadFinish resets it,
     * so paging stops until that call arrives.
     */
    private boolean isLoadingMore;

    public void setLoadMoreListener(onLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * The tag argument is ignored; any call re-enables load-more.
     */
    @Override
    public void loadFinish(Object tag) {
        isLoadingMore = false;
    }

    public interface onLoadMoreListener {
        void loadMore();
    }
}

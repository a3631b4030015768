/*
 * Turns a RecyclerView into a list with a pull-down refresh header and a load-more footer by
 * wrapping the caller's adapter in WrapAdapter, which adds those rows around the caller's own.
 * onTouchEvent grows and shrinks the header while the finger moves, and starts a refresh when the
 * finger lifts. onScrollStateChanged starts a load-more. isLoadingData, isNoMore and the header's
 * state together decide whether a new load-more may start; refreshComplete, loadMoreComplete and
 * setNoMore reset them. A GridLayoutManager must be set before setAdapter, because the full-width
 * span lookup is installed only when the wrapper is attached.
 */
package com.gardetra.club.guangzhu.widget.x_rv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载更多的 RecyclerView.
 * <p>
 * The adapter handed to setAdapter is wrapped: position 0 is the refresh header, then the views
 * given to addHeaderView, then the adapter's own rows, then the load-more footer (while load-more
 * is enabled). getAdapter returns the adapter that was handed in; the positions its notifyItem* calls name
 * are the list's own, header rows counted (callers pass index + 1, or holder.getAdapterPosition()).
 * <p>
 * Pulling the list down from its top past the header height and releasing calls
 * LoadingListener.onRefresh; scrolling to the last row calls LoadingListener.onLoadMore, unless a
 * load is running, setNoMore(true) was set, or a refresh is running.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    // view types of the wrapper's own rows; far from any type a project adapter uses
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * Each added header view i gets the type TYPE_HEADER_FIRST + i, so the second added view (list
     * position 2) has type MIN_VALUE + 3.
     */
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 2;
    // the finger moves this many px for each px the header grows
    private static final float DRAG_RATE = 2f;

    /**
     * Kept in the order they were added, which is also the order they appear below the refresh
     * header.
     */
    private final List<View> headerViews = new ArrayList<>();
    /**
     * The header and the footer are single view instances reused as rows, not inflated per holder;
     * both are built in the constructor, so the style setters work before setAdapter.
     */
    private final RefreshHeader refreshHeader;
    private final LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    /**
     * The caller's adapter, not the wrapper; null until setAdapter is called.
     */
    private Adapter adapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set just before onLoadMore is called and cleared by loadMoreComplete or setNoMore; while it
     * is true, no further onLoadMore is sent.
     */
    private boolean isLoadingData;
    /**
     * While this is true, load-more stays off until setNoMore(false) is called.
     */
    private boolean isNoMore;
    /**
     * A value of -1 means no gesture is being tracked; it is reset when a gesture ends.
     */
    private float lastY = -1;
    // sum of the vertical scroll since the list was last at its top
    protected int scrollDyCounter;

    /**
     * Relays each change of the inner adapter to the wrapper at the same position, with no header
     * offset added; with no added header views, a change to inner row 0 must therefore be
     * announced as position 1.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView reports moves one item at a time.
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    /* ---------------------------------------- settings ---------------------------------------- */

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer view as well as removing its row.
        if (!enabled) footer.setState(LoadingFooter.STATE_COMPLETE);
        // The item count changes by one (hasFooter), so the whole wrapper is refreshed.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    public void setArrowTextColor(int color) {
        refreshHeader.status.setTextColor(color);
    }

    public void setRefreshProgressStyle(int style, int color) {
        refreshHeader.progress.setIndicatorId(style);
        refreshHeader.progress.setIndicatorColor(color);
    }

    public void setLoadingMoreProgressStyle(int style, int color) {
        footer.progress.setIndicatorId(style);
        footer.progress.setIndicatorColor(color);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Every content position moves down by one, hence a full refresh rather than an insert.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /* ---------------------------------------- states ---------------------------------------- */

    /**
     * Shows the header as refreshing and calls onRefresh, as a finished pull would.
     */
    public void refresh() {
        // Without a listener, or with pull refresh disabled, nothing happens.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            // Opens the header to its full 60dp height so the refreshing state can be seen.
            refreshHeader.setVisibleHeight(refreshHeader.headerHeight);
            // Position 0 is the refresh header, so the list jumps to it.
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    /**
     * Ends a refresh, and a pending load-more too, as callers end either one with this call.
     */
    public void refreshComplete() {
        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
        // A height of 0 hides the header row while keeping it in the list.
        refreshHeader.setVisibleHeight(0);
        // Without this, isLoadingData would stay true and onScrollStateChanged would never send
        // onLoadMore again.
        if (isLoadingData) loadMoreComplete();
    }

    /**
     * Ends a load-more; the no-more state set by setNoMore stays as it is.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        // STATE_COMPLETE hides the footer; STATE_NOMORE keeps it showing the hint.
        footer.setState(isNoMore ? LoadingFooter.STATE_NOMORE : LoadingFooter.STATE_COMPLETE);
    }

    /**
     * true: the last page is in, load-more stops and the footer shows its no-more hint; false:
     * load-more works again.
     */
    public void setNoMore(boolean noMore) {
        // A load that is still running counts as ended, so the caller does not also need to call
        // loadMoreComplete.
        isLoadingData = false;
        isNoMore = noMore;
        footer.setState(noMore ? LoadingFooter.STATE_NOMORE : LoadingFooter.STATE_COMPLETE);
    }

    /**
     * setNoMore with the footer's no-more hint replaced by the given text (empty for none).
     */
    public void setPureNoMore(boolean noMore, String hint) {
        setPureNoMore(noMore, hint, 0);
    }

    /**
     * As setPureNoMore(noMore, hint), with an icon (resource id, 0 for none) before the hint.
     */
    public void setPureNoMore(boolean noMore, String hint, int iconRes) {
        // A null hint becomes "", so with iconRes 0 the footer is hidden in its no-more state (see
        // LoadingFooter.setState).
        footer.noMoreHint = hint == null ? "" : hint;
        footer.noMoreIcon = iconRes;
        setNoMore(noMore);
    }

    // 销毁: drops the listener and stops following the adapter
    public void destroy() {
        loadingListener = null;
        // After this, changes to the inner adapter no longer reach the list; the wrapper stays
        // installed.
        if (adapter != null) adapter.unregisterAdapterDataObserver(dataObserver);
    }

    /* ---------------------------------------- adapter ---------------------------------------- */

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaches from the previous adapter so that its changes stop reaching the new wrapper.
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(dataObserver);
        this.adapter = adapter;
        if (adapter == null) {
            // Clearing the wrapper makes the setters that refresh it skip the call.
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // A new wrapper is made for each adapter, so the grid span lookup is captured again on
        // attach.
        wrapAdapter = new WrapAdapter();
        // The observer is registered before the wrapper is installed, so changes made during
        // attachment are forwarded.
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(wrapAdapter);
    }

    @Nullable
    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    // refresh header plus added header views
    private int headerCount() {
        // Always at least 1. For example, with two added header views this is 3, and inner row 0
        // sits at list position 3.
        return 1 + headerViews.size();
    }

    /**
     * The footer row exists whenever load-more is enabled, even while the footer view is GONE.
     */
    private boolean hasFooter() {
        return loadingMoreEnabled;
    }

    /* ---------------------------------------- pull / load-more ---------------------------------------- */

    // the refresh header is laid out, i.e. the list shows its top
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A gesture whose ACTION_DOWN never arrived here is seeded from its first event, so the
        // first delta is 0 rather than measured from -1.
        if (lastY == -1) lastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so the list's own movement does not skew the delta; a
                // positive value means the finger moved down.
                final float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // While refreshing, dragging leaves the header at its refresh height.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    // With DRAG_RATE 2, a 120px finger move grows the header by 60px.
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is pulled out the list itself does not scroll.
                    if (refreshHeader.getVisibleHeight() > 0) return false;
                }
                break;
            default:
                // Every other action lands here, including ACTION_UP, ACTION_CANCEL and a second
                // finger going down or up; each one ends tracking and runs the release check.
                lastY = -1;
                // releaseAction returns true only when the header was pulled past its height; the
                // header then stays open until refreshComplete is called.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction()) {
                    if (loadingListener != null) loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only when scrolling settles to idle, so one scroll gesture can start at
        // most one load-more.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || isNoMore
                || !loadingMoreEnabled || refreshHeader.state == RefreshHeader.STATE_REFRESHING)
            return;
        final LayoutManager lm = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too; an empty
        // adapter never triggers load-more.
        if (!(lm instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) return;
        // the adapter's last row (the one before the footer) is on screen, in a list longer than
        // the screen
        final int lastContent = headerCount() + adapter.getItemCount() - 1;
        // The count check requires more rows than laid-out children, so a short list that fits on
        // screen never loads more.
        if (lm.getItemCount() > lm.getChildCount()
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lastContent) {
            // The flag is set before the callback, so a listener that calls loadMoreComplete
            // synchronously ends the load correctly.
            isLoadingData = true;
            footer.setState(LoadingFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // canScrollVertically(-1) is false only at the top, where the sum starts again from 0.
        scrollDyCounter = canScrollVertically(-1) ? scrollDyCounter + dy : 0;
    }

    /* ---------------------------------------- wrapper ---------------------------------------- */

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        // the grid's lookup before this wrapper set its own, and the one it set
        private GridLayoutManager.SpanSizeLookup outerLookup;
        private GridLayoutManager.SpanSizeLookup ownLookup;

        @Override
        public int getItemCount() {
            // For example, 20 rows with one added header view and load-more on gives 1 + 1 + 20 +
            // 1 = 23.
            return headerCount() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        private boolean isContent(int position) {
            return position >= headerCount() && position < headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            // Added header views occupy positions 1 to headerCount() - 1, and each gets its own
            // type.
            if (position < headerCount()) return TYPE_HEADER_FIRST + position - 1;
            // Inner types are passed through unchanged; an inner type equal to one of the
            // MIN_VALUE constants would be built as a header or footer in onCreateViewHolder.
            if (isContent(position)) return adapter.getItemViewType(position - headerCount());
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows report NO_ID; content rows report the inner adapter's id for the shifted
            // index.
            return isContent(position) ? adapter.getItemId(position - headerCount()) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) fixed = refreshHeader;
            else if (viewType == TYPE_FOOTER) fixed = footer;
            else if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + headerViews.size())
                fixed = headerViews.get(viewType - TYPE_HEADER_FIRST);
            // Any type that is not a fixed one is built by the inner adapter.
            if (fixed == null) return adapter.onCreateViewHolder(parent, viewType);
            // A fixed view may still be attached under an earlier holder (for example after
            // notifyDataSetChanged), and a view can have only one parent.
            if (fixed.getParent() instanceof ViewGroup) ((ViewGroup) fixed.getParent()).removeView(fixed);
            final ViewGroup.LayoutParams lp = fixed.getLayoutParams();
            // RecyclerView requires its own LayoutParams; an existing one, such as the refresh
            // header's height set by setVisibleHeight, is kept as it is.
            if (lp == null)
                fixed.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            else if (!(lp instanceof LayoutParams))
                fixed.setLayoutParams(new LayoutParams(lp));
            return new FixedHolder(fixed);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding.
            if (isContent(position)) adapter.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // bound through bindViewHolder, which makes the adapter the row's binding adapter: asked of
            // getAdapter, the row's getAdapterPosition is then its list position
            if (isContent(position)) adapter.bindViewHolder(holder, position - headerCount());
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The inner adapter is told first, then the wrapper installs its span lookup.
            adapter.onAttachedToRecyclerView(recyclerView);
            final LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                // header and footer rows take the whole width
                final GridLayoutManager glm = (GridLayoutManager) lm;
                // The earlier lookup is captured in a local, and content positions keep using it
                // with the inner index.
                final GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
                outerLookup = lookup;
                ownLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // For example, with spanCount 3, every header and footer row spans 3, and
                        // content row p asks the earlier lookup about p - headerCount().
                        return isContent(position) ? lookup.getSpanSize(position - headerCount()) : glm.getSpanCount();
                    }
                };
                glm.setSpanSizeLookup(ownLookup);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
            final LayoutManager lm = recyclerView.getLayoutManager();
            // The earlier lookup is restored only while the wrapper's own is still installed, so a
            // lookup the caller set in the meantime is kept.
            if (lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanSizeLookup() == ownLookup)
                ((GridLayoutManager) lm).setSpanSizeLookup(outerLookup);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Fixed holders are not the inner adapter's, so these callbacks skip them.
            if (!(holder instanceof FixedHolder)) adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) adapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            // Fixed rows answer false, which leaves RecyclerView's default handling for a view
            // with transient state.
            return !(holder instanceof FixedHolder) && adapter.onFailedToRecycleView(holder);
        }
    }

    private static int dp(Context context, float dp) {
        // The result is truncated, not rounded; 60dp at density 2.75 is 165px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /* ---------------------------------------- header ---------------------------------------- */

    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final ImageView arrow;
        final AVLoadingIndicatorView progress;
        final TextView status;
        /**
         * The pull distance past which a release starts a refresh, and also the height the header
         * keeps while refreshing.
         */
        final int headerHeight;
        /**
         * Read directly by XRecyclerView to gate dragging, load-more and releases.
         */
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            headerHeight = dp(context, 60);
            arrow = new ImageView(context);
            progress = new AVLoadingIndicatorView(context);
            status = new TextView(context);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(progress, new LayoutParams(dp(context, 24), dp(context, 24)));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(context, 10);
            addView(status, lp);
            setState(STATE_NORMAL);
            // Starts collapsed; setVisibleHeight also creates the RecyclerView.LayoutParams that
            // onCreateViewHolder keeps.
            setVisibleHeight(0);
        }

        void setState(int state) {
            this.state = state;
            arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            // The arrow flips when the pull passes the threshold, to show that releasing will
            // refresh.
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            status.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }

        int getVisibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so they read as 0.
            return lp == null ? 0 : Math.max(lp.height, 0);
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Before the view is first attached there are no params; RecyclerView.LayoutParams are
            // made so that onCreateViewHolder keeps them unchanged.
            if (lp == null) lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // A closed header ignores upward moves, so the list scrolls normally.
            if (getVisibleHeight() <= 0 && delta <= 0) return;
            // The cast truncates, so moves under 1px are lost; a delta of 0.5 adds nothing.
            setVisibleHeight(getVisibleHeight() + (int) delta);
            // With headerHeight 165, a visible height of 170 switches to release-to-refresh and
            // 165 stays normal.
            setState(getVisibleHeight() > headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }

        /**
         * On release: past the header height the header stays open and refreshing (returns true),
         * otherwise it closes.
         */
        boolean releaseAction() {
            // A release during a refresh changes nothing and starts no second refresh.
            if (state == STATE_REFRESHING) return false;
            if (getVisibleHeight() > headerHeight) {
                setState(STATE_REFRESHING);
                // Snaps from the pulled height back to exactly the header height.
                setVisibleHeight(headerHeight);
                return true;
            }
            setState(STATE_NORMAL);
            setVisibleHeight(0);
            return false;
        }
    }

    /* ---------------------------------------- footer ---------------------------------------- */

    private static class LoadingFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;

        final AVLoadingIndicatorView progress;
        final TextView text;
        /**
         * Replaced through setPureNoMore; an empty hint together with no icon hides the footer.
         */
        String noMoreHint = "没有更多了";
        int noMoreIcon;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = dp(context, 15);
            setPadding(0, pad, 0, pad);
            progress = new AVLoadingIndicatorView(context);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setCompoundDrawablePadding(dp(context, 5));
            addView(progress, new LayoutParams(dp(context, 24), dp(context, 24)));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(context, 10);
            addView(text, lp);
            // Starts hidden until a load or a no-more state is set.
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    progress.setVisibility(VISIBLE);
                    text.setText("正在加载...");
                    text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    setVisibility(VISIBLE);
                    break;
                case STATE_NOMORE:
                    progress.setVisibility(GONE);
                    text.setText(noMoreHint);
                    text.setCompoundDrawablesWithIntrinsicBounds(noMoreIcon, 0, 0, 0);
                    // The footer is shown only if there is a hint or an icon to show.
                    setVisibility(TextUtils.isEmpty(noMoreHint) && noMoreIcon == 0 ? GONE : VISIBLE);
                    break;
                default:
                    // STATE_COMPLETE hides the whole footer, so its row takes no space.
                    setVisibility(GONE);
                    break;
            }
        }
    }
}

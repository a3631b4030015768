/*
 * A ViewGroup with one child view per adapter item; every child is rebuilt whenever the adapter
 * reports a change. Children are placed in rows, and a new row starts when the next child would
 * pass the available width. Selection is a sorted set of positions. reloadViews reseeds it from
 * the adapter, and onTagClick changes it by check mode, updates the selected state of the affected
 * children and calls both listeners. onMeasure and onLayout use the same wrapping rule, so the
 * measured size fits the placement. The generate methods give every child MarginLayoutParams.
 */
package com.gardetra.club.guangzhu.widget.flow_tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 流式标签布局: the adapter's views are laid out left to right and wrap to a new row when the
 * width is used up.
 * <p>
 * Check mode 0 (the default) takes no taps; mode 1 selects one tag at a time (tapping the
 * selected tag deselects it); mode 2 toggles each tapped tag. A tapped tag's view gets the
 * selected state and the listeners are told.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * 单个标签点击回调: the tapped position and whether it is selected now.
     */
    public interface OnTagClickListener {
        void onTagSelect(FlowTagLayout parent, int position, boolean selected);
    }

    private ListAdapter adapter;
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    /**
     * A TreeSet keeps positions ascending, which is the order OnTagSelectListener receives;
     * positions equal child indices because reloadViews adds children in adapter order.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private OnTagSelectListener selectListener;
    private OnTagClickListener clickListener;

    /**
     * Both a change and an invalidation rebuild every tag view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadViews();
        }

        @Override
        public void onInvalidated() {
            reloadViews();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this layout.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // Also runs for a null adapter, which just removes all tags.
        reloadViews();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    // 标签数据变化后重新生成标签
    public void notifyDataSetChanged() {
        reloadViews();
    }

    public void setTagCheckedMode(int mode) {
        // Not checked: any value other than 0 and 1 toggles tags the way mode 2 does.
        tagCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Overloaded on the listener type; both listeners can be set at once, and both are called.
     */
    public void setOnTagSelectListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    /**
     * Rebuilds the tag views; the selection starts again from the adapter's
     * OnInitSelectedPosition, if it has one.
     */
    private void reloadViews() {
        removeAllViews();
        // Any data change drops the taps made so far; only the adapter's initial selection
        // survives.
        selected.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so the adapter builds a fresh view for every position.
            View child = adapter.getView(i, null, this);
            addView(child);
            if (adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected.add(i);
                child.setSelected(true);
            }
            // position is captured per child, so each listener reports its own index.
            child.setOnClickListener(v -> onTagClick(position));
        }
    }

    private void onTagClick(int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) return;
        // Computed before single mode clears the set, so tapping the selected tag yields false and
        // leaves nothing selected.
        final boolean nowSelected = !selected.contains(position);
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            // Relies on set positions being child indices.
            for (int p : selected) getChildAt(p).setSelected(false);
            selected.clear();
        }
        if (nowSelected) selected.add(position);
        else selected.remove(position);
        getChildAt(position).setSelected(nowSelected);

        // A copy is handed out, so the listener cannot change the internal set.
        if (selectListener != null) selectListener.onItemSelect(this, new ArrayList<>(selected));
        if (clickListener != null) clickListener.onTagSelect(this, position, nowSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, everything stays on one row.
        final int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the full width, with nothing counted as used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With a limit of 300 and children 120, 120 and 100, the third wraps (240 + 100 >
            // 300), giving width 240 and a second row of 100. The lineWidth > 0 test keeps a child
            // wider than the row alone on its own row instead of leaving an empty row.
            if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Padding is added once, after the widest row is known.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is the width minus the right
        // padding.
        final int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure, with left measured from the left padding, so rows break
            // where the measurement expected.
            if (left > getPaddingLeft() && left + cw > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The child sits inside its slot, shifted by its left and top margins.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other types makes addView convert them through generateLayoutParams, so the
        // casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}

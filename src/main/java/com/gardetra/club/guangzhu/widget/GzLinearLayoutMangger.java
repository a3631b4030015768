/*
 * Linear layout manager that catches any Exception thrown while RecyclerView collects adjacent
 * prefetch positions, logging its message instead of letting it propagate.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.utils.GzLog;

public class GzLinearLayoutMangger extends LinearLayoutManager {
    private static final String TAG = "GzLinearLayoutMangger";

    public GzLinearLayoutMangger(Context context) {
        super(context);
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // When an exception is caught, the call returns with whatever positions were registered
        // before the failure.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (Exception e) {
            GzLog.e(TAG, "collectAdjacentPrefetchPositions: recyler 异常\n" + e.getMessage());
        }
    }
}

/*
 * Binds and clears the fragment's refresh-layout field: the constructor finds the required view by
 * id as a GzRefreshLayout, and unbind sets that field to null.
 */
package com.gardetra.club.guangzhu.fragment.self.lesson;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmLessonSortList_ViewBinding implements Unbinder {
    private FmLessonSortList target;

    public FmLessonSortList_ViewBinding(FmLessonSortList target, View source) {
        this.target = target;

        target.layoutFmLessonSortRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_lesson_sort_refresh_layout, "field 'layoutFmLessonSortRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FmLessonSortList target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmLessonSortRefreshLayout = null;
    }
}

/*
 * Binds the activity's root frame layout field, using either the window's decor view or a given
 * root, and clears it again in unbind.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class LessonDetail_Tuanke_ViewBinding implements Unbinder {
    private LessonDetail_Tuanke target;

    public LessonDetail_Tuanke_ViewBinding(LessonDetail_Tuanke target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public LessonDetail_Tuanke_ViewBinding(LessonDetail_Tuanke target, View source) {
        this.target = target;

        target.aldtRootFrameLayout = Utils.findRequiredViewAsType(source, R.id.aldt_root_frame_layout, "field 'aldtRootFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LessonDetail_Tuanke target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aldtRootFrameLayout = null;
    }
}

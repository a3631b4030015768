/*
 * Binds the coach lesson-detail activity's root frame layout to its field. The one-argument
 * constructor searches the activity's window decor view, and unbind clears the field once,
 * throwing if called again.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class LessonDetail_Coach_ViewBinding implements Unbinder {
    private LessonDetail_Coach target;

    public LessonDetail_Coach_ViewBinding(LessonDetail_Coach target) {
        // The activity's content must already be set, since the lookup is required and throws if
        // the id is absent.
        this(target, target.getWindow().getDecorView());
    }

    public LessonDetail_Coach_ViewBinding(LessonDetail_Coach target, View source) {
        this.target = target;

        target.aldcRootFrameLayout = Utils.findRequiredViewAsType(source, R.id.aldc_root_frame_layout, "field 'aldcRootFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LessonDetail_Coach target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aldcRootFrameLayout = null;
    }
}

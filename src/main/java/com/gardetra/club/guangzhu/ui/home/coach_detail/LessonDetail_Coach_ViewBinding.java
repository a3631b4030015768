/*
 * Binds the root FrameLayout of LessonDetail_Coach into aldcRootFrameLayout on construction and
 * nulls it on unbind. A second unbind throws IllegalStateException because the target is cleared
 * first.
 */
package com.gardetra.club.guangzhu.ui.home.coach_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class LessonDetail_Coach_ViewBinding implements Unbinder {
  private LessonDetail_Coach target;

  @UiThread
  public LessonDetail_Coach_ViewBinding(LessonDetail_Coach target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view there is not a FrameLayout.
    target.aldcRootFrameLayout = Utils.findRequiredViewAsType(source, R.id.aldc_root_frame_layout, "field 'aldcRootFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetail_Coach target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aldcRootFrameLayout = null;
  }
}

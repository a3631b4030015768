/*
 * Binds the coach activity's single field, the root frame layout, by its id. The one-argument
 * constructor searches the window's decor view. unbind clears the field once and throws if called
 * again.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class FeaturedLessonDetail_Coach_ViewBinding implements Unbinder {
  private FeaturedLessonDetail_Coach target;

  public FeaturedLessonDetail_Coach_ViewBinding(FeaturedLessonDetail_Coach target) {
    // Calling getDecorView creates the window's decor if needed, but the activity's content view
    // must already be set for the lookup below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public FeaturedLessonDetail_Coach_ViewBinding(FeaturedLessonDetail_Coach target, View source) {
    this.target = target;

    // Throws if aldc_root_frame_layout is not under source.
    target.aldcRootFrameLayout = Utils.findRequiredViewAsType(source, R.id.aldc_root_frame_layout, "field 'aldcRootFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeaturedLessonDetail_Coach target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aldcRootFrameLayout = null;
  }
}

/*
 * Binds the record list screen's title views and refresh list to UserLeaveRecordActivity fields,
 * and routes taps on the back button to the activity's no-argument onClick(). unbind clears the
 * fields and the listener, and a second call throws.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class UserLeaveRecordActivity_ViewBinding implements Unbinder {
  private UserLeaveRecordActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view7f0a01e4;

  public UserLeaveRecordActivity_ViewBinding(UserLeaveRecordActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserLeaveRecordActivity_ViewBinding(final UserLeaveRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view7f0a01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick takes no argument.
        target.onClick();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.acdRecyclerView = Utils.findRequiredViewAsType(source, R.id.acd_recycler_view, "field 'acdRecyclerView'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserLeaveRecordActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.acdRecyclerView = null;

    // Dropping the listener releases the anonymous class that holds the activity.
    view7f0a01e4.setOnClickListener(null);
    view7f0a01e4 = null;
  }
}

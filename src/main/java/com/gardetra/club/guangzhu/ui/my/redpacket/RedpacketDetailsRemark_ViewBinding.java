/*
 * Connects RedpacketDetailsRemark's annotated fields to the views in its layout and routes taps on
 * the right title button to onViewClicked. The constructor must run after the activity's content
 * view is set, since every lookup requires its view to exist. unbind reverses the work exactly
 * once, nulling the fields and removing the stored click listener.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class RedpacketDetailsRemark_ViewBinding implements Unbinder {
  private RedpacketDetailsRemark target;

  private View viewc6a;

  public RedpacketDetailsRemark_ViewBinding(RedpacketDetailsRemark target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RedpacketDetailsRemark_ViewBinding(final RedpacketDetailsRemark target, View source) {
    this.target = target;

    View view;
    target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    // The right button is looked up once and kept in viewc6a. Keeping it lets unbind detach its
    // listener later, even after the target's field is nulled.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    viewc6a = view;
    // The debouncing listener filters out repeated taps in quick succession, so a double tap does
    // not save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etChooseDetailRemark = Utils.findRequiredViewAsType(source, R.id.et_choose_detail_remark, "field 'etChooseDetailRemark'", EditText.class);
    target.tvChooseDetailRemarkCount = Utils.findRequiredViewAsType(source, R.id.tv_choose_detail_remark_count, "field 'tvChooseDetailRemarkCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RedpacketDetailsRemark target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of touching
    // fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.etChooseDetailRemark = null;
    target.tvChooseDetailRemarkCount = null;

    viewc6a.setOnClickListener(null);
    viewc6a = null;
  }
}

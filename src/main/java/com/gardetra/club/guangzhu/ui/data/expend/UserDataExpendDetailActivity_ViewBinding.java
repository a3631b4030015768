/*
 * Connects UserDataExpendDetailActivity's annotated fields to views in its layout and routes
 * clicks on both title buttons to onViewClicked. The constructor looks up each view by id, fails
 * if one is missing or of the wrong type, and attaches debounced click listeners. unbind later
 * clears the same fields and listeners, after which this binding cannot be used again.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.bar_chart.RoundBarChart;

public class UserDataExpendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private UserDataExpendDetailActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public UserDataExpendDetailActivity_ViewBinding(UserDataExpendDetailActivity target) {
    // Looks up views under the window's decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserDataExpendDetailActivity_ViewBinding(final UserDataExpendDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener drops a click that closely follows one just handled, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.audedHeadTvDate = Utils.findRequiredViewAsType(source, R.id.auded_head_tv_date, "field 'audedHeadTvDate'", TextView.class);
    target.audedHeadTvDetailData = Utils.findRequiredViewAsType(source, R.id.auded_head_tv_detail_data, "field 'audedHeadTvDetailData'", TextView.class);
    target.audedHeadTvTimeLength = Utils.findRequiredViewAsType(source, R.id.auded_head_tv_time_length, "field 'audedHeadTvTimeLength'", TextView.class);
    target.audedBarChart = Utils.findRequiredViewAsType(source, R.id.auded_bar_chart, "field 'audedBarChart'", RoundBarChart.class);
    target.audedBottomRecyclerList = Utils.findRequiredViewAsType(source, R.id.auded_bottom_recycler_list, "field 'audedBottomRecyclerList'", GzRefreshLayout.class);
    target.aeddRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aedd_refresh_layout, "field 'aeddRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserDataExpendDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.audedHeadTvDate = null;
    target.audedHeadTvDetailData = null;
    target.audedHeadTvTimeLength = null;
    target.audedBarChart = null;
    target.audedBottomRecyclerList = null;
    target.aeddRefreshLayout = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}

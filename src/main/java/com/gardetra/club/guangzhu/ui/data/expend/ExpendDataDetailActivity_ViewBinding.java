/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required view under
 * the given root, casts it and stores it in the activity's field. It also gives the three
 * clickable views debounced listeners that forward to onViewClicked. unbind clears those fields
 * and listeners and can run only once per binding.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.bar_chart.BarChart;

public class ExpendDataDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private ExpendDataDetailActivity target;

  /**
   * Kept here so unbind can detach the listeners after the activity's own fields have been nulled.
   */
  private View layoutTitleBtnBackView;
  private View layoutTitleBtnRightView;
  private View btnMonthView;

  public ExpendDataDetailActivity_ViewBinding(ExpendDataDetailActivity target) {
    // Uses the window's decor view as the root, so every id must lie in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ExpendDataDetailActivity_ViewBinding(final ExpendDataDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.activity_expend_data_detail_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.activity_expend_data_detail_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // Back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_expend_data_detail_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.activity_expend_data_detail_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.activity_expend_data_detail_layout_title, "field 'layoutTitleRoot'", FrameLayout.class);
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_expend_data_detail_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_expend_detail_tv_month, "field 'btnMonth' and method 'onViewClicked'");
    target.btnMonth = Utils.castView(view, R.id.item_expend_detail_tv_month, "field 'btnMonth'", TextView.class);
    btnMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHistoryListRoot = Utils.findRequiredViewAsType(source, R.id.item_expend_detail_history_list_root, "field 'layoutHistoryListRoot'", FrameLayout.class);
    target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.item_expend_detail_data_recycler, "field 'recyclerDetail'", RecyclerView.class);
    target.recyclerHisitoryList = Utils.findRequiredViewAsType(source, R.id.item_expend_detail_history_list, "field 'recyclerHisitoryList'", RecyclerView.class);
    target.aeddRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aedd_refresh_layout, "field 'aeddRefreshLayout'", SwipeRefreshLayout.class);
    target.tvBarValue = Utils.findRequiredViewAsType(source, R.id.item_expend_detail_tv_bar_value, "field 'tvBarValue'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.item_expend_detail_bar_chart, "field 'barChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    ExpendDataDetailActivity target = this.target;
    // A second call to unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.layoutTitleTvTitle = null;
    target.btnMonth = null;
    target.layoutHistoryListRoot = null;
    target.recyclerDetail = null;
    target.recyclerHisitoryList = null;
    target.aeddRefreshLayout = null;
    target.tvBarValue = null;
    target.barChart = null;

    // Detaching the listeners lets the views stop holding references to the activity through the
    // anonymous click listeners.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
    btnMonthView.setOnClickListener(null);
    btnMonthView = null;
  }
}

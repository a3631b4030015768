/*
 * Connects the views of FeaturedPrivateCoachLessonDetailActivity to its @BindView fields by
 * resource id, and routes clicks on the back and buy views to its onViewClicked. The constructor
 * does every lookup at once. unbind reverses the work by nulling every field and removing both
 * click listeners.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public class FeaturedPrivateCoachLessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as released, so a second unbind throws.
   */
  private FeaturedPrivateCoachLessonDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View layoutTitleBtnBackView;
  private View tvFeaturedCoachInfoBtnBuyView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   * The content view must already be set when this runs.
   */
  public FeaturedPrivateCoachLessonDetailActivity_ViewBinding(
    FeaturedPrivateCoachLessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeaturedPrivateCoachLessonDetailActivity_ViewBinding(
    final FeaturedPrivateCoachLessonDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field text is the description used in that error message.
    target.headerRefineCoachlessonDetailTvTags =
      Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_tags,
        "field 'headerRefineCoachlessonDetailTvTags'", TextView.class);
    target.headerRefineCoachlessonDetailTvTitle =
      Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_title,
        "field 'headerRefineCoachlessonDetailTvTitle'", TextView.class);
    target.headerRefineCoachlessonDetailTvData =
      Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_data,
        "field 'headerRefineCoachlessonDetailTvData'", TextView.class);
    target.arcldRefreshLayout =
      Utils.findRequiredViewAsType(source, R.id.arcld_refresh_layout, "field "
                                                                      + "'arcldRefreshLayout'", GzPullToRefresh.class);
    // The clickable views are looked up and cast in two steps, because the plain View is also
    // needed for the listener and for the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'"
                                                                      + " and method 'onViewClicked'");
    target.layoutTitleBtnBack =
      Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // The debouncing listener drops rapid repeat taps and forwards the remaining ones to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitleTvTitle =
      Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'",
        TextView.class);
    target.layoutTitleBtnRight =
      Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field " +
                                                                        "'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot =
      Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'",
        FrameLayout.class);
    target.arcldDetailCoachList =
      Utils.findRequiredViewAsType(source, R.id.arcld_detail_coach_list, "field "
                                                                         + "'arcldDetailCoachList'", RecyclerView.class);
    target.headerRefineCoachlessonDetailIvCover =
      Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_iv_cover, "field '"
                                                                                           + "headerRefineCoachlessonDetailIvCover'", ImageView.class);
    target.rlCoachTitleTag =
      Utils.findRequiredViewAsType(source, R.id.rl_coach_title_tag, "field 'rlCoachTitleTag'",
        RelativeLayout.class);
    target.tvFeaturedCoachInfo =
      Utils.findRequiredViewAsType(source, R.id.tv_featured_coach_info, "field 'tvFeaturedCoachInfo'",
        TextView.class);
    target.itemSimpleImageView0 =
      Utils.findRequiredViewAsType(source, R.id.item_simple_image_view_0, "field "
                                                                          + "'itemSimpleImageView0'", ImageView.class);
    target.rlFeatureCoachLessonInfo =
      Utils.findRequiredViewAsType(source, R.id.rl_feature_coach_lesson_info, "field "
                                                                              + "'rlFeatureCoachLessonInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_featured_coach_info_btn_buy, "field "
                                                                               + "'tvFeaturedCoachInfoBtnBuy' and method 'onViewClicked'");
    target.tvFeaturedCoachInfoBtnBuy =
      Utils.castView(view, R.id.tv_featured_coach_info_btn_buy, "field " +
                                                                "'tvFeaturedCoachInfoBtnBuy'", TextView.class);
    tvFeaturedCoachInfoBtnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeaturedPrivateCoachLessonDetailActivity target = this.target;
    // Reading into a local first lets the method clear the field early and still reach the
    // activity for the rest of the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerRefineCoachlessonDetailTvTags = null;
    target.headerRefineCoachlessonDetailTvTitle = null;
    target.headerRefineCoachlessonDetailTvData = null;
    target.arcldRefreshLayout = null;
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.arcldDetailCoachList = null;
    target.headerRefineCoachlessonDetailIvCover = null;
    target.rlCoachTitleTag = null;
    target.tvFeaturedCoachInfo = null;
    target.itemSimpleImageView0 = null;
    target.rlFeatureCoachLessonInfo = null;
    target.tvFeaturedCoachInfoBtnBuy = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the
    // released views no longer keep it reachable.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    tvFeaturedCoachInfoBtnBuyView.setOnClickListener(null);
    tvFeaturedCoachInfoBtnBuyView = null;
  }
}

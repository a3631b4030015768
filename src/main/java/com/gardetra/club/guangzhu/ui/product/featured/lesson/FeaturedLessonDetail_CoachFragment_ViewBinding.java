/*
 * Connects the coach detail fragment's fields to views found under a given root view and routes
 * clicks on five of those views to the fragment's onClick. The constructor looks up each view by
 * id, casts it to the field's type and stores it on the fragment. It also keeps the five clickable
 * views in this object so unbind can detach their listeners later. unbind clears the fragment's
 * view fields and then those listeners; a second call throws.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

public class FeaturedLessonDetail_CoachFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private FeaturedLessonDetail_CoachFragment target;

  /**
   * These are the views that received click listeners, kept so unbind can remove those listeners
   * after the fragment's own fields are cleared.
   */
  private View layoutTitleBtnBackView;
  private View layoutFmLdCoachHeaderIvAvatarView;
  private View layoutFmLdTuankeTvLocView;
  private View layoutFmLdTuankeBtnCommntMoreView;
  private View layoutFmLdTuankeBottomTvOrderTotalView;

  /**
   * source must contain every id looked up below, because findRequiredView throws when an id is
   * missing. The quoted strings name the field, and the method where there is one, in that error
   * message.
   */
  public FeaturedLessonDetail_CoachFragment_ViewBinding(FeaturedLessonDetail_CoachFragment target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the typed field and also kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the rest to doClick.
    // The fragment's single onClick receives clicks from all five views, with the clicked view as
    // its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    // The avatar is the second clickable view and is handled the same way as the back button.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar' and method 'onClick'");
    target.layoutFmLdCoachHeaderIvAvatar = Utils.castView(view, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar'", GzAvatarView.class);
    layoutFmLdCoachHeaderIvAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFmLdCoachHeaderAuthMark = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_auth_mark, "field 'layoutFmLdCoachHeaderAuthMark'", ImageView.class);
    target.layoutFmLdCoachHeaderTvName = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_tv_name, "field 'layoutFmLdCoachHeaderTvName'", TextView.class);
    target.layoutFmLdTuankeHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_rating_bar, "field 'layoutFmLdTuankeHeaderRatingBar'", RatingBar.class);
    target.layoutFmLdTuankeHeaderTvScore = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_score, "field 'layoutFmLdTuankeHeaderTvScore'", TextView.class);
    target.layoutFmLdTuankeHeaderTvFatty = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_fatty, "field 'layoutFmLdTuankeHeaderTvFatty'", TextView.class);
    // The location text is also clickable, so it follows the same find, cast, keep and listen
    // sequence.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc' and method 'onClick'");
    target.layoutFmLdTuankeTvLoc = Utils.castView(view, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc'", TextView.class);
    layoutFmLdTuankeTvLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gallery list and its container are bound separately, so the fragment can fill the list
    // and show or hide the container independently.
    target.layoutFmLdCoachGallery = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_gallery, "field 'layoutFmLdCoachGallery'", RecyclerView.class);
    target.layoutFmLdCoachGalleryRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_gallery_root, "field 'layoutFmLdCoachGalleryRoot'", LinearLayout.class);
    target.layoutFmLdCoachPersonal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_personal, "field 'layoutFmLdCoachPersonal'", TextView.class);
    target.layoutFmLdCoachHorour = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_horour, "field 'layoutFmLdCoachHorour'", TextView.class);
    target.layoutFmLdCoachExcel = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_excel, "field 'layoutFmLdCoachExcel'", TextView.class);
    // The more-comments button is the fourth clickable view.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore' and method 'onClick'");
    target.layoutFmLdTuankeBtnCommntMore = Utils.castView(view, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore'", TextView.class);
    layoutFmLdTuankeBtnCommntMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFmLdTuankeRcComment = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_rc_comment, "field 'layoutFmLdTuankeRcComment'", RecyclerView.class);
    target.layoutFmLdTuankeScrollView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_scroll_view, "field 'layoutFmLdTuankeScrollView'", NestedScrollView.class);
    // The order-total text is the fifth and last clickable view.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal' and method 'onClick'");
    target.layoutFmLdTuankeBottomTvOrderTotal = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
    layoutFmLdTuankeBottomTvOrderTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFmLdTuankeReviewsRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_reviews_root, "field 'layoutFmLdTuankeReviewsRoot'", LinearLayout.class);
    target.itemFmHomeNear2ndRclCoachTags = Utils.findRequiredViewAsType(source, R.id.item_fm_home_near2nd_rcl_coach_tags, "field 'itemFmHomeNear2ndRclCoachTags'", FlowTagLayout.class);
    target.rlCoachTitleTag = Utils.findRequiredViewAsType(source, R.id.rl_coach_title_tag, "field 'rlCoachTitleTag'", RelativeLayout.class);
    target.rvlFeaturedLessonList = Utils.findRequiredViewAsType(source, R.id.rvl_featured_lesson_list, "field 'rvlFeaturedLessonList'", RecyclerView.class);
    target.llLinerLayoutClassList = Utils.findRequiredViewAsType(source, R.id.ll_LinerLayout_class_list, "field 'llLinerLayoutClassList'", LinearLayout.class);
    target.tvFeaturedCoachRvlListText = Utils.findRequiredViewAsType(source, R.id.tv_featured_coach_rvl_list_text, "field 'tvFeaturedCoachRvlListText'", TextView.class);
    // This is the last lookup. If any earlier lookup throws, the fragment keeps only the fields
    // that were assigned before it.
    target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
  }

  /**
   * Must run no more than once per binding. The fragment's fields are cleared first, and the
   * stored views' listeners after that.
   */
  @Override
  public void unbind() {
    FeaturedLessonDetail_CoachFragment target = this.target;
    // target is copied to a local before the field is nulled, so the clearing below still reaches
    // the fragment while any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references to the views stops it from holding on to the old view
    // tree.
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.layoutFmLdCoachHeaderIvAvatar = null;
    target.layoutFmLdCoachHeaderAuthMark = null;
    target.layoutFmLdCoachHeaderTvName = null;
    target.layoutFmLdTuankeHeaderRatingBar = null;
    target.layoutFmLdTuankeHeaderTvScore = null;
    target.layoutFmLdTuankeHeaderTvFatty = null;
    target.layoutFmLdTuankeTvLoc = null;
    target.layoutFmLdCoachGallery = null;
    target.layoutFmLdCoachGalleryRoot = null;
    target.layoutFmLdCoachPersonal = null;
    target.layoutFmLdCoachHorour = null;
    target.layoutFmLdCoachExcel = null;
    target.layoutFmLdTuankeBtnCommntMore = null;
    target.layoutFmLdTuankeRcComment = null;
    target.layoutFmLdTuankeScrollView = null;
    target.layoutFmLdTuankeBottomTvOrderTotal = null;
    target.layoutFmLdTuankeReviewsRoot = null;
    target.itemFmHomeNear2ndRclCoachTags = null;
    target.rlCoachTitleTag = null;
    target.rvlFeaturedLessonList = null;
    target.llLinerLayoutClassList = null;
    target.tvFeaturedCoachRvlListText = null;
    target.layoutRootViewNetstate = null;

    // Each listener captured target, so detaching it removes the view's path back to the fragment.
    // These stored fields are non-null only after the constructor has run to completion.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutFmLdCoachHeaderIvAvatarView.setOnClickListener(null);
    layoutFmLdCoachHeaderIvAvatarView = null;
    layoutFmLdTuankeTvLocView.setOnClickListener(null);
    layoutFmLdTuankeTvLocView = null;
    layoutFmLdTuankeBtnCommntMoreView.setOnClickListener(null);
    layoutFmLdTuankeBtnCommntMoreView = null;
    layoutFmLdTuankeBottomTvOrderTotalView.setOnClickListener(null);
    layoutFmLdTuankeBottomTvOrderTotalView = null;
  }
}

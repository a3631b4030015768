/*
 * Binds the views of a coach lesson-detail fragment layout into fields of
 * LessonDetail_CoachFragment and wires four of them to its onClick method. The constructor looks
 * up each view by id in the given source view, casts it to the field's type and stores it on the
 * target. For the back button, avatar, more-comments button and order-total button, it also keeps
 * its own reference and installs a debouncing click listener that forwards to target.onClick.
 * unbind reverses this: it clears the target reference, nulls each bound field and detaches the
 * four listeners, and it can succeed only once.
 */
package com.gardetra.club.guangzhu.ui.home.coach_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

public class LessonDetail_CoachFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private LessonDetail_CoachFragment target;

  /**
   * Kept apart from the target's field because unbind nulls that field before it detaches the
   * listener from this view.
   */
  private View viewBack;

  /**
   * Same role as viewBack, for the avatar view.
   */
  private View viewAvatar;

  /**
   * Same role as viewBack, for the more-comments button.
   */
  private View viewCommentMore;

  /**
   * Same role as viewBack, for the order-total button.
   */
  private View viewOrderTotal;

  /**
   * Must run on the UI thread. Source must contain every listed id, because findRequiredView
   * throws an exception naming the field when a view is missing, so a layout that drops any of
   * these ids fails here.
   */
  @UiThread
  public LessonDetail_CoachFragment_ViewBinding(final LessonDetail_CoachFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message. The view is looked up once and then
    // cast, because the same instance is both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat taps. All four clickable views call the same
    // target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.layoutFmLdTuankeHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_iv_cover, "field 'layoutFmLdTuankeHeaderIvCover'", ImageView.class);
    // Cast to GzAvatarView, so the layout must declare that class at this id or castView throws.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar' and method 'onClick'");
    target.layoutFmLdCoachHeaderIvAvatar = Utils.castView(view, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar'", GzAvatarView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFmLdCoachHeaderAuthMark = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_auth_mark, "field 'layoutFmLdCoachHeaderAuthMark'", ImageView.class);
    target.layoutFmLdCoachHeaderTvName = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_tv_name, "field 'layoutFmLdCoachHeaderTvName'", TextView.class);
    target.layoutFmLdCoachHeaderTvPrice = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_tv_price, "field 'layoutFmLdCoachHeaderTvPrice'", TextView.class);
    target.layoutFmLdTuankeHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_rating_bar, "field 'layoutFmLdTuankeHeaderRatingBar'", RatingBar.class);
    target.layoutFmLdTuankeHeaderTvScore = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_score, "field 'layoutFmLdTuankeHeaderTvScore'", TextView.class);
    target.layoutFmLdTuankeHeaderTvFatty = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_fatty, "field 'layoutFmLdTuankeHeaderTvFatty'", TextView.class);
    target.layoutFmLdTuankeTvLoc = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc'", TextView.class);
    target.layoutFmLdCoachPersonal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_personal, "field 'layoutFmLdCoachPersonal'", TextView.class);
    target.layoutFmLdCoachHorour = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_horour, "field 'layoutFmLdCoachHorour'", TextView.class);
    target.layoutFmLdCoachExcel = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_excel, "field 'layoutFmLdCoachExcel'", TextView.class);
    // The more-comments button is bound as a TextView and clicks the same way as the back button.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore' and method 'onClick'");
    target.layoutFmLdTuankeBtnCommntMore = Utils.castView(view, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore'", TextView.class);
    viewCommentMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFmLdTuankeRcComment = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_rc_comment, "field 'layoutFmLdTuankeRcComment'", RecyclerView.class);
    target.layoutFmLdTuankeScrollView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_scroll_view, "field 'layoutFmLdTuankeScrollView'", NestedScrollView.class);
    // The order-total text also acts as a button through the shared onClick.
    view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal' and method 'onClick'");
    target.layoutFmLdTuankeBottomTvOrderTotal = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
    viewOrderTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFmLdTuankeReviewsRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_reviews_root, "field 'layoutFmLdTuankeReviewsRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetail_CoachFragment target = this.target;
    // The target is cleared before anything else, so calling unbind twice throws
    // IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment with no references to this view tree.
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.layoutFmLdTuankeHeaderIvCover = null;
    target.layoutFmLdCoachHeaderIvAvatar = null;
    target.layoutFmLdCoachHeaderAuthMark = null;
    target.layoutFmLdCoachHeaderTvName = null;
    target.layoutFmLdCoachHeaderTvPrice = null;
    target.layoutFmLdTuankeHeaderRatingBar = null;
    target.layoutFmLdTuankeHeaderTvScore = null;
    target.layoutFmLdTuankeHeaderTvFatty = null;
    target.layoutFmLdTuankeTvLoc = null;
    target.layoutFmLdCoachPersonal = null;
    target.layoutFmLdCoachHorour = null;
    target.layoutFmLdCoachExcel = null;
    target.layoutFmLdTuankeBtnCommntMore = null;
    target.layoutFmLdTuankeRcComment = null;
    target.layoutFmLdTuankeScrollView = null;
    target.layoutFmLdTuankeBottomTvOrderTotal = null;
    target.layoutFmLdTuankeReviewsRoot = null;

    // Listeners are removed only after the fields are cleared, which is why the binding kept its
    // own view references.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewCommentMore.setOnClickListener(null);
    viewCommentMore = null;
    viewOrderTotal.setOnClickListener(null);
    viewOrderTotal = null;
  }
}

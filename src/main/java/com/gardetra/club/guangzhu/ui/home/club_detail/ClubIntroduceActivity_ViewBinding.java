/*
 * Connects ClubIntroduceActivity's view fields and its onClick handler to views in the layout, and
 * undoes that in unbind. The constructor finds each required view by id, casts it to the field's
 * type and stores it on the target. The three clickable views are also kept in private fields, so
 * unbind can detach their listeners after the target's fields are cleared. Each listener is a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick, which switches on
 * its id.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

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
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;

public class ClubIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the bindings as already
   * cleared.
   */
  private ClubIntroduceActivity target;

  /**
   * This field and the two below keep the clickable views, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View layoutTitleBtnBackView;

  private View aciBtnClubLocView;

  private View aciBtnClubPhoneView;

  /**
   * Searches the window's decor view, so the activity's content layout must be set before this
   * runs.
   */
  public ClubIntroduceActivity_ViewBinding(ClubIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClubIntroduceActivity_ViewBinding(final ClubIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that carries this description when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after an earlier
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.layoutFmHomeBanner = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_banner, "field 'layoutFmHomeBanner'", Banner.class);
    target.layoutClubDetailHeadTvName = Utils.findRequiredViewAsType(source, R.id.layout_club_detail_head_tv_name, "field 'layoutClubDetailHeadTvName'", TextView.class);
    target.layoutClubDetailHeadTvState = Utils.findRequiredViewAsType(source, R.id.layout_club_detail_head_tv_state, "field 'layoutClubDetailHeadTvState'", TextView.class);
    target.layoutFmLdTuankeHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_rating_bar, "field 'layoutFmLdTuankeHeaderRatingBar'", RatingBar.class);
    target.layoutFmLdTuankeHeaderTvFatty = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_fatty, "field 'layoutFmLdTuankeHeaderTvFatty'", TextView.class);
    target.layoutFmLdTuankeScoreRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_score_root, "field 'layoutFmLdTuankeScoreRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.aci_btn_club_loc, "field 'aciBtnClubLoc' and method 'onClick'");
    target.aciBtnClubLoc = Utils.castView(view, R.id.aci_btn_club_loc, "field 'aciBtnClubLoc'", TextView.class);
    aciBtnClubLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aci_btn_club_phone, "field 'aciBtnClubPhone' and method 'onClick'");
    target.aciBtnClubPhone = Utils.castView(view, R.id.aci_btn_club_phone, "field 'aciBtnClubPhone'", ImageView.class);
    aciBtnClubPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.aciTvIntroduce = Utils.findRequiredViewAsType(source, R.id.aci_tv_introduce, "field 'aciTvIntroduce'", TextView.class);
    target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    target.layoutFmLdTuankeHeaderTvLeft = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_left, "field 'layoutFmLdTuankeHeaderTvLeft'", TextView.class);
    target.layoutClubDetailHeadMore = Utils.findRequiredViewAsType(source, R.id.layout_club_detail_head_more, "field 'layoutClubDetailHeadMore'", TextView.class);
  }

  /**
   * Meant to be called once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ClubIntroduceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are, so any later unbind call hits the check above.
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.layoutFmHomeBanner = null;
    target.layoutClubDetailHeadTvName = null;
    target.layoutClubDetailHeadTvState = null;
    target.layoutFmLdTuankeHeaderRatingBar = null;
    target.layoutFmLdTuankeHeaderTvFatty = null;
    target.layoutFmLdTuankeScoreRoot = null;
    target.aciBtnClubLoc = null;
    target.aciBtnClubPhone = null;
    target.aciTvIntroduce = null;
    target.layoutRootViewNetstate = null;
    target.layoutFmLdTuankeHeaderTvLeft = null;
    target.layoutClubDetailHeadMore = null;

    // Listeners are removed through the saved views, since the target's fields were already set to
    // null above.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    aciBtnClubLocView.setOnClickListener(null);
    aciBtnClubLocView = null;
    aciBtnClubPhoneView.setOnClickListener(null);
    aciBtnClubPhoneView = null;
  }
}

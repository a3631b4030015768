/*
 * Binds the views of MemberCardDeatil. The constructor looks up each view by id under the source
 * view, casts it and assigns it to the activity's field. For the four clickable ids it also keeps
 * the view and sets a DebouncingOnClickListener that forwards the click to onViewClicked. unbind
 * nulls the fields and removes those listeners; a second unbind throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.product.huiji;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.DrawLineTextView;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class MemberCardDeatil_ViewBinding implements Unbinder {
  private MemberCardDeatil target;

  /**
   * These four hold the clickable views so that unbind can detach their listeners.
   */
  private View view2131363932;

  private View view2131362147;

  private View view2131362148;

  private View view2131362143;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public MemberCardDeatil_ViewBinding(MemberCardDeatil target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCardDeatil_ViewBinding(final MemberCardDeatil target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field and method from this text
    // in the error.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view2131363932 = view;
    // The debouncing listener drops repeated taps that come too quickly, then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.amcdHeadIvCover = Utils.findRequiredViewAsType(source, R.id.amcd_head_iv_cover, "field 'amcdHeadIvCover'", CornerImageView.class);
    target.amcdHeadTvCardName = Utils.findRequiredViewAsType(source, R.id.amcd_head_tv_card_name, "field 'amcdHeadTvCardName'", TextView.class);
    target.amcdHeadTvLocate = Utils.findRequiredViewAsType(source, R.id.amcd_head_tv_locate, "field 'amcdHeadTvLocate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amcd_radio_btn_intro, "field 'amcdRadioBtnIntro' and method 'onViewClicked'");
    target.amcdRadioBtnIntro = Utils.castView(view, R.id.amcd_radio_btn_intro, "field 'amcdRadioBtnIntro'", RadioButton.class);
    view2131362147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amcd_radio_btn_rights, "field 'amcdRadioBtnRights' and method 'onViewClicked'");
    target.amcdRadioBtnRights = Utils.castView(view, R.id.amcd_radio_btn_rights, "field 'amcdRadioBtnRights'", RadioButton.class);
    view2131362148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amcdTvContent = Utils.findRequiredViewAsType(source, R.id.amcd_tv_content, "field 'amcdTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amcd_bottom_btn_buynow, "field 'amcdBottomBtnBuynow' and method 'onViewClicked'");
    target.amcdBottomBtnBuynow = Utils.castView(view, R.id.amcd_bottom_btn_buynow, "field 'amcdBottomBtnBuynow'", TextView.class);
    view2131362143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMemberCardDetailCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_card_detail_costPrice, "field 'tvMemberCardDetailCostPrice'", DrawLineTextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and then cleared, so a second unbind hits the null check and
    // throws.
    MemberCardDeatil target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.amcdHeadIvCover = null;
    target.amcdHeadTvCardName = null;
    target.amcdHeadTvLocate = null;
    target.amcdRadioBtnIntro = null;
    target.amcdRadioBtnRights = null;
    target.amcdTvContent = null;
    target.amcdBottomBtnBuynow = null;
    target.tvMemberCardDetailCostPrice = null;

    // Removing the listeners drops their references to the activity.
    view2131363932.setOnClickListener(null);
    view2131363932 = null;
    view2131362147.setOnClickListener(null);
    view2131362147 = null;
    view2131362148.setOnClickListener(null);
    view2131362148 = null;
    view2131362143.setOnClickListener(null);
    view2131362143 = null;
  }
}

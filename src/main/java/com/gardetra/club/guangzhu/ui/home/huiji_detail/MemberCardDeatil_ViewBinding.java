/*
 * Binds MemberCardDeatil's title bar, header, tab buttons, content text and buy button from the
 * source view into its fields. Clicks on the back button, both tab buttons and the buy button go
 * to onViewClicked, which switches on the view id. The four clickable views are also kept here so
 * that unbind can detach their listeners after it has nulled the activity's fields. unbind clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.home.huiji_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class MemberCardDeatil_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind nulls this reference.
   */
  private MemberCardDeatil target;

  /**
   * A separate reference is needed because unbind nulls target.layoutTitleBtnBack before removing
   * this listener. The three fields below serve the same purpose for the other clickable views.
   */
  private View viewBack;

  private View viewIntro;

  private View viewRights;

  private View viewBuyNow;

  /**
   * Every id must exist in source. A missing view, or one of the wrong class, throws during
   * binding with the quoted field name in the message.
   */
  @UiThread
  public MemberCardDeatil_ViewBinding(final MemberCardDeatil target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    // The header cover must be a CornerImageView in the layout for the cast to succeed.
    target.amcdHeadIvCover = Utils.findRequiredViewAsType(source, R.id.amcd_head_iv_cover, "field 'amcdHeadIvCover'", CornerImageView.class);
    target.amcdHeadTvCardName = Utils.findRequiredViewAsType(source, R.id.amcd_head_tv_card_name, "field 'amcdHeadTvCardName'", TextView.class);
    target.amcdHeadTvLocate = Utils.findRequiredViewAsType(source, R.id.amcd_head_tv_locate, "field 'amcdHeadTvLocate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amcd_radio_btn_intro, "field 'amcdRadioBtnIntro' and method 'onViewClicked'");
    target.amcdRadioBtnIntro = Utils.castView(view, R.id.amcd_radio_btn_intro, "field 'amcdRadioBtnIntro'", RadioButton.class);
    viewIntro = view;
    // The tab radio buttons get click listeners rather than checked-change listeners, so the
    // activity reacts only to taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amcd_radio_btn_rights, "field 'amcdRadioBtnRights' and method 'onViewClicked'");
    target.amcdRadioBtnRights = Utils.castView(view, R.id.amcd_radio_btn_rights, "field 'amcdRadioBtnRights'", RadioButton.class);
    viewRights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amcdTvContent = Utils.findRequiredViewAsType(source, R.id.amcd_tv_content, "field 'amcdTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amcd_bottom_btn_buynow, "field 'amcdBottomBtnBuynow' and method 'onViewClicked'");
    // Bound as a TextView. The activity decides when it is enabled.
    target.amcdBottomBtnBuynow = Utils.castView(view, R.id.amcd_bottom_btn_buynow, "field 'amcdBottomBtnBuynow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardDeatil target = this.target;
    // A second unbind throws here instead of touching views that were already released.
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

    // Removing the listeners means these views no longer call back into the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewRights.setOnClickListener(null);
    viewRights = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
  }
}

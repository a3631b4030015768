/*
 * Connects UserProfileCompleteActivity to its layout by finding each required view by id, casting
 * it to the field's type and assigning it to the activity. For the six clickable views it also
 * stores the view and attaches a DebouncingOnClickListener that forwards to the activity's
 * onClick. unbind reverses this: it clears the activity fields and detaches those listeners.
 * Construction must come before unbind, because unbind relies on the stored views and can run only
 * once.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.CircleImageView;

public class UserProfileCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the binding as cleared.
   */
  private UserProfileCompleteActivity target;

  /**
   * Each stored View below is kept only so that unbind can remove the click listener attached to
   * it.
   */
  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  private View aupcBtnChangeHeadcoverView;

  private View aupcEtBodyHeightView;

  private View aupcEtBodyWeightView;

  private View aupcBtnSubmitView;

  public UserProfileCompleteActivity_ViewBinding(UserProfileCompleteActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileCompleteActivity_ViewBinding(final UserProfileCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the description passed here names both the
    // field and onClick for that failure message.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to target.onClick,
    // which switches on the view id. The same pattern repeats for every clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step, and no extra reference to them
    // is kept.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aupcIvHeadCover = Utils.findRequiredViewAsType(source, R.id.aupc_iv_head_cover, "field 'aupcIvHeadCover'", CircleImageView.class);
    target.aupcLayoutStrokeChange = Utils.findRequiredViewAsType(source, R.id.aupc_layout_stroke_change, "field 'aupcLayoutStrokeChange'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.aupc_btn_change_headcover, "field 'aupcBtnChangeHeadcover' and method 'onClick'");
    target.aupcBtnChangeHeadcover = Utils.castView(view, R.id.aupc_btn_change_headcover, "field 'aupcBtnChangeHeadcover'", LinearLayout.class);
    aupcBtnChangeHeadcoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aupcRbBtnMale = Utils.findRequiredViewAsType(source, R.id.aupc_rb_btn_male, "field 'aupcRbBtnMale'", RadioButton.class);
    target.aupcRbBtnFemale = Utils.findRequiredViewAsType(source, R.id.aupc_rb_btn_female, "field 'aupcRbBtnFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.aupc_et_body_height, "field 'aupcEtBodyHeight' and method 'onClick'");
    target.aupcEtBodyHeight = Utils.castView(view, R.id.aupc_et_body_height, "field 'aupcEtBodyHeight'", TextView.class);
    aupcEtBodyHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aupc_et_body_weight, "field 'aupcEtBodyWeight' and method 'onClick'");
    target.aupcEtBodyWeight = Utils.castView(view, R.id.aupc_et_body_weight, "field 'aupcEtBodyWeight'", TextView.class);
    aupcEtBodyWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aupc_btn_submit, "field 'aupcBtnSubmit' and method 'onClick'");
    target.aupcBtnSubmit = Utils.castView(view, R.id.aupc_btn_submit, "field 'aupcBtnSubmit'", TextView.class);
    aupcBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aupcIvHeadDefCover = Utils.findRequiredViewAsType(source, R.id.aupc_iv_head_def_cover, "field 'aupcIvHeadDefCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserProfileCompleteActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.aupcIvHeadCover = null;
    target.aupcLayoutStrokeChange = null;
    target.aupcBtnChangeHeadcover = null;
    target.aupcRbBtnMale = null;
    target.aupcRbBtnFemale = null;
    target.aupcEtBodyHeight = null;
    target.aupcEtBodyWeight = null;
    target.aupcBtnSubmit = null;
    target.aupcIvHeadDefCover = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
    aupcBtnChangeHeadcoverView.setOnClickListener(null);
    aupcBtnChangeHeadcoverView = null;
    aupcEtBodyHeightView.setOnClickListener(null);
    aupcEtBodyHeightView = null;
    aupcEtBodyWeightView.setOnClickListener(null);
    aupcEtBodyWeightView = null;
    aupcBtnSubmitView.setOnClickListener(null);
    aupcBtnSubmitView = null;
  }
}

/*
 * Connects GzShareActivity's fields to views found by id under a root view, and routes clicks on
 * the back and right title buttons to onViewClicked. Each lookup fails if the id is missing or the
 * view has the wrong type, and the quoted description names the field and method for that error.
 * The two clickable views are also kept here, so that unbind can remove their listeners. unbind
 * clears every field and listener, and it may be called only once.
 */
package com.gardetra.club.guangzhu.ui.data;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzShareLayout;

public class GzShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private GzShareActivity target;

  /**
   * Kept only so that unbind can detach this button's click listener.
   */
  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public GzShareActivity_ViewBinding(GzShareActivity target) {
    // Without an explicit root, the search starts from the window's decor view, so it covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public GzShareActivity_ViewBinding(final GzShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, and it forwards
    // the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right button is bound as a TextView, matching the field's type and the compound drawable
    // that init sets on it.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only receive field assignments, with no listeners; the activity's own
    // code does not read agsTvData, agsAvatar or agsTvUserName.
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.agsTvData = Utils.findRequiredViewAsType(source, R.id.ags_tv_data, "field 'agsTvData'", TextView.class);
    target.agsAvatar = Utils.findRequiredViewAsType(source, R.id.ags_avatar, "field 'agsAvatar'", GzAvatarView.class);
    target.agsTvUserName = Utils.findRequiredViewAsType(source, R.id.ags_tv_user_name, "field 'agsTvUserName'", TextView.class);
    target.agsLayoutShare = Utils.findRequiredViewAsType(source, R.id.ags_layout_share, "field 'agsLayoutShare'", GzShareLayout.class);
    target.agsRoot = Utils.findRequiredViewAsType(source, R.id.ags_root, "field 'agsRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GzShareActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.agsTvData = null;
    target.agsAvatar = null;
    target.agsTvUserName = null;
    target.agsLayoutShare = null;
    target.agsRoot = null;

    // Removing the listeners stops the button views from keeping a reference back to the activity.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}

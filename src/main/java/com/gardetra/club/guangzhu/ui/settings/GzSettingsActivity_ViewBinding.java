/*
 * Binds GzSettingsActivity's title-bar views and list to their layout ids, taking them from the
 * window's decor view when no source view is given. The back button's click goes through a
 * DebouncingOnClickListener to the activity's onClick(). unbind clears each field and the
 * listener, and may run only once.
 */
package com.gardetra.club.guangzhu.ui.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzSettingsActivity_ViewBinding implements Unbinder {
  private GzSettingsActivity target;

  private View layoutTitleBtnBackView;

  public GzSettingsActivity_ViewBinding(GzSettingsActivity target) {
    // The decor view is the root of the activity's whole window, so the content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GzSettingsActivity_ViewBinding(final GzSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the target's field is cleared.
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.agsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recycler_view, "field 'agsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GzSettingsActivity target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.agsRecyclerView = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}

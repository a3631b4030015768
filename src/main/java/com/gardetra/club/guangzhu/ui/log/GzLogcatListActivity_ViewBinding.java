/*
 * Connects GzLogcatListActivity to its layout. The constructor finds and casts each view by id
 * into the activity's fields, then attaches click listeners to the back and right title buttons,
 * both of which call onViewClicked with the tapped view. unbind clears those fields and listeners
 * and may run only once.
 */
package com.gardetra.club.guangzhu.ui.log;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzLogcatListActivity_ViewBinding implements Unbinder {
  private GzLogcatListActivity target;

  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public GzLogcatListActivity_ViewBinding(GzLogcatListActivity target) {
    // Searches from the window's decor view, which holds the layout once the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public GzLogcatListActivity_ViewBinding(final GzLogcatListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets the single onViewClicked tell the back button from the
        // right button by id.
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    // Each button view is kept in its own field because unbind needs it after the activity's
    // fields are nulled.
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.agllRecyclerView = Utils.findRequiredViewAsType(source, R.id.agll_recycler_view, "field 'agllRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GzLogcatListActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.agllRecyclerView = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // button would otherwise keep holding.
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}

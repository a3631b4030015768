/*
 * Binds the views of an FmLevelDetail to its fields from a given root view, and clears them again.
 * The constructor looks up each view by its id and casts it to the field's type. The role button
 * also gets a debouncing click listener that calls the target's onClick. unbind may run only once
 * after construction: it nulls every bound field, then detaches the button's listener, and a
 * second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.fragment.club.level;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.ProcessHorView;

public class FmLevelDetail_ViewBinding implements Unbinder {
  private FmLevelDetail target;

  /**
   * Keeps the role button so that unbind can remove its click listener; it is assigned only in the
   * constructor.
   */
  private View view7f0a0783;

  public FmLevelDetail_ViewBinding(final FmLevelDetail target, View source) {
    this.target = target;

    View view;
    target.layoutFmLevelDetailIvBadge = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_iv_badge, "field 'layoutFmLevelDetailIvBadge'", ImageView.class);
    target.layoutFmLevelDetailTvBadgeTxt = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_tv_badge_txt, "field 'layoutFmLevelDetailTvBadgeTxt'", TextView.class);
    target.layoutFmLevelDetailTvLevelTip = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_tv_level_tip, "field 'layoutFmLevelDetailTvLevelTip'", TextView.class);
    // The role button is first fetched as a plain View because it is needed twice: as the cast
    // field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.layout_fm_level_detail_btn_role, "field 'layoutFmLevelDetailBtnRole' and method 'onClick'");
    target.layoutFmLevelDetailBtnRole = Utils.castView(view, R.id.layout_fm_level_detail_btn_role, "field 'layoutFmLevelDetailBtnRole'", TextView.class);
    view7f0a0783 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a quick double tap does not call target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.layoutFmLevelDetailTvListTitle = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_tv_list_title, "field 'layoutFmLevelDetailTvListTitle'", TextView.class);
    target.layoutFmLevelDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_recycler_view, "field 'layoutFmLevelDetailRecyclerView'", RecyclerView.class);
    target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    target.layoutFmLevelDetailHorProcess = Utils.findRequiredViewAsType(source, R.id.layout_fm_level_detail_hor_process, "field 'layoutFmLevelDetailHorProcess'", ProcessHorView.class);
  }

  @Override
  public void unbind() {
    FmLevelDetail target = this.target;
    // Clearing this.target before anything else makes a second unbind fail at once instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFmLevelDetailIvBadge = null;
    target.layoutFmLevelDetailTvBadgeTxt = null;
    target.layoutFmLevelDetailTvLevelTip = null;
    target.layoutFmLevelDetailBtnRole = null;
    target.layoutFmLevelDetailTvListTitle = null;
    target.layoutFmLevelDetailRecyclerView = null;
    target.layoutRootViewNetstate = null;
    target.layoutFmLevelDetailHorProcess = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps the target reachable.
    view7f0a0783.setOnClickListener(null);
    view7f0a0783 = null;
  }
}

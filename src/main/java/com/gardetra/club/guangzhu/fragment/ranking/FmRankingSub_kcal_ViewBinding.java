/*
 * ButterKnife binding for FmRankingSub_kcal: the constructor looks up each header and list view in
 * the inflated root and stores it in the matching fragment field. unbind clears the same fields so
 * the fragment keeps no view references.
 */
package com.gardetra.club.guangzhu.fragment.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmRankingSub_kcal_ViewBinding implements Unbinder {
  private FmRankingSub_kcal target;

  /**
   * Runs once per bind, with the root view that initFm passes to ButterKnife.bind.
   */
  public FmRankingSub_kcal_ViewBinding(FmRankingSub_kcal target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, and names the field in the message.
    target.layoutFmRankingSubRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ranking_sub_recycler_view, "field 'layoutFmRankingSubRecyclerView'", GzRefreshLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_avatar, "field 'avatar'", GzAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_name, "field 'tvName'", TextView.class);
    target.tvWholeData = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_whole_data, "field 'tvWholeData'", TextView.class);
    target.tvWholeType = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_whole_type, "field 'tvWholeType'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_data, "field 'tvData'", TextView.class);
    target.tvDataType = Utils.findRequiredViewAsType(source, R.id.header_ranking_sub_tv_data_type, "field 'tvDataType'", TextView.class);
  }

  @Override
  public void unbind() {
    FmRankingSub_kcal target = this.target;
    // A second unbind call throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFmRankingSubRecyclerView = null;
    target.avatar = null;
    target.tvName = null;
    target.tvWholeData = null;
    target.tvWholeType = null;
    target.tvData = null;
    target.tvDataType = null;
  }
}

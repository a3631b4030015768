/*
 * Connects MomentPublishSearchLocActivity's three @BindView fields to its layout and sends
 * cancel-button clicks to onViewClicked. unbind clears both and may run only once.
 */
package com.gardetra.club.guangzhu.ui.moments.loc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentPublishSearchLocActivity_ViewBinding implements Unbinder {
  private MomentPublishSearchLocActivity target;

  private View ampslSearchTitleBtnCancelView;

  public MomentPublishSearchLocActivity_ViewBinding(MomentPublishSearchLocActivity target) {
    // Binding from the window's decor view searches the whole activity layout for each id.
    this(target, target.getWindow().getDecorView());
  }

  public MomentPublishSearchLocActivity_ViewBinding(final MomentPublishSearchLocActivity target,
      View source) {
    this.target = target;

    View view;
    // Each find call throws if the id is missing or the view has a different type, so layout
    // mismatches show up during ButterKnife.bind.
    target.ampslSearchTitleEtContent = Utils.findRequiredViewAsType(source, R.id.ampsl_search_title_et_content, "field 'ampslSearchTitleEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ampsl_search_title_btn_cancel, "field 'ampslSearchTitleBtnCancel' and method 'onViewClicked'");
    target.ampslSearchTitleBtnCancel = Utils.castView(view, R.id.ampsl_search_title_btn_cancel, "field 'ampslSearchTitleBtnCancel'", TextView.class);
    // The cancel view is held here so unbind can still detach its listener after the target's
    // field has been nulled.
    ampslSearchTitleBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ampslFuzzyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ampsl_fuzzy_refresh_layout, "field 'ampslFuzzyRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MomentPublishSearchLocActivity target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ampslSearchTitleEtContent = null;
    target.ampslSearchTitleBtnCancel = null;
    target.ampslFuzzyRefreshLayout = null;

    ampslSearchTitleBtnCancelView.setOnClickListener(null);
    ampslSearchTitleBtnCancelView = null;
  }
}

/*
 * Binds BandBindActivity's annotated fields and its click method to views in its layout. The
 * constructor finds each view by id under the given root, which is the window's decor view by
 * default, and casts it to the field's type. It also wires the back and search buttons to
 * onViewClicked through debouncing listeners. findRequiredView throws an exception naming the
 * field when an id is not in the layout, and unbind later nulls the fields and detaches both
 * listeners.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;

public class BandBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private BandBindActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View layoutTitleBtnBackView;

  private View admBtnSearchDeviceView;

  public BandBindActivity_ViewBinding(BandBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BandBindActivity_ViewBinding(final BandBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, so a
    // quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.abbLoadIv = Utils.findRequiredViewAsType(source, R.id.abb_load_iv, "field 'abbLoadIv'", AVLoadingIndicatorView.class);
    target.abbIvScanCover = Utils.findRequiredViewAsType(source, R.id.abb_iv_scan_cover, "field 'abbIvScanCover'", ImageView.class);
    target.abbBtnScanDevice = Utils.findRequiredViewAsType(source, R.id.abb_tv_scan_device, "field 'abbBtnScanDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adm_btn_search_device, "field 'admBtnSearchDevice' and method 'onViewClicked'");
    target.admBtnSearchDevice = Utils.castView(view, R.id.adm_btn_search_device, "field 'admBtnSearchDevice'", LinearLayout.class);
    admBtnSearchDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.abbScanDeviceList = Utils.findRequiredViewAsType(source, R.id.abb_scan_device_list, "field 'abbScanDeviceList'", RecyclerView.class);
    target.abbBtnUnbind = Utils.findRequiredViewAsType(source, R.id.abb_btn_unbind, "field 'abbBtnUnbind'", TextView.class);
  }

  @Override
  public void unbind() {
    BandBindActivity target = this.target;
    // A second call to unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.abbLoadIv = null;
    target.abbIvScanCover = null;
    target.abbBtnScanDevice = null;
    target.admBtnSearchDevice = null;
    target.abbScanDeviceList = null;
    target.abbBtnUnbind = null;

    // Detaching the listeners drops their hold on the activity, which the anonymous listener
    // classes keep through the captured final target.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    admBtnSearchDeviceView.setOnClickListener(null);
    admBtnSearchDeviceView = null;
  }
}

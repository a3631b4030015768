/*
 * Shows a fixed screen with only a title bar reading 运动商城 and a working back button and no web
 * content. layoutResId names the layout, and init binds the views and sets up the title bar.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

/**
 * 空白网页Activity
 */
public class ECommerceNullActivity extends BaseActivityWrapper {
  @BindView(R.id.ihb_layout_title_btn_back)
  ImageView layoutTitleBtnBack;
  @BindView(R.id.ihb_layout_title_tv_title)
  TextView layoutTitleTvTitle;
  @BindView(R.id.ihb_layout_title_btn_right)
  TextView layoutTitleBtnRight;
  @BindView(R.id.ihb_layout_title_root)
  FrameLayout layoutTitleRoot;

  @Override
  public int layoutResId() {
    return R.layout.activity_e_commerce_null;
  }

  @Override
  public void init() {
    // Binding looks the views up in the layout named by layoutResId, so it needs that content view
    // to be set before init runs.
    ButterKnife.bind(this);
    GzSlidr.init(this);
    // Applies the status bar style with the title bar root as the view to lay out under it and
    // dark status bar text.
    StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(this, layoutTitleRoot, false);
    layoutTitleTvTitle.setText("运动商城");
    layoutTitleBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
}

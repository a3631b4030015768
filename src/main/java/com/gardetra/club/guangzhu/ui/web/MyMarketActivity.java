/*
 * Placeholder "my products" screen, marked deprecated, that shows only a title bar and an
 * empty-state view. It gives its layout through layoutResId and sets up views in init, binding
 * them first because every later step uses the bound fields. The back button, wired through
 * @OnClick, finishes the activity.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * desc: 我的产品
 */
@Deprecated
public class MyMarketActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    private static final String TAG = "MyMarketActivity";

    @Override
    public int layoutResId() {
        return R.layout.activity_my_market;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // Title comes from a string resource rather than from any Intent extra.
        layoutTitleTvTitle.setText(resString(R.string.self_my_market));

        // Adds a generated empty-state view with the failure placeholder image and a fixed "coming
        // soon" text into the net-state container.
        layoutRootViewNetstate.addView(ViewUtils.INSTANCE.addListEmptyView(this, R.mipmap.icon_place_holder_failed, "敬请期待!"));
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}

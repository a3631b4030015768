/*
 * Shows a screen with a title header and a tip text view. init binds the views, styles the status
 * bar, paints the header white and takes its title from the redeem verify rule string. The back
 * button finishes the activity.
 */
package com.gardetra.club.guangzhu.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

/**
 * 显示兑现校验规则
 */

public class ShowTipActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ast_tv_tip)
    TextView astTvTip;

    @Override
    public int layoutResId() {
        return R.layout.activity_show_tip;
    }

    @Override
    public void init() {
        // Binding must come first, because the header fields used below are filled here.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarStyle(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.self_redeem_verify_rule));
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        finish();
    }
}

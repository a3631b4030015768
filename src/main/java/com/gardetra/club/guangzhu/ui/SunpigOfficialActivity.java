/*
 * Shows a page about an official account with a transparent title bar, a back button that closes
 * the page and an image that copies a fixed account name to the clipboard. Its views are bound in
 * init(), which BaseActivityWrapper calls after the layout is set, and clicks reach onViewClicked
 * through the bindings.
 */
package com.gardetra.club.guangzhu.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

/**
 * Description: 关于微信公众号--描述文段 activity
 */

public class SunpigOfficialActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ll_sunpig_official_text1)
    LinearLayout llSunpigOfficialText1;
    @BindView(R.id.iv_click_copy)
    ImageView ivClickCopy;

    @Override
    public int layoutResId() {
        return R.layout.activity_sunpig_official;
    }

    @Override
    public void init() {
        // Binding comes first because every line below uses the bound fields.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
        // The title bar gets a clear background, a white back icon and an empty title, so only the
        // page behind it shows.
        layoutTitleRoot.setBackgroundColor(Color.TRANSPARENT);
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white_return);
        layoutTitleTvTitle.setText("");
    }

    @OnClick({R.id.layout_title_btn_back, R.id.iv_click_copy})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id falls through doing
        // nothing.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                // 返回
                finish();
                break;
            case R.id.iv_click_copy:
                // The user is told to paste the name into a search, and the text is then written
                // to the system clipboard.
                GzToastTool.instance(this).show("“公众号已复制请去微信搜索中粘贴”");
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //用于保存设备上的系统的剪贴板
                cmb.setText("example_account");
                break;
        }
    }

    public void setsdf() {}
}

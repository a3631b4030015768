/*
 * Chat list screen that only sets up a white title bar titled "聊天" and finishes on back. On
 * opening it writes false to a stored boolean flag, which marks the private-chat list as read. The
 * right title button is bound but given no click handling.
 */
package com.gardetra.club.guangzhu.ui.moments.im;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

// 会话界面
public class GzSubConversationActivity extends BaseActivityWrapper {
    // 标题
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    // -------------------------------------------------

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_sub_conversation;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("聊天");

        // 标记私聊列表为已读
        GzSpUtil.instance().putBoolean("sunpig_sp_moment_msg_show", false);
    }

    /**
     * Only the back button has a click route; the right title button is left without one.
     */
    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        back();
    }

    void back() {
        finish();
    }

    /**
     * Back is consumed to finish the screen; other keys return false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return false;
    }
}

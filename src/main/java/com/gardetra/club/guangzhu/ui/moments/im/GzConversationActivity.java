/*
 * Private-chat screen: it reads the chat partner and title from the launching Intent's data URI,
 * checks the pair's relationship on the server, and offers blocking from the title bar. init binds
 * and styles the title bar, then runs initTitle before checkRelation, because checkRelation reads
 * the targetId that initTitle fills. A missing partner or a nonzero relation status shows a
 * non-cancelable dialog whose button closes the screen. The right button opens a one-item bottom
 * sheet; after confirmation, block posts the request and finishes on a zero status. Both the title
 * back button and the hardware back key finish the activity.
 */
package com.gardetra.club.guangzhu.ui.moments.im;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

// 私聊
public class GzConversationActivity extends BaseActivityWrapper {
    private static final String TAG = "GzConversationActivity";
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
    // 通讯受阻
    private boolean isDisconnct = false;
    // 目标id
    private String targetId;

    /**
     * Attached once in init and reused for both the missing-partner dialog and the
     * relation-failure dialog; the block confirmation attaches its own dialog instead.
     */
    private GzNorDialog norDialog;
    private GzConversationModel model;

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_conversation;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set from
        // the drawable's minimum size first.
        Drawable rightDrable = ContextCompat.getDrawable(this, R.mipmap.icon_moments_list_more);
        if (rightDrable != null) {
            rightDrable.setBounds(0, 0, rightDrable.getMinimumWidth(), rightDrable.getMinimumHeight());
            layoutTitleBtnRight.setCompoundDrawables(null, null, rightDrable, null);
        }
        // Adds 15dp, converted to pixels, of right padding so the icon sits off the screen edge.
        layoutTitleBtnRight.setPadding(0, 0, ViewUtils.INSTANCE.dp2px(getResources(), 15), 0);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        norDialog = GzNorDialog.attach(this);
        model = new GzConversationModel();

        // initTitle must run first: it sets targetId, which checkRelation tests and sends.
        initTitle();
        // 用户的关系
        checkRelation();
    }

    private void checkRelation() {
        // Covers null as well as empty: targetId stays null when the Intent has no data URI, and
        // becomes "" when the URI lacks the targetId parameter.
        if (TextUtils.isEmpty(targetId)) {
            norDialog.msg("私聊对象用户异常!")
                    .cancelable(false)
                    .btnOk("知道了", (dialog, v) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .play();
            return;
        }
        model.checkRelation(targetId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                if (!isDataAvailable())
                    return;

                // Status 0 is success and leaves the screen open; any other status shows the
                // server's msg, and its button closes the chat.
                BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (respose.status != 0)
                    norDialog.msg(respose.msg)
                            .cancelable(false)
                            .btnOk("知道了", (dialog, v) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .play();
            }
        });

        // Sent right after the relation request without waiting for its answer; the model only
        // logs what it receives.
        model.findUserById(targetId);
    }

    private void initTitle() {
        // 初始化标题
        final Intent intent = getIntent();
        final Uri data = intent.getData();
        // The default applies only when there is no data URI; a URI without a title parameter
        // yields an empty title instead.
        String title = "私聊";
        if (data != null) {
            title = data.getQueryParameter("title");
            if (title == null)
                title = "";
            String disconctStr = data.getQueryParameter("disconnct");
            targetId = data.getQueryParameter("targetId");
            if (targetId == null)
                targetId = "";
            // True only when the disconnct parameter is exactly "0"; absent, empty or any other
            // value gives false.
            isDisconnct = !TextUtils.isEmpty(disconctStr) && disconctStr.equals("0") ? true : false;
        }
        layoutTitleTvTitle.setText(title);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                back();
                break;
            case R.id.layout_title_btn_right:
                // Hides the soft keyboard first, so the bottom sheet is not shown on top of it.
                if (SysUtils.isKeyboardShowing(this))
                    SysUtils.hideKeyboard(this, layoutTitleBtnRight);
                GzDialogBottomSheet.attach(this)
                        .data("拉黑")
                        .listener(pos -> {
                            // Position 0 is the only entry, the block item.
                            if (pos == 0) {
                                final SpannableString string = new SpannableString("您确认要拉黑此会员？\n（拉黑后此会员将无法在与您互动）");
                                // Indices 10 to 27 start at the newline and run to the end of the
                                // 27-character text, so the whole parenthetical note is greyed and
                                // set at 12sp while the question keeps the default style; editing
                                // the text means recomputing these offsets.
                                string.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_502)), 10, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                string.setSpan(new AbsoluteSizeSpan(ViewUtils.INSTANCE.sp2px(getResources(), 12)), 10, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                GzNorDialog.attach(this)
                                        .msg(string)
                                        .btnCancel("取消", null)
                                        .btnOk("确定", (dialog, v) -> {
                                            dialog.dismiss();
                                            block();
                                        })
                                        .play();
                            }
                        })
                        .play();
                break;
        }
    }

    void back() {
        finish();
    }

    /**
     * Back is consumed and finishes the screen; every other key returns false without calling
     * super, so it is reported as unhandled.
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

    /**
     * Posts a blacklist entry pairing the chat partner with the current user; a zero status
     * finishes the screen, and otherwise the server message is toasted and the chat stays open.
     */
    private void block() {
        GzOkgo.instance().tips("[圈子] 添加黑名单")
                .tag(TAG)
                .params("bl_memberId", targetId)
                .params("userId", GzSpUtil.instance().userId())
                .params("bl_status", "020")
                .post(GzConfig.instance().MOMENTS_BLOCK_ADD, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (!isDataAvailable())
                            return;
                        final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                        if (respose.status != 0) {
                            GzToastTool.instance(GzConversationActivity.this)
                                    .show(respose.msg);
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}

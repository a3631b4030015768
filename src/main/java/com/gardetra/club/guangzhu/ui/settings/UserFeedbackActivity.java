/*
 * Collects a feedback title and optional content and posts them with the stored user id. Two text
 * watchers update the character counters under the fields as the user types. Leaving through the
 * title-bar back button or the hardware back key first asks for confirmation when either field has
 * text. A successful submit clears both fields and shows a notice whose OK button closes the
 * screen. Failures show a toast, and a loading dialog covers the whole request.
 */
package com.gardetra.club.guangzhu.ui.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Locale;

/**
 * @desc 意见反馈
 */
public class UserFeedbackActivity extends BaseActivityWrapper {
    private static final String TAG = "UserFeedbackActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;


    @BindView(R.id.auf_et_title)
    EditText aufEtTitle;
    @BindView(R.id.auf_tv_title_count)
    TextView aufTvTitleCount;
    @BindView(R.id.auf_et_con)
    EditText aufEtCon;
    @BindView(R.id.auf_tv_con_count)
    TextView aufTvConCount;

    /**
     * Attached in init, then started and cancelled around each submit request.
     */
    private GzLoadingDialog loadingDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void init() {
        // Binding comes first, because the fields used below are set only by it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // 布局
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // 标题
        layoutTitleTvTitle.setText(resString(R.string.self_feedback));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText(resString(R.string.self_feedback_push));

        // The watchers are instance-field initializers, so they already exist when init attaches
        // them.
        aufEtTitle.addTextChangedListener(titleWatcher);
        aufEtCon.addTextChangedListener(conWatcher);

        loadingDialog = GzLoadingDialog.attach(this);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                // checkNone returns true when there is text to lose; in that case a dialog with a
                // cancel button is shown instead of finishing.
                if (checkNone()) {
                    dialogHave(R.string.self_feedback_giveup, true);
                } else {
                    finish();
                }
                break;
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.eventCount(this, "意见反馈_按钮_发送");
                submitFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submitFeedback() {
        // The title is required and is checked before trimming; the content is optional and falls
        // back to an empty string.
        if (TextUtils.isEmpty(aufEtTitle.getText())) {
            GzToastTool.instance(this).show("请填写标题!");
            return;
        }

        String title = aufEtTitle.getText().toString().trim();
        String conStr = "";
        if (!TextUtils.isEmpty(aufEtCon.getText())) {
            conStr = aufEtCon.getText().toString().trim();
        }

        // Started before the post; onFinish cancels it whether the request succeeded or failed.
        loadingDialog.start();
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("title", title)
                .params("content", conStr)
                .tips("意见反馈")
                .post(GzConfig.instance().SELF_USER_FEEDBACK, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Returns early unless isDataAvailable() reports true, leaving the fields
                        // untouched.
                        if (!isDataAvailable()) return;

                        // The body is parsed as BaseRespose; status 0 is success, and otherwise
                        // the server's msg is shown.
                        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                        if (respose.status == 0) {
                            // Clearing the fields also fires the watchers, which resets the
                            // counters to 0/20 and 0/200.
                            aufEtCon.setText("");
                            aufEtTitle.setText("");

                            // No cancel button here, so OK is the only way out, and it closes the
                            // screen.
                            dialogHave(R.string.self_feedback_tip, false);

                        } else {
                            GzToastTool.instance(UserFeedbackActivity.this).show(respose.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: 意见反馈Failed\n" + response.body());
                        GzToastTool.instance(UserFeedbackActivity.this).show(R.string.loading_data_failed);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.cancel();
                    }
                });
    }

    /**
     * 检查界面数据
     */
    boolean checkNone() {
        // True when at least one of the two fields has text; for example, an empty title with some
        // content still returns true.
        if (!(TextUtils.isEmpty(aufEtTitle.getText())
                && TextUtils.isEmpty(aufEtCon.getText()))) {
            return true;
        }
        return false;
    }

    /**
     * 监听后退键
     *
     * @param keyCode 键码
     * @param event   事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With text present, the dialog is shown and returning true consumes the key so the system
        // does nothing more; otherwise the activity finishes itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkNone()) {
                dialogHave(R.string.self_feedback_giveup, true);
                return true;
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * @param resString  字符串资源ID
     * @param showCancel 是否显示取消按钮
     */
    void dialogHave(int resString, boolean showCancel) {
        GzNorDialog norDialog = GzNorDialog.attach(this)
                .msg(resString(resString));
        // The cancel button has no listener, so it only closes the dialog and leaves the user on
        // the screen.
        if (showCancel) {
            norDialog.btnCancel("取消", null);
        }
        // OK always dismisses and finishes, whether this was the give-up prompt or the success
        // notice.
        norDialog.btnOk("确定", ((dialog, view) -> {
            dialog.dismiss();
            finish();
        }))
                .play();
    }

    /*
     * 输入框动态监听
     */
    TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length over 20; for example, 7 characters give 7/20. The code here
            // only displays the count and does not cut input.
            aufTvTitleCount.setText(String.format(Locale.getDefault(), "%d/20", s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /*
     * 输入框动态监听
     */
    TextWatcher conWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same pattern with a 200 label; for example, 45 characters give 45/200.
            aufTvConCount.setText(String.format(Locale.getDefault(), "%d/200", s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}

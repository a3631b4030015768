/*
 * Collects optional profile details after sign-up: gender, height from a number wheel, birthday
 * from a date picker, and an avatar from the camera or gallery. It posts them together with the
 * phone number passed in the starting Intent. Picker callbacks write into the shown text views and
 * into the selectedHeight, selectedBirthday and avatar fields. Text watchers on those views keep
 * the submit button's selected flag in step, and submitInfo refuses to send while that flag is
 * set. The skip button sends the same request with every profile value null, and reqRegister is
 * the single network path for both: on status 0 it stores the login data, opens MainActivity and
 * closes the activities tracked by ActsUtils.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.UserLoginBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.CSMediaHelper;
import com.gardetra.club.guangzhu.utils.GlideEngine;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.CircleImageView;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.gardetra.club.guangzhu.widget.Pw4NumberWheel;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * describe：完善用户信息中间页
 */

public class UserProfileCompleteActivity extends BaseActivityWrapper implements Pw4NumberWheel.OnNumWheelSelectOkListener {
    private static final String TAG = "UserProfileCompleteActi";
    /**
     * Phone number read from the starting Intent in init; it is sent with every profile request
     * and saved locally after a successful one.
     */
    private String phone;

    //普通dialog
    private GzNorDialog norDialog;
    // 数字选择
    private Pw4NumberWheel wheel4Number;
    // -1 重置
    // 0 身高，1 生日
    private int numType = -1;
    // 选中身高
    private int selectedHeight = 0;
    //调用相册选择头像flag
    private final int FLAG_IMG_UPDATE = 100;
    // 时间选择
    private CustomDatePicker datePicker;
    /**
     * Birthday text taken from the date picker. Empty means not chosen, which blocks submitInfo,
     * just as a selectedHeight of 0 does.
     */
    private String selectedBirthday = "";
    /**
     * Local file path of the chosen avatar, the cropped path when cropping happened. Empty means
     * none, so reqRegister then sends no file.
     */
    private String avatar = "";
    // 辅助检查输入框内容是否为空
    private boolean heightAvailable = false;
    /**
     * Paired with heightAvailable: true while the aupcEtBodyWeight text view, which holds the
     * birthday, is non-empty. checkBtnState needs both flags true before submitting is allowed.
     */
    private boolean weightAvailable = false;
    /**
     * Started when a profile request begins and cancelled in that request's onFinish.
     */
    private GzLoadingDialog loadingDialog;

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.aupc_iv_head_cover)
    CircleImageView aupcIvHeadCover;
    @BindView(R.id.aupc_iv_head_def_cover)
    ImageView aupcIvHeadDefCover;
    @BindView(R.id.aupc_layout_stroke_change)
    FrameLayout aupcLayoutStrokeChange;
    @BindView(R.id.aupc_btn_change_headcover)
    LinearLayout aupcBtnChangeHeadcover;
    @BindView(R.id.aupc_rb_btn_male)
    RadioButton aupcRbBtnMale;
    @BindView(R.id.aupc_rb_btn_female)
    RadioButton aupcRbBtnFemale;
    /**
     * Both body text views are display-only: they are filled from the pickers, and
     * aupcEtBodyWeight shows the picked birthday.
     */
    @BindView(R.id.aupc_et_body_height)
    TextView aupcEtBodyHeight;
    @BindView(R.id.aupc_et_body_weight)
    TextView aupcEtBodyWeight;
    /**
     * Its selected state means the input is incomplete. init starts it selected, and submitInfo
     * returns at once while it stays selected.
     */
    @BindView(R.id.aupc_btn_submit)
    TextView aupcBtnSubmit;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_profile_complete;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);

        layoutTitleTvTitle.setText(resString(R.string.sign_up_info_title));
        layoutTitleBtnRight.setText("跳过");
        layoutTitleBtnRight.setTextColor(Color.parseColor("#515151"));
        layoutTitleBtnRight.setVisibility(View.VISIBLE);

        //数字选择器
        wheel4Number = new Pw4NumberWheel(this);
        wheel4Number.setOnNumWheelSelectOkListener(this);

        // Registers this activity with ActsUtils, so exitActList after a successful submit also
        // closes it.
        ActsUtils.instance().attachAct2List(this);
        // 初始化信息
        phone = getIntent().getStringExtra("sunpig_profile_phone");
        // 加载
        loadingDialog = GzLoadingDialog.attach(this);

        // Male is the default, so a submit without touching gender sends 男.
        aupcRbBtnMale.setChecked(true);

        // 时间选择
        datePicker = new CustomDatePicker(this, "1900-1-1 00:00", GzConfig.datePickerCurrentFormat());
        datePicker.setPickerTextColor(resColor(R.color.color_grey_900));
        // 不显示时和分
        datePicker.showSpecificTime(false);
        datePicker.setTitle(resString(R.string.self_profile_birthday_title));
        datePicker.setIsLoop(true);
        // Keeps the first ten characters of the picker result as the birthday, so the result must
        // have at least ten characters or substring throws. Setting the text also fires
        // weightWatcher, which updates the button state.
        datePicker.setSelectedResultListener(result -> {
            aupcEtBodyWeight.setText(result.substring(0, 10));
            selectedBirthday = aupcEtBodyWeight.getText().toString().trim();
        });

        // Starts selected, meaning incomplete, because neither picker has produced a value yet.
        aupcBtnSubmit.setSelected(true);
        aupcEtBodyHeight.addTextChangedListener(heightWatcher);
        aupcEtBodyWeight.addTextChangedListener(weightWatcher);

        norDialog = GzNorDialog.attach(this);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.aupc_btn_change_headcover, R.id.aupc_btn_submit, R.id.aupc_et_body_weight, R.id.aupc_et_body_height, R.id.layout_title_btn_right})
    public void onClick(View viewID) {
        switch (viewID.getId()) {
            case R.id.layout_title_btn_back:
                // 退出本页面
                if (checkInfoHave()) {
                    dialogHave();
                } else finish();
                break;
            case R.id.aupc_et_body_height:
                // 选择身高
                SysUtils.hideKeyboard(this);
                numType = 0;
                wheel4Number.setPickerData(120, 230, 1, 170).show(viewID);
                break;
            case R.id.aupc_et_body_weight:
                // 选择生日
                SysUtils.hideKeyboard(this);
                numType = 1;
                datePicker.showNow();
                break;
            case R.id.aupc_btn_submit:
                // 提交信息
                submitInfo();
                break;
            case R.id.aupc_btn_change_headcover:
                // 修改头像
                changeHeader();
                break;
            case R.id.layout_title_btn_right:
                // Skip submits without any validation, with every profile value null and no avatar
                // file.
                reqRegister(null, null, null, null, null);
                break;
        }
    }

    @Override
    public void onNumOk(int nowNum) {
        switch (numType) {
            case 0:
                aupcEtBodyHeight.setText(nowNum + "cm");
                selectedHeight = nowNum;
                break;
        }
    }

    // 修改头像
    private void changeHeader() {
        // Bottom-sheet option 0 opens the camera and option 1 the gallery; any other position does
        // nothing.
        List<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("从相册中选择");
        GzDialogBottomSheet.attach(this)
                .data(data)
                .listener(position -> {
                    if (position == 0) {
                        takePhoto();
                    } else if (position == 1) {
                        pickPhoto();
                    }
                })
                .play();
    }


    // 提交信息
    private void submitInfo() {
        // The guards run in order: button still selected (incomplete), then no height (0), then an
        // empty birthday. Each one returns without sending a request.
        if (aupcBtnSubmit.isSelected()) return;
        if (selectedHeight == 0) {
            GzToastTool.instance(this).show("请选择身高!");
            return;
        }

        if (TextUtils.isEmpty(selectedBirthday)) {
            GzToastTool.instance(this).show("请选择生日!");
            return;
        }

        // The name is sent as an empty string. Gender comes from the male radio button, and
        // anything else counts as 女.
        reqRegister(aupcRbBtnMale.isChecked() ? "男" : "女", "", "" + selectedHeight, selectedBirthday, avatar);
    }

    // 判断用户是否填写了信息
    private boolean checkInfoHave() {
        // True when either a height or a birthday is set; an avatar or gender choice alone does
        // not trigger the discard prompt.
        boolean result = false;
        if (selectedHeight != 0) result = true;
        if (!TextUtils.isEmpty(selectedBirthday)) result = true;
        return result;
    }

    // 输入框内容监听
    // 高
    private final TextWatcher heightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts, so onNumOk writing 175cm makes this true.
            heightAvailable = !TextUtils.isEmpty(s);
            checkBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 生日
    private final TextWatcher weightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires when the date picker sets the birthday text on aupcEtBodyWeight.
            weightAvailable = !TextUtils.isEmpty(s);
            checkBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    // 按钮选中状态
    void checkBtnState() {
        // The button stays selected while either flag is false. Trace: after a height pick alone,
        // !true || !false gives true, so submitting is still blocked. Once the birthday is picked
        // too, both flags are true, the button becomes unselected, and submitInfo can proceed.
        aupcBtnSubmit.setSelected(!heightAvailable || !weightAvailable);
        GzLog.e(TAG, "checkBtnState: 检查输入状态\n " + heightAvailable + " " + weightAvailable + "\n" + "result=" + (heightAvailable && weightAvailable) + "\n" + aupcBtnSubmit.isSelected());
    }

    // 相册
    void pickPhoto() {
        // Requests storage read permission first. On denial only a toast is shown. On grant the
        // gallery opens for one image with crop and compress engines, and the result goes to
        // setupMedias; a cancel keeps the current avatar.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (!aBoolean) GzToastTool.instance(this).show(resString(R.string.sunpig_tip_permission_no_ok));
                    else {
                        PictureSelector.create(this)
                                .openGallery(SelectMimeType.ofImage())
                                .setMaxSelectNum(1)
                                .isGif(true)
                                .setCropEngine(CSMediaHelper.INSTANCE.cropEngine(null))
                                .setCompressEngine(CSMediaHelper.INSTANCE.compressEngine())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        setupMedias(result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });


                    }
                })
                .doOnError(throwable -> GzToastTool.instance(this).show("权限申请异常"))
                .subscribe();
    }

    // 拍照
    void takePhoto() {
        // Same flow as pickPhoto, but it needs camera permission and opens the camera; no image
        // engine is set here.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .doOnNext(aBoolean -> {
                    if (!aBoolean) GzToastTool.instance(this).show(resString(R.string.sunpig_tip_permission_no_ok));
                    else PictureSelector.create(this)
                            .openCamera(SelectMimeType.ofImage())
                            .setCropEngine(CSMediaHelper.INSTANCE.cropEngine(null))
                            .setCompressEngine(CSMediaHelper.INSTANCE.compressEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    setupMedias(result);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                })
                .doOnError(throwable -> GzToastTool.instance(this).show("权限申请异常"))
                .subscribe();
    }

    private void setupMedias(ArrayList<LocalMedia> result) {
        // An empty result is ignored, so the previous avatar stays.
        if (!result.isEmpty()) {
            LocalMedia media = result.get(0);
            // Prefers the cropped file when the media reports that it was cut.
            avatar = media.isCut() ? media.getCutPath() : media.getPath();
            GzLog.e(TAG, "onActivityResult: 头像选择\n" + avatar);
            // 更新
            updateHeadCover(Uri.parse(avatar));
        }
    }


    // 显示选中头像
    private void updateHeadCover(Uri uri) {
        // Swaps the default placeholder for the circular image and marks the stroke frame as
        // selected.
        aupcIvHeadCover.setVisibility(View.VISIBLE);
        aupcIvHeadDefCover.setVisibility(View.GONE);
        aupcIvHeadCover.setImageURI(uri);
        aupcLayoutStrokeChange.setSelected(true);
    }


    // 完善信息
    private void reqRegister(String sex, String name, String height, String birthday, String headUrl) {
        // Shared by submit and skip; the loading dialog started here is cancelled in onFinish.
        loadingDialog.start();
        GzOkgo okgo = GzOkgo.instance()
                .params("sex", sex)
                .params("name", name)
                .params("height", height)
                .params("birthday", birthday)
                .params("phone", phone);

        // Only a non-empty path switches the request to multipart and attaches the file under
        // headurl. A null or empty path sends plain params only.
        if (headUrl != null && !headUrl.equals("")) {
            okgo.multipart(true);
            okgo.params("headurl", new File[]{new File(headUrl)});
        }

        okgo.tips("注册成功 填写信息")
                .post(GzConfig.instance().SIGN_UP_PROFILE_NO_PWD, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Stops before parsing the body when isDataAvailable reports false.
                        if (!isDataAvailable()) return;
                        GzLog.e(TAG, "onSuccess: " + "完善信息" + "\n" + response.body());
                        UserLoginBean userLoginBean = new Gson().fromJson(response.body(), UserLoginBean.class);

                        // Status 0 means success; any other status shows the server's msg and
                        // leaves the user on this page.
                        if (userLoginBean.status == 0) {
                            // 保存用户信息
                            GzSpUtil.instance().localDataAfterSignin(userLoginBean);
                            // 保存用户手机号
                            GzSpUtil.instance().putString("sunpig_sp_user_phone", phone);
                            // 进入主页
                            startActivity(new Intent(UserProfileCompleteActivity.this, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // Closes the activities ActsUtils tracks after MainActivity is started
                            // in a new task. This activity is among them because init registered
                            // it.
                            ActsUtils.instance().exitActList();
                        } else GzToastTool.instance(UserProfileCompleteActivity.this).show(userLoginBean.msg);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only shows a generic toast; nothing is stored locally.
                        GzToastTool.instance(UserProfileCompleteActivity.this).show(R.string.loading_data_failed);
                        GzLog.e(TAG, "onError: " + "完善信息" + "Failed" + "\n" + response.body() + "   " + response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) loadingDialog.cancel();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with picked data shows the confirmation and returns false; without picked data it
        // finishes and returns true. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (checkInfoHave()) {dialogHave(); return false;}
            finish();
            return true;
        }
        return false;
    }


    private void dialogHave() {
        // Confirm dismisses the dialog and finishes the page, while cancel passes a null handler.
        GzNorDialog.attach(this)
                .msg("是否放弃已填写的信息?")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, v) -> {
                    dialog.dismiss();
                    finish();
                })
                .play();
    }
}

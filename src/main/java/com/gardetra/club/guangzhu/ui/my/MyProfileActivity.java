/*
 * Shows and edits the profile of the user whose id GzSpUtil holds. init binds the views, builds
 * the dialogs and pickers, then posts that id to load a UserProfileBean into MyProfileAdapter,
 * which owns the editable copy. When a row is tapped, the adapter calls back through
 * IClickEditorListener; each picker callback writes its value straight into that bean and
 * refreshes the list. Saving posts only the fields the adapter reports as changed. Leaving with
 * unsaved changes, by the title back button or the back key, first goes through a discard-or-save
 * dialog, and numberWheelTag tells onNumOk which field the shared number wheel is editing.
 */
package com.gardetra.club.guangzhu.ui.my;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MyProfileAdapter;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.UserProfileBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.CSMediaHelper;
import com.gardetra.club.guangzhu.utils.GlideEngine;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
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
 * Acts as the adapter's edit listener and as the number wheel's confirm listener, so every value
 * picked ends up in the adapter's bean.
 */
public class MyProfileActivity extends BaseActivityWrapper
        implements MyProfileAdapter.IClickEditorListener, Pw4NumberWheel.OnNumWheelSelectOkListener {
    private static final String TAG = "MyProfileActivity";

    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;
    private GzDialogBottomSheet dialogBottomSheet;
    private Pw4NumberWheel numberWheel;
    private CustomDatePicker datePicker;
    private MyProfileAdapter profileAdapter;

    private int FLAG_IMG_$_UPDATE = 100;
    // number select tag
    private int numberWheelTag = -1;

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amp_recycler_view)
    RecyclerView ampRecyclerView;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void init() {
        // Must run before anything else here, since every @BindView field stays null until binding
        // has happened.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText(resString(R.string.self_profile_title));

        layoutTitleBtnRight.setText(resString(R.string.self_profile_save));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        ampRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ampRecyclerView.setHasFixedSize(true);
        // The adapter is both the list's data source and the holder of the edited profile that
        // every picker callback and submitProfile read back through getData().
        profileAdapter = new MyProfileAdapter(this);
        profileAdapter.setIClickEditorListener(this);
        ampRecyclerView.setAdapter(profileAdapter);

        // init dialog
        initDialog();
        // initDialog has to run first because initBasicData starts loadingDialog at once and would
        // fail on a null dialog.
        initBasicData();
    }

    // get basic data of user
    private void initBasicData() {
        // Shown before the request; onFinish below closes it whether the call succeeded or failed.
        loadingDialog.start();
        GzOkgo.instance().tips("[我的] 个人资料 详细数据")
                .params("userId", GzSpUtil.instance().userId())
                .post(GzConfig.instance().SELF_BASIC_INFO_CHECK, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Drops the response once isDataAvailable reports false, so the adapter is
                        // not touched in that case.
                        if (!isDataAvailable()) return;
                        GzLog.e(TAG, "onSuccess: 用户信息编辑\n" + response.body());
                        UserProfileBean userProfileBean = new Gson().fromJson(response.body(), UserProfileBean.class);
                        // Status 0 means the profile loaded and becomes the adapter's data; any
                        // other status shows the server's msg and leaves the list empty, which
                        // later makes pickers and save return early.
                        if (userProfileBean.status == 0) {
                            profileAdapter.setData(userProfileBean);
                        } else {
                            GzToastTool.instance(MyProfileActivity.this).show(userProfileBean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onSuccess: 用户信息编辑Failed\n" + response.body());
                        GzToastTool.instance(MyProfileActivity.this).show(R.string.loading_data_failed);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both onSuccess and onError, so this single cancel
                        // covers both outcomes.
                        loadingDialog.cancel();
                    }
                });
    }

    // init dialog
    private void initDialog() {
        loadingDialog = new GzLoadingDialog(this);
        norDialog = GzNorDialog.attach(this);
        numberWheel = new Pw4NumberWheel(this);
        numberWheel.setOnNumWheelSelectOkListener(this);
        dialogBottomSheet = GzDialogBottomSheet.attach(this);
        // Lets the user pick dates from 1900-1-1 up to the value
        // GzConfig.datePickerCurrentFormat() supplies; showSpecificTime(false) keeps the time
        // columns hidden, and setIsLoop(true) makes the wheels wrap around.
        datePicker = new CustomDatePicker(this, "1900-1-1 00:00", GzConfig.datePickerCurrentFormat());
        datePicker.setPickerTextColor(resColor(R.color.color_grey_900));
        datePicker.showSpecificTime(false);
        datePicker.setTitle(resString(R.string.self_profile_birthday_title));
        datePicker.setIsLoop(true);
    }


    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_btn_back:
                // checkNeedSave asks the adapter whether the bean differs from what was loaded; if
                // it does, dialogHave offers to discard or save instead of closing right away.
                if (profileAdapter.checkNeedSave()) {
                    dialogHave();
                } else {
                    GzJAnalysisHelper.eventCount(this, "个人信息_按钮_返回");
                    finish();
                }
                break;

            case R.id.layout_title_btn_right:
                // Saving is only attempted when something changed; otherwise a toast tells the
                // user to edit first, and no request is sent.
                if (profileAdapter.checkNeedSave()) {
                    GzJAnalysisHelper.eventCount(this, "个人信息_按钮_保存");
                    submitProfile();
                } else
                    GzToastTool.instance(this).show("修改资料后再来保存哟~");
                break;
        }
    }

    // save the edit profile
    private void submitProfile() {
        // Guards the case where the profile never loaded, so there is no bean to read fields from.
        if (null == profileAdapter || null == profileAdapter.getData()) {
            GzToastTool.instance(this).show("数据异常 建议重新打开此页面");
            return;
        }

        final String nickname = profileAdapter.getData().getNickname();
        // The nickname is required on every save, even when the nickname itself was not edited.
        if (TextUtils.isEmpty(nickname)) {
            GzToastTool.instance(this).show("昵称不能为空!");
            return;
        }

        // 提交修改
        SysUtils.hideKeyboard(this);
        // The keyboard is hidden first so the loading dialog is not covered; the dialog is closed
        // again in onFinish.
        loadingDialog.start();
        // Builds the request step by step: userId is always sent, and each check*Diff adds one
        // field only when it changed. If only the weight was edited, the post carries just userId
        // and weight. The avatar goes as a File built from the bean's local pic path.
        GzOkgo okgo = GzOkgo.instance()
                .tips("[我的] 个人资料 保存修改")
                .params("userId", GzSpUtil.instance().userId());
        // 检查头像
        if (profileAdapter.checkAvatarDiff())
            okgo.params("headurl", new File[]{new File(profileAdapter.getData().getPic())});
        // 检查用户名
        if (profileAdapter.checkUsernameDiff())
            okgo.params("name", profileAdapter.getData().getName());
        // 检查昵称
        if (profileAdapter.checkNicknameDiff())
            okgo.params("nickname", nickname);
        // 检查性别
        if (profileAdapter.checkGendarDiff())
            okgo.params("sex", profileAdapter.getData().getSex());
        // 检查电话
        if (profileAdapter.checkPhoneDiff())
            okgo.params("phone", profileAdapter.getData().getPhone());
        // 检查生日
        if (profileAdapter.checkBirthdayDiff())
            okgo.params("birthday", profileAdapter.getData().getBirthday());
        // 检查身高
        if (profileAdapter.checkHeightDiff())
            okgo.params("height", profileAdapter.getData().getHeight());
        // 检查体重
        if (profileAdapter.checkWeightDiff())
            okgo.params("weight", profileAdapter.getData().getWeight());
        // 检查跑步平均一步
        if (profileAdapter.checkStepDiff())
            okgo.params("step", profileAdapter.getData().getStep());

        // Handles the save response: status 0 stores the nickname and confirms; any other status
        // shows the server's msg and keeps the screen open.
        okgo.post(GzConfig.instance().SELF_BASIC_INFO_EDIT_SUBMIT, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                GzLog.e(TAG, "onSuccess: 更新个人资料\n" + response.body());
                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                if (baseRespose.status == 0) {
                    // Stores the nickname that was checked above through GzSpUtil, even when the
                    // nickname was not among the changed fields.
                    GzSpUtil.instance().putString("sunpig_sp_user_nickname", nickname);
                    // Blank cancel label and a single OK button; only that button sets result code
                    // 1002 and finishes, so the screen stays until the user acknowledges.
                    norDialog
                            .msg("更新资料成功!")
                            .btnCancel("", null)
                            .btnOk("知道了", (dialog, which) -> {
                                setResult(1002);
                                dialog.dismiss();
                                finish();
                            })
                            .play();
                } else
                    GzToastTool.instance(MyProfileActivity.this).show(baseRespose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 更新个人资料失败Failed\n" + response.message());
                GzToastTool.instance(MyProfileActivity.this).show(R.string.loading_data_failed);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.cancel();
            }
        });
    }

    // pick avatar action
    @Override
    public void onAvatar() {
        // The list order fixes the indexes in the listener below: 0 opens the camera, 1 opens the
        // gallery.
        List<String> avatarItem = new ArrayList<>();
        avatarItem.add("拍照");
        avatarItem.add("从相册中选择");
        dialogBottomSheet
                .data(avatarItem)
                .listener(index -> {
                    if (0 == index)
                        takePhoto();
                    else if (1 == index)
                        pickPhoto();
                })
                .play();
    }

    // take Photo action
    void takePhoto() {
        // Without camera permission, first explains why in a dialog and asks only after the user
        // confirms; with permission already granted, the camera opens directly.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            GzNorDialog
                    .attach(this)
                    .msg("用于使用相机拍摄并存储用于头像的照片")
                    .title("申请相机权限")
                    .btnCancel("拒绝", (dialog, which) -> dialog.dismiss())
                    .btnOk("确定", (dialog, which) -> {
                        // RxPermissions emits whether the permission was granted: false shows a
                        // toast, true opens the camera. The explanation dialog is dismissed right
                        // after subscribing and does not wait for the answer.
                        new RxPermissions(this)
                                .request(Manifest.permission.CAMERA)
                                .doOnNext(b -> {
                                    if (!b) {
                                        GzToastTool.instance(this).show(resString(R.string.sunpig_tip_permission_no_ok));
                                        return;
                                    }
                                    startCamera();
                                })
                                .doOnError(e -> GzToastTool.instance(this).show("权限申请异常"))
                                .subscribe();
                        dialog.dismiss();
                    })
                    .play();
        } else
            startCamera();
    }

    /**
     * 开启系统拍照
     */
    private void startCamera() {
        // Photos taken are cropped and compressed by CSMediaHelper's engines before setupMedias
        // gets them; cancelling leaves the avatar unchanged.
        PictureSelector.create(this)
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
    }

    // pick Photo action
    void pickPhoto() {

        // Same explain-then-request flow as takePhoto, this time for reading external storage, and
        // it ends in the gallery picker.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            GzNorDialog
                    .attach(this)
                    .msg("用于选择相册中的图片作为你的头像")
                    .title("申请相册权限")
                    .btnCancel("拒绝", (dialog, which) -> dialog.dismiss())
                    .btnOk("确定", (dialog, which) -> {
                        new RxPermissions(this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .doOnNext(b -> {
                                    if (!b) {
                                        GzToastTool.instance(this).show(resString(R.string.sunpig_tip_permission_no_ok));
                                        return;
                                    }
                                    startPhotoSelection();
                                })
                                .doOnError(e -> GzToastTool.instance(this).show("权限申请异常"))
                                .subscribe();
                        dialog.dismiss();
                    })
                    .play();
        } else startPhotoSelection();
    }

    /**
     * 开启系统相册选择
     */
    private void startPhotoSelection() {
        // Limits the pick to a single image and allows GIFs; Glide loads the thumbnails, and the
        // same crop and compress engines apply as for the camera.
        PictureSelector.create(MyProfileActivity.this)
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
                    public void onCancel() {}
                });
    }

    // pick gender
    @Override
    public void onGender(EditText editText) {
        // The chosen label text itself is stored as sex, since the listener's index points back
        // into this same list.
        List<String> gendar = new ArrayList<>();
        gendar.add("男");
        gendar.add("女");
        dialogBottomSheet
                .data(gendar)
                .listener(index -> {
                    UserProfileBean data = profileAdapter.getData();
                    // Null until the initial load succeeds, so a pick made before then is ignored.
                    if (null == data) return;
                    data.setSex(gendar.get(index));
                    profileAdapter.notifyDataSetChanged();
                })
                .play();
    }

    // pick birthday
    @Override
    public void onBirthday(EditText editText) {
        // The listener is replaced on each tap, so only the latest row's selection is applied.
        datePicker.setSelectedResultListener(date -> {
            UserProfileBean data = profileAdapter.getData();
            if (null == data) return;
            // Keeps the first ten characters as the birthday, e.g. "1990-05-12 00:00" becomes
            // "1990-05-12"; a result shorter than ten characters would throw.
            data.setBirthday(date.substring(0, 10));
            // 更新UI
            profileAdapter.notifyDataSetChanged();
        });
        datePicker.showNow();
    }

    // pick height
    @Override
    public void onHeight(EditText editText) {
        // The tag is set before showing so that onNumOk writes the confirmed number to height; the
        // tapped EditText is passed to show.
        numberWheelTag = 0;
        numberWheel.setPickerData(120, 230, 1, 170).show(editText);
    }

    // pick weight
    @Override
    public void onWeight(EditText editText) {
        numberWheelTag = 1;
        numberWheel.setPickerData(30, 200, 1, 60).show(editText);
    }

    // pick step size
    @Override
    public void onStepsSize(EditText editText) {
        numberWheelTag = 2;
        numberWheel.setPickerData(20, 100, 1, 50).show(editText);
    }

    // number wheel callback
    @Override
    public void onNumOk(int num) {
        // Without a loaded bean there is nothing to update, so the number is dropped.
        UserProfileBean data = profileAdapter.getData();
        if (null == data) return;

        // Routes the number by the tag the last opened row set; the wheel is shared, so a stale
        // tag would write to the wrong field.
        switch (numberWheelTag) {
            case 0:
                data.setHeight(num);
                break;
            case 1:
                data.setWeight(num);
                break;
            case 2:
                data.setStep(num);
                break;
        }
        profileAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the first picked item only; an empty or null result leaves the avatar as it was.
     */
    private void setupMedias(ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) return;
        LocalMedia localMedia = result.get(0);
        UserProfileBean data = profileAdapter.getData();
        if (null == data) {
            GzToastTool.instance(this).show("数据异常 建议重新打开此页面");
            return;
        }
        // Prefers the cropped file when the item was cut, otherwise the original path; this local
        // path is later uploaded as the avatar when checkAvatarDiff reports a change.
        data.setPic(localMedia.isCut() ? localMedia.getCutPath() : localMedia.getPath());
        profileAdapter.notifyDataSetChanged();
    }

    // back key check
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same rule as the title back button: unsaved changes open the
        // confirm dialog instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (profileAdapter.checkNeedSave()) {
                dialogHave();
                return false;
            }

            finish();
            return true;
        }
        return false;
    }

    // ask whether to discard unsaved changes
    private void dialogHave() {
        // Lets the user choose between discarding the edits and saving them.
        norDialog
                .msg("是否放弃已填写的信息?")
                .btnCancel("不保存", (dialog, which) -> {
                    // "Don't save" closes the screen and throws the edits away.
                    GzJAnalysisHelper.eventCount(this, "个人信息_弹层_取消");
                    dialog.dismiss();
                    finish();
                })
                .btnOk("保存", (dialog, which) -> {
                    GzJAnalysisHelper.eventCount(this, "个人信息_弹层_保存");
                    dialog.dismiss();
                    // Saving goes through the same validation and request as the title button, so
                    // the screen closes only from the success dialog.
                    submitProfile();
                })
                .play();
    }
}

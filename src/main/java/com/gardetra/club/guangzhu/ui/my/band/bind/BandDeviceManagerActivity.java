/*
 * Shows the management screen for a bound band: model name, picture, a status line with name, MAC
 * and battery, and the firmware version. init sets up the title, refresh layout and dialogs. Only
 * if GzConfig's bleEnable or bleGattState flag is true does it read the device from the intent and
 * call loadBasicData. loadBasicData starts a two-tick timer, and funcNeed2Run turns tick 0 into a
 * battery read and tick 1 into a firmware read. Taps go to onViewClicked, where unbinding tears
 * down the connection and returns result 4601, and destroy stops the timer.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBatteryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandFirmwareCallback;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandSettingsActivity;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.GzImgVerticalCenterSpan;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * describe：设备管理
 */

public class BandDeviceManagerActivity extends BaseBandActivity {
    private static final String TAG = "BandDeviceManagerActivi";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abdm_refresh_layout)
    GzPullToRefresh abdmRefreshLayout;
    @BindView(R.id.abdm_btn_unbind)
    TextView abdmBtnUnbind;
    @BindView(R.id.abdm_unbind_root)
    FrameLayout abdmUnbindRoot;
    @BindView(R.id.abdm_iv_band_avatar)
    ImageView abdmIvBandAvatar;
    @BindView(R.id.abdm_tv_type_name)
    TextView abdmTvTypeName;
    @BindView(R.id.abdm_tv_band_state)
    TextView abdmTvBandState;
    @BindView(R.id.abdm_btn_find_band)
    LinearLayout abdmBtnFindBand;
    @BindView(R.id.abdm_btn_band_settings)
    LinearLayout abdmBtnBandSettings;
    @BindView(R.id.abdm_tv_fireware_version)
    TextView abdmTvFirewareVersion;
    @BindView(R.id.abdm_btn_air_upgrade)
    LinearLayout abdmBtnAirUpgrade;

    /**
     * Set in init before loadBasicData runs; convertBatteryLevel reads its name and address for
     * every status line it builds.
     */
    private BluetoothDevice connectedDevice;
    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;

    /**
     * One battery icon shared by every status line; each convertBatteryLevel call changes its
     * level, so any earlier span holding it shows the latest level too.
     */
    private LevelListDrawable levelDrawable;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_device_manager;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("手环管理");
        abdmRefreshLayout.disableLoadMore();
        abdmRefreshLayout.disableRefresh();

        // Both dialogs are attached before the connection check, so the click handlers can use
        // them even when setup stops early.
        loadingDialog = GzLoadingDialog.attach(this);
        norDialog = GzNorDialog.attach(this);

        // Setup stops here, with no data loaded, only when both flags are false. Either
        // flag being true lets it continue.
        if (!GzConfig.instance().bleEnable && !GzConfig.instance().bleGattState) {
            GzToastTool.instance(this).show("手环未连接!");
            return;
        }

        connectedDevice = getIntent().getParcelableExtra("sunpig.band_connected");

        // 加载drawable
        levelDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.level_band_battery);
        // Gives the drawable bounds equal to its minimum size, so the image span has an area to
        // draw into.
        if (levelDrawable != null) {
            levelDrawable.setBounds(0, 0,
                    levelDrawable.getMinimumWidth(),
                    levelDrawable.getMinimumHeight());
        }

        loadBasicData();
    }

    /**
     * Handle to the timer from loadBasicData, kept so destroy can stop it; stays null when init
     * returns before loading.
     */
    private Disposable disposable;

    private void loadBasicData() {
        SunpigBandType type = SunpigBandController.instance().getType();
        // 设置初始
        abdmTvTypeName.setText(type.typeName());
        // Shows 0% until the battery read on tick 0 replaces the whole text.
        abdmTvBandState.setText(convertBatteryLevel(0));
        // Any other type keeps the picture the layout already has.
        if (type == SunpigBandType.YLBAND)
            abdmIvBandAvatar.setImageResource(R.mipmap.cover_band_ylband_white);
        else if (type == SunpigBandType.FENVETIX_B3)
            abdmIvBandAvatar.setImageResource(R.mipmap.cover_band_lakalab3_white);

        // With delay 0 and period 1200 ms, interval emits 0 at once and 1 after 1200 ms, and
        // take(2) then completes. The battery and firmware reads are therefore sent 1200 ms apart,
        // not together. Ticks are observed on the main thread because funcNeed2Run starts reads
        // whose callbacks write to views.
        disposable = Observable
                .interval(0, 1200, TimeUnit.MILLISECONDS)
                .take(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> funcNeed2Run(l.intValue()));
    }

    /**
     * Tick 0 reads the battery, tick 1 the firmware version.
     */
    void funcNeed2Run(int index) {
        if (index == 0) {
            // 查询电量
            SunpigBandController
                    .instance()
                    .battery(new BandBatteryDataCallback() {
                        @Override
                        public void onSuccessRead(int battery) {
                            GzLog.e(TAG, "onSuccess: 读取电量 " + battery);
                            // Rebuilds the whole status line, so the percentage and the icon level
                            // change together.
                            abdmTvBandState.setText(convertBatteryLevel(battery));
                        }

                        @Override
                        public void onFailed() {
                            GzLog.e(TAG, "onSuccess: 读取电量 失败");
                            // On failure the status line keeps its last text, which is 0% if no
                            // read has succeeded yet.
                            GzToastTool.instance(BandDeviceManagerActivity.this).show("读取电量失败");
                        }
                    });
        } else if (index == 1) {
            // 查询固件版本
            SunpigBandController.instance().firmware(new BandFirmwareCallback() {
                @Override
                public void onSuccess(String firmware) {
                    abdmTvFirewareVersion.setText(firmware);
                }

                @Override
                public void onFailed() {
                    GzLog.e(TAG, "onFailed: 读取固件版本 失败");
                }
            });
        }
    }

    SpannableString convertBatteryLevel(int currentLevel) {
        // The label is followed by five spaces before the number; %% produces a literal percent
        // sign.
        String info = String.format(Locale.CHINESE, "型号: %s\nMAC: %s\n剩余电量     %d%%",
                connectedDevice.getName(), connectedDevice.getAddress(), currentLevel);
        SpannableString ss = new SpannableString(info);
        // The label is four characters, so adding 6 to its index lands on the third of the five
        // spaces, leaving two spaces on each side of the icon. For level 75 the tail reads as the
        // label, two spaces, the icon, two spaces and "75%".
        int start = info.indexOf("剩余电量 ") + 6;
        if (levelDrawable != null) {
            // The same number picks the item of the level list, so the icon and the printed
            // percentage always come from one value.
            levelDrawable.setLevel(currentLevel);
            // The image span covers just the one space character at start.
            ss.setSpan(new GzImgVerticalCenterSpan(levelDrawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Size and colour cover everything from the icon to the end, meaning the icon, the
        // trailing spaces, the number and the percent sign.
        ss.setSpan(new RelativeSizeSpan(0.8f), start, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), start, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @OnClick({R.id.layout_title_btn_back,
            R.id.abdm_btn_unbind,
            R.id.abdm_btn_find_band,
            R.id.abdm_btn_band_settings,
            R.id.abdm_btn_air_upgrade})
    public void onViewClicked(View view) {
        // Unbind is the only action not gated here; find, settings and upgrade each show the
        // not-connected toast and return when bleGattState is false.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.abdm_btn_unbind:
                norDialog
                        .msg("确定要解除绑定吗?")
                        .btnCancel("手滑了", null)
                        .btnOk("确定", (dialog, v) -> {
                            dialog.dismiss();
                            loadingDialog.setMessage("操作中...");
                            loadingDialog.cancel(2000L);
                            // Disconnect runs before unbinding. The shared flag is then cleared so
                            // the gates in this switch, and anything else reading GzConfig, see no
                            // connection. The broadcast tells any receiver of that action.
                            SunpigBandController.instance().disconnect();
                            SunpigBandController.instance().unbindDevice();
                            GzConfig.instance().bleGattState = false;
                            sendBroadcast(new Intent("sunpig.action_band_disconnect"));
                            abdmTvBandState.setText("手环未连接");
                            abdmUnbindRoot.setVisibility(View.GONE);
                            // Result 4601 is set before finish so the screen that started this one
                            // receives it.
                            setResult(4601);
                            finish();
                        })
                        .play();
                break;
            case R.id.abdm_btn_find_band:
                if (!GzConfig.instance().bleGattState) {
                    GzToastTool.instance(this).show("手环未连接!");
                    return;
                }
                loadingDialog.start();
                loadingDialog.setMessage("操作中...");
                loadingDialog.cancel(1200L);
                // findBand gets a null callback, so no result is handled here; the loading dialog
                // is the only feedback.
                SunpigBandController.instance().findBand(null);
                break;
            case R.id.abdm_btn_band_settings:
                if (!GzConfig.instance().bleGattState) {
                    GzToastTool.instance(this).show("手环未连接!");
                    return;
                }
                startActivity(new Intent(this, BandSettingsActivity.class));
                break;
            case R.id.abdm_btn_air_upgrade:
                if (!GzConfig.instance().bleGattState) {
                    GzToastTool.instance(this).show("手环未连接!");
                    return;
                }
                // After the connection check this action only shows a toast.
                GzToastTool.instance(this).show("此版本暂不支持");
                break;
        }
    }

    @Override
    public void destroy() {
        // Disposing stops the firmware tick if the screen closes within 1200 ms. The null check
        // covers init returning before loadBasicData.
        super.destroy();

        if (disposable != null)
            disposable.dispose();
    }
}

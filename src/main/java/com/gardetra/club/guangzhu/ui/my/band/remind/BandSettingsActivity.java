/*
 * Band settings screen. It shows the step target from local prefs and lets the user pick a new one
 * on a number wheel. For the YLBAND type it also shows the reminder entry and the raise-to-wake
 * switch. init creates the model, wheel and dialog that onViewClicked and onNumOk then use. A
 * picked target goes to the server first; only status 0 stores it, writes it to the band,
 * broadcasts it and updates the label.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandRaiseHandStateCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.Pw4NumberWheel;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Locale;

/**
 * 手环配置：步数目标、手环提醒、抬腕亮屏
 * 提醒和抬腕亮屏只有云朵手环支持
 */
public class BandSettingsActivity extends BaseBandActivity implements Pw4NumberWheel.OnNumWheelSelectOkListener {
    /**
     * View fields that are used after ButterKnife.bind(this) runs in init.
     */
    ImageView layoutTitleBtnBack;
    TextView layoutTitleTvTitle;
    FrameLayout layoutTitleRoot;
    TextView absBtnStepTarget;
    LinearLayout absBtnBandRemind;
    SwitchButton4iOS absSwitchButton;
    LinearLayout absSwitchButtonRoot;

    private BandSettingsModel model;
    private Pw4NumberWheel numberWheel;
    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_settings;
    }

    @Override
    public void init() {
        // The bind has to happen before any of the view fields below is touched.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("手环设置");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        model = new BandSettingsModel();
        norDialog = GzNorDialog.attach(this);
        (numberWheel = new Pw4NumberWheel(this)).setOnNumWheelSelectOkListener(this);
        // The label starts from the locally stored target, with no server call.
        showStepTarget(GzSpUtil.instance().bandUserStepTarget());

        // For any other band type, both the reminder entry and the switch row are hidden, and the
        // raise state is read only from a YLBAND.
        boolean isYlBand = SunpigBandController.instance().getType() == SunpigBandType.YLBAND;
        absBtnBandRemind.setVisibility(isYlBand ? View.VISIBLE : View.GONE);
        absSwitchButtonRoot.setVisibility(isYlBand ? View.VISIBLE : View.GONE);
        if (isYlBand)
            SunpigBandController.instance().handRaiseState(new BandRaiseHandStateCallback() {
                @Override
                public void onSuccess(boolean isBright) {
                    absSwitchButton.setChecked(isBright);
                }

                // On failure nothing is done, so the switch keeps the checked state it already
                // had.
                @Override
                public void onFailed() {
                }
            });
    }

    private void showStepTarget(int target) {
        // For example, 8000 shows as "8000步".
        absBtnStepTarget.setText(String.format(Locale.CHINA, "%d步", target));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_rl_btn_back:
                finish();
                break;
            // Opens a wheel from 1000 to 30000 in steps of 1000, which gives 30 choices, preset to
            // the stored target.
            case R.id.abs_btn_step_target:
                // 1000 ~ 30000 步，每档 1000
                numberWheel.setPickerData(1000, 30000, 1000, GzSpUtil.instance().bandUserStepTarget());
                numberWheel.show(view);
                break;
            case R.id.abs_btn_band_remind:
                // The cancel button opens health reminders and the ok button opens alarm clock
                // reminders. Each closes the dialog before starting the activity.
                norDialog.msg("请选择要设置的提醒")
                        .btnCancel("健康提醒", (dialog, v) -> {
                            dialog.dismiss();
                            startActivity(new Intent(this, BandRemindHealthActivity.class));
                        })
                        .btnOk("闹钟提醒", (dialog, v) -> {
                            dialog.dismiss();
                            startActivity(new Intent(this, BandRemindAlarmClockActivity.class));
                        })
                        .play();
                break;
            case R.id.abs_switch_button:
                // 抬腕亮屏
                SunpigBandController.instance().handRaiseSet(absSwitchButton.isChecked());
                break;
        }
    }

    /**
     * 选定步数目标：先提交服务器，成功后写入手环并通知首页
     */
    @Override
    public void onNumOk(int target) {
        // The prefs, the band and the label change only after a successful response with status 0,
        // so any other outcome leaves the old target in place.
        model.stepsTarget(target, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Returns before parsing when isDataAvailable() is false.
                if (!isDataAvailable()) return;
                // A status of 0 means the target was accepted; any other status shows the
                // response's msg as a toast.
                BaseRespose result = new Gson().fromJson(response.body(), BaseRespose.class);
                if (result.status == 0) {
                    // The new target is written to prefs first, then to the band, then broadcast
                    // with the extra band_index_target.
                    GzSpUtil.instance().putInt("sunpig_sp_band_step_target", target);
                    SunpigBandController.instance().sportTargetWrite(target);
                    sendBroadcast(new Intent("sunpig.action_home_refresh_data").putExtra("band_index_target", target));
                    showStepTarget(target);
                    GzToastTool.instance(BandSettingsActivity.this).show("步数目标已设置");
                } else
                    GzToastTool.instance(BandSettingsActivity.this).show(result.msg);
            }
        });
    }
}

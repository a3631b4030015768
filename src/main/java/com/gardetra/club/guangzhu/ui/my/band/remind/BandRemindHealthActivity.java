/*
 * Manages two band reminders, one for sitting too long and one for a heart-rate limit. When the
 * band is connected, init reads a settings record from the band through sleepSetChara. The
 * callback stores the record as bean and copies its limit, time and switch states into the screen.
 * Toggling a switch, or confirming a value in the shared number picker, changes bytes in
 * bean.bytes and writes them back to the band. No write happens from a toggle until that read has
 * filled bean, because onCheckedChanged returns early while bean is null.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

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
import com.gardetra.club.guangzhu.bean.band.BandSwitchBtnBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.YLBandIOSubTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.Pw4NumberWheel;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

import java.util.Locale;

/**
 * Describe 心率提醒、久坐提醒
 */

public class BandRemindHealthActivity extends BaseBandActivity
        implements SwitchButton4iOS.OnCheckedChangeListener,
        Pw4NumberWheel.OnNumWheelSelectOkListener {
    @BindView(R.id.abrh_switch_long_set_alert)
    SwitchButton4iOS abrhSwitchLongSetAlert;
    @BindView(R.id.abrh_btn_select_long_set_alert)
    TextView abrhBtnSelectLongSetAlert;
    @BindView(R.id.abrh_select_long_set_alert_root)
    LinearLayout abrhSelectLongSetAlertRoot;
    @BindView(R.id.abrh_switch_heart_rate_alarm)
    SwitchButton4iOS abrhSwitchHeartRateAlarm;
    @BindView(R.id.abrh_btn_select_heart_rate_alarm)
    TextView abrhBtnSelectHeartRateAlarm;
    @BindView(R.id.abrh_select_heart_rate_alarm_root)
    LinearLayout abrhSelectHeartRateAlarmRoot;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    /**
     * The last settings record read from the band. Its bytes array is the payload that is changed
     * and written back.
     */
    private BandSwitchBtnBean bean;
    /**
     * One picker is shared by both values, and isHeartRate records which value it is currently
     * editing.
     */
    private Pw4NumberWheel numberWheel;
    // 0 heartRate 1 longSet
    private int isHeartRate = -1;
    /**
     * heartRateLimit is the heart-rate limit in beats per minute. longSetTime is the sitting
     * reminder time in minutes.
     */
    private int heartRateLimit, longSetTime;

    private YLBandIOSubTool ioSubTool;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_remind_health;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("健康提醒");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // Both switches can only be operated while the band connection flag is true.
        abrhSwitchLongSetAlert.setEnabled(GzConfig.instance().bleGattState);
        abrhSwitchHeartRateAlarm.setEnabled(GzConfig.instance().bleGattState);
        abrhSwitchLongSetAlert.setOnCheckedChangeListener(this);
        abrhSwitchHeartRateAlarm.setOnCheckedChangeListener(this);

        (numberWheel = new Pw4NumberWheel(this))
                .setOnNumWheelSelectOkListener(this);

        ioSubTool = YLBandIOSubTool.instance();

        // Both value rows start hidden. onCheckedChanged shows a row when its switch is turned on.
        abrhSelectLongSetAlertRoot.setVisibility(View.GONE);
        abrhSelectHeartRateAlarmRoot.setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        // When disconnected, no read happens, so bean stays null and switch toggles do nothing.
        if (!GzConfig.instance().bleGattState) return;

        ioSubTool.readChara(ioSubTool.sleepSetChara, new BandReadCallback() {
            @Override
            public void onHandRaise$LongSet$HeartRate(BandSwitchBtnBean btnBean) {
                // Keeps the whole record, because later writes reuse its bytes array and change
                // only some of its positions.
                bean = btnBean;
                heartRateLimit = btnBean.heart_rate_limit;
                longSetTime = btnBean.long_set_time;
                abrhSwitchLongSetAlert.setChecked(btnBean.alert_long_set);
                abrhSwitchHeartRateAlarm.setChecked(btnBean.alert_heart_rate);
                abrhBtnSelectHeartRateAlarm.setText(String.format(Locale.getDefault(), "%d次/分", btnBean.heart_rate_limit));
                abrhBtnSelectLongSetAlert.setText(String.format(Locale.getDefault(), "%d分钟", btnBean.long_set_time));
            }
        });
    }

    @OnClick({R.id.layout_title_btn_back,
            R.id.abrh_select_long_set_alert_root,
            R.id.abrh_select_heart_rate_alarm_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.abrh_select_long_set_alert_root:
                // long set
                isHeartRate = 1;
                // Because the picker is shared, it is given this value's settings before each
                // show. isHeartRate is set first so that onNumOk knows which value to update.
                numberWheel.setPickerData(30, 180, 10, 50);
                numberWheel.show(view);
                break;
            case R.id.abrh_select_heart_rate_alarm_root:
                // heart rate
                isHeartRate = 0;
                numberWheel.setPickerData(70, 200, 10, 120);
                numberWheel.show(view);
                break;
        }
    }

    //开启心率检测、久坐报警
    @Override
    public void onCheckedChanged(SwitchButton4iOS switchBtn, boolean isChecked) {
        int switchId = switchBtn.getId();
        // Ignores toggles while disconnected or before the read has filled bean.
        if (!GzConfig.instance().bleGattState || bean == null) return;

        switch (switchId) {
            case R.id.abrh_switch_heart_rate_alarm:
                // 心率提醒开关
                abrhSelectHeartRateAlarmRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Changes the flag on bean, because writeData2Band reads the flag from bean rather
                // than from the switch.
                bean.alert_heart_rate = isChecked;
                writeData2Band(false);
                break;
            case R.id.abrh_switch_long_set_alert:
                // 久坐提醒开关
                abrhSelectLongSetAlertRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                bean.alert_long_set = isChecked;
                writeData2Band(true);
                break;
        }
    }

    @Override
    public void onNumOk(int num) {
        if (isHeartRate == -1) return;

        if (isHeartRate == 0) {
            // heart rate
            heartRateLimit = num;
            abrhBtnSelectHeartRateAlarm.setText(String.format(Locale.getDefault(), "%d次/分", num));
            writeData2Band(false);
        } else if (isHeartRate == 1) {
            // long set
            longSetTime = num;
            abrhBtnSelectLongSetAlert.setText(String.format(Locale.getDefault(), "%d分钟", num));
            writeData2Band(true);
        }
    }

    // 向手环中写入开关指令
    void writeData2Band(boolean _8thByte) {
        // true updates the sitting section (bytes 7 to 9) and sends it with switchLongSet. false
        // updates the heart-rate section (bytes 10 and 11) and sends it with switchHeartRate. Each
        // write sends the whole array, so earlier changes to the other section go along too.
        if (_8thByte) {
            // long set
            bean.bytes[7] = (byte) (bean.alert_long_set ? 1 : 0);
            // Stores the low byte of the minutes. For example, 50 gives 0x32.
            bean.bytes[8] = (byte) (longSetTime & 0xff);
            bean.bytes[9] = (byte) (longSetTime << 8 & 0xff);
            ioSubTool.switchLongSet(ioSubTool.sleepSetChara, bean.bytes);
        } else {
            // heart rate
            bean.bytes[10] = (byte) (bean.alert_heart_rate ? 1 : 0);
            // Stores the low byte of the limit. For example, 120 gives 0x78.
            bean.bytes[11] = (byte) (heartRateLimit & 0xff);
            ioSubTool.switchHeartRate(ioSubTool.sleepSetChara, bean.bytes);
        }
    }
}

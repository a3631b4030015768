/*
 * Edits one band alarm with an hour picker, a minute picker, a "remind once" switch and a pop-up
 * cycle fragment. initTimePicker reads the alarm from the intent and seeds the pickers from its
 * "H:mm" time and the switch from its single-alarm flag. The switch and the fragment callback both
 * write the bean's cycle, and cycle_result remembers the repeating cycle to put back when the
 * switch is turned off. Saving writes the padded time, the single flag and a target date, today or
 * tomorrow, into the bean before returning it. The back key closes an open cycle fragment before
 * it finishes the screen.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.BandAlarmListBean;
import com.gardetra.club.guangzhu.fragment.self.band.FmBandAlarmClockCycle;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Edits the alarm passed in the "band_remind_alarm_clock_data" extra. Saving returns it under
 * "band_alarm_clock_setting" with result code 8004.
 */
public class BandAlarmClockSettingsActivity extends BaseBandActivity implements SwitchButton4iOS.OnCheckedChangeListener,
        FmBandAlarmClockCycle.IFmBandAlarmClockCycleEventCallback {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abacs_picker_hour)
    NumberPicker abacsPickerHour;
    @BindView(R.id.abacs_picker_min)
    NumberPicker abacsPickerMin;
    @BindView(R.id.abacs_btn_band_remind_cycle)
    TextView abacsBtnBandRemindAlarmClock;
    @BindView(R.id.abacs_switch_button)
    SwitchButton4iOS abacsSwitchButton;
    @BindView(R.id.abacs_root)
    FrameLayout abacsRoot;


    /**
     * A new fragment is created on every tap of the cycle label; this is null until the first tap.
     */
    private FmBandAlarmClockCycle fmBandAlarmClockCycle;
    private FragmentManager fragmentManager;
    /**
     * Alarm read from the intent; the switch, the cycle callback and backData change it in place,
     * and it is returned on save.
     */
    private BandAlarmListBean bean;

    /**
     * Cycle text restored when the switch is turned off: the alarm's own cycle for a repeating
     * alarm, otherwise the default weekday text (with a trailing space), which single alarms show.
     */
    private String cycle_result = "周一 周二 周三 周四 周五 ";

    @Override
    public int layoutResId() {
        return R.layout.activity_band_alarm_clock_settings;
    }

    @Override
    public void init() {
        // Must run before any bound view is touched, since initTimePicker uses them.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("设置闹钟");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleBtnRight.setText("保存");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        abacsSwitchButton.setOnCheckedChangeListener(this);

        initTimePicker();
        fragmentManager = getSupportFragmentManager();
    }

    private void initTimePicker() {
        // The stored time must contain ":" with numeric parts; for example, "07:30" yields split
        // {"07","30"}, which parse to 7 and 30.
        bean = getIntent().getParcelableExtra("band_remind_alarm_clock_data");
        final String[] split = bean.getTime().split(":");
        if (!bean.isSingleAlarm())
            cycle_result = bean.getCycle();
        // In both branches the label ends up showing cycle_result, because a repeating alarm has
        // just copied its cycle into it.
        abacsBtnBandRemindAlarmClock.setText(bean.isSingleAlarm() ? cycle_result : bean.getCycle());
        // Checked means the alarm rings only once.
        abacsSwitchButton.setChecked(bean.isSingleAlarm());


        // hour
        List temp = new ArrayList();
        // Labels "0" to "23" sit at indexes equal to the hour, so getValue returns the hour
        // itself; the minute picker below does the same for 0 to 59.
        for (int i = 0; i <= 23; i++) {
            temp.add(i + "");
        }
        String[] hours = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            hours[i] = temp.get(i) + "";
        }
        abacsPickerHour.setMinValue(0);
        abacsPickerHour.setMaxValue(hours.length - 1);
        abacsPickerHour.setDisplayedValues(hours);
        abacsPickerHour.setValue(Integer.parseInt(split[0]));


        // minutes
        temp.clear();
        for (int i = 0; i < 60; i++) {
            temp.add(i + "");
        }
        String[] min = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            min[i] = temp.get(i) + "";
        }
        abacsPickerMin.setMinValue(0);
        abacsPickerMin.setMaxValue(min.length - 1);
        abacsPickerMin.setDisplayedValues(min);
        abacsPickerMin.setValue(Integer.parseInt(split[1]));

        ViewUtils.INSTANCE.setDividerColor(abacsPickerHour, 0xffdbdbdb);
        ViewUtils.INSTANCE.setNumberPickerTextColor(abacsPickerHour, resColor(R.color.color_grey_900));
        ViewUtils.INSTANCE.setDividerColor(abacsPickerMin, 0xffdbdbdb);
        ViewUtils.INSTANCE.setNumberPickerTextColor(abacsPickerMin, resColor(R.color.color_grey_900));
    }


    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.abacs_btn_band_remind_cycle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                backData();
                break;
            case R.id.abacs_btn_band_remind_cycle:
                // Opens the cycle fragment with the alarm's day value, registers this screen for
                // its close callback, and adds it to the root layout, then shows it in a second
                // transaction.
                fmBandAlarmClockCycle = FmBandAlarmClockCycle.instance(bean.getDay());
                fmBandAlarmClockCycle.addEventCallback(this);
                fragmentManager.beginTransaction().add(R.id.abacs_root, fmBandAlarmClockCycle).commit();
                fragmentManager.beginTransaction().show(fmBandAlarmClockCycle).commit();
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton4iOS switchButton, boolean isChecked) {
        // Turning the switch on replaces the cycle with the "once" text; turning it off restores
        // cycle_result; the label is not changed here.
        bean.setSingleAlarm(isChecked);
        if (isChecked)
            bean.setCycle("仅提醒一次");
        else
            bean.setCycle(cycle_result);
    }

    @Override
    public void eventCloseFm(String result) {
        // 处理回调数据
        cycle_result = result;
        // The chosen cycle also becomes the one restored later, and the switch is then cleared so
        // the alarm counts as repeating.
        bean.setCycle(result);
        abacsBtnBandRemindAlarmClock.setText(cycle_result);
        if (abacsSwitchButton.isChecked())
            abacsSwitchButton.setChecked(false);
        fragmentManager.beginTransaction().remove(fmBandAlarmClockCycle).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键拦截
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the cycle fragment is shown, back is handed to the fragment and the key is
            // consumed.
            if (fmBandAlarmClockCycle != null &&
                    fmBandAlarmClockCycle.isAdded() &&
                    fmBandAlarmClockCycle.isVisible()) {
                fmBandAlarmClockCycle.back();
                fragmentManager.beginTransaction().remove(fmBandAlarmClockCycle).commit();
                return true;
            }
            // Otherwise back finishes the activity.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backData() {
        int hour = abacsPickerHour.getValue();
        int min = abacsPickerMin.getValue();
        String h;
        String m;
        // Pads to two digits; hour 7 and minute 5 become "07:05".
        h = hour < 10 ? "0" + hour : hour + "";
        m = min < 10 ? "0" + min : min + "";

        // 闹钟
        Calendar c = Calendar.getInstance();
        bean.year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        bean.month = c.get(Calendar.MONTH) + 1;
        bean.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        int hour_now = c.get(Calendar.HOUR_OF_DAY);
        int min_now = c.get(Calendar.MINUTE);

        // A time not later than now moves to tomorrow; at 14:30, picking 14:30 gives tomorrow and
        // 14:31 gives today, with tomorrow taken as now plus 86,400,000 ms.
        if (hour < hour_now || (hour == hour_now && min <= min_now)) {// 闹钟提前于当前时间，指定下一天
            Date date1 = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
            c.setTime(date1);
            bean.year = c.get(Calendar.YEAR);
            bean.month = c.get(Calendar.MONTH) + 1;
            bean.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }

        // The single flag is read again from the switch, so the last switch state wins over
        // earlier callbacks.
        bean.setSingleAlarm(abacsSwitchButton.isChecked());
        bean.setTime(h + ":" + m);

        Intent intent = new Intent();
        intent.putExtra("band_alarm_clock_setting", bean);
        setResult(8004, intent);
        finish();
    }
}

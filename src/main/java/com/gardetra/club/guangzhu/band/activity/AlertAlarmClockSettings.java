/*
 * Edits one alarm received from AlertAlarmClock, using hour and minute pickers filled from its H:M
 * time, a cycle line and a single-alarm box. The cycle row opens AlertAlarmCycle with the alarm's
 * day list and takes back a cycle text, which also clears the single-alarm box. Confirming stamps
 * a date on the alarm, today or tomorrow, formats the time as two-digit HH:MM, and returns the
 * alarm to the caller with result code 201.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.BandAlarmListBean;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：手环闹钟详细设置接口
 */

public class AlertAlarmClockSettings extends BandBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "AlertAlarmClockSettings";
    private ImageView btnBack;
    private TextView btnOk;
    private LinearLayout btnCycle;
    private NumberPicker pickerHour, pickerMin;
    private TextView tvCycle;
    private CheckBox cbSingleAlarm;
    private BandAlarmListBean bean;
    /**
     * Cycle text restored when the single-alarm box is unchecked: the alarm's own cycle for a
     * repeating alarm, otherwise the default weekday text, which a single alarm also shows.
     */
    private String cycle_result = "周一 周二 周三 周四 周五 ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_alarm_clock_settings);
        StatusBarUtils.setStatusBarColor(this, 0xFF404953);
        init();
    }

    private void init() {
        btnCycle = (LinearLayout) findViewById(R.id.aaacs_btn_select_date_cycle);
        btnBack = (ImageView) findViewById(R.id.aaacs_title_btn_back);
        btnOk = (TextView) findViewById(R.id.aaacs_title_btn_ok);
        tvCycle = (TextView) findViewById(R.id.aaacs_tv_select_date_cycle);
        pickerHour = (NumberPicker) findViewById(R.id.aaacs_picker_hour);
        pickerMin = (NumberPicker) findViewById(R.id.aaacs_picker_min);
        cbSingleAlarm = (CheckBox) findViewById(R.id.aaacs_btn_select_single_alarm);

        btnCycle.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        cbSingleAlarm.setOnCheckedChangeListener(this);

        // 获取闹钟数据
        bean = getIntent().getParcelableExtra("alarm");

        // The time must hold two integer parts split by a colon, for example 09:00, or the
        // parseInt calls below throw.
        String[] times = bean.getTime().split(":");
        if (!bean.isSingleAlarm())
            cycle_result = bean.getCycle();
        tvCycle.setText(bean.isSingleAlarm() ? cycle_result : bean.getCycle());
        // The box listener is already attached. If this call changes the box's state,
        // onCheckedChanged runs and updates the alarm's single flag and cycle, just as a tap
        // would.
        cbSingleAlarm.setChecked(bean.isSingleAlarm());

        List<String> temp = new ArrayList<>();
        for (int i = 0; i <= 23; i++)
            temp.add("" + i);
        // Picker index i shows the text i, so a picker's value equals the hour itself. temp is
        // used only for its size.
        String[] hours = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++)
            hours[i] = "" + i;
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(hours.length - 1);
        pickerHour.setDisplayedValues(hours);
        // parseInt of 09 gives 9, which selects the entry showing 9.
        pickerHour.setValue(Integer.parseInt(times[0]));

        temp.clear();
        for (int i = 0; i < 60; i++)
            temp.add("" + i);
        String[] mins = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++)
            mins[i] = String.valueOf(i);
        pickerMin.setMinValue(0);
        pickerMin.setMaxValue(mins.length - 1);
        pickerMin.setDisplayedValues(mins);
        pickerMin.setValue(Integer.parseInt(times[1]));

        Tool.setDividerColor(pickerHour, 0xFFDBDBDB);
        Tool.setNumberPickerTextColor(pickerHour, 0xFFDBDBDB);
        Tool.setDividerColor(pickerMin, 0xFFDBDBDB);
        Tool.setNumberPickerTextColor(pickerMin, 0xFFDBDBDB);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaacs_btn_select_date_cycle:
                Log.e(TAG, "onClick: 选择周期\n" + bean.getCycle() + "  - " + bean.getDay());
                // Request 100 is matched in onActivityResult. The alarm's day list is passed as
                // the alarm_cycle extra string.
                startActivityForResult(new Intent(this, AlertAlarmCycle.class).putExtra("alarm_cycle", bean.getDay()), 100);
                break;
            case R.id.aaacs_title_btn_back:
                finish();
                break;
            case R.id.aaacs_title_btn_ok:
                backData();
                break;
        }
    }

    private void backData() {
        int hour = pickerHour.getValue();
        int min = pickerMin.getValue();
        String h;
        // Zero-padding keeps the HH:MM shape, so hour 7 and minute 5 give 07:05.
        if (hour < 10)
            h = "0" + hour;
        else
            h = hour + "";
        String s;
        if (min < 10)
            s = "0" + min;
        else
            s = min + "";

        // 设置日期
        Calendar calendar = Calendar.getInstance();
        // Every confirmed alarm gets a date, whether it is single or repeating.
        bean.year = calendar.get(Calendar.YEAR);
        bean.month = calendar.get(Calendar.MONTH) + 1;
        bean.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // 以下为设置一次性闹铃的时间格式
        // 当前时间
        int cHour = calendar.get(Calendar.HOUR_OF_DAY);
        int cMin = calendar.get(Calendar.MINUTE);

        // 闹钟时间不晚于当前时间时，设为第二天
        if (hour < cHour || (hour == cHour && min <= cMin)) {
            // Tomorrow is taken as now plus 86,400,000 ms, so month and year roll over with the
            // day, and the last day of a month becomes the first of the next.
            calendar.setTime(new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000)));
            // 第二天
            bean.year = calendar.get(Calendar.YEAR);
            bean.month = calendar.get(Calendar.MONTH) + 1;
            bean.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Reads the box once more so the returned flag matches what is shown.
        bean.setSingleAlarm(cbSingleAlarm.isChecked());
        bean.setTime(h + ":" + s);
        Intent intent = new Intent();
        intent.putExtra("alarm_back", bean);
        // Code 201 is what AlertAlarmClock checks. The back button finishes without a result and
        // leaves the caller's slot alone.
        setResult(201, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // 101 comes from AlertAlarmCycle.parseCycle, which returns only when at least one
                // day is chosen.
                if (resultCode == 101) {
                    cycle_result = data.getStringExtra("cycle_result");
                    bean.setCycle(cycle_result);
                    tvCycle.setText(cycle_result);
                    // A chosen cycle makes the alarm repeating. Unchecking runs onCheckedChanged,
                    // which puts cycle_result back into the alarm.
                    if (cbSingleAlarm.isChecked())
                        cbSingleAlarm.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking replaces the alarm's cycle with the once-only text. Unchecking restores
        // cycle_result, so the cycle picked earlier is not lost.
        bean.setSingleAlarm(isChecked);
        if (isChecked)
            bean.setCycle("仅提醒一次");
        else
            bean.setCycle(cycle_result);
    }
}

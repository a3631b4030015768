/*
 * Lists four band alarm slots and keeps them in step with the band. onCreate seeds the four
 * default slots before init builds the adapter over the same list and reads the band's alarms into
 * it by slot position. Toggling a row's switch, or getting an edited alarm back from
 * AlertAlarmClockSettings, changes one entry and then writes the whole list with clockAlarmSet.
 * Switches and row clicks only act when Tool.gattEnale is true.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.BandAlarmListBean;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * description：手环闹钟接口
 */

public class AlertAlarmClock extends BandBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "AlertAlarmClock";
    private BleSubTool subTool;

    private ImageView btnBack;
    private ListView listView;

    private GeneralAdapter<BandAlarmListBean> adapter;

    private List<BandAlarmListBean> alarms = new ArrayList<>();

    /**
     * Row tapped last. onItemClick sets it, and onActivityResult uses it to pick the slot that the
     * returned alarm replaces.
     */
    private int index = -1;
    /**
     * Set true once a read from the band has filled the list, and false before every write. Rows
     * detach the switch listener before setting its state, so rebinding rows after a read does not
     * send the list back.
     */
    private boolean isRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_alarm_clock);
        StatusBarUtils.setStatusBarColor(this, 0xFF404953);
        // dataLoad must run first. readAlarm in init replaces entries with alarms.set, which needs
        // the four slots to exist already.
        dataLoad();
        init();
    }

    private void init() {
        subTool = BleSubTool.instance(getApplicationContext());

        btnBack = (ImageView) findViewById(R.id.adm_title_btn_back);
        listView = (ListView) findViewById(R.id.aaac_list_view);

        btnBack.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        adapter = new GeneralAdapter<BandAlarmListBean>(this, alarms, R.layout.item_band_alarm_clock_list) {
            @Override
            public void convert(ViewsHolder holder, final BandAlarmListBean item, int position) {
                holder.setText(R.id.item_band_acl_time, item.getTime());
                holder.setText(R.id.item_band_acl_date_cycle, item.getCycle());

                SwitchButton s = holder.getView(R.id.item_band_acl_switch);

                s.setFocusable(false);
                s.setOnCheckedChangeListener(null);
                s.setChecked(item.isEnable());
                // With Tool.gattEnale false, the switch shows the stored state but cannot be
                // toggled.
                s.setEnabled(Tool.gattEnale);
                s.setClickable(Tool.gattEnale);

                s.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        ableAlarm(item, isChecked);
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        readAlarm();
    }

    /**
     * Turns one alarm on or off and sends all four slots to the band, not only this one.
     */
    void ableAlarm(BandAlarmListBean item, boolean isChecked) {
        // An all-zero date marks a slot that has no date yet, as dataLoad seeds them, so it gets
        // today's date. Calendar.MONTH counts from 0, so March yields 2 and is stored as 3.
        if (item.year == 0 && item.month == 0 && item.dayOfMonth == 0) {
            Calendar calendar = Calendar.getInstance();
            item.year = calendar.get(Calendar.YEAR);
            item.month = calendar.get(Calendar.MONTH) + 1;
            item.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        Log.e(TAG, "onCheckedChanged: 预写入闹钟数据\n" + item.year + "-" + item.month + "-" + item.dayOfMonth + " time=" + item.getTime() + " days=" + item.getDay() + " repeat=" + item.getRepeat() + " pos=" + item.getPos() + " cycle=" + item.getCycle());
        // 写入闹钟数据
        isRead = false;
        item.setEnable(isChecked);
        subTool.clockAlarmSet(alarms);
        // Only after switching an alarm off is the list read back from the band, one second later,
        // so the rows show what the band now holds. Switching on keeps the local state.
        if (!isChecked)
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readAlarm();
                }
            }, 1000);
    }

    /**
     * 单个闹钟读取
     */
    void readAlarm() {
        // When Tool.gattEnale is false, nothing is read and the seeded defaults stay shown.
        if (Tool.gattEnale)
            subTool.readChara(subTool.caChara, new BaseReadCallback() {
                @Override
                public void onAlarms(List<BandAlarmListBean> clocks) {
                    super.onAlarms(clocks);
                    isRead = true;
                    for (BandAlarmListBean clock : clocks) {
                        // Each returned clock replaces the slot at its pos, so pos must be 0 to 3,
                        // or ArrayList.set throws. Slots the band does not return keep their
                        // current values.
                        alarms.set(clock.pos, clock);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
    }

    /*
     * load数据
     * */
    private void dataLoad() {
        for (int i = 0; i < 4; i++) {
            BandAlarmListBean bean = new BandAlarmListBean(false);
            bean.setTime("09:00");
            bean.setPos(i);
            bean.setDate(0, 0, 0);
            bean.setCycle("周一 周二 周三 周四 周五 ");
            alarms.add(bean);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored even when Tool.gattEnale is false, although no settings screen opens then.
        index = position;
        if (Tool.gattEnale) {
            BandAlarmListBean bandAlarmListBean = alarms.get(position);
            Log.e(TAG, "onItemClick: 点击\n" + bandAlarmListBean.getDay());
            // Request 200 is matched in onActivityResult. The alarm is passed as a Parcelable
            // extra named alarm.
            startActivityForResult(new Intent(this, AlertAlarmClockSettings.class).putExtra("alarm", bandAlarmListBean), 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // 201 is the code AlertAlarmClockSettings.backData sets. Leaving that screen with
                // its back button gives no match and leaves the slot unchanged.
                if (resultCode == 201) {
                    isRead = false;
                    BandAlarmListBean bean = data.getParcelableExtra("alarm_back");
                    alarms.set(index, bean);
                    // The edited alarm is always shown, but it is sent to the band only when
                    // enabled. A disabled edit stays local until its switch is turned on, and
                    // ableAlarm then writes the whole list.
                    adapter.notifyDataSetChanged();
                    // 写数据
                    if (bean.isEnable())
                        subTool.clockAlarmSet(alarms);
                }
                break;
        }
    }
}

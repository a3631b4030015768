/*
 * Lets the user pick the days an alarm repeats on. Seven rows are built first, and then the
 * incoming alarm_cycle day list checks the matching rows. A tap on a row or on its checkbox flips
 * that row's flag and refreshes the list. Confirming turns the checked rows into a space-separated
 * text and returns it with result code 101.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.bean.BandAlarmCycleBean;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：闹钟周期设置接口
 */

public class AlertAlarmCycle extends BandBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "AlertAlarmCycle";
    public ImageView btnBack;
    public TextView btnOk;
    public ListView listView;
    /**
     * Seven rows in index order 0 to 6, where each row's day value equals its index.
     */
    public List<BandAlarmCycleBean> data = new ArrayList<>();
    public GeneralAdapter<BandAlarmCycleBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_alarm_cycle);
        StatusBarUtils.setStatusBarColor(this, 0xFF404953);

        // datas must fill the rows before init, which checks them by index.
        datas();
        init();
    }

    private void datas() {
        for (int i = 0; i < 7; i++) {
            BandAlarmCycleBean cycleBean = new BandAlarmCycleBean();
            cycleBean.setCheck(false);
            cycleBean.setDay(i);
            data.add(cycleBean);
        }
    }

    private void init() {
        btnOk = (TextView) findViewById(R.id.aaac_title_btn_ok);
        btnBack = (ImageView) findViewById(R.id.aaac_title_btn_back);
        listView = (ListView) findViewById(R.id.aaac_cycle_list_view);

        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        String alarm_cycle = getIntent().getStringExtra("alarm_cycle");
        // The day list holds space-separated integers, and each value n checks row 6 - n, so 0
        // maps to the last row and 6 to the first. For example, 0 2 checks rows 6 and 4. Each
        // value must parse as an integer from 0 to 6, or init throws.
        String[] split = alarm_cycle.split(" ");

        for (String s : split) {
            int i = Integer.parseInt(s);
            data.get(6 - i).setCheck(true);
        }

        Log.e(TAG, "init: 周期\n" + alarm_cycle);

        adapter = new GeneralAdapter<BandAlarmCycleBean>(this, data, R.layout.item_band_alarm_clock_cycle) {
            @Override
            public void convert(ViewsHolder holder, BandAlarmCycleBean item, final int position) {
                CheckBox checkBox = holder.getView(R.id.item_band_alarm_clock_checkbox);
                checkBox.setFocusable(false);
                // Detaching before setChecked keeps the row's own state from firing the listener
                // and rewriting the same flag.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setText(item.getDate());

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        BandAlarmCycleBean cycleBean = data.get(position);
                        cycleBean.setCheck(isChecked);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaac_title_btn_back:
                finish();
                break;
            case R.id.aaac_title_btn_ok:
                parseCycle();
                break;
        }
    }

    private void parseCycle() {
        StringBuilder sb = new StringBuilder();
        for (BandAlarmCycleBean bean : data) {
            // Checked rows are joined in row order using each row's label text, each label
            // followed by a space.
            if (bean.isCheck())
                sb.append(bean.getDate() + " ");
        }
        // With no day checked, nothing is returned and the screen stays open.
        if (sb.length() > 0) {
            String s;
            boolean b = true;
            for (BandAlarmCycleBean bean : data) {
                if (!bean.isCheck()) {
                    b = false;
                    break;
                }
            }

            // When all seven are checked, the single label 每天 replaces the list of days. Its
            // trailing space matches the listed form.
            if (b) s = "每天 ";
            else s = sb.toString();
            Intent intent = new Intent();
            intent.putExtra("cycle_result", s);
            setResult(101, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BandAlarmCycleBean bean = data.get(position);
        boolean check = bean.isCheck();
        bean.setCheck(!check);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows and edits two band alert settings, the long-set alert and the heart-rate alarm, each as a
 * switch plus a value chosen in a Pw4AlertHealth popup. onCreate wires the views, then reads the
 * settings characteristic through BleSubTool. The read callback fills the switches, the labels and
 * the shared bean. Later switch changes and popup confirmations patch fixed offsets of bean.bytes
 * and send the whole array back on the same characteristic. The mode field tells onClickOk which
 * row opened the popup.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.Pw4AlertHealth;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.BandSwitchBean;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.suke.widget.SwitchButton;

public class AlertHealth extends BandBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, Pw4AlertHealth.OnPw4AlertSetSelectListener, PopupWindow.OnDismissListener {

    private static final String TAG = "AlertHealth";
    private SwitchButton switchLongSet, switchHearRate;
    private TextView btnLongSet, btnHeartRate;
    /**
     * Both values start at 120 and are shown in the labels only after the read callback overwrites
     * them with the band's stored values.
     */
    private int timeLongSet = 120;
    private int heartRate = 120;

    private Pw4AlertHealth pw4AlertHealth;
    /**
     * Stays -1 until a row opens the popup; 0 means the long-set time and 1 the heart-rate limit,
     * and onClickOk ignores any other value.
     */
    private int mode = -1;

    /**
     * Assigned only in the read callback of data(). The switch handlers skip their write until
     * then; the popup handlers write into its bytes, so they depend on that read having arrived.
     */
    private BandSwitchBean bean;

    public BleSubTool subTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_health);
        StatusBarUtils.setStatusBarColor(this,0xff404953);
        init();
        data();
    }

    private void data() {
        // The read is asynchronous; the callback, not this method, supplies the current values, so
        // the fields keep their defaults until it fires.
        subTool.readChara(subTool.sleepSetChara, new BaseReadCallback() {
            @Override
            public void onHandRaise$LongSet$HeartRate(BandSwitchBean bean) {
                super.onHandRaise$LongSet$HeartRate(bean);
                AlertHealth.this.bean = bean;
                switchLongSet.setChecked(bean.alert_long_set);
                switchHearRate.setChecked(bean.alert_heart_rate);
                timeLongSet = bean.long_set_time;
                heartRate = bean.heart_rate_limit;
                btnHeartRate.setText(heartRate + "次分钟");
                btnLongSet.setText(timeLongSet + "分钟");
            }
        });
    }

    private void init() {
        subTool = BleSubTool.instance(getApplicationContext());
        ImageView btnBack = (ImageView) findViewById(R.id.adm_title_btn_back);
        switchHearRate = (SwitchButton) findViewById(R.id.aah_switch_heart_rate_alarm);
        switchLongSet = (SwitchButton) findViewById(R.id.aah_switch_long_set_alert);

        btnHeartRate = (TextView) findViewById(R.id.aah_btn_select_heart_rate_alarm);
        btnLongSet = (TextView) findViewById(R.id.aah_btn_select_long_set_alert);

        btnBack.setOnClickListener(this);
        btnHeartRate.setOnClickListener(this);
        btnLongSet.setOnClickListener(this);

        switchHearRate.setOnCheckedChangeListener(this);
        switchLongSet.setOnCheckedChangeListener(this);

        pw4AlertHealth = new Pw4AlertHealth(this);
        pw4AlertHealth.setOnDismissListener(this);
        pw4AlertHealth.setOnPw4AlertSetSelectListener(this);

        // The switches start enabled only if a GATT link is already up, and gattState below keeps
        // them in step as the link changes; the value buttons' enabled state is set only by the
        // switch handler.
        switchLongSet.setEnabled(Tool.gattEnale);
        switchHearRate.setEnabled(Tool.gattEnale);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.adm_title_btn_back:
                finish();
                break;
            case R.id.aah_btn_select_long_set_alert:
                // The picker opens only while its switch is on; mode records the row so onClickOk
                // knows which value the chosen text is.
                if (switchLongSet.isChecked()) {
                    mode = 0;
                    // Background alpha is set to 0 while the popup shows and is restored to 1 in
                    // onDismiss.
                    Tool.backgroundAlpha(this, 0);
                    pw4AlertHealth.setMode(0);
                    pw4AlertHealth.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.aah_btn_select_heart_rate_alarm:
                if (switchHearRate.isChecked()) {
                    mode = 1;
                    Tool.backgroundAlpha(this, 0);
                    pw4AlertHealth.setMode(1);
                    pw4AlertHealth.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
        }

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        int id = view.getId();
        switch (id) {
            case R.id.aah_switch_long_set_alert:
                btnLongSet.setEnabled(isChecked);
                btnLongSet.setClickable(isChecked);

                if (bean == null) {
                    break;
                }
                // Byte 7 is the long-set flag and bytes 8-9 hold the time, low byte first; for
                // example 300 minutes becomes 0x2C then 0x01.
                bean.bytes[7] = (byte) (isChecked ? 1 : 0);
                bean.bytes[8] = (byte) (timeLongSet & 0xFF);
                bean.bytes[9] = (byte) ((timeLongSet >> 8) & 0xFF);

                subTool.switchLongSet(subTool.sleepSetChara, bean.bytes);

                break;
            case R.id.aah_switch_heart_rate_alarm:
                btnHeartRate.setEnabled(isChecked);
                btnHeartRate.setClickable(isChecked);

                if (bean == null) {
                    break;
                }
                // Byte 10 is the heart-rate flag and byte 11 the limit; only the low 8 bits are
                // kept, so 150 is stored as 0x96.
                bean.bytes[10] = (byte) (isChecked ? 1 : 0);
                bean.bytes[11] = (byte) (heartRate & 0xFF);

                subTool.switchHeartRate(subTool.sleepSetChara, bean.bytes);

                break;
        }
    }

    @Override
    public void onClickOk(String selectData) {
        if (mode == 0) {
            timeLongSet = Integer.parseInt(selectData);
            btnLongSet.setText(timeLongSet + "分钟");

            if (switchLongSet.isChecked()) {
                bean.bytes[7] = 1;
                bean.bytes[8] = (byte) (timeLongSet & 0xFF);
                bean.bytes[9] = (byte) ((timeLongSet >> 8) & 0xFF);

                subTool.switchLongSet(subTool.sleepSetChara, bean.bytes);
            }
        } else if (mode == 1) {
            heartRate = Integer.parseInt(selectData);
            btnHeartRate.setText(heartRate + "次分钟");

            if (switchHearRate.isChecked()) {
                bean.bytes[10] = 1;
                bean.bytes[11] = (byte) (heartRate & 0xFF);

                subTool.switchHeartRate(subTool.sleepSetChara, bean.bytes);
            }
        }
    }

    @Override
    public void onDismiss() {
        Tool.backgroundAlpha(this, 1);
    }

    @Override
    public void gattState(boolean state) {
        super.gattState(state);
        switchHearRate.setEnabled(state);
        switchLongSet.setEnabled(state);
    }

}

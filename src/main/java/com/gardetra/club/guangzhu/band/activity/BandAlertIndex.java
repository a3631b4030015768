/*
 * Entry screen for band alerts. Two switches store the call and message alert preferences, and
 * three rows open the alarm-clock, app and health alert screens. Nothing here talks to the band:
 * the switches only write booleans under band_enableCallReceiver and band_enableMsgReceiver in the
 * app's shared preferences.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.suke.widget.SwitchButton;

/**
 * Registers itself as both the click and the switch listener and tells the views apart by id in
 * each handler.
 */
public class BandAlertIndex extends BandBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private static final String TAG = "BandAlertIndex";
    private ImageView btnBack;
    private SwitchButton switchCallPhone, switchMsg;
    private TextView btnAlarmClock, btnAppAlert, btnHealth;
    private SharedPreferences sharedPreferences;

    private BleSubTool subTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_alert_index);
        StatusBarUtils.setStatusBarColor(this,0xff404953);
        init();
    }

    private void init() {
        subTool = BleSubTool.instance(getApplicationContext());

        btnBack = (ImageView) findViewById(R.id.adm_title_btn_back);
        switchCallPhone = (SwitchButton) findViewById(R.id.abai_switch_call_phone_alert);
        switchMsg = (SwitchButton) findViewById(R.id.abai_switch_message_alert);

        btnAlarmClock = (TextView) findViewById(R.id.abai_btn_alarm_clock_alert);
        btnAppAlert = (TextView) findViewById(R.id.abai_btn_app_alert);
        btnHealth = (TextView) findViewById(R.id.abai_btn_health_alert);

        btnBack.setOnClickListener(this);
        btnAlarmClock.setOnClickListener(this);
        btnAppAlert.setOnClickListener(this);
        btnHealth.setOnClickListener(this);

        switchCallPhone.setOnCheckedChangeListener(this);
        switchMsg.setOnCheckedChangeListener(this);

        // Both keys default to true when absent, so until the user toggles them, both switches
        // show on and both alerts count as enabled.
        sharedPreferences = ApplicationInfo.getPreferences().getSharedPreferences();
        boolean receiver = sharedPreferences.getBoolean("band_enableCallReceiver", true);
        boolean band_enableMsgReceiver = sharedPreferences.getBoolean("band_enableMsgReceiver", true);
        switchCallPhone.setChecked(receiver);
        switchMsg.setChecked(band_enableMsgReceiver);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.adm_title_btn_back:
                finish();
                break;
            case R.id.abai_btn_alarm_clock_alert:
                // Each row only starts its own activity; this screen stays on the back stack, so
                // leaving a sub-screen returns here.
                startActivity(new Intent(this, AlertAlarmClock.class));
                break;
            case R.id.abai_btn_health_alert:
                startActivity(new Intent(this, AlertHealth.class));
                break;
            case R.id.abai_btn_app_alert:
                startActivity(new Intent(this, AlertApp.class));
                break;
        }

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        int id = view.getId();
        switch (id) {
            case R.id.abai_switch_call_phone_alert:
                // apply() stores the value asynchronously. The key is the same one read in init,
                // so the switch shows its last state the next time the screen opens.
                sharedPreferences.edit().putBoolean("band_enableCallReceiver", isChecked).apply();
                break;
            case R.id.abai_switch_message_alert:
                sharedPreferences.edit().putBoolean("band_enableMsgReceiver", isChecked).apply();
                break;
        }
    }
}

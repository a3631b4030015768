/*
 * Shows two stored flags, band_enableWechatReceiver and band_enableQQReceiver, as switches in the
 * app's shared preferences. Each switch is set from its flag on start, and each change writes that
 * flag back at once.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.suke.widget.SwitchButton;

/**
 * description：app通知开关
 */

public class AlertApp extends BandBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    public ImageView btnBack;
    public SwitchButton switchWechat, switchQQ;
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_app);
        StatusBarUtils.setStatusBarColor(this, 0xFF404953);
        init();
    }

    private void init() {
        btnBack = (ImageView) findViewById(R.id.adm_title_btn_back);
        switchWechat = (SwitchButton) findViewById(R.id.aapp_switch_wechat);
        switchQQ = (SwitchButton) findViewById(R.id.aapp_switch_qq);

        btnBack.setOnClickListener(this);
        switchQQ.setOnCheckedChangeListener(this);
        switchWechat.setOnCheckedChangeListener(this);

        sharedPreferences = ApplicationInfo.getPreferences().getSharedPreferences();

        // A missing key reads as true, so both switches start on until the user turns one off.
        final boolean band_enableWechatReceiver = sharedPreferences.getBoolean("band_enableWechatReceiver", true);
        boolean band_enableQQReceiver = sharedPreferences.getBoolean("band_enableQQReceiver", true);

        switchWechat.setChecked(band_enableWechatReceiver);
        switchQQ.setChecked(band_enableQQReceiver);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered for clicks.
        finish();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The switch's view id picks which key to write. apply saves in the background without
        // blocking the UI thread.
        switch (view.getId()) {
            case R.id.aapp_switch_wechat:
                sharedPreferences.edit().putBoolean("band_enableWechatReceiver", isChecked).apply();
                break;
            case R.id.aapp_switch_qq:
                sharedPreferences.edit().putBoolean("band_enableQQReceiver", isChecked).apply();
                break;
        }
    }
}

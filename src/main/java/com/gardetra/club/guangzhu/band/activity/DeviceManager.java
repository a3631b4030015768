/*
 * Shows the connected band's battery level and hand-raise setting, and links to binding, finding
 * the band and alerts. On each resume, if Tool.gattEnale is true, it reads the battery
 * characteristic and, one second later, the sleep-set characteristic, whose bytes are kept in
 * bean; otherwise it shows 0 %. Toggling the switch writes those stored bytes back with byte 1
 * changed, so it does nothing until that read has filled bean. A band chosen in BandBind (result
 * 1001 for request 1000) is passed unchanged to this screen's own caller, and the screen closes.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.BandSwitchBean;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.widget.ArcProgressBar;
import com.suke.widget.SwitchButton;

public class DeviceManager extends BandBaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private static final String TAG = "DeviceManager";

    private ImageView btnBack;
    private TextView btnBindBand;
    private TextView btnFindBand;
    private TextView btnAlert;
    private ArcProgressBar arcBar;
    private TextView tvBatteryLevel;
    private SwitchButton switchRaiseHand;
    private BleSubTool subTool;
    private BandSwitchBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager2);
        StatusBarUtils.setStatusBarColor(this, 0xff404953);
        init();
    }

    private void init() {
        subTool = BleSubTool.instance(getApplicationContext());
        btnBack = findViewById(R.id.adm_title_btn_back);
        arcBar = findViewById(R.id.adm2_arc_bar);
        arcBar.setOnlyArc(true);
        tvBatteryLevel = findViewById(R.id.adm2_tv_battery_level);
        btnBindBand = findViewById(R.id.adm2_btn_bind_band);
        btnFindBand = findViewById(R.id.adm2_btn_find_band);
        btnAlert = findViewById(R.id.adm2_btn_smart_alert);
        switchRaiseHand = findViewById(R.id.adm2_switch_raise_hand);
        btnBack.setOnClickListener(this);
        btnAlert.setOnClickListener(this);
        btnBindBand.setOnClickListener(this);
        btnFindBand.setOnClickListener(this);
        switchRaiseHand.setOnCheckedChangeListener(this);
        // Shows 0 % until a battery reading arrives through data().
        tvBatteryLevel.setText(txtChange(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        data();
    }

    private void data() {
        // Controls that need a live GATT link are enabled only while Tool.gattEnale is true.
        switchRaiseHand.setEnabled(Tool.gattEnale);
        btnFindBand.setEnabled(Tool.gattEnale);
        if (Tool.gattEnale) {
            subTool.readChara(subTool.batteryChara, new BaseReadCallback() {
                @Override
                public void onBatteryLevel(int level) {
                    super.onBatteryLevel(level);
                    setUpBatteryLevel(level);
                }
            });
            // The settings read starts 1000 ms after the battery read, not together with it.
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    subTool.readChara(subTool.sleepSetChara, new BaseReadCallback() {
                        @Override
                        public void onHandRaise$LongSet$HeartRate(BandSwitchBean bean) {
                            super.onHandRaise$LongSet$HeartRate(bean);
                            // Kept for onCheckedChanged, which sends these bytes back with the
                            // hand-raise flag changed.
                            DeviceManager.this.bean = bean;
                            switchRaiseHand.setChecked(bean.hand_raise);
                        }
                    });
                }
            }, 1000);
        } else {
            setUpBatteryLevel(0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.adm_title_btn_back:
                finish();
                break;
            case R.id.adm2_btn_bind_band:
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(new Intent(this, BandBind.class), 1000);
                break;
            case R.id.adm2_btn_find_band:
                if (Tool.gattEnale) subTool.findBandAnyWhere(subTool.findBandChara);
                break;
            case R.id.adm2_btn_smart_alert:
                startActivity(new Intent(this, BandAlertIndex.class));
                break;
        }
    }

    /**
     * Example: txtChange(57) builds "57%\n剩余电量"; indexOf("%") is 2, so "57" is drawn 2.1 times
     * larger, and "57%" (up to index 3) is white and bold, while the label line keeps the default
     * style.
     */
    SpannableString txtChange(int normal) {
        String txt = normal + "%\n剩余电量";
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(new RelativeSizeSpan(2.1f), 0, txt.indexOf("%"), 0);
        ss.setSpan(new ForegroundColorSpan(0xffffffff), 0, txt.lastIndexOf("%") + 1, 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, txt.lastIndexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    void setUpBatteryLevel(int normal) {
        arcBar.setMaxProgress(100);
        // A level of 0 is animated to 95 with the last argument true instead of as an empty arc,
        // while the text still reads 0 %.
        Tool.animView(arcBar, 100, normal == 0 ? 95 : normal , normal == 0);
        tvBatteryLevel.setText(txtChange(normal));
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // 手环设置尚未读取时无法写入
        if (bean == null) return;
        // Byte 1 of the settings payload holds the hand-raise flag; the other bytes are sent back
        // as they were read.
        bean.bytes[1] = (byte) (isChecked ? 1 : 0);
        subTool.switchHandRaise(subTool.sleepSetChara, bean.bytes);
    }

    // GATT状态监听
    @Override
    public void gattState(boolean connect) {
        super.gattState(connect);
        // Only the switch follows GATT state changes here; the find button is updated on the next
        // resume.
        switchRaiseHand.setEnabled(connect);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match BandBind's setResult; on a match, the chosen DeviceList is
        // forwarded and this screen closes as well.
        if (requestCode == 1000 && resultCode == 1001) {
            DeviceList deviceList = data.getParcelableExtra("result_device");
            setResult(1001, new Intent().putExtra("result_device", deviceList));
            finish();
        }
    }
}

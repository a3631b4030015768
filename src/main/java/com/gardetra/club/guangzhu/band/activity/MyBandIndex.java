/*
 * Runs the wristband home screen. It checks location and storage permission and Bluetooth,
 * connects to the first band stored in the local database (or offers a bind screen when none is
 * stored), and then shows the band's figures. After each successful connection, dataLoad pulls the
 * step goal from the server, reads basic data from the band, syncs the band clock and, when
 * needed, reads past daily records from the band and uploads each one, noting each successful
 * upload in the database. The deviceConning flag and the shared Tool.gattEnale state keep onResume
 * from starting a second connection. The step goal and the step count are kept in fields, so that
 * server, band and picker updates all redraw the same progress arc.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BandDialog;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.NotifyPhoneSMSSevice;
import com.gardetra.club.guangzhu.band.ParseTool;
import com.gardetra.club.guangzhu.band.Pw4BandIndexMore;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.BandBasicDataBean;
import com.gardetra.club.guangzhu.band.bean.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.band.bean.BandHomeData;
import com.gardetra.club.guangzhu.band.bean.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.base.BaseRespLord;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.widget.ArcProgressBar;
import com.gardetra.club.guangzhu.widget.CustomRefreshLayout;
import com.gardetra.club.guangzhu.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Handles clicks on its own views, OK and cancel from the goal picker dialog, and pull-to-refresh;
 * baseHandler and the btState callback come from BandBaseActivity.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MyBandIndex extends BandBaseActivity implements View.OnClickListener,
        BandDialog.OnClickBothListener,
        SuperSwipeRefreshLayout.OnPull$PushListener {
    private static final String TAG = "MyBandIndex";
    private final int REQUEST_ENABLE_BT = 110;
    // 目标步数
    private int stepsGoal = 8000;
    /**
     * Requested together under code 100, but onRequestPermissionsResult looks only at the first
     * result, the location permission.
     */
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 权限申请
    private int tagPermissionReq = 1;
    // 当前步数
    private int stepsSum = 0;
    // 手环控件
    private BleSubTool subTool;
    // 蓝牙适配器
    private BluetoothAdapter bluetoothAdapter;
    // 本地数据库
    private DbManager dbManager;
    // 是否正在连接设备
    private boolean deviceConning = false;
    // 未绑定设备的提示dialog
    private BandDialog tipDialog;
    // 控件集合
    private ImageView btnBack;
    private ImageView btnMore;
    private FrameLayout btnBloodPressure;
    private FrameLayout btnHeartRate;
    private FrameLayout btnSleepTime;
    private ArcProgressBar stepsProgress;
    private CustomRefreshLayout refreshLayout;
    private FrameLayout layoutSteps;
    private Pw4BandIndexMore pwMore;

    private TextView tvSumSteps;
    private TextView tvKaluli;
    private TextView tvSportTime;
    private TextView tvDistance;
    private TextView tvHeartRate;
    private TextView tvBloodPressure;
    private TextView tvSleepTime;
    private TextView tvWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_band_index);
        StatusBarUtils.setStatusBarColor(this, 282844123);
        checkBT();
        init();
        // 检测通知栏权限, 启动短信服务
        if (!Tool.isNotificationListenEnabled(this)) {
            Toast.makeText(this, "手环消息提醒需要获取app通知栏权限", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } else {
            Intent in = new Intent(this, NotifyPhoneSMSSevice.class);
            startService(in);
        }
    }

    // 首页数据
    private void dataLoad() {
        // 拉取目标步数
        Map<String, String> mapTarget = new HashMap<>();
        // Called from onConnOk and from onPullRefresh while GATT is up. It fires the server
        // request, the band read, the delayed time sync and the delayed history query without
        // waiting for one another.
        mapTarget.put("userid", UserConfig.getInstance().getUserID());
        Map<String, String> paramsTarget = RequestURL.getParams(mapTarget);
        Tool.printParams("首页数据", RequestURL.BAND_DATA_TARGET_PULL, paramsTarget);
        OkHttpUtils.get()
                .url(RequestURL.BAND_DATA_TARGET_PULL)
                .addHeader("tagsign", "1")
                .params(paramsTarget)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: 首页数据Failed\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 首页数据\n" + response);
                        BandHomeData bandHomeData = new Gson().fromJson(response, BandHomeData.class);
                        // Status 0 means success; any other status shows the server's message and
                        // leaves the goal and the heart-rate and blood-pressure texts as they
                        // were.
                        if (bandHomeData.getStatus() == 0) {
                            tvHeartRate.setText(Tool.txtChangeStyle(bandHomeData.getHeart() + "次/分", "次", 1.5f, -1));
                            tvBloodPressure.setText(Tool.txtChangeStyle(bandHomeData.getBlood(), "*", 1.5f, -1));
                            int target = bandHomeData.getTarget();
                            Log.e(TAG, "onResponse: 目标\n" + target);
                            // A target of 0 keeps the current goal. Otherwise the picker is moved
                            // to the new value and the arc is redrawn with the last stepsSum,
                            // which may still be 0 if the band read has not returned.
                            if (target != 0) {
                                stepsGoal = target;
                                pwMore.bandDialog.setPickerIndex(target);
                                setUpStepsGoal(stepsGoal, stepsSum);
                            }
                        } else
                            Toast.makeText(MyBandIndex.this, bandHomeData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        // 拉取基础数据
        subTool.readChara(subTool.rscChara, new BaseReadCallback() {
            @Override
            public void onReadRsc(BandBasicDataBean rscBean) {
                super.onReadRsc(rscBean);
                Log.e(TAG, "onReadRsc: 读取RSC回调\n" + ParseTool.parseSportState(rscBean.sportState));

                // The band's current totals replace the display, and stepsSum is updated through
                // setUpData.
                setUpData(rscBean);
            }
        });
        // 同步手环时间
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after dataLoad starts, so it is not issued together with the RSC
                // read.
                subTool.syncBandTime();
            }
        }, 1000);
        // 拉取并上传七天数据
        boolean isAvailable = Tool.isTodayVailable();
        Log.e(TAG, "dataLoad: 判断日期\n" + isAvailable);
        // Past records are queried only when Tool.isTodayVailable returns false; the query goes
        // out two seconds after dataLoad starts, one second after the time sync.
        if (!isAvailable) {
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Writes the query built by ParseTool.history$Find to the history
                    // characteristic. Each record the band sends back arrives separately in
                    // onSevenDataRead and is uploaded on its own.
                    subTool.writeBand(subTool.preSevenDataChara,
                            ParseTool.history$Find(true, subTool.sevenHistoryCount),
                            new BaseReadCallback() {
                                @Override
                                public void onSevenDataRead(final BandSevenHistoryDataBean bean, int count) {
                                    super.onSevenDataRead(bean, count);
                                    sevenDataPush(bean);
                                }
                            });
                }
            }, 2000);
        }
    }

    // 上传七天数据
    private void sevenDataPush(final BandSevenHistoryDataBean bean) {
        Log.e(TAG, "sevenDataPush: 七天数据查询\n" + bean.year + "-" + bean.month + "-" + bean.dayOfMonth);
        // A record whose year is 65535, or whose month or day is 255, is neither uploaded nor
        // recorded.
        if (bean.year != 65535 && bean.month != 255 && bean.dayOfMonth != 255) {
            // 上传
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserConfig.getInstance().getUserID());
            // Month and day are sent without zero padding, so a month of 5 and a day of 7 go out
            // as 5 and 7.
            map.put("date", String.format(Locale.CHINA, "%s-%s-%s", bean.year, bean.month, bean.dayOfMonth));
            map.put("steps", bean.stepsSum + "");
            map.put("distance", bean.distance + "");
            map.put("calorie", bean.caloria + "");
            map.put("sportDate", bean.sportTime + "");
            map.put("deepSleep", bean.depthSleep + "");
            map.put("lightSleep", bean.lightSleep + "");
            Map<String, String> params = RequestURL.getParams(map);
            Tool.printParams("上传七天数据", RequestURL.BAND_DATA_BASIC_UP, params);
            OkHttpUtils.get()
                    .url(RequestURL.BAND_DATA_BASIC_UP)
                    .addHeader("tagsign", "1")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e(TAG, "onError: 上传七天数据Failed\n" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e(TAG, "onResponse: 上传七天数据\n" + response);
                            BaseRespLord lord = new Gson().fromJson(response, BaseRespLord.class);
                            // Only a status of 0 is recorded locally; a failed or rejected upload
                            // leaves no record for that day.
                            if (lord.getStatus() == 0) {
                                // 上传完成后，设置数据库标志
                                String date = bean.year + "-" + (bean.month < 10 ? "0" + bean.month : bean.month) + "-" +
                                        (bean.dayOfMonth < 10 ? "0" + bean.dayOfMonth : bean.dayOfMonth);
                                // Unlike the request, the stored date is zero-padded: month 5 and
                                // day 7 become 05 and 07, and month 11 stays 11.
                                BandDataUpRecordBean mBean = new BandDataUpRecordBean(date, UserConfig.getInstance().getUserID());
                                try {
                                    // A database error is only logged, so the server has the day's
                                    // data while the local table has no record of it.
                                    dbManager.saveOrUpdate(mBean);
                                } catch (DbException e) {
                                    Log.e(TAG, "onResponse: 数据库异常\n" + e.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    private void init() {
        // Takes the application context, not this activity, so the tool's hold on a context does
        // not depend on this screen.
        subTool = BleSubTool.instance(getApplicationContext());
        dbManager = ApplicationInfo.getInstance().dbManager;
        btnBack = (ImageView) findViewById(R.id.mbi_title_btn_back);
        btnMore = (ImageView) findViewById(R.id.mbi_title_btn_more);
        btnBloodPressure = (FrameLayout) findViewById(R.id.mbi_content_layout_blood_pressure);
        btnHeartRate = (FrameLayout) findViewById(R.id.mbi_content_layout_heart_rate);
        btnSleepTime = (FrameLayout) findViewById(R.id.mbi_content_layout_sleep_time);
        tvWarning = (TextView) findViewById(R.id.mbi_title_tv_warn);
        tvSumSteps = (TextView) findViewById(R.id.mbi_content_tv_sum_steps);
        tvKaluli = (TextView) findViewById(R.id.mbi_content_tv_kaluli);
        tvSportTime = (TextView) findViewById(R.id.mbi_content_tv_sport_time);
        tvDistance = (TextView) findViewById(R.id.mbi_content_tv_sport_distance);
        tvHeartRate = (TextView) findViewById(R.id.mbi_content_tv_heart_rate);
        tvBloodPressure = (TextView) findViewById(R.id.mbi_content_tv_blood_pressure);
        tvSleepTime = (TextView) findViewById(R.id.mbi_content_tv_sleep_time);
        stepsProgress = (ArcProgressBar) findViewById(R.id.mbi_content_steps_progress);
        layoutSteps = (FrameLayout) findViewById(R.id.mbi_content_steps_layout);
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.mbi_content_refresh_layout);
        // Only pull-down refresh is used; onPushLoadMore is left empty.
        refreshLayout.disableFootview();
        refreshLayout.setOnPull$PushListener(this);
        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnBloodPressure.setOnClickListener(this);
        btnHeartRate.setOnClickListener(this);
        btnSleepTime.setOnClickListener(this);
        layoutSteps.setOnClickListener(this);

        pwMore = new Pw4BandIndexMore(this);
        // The picker inside the more menu reports the chosen goal through this activity's onOk.
        pwMore.bandDialog.setOnClickBothListener(this);
        final BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager.getAdapter();
        // Until a band reports data, the screen shows zeros. setUpData with a reset bean runs
        // through setUpStepsGoal with a step count of 0.
        tvSumSteps.setText(Tool.stepsStyle(0, 0));
        BandBasicDataBean dataBean = new BandBasicDataBean().reset();
        setUpData(dataBean);
        // Only builds the no-band dialog; readBind decides when it is shown.
        showTip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mbi_title_btn_back:
                finish();
                break;
            case R.id.mbi_title_btn_more:
                // Blocks the more menu, and with it the goal picker, until the location permission
                // has been granted.
                if (tagPermissionReq == 1) {
                    Toast.makeText(this, "权限不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                pwMore.show(v);
                break;
            case R.id.mbi_content_steps_layout:
                // Passes the current goal so that the history screen can compare steps against it.
                startActivity(new Intent(this, HistorySteps.class).putExtra("band_steps_target", stepsGoal));
                break;
            case R.id.mbi_content_layout_heart_rate:
                // Mode 0 opens the detail screen for heart rate and mode 1 for blood pressure.
                startActivity(new Intent(this, DetailHrBp.class).putExtra("mode", 0));
                break;
            case R.id.mbi_content_layout_blood_pressure:
                startActivity(new Intent(this, DetailHrBp.class).putExtra("mode", 1));
                break;
            case R.id.mbi_content_layout_sleep_time:
                startActivity(new Intent(this, HistorySleep.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onOk(int num) {
        // A value of 0 from the picker is ignored, so the goal never becomes 0.
        if (num != 0) {
            stepsGoal = num;
            // The arc and the local goal change at once; the server upload in stepTargetSet does
            // not affect them whether it succeeds or fails.
            setUpStepsGoal(stepsGoal, stepsSum);
            // 目标设置
            stepTargetSet(stepsGoal);
        }
    }

    // 目标设置
    private void stepTargetSet(int steps) {
        // The response is only logged; nothing is retried and nothing is rolled back on error.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("target", steps + "");
        Map<String, String> params = RequestURL.getParams(map);
        OkHttpUtils.get()
                .url(RequestURL.BAND_DATA_TARGET_UP)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: 设置目标Failed\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 设置目标\n" + response);
                    }
                });
    }

    /**
     * Cancelling the picker leaves stepsGoal unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code used by checkBT. On a grant, Bluetooth is opened before the flag is
        // cleared, and a denial keeps the more menu blocked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBlueTooth();
                tagPermissionReq = 0;
            } else {
                Toast.makeText(this, "权限申请失败, 开启蓝牙定位权限", Toast.LENGTH_SHORT).show();
                tagPermissionReq = 1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: 打开蓝牙\n" + requestCode + "  - " + resultCode);
        // 120 is the code used by openBlueTooth. When the user enables Bluetooth, the title
        // warning is hidden and the stored band is looked up; when the user refuses, a warning
        // stays in the title bar.
        if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                Tool.btEnable = true;
                warningShow(false);
                readBind();
            } else {
                Tool.btEnable = false;
                warningShow(true, "蓝牙尚未打开");
            }
        }
        // 1000 is the bind screen launched from tipDialog; result code 1001 carries the chosen
        // band under result_device.
        if (requestCode == 1000 && resultCode == 1001) {
            // Set before connecting because onResume runs after this callback; without the flag,
            // onResume would call readBind and start a second connection.
            deviceConning = true;
            final DeviceList deviceList = data.getParcelableExtra("result_device");
            final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceList.getDevice());
            connectDevice(device, deviceList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects on each return to the screen unless GATT is already up or a connection is in
        // progress.
        if (!Tool.gattEnale && !deviceConning)
            readBind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the band connection whenever the screen is destroyed.
        subTool.disconnect();
    }

    // 检查蓝牙权限
    void checkBT() {
        // With both permissions already granted, the flag is cleared and Bluetooth is opened at
        // once; otherwise the flow continues in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtil.checkPermissions(this, permissions);
        if (!hasPermission) {
            PermissionUtil.requestPermissions(this, permissions, 100);
            tagPermissionReq = 1;
        } else {
            tagPermissionReq = 0;
            // 打开蓝牙
            openBlueTooth();
        }
    }

    // 标题栏警告提示
    void warningShow(boolean show, String... warn) {
        // When show is true, a warning text must be passed, because warn[0] is read; when show is
        // false, the argument may be left out.
        tvWarning.setVisibility(show ? View.VISIBLE : View.GONE);
        tvWarning.setText(show ? warn[0] : "");
    }

    // 打开蓝牙
    void openBlueTooth() {
        // A missing adapter is treated like a disabled one, so the system enable prompt is shown
        // in both cases.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 110);
            startActivityForResult(enableBtIntent, 120);
        } else {
            readBind();
        }
    }

    // 未连接到设备的提示
    void showTip() {
        // Built once and kept, so readBind can show or dismiss the same dialog many times.
        tipDialog = new BandDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        tipDialog.setAnotherMode();
        tipDialog.setOnClickBothListener(new BandDialog.OnClickBothListener() {
            @Override
            public void onOk(int num) {
                // The bind screen returns its choice through onActivityResult with request code
                // 1000.
                startActivityForResult(new Intent(MyBandIndex.this, BandBind.class), 1000);
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal resets the display to zeros, including the dismissal readBind
                // performs when it finds a stored band.
                setUpData(new BandBasicDataBean().reset());
            }
        });
    }

    // 绑定读取
    void readBind() {
        // Does nothing without an adapter; Tool.btEnable is set only when one exists.
        if (bluetoothAdapter != null) {
            Tool.btEnable = true;
            try {
                // Only the first stored band is used; any other entries are ignored.
                List<DeviceList> list = dbManager.findAll(DeviceList.class);
                if (list == null || list.isEmpty()) {
                    deviceConning = false;
                    tipDialog.show();
                } else {
                    deviceConning = true;
                    Log.e(TAG, "readBind: 正在连接设备\n");
                    if (tipDialog.isShowing())
                        tipDialog.dismiss();
                    // The stored address is turned into a BluetoothDevice through the adapter
                    // before connecting.
                    final DeviceList deviceList = list.get(0);
                    final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceList.getDevice());
                    connectDevice(device, deviceList);
                }
            } catch (DbException e) {
                // A database error is handled like an empty list: the flag is cleared and the bind
                // dialog is offered.
                deviceConning = false;
                tipDialog.show();
            }
        }
    }

    // 蓝牙连接
    void connectDevice(BluetoothDevice device, final DeviceList deviceList) {
        // The toast is shown before the connection result is known; success is announced
        // separately in onConnOk.
        Toast.makeText(this, "正在连接手环", Toast.LENGTH_SHORT).show();
        subTool.connect(device, new BaseReadCallback() {
            @Override
            public void onConnOk(BluetoothDevice conndevice) {
                super.onConnOk(conndevice);
                deviceConning = false;
                // State 1 is saved on the stored entry, and saveOrUpdate stores the entry even
                // when it came from the bind screen.
                deviceList.setState(1);
                try {
                    dbManager.saveOrUpdate(deviceList);
                } catch (DbException e) {
                    Log.e(TAG, "onConnOk: 存储数据库Failed\n" + e.getMessage());
                }
                Log.e(TAG, "onConnOk: 已连接到设备\n" + conndevice.getAddress());
                Toast.makeText(MyBandIndex.this, "手环已连接", Toast.LENGTH_SHORT).show();
                // Data loading starts only after a successful connection; a failed connection
                // leaves the zeroed display in place.
                dataLoad();
            }
        });
    }

    // 页面数据展示
    void setUpData(BandBasicDataBean bean) {
        // Stored first, so that a later goal change redraws with the band's step count.
        stepsSum = bean.stepsSum;
        setUpStepsGoal(stepsGoal, bean.stepsSum);
        tvKaluli.setText(Tool.txtChangeStyle(bean.calorieSum + "\n总消耗(卡)", "总", 2.0f, -1));
        tvSportTime.setText(Tool.txtChangeStyle(ParseTool.min2Date(bean.sportTimeSum) + "\n时长(小时)", "时", 2.0f, -1));
        tvDistance.setText(Tool.txtChangeStyle(ParseTool.distanceConvert(bean.distance) + "\n距离(公里)", "距", 2.0f, -1));
        // Sleep minutes are split into hours and minutes: 200 deep plus 145 light is 345 minutes,
        // shown as 5 hours and 45 minutes.
        final int hour = (bean.depthSleep + bean.lightSleep) / 60;
        final int min = (bean.depthSleep + bean.lightSleep) % 60;
        tvSleepTime.setText(Tool.sleepStyle(hour, min));
        // Ends the pull-refresh spinner; after a refresh this happens when the band's reply
        // reaches setUpData.
        refreshLayout.setRefreshing(false);
    }

    // 展示目标步数
    void setUpStepsGoal(int stepsGoal, int stepsSum) {
        stepsProgress.setMaxProgress(stepsGoal);
        // With no steps, the arc is animated to 95% of the goal, with true as the last argument: a
        // goal of 8000 gives 8000 * 95 / 100 = 7600. Otherwise the real count is used and the flag
        // is false.
        Tool.animView(stepsProgress, stepsGoal, stepsSum == 0 ? stepsGoal * 95 / 100 : stepsSum, stepsSum == 0);
        tvSumSteps.setText(Tool.stepsStyle(stepsSum, stepsGoal));
    }

    @Override
    public void onPullRefresh() {
        Log.e(TAG, "onPullRefresh: 刷新  " + Tool.btEnable + " " + Tool.gattEnale);
        // Without a GATT connection, the spinner is stopped at once, because no band read would
        // end it.
        if (!Tool.gattEnale) {
            refreshLayout.setRefreshing(false);
        } else
            dataLoad();
    }

    @Override
    public void onPushLoadMore() {
    }

    @Override
    public void btState(boolean enable) {
        // Losing Bluetooth drops the band connection; being re-enabled calls nothing further here.
        super.btState(enable);
        if (!enable)
            subTool.disconnect();
    }
}

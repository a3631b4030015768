/*
 * Wristband home screen that connects to a Bluetooth band through YLBandIOSubTool, then merges
 * server summary data from MyBandPresenter and live readings from the band into one
 * BandBasicDataBean that setUpData renders as styled text. init binds views, registers the refresh
 * receiver, creates the presenter and popup, and tries to connect the first device saved in the
 * local database. A successful connection saves the device through the presenter and runs
 * loadData. loadData requests server data, reads the band's rsc characteristic, syncs the band
 * clock after 1 s and, when needed, uploads seven-day history after 2 s. The broadcast receivers
 * and the bind popup lead back into deviceConnect or redraw parts of the screen, and onDestroy
 * unregisters both receivers and may disconnect.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandBindActivity;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandHeartRateDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandStepDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandHelper;
import com.gardetra.club.guangzhu.ui.my.band.tool.Pw4BandIndexMore;
import com.gardetra.club.guangzhu.ui.my.band.tool.YLBandIOSubTool;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzBandIndexCircleBar;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.List;

/**
 * 2nd手环首页（已废弃）
 */
@Deprecated
public class MyBandActivity2nd extends BaseBandActivity implements IBandIndexView, Pw4BandIndexMore.IBandIndexClickBindListener {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.header_band_index_tv_kcal)
    TextView headerBandIndexTvKcal;
    @BindView(R.id.header_band_index_tv_distance)
    TextView headerBandIndexTvDistance;
    @BindView(R.id.header_band_index_tv_time_length)
    TextView headerBandIndexTvTimeLength;
    @BindView(R.id.header_band_index_circle_bar)
    GzBandIndexCircleBar headerBandIndexCircleBar;
    @BindView(R.id.item_band_index_normal_tv_name_0)
    TextView itemBandIndexNormalTvName0;
    @BindView(R.id.item_band_index_normal_tv_value_0)
    TextView itemBandIndexNormalTvValue0;
    @BindView(R.id.item_band_index_normal_root_0)
    LinearLayout itemBandIndexNormalRoot0;
    @BindView(R.id.item_band_index_normal_tv_name_1)
    TextView itemBandIndexNormalTvName1;
    @BindView(R.id.item_band_index_normal_tv_value_1)
    TextView itemBandIndexNormalTvValue1;
    @BindView(R.id.item_band_index_normal_root_1)
    LinearLayout itemBandIndexNormalRoot1;
    @BindView(R.id.item_band_index_normal_tv_name_2)
    TextView itemBandIndexNormalTvName2;
    @BindView(R.id.item_band_index_normal_tv_value_2)
    TextView itemBandIndexNormalTvValue2;
    @BindView(R.id.item_band_index_normal_root_2)
    LinearLayout itemBandIndexNormalRoot2;
    @BindView(R.id.header_band_index_tv_current_steps)
    TextView headerBandIndexTvCurrentSteps;

    /**
     * Log tag passed to every GzLog call in this class.
     */
    private static final String TAG = "MyBandActivity2nd";

    /**
     * Band I/O singleton, taken from YLBandIOSubTool.instance() right after init(this); used for
     * connect, characteristic reads and writes, time sync and disconnect.
     */
    private YLBandIOSubTool ioSubTool;
    /**
     * Created and attached in init; loadData calls bandMainData and historyDataPush, and
     * deviceConnect calls checkDeviceInList on it.
     */
    private MyBandPresenter presenter;
    /**
     * Shared display state: onLoaded writes server fields with copyMainOf, the rsc read writes
     * measurements with copyMeasureOf, and setUpData and parseCenterTxt read it; setUpData returns
     * early while it is still null.
     */
    private BandBasicDataBean basicBean;
    /**
     * Stays null when no BluetoothManager is available, in which case deviceConnect shows the
     * "Bluetooth off" toast and returns.
     */
    private BluetoothAdapter bmAdapter;
    /**
     * Popup opened from the right title button; its bind action calls back into onClickBindBand
     * because this activity registers itself as the listener.
     */
    private Pw4BandIndexMore pwIndexMore;

    /**
     * Registers subStateReceiver for "sunpig.action_ble_sub_state" each time the activity starts;
     * onDestroy unregisters it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter connStateFilter = new IntentFilter();
        connStateFilter.addAction("sunpig.action_ble_sub_state");
        registerReceiver(subStateReceiver, connStateFilter);
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(R.string.band_index_title);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without this the right icon would have empty bounds.
        Drawable right = getResources().getDrawable(R.mipmap.icon_band_index_more);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        layoutTitleBtnRight.setCompoundDrawables(null, null, right, null);

        // init(this) must run before instance() so that ioSubTool receives the initialised tool.
        YLBandIOSubTool.init(this);
        ioSubTool = YLBandIOSubTool.instance();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bmAdapter = manager.getAdapter();
        }
        presenter = new MyBandPresenter(this);
        // The presenter is attached before findLocaleConnectedDevice runs, because a successful
        // connection calls presenter.checkDeviceInList and loadData.
        presenter.attach(this);

        pwIndexMore = new Pw4BandIndexMore(this);
        pwIndexMore.addBandIndexClickBindListener(this);

        // 查询本地已连接设备
        findLocaleConnectedDevice();
        // Receives target changes and connect requests; the handler is indexReceiver below.
        IntentFilter indexFilter = new IntentFilter("sunpig.action_home_refresh_data");
        // 只收本应用的广播（BandSettingsActivity 设置目标）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
            // this app; older versions use the two-argument form.
            registerReceiver(indexReceiver, indexFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(indexReceiver, indexFilter);
        }

        // Starts from a reset bean, so fields missing from the server or band keep their reset
        // values and show as "-/-" placeholders in setUpData.
        basicBean = new BandBasicDataBean().reset();
    }

    @Override
    public void onLoaded(Response<String> response) {
        Gson gson = new Gson();
        BandBasicDataBean bean = gson.fromJson(response.body(), BandBasicDataBean.class);
        // Status 0 means success: the step target goes into shared preferences and the server
        // fields are merged into basicBean before the screen is redrawn; any other status shows
        // the server's msg.
        if (bean.status == 0) {
            // 更新配置sp数据
            GzSpUtil.instance().putInt("sunpig_sp_band_step_target", bean.getTarget());
            // 设置主数据
            basicBean.copyMainOf(bean);
            setUpData();
        } else
            GzToastTool.instance(this).show(bean.msg);
    }

    @Override
    public void onHistoryUploaded(Response<String> response, BandSevenHistoryDataBean bean) {
        Gson gson = new Gson();
        BaseRespose normalBean = gson.fromJson(response.body(), BaseRespose.class);
        if (normalBean.status == 0) {
            String date = bean.year + "-"
                    + (bean.month < 10 ? "0" + bean.month : bean.month) + "-"
                    + (bean.dayOfMonth < 10 ? "0" + bean.dayOfMonth : bean.dayOfMonth);
            // 手环同步数据上传成功,保存用户同步上传成功,记录
            BandDataUpRecordBean record = new BandDataUpRecordBean(date, GzSpUtil.instance().userId());
            try {
                GzLog.e(TAG, "onHistoryUploaded: 手环  历史数据  上传结果   存入数据库\n");
                GzDb.instance().db().saveOrUpdate(record);
            } catch (DbException e) {
                GzLog.e(TAG, "onHistoryUploaded: 历史数据上传结果存入数据库失败\n" + e.getMessage());
            }
        } else {
            GzToastTool.instance(this).show(normalBean.msg);
            GzLog.e(TAG, "onHistoryUploaded: 历史数据上传失败\n" + normalBean.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        // Generic failure toast; no retry is started from here.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_my_band_2nd;
    }

    @OnClick({R.id.layout_title_btn_back
            , R.id.layout_title_btn_right
            , R.id.header_band_index_circle_bar
            , R.id.item_band_index_normal_root_0   // 心率
            , R.id.item_band_index_normal_root_1   // 睡眠
            , R.id.item_band_index_normal_root_2   // 血压
    })
    public void onViewClicked(View view) {
        // The circle bar and sleep tile open BandStepDataDetailActivity with modes 0 and 1; the
        // heart-rate and blood-pressure tiles open BandHeartRateDataDetailActivity with modes 2
        // and 3, so each mode value is tied to its target activity.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // Anchors the "more" popup under the right title button.
                pwIndexMore.show(layoutTitleBtnRight);
                break;
            case R.id.header_band_index_circle_bar:
                // 跳转详情，当前步数
                startActivity(new Intent(MyBandActivity2nd.this, BandStepDataDetailActivity.class)
                        .putExtra("band_data_detail_mode", 0));
                break;
            case R.id.item_band_index_normal_root_0:
                startActivity(new Intent(MyBandActivity2nd.this, BandHeartRateDataDetailActivity.class)
                        .putExtra("band_data_detail_mode", 2));
                break;
            case R.id.item_band_index_normal_root_1:
                startActivity(new Intent(MyBandActivity2nd.this, BandStepDataDetailActivity.class)
                        .putExtra("band_data_detail_mode", 1));
                break;
            case R.id.item_band_index_normal_root_2:
                startActivity(new Intent(MyBandActivity2nd.this, BandHeartRateDataDetailActivity.class)
                        .putExtra("band_data_detail_mode", 3));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8000 comes from onClickBindBand; result code 8001 carries the chosen device
        // address, which is connected straight away.
        if (requestCode == 8000 && resultCode == 8001) {
            // 配对成功,连接设备
            String device = data.getStringExtra("band_selected_scan_result");
            deviceConnect(device);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects only when GzConfig reports an open GATT connection, then unregisters the
        // receivers registered in init and onStart.
        if (GzConfig.instance().bleGattState)
            ioSubTool.disconnect();
        unregisterReceiver(indexReceiver);
        unregisterReceiver(subStateReceiver);
    }

    /**
     * 查询已连接过的手环数据
     */
    private void findLocaleConnectedDevice() {
        // Uses only the first saved BandDeviceListBean; a null or empty table connects nothing,
        // and a query error is logged and ignored.
        DbManager dbManager = GzDb.instance().db();
        try {
            List<BandDeviceListBean> all = dbManager.findAll(BandDeviceListBean.class);
            if (null != all && !all.isEmpty()) {
                deviceConnect(all.get(0).device);
            }
        } catch (DbException e) {
            GzLog.e(TAG, "findLocaleConnectedDevice: 查询数据库失败\n" + e.getMessage());
        }
    }

    private void deviceConnect(String deviceAddress) {
        // Connecting needs an adapter that is present and enabled; otherwise the user gets a toast
        // and no connection is tried.
        if (null == bmAdapter || !bmAdapter.isEnabled()) {
            GzToastTool.instance(this).show("蓝牙未开启");
            return;
        }
        GzLog.e(TAG, "deviceConnect: 连接设备\n" + deviceAddress);
        // Builds the device from its address string; ioSubTool.connect takes the BluetoothDevice
        // and reports success through the callback below.
        BluetoothDevice device = bmAdapter.getRemoteDevice(deviceAddress);
        ioSubTool.connect(device, new BandReadCallback() {
            @Override
            public void onConnOk(BluetoothDevice device0) {
                // After the base callback runs, the device object built in deviceConnect (not
                // device0) is passed to checkDeviceInList, and only then is loadData started.
                super.onConnOk(device0);
                // 保存连接设备
                presenter.checkDeviceInList(device);
                // 开始加载数据
                loadData();
            }
        });
    }

    /**
     * 加载手环数据
     */
    void loadData() {
        // 同步部分联网数据
        presenter.bandMainData();
        // 读取rsc
        ioSubTool.readChara(ioSubTool.rscChara, new BandReadCallback() {
            @Override
            public void onReadRsc(BandBasicDataBean bean) {
                // Band measurements are merged into the same bean that holds server data, so each
                // setUpData call shows the union of both sources.
                basicBean.copyMeasureOf(bean);
                setUpData();
            }
        });
        // 同步时间配置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clock sync is posted 1000 ms after the server request and rsc read have been
                // issued.
                ioSubTool.syncBandTime();
            }
        }, 1000);

        // 不同步当天，则轮询七天，并同步上传服务器
        if (!BandHelper.isTodayVailable()) {
            // History is fetched only when BandHelper.isTodayVailable() is false; the 2000 ms
            // delay places it after the 1000 ms time sync.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The band write runs on its own new thread rather than on the handler's
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Writes the history$Find(true, sevenHistoryCount) command to the
                            // seven-day characteristic; each onSevenDataRead result is sent to the
                            // server one day at a time through historyDataPush.
                            ioSubTool.writeBand(ioSubTool.preSevenDataChara, BandHelper.history$Find(true, ioSubTool.sevenHistoryCount), new BandReadCallback() {
                                @Override
                                public void onSevenDataRead(BandSevenHistoryDataBean bean, int position) {
                                    // 开始上传历史数据，   历史数据(七天中前几天的数据)
                                    presenter.historyDataPush(bean);
                                }
                            });
                        }
                    }).start();
                }
            }, 2000);
        }
    }

    /**
     * 首页顶部环形进度条内容
     */
    private void parseHeadCenter(int currentStep, int target) {
        // For 5230 steps and target 8000 the text is "5230\n当前总步数\n\n\n目标8000"; frist is 4, so the
        // number (0..4) is enlarged 3.08 times, coloured with the theme colour and bold, while
        // everything from the last newline onward, the target line, is grey.
        String text = currentStep + "\n当前总步数\n\n\n目标" + target;
        int frist = text.indexOf("\n");
        int last = text.lastIndexOf("\n");

        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(3.08f), 0, frist, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_theme)), 0, frist, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, frist, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_grey_500)), last, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerBandIndexTvCurrentSteps.setText(span);
    }

    /**
     * 睡眠模块样式
     */
    public static SpannableString sleepStyle(int hour, int min) {
        // Zero or negative hours and minutes show the "no sleep data" text without styling.
        if (hour <= 0 && min <= 0)
            return new SpannableString("无睡眠数据");
        // For 7 h 5 min the text is "7小时5分钟", h is 1 and m is 4; only the two unit words are
        // shrunk to 0.66 and greyed, and the digits keep the default style.
        String finalString = hour + "小时" + min + "分钟";
        SpannableString spanString = new SpannableString(finalString);
        int h = finalString.indexOf("小时");
        int m = finalString.indexOf("分钟");
        spanString.setSpan(new RelativeSizeSpan(0.66f), h, h + "小时".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.66f), m, m + "分钟".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 单位文字设置前景色
        spanString.setSpan(new ForegroundColorSpan(0xff939393), h, h + "小时".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(0xff939393), m, m + "分钟".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 普通模块顶部样式
     */
    public static SpannableString normalStyle(String finalString, String tag, float rate) {
        SpannableString spanString = new SpannableString(finalString);
        // Everything from the first occurrence of tag to the end is resized and greyed, for
        // example "72次/分" with tag "次" styles from index 2. If the tag is absent, the whole string
        // is styled.
        int start = finalString.indexOf(tag);
        if (start > -1) {
            spanString.setSpan(new RelativeSizeSpan(rate), start, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(0xff939393), start, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanString.setSpan(new RelativeSizeSpan(rate), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(0xff939393), 0, finalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 刷新首页数据
     */
    void setUpData() {
        // Called from both server and band callbacks and redraws every widget from basicBean each
        // time.
        if (null == basicBean) return;
        GzLog.e(TAG, "setUpData: 手环  设置主页数据\n");

        // 首页环形进度条数据
        parseCenterTxt();

        // 设置 卡路里
        String kcal = (basicBean.calorieSum <= 0 ? "-/-" : basicBean.calorieSum) + "\n大卡";
        // A non-positive calorie sum shows "-/-"; with rate 1f the label after the newline only
        // turns grey and keeps its size.
        headerBandIndexTvKcal.setText(normalStyle(kcal, "\n", 1f));

        // 设置 距离
        double fdis = Double.parseDouble(BandHelper.distanceConvert(basicBean.distance));
        // The converted distance string is parsed as a double so that zero or negative distances
        // become "-/-".
        String distance = (fdis <= 0 ? "-/-" : fdis) + "\n公里";
        headerBandIndexTvDistance.setText(normalStyle(distance, "\n", 1f));

        // 设置 时长
        String mTime = BandHelper.min2Date(basicBean.sportTimeSum);         // 时长转时间格式
        // An empty duration string from min2Date is shown as "-/-".
        mTime = (TextUtils.isEmpty(mTime) ? "-/-" : mTime) + "\n时长";
        headerBandIndexTvTimeLength.setText(normalStyle(mTime, "\n", 1f));

        // 设置 常规模块数据,顺序 心率,睡眠,血压
        String heart = basicBean.getHeart();
        String blood = basicBean.getBlood();

        // Tile order is heart rate, sleep, blood pressure; sleep gets an empty time, so its label
        // has no second line.
        parseNorType(itemBandIndexNormalTvName0, 0, basicBean.getHeartDate());
        parseNorType(itemBandIndexNormalTvName1, 1, "");
        parseNorType(itemBandIndexNormalTvName2, 2, basicBean.getBloodDate());

        // A missing heart value counts as 0, and any value of 0 or below is shown as "-/-".
        int iheart = TextUtils.isEmpty(heart) ? 0 : Integer.parseInt(heart);
        // 设置心率
        heart = (iheart <= 0 ? "-/-" : iheart + "次/分");
        if (iheart <= 0)
            itemBandIndexNormalTvValue0.setText("-/-");
        else
            itemBandIndexNormalTvValue0.setText(normalStyle(heart, "次", 0.66f));
        // 设置血压
        if (TextUtils.isEmpty(blood))
            itemBandIndexNormalTvValue2.setText("-/-");
        else
            itemBandIndexNormalTvValue2.setText(normalStyle(blood + "mmHg", "m", 0.66f));

        // 设置睡眠时长
        int h = (basicBean.depthSleep + basicBean.lightSleep) / 60;
        // Sleep is the sum of deep and light minutes split into hours and minutes, for example 300
        // + 125 = 425 gives 7 h 5 min.
        int m = (basicBean.depthSleep + basicBean.lightSleep) % 60;
        itemBandIndexNormalTvValue1.setText(sleepStyle(h, m));
    }

    /**
     * 首页中上部环形text
     */
    void parseCenterTxt() {
        // Reads the target from shared preferences rather than from basicBean, so a target change
        // broadcast can redraw just the ring text.
        int target = GzSpUtil.instance().bandUserStepTarget();
        parseHeadCenter(basicBean.stepsSum, target);
    }

    /**
     * 首页常规类型模块的名称与图标
     */
    private void parseNorType(TextView tv, int type, String time) {
        String txt = null;
        // Only types 0, 1 and 2 set a label and icon; any other type returns at the empty check
        // before the -1 id is used.
        int id = -1;
        if (type == 0) {
            txt = "心率";
            id = R.mipmap.icon_band_index_heart_rate;
        } else if (type == 1) {
            txt = "睡眠";
            id = R.mipmap.icon_band_index_sleep;
        } else if (type == 2) {
            txt = "血压";
            id = R.mipmap.icon_band_index_blood_measure;
        }
        if (TextUtils.isEmpty(txt)) return;
        StringBuilder sb = new StringBuilder();
        sb.append(txt);
        if (!TextUtils.isEmpty(time)) {
            sb.append("\n");
            sb.append(time);
        }
        txt = sb.toString();
        SpannableString span = new SpannableString(txt);
        // When a date is appended, the part from the newline to the end is shrunk to 0.66 and
        // greyed below the label.
        if (txt.contains("\n")) {
            span.setSpan(new RelativeSizeSpan(0.66f), txt.indexOf("\n"), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff939393), txt.indexOf("\n"), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
        Drawable drawable = getResources().getDrawable(id);
        // Bounds are needed because setCompoundDrawables uses the drawable's own bounds to place
        // the left icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClickBindBand() {
        // Request code 8000 is the one onActivityResult checks before connecting the chosen
        // device.
        startActivityForResult(new Intent(MyBandActivity2nd.this, BandBindActivity.class), 8000);
    }

    /**
     * The two extras are handled independently, so one broadcast can both redraw the step target
     * and start a device connection.
     */
    BroadcastReceiver indexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                GzLog.e(TAG, "onReceive: 手环首页 收到广播\n" + action);
                if (action.equals("sunpig.action_home_refresh_data")) {

                    // 设置目标
                    if (intent.getIntExtra("band_index_target", -1) != -1) {
                        GzLog.e(TAG, "onReceive: 手环首页 收到广播  设置目标\n");
                        parseCenterTxt();
                    }

                    // 连接设备
                    String device = intent.getStringExtra("band_index_remote_device");
                    // A non-empty address goes through deviceConnect, so the Bluetooth-enabled
                    // check still applies.
                    if (!TextUtils.isEmpty(device)) {
                        GzLog.e(TAG, "onReceive: 手环首页 收到广播  连接设备\n");
                        deviceConnect(device);
                    }
                }
            }
        }
    };
}

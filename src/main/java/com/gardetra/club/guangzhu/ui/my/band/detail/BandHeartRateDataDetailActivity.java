/*
 * Shows a band's measurement history and runs new measurements, switching between heart-rate and
 * blood-pressure calls on the integer extra band_data_detail_mode (2 or 3). The activity is the
 * view of a BandData$HeartRatePresenter. The pull-to-refresh list asks it for pages of records,
 * and the view callbacks onLoaded$Blood$Hr, onUploadComplete, onFailed and onCountDownFinish
 * receive the results. Single and real-time measurements go through the SunpigBandController
 * singleton with callbacks; each positive reading is uploaded through the presenter, and a
 * successful upload refreshes the list so the newest record reaches the header. The shared
 * isMeasure flag tells timeout, back and destroy whether a measurement has to be stopped first.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.band.BandDataMeasureListAdapter;
import com.gardetra.club.guangzhu.bean.BaseDataListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.band.BandDataMeasureBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandBloodMeasureGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHeartRateGoCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.Pw4RealTimeMeasure;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BandHeartRateDataDetailActivity extends BaseBandActivity
        implements XRecyclerView.LoadingListener, Pw4RealTimeMeasure.OnRealTimeMeasureListener, IBandData$HeartRateView {
    private static final String TAG = "BandHeartRateDataDetail";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abhrdd_iv_near_measure_flag)
    ImageView abhrddIvNearMeasureFlag;
    @BindView(R.id.abhrdd_tv_near_measure)
    TextView abhrddTvNearMeasure;
    @BindView(R.id.abhrdd_tv_real_time_measure)
    TextView abhrddTvRealTimeMeasure;
    @BindView(R.id.abhrdd_tv_single_measure)
    TextView abhrddTvSingleMeasure;
    @BindView(R.id.abhrdd_refresh_layout)
    GzRefreshLayout abhrddRefreshLayout;
    @BindView(R.id.abhrdd_near_measure_root)
    FrameLayout abhrddNearMeasureRoot;
    @BindView(R.id.abhrdd_header_root)
    FrameLayout abhrddHeaderRoot;
    @BindView(R.id.abhrdd_single_measure_loading_anim)
    AVLoadingIndicatorView abhrddSingleMeasureLoadingAnim;
    @BindView(R.id.abhrdd_single_measure_loading_tip)
    TextView abhrddSingleMeasureLoadingTip;
    @BindView(R.id.abhrdd_single_measure_loading_root)
    LinearLayout abhrddSingleMeasureLoadingRoot;

    // 数据处理
    private BandData$HeartRatePresenter presenter;
    // view
    private int page = 1;
    // set while a load-more request is pending, so a failed one can step the page back
    private boolean loadingMore = false;
    /**
     * Handed to the adapter and changed in place: cleared for page 1, appended for later pages,
     * then redrawn with notifyDataSetChanged.
     */
    private List<BandDataMeasureBean> data = new ArrayList<>();
    private BandDataMeasureListAdapter adapter;
    // mode
    private int mode;
    /**
     * Set when a single or real-time measurement starts; onCountDownFinish, onKeyDown and destroy
     * check it before stopping anything.
     */
    private boolean isMeasure = false;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_heart_rate_data_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // Stays -1 when the extra is missing, and then no mode branch in initTheme, onRefresh,
        // parseNearMeasureData or toggleSingleMeasure runs, so the list never loads.
        mode = getIntent().getIntExtra("band_data_detail_mode", -1);

        // The presenter is built before the popup below, because Pw4RealTimeMeasure takes it as an
        // argument.
        presenter = new BandData$HeartRatePresenter(mode);
        presenter.attach(this);

        pw = new Pw4RealTimeMeasure(this, presenter);
        pw.setOnRealTimeMeasureListener(this);

        initTheme();
    }

    private void initTheme() {
        if (mode == 2) {
            layoutTitleTvTitle.setText("心率");
            abhrddHeaderRoot.setBackgroundColor(0xFFF17029);
            // The header shows a placeholder until the first page arrives and onLoaded$Blood$Hr
            // replaces it with the latest record.
            parseNearMeasureData("--");

            // The FENVETIX_B3 band type is offered only single measurement, with no real-time
            // button.
            if (SunpigBandController.instance().getType() == SunpigBandType.FENVETIX_B3)
                abhrddTvRealTimeMeasure.setVisibility(View.GONE);
        } else if (mode == 3) {
            layoutTitleTvTitle.setText("血压");
            abhrddTvRealTimeMeasure.setVisibility(View.GONE);
            abhrddIvNearMeasureFlag.setVisibility(View.GONE);
            abhrddHeaderRoot.setBackgroundColor(resColor(R.color.color_main_theme));
            parseNearMeasureData("-/-");
        }

        abhrddRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        abhrddRefreshLayout.setHasFixedSize(true);
        abhrddRefreshLayout.setLoadingListener(this);
        adapter = new BandDataMeasureListAdapter(this, data, mode);
        abhrddRefreshLayout.setAdapter(adapter);

        abhrddSingleMeasureLoadingAnim.setIndicatorColor(resColor(R.color.color_white));
        abhrddSingleMeasureLoadingAnim.setIndicatorId(18);

        // Called last, so the adapter and listener are set before the first page is requested.
        abhrddRefreshLayout.refresh();
    }

    /**
     * Builds the latest-value header and passes the bare value separately for styling. Example:
     * mode 2 with text "72" shows 最近一次72次/分 and styles "72" with factor 5f.
     */
    void parseNearMeasureData(String text) {
        if (mode == 2) {
            abhrddTvNearMeasure.setText(presenter.hearRateHeaderTxtStyle("最近一次" + text + "次/分", text, 5f, true));
        } else if (mode == 3) {
            abhrddTvNearMeasure.setText(presenter.hearRateHeaderTxtStyle("最近一次" + text + "mmHg", text, 3.5f, false));
        }
    }

    @OnClick({R.id.layout_title_btn_back, R.id.abhrdd_tv_real_time_measure, R.id.abhrdd_tv_single_measure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.abhrdd_tv_real_time_measure:
                pw.show(view);
                break;
            case R.id.abhrdd_tv_single_measure:
                // With Bluetooth off it returns before the timer view is attached or any countdown
                // starts.
                if (!GzConfig.instance().bleEnable) {
                    GzToastTool.instance(this).show("蓝牙未开启");
                    return;
                }
                presenter.attachTimerView(abhrddSingleMeasureLoadingTip);
                // The button label doubles as state: while it reads 单次测量 a click starts a
                // measurement, and any other label (取消测量) cancels it.
                toggleSingleMeasure(abhrddTvSingleMeasure.getText().toString().trim().equals("单次测量"));
                break;
        }
    }

    /**
     * Starts or stops a single measurement, but only while the band connection flag is set.
     * Otherwise it shows a toast and restores the latest-value panel. On start it runs the
     * presenter countdown, sets the button to 取消测量, sets the mode's tip text and shows the loading
     * panel in place of the header. Success, failure, timeout, back and destroy all call it with
     * false.
     */
    void toggleSingleMeasure(boolean start) {
        // 如果手环正处于连接
        if (GzConfig.instance().bleGattState) {
            if (start)
                presenter.timer.start();
            else
                presenter.cutdownTimer();
            isMeasure = true;
            abhrddTvSingleMeasure.setText(start ? "取消测量" : "单次测量");
            if (mode == 2) {
                abhrddSingleMeasureLoadingTip.setText(resString(R.string.band_data_measure_tip_heart_rate));
                startHeartRateMeasure(start);
            } else if (mode == 3) {
                abhrddSingleMeasureLoadingTip.setText(resString(R.string.band_data_measure_tip_blood));
                startBloodMeasure(start);
            }
            abhrddSingleMeasureLoadingRoot.setVisibility(start ? View.VISIBLE : View.GONE);
            abhrddNearMeasureRoot.setVisibility(start ? View.GONE : View.VISIBLE);
        } else {
            GzToastTool.instance(this).show("设备未连接");
            abhrddSingleMeasureLoadingRoot.setVisibility(View.GONE);
            abhrddNearMeasureRoot.setVisibility(View.VISIBLE);
        }
    }

    // 开启、关闭 单次心率测量
    private void startHeartRateMeasure(boolean start) {
        // 当开启测量时，获取当前测量心率的时间
        final long copyStart = start ? System.currentTimeMillis() : -1;
        // On FENVETIX_B3 the button is disabled while measuring, so it cannot be cancelled. It is
        // enabled again only in onSuccess or onFailed.
        if (SunpigBandController.instance().getType() == SunpigBandType.FENVETIX_B3)
            if (start)
                abhrddTvSingleMeasure.setEnabled(false);
        // Callbacks can arrive after the screen has closed, which is why both return early on
        // isDestory.
        SunpigBandController.instance().heartRateSingle(start, new BandHeartRateGoCallback() {
            @Override
            public void onSuccess(int result) {
                if (isDestory())
                    return;

                // A zero or negative reading leaves the countdown running, so a band that never
                // reports a positive value ends in onCountDownFinish.
                if (result > 0) {
                    abhrddTvSingleMeasure.setEnabled(true);
                    // 关闭倒计时
                    presenter.timer.cancel();
                    // 悦来设备测量成功后发送停止命令
                    if (SunpigBandController.instance().getType() == SunpigBandType.YLBAND)
                        SunpigBandController.instance().heartRateSingle(false, null);

                    // Restores the button, countdown and panels before uploading; a successful
                    // upload then refreshes the list through onUploadComplete.
                    toggleSingleMeasure(false);

                    if (copyStart != -1)
                        presenter.bandDataUpload$HeartRate(String.valueOf(result), copyStart);
                }
            }

            @Override
            public void onFailed() {
                if (isDestory())
                    return;

                presenter.timer.cancel();
                abhrddTvSingleMeasure.setEnabled(true);
                GzToastTool.instance(BandHeartRateDataDetailActivity.this).show("测量失败");
                toggleSingleMeasure(false);
            }
        });
    }

    // 开启、关闭 单次血压测量
    void startBloodMeasure(boolean start) {
        // The blood-pressure upload carries only the high and low values, with no start time.
        SunpigBandController.instance().bloodMeasureSingle(start, new BandBloodMeasureGoCallback() {
            @Override
            public void onSuccess(int high, int low) {
                // 关闭倒计时
                presenter.cutdownTimer();
                isMeasure = false;
                toggleSingleMeasure(false);
                // 取消单次血压回调
                SunpigBandController.instance().bloodMeasureSingle(false, this);
                GzLog.e(TAG, String.format(Locale.CHINA, "parseBloodPressure: 血压实时监测 结果\n血压监测 ==>  高血压(%d) 低血压(%d)", high, low));
                // 上传服务器
                presenter.bandDataUpload$BloodMeasure(high, low);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Page 1 makes onLoaded$Blood$Hr replace the list instead of appending. Clearing
        // loadingMore keeps a failed refresh from stepping the page below 1.
        page = 1;
        loadingMore = false;
        if (mode == 2)
            presenter.detailBand$HeartRate(page);
        else if (mode == 3)
            presenter.detailBand$BloodMeasure(page);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onFailed or a non-zero status steps it
        // back. Example: page 3 fails, page returns to 2, and the next load-more asks for 3 again.
        ++page;
        loadingMore = true;
        if (mode == 2)
            presenter.detailBand$HeartRate(page);
        else if (mode == 3)
            presenter.detailBand$BloodMeasure(page);
    }

    // 实时测量
    Pw4RealTimeMeasure pw;
    // 实时心率
    StringBuilder realTimeMeasureResult = new StringBuilder();

    @Override
    public void onClose() {
        // Closing the popup empties the collected readings, so the next run starts with an empty
        // string.
        realTimeMeasureResult.delete(0, realTimeMeasureResult.length());
    }

    /**
     * Start time of the current real-time run, sent along with its readings when the run stops.
     */
    long realTimeStart = -1;

    /**
     * Starts or stops real-time heart rate from the popup, using the same band call as a single
     * measurement. Positive readings are appended with commas, so readings 70 then 72 give
     * "70,72,". On stop, if isMeasure is set and anything was collected, that string is uploaded
     * with realTimeStart.
     */
    @Override
    public void onMeasure(boolean start) {
        if (start) {
            isMeasure = true;
            realTimeStart = System.currentTimeMillis();
        } else {
            if (isMeasure) {
                if (realTimeMeasureResult.length() > 0)
                    presenter.bandDataUpload$HeartRate(realTimeMeasureResult.toString(), realTimeStart);
            }
            isMeasure = false;
        }

        SunpigBandController.instance().heartRateSingle(start, new BandHeartRateGoCallback() {
            @Override
            public void onSuccess(int result) {
                // Every reading is passed to the popup, even a non-positive one that is not
                // recorded.
                pw.setResult(result);

                if (result > 0) {
                    realTimeMeasureResult.append(result).append(",");
                    isMeasure = true;
                    presenter.cutdownTimer();
                    pw.tvTip.setText(start ? "心率测量中..." : resString(R.string.band_data_measure_tip_heart_rate));
                }
            }

            @Override
            public void onFailed() {
                presenter.cutdownTimer();
                isMeasure = false;
            }
        });
    }

    @Override
    public void onLoaded$Blood$Hr(Response<String> response) {
        // Cleared first so that a later onFailed does not step back a page that has already
        // loaded.
        loadingMore = false;
        abhrddRefreshLayout.refreshComplete();

        Type type = new TypeToken<BaseDataListRespose<BandDataMeasureBean>>() {
        }.getType();
        // Parses the body as a BaseDataListRespose of BandDataMeasureBean. Status 0 with a
        // non-null list updates the data; any other status steps the page back (never below 1) and
        // shows the server's message.
        BaseDataListRespose<BandDataMeasureBean> result = new Gson().fromJson(response.body(), type);
        if (result.status == 0) {
            List<BandDataMeasureBean> list = result.getDataList();
            if (list != null) {
                if (page == 1)
                    if (!data.isEmpty())
                        data.clear();
                data.addAll(list);

                if (!data.isEmpty()) {
                    // 刷新平均数据
                    presenter.parseAverHeartRateRealtimeResult(list);
                    // 初始化近期测量
                    BandDataMeasureBean bean = data.get(0);
                    if (mode == 2)
                        parseNearMeasureData(String.valueOf(bean.heart));
                    else
                        parseNearMeasureData(String.format(Locale.getDefault(), "%d/%d", bean.highBlood, bean.lowBlood));
                    // The list is told this page's size, not the total.
                    abhrddRefreshLayout.setNoMore(list.size());
                }
                // Also runs when page 1 comes back empty, so the cleared list is redrawn.
                adapter.notifyDataSetChanged();
            }
        } else {
            if (page > 1) page--;
            GzToastTool.instance(this).show(result.msg);
        }
    }

    @Override
    public void onUploadComplete(Response<String> response) {
        // After a successful upload, result code 4602 is set for the caller. The refresh then
        // reloads page 1 and shows the new reading in the header.
        BaseRespose result = new Gson().fromJson(response.body(), BaseRespose.class);
        if (result.status == 0) {
            setResult(4602);
            abhrddRefreshLayout.refresh();
        } else
            GzToastTool.instance(this).show(result.msg);
    }

    @Override
    public void onFailed() {
        abhrddRefreshLayout.refreshComplete();
        // Only a failed load-more rolls the page back; a failed refresh stays on page 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void onCountDownFinish() {
        GzToastTool.instance(this).show("测量超时");
        // The button is enabled again in case the FENVETIX_B3 path disabled it while measuring.
        abhrddTvSingleMeasure.setEnabled(true);
        if (isMeasure) {
            toggleSingleMeasure(false);
            // Stops both measurement kinds. onMeasure(false) also uploads any real-time readings
            // collected so far.
            onMeasure(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back stops a running measurement the same way a timeout does, then closes the
            // screen. Returning true consumes the key.
            if (isMeasure) {
                toggleSingleMeasure(false);
                onMeasure(false);
            }
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        GzLog.e(TAG, "destroy: 页面正在结束");
        // The null check covers destroy being reached before init has created the presenter.
        if (presenter != null)
            presenter.cutdownTimer();
        if (isMeasure)
            toggleSingleMeasure(false);
    }
}

/*
 * Runs the band home screen: loadData starts a three-tick timer and, at the same time, fetches the
 * band's latest data from the server through bandMainData, whose reply goes to the view. On the
 * main thread each tick runs one step of taskNeed4Run: read today's data from the band into the
 * adapter, then sync the band's date, then read the seven-day history and upload it unless
 * BandHelper says today's upload is done. setUpData copies a BandBasicDataBean into the adapter's
 * MyBandIndexBean and refreshes the list. checkDeviceInList, on its own thread, marks a stored
 * device record as state 1 or inserts a new one. The timer's Disposable is kept in a field and
 * returned by getDisposable.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.text.TextUtils;

import com.gardetra.club.guangzhu.adapter.band.MyBandIndexAdpater;
import com.gardetra.club.guangzhu.bean.band.BandBasicDataBean;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.bean.band.BandSevenHistoryDataBean;
import com.gardetra.club.guangzhu.bean.band.MyBandIndexBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandHistoryDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandTodayDataCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandHelper;
import com.gardetra.club.guangzhu.ui.my.band.tool.SunpigBandController;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.model.Response;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyBandPresenter extends BasePresenter<IBandIndexView> {

    private static final String TAG = "MyBandPresenter";

    private MyBandModel model;

    /**
     * Holds the subscription from the latest loadData call; each call overwrites it, and it is
     * null before the first call.
     */
    private Disposable disposable;

    private Handler handler;

    /**
     * Both constructors ignore the screen passed in and only create the model and the Handler, so
     * either screen can build this presenter.
     */
    MyBandPresenter(MyBandActivity activity) {
        model = new MyBandModel();
        handler = new Handler();
    }

    MyBandPresenter(MyBandActivity2nd activity2nd) {
        model = new MyBandModel();
        handler = new Handler();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 首页自己的数据
     */
    public void bandMainData() {
        // A successful reply reaches the view only when isDataAvailable() holds; a failed one
        // calls onLoadFailed without that check.
        model.bandMain(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    /**
     * 上传最新历史数据
     *
     * @param bean
     */
    void historyDataPush(final BandSevenHistoryDataBean bean) {
        final BandSevenHistoryDataBean finalBean = bean;
        // Success and error both call onHistoryUploaded with the same bean, so the view gets the
        // response either way and decides from it.
        model.historyData(bean, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onHistoryUploaded(response, finalBean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onHistoryUploaded(response, finalBean);
            }
        });
    }

    /**
     * 加载btAdpater子项数据
     *
     * @param mAdapter 用于显示的adapter
     * @param bean     接收设备数据的bean
     */
    void loadData(final MyBandIndexAdpater mAdapter, final BandBasicDataBean bean) {
        // interval(0, 1200) emits 0, 1, 2… with the first value at once, and take(3) stops after
        // 2, so the three steps run at about 0, 1200 and 2400 ms; observeOn delivers each tick on
        // the main thread, where the adapter may be touched.
        disposable = Observable.interval(0, 1200, TimeUnit.MILLISECONDS)
                .take(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> taskNeed4Run((int) (long) aLong, mAdapter, bean));
        // 从服务器拉取手环最新数据
        bandMainData();
    }

    /**
     * 按序号依次执行的任务
     *
     * @param interval
     * @param mAdapter
     * @param bean
     */
    private void taskNeed4Run(int interval, MyBandIndexAdpater mAdapter, BandBasicDataBean bean) {
        // Step 0 copies today's measures into the caller's bean and refreshes with isUpdateToday
        // true, so heart rate and blood pressure keep their values; a failed read changes nothing.
        if (interval == 0) {

            SunpigBandController.instance().todaySportData(new BandTodayDataCallback() {
                @Override
                public void onSuccess(BandBasicDataBean b) {
                    GzLog.e(TAG, "onSuccess: 今日数据\n" + b.toString());
                    bean.copyMeasureOf(b);
                    setUpData(mAdapter, bean, true);
                }

                @Override
                public void onFailed() {

                }
            });
        } else if (interval == 1) {
            // Step 1 only asks the band to sync its date, and no result is awaited.
            SunpigBandController.instance().syncBandDate();
        } else if (interval == 2) {
            // Step 2 skips the history read when today is already marked as uploaded; every record
            // delivered to onSuccess is uploaded on its own through historyDataPush.
            boolean isUpload = BandHelper.isTodayVailable();
            GzLog.e(TAG, "taskNeed4Run: 今天上传过历史数据吗\n" + isUpload);
            if (!isUpload)
                SunpigBandController.instance().sportDataHistory(new BandHistoryDataCallback() {
                    @Override
                    public void onSuccess(BandSevenHistoryDataBean bean) {
                        historyDataPush(bean);
                        GzLog.e(TAG, "onSuccess: 读取历史数据成功\n" + bean.toString());
                    }

                    @Override
                    public void onFinish() {
                        GzLog.e(TAG, "onFinish: 读取 7天 历史数据成功  开始读取睡眠历史数据\n");
                    }

                    @Override
                    public void onFailed() {
                        GzLog.e(TAG, "onFailed: 读取历史数据失败\n");
                    }
                });
        }
    }

    /**
     * Returns early when the adapter or its bean is null; with isUpdateToday true only steps,
     * calories, distance, sport time and sleep change, and false also updates the heart-rate and
     * blood-pressure entries.
     */
    void setUpData(MyBandIndexAdpater mAdapter, BandBasicDataBean bean, boolean isUpdateToday) {
        GzLog.e(TAG, "setUpData: 手环  设置主页数据\n");
        if (mAdapter == null) return;
        MyBandIndexBean mBean = mAdapter.getBean();
        if (mBean == null) return;
        // 步数
        mBean.steps = bean.stepsSum;
        mBean.stepTarget = GzSpUtil.instance().bandUserStepTarget();
        // 卡路里
        mBean.calorie = bean.calorieSum;
        // 距离
        mBean.distance = Double.parseDouble(BandHelper.distanceConvert(bean.distance));
        // 运动时长
        mBean.sportTimeLength = BandHelper.min2Date(bean.sportTimeSum);
        // 睡眠
        int sleep = bean.depthSleep + bean.lightSleep;
        // 深睡眠+浅睡眠
        int sleepHour = sleep / 60;
        int sleepMin = sleep % 60;
        // Sort type 1 is sleep, 0 heart rate and 2 blood pressure; entries of any other type are
        // left as they are.
        for (MyBandIndexBean.SortListBean sortBean : mBean.getSorts()) {
            if (sortBean.type == 1) {
                sortBean.value0 = sleepHour;
                sortBean.value1 = sleepMin;
            } else if (!isUpdateToday) {// 非今日数据时更新心率和血压
                // 心率
                if (sortBean.type == 0) {
                    // An empty heart string gives 0; a non-numeric one throws
                    // NumberFormatException.
                    sortBean.value0 = TextUtils.isEmpty(bean.getHeart()) ? 0 : Integer.parseInt(bean.getHeart());
                    sortBean.date = bean.getHeartDate();
                    // 血压
                } else if (sortBean.type == 2) {
                    String blood = bean.getBlood();
                    // "120/80" gives value0 120 and value1 80; without a slash the values stay,
                    // but the date is still set.
                    if (blood != null && blood.contains("/")) {
                        String[] split = blood.split("/");
                        sortBean.value0 = Integer.parseInt(split[0]);
                        sortBean.value1 = Integer.parseInt(split[1]);
                    }
                    sortBean.date = bean.getBloodDate();
                }
            }
        }
        GzLog.e(TAG, "setUpData: 手环  设置主页数据\n刷新adapter");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the database work on a new background thread. Stored records are compared with the
     * device address until one matches.
     */
    void checkDeviceInList(BluetoothDevice device) {
        // The database work runs off the calling thread; device must be non-null, since its
        // address is read both in the loop and in the insert.
        new Thread(() -> {
            DbManager db = GzDb.instance().db();
            // 是否更改了本地数据
            boolean isLocaleChanged = false;
            try {
                // A null or empty result finds no match and falls through to the insert in
                // finally.
                List<BandDeviceListBean> list = db.findAll(BandDeviceListBean.class);
                if (list != null && !list.isEmpty()) {
                    for (BandDeviceListBean listBean : list) {
                        // Only the first record whose device equals the address is set to state 1
                        // and saved; the loop then stops.
                        if (listBean.device.equals(device.getAddress())) {
                            listBean.setState(1);
                            // The flag is set before saveOrUpdate, so if that save throws, no new
                            // record is inserted either.
                            isLocaleChanged = true;
                            db.saveOrUpdate(listBean);
                            break;
                        }
                    }
                }
            } catch (DbException ex) {
                GzLog.e(TAG, "findLocaleConnectedDevice: 查询数据库失败\n" + ex.getMessage());
            } finally {
                GzLog.e(TAG, "checkDeviceInList: 检查该设备是否在本地数据库中\nisLocaleChanged = " + isLocaleChanged);
                // 写入一条新纪录到本地数据库
                if (!isLocaleChanged) {
                    BandDeviceListBean bandDeviceListBean = new BandDeviceListBean(
                            device.getAddress(),
                            device.getName(),
                            1
                    );
                    bandDeviceListBean.itemShowType = 0;
                    bandDeviceListBean.bindType = 0;
                    try {
                        db.save(bandDeviceListBean);
                    } catch (DbException ex) {
                        GzLog.e(TAG, "checkDeviceInList: 写入数据库失败\n" + ex.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Lets the caller dispose the timer started by loadData; returns null if loadData has not run.
     */
    public Disposable getDisposable() {
        return disposable;
    }
}

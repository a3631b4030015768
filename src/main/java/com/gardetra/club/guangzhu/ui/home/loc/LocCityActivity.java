/*
 * Lets the user pick a city. The indexed list holds every city returned by the HOME_CLUB_CITY
 * request, and a header row shows the device's current city once location and reverse geocoding
 * finish. The header's first HeaderCityBean is the shared state: initLocation, reqLocation and the
 * permission dialogs overwrite its name with a status text or a city, then call
 * notifyDataSetChanged. Locating starts from init when permission is already held, from
 * onRequestPermissionsResult after a grant, from the receiver's GPS-enabled callback, or from a
 * tap on the reload label. Each selection path and each back action returns result code 1001 with
 * a city name and a selected flag.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.CityAdapter;
import com.gardetra.club.guangzhu.adapter.HeaderSimpleAdapter;
import com.gardetra.club.guangzhu.async.GzLocationChangedReceiver;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.CityEntity;
import com.gardetra.club.guangzhu.bean.HeaderCityBean;
import com.gardetra.club.guangzhu.bean.HeaderEntitiy;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.callback.ILocationStateListener;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.CSLogger;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.utils.loc.CSLocationHelper;
import com.gardetra.club.guangzhu.widget.select_city.IndexableAdapter;
import com.gardetra.club.guangzhu.widget.select_city.IndexableLayout;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocCityActivity extends BaseActivityWrapper
        implements IndexableAdapter.OnItemContentClickListener<CityEntity>
        , HeaderSimpleAdapter.IClickHeaderLocCityListener, ILocationStateListener {
    private static final String TAG = "LocCityActivity";

    @BindView(R.id.alc_index_layout)
    IndexableLayout indexableLayout;
    @BindView(R.id.layout_toolbar_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_toolbar_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_toolbar_root)
    FrameLayout layoutTitleRoot;

    private CityAdapter adapter;

    /**
     * The same list object is given to adapter.setDatas, so locsDataFromServe refills it in place
     * and then notifies the adapter.
     */
    private List<CityEntity> mDatas = new ArrayList<>();
    /**
     * Holds exactly one HeaderEntitiy with one HeaderCityBean. The location code reads
     * get(0).getHeaderCitys().get(0), so initLocIndexView must build this list before any location
     * code runs.
     */
    private List<HeaderEntitiy> headerEntitiys;
    private HeaderSimpleAdapter headserSimpleAdaper;
    /**
     * Registered in init and unregistered in onDestroy. It reports GPS switch changes through
     * onGpsState.
     */
    private GzLocationChangedReceiver changedReceiver;
    /**
     * Created once and reused by the GPS prompt in reqLocation.
     */
    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_loc_city;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText(resString(R.string.home_loc_title));
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        // Must run before locsDataFromServe and initLocation, because they use the adapter and
        // headerEntitiys that it creates.
        initLocIndexView();
        // 全部门店城市
        locsDataFromServe();

        changedReceiver = new GzLocationChangedReceiver();
        changedReceiver.addLocationChangedListener(this);
        registerReceiver(changedReceiver, new IntentFilter("sunpig.action_location_state_changed"));

        norDialog = GzNorDialog.attach(this);


        // Below Android 6.0 locating starts at once. From 6.0 on, a missing permission triggers a
        // request with code 3000, and onRequestPermissionsResult continues from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_LOC)) {
                requestPermissions(GzConfig.PERMISSION_REQ_$_LOC, 3000);
                return;
            }
        }

        // 位置信息
        initLocation();
    }

    /**
     * 初始化定位信息
     */
    private void initLocation() {
        CSLogger.INSTANCE.e(this, "initLoc");

        // The flag is written only by the 拒绝 button below, and nothing in this class clears it.
        // After one refusal, every later call just shows the failed label and never asks again.
        final boolean permissionReject = GzSpUtil.instance().bool("sunpig.sp_reject_location_permission");
        if (permissionReject) {
            final HeaderCityBean headerCityBean = headerEntitiys.get(0).getHeaderCitys().get(0);
            headerCityBean.setCityName(resString(R.string.home_loc_ing_failed));
            headserSimpleAdaper.notifyDataSetChanged();
            return;
        }

        // 先检查权限
        if (PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_LOC)) {
            reqLocation();
        } else {
            // 同意 sets the locating label and calls reqLocation straight away. 拒绝 stores the flag
            // read at the top of this method and sets the failed label.
            GzNorDialog
                    .attach(this)
                    .title("提示")
                    .msg("为了方便展示附近门店, 需要申请定位权限")
                    .btnCancel("拒绝", (dialog, which) -> {
                        // save reject state
                        GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", true);

                        final HeaderCityBean headerCityBean = headerEntitiys.get(0).getHeaderCitys().get(0);
                        headerCityBean.setCityName(resString(R.string.home_loc_ing_failed));
                        headserSimpleAdaper.notifyDataSetChanged();
                        dialog.dismiss();
                    })
                    .btnOk("同意", (dialog, which) -> {
                        final HeaderCityBean headerCityBean = headerEntitiys.get(0).getHeaderCitys().get(0);
                        headerCityBean.setCityName(resString(R.string.home_loc_ing));
                        headserSimpleAdaper.notifyDataSetChanged();

                        reqLocation();
                        dialog.dismiss();
                    })
                    .play();
        }
    }

    private void reqLocation() {
        // On success the fix is reverse-geocoded. A null address result leaves the reload label,
        // which onClickLocCity treats as a retry tap.
        CSLocationHelper.Companion.with(this)
                .once()
                .doOnSuccess(result -> {
                    CSLogger.INSTANCE.e(getClass(), result.toString());
                    CSLocationHelper.Companion.regeoCode(result.getLat(), result.getLnt(), addrResult -> {
                        String city = resString(R.string.home_loc_reload);

                        if (addrResult != null) {
                            CSLogger.INSTANCE.e(getClass(), addrResult.toString());
                            // The city text is shown as is, and a tap on it in onClickLocCity
                            // returns it as the selected city.
                            city = addrResult.getCity();
                        }
                        final HeaderCityBean headerCityBean = headerEntitiys.get(0).getHeaderCitys().get(0);
                        headerCityBean.setCityName(city);
                        headserSimpleAdaper.notifyDataSetChanged();
                        return null;
                    });
                })
                .doOnFailed((e, code) -> {
                    // gps开关
                    if (code == -3) {
                        // 判断是否弹出了 [开启gps] 弹窗
                        final boolean permissionReject = GzSpUtil.instance().bool("sunpig.sp_reject_gps_permission");
                        // For code -3 the prompt appears only until the user cancels it once;
                        // after that the flag suppresses it. This branch never changes the header
                        // label.
                        if (!permissionReject)
                            norDialog
                                    .msg(resString(R.string.home_dialog_open_sys_location_msg))
                                    .btnCancel(resString(R.string.dialog_btn_cancel), (dialog, which) -> {
                                        // save reject state
                                        GzSpUtil.instance().putBoolean("sunpig.sp_reject_gps_permission", true);
                                        dialog.dismiss();
                                    })
                                    .btnOk(resString(R.string.home_dialog_open_sys_location), (dialog, which) -> {
                                        dialog.dismiss();
                                        // onGpsState starts locating again when the registered
                                        // receiver reports GPS enabled.
                                        SysUtils.gpsInSettings(this);
                                    })
                                    .play();
                    } else {// 权限问题
                        // Any other code sets the failed label; code -2 also tells that the
                        // permission is missing.
                        if (code == -2) {
                            CSLogger.INSTANCE.e(this, "定位权限不足");
                            GzToastTool.instance(this).show(R.string.sunpig_tip_permission_request_failed);
                        }
                        final HeaderCityBean headerCityBean = headerEntitiys.get(0).getHeaderCitys().get(0);
                        headerCityBean.setCityName(resString(R.string.home_loc_ing_failed));
                        headserSimpleAdaper.notifyDataSetChanged();
                    }
                })
                .start();
    }

    /**
     * 定位城市
     */
    private void initLocIndexView() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

        // Configures TinyPinyin with its Chinese city dictionary before any city names reach the
        // adapter.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        indexableLayout.setCompareMode(0);
        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        adapter.setDatas(mDatas);
        indexableLayout.setOverlayStyle_Center();
        adapter.setOnItemContentClickListener(this);

        // 定位城市 header
        headerEntitiys = iniyGPSCityDatasNew();
        headserSimpleAdaper = new HeaderSimpleAdapter(this, null, null, headerEntitiys);
        headserSimpleAdaper.addIClickHeaderLocCityListener(this);
        indexableLayout.addHeaderAdapter(headserSimpleAdaper);

        indexableLayout.showAllLetter(false);
    }

    /**
     * 定位城市 header 数据
     */
    private List<HeaderEntitiy> iniyGPSCityDatasNew() {
        // The single bean starts with the locating text and id 1. Later code replaces only its
        // name.
        List<HeaderEntitiy> list = new ArrayList<>();

        HeaderEntitiy headerEntitiy = new HeaderEntitiy();

        final HeaderCityBean headerCityBean = new HeaderCityBean();
        headerCityBean.setCityName(resString(R.string.home_loc_ing));
        headerCityBean.setId(1L);

        List<HeaderCityBean> headerCityBeans = new ArrayList<>();
        headerCityBeans.add(headerCityBean);
        headerEntitiy.setHeaderCitys(headerCityBeans);
        list.add(headerEntitiy);

        return list;
    }

    /**
     * 全部门店城市
     */
    private void locsDataFromServe() {
        GzOkgo.instance()
                .tips("[定位城市]")
                .tag(getRequestTag())
                .post(GzConfig.instance().HOME_CLUB_CITY, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (!isDataAvailable())
                            return;

                        GzLog.e(TAG, "onSuccess: " + "城市列表" + "\n");
                        final Type type = new TypeToken<BaseListRespose<CityEntity>>() {
                        }.getType();
                        // The anonymous TypeToken subclass carries the generic argument, so Gson
                        // builds CityEntity elements rather than maps.
                        BaseListRespose<CityEntity> respBean = new Gson().fromJson(response.body(), type);

                        // Status 0 means success. Any other status shows the server's msg and
                        // leaves the list unchanged.
                        if (respBean.status == 0) {
                            final List<CityEntity> cityEntityList = respBean.getList();

                            // An empty or missing list keeps the cities already shown.
                            if (cityEntityList == null || cityEntityList.isEmpty())
                                return;

                            mDatas.clear();
                            // Each name is copied from its city field, because onItemClick returns
                            // getName.
                            for (CityEntity cityEntity : cityEntityList) {
                                cityEntity.setName(cityEntity.getCity());
                            }
                            mDatas.addAll(cityEntityList);
                            adapter.notifyDataSetChanged();
                        } else
                            GzToastTool.instance(LocCityActivity.this).show(respBean.msg);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: " + "所有有门店的城市" + "\n" + response.body());
                        GzToastTool.instance(LocCityActivity.this).show(R.string.loading_data_failed);
                    }
                });
    }

    @OnClick(R.id.layout_toolbar_btn_back)
    public void onClick() {
        GzJAnalysisHelper.eventCount(this, "定位_按钮_返回");
        backOfNoSelect();
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
        // Only a non-negative originalPosition counts as a pick. The name returned is the city
        // text set in locsDataFromServe.
        if (originalPosition >= 0) {
            setResult(1001, new Intent()
                    .putExtra("sunpig_loc_city", entity.getName())
                    .putExtra("sunpig_loc_city_selected", true));
            finish();// 城市选择完后关闭
        }
    }

    @Override
    public void onClickLocCity(String cityName) {
        // 如果定位状态点击，则无反应
        if (cityName.equals(resString(R.string.home_loc_ing_failed))
                || cityName.equals(resString(R.string.home_loc_ing))) {
            return;
        }

        // 重新定位
        if (cityName.equals(resString(R.string.home_loc_reload))) {
            GzJAnalysisHelper.eventCount(this, "定位_按钮_重新定位");
            initLocation();
            return;
        }
        // Any other header text is the reverse-geocoded city, which is returned the same way as a
        // list pick.
        setResult(1001, new Intent()
                .putExtra("sunpig_loc_city", cityName)
                .putExtra("sunpig_loc_city_selected", true));
        finish();// 城市选择完后关闭
    }

    @Override
    public void onGpsState(boolean gpsEnabled) {
        // Only a switch to enabled restarts locating. Turning GPS off leaves the header label as
        // it is.
        if (gpsEnabled) {
            // 位置信息
            initLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changedReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults. A denial leaves the header
        // at its initial locating text.
        if (requestCode == 3000 && PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_LOC)) {
            // 位置信息
            initLocation();
        }
    }

    /**
     * Result code 1001 with an empty city and selected set to false tells the caller that nothing
     * was chosen. Both the toolbar back button and the back key use this.
     */
    void backOfNoSelect() {
        // 处理回传事件
        setResult(1001, new Intent()
                .putExtra("sunpig_loc_city", "")
                .putExtra("sunpig_loc_city_selected", false));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that the no-selection result is set before finishing. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOfNoSelect();
            return true;
        }
        return false;
    }
}

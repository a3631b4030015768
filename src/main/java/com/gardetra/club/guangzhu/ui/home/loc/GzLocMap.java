/*
 * Reads the place name, the address and either coordinates or a city from the launching Intent
 * built by one of the two obtain overloads, shows the texts, then marks the place on the map.
 * targetLatlng is the state that marking and routing share. onCreate fills it from the extras, or
 * the geocode callback in setupAddrMark fills it later, and the 导航 button's route-plan listener
 * reads it. Each lifecycle callback forwards to the MapView after its super call, and
 * mapView.onCreate runs in initMap before the first marker is added.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.GzPair;
import com.gardetra.club.guangzhu.bean.MapRouteBean;
import com.gardetra.club.guangzhu.callback.IBaseView;
import com.gardetra.club.guangzhu.ui.BaseActivity;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.loc.CSLocationPresenter;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdateFactory;
import com.lk.mapsdk.map.mapapi.map.MapView;

import java.util.ArrayList;

/**
 * Shows one place on a map with its name and address, and offers route planning to it. The marker
 * position comes from the passed coordinates when given, else from geocoding the address text.
 */
public class GzLocMap extends BaseActivity implements IBaseView {
    private static final String TAG = "GzLocMap";

    @BindView(R.id.aglm_tv_club_name)
    TextView aglmTvClubName;
    @BindView(R.id.aglm_tv_club_loc)
    TextView aglmTvClubLoc;
    @BindView(R.id.layout_toolbar_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_pw_btm_list_recycler_view)
    RecyclerView layoutPwBtmListRecyclerView;
    @BindView(R.id.layout_pw_btm_list_root)
    FrameLayout layoutPwBtmListRoot;//底部 overlay
    @BindView(R.id.layout_toolbar_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_toolbar_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_toolbar_root)
    FrameLayout layoutTitleRoot;
    /**
     * Gets each Activity lifecycle call forwarded below. It is created in initMap with the saved
     * state.
     */
    @BindView(R.id.aglm_map_view)
    MapView mapView;

    // 是否带坐标进入
    private boolean needUseLocation = false;
    // 目标坐标
    private GzPair<Double, Double> targetLatlng;
    // 地址
    private String mapNavi;
    // 城市
    private String naviCity;
    // 地址坐标定位
    private CSLocationPresenter locPresenter = new CSLocationPresenter();


    /***********
     * with address and city only
     ***********/
    public static Intent obtain(Context context,
                                String naviName,
                                String naviAddr,
                                String naviCity) {
        // The false flag makes onCreate geocode the address text. No coordinate extras are put,
        // and the city goes into naviCity.
        return new Intent(context, GzLocMap.class)
                .putExtra("map_navi_with_location", false)
                .putExtra("sunpig_map_navi_name", naviName)
                .putExtra("sunpig_map_navi_city", naviCity)
                .putExtra("sunpig_map_navi", naviAddr);
    }

    /***********
     * with address and coordinates
     ***********/
    public static Intent obtain(Context context,
                                String naviName,
                                String naviAddr,
                                Double lat,
                                Double lng) {
        // Sets the flag to true, but onCreate still geocodes when lat and lng are both 0. No city
        // extra is put, so naviCity stays null on this path.
        return new Intent(context, GzLocMap.class)
                .putExtra("map_navi_with_location", true)
                .putExtra("sunpig_map_navi_name", naviName)
                .putExtra("sunpig_map_navi", naviAddr)
                .putExtra("sunpig_map_navi_lat", lat)
                .putExtra("sunpig_map_navi_lng", lng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtils.keepFontSize(this);
        setContentView(R.layout.activity_gz_loc_map);
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // The presenter is attached here, before initMap can call its geocode.
        locPresenter.attach(this);

        layoutTitleTvTitle.setText("地图");
        layoutTitleBtnRight.setText("导航");
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        final Intent intent = getIntent();
        // A missing coordinate extra reads as 0, so it is treated the same as an explicit 0 in the
        // check below.
        final double lat = intent.getDoubleExtra("sunpig_map_navi_lat", 0);
        final double lng = intent.getDoubleExtra("sunpig_map_navi_lng", 0);
        // 0, 0 is passed while the place is not known yet (a store just changed in
        // FmMsp1mMemberRegister): the address text is geocoded then.
        needUseLocation = intent.getBooleanExtra("map_navi_with_location", false) && (lat != 0 || lng != 0);
        // targetLatlng is created here only when the coordinates are usable. Otherwise it stays
        // null until a geocode result arrives.
        if (needUseLocation) {
            targetLatlng = new GzPair<>();
            targetLatlng.first = lat;
            targetLatlng.second = lng;
        }
        mapNavi = intent.getStringExtra("sunpig_map_navi");
        naviCity = intent.getStringExtra("sunpig_map_navi_city");
        final String naviName = intent.getStringExtra("sunpig_map_navi_name");

        aglmTvClubName.setText(naviName);
        aglmTvClubLoc.setText(mapNavi);

        // Called last, once needUseLocation, targetLatlng and mapNavi are set, because
        // setupAddrMark reads all three.
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView gets the saved state before setupAddrMark touches its map.
        mapView.onCreate(savedInstanceState);
        setupAddrMark();
    }

    @OnClick({R.id.layout_toolbar_btn_back, R.id.layout_toolbar_btn_right, R.id.layout_pw_btm_list_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_toolbar_btn_back:
                finish();
                break;
            case R.id.layout_toolbar_btn_right:
                // Offers two route apps. The chosen label s is passed to SysUtils.mapRoutePlan
                // unchanged, so a tap before the geocode result arrives does nothing.
                GzDialogBottomSheet
                        .attach(this)
                        .data("百度地图", "高德地图")
                        .listener(s -> {
                            // There is nothing to route to until targetLatlng has been filled.
                            if (targetLatlng == null)
                                return;

                            // The route target is the target point plus the address text, not
                            // the displayed club name.
                            SysUtils.mapRoutePlan(GzLocMap.this, s, new MapRouteBean(targetLatlng.first, targetLatlng.second, mapNavi));
                        })
                        .play();
                break;
            // A tap on the bottom overlay hides it again.
            case R.id.layout_pw_btm_list_root:
                toggleOverLay(false);
                break;
        }
    }

    /**
     * show sets the overlay visibility and the status bar together. true gives a white tint at
     * alpha 170 with non-dark text, and false hides the overlay with a transparent tint at alpha 0
     * and dark text.
     */
    private void toggleOverLay(boolean show) {
        layoutPwBtmListRoot.setVisibility(show ? View.VISIBLE : View.GONE);

        // 状态栏颜色随浮层切换
        StatusBarUtil.setColor(this, show ? Color.WHITE : Color.TRANSPARENT, show ? 170 : 0);
        StatusBarUtil.setStatusBarDarkFont(this, !show);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onFailed(Throwable e, int code) {

    }

    /**
     * With passed coordinates, marks them directly. Otherwise geocodes mapNavi. On a result, it
     * adds one marker there and centres the map on it at zoom 12. A null result shows a toast and
     * leaves the map as it was. The callback returns null because its type expects a value.
     */
    private void setupAddrMark() {
        if (needUseLocation) {
            // targetLatlng is non-null here, because onCreate fills it whenever needUseLocation is
            // true.
            showMark(new LatLng(targetLatlng.first, targetLatlng.second));
            return;
        }
        locPresenter.geocode(mapNavi, latLng -> {
            if (latLng == null) {
                GzToastTool.instance(GzLocMap.this).show("数据异常!");
                return null;
            }
            // Created here because on the geocode path onCreate left it null. Until this runs, the
            // navigation listener returns early.
            if (targetLatlng == null) targetLatlng = new GzPair<>();

            targetLatlng.first = latLng.first;
            targetLatlng.second = latLng.second;

            showMark(new LatLng(targetLatlng.first, targetLatlng.second));
            return null;
        });
    }

    /**
     * Wraps a single MarkerOptions with the lk_map_icon_mark1 icon in a list, because addOverlay
     * takes a list. It then moves the camera to the same point.
     */
    private void showMark(LatLng moveLatlng) {
        ArrayList overlayOptionsList = new ArrayList<>();
        overlayOptionsList.add(new MarkerOptions()
                .position(moveLatlng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.lk_map_icon_mark1))
        );
        mapView.getMap().addOverlay(overlayOptionsList);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.buildUpdateByCenterAndZoom(moveLatlng, 12.0));
    }
}

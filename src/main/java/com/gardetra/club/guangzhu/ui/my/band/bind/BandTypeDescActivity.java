/*
 * Shows a description page for the band type chosen before binding, with a button that continues
 * to binding. init reads the type from the intent extra, sets the title and loads a web page for
 * type 0 or 1. onViewClicked either closes the screen or opens BandBindActivity with the same
 * type.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

/**
 * describe：绑定之前纠结何种手环时，描述
 */

public class BandTypeDescActivity extends BaseActivityWrapper {
    @BindView(R.id.abtd_desc_web)
    WebView abtdDescWeb;
    @BindView(R.id.abtd_btn_tobind)
    TextView abtdBtnTobind;

    /**
     * -1 means no type was passed. 0 is the YLBAND page and 1 the FENVETIX page; any other value
     * loads no page.
     */
    private int bandType = -1;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_type_desc;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        ActsUtils.instance().attachAct2List(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // 数据获取
        bandType = getIntent().getIntExtra("band_selected_type", -1);
        if (bandType == -1)
            finish();
        // Type 0 gets the first title; every other value gets the second.
        layoutTitleTvTitle.setText(bandType == 0 ? "易动智能手环连接" : "拉卡拉手环连接");

        // 显示
        if (bandType == 0)
            abtdDescWeb.loadUrl("http://h5.fitclub.example/h5/protocol/band_tip_ylband.html");
        else if (bandType == 1)
            abtdDescWeb.loadUrl("http://h5.fitclub.example/h5/protocol/band_tip_lakalab3.html");
    }

    @OnClick({R.id.layout_title_btn_back, R.id.abtd_btn_tobind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.abtd_btn_tobind:
                // The type is passed on under the same key it arrived with, and this screen stays
                // open beneath the binding screen.
                startActivity(new Intent(this, BandBindActivity.class)
                        .putExtra("band_selected_type", bandType));
                break;
        }
    }
}

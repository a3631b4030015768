/*
 * Shows one store's introduction page. It reads the store name and id from the launching intent,
 * shows the name at once, and asks a ClubDetailPresenter for clubInfo. When onLoaded parses the
 * reply into a ClubIntroBean, it fills the header, rating, status badge, picture banner, address,
 * phone and description. onLoaded also sets storePhone, storeCity and prePics, which the click
 * handlers read later: the phone button dials, the address opens GzLocMap, and a banner tap opens
 * a picture preview. Before a successful load, storePhone is empty, so tapping call does nothing,
 * and storeCity keeps its default.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ClubIntroBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.loc.GzLocMap;
import com.gardetra.club.guangzhu.utils.BannerImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;
import com.gardetra.club.guangzhu.widget.banner_youth.listener.OnBannerListener;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 门店介绍页（通过店铺id获取店铺信息）
 */

public class ClubIntroduceActivity extends BaseActivityWrapper implements IClubDetailView, OnBannerListener {
    private static final String TAG = "ClubIntroduceActivity";

    /**
     * ButterKnife.bind in init fills these view fields through ClubIntroduceActivity_ViewBinding;
     * they are null before that call and after unbind.
     */
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.layout_fm_home_banner)
    Banner layoutFmHomeBanner;

    @BindView(R.id.layout_club_detail_head_tv_name)
    TextView layoutClubDetailHeadTvName;
    @BindView(R.id.layout_club_detail_head_tv_state)
    TextView layoutClubDetailHeadTvState;
    @BindView(R.id.layout_fm_ld_tuanke_header_rating_bar)
    RatingBar layoutFmLdTuankeHeaderRatingBar;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_fatty)
    TextView layoutFmLdTuankeHeaderTvFatty;
    @BindView(R.id.layout_fm_ld_tuanke_score_root)
    LinearLayout layoutFmLdTuankeScoreRoot;

    @BindView(R.id.aci_btn_club_loc)
    TextView aciBtnClubLoc;
    @BindView(R.id.aci_btn_club_phone)
    ImageView aciBtnClubPhone;
    @BindView(R.id.aci_tv_introduce)
    TextView aciTvIntroduce;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_left)
    TextView layoutFmLdTuankeHeaderTvLeft;
    @BindView(R.id.layout_club_detail_head_more)
    TextView layoutClubDetailHeadMore;

    // 门店电话
    private String storePhone = "";
    // 门店城市
    private String storeCity = "北京";

    /**
     * Picture URLs from the last successful load, or null before one. OnBannerClick builds its
     * preview list from this, so preview indexes match what the banner was given.
     */
    private List<String> prePics;

    @Override
    public int layoutResId() {
        return R.layout.activity_club_introduce;
    }

    /**
     * ButterKnife.bind must run first, because every later step here uses a bound view field.
     */
    @Override
    public void init() {
        ButterKnife.bind(this);
        // 滑动返回
        GzSlidr.init(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // The "more" entry in the header is never shown on this page.
        layoutClubDetailHeadMore.setVisibility(View.GONE);
        layoutTitleTvTitle.setText("门店介绍");
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
        // banner加载器
        layoutFmHomeBanner.setImageLoader(new BannerImgLoader());

        // If either extra is missing, a null name is shown and a null id is passed to the
        // presenter.
        Intent intent = getIntent();
        String sunpig_store_name = intent.getStringExtra("sunpig_store_name");
        String sunpig_store_id = intent.getStringExtra("sunpig_store_id");

        layoutClubDetailHeadTvName.setText(sunpig_store_name);

        // The presenter is only a local variable. It is attached before the request starts so that
        // its callbacks can reach this view.
        ClubDetailPresenter presenter = new ClubDetailPresenter();
        presenter.attach(this);
        presenter.clubInfo(sunpig_store_id);

        // banner回调
        layoutFmHomeBanner.setOnBannerListener(this);
    }

    // 设置评分和评分人数(门店介绍 < 新>)
    void convertScore$Intro(int commit_number) {
        // Example: commit_number 12 gives "门店评价  (12评价)", 12 chars. "(" sits at index 6, so chars
        // 6 to 12, "(12评价)", are grey and drawn at 90% size, while the title keeps the default
        // style.
        final String str_num = String.format(Locale.getDefault(), "门店评价  (%d评价)", commit_number);
        int color_num = str_num.indexOf("(");
        SpannableString spread_num = new SpannableString(str_num);
        spread_num.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), color_num, str_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spread_num.setSpan(new RelativeSizeSpan(0.9f), color_num, spread_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeHeaderTvLeft.setText(spread_num);
    }

    // 修改门店状态视图
    void changeStoreState(final String state) {
        // state may be null. If it matches none of the three strings, both values stay 0 and the
        // text colour and the score row visibility are left as they were.
        int bg = 0;
        int text_color = 0;

        // The resource string is the receiver of equals, so a null state just falls through to no
        // match and does not throw.
        if (resString(R.string.club_detail_state_nor).equals(state)) {
            layoutFmLdTuankeScoreRoot.setVisibility(View.VISIBLE);

            bg = R.drawable.shape_corner_stroke_soild_green;
            text_color = R.color.color_search_list_item_state_storke_green;
        } else if (resString(R.string.club_detail_state_opening).equals(state)) {
            layoutFmLdTuankeScoreRoot.setVisibility(View.VISIBLE);

            bg = R.drawable.shape_corner_stroke_soild_red;
            text_color = R.color.color_search_list_item_state_storke_red;
        } else if (resString(R.string.club_detail_state_unopen).equals(state)) {
            layoutFmLdTuankeScoreRoot.setVisibility(View.VISIBLE);

            bg = R.drawable.shape_corner_stroke_soild_grey;
            text_color = R.color.color_search_list_item_state_storke_grey;
        }

        layoutClubDetailHeadTvState.setText(state);
        // When no state matched, bg is still 0, and setBackgroundResource(0) removes any badge
        // background.
        layoutClubDetailHeadTvState.setBackgroundResource(bg);
        if (text_color != 0) layoutClubDetailHeadTvState.setTextColor(resColor(text_color));
    }

    // 门店关注人数
    void memerNum(int member_num) {
        // Example: member_num 35 gives "关注度\n35". "度" is at index 2, so chars 0 to 3 ("关注度") are
        // dark grey, and the newline and "35" are bold.
        String str = String.format(Locale.getDefault(), "关注度\n%d", member_num);
        SpannableString spread_str = new SpannableString(str);
        spread_str.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_900)), 0, str.indexOf("度") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spread_str.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf("度") + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeHeaderTvFatty.setText(spread_str);
    }

    /**
     * The binding class sends clicks from these three ids here.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.aci_btn_club_loc, R.id.aci_btn_club_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                //++++++++++++++++++++++ 事件统计 ++++++++++++++++++++++++++++++++++++++++++++
                GzJAnalysisHelper.eventCount(this, "门店介绍_按钮_返回");

                finish();
                break;
            // 区域
            case R.id.aci_btn_club_loc:// 地图回调事件
                // The address text set by onLoaded is also the map target. Before a load it is
                // empty, so the tap returns early and no event is counted.
                final String loc_gps = aciBtnClubLoc.getText().toString().trim();
                if (loc_gps.equals("")) return;

                //++++++++++++++++++++++ 事件统计 ++++++++++++++++++++++++++++++++++++++++++++
                GzJAnalysisHelper.eventCount(this, "门店介绍_区域_地图");

                // storeCity is "北京" until a load replaces it with the bean's city.
                startActivity(new Intent(this, GzLocMap.class)
                        .putExtra("sunpig_map_navi", loc_gps)
                        .putExtra("sunpig_map_navi_name", layoutClubDetailHeadTvName.getText().toString().trim())
                        .putExtra("sunpig_map_navi_city", storeCity));
                break;
            // 电话
            case R.id.aci_btn_club_phone:// 拨打电话
                call2Club();
                break;
        }
    }

    // 拨打电话
    private void call2Club() {
        // storePhone starts as "" and may become null once onLoaded copies the bean's phone, so
        // both cases mean no number to dial.
        if (storePhone == null || storePhone.equals("")) return;

        //++++++++++++++++++++++ 事件统计 ++++++++++++++++++++++++++++++++++++++++++++
        GzJAnalysisHelper.eventCount(this, "门店介绍_按钮_电话");

        // 首先检查权限
        if (!PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_CALL_PHONE)) {
            // Without the call permission, this shows a dialog whose OK button requests it. This
            // method then returns without dialling, so the user has to tap the phone button again.
            GzNorDialog.attach(this)
                    .title("系统提示")
                    .msg("该功能需要蓝牙权限")
                    .btnCancel("取消", null)
                    .btnOk("现在授权", (dialog, btn_position) -> {
                        dialog.dismiss();
                        PermissionUtil.requestPermissions(this, GzConfig.PERMISSION_REQ_$_CALL_PHONE);
                    }).play();
            return;
        }

        // The bottom sheet takes a list. With one number in it, the only position the listener can
        // get is 0.
        final List<String> phone_array = new ArrayList<>();
        phone_array.add(storePhone);
        // The catch covers only building and showing the sheet. The listener lambda runs later on
        // a tap, outside this try.
        try {
            GzDialogBottomSheet.attach(this)
                    .data(phone_array)
                    .listener(position -> {
                        // ACTION_CALL dials straight away rather than opening the dialer, which is
                        // why the permission check above comes first.
                        final Intent intent = new Intent(Intent.ACTION_CALL)
                                .setData(Uri.parse("tel:" + phone_array.get(position)));
                        startActivity(intent);
                    }).play();
        } catch (Exception e) {
            GzLog.e(TAG, "call2Club: \n" + e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////
    // p层门店介绍回调

    @Override
    public void onLoaded(Response<String> response) {
        // Logs the full body at error level on every load, successful or not.
        GzLog.e(TAG, "onClubInfo: 门店介绍\n" + response.body());
        ClubIntroBean intro_bean = new Gson().fromJson(response.body(), ClubIntroBean.class);

        // Status 0 means success. Any other status only shows the bean's msg as a toast and leaves
        // every view and field as it was.
        if (intro_bean.status == 0) {
            // 设置评分和评分人数(门店介绍 < 新>)
            convertScore$Intro(intro_bean.getAppraiseNum());

            // 修改门店状态视图
            changeStoreState(intro_bean.getStoreStatus());

            // 介绍图片
            prePics = intro_bean.getPics();
            // A null or empty picture list hides the banner instead of starting it with nothing.
            if (prePics != null && !prePics.isEmpty()) {
                layoutFmHomeBanner.setVisibility(View.VISIBLE);
                layoutFmHomeBanner.setImages(prePics);
                layoutFmHomeBanner.start();
            } else layoutFmHomeBanner.setVisibility(View.GONE);

            // The name from the server replaces the one taken from the intent.
            layoutClubDetailHeadTvName.setText(intro_bean.getStoreName());
            // A null level leaves the rating bar at its previous value.
            if (intro_bean.getAppraiseLevel() != null)
                layoutFmLdTuankeHeaderRatingBar.setRating(Float.parseFloat(intro_bean.getAppraiseLevel()));
            // 门店关注人数
            memerNum(intro_bean.getAttentions());

            // This text is what the map click later reads as its target.
            aciBtnClubLoc.setText(intro_bean.getAddress());
            // May set storePhone to null; call2Club treats that like an empty number.
            storePhone = intro_bean.getPhone();
            // 门店介绍内容
            aciTvIntroduce.setText(intro_bean.getDescr());

            // 门店所在城市
            storeCity = intro_bean.getCity();
        } else GzToastTool.instance(this).show(intro_bean.msg);
    }

    @Override
    public void onFailed(String failed) {
        // The failure body the presenter passes is ignored; a fixed string resource is shown
        // instead.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void OnBannerClick(int position) {
        // Taps before a successful load, or with no pictures, do nothing.
        if (prePics != null && !prePics.isEmpty()) {
            final ArrayList<LocalMedia> localMedias = new ArrayList<>();
            for (String url : prePics) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                localMedias.add(localMedia);
            }
            // The banner was given the same prePics list, so position indexes both lists alike.
            GzPicSelector.prePics(this, position, localMedias);
        }
    }
}

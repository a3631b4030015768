/*
 * Lets the user pick a place and returns it to the caller. It locates the device once, then lists
 * places near that point in pages of PAGE_NUM, below a fixed first row for not showing a location.
 * Pull-to-refresh reloads page 1 and load-more appends the next page. The static places method
 * does the paged reverse geocoding and is shared with MomentPublishSearchLocActivity. The done
 * button returns the adapter's selected bean with result code 103, and a result coming back from
 * the search screen is passed on to the caller the same way.
 */
package com.gardetra.club.guangzhu.ui.moments.loc;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentPublishSelectLocAdapter;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.loc.CSLocResult;
import com.gardetra.club.guangzhu.utils.loc.CSLocationHelper;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.search.mapapi.reversegeocoder.PoiInfo;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoder;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderOptions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 选择发布位置
 * </pre>
 */
public class MomentPublishSelectLocActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener {
    // disposable
    private Disposable disposable;

    // 数据集合
    private List<MomentPublishSelectLocListBean> data = new ArrayList<>();
    // adapter
    private MomentPublishSelectLocAdapter adapter;
    // page
    private int page = 1;
    /**
     * Package-private so the search screen pages its results by the same count.
     */
    static final int PAGE_NUM = 10;
    // 定位点
    private CSLocResult loc;

    // tag log
    private static final String TAG = "MomentPublishSelectLocA";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ampsl_refresh_layout)
    GzRefreshLayout ampslRefreshLayout;

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_publish_select_loc;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);

        // 初始化title
        layoutTitleTvTitle.setText("所在位置");
        layoutTitleBtnRight.setText("完成");
        layoutTitleBtnRight.setTextSize(13);
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_white));
        // Horizontal padding, height and right margin are given in dp and converted to this
        // device's pixels with dp2px.
        layoutTitleBtnRight.setPadding(ViewUtils.INSTANCE.dp2px(this, 10), 0, ViewUtils.INSTANCE.dp2px(this, 10), 0);
        layoutTitleBtnRight.setBackgroundResource(R.drawable.shape_corner12_solid_84c12d);
        // The done button is as wide as its text and 22dp high, placed at the end of the title bar
        // and centered vertically in it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.INSTANCE.dp2px(this, 22),
                Gravity.END | Gravity.CENTER_VERTICAL
        );
        layoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(this, 16);
        layoutTitleBtnRight.setLayoutParams(layoutParams);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // 初始化locations recy
        ampslRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        ampslRefreshLayout.setHasFixedSize(true);
        ampslRefreshLayout.setLoadingListener(this);

        // 不显示位置
        MomentPublishSelectLocListBean locListBean = new MomentPublishSelectLocListBean("不显示位置");
        // This row stays at index 0 for the screen's whole life, and nearby keeps it when it
        // replaces page 1.
        data.add(locListBean);

        ampslRefreshLayout.setAdapter(adapter = new MomentPublishSelectLocAdapter(this, data));

        // 初始化location
        initLoc();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // The adapter tracks the selection, and its bean is returned under
                // moment_publish_selected_loc with result code 103.
                MomentPublishSelectLocListBean flagBean = adapter.getSelectedFlag();
                setResult(103, new Intent().putExtra("moment_publish_selected_loc", flagBean));
                finish();
                break;
        }
    }

    private void initLoc() {
        // 定位一次, 定位到后列出附近的位置
        CSLocationHelper.Companion.with(this).once()
                .doOnSuccess(result -> {
                    loc = result;
                    onRefresh();
                })
                .doOnFailed((e, code) -> ampslRefreshLayout.refreshComplete())
                .start();
    }

    @Override
    public void onRefresh() {
        // 还没有定位点时(如定位失败后下拉)先定位
        if (loc == null) {
            // Returns without changing page. The location success path calls onRefresh again, and
            // that call loads page 1.
            initLoc();
            return;
        }
        page = 1;
        nearby();
    }

    @Override
    public void onLoadMore() {
        page++;
        nearby();
    }

    // 第 page 页附近位置, 第一页换掉 "不显示位置" 之后的列表
    private void nearby() {
        // requested holds the page this call asked for. The answer is dropped if page has moved on
        // in the meantime, for example when a refresh resets it to 1 while page 3 is still
        // loading.
        int requested = page;
        places(loc.getLat(), loc.getLnt(), requested, list -> {
            if (requested != page) return;
            // Example: with the first row plus 10 places, subList(1, 11).clear() leaves only the
            // first row before the new page is added.
            if (requested == 1) data.subList(1, data.size()).clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
            ampslRefreshLayout.refreshComplete();
            ampslRefreshLayout.setNoMore(list.size(), PAGE_NUM);
        });
    }

    /**
     * 点附近的位置(名称, 地址, "纬度,经度"), 每页 PAGE_NUM 个: 地图的逆地理编码由近及远给出前
     * page * PAGE_NUM 个, 取其中第 page 页
     */
    static void places(double lat, double lng, int page, Consumer<List<MomentPublishSelectLocListBean>> onPlaces) {
        ReverseGeoCoderOptions options = new ReverseGeoCoderOptions();
        options.setLocation(new LatLng(lat, lng));
        options.setRadius(1000);
        // Example: page 3 asks for 30 results, and the loop below keeps indexes 20 to 29. If fewer
        // than 21 come back, the page is empty.
        options.setSize(page * PAGE_NUM);
        new ReverseGeoCoder().reverseGeoCoderRequest(options, result -> {
            List<MomentPublishSelectLocListBean> list = new ArrayList<>();
            List<PoiInfo> pois = result.getPoiInfoList();
            // A null POI list gives an empty page rather than an error.
            for (int i = (page - 1) * PAGE_NUM; pois != null && i < pois.size(); i++) {
                MomentPublishSelectLocListBean bean = new MomentPublishSelectLocListBean(pois.get(i).getName());
                bean.setAddr(pois.get(i).getAddress());
                // Coordinates are stored as a single "latitude,longitude" string.
                bean.setLocX$Y(pois.get(i).getLocation().latitude + "," + pois.get(i).getLocation().longitude);
                list.add(bean);
            }
            // onPlaces is called for every answer, even with an empty list, so nearby and
            // showPlaces still run for an empty page.
            onPlaces.accept(list);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the search screen arrives with request code 102 and result code 103. Its
        // bean is re-sent under this screen's own key, so the caller gets the same result shape
        // either way.
        if (requestCode == 102 && resultCode == 103) {
            MomentPublishSelectLocListBean moment_publish_search_loc = data.getParcelableExtra("moment_publish_search_loc");
            setResult(103, new Intent().putExtra("moment_publish_selected_loc", moment_publish_search_loc));
            finish();
        }
    }
}

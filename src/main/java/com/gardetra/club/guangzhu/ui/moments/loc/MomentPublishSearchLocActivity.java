/*
 * Lets the user type a place name and returns the chosen place to the caller. Each text change
 * geocodes the keyword through CSLocationHelper, then asks MomentPublishSelectLocActivity.places
 * for the places around the point it found, one page at a time. Load-more raises page and repeats
 * the same search. searchSeq numbers every request so that only the latest one's results reach
 * data, and page decides whether showPlaces replaces the list or appends to it. Tapping a row
 * returns its bean with result code 103 and closes the screen.
 */
package com.gardetra.club.guangzhu.ui.moments.loc;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.loc.CSLocationHelper;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 搜索位置
 * </pre>
 */
public class MomentPublishSearchLocActivity extends BaseActivityWrapper implements TextWatcher, XRecyclerView.LoadingListener {
    // 数据集合
    private List<MomentPublishSelectLocListBean> data = new ArrayList<>();
    // adapter
    private UnicoRecyAdapter<MomentPublishSelectLocListBean> adapter;
    // page
    private int page = 1;
    // 搜索内容
    private String searchCont;
    // 当前请求序号, 只显示最新请求的结果
    private int searchSeq;

    // tag log
    private static final String TAG = "MomentPublishSearchLocA";

    @BindView(R.id.ampsl_search_title_et_content)
    EditText ampslSearchTitleEtContent;
    @BindView(R.id.ampsl_search_title_btn_cancel)
    TextView ampslSearchTitleBtnCancel;
    @BindView(R.id.ampsl_fuzzy_refresh_layout)
    GzRefreshLayout ampslFuzzyRefreshLayout;

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_publish_search_loc;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        getIntent();

        // 监听内容
        ampslSearchTitleEtContent.addTextChangedListener(this);

        // 初始化搜索view
        ampslFuzzyRefreshLayout.setPullRefreshEnabled(false);
        // Only load-more reaches this listener, because pull-to-refresh is turned off just above.
        // That is why onRefresh is empty.
        ampslFuzzyRefreshLayout.setLoadingListener(this);
        ampslFuzzyRefreshLayout.setHasFixedSize(true);
        ampslFuzzyRefreshLayout.setLayoutManager(new LinearLayoutManager(this));

        // 初始化结果集合
        initList();
    }

    /**
     * adapter is assigned here, and both onTextChanged and showPlaces call it, so this must run
     * before the first text change is handled.
     */
    private void initList() {
        ampslFuzzyRefreshLayout.setAdapter(
                adapter = new UnicoRecyAdapter<MomentPublishSelectLocListBean>(this, data, R.layout.item_search_preview_list_layout) {
                    @Override
                    public void convert(UnicoViewsHolder holder, MomentPublishSelectLocListBean bean, int position, List<Object> mData) {
                        TextView itemSearchPreTvName = holder.getView(R.id.item_search_pre_tv_name);
                        TextView itemSearchPreTvAddr = holder.getView(R.id.item_search_pre_tv_addr);

                        itemSearchPreTvName.setText(bean.getName());
                        // A place with no address shows only the name row, and the address view is
                        // hidden rather than left blank.
                        if (TextUtils.isEmpty(bean.getAddr())) {
                            itemSearchPreTvAddr.setVisibility(View.GONE);
                        } else {
                            itemSearchPreTvAddr.setVisibility(View.VISIBLE);
                            itemSearchPreTvAddr.setText(bean.getAddr());
                        }
                    }

                    @Override
                    protected void itemClickObtain(View itemView, MomentPublishSelectLocListBean bean, int position) {
                        // The bean goes back as a Parcelable extra under
                        // moment_publish_search_loc, the key MomentPublishSelectLocActivity reads
                        // in onActivityResult.
                        setResult(103, new Intent().putExtra("moment_publish_search_loc", bean));
                        finish();
                    }
                }
        );
    }

    @OnClick(R.id.ampsl_search_title_btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input that holds only whitespace count as empty.
        String s1 = s.toString().trim();
        if (TextUtils.isEmpty(s1)) {
            // Bumping searchSeq makes any request still in flight stale, so its results cannot
            // refill the list after it has been cleared.
            searchSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        searchCont = s1;
        // A new keyword always restarts at the first page, so showPlaces replaces the old results
        // instead of appending to them.
        page = 1;
        startSearch();
    }

    @Override
    public void afterTextChanged(Editable p0) {
    }

    void startSearch() {
        // 地图的地理编码找到关键字的位置, 再列出那里的位置
        final int seq = ++searchSeq;
        CSLocationHelper.Companion.geocode(searchCont, point -> {
            if (seq != searchSeq) return null;
            // When no point is found for the keyword, the result is shown as an empty page, and on
            // page 1 that empties the list.
            if (point == null) showPlaces(new ArrayList<>());
            else MomentPublishSelectLocActivity.places(point.first, point.second, page, list -> {
                if (seq == searchSeq) showPlaces(list);
            });
            return null;
        });
    }

    // 第 page 页结果, 第一页换掉之前的结果
    private void showPlaces(List<MomentPublishSelectLocListBean> list) {
        // page here always equals the page of the request that produced list. Every change to page
        // is followed by startSearch, which makes older answers stale before they reach this
        // method.
        if (page == 1) data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
        ampslFuzzyRefreshLayout.setNoMore(list.size(), MomentPublishSelectLocActivity.PAGE_NUM);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 is shown, load-more sets page to 2. places then asks for 20
        // results and hands back the 11th to 20th, which showPlaces appends.
        page++;
        startSearch();
    }
}

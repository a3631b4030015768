/*
 * Shows a paged history of body-measurement records, each row giving weight, fat and muscle values
 * with a date header on only the first row of each day. init binds the views, attaches the
 * presenter, builds the adapter and asks the refresh layout to refresh; this activity is the
 * layout's LoadingListener, so onRefresh and onLoadMore call presenter.historyDataList, which
 * answers through onLoaded or onError. The fields page and shownDays carry state across loads, and
 * a page-1 result resets both. Tapping a row opens BodyHistoryDataDetailActivity, and the right
 * title button opens BodyDataTrendActivity.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BodyHistoryDataListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BodyHistoryDataActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IBodyHistoryDataView {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.abhd_refresh_layout)
    GzRefreshLayout abhdRefreshLayout;

    /**
     * The adapter wraps this same data list, so it only needs notifyDataSetChanged after onLoaded
     * changes the list.
     */
    private UnicoRecyListEmptyAdapter<BodyHistoryDataListBean> adapter;
    private BodyHistoryDataPresenter presenter;
    private List<BodyHistoryDataListBean> data = new ArrayList<>();
    /**
     * One-based page number of the last requested page: it is incremented before a load-more
     * request and decremented again when that request fails.
     */
    private int page = 1;
    /**
     * Days that already show a date header, gathered over every page loaded since the last page-1
     * result, so a day that spans two pages keeps a single header.
     */
    private List<String> shownDays = new ArrayList<>();

    @Override
    public void init() {
        // Binding must run first because every later line reads the bound view fields.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        layoutTitleTvTitle.setText("历史数据");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText("趋势");

        abhdRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        abhdRefreshLayout.setHasFixedSize(true);
        abhdRefreshLayout.setLoadingListener(this);

        presenter = new BodyHistoryDataPresenter();
        // The presenter is attached before the first request, so its callbacks have a view to
        // reach.
        presenter.attach(this);

        initList();

        // Called last, so the adapter is already set when the first response arrives.
        abhdRefreshLayout.refresh();
    }

    private void initList() {
        adapter = new UnicoRecyListEmptyAdapter<BodyHistoryDataListBean>(this, data, R.layout.item_body_history_data_list) {
            @Override
            public void convert(UnicoViewsHolder holder, BodyHistoryDataListBean bean, int position, List<Object> data) {
                TextView tvV1 = holder.getView(R.id.item_body_history_data_list_tv_value_1);
                TextView tvV2 = holder.getView(R.id.item_body_history_data_list_tv_value_2);
                TextView tvV3 = holder.getView(R.id.item_body_history_data_list_tv_value_3);
                TextView tvDate = holder.getView(R.id.item_body_history_data_list_tv_date);
                // Each cell holds a label line and a value line; convertValue styles only the
                // value line.
                tvV1.setText(convertValue(String.format(Locale.getDefault(), "体重 (kg)\n%skg", GzCharTool.formatNum4SportRecord(bean.getWeight(), 2))));
                tvV2.setText(convertValue(String.format(Locale.getDefault(), "脂肪 (kg)\n%skg", GzCharTool.formatNum4SportRecord(bean.getFfm(), 2))));
                tvV3.setText(convertValue(String.format(Locale.getDefault(), "肌肉 (kg)\n%skg", GzCharTool.formatNum4SportRecord(bean.getFslm(), 2))));
                String date = bean.getDate();
                // The text before the first space goes to the date view and the next token to the
                // time view; a row whose date has no space leaves both views unchanged.
                if (date != null && date.contains(" ")) {
                    String[] dates = date.split(" ");
                    tvDate.setText(dates[0]);
                    holder.setTvTxt(R.id.item_body_history_data_list_tv_time, dates[1]);
                }
                // The showDate flag comes from the day grouping done in onLoaded.
                tvDate.setVisibility(bean.isShowDate() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected int itemViewType(int position) {
                // The bean's flag_empty is used as the view type; the placeholder row that
                // onLoaded adds carries -1, which sets it apart from record rows.
                return list.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context mContext) {
                return ViewUtils.INSTANCE.addListEmptyView(mContext, R.mipmap.icon_place_holder_failed, mContext.getResources().getString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View itemView, BodyHistoryDataListBean item, int position) {
                super.itemClickObtain(itemView, item, position);
                // These extra keys are the ones BodyHistoryDataDetailActivity reads.
                context.startActivity(new Intent(context, BodyHistoryDataDetailActivity.class)
                        .putExtra("sunpig_data_history_detail", item.getDate())
                        .putExtra("sunpig_data_history_test_id", item.getTestId()));
            }

            // Colours and enlarges 1.66 times everything from the first newline to the end. For
            // "label\n12.34kg" the span starts at the newline, so only "12.34kg" changes; text
            // with no newline comes back unstyled.
            private SpannableString convertValue(String value) {
                SpannableString spannableString = new SpannableString(value);
                if (!value.contains("\n")) return spannableString;
                int start = value.indexOf("\n");
                spannableString.setSpan(new ForegroundColorSpan(BodyHistoryDataActivity.this.getResources().getColor(R.color.color_grey_900)), start, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.66f), start, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        };
        abhdRefreshLayout.setAdapter(adapter);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_body_history_data;
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // 趋势
                startActivity(new Intent(this, BodyDataTrendActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onLoaded replace the list instead of appending to it.
        page = 1;
        presenter.historyDataList(page);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment requests the next page; onLoaded and onError step it back if the
        // request fails.
        presenter.historyDataList(++page);
    }

    @Override
    public void onLoaded(Response<String> resp) {
        // Stopping the indicator before parsing stops it on every path below.
        abhdRefreshLayout.refreshComplete();
        Type type = new TypeToken<BaseListRespose<BodyHistoryDataListBean>>() {
        }.getType();
        BaseListRespose<BodyHistoryDataListBean> dataBase = new Gson().fromJson(resp.body(), type);
        // A non-zero status means the server refused the request, and the message is shown as a
        // toast.
        if (dataBase.status != 0) {
            // Rolling back means the next load-more asks for the same page again; page 1 is never
            // decremented.
            if (page > 1) page--;
            GzToastTool.instance(this).show(dataBase.msg);
            return;
        }
        List<BodyHistoryDataListBean> list = dataBase.getList();
        // A null list leaves the shown rows and the adapter untouched.
        if (list != null) {
            if (page == 1) {
                data.clear();
                shownDays.clear();
            }
            data.addAll(list);
            // Marks the first row of each new day. For the days A, A, B the rows show, hide, show
            // and shownDays becomes [A, B]; if the next page starts with B, that row stays hidden.
            for (int i = 0; i < list.size(); i++) {
                BodyHistoryDataListBean bean = list.get(i);
                String date = bean.getDate();
                // A date with no space maps to "". mapKeyCompare never matches "", so every such
                // row shows its date and "" is added to shownDays again.
                String s = date != null && date.contains(" ") ? date.substring(0, date.indexOf(" ")) : "";
                boolean mapKeyCompare = mapKeyCompare(s);
                if (!mapKeyCompare) {
                    shownDays.add(s);
                }
                bean.setShowDate(!mapKeyCompare);
            }
            // The data list can be empty only after a page-1 result with no rows, and then a
            // single placeholder bean is added so the adapter shows its empty view.
            if (data.isEmpty()) {
                BodyHistoryDataListBean bean = new BodyHistoryDataListBean();
                bean.setFlag_empty(-1);
                data.add(bean);
            } else {
                // The number of rows this page returned is passed to the layout, which uses it to
                // decide whether more pages remain.
                abhdRefreshLayout.setNoMore(list.size());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        abhdRefreshLayout.refreshComplete();
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * True only when s is non-empty and already in shownDays. Empty input, or an empty shownDays,
     * always gives false.
     */
    boolean mapKeyCompare(String s) {
        if (shownDays.isEmpty()) return false;
        boolean has = false;
        if (TextUtils.isEmpty(s)) return has;
        // This is a linear scan, so its cost grows with the number of days loaded since the last
        // refresh.
        for (String ss : shownDays) {
            if (ss.equals(s)) {
                has = true;
                break;
            }
        }
        return has;
    }
}

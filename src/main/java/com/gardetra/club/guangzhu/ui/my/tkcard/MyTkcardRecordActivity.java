/*
 * Shows a paged list of tkcard records, each with a description, an optional date and a signed
 * amount. init binds the views, attaches a MyTkcardPresenter and builds the list. The list's
 * refresh and load-more callbacks ask the presenter for a page number. The answer arrives in
 * onLoaded or onLoadFailed, which parse the JSON, update the shared data list and the page
 * counter, and notify the adapter. The page field is the only paging state: refresh resets it to
 * 1, and load-more raises it before sending the request.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.ViewGroup;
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
import com.gardetra.club.guangzhu.bean.TkcardRecordListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyTkcardRecordActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, ITkCardView {

    @BindView(R.id.layout_title_btn_back) ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title) TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root) FrameLayout layoutTitleRoot;
    @BindView(R.id.ast_refresh_layout) GzRefreshLayout astRefreshLayout;

    private MyTkcardPresenter presenter;

    /**
     * Number of the page last requested; onLoaded clears the old rows only when this is 1, so it
     * must be set before the request goes out.
     */
    private int page = 1;

    /**
     * Rows shown by the adapter; onLoaded changes it in place and then calls notifyDataSetChanged,
     * and itemViewType reads it directly by position.
     */
    private List<TkcardRecordListBean> data = new ArrayList<>();
    private UnicoRecyListEmptyAdapter<TkcardRecordListBean> adapter;

    @Override
    public int layoutResId() {
        return R.layout.activity_show_tip;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.self_tkcard_charge_record_title));

        // The presenter is attached before initList because initList ends by triggering a refresh,
        // and onRefresh calls the presenter.
        presenter = new MyTkcardPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        astRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        astRefreshLayout.setHasFixedSize(true);
        astRefreshLayout.setLoadingListener(this);
        adapter = new UnicoRecyListEmptyAdapter<TkcardRecordListBean>(this, data, R.layout.item_simple_list_horizontal_height_50) {
            @Override
            public void convert(UnicoViewsHolder holder, TkcardRecordListBean item, int pos, List localList) {
                // layout fit
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // Each row is forced to 50dp, whatever height the inflated layout params held.
                layoutParams.height = ViewUtils.INSTANCE.dp2px(context, 50);
                holder.itemView.setLayoutParams(layoutParams);

                TextView tvData = holder.getView(R.id.item_simple_list_h_tv_0);
                TextView tvMoney = holder.getView(R.id.item_simple_list_h_tv_1);
                tvData.setTextSize(10);
                tvData.setGravity(Gravity.CENTER_VERTICAL);
                tvMoney.setGravity(Gravity.CENTER_VERTICAL);

                // 设置数据 & 数据格式效果处理
                // formate data
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(item.getInfo());
                // The date line is added only when useddate is non-empty, so a row shows either
                // one line or two.
                if (!TextUtils.isEmpty(item.getUseddate())) {
                    stringBuilder.append("\n");
                    stringBuilder.append(item.getUseddate());
                }
                String string = stringBuilder.toString();
                SpannableString spannableString = new SpannableString(string);
                // Split at the first newline: the text before it is enlarged 1.5 times and dark,
                // and the newline and everything after it are light. For info "Top-up" followed by
                // a date, splt is 6, so chars 0 to 5 get the title style; if info itself holds a
                // newline, the split falls inside info.
                if (string.contains("\n")) {
                    int splt = string.indexOf("\n");
                    spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, splt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_900)), 0, splt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), splt, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no date, the whole text gets the title style.
                    spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_900)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvData.setText(spannableString);

                // formate money
                tvMoney.setTextSize(17);
                double money = item.getMoney();
                // Positive amounts use the theme colour and an explicit plus sign, so 12.5 becomes
                // "+12.50"; negatives keep their own minus sign, so -3 becomes "-3.00"; exactly
                // zero shows as "0" with no decimals. The default locale picks the decimal
                // separator, so some locales show "+12,50".
                if (money > 0) {
                    tvMoney.setTextColor(resColor(R.color.color_main_theme));
                    tvMoney.setText(String.format(Locale.getDefault(), "+%.2f", money));
                } else if (money < 0) {
                    tvMoney.setTextColor(resColor(R.color.color_grey_900));
                    tvMoney.setText(String.format(Locale.getDefault(), "%.2f", money));
                } else {
                    tvMoney.setTextColor(resColor(R.color.color_grey_900));
                    tvMoney.setText(String.format(Locale.getDefault(), "%d", 0));
                }
            }

            @Override
            protected int itemViewType(int pos) {
                // The view type is the row's empty_flag; the placeholder row that onLoaded adds
                // carries -1, and real rows carry whatever the bean holds.
                return MyTkcardRecordActivity.this.data.get(pos).getEmpty_flag();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // View for an empty list: the failed placeholder image together with the
                // list-empty tip text.
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_list_empty));
            }
        };

        astRefreshLayout.setAdapter(adapter);
        // Runs last, once the listener and adapter are in place, as the list's first load.
        astRefreshLayout.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the onLoaded that answers this request replace the old rows instead
        // of appending.
        page = 1;
        presenter.tkcardRecord(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments so the request and the field agree: from page 1 this asks for page 2, and
        // if that call fails the field is stepped back to 1.
        presenter.tkcardRecord(++page);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Stops the refresh or load indicator first, so it is cleared on every outcome, including
        // the early return for a null list.
        astRefreshLayout.refreshComplete();

        TypeToken<BaseListRespose<TkcardRecordListBean>> typeToken = new TypeToken<BaseListRespose<TkcardRecordListBean>>() {
        };
        BaseListRespose<TkcardRecordListBean> info = new Gson().fromJson(response.body(), typeToken.getType());
        // Status 0 means success. Any other status shows the server message, leaves the list
        // unchanged and steps a failed later page back.
        if (info.status == 0) {
            List<TkcardRecordListBean> list = info.getList();
            if (list == null)
                return;

            // Only a page-1 result replaces the rows, which also drops an earlier placeholder;
            // later pages append.
            if (page == 1 && !data.isEmpty())
                data.clear();

            // add data
            data.addAll(list);
            // add empty log
            if (data.isEmpty()) {
                TkcardRecordListBean record = new TkcardRecordListBean();
                record.setEmpty_flag(-1);
                data.add(record);
            } else {
                // handler no more data
                astRefreshLayout.setNoMore(list.size());
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page > 1)
                page--;
            GzToastTool.instance(this).show(info.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        // On failure the existing rows are kept, a toast is shown, and a failed later page is
        // asked for again on the next load-more.
        astRefreshLayout.refreshComplete();
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}

/*
 * Shows the user's redeem records in a paged pull-to-refresh list. init binds the views, attaches
 * a RedeemVerifyPresenter and starts a refresh. onRefresh and onLoadMore ask the presenter for a
 * page, and the reply arrives in onVerified, which parses it with Gson and fills the list the
 * adapter displays. The page field is shared state: a refresh resets it to 1, a load-more
 * increments it first, and a failure steps it back so the next load-more asks for the same page
 * again.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.gardetra.club.guangzhu.bean.RedeemRecordListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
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

public class RedeemRecordActivity extends BaseActivityWrapper
        implements XRecyclerView.LoadingListener, IRedeemVerifyView {
    private static final String TAG = "RedeemRecordActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.arr_refresh_layout)
    GzRefreshLayout arrRefreshLayout;

    private RedeemVerifyPresenter presenter;
    /**
     * Number of the page last requested; 1 means the next successful reply replaces the list
     * instead of appending.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<RedeemRecordListBean> data = new ArrayList<>();
    private UnicoRecyListEmptyAdapter<RedeemRecordListBean> adapter;

    @Override
    public void init() {

        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        layoutTitleTvTitle.setText(resString(R.string.self_redeem_title_record));

        presenter = new RedeemVerifyPresenter();
        // Created and attached before the loading listener and refresh are set up, so any
        // onRefresh callback finds a working presenter.
        presenter.attach(this);

        arrRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        arrRefreshLayout.setHasFixedSize(true);
        initList(data);
        arrRefreshLayout.setLoadingListener(this);
        arrRefreshLayout.refresh();
    }

    private void initList(List<RedeemRecordListBean> data) {
        adapter = new UnicoRecyListEmptyAdapter<RedeemRecordListBean>(this, data, R.layout.block_order_detail) {
            @Override
            public void convert(UnicoViewsHolder viewsHolder, RedeemRecordListBean basicData, int position, final List list) {
                // 处理卡片间隔
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewsHolder.itemView.getLayoutParams();
                // Gives every card a 5dp top gap, converted to pixels for the current screen
                // density.
                layoutParams.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
                viewsHolder.itemView.setLayoutParams(layoutParams);
                // 兑换时间 gray
                TextView tvType = (TextView) viewsHolder.getView(R.id.block_order_detail_tv_type);
                tvType.setTextColor(context.getResources().getColor(R.color.color_grey_500));
                // Keeps the first ten characters of the redeem date; a null or empty date shows
                // "-".
                tvType.setText(String.format(Locale.getDefault(), "兑换日期: %s", TextUtils.isEmpty(basicData.getRedeemDate()) ? "-" : basicData.getRedeemDate().substring(0, 10)));
                // 门店名称
                viewsHolder.setTvTxt(R.id.block_order_detail_btn_club_name, TextUtils.isEmpty(basicData.getDepartmentname()) ? "-" : basicData.getDepartmentname());
                // 活动名称
                viewsHolder.setTvTxt(R.id.block_order_detail_tv_name, TextUtils.isEmpty(basicData.getActivename()) ? "-" : basicData.getActivename());
                // 有效期
                TextView tvDate = (TextView) viewsHolder.getView(R.id.block_order_detail_tv_date);
                // Type 1 hides the validity row; any other type shows start and end, each cut to
                // ten characters or "-" when empty.
                if (basicData.getType() != 1) {
                    tvDate.setVisibility(View.VISIBLE);
                    String start = basicData.getStarttime(),
                            end = basicData.getEndtime();
                    tvDate.setText(String.format(Locale.getDefault(), "有效期: %s至%s",
                            TextUtils.isEmpty(start) ? "-" : start.substring(0, 10),
                            TextUtils.isEmpty(end) ? "-" : end.substring(0, 10)));
                } else {
                    tvDate.setVisibility(View.GONE);
                }
                // 按卡类型选择封面
                String type = basicData.getCardsType();
                int coverRes;
                // Card types "1" to "4" pick a sized card background; any other string falls back
                // to the default cover.
                switch (type) {
                    case "1": // 月度
                        coverRes = R.mipmap.member_card_large_bg_monthlys;
                        break;
                    case "2": // 季度
                        coverRes = R.mipmap.member_card_large_bg_quarterlys;
                        break;
                    case "3": // 半年
                        coverRes = R.mipmap.member_card_large_bg_semi_annuallys;
                        break;
                    case "4": // 一年
                        coverRes = R.mipmap.member_card_large_bg_annuallys;
                        break;
                    default:
                        coverRes = R.mipmap.icon_bg_club_detail_huiji_defs;
                        break;
                }

                viewsHolder.setImage(R.id.block_order_detail_iv_cover, coverRes);
            }

            @Override
            protected int itemViewType(int layoutId) {
                // Indexes the list with its argument and returns that item's flag_empty, so the
                // placeholder bean with -1 gets its own view type.
                return list.get(layoutId).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // Layout shown for the placeholder row: a failure image with the empty-list tip.
                return ViewUtils.INSTANCE
                        .addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_list_empty));
            }
        };
        arrRefreshLayout.setAdapter(adapter);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {

        finish();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_redeem_record;
    }

    @Override
    public void onRefresh() {

        // Back to page 1 so onVerified clears old records before adding the fresh ones.
        page = 1;
        presenter.redeemRecord(page);
    }

    @Override
    public void onLoadMore() {

        // Pre-increment: from page 1, the first load-more requests page 2, and a failed reply
        // steps page back to 1.
        presenter.redeemRecord(++page);
    }

    /**
     * This screen has no club selection, so the callback does nothing.
     */
    @Override
    public void onSelectedClub(Response<String> response) {

    }

    @Override
    public void onVerified(Response<String> response) {

        // Stops the refresh or load-more indicator before the reply is parsed, whatever the
        // status.
        arrRefreshLayout.refreshComplete();

        GzLog.e(TAG, "onSuccess: 兑换码兑换记录\n" + response.body());
        Type jType = new TypeToken<BaseListRespose<RedeemRecordListBean>>() {
        }.getType();
        BaseListRespose<RedeemRecordListBean> redeemRecords = new Gson().fromJson(response.body(), jType);
        // Status 0 means success. Any other status shows the server's msg and steps a load-more
        // page back.
        if (redeemRecords.status == 0) {

            List<RedeemRecordListBean> listBeans = redeemRecords.getList();
            // A null list leaves the shown records and adapter untouched.
            if (listBeans != null) {

                // Page 1 replaces the records, while later pages append to them.
                if (page == 1)
                    data.clear();
                data.addAll(listBeans);

                // If page 1 returns an empty list, data is cleared and stays empty, so one
                // placeholder with flag -1 is added for the empty view.
                if (data.isEmpty()) {
                    RedeemRecordListBean emptyBean = new RedeemRecordListBean();
                    emptyBean.setFlag_empty(-1);
                    data.add(emptyBean);
                } else
                    arrRefreshLayout.setNoMore(listBeans.size());

                adapter.notifyDataSetChanged();
            }
        } else {
            // Undoes the pre-increment from onLoadMore so that page is asked for again; page 1 is
            // never lowered.
            if (page > 1) page--;
            GzToastTool.instance(this).show(redeemRecords.msg);
        }
    }

    @Override
    public void onLoadFailed(String errMsg) {
        arrRefreshLayout.refreshComplete();
        // Same rollback on a failed request: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again.
        if (page > 1) page--;

        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}

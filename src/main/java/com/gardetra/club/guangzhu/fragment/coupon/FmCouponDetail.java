/*
 * Lists the stores where one coupon can be used, page by page, for the coupon id and mode given at
 * creation. The refresh layout's callbacks call presenter.couponDetail, and its onLoaded or
 * onLoadFailed then update the data list that the anonymous adapter renders. The adapter uses each
 * item's flag_empty as its view type, so a lone row flagged -1 stands for an empty result and
 * shows the empty view. data() refreshes only until the first successful response, and no path
 * here sets loaded back to false.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmCouponDeatilListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FmCouponDetail extends BaseLazyFragment implements IFmCouponView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmCouponDetail";

    @BindView(R.id.layout_fm_use_coupon_refresh_layout)
    GzRefreshLayout layoutFMUseCouponRefreshLayout;
    Unbinder unbinder;

    private FmCouponPresenter presenter;
    private Bundle bundle;
    private boolean loaded = false;
    private String couponId = "";
    private int page = 1;
    private int detailMode;
    private UnicoRecyListEmptyAdapter<FmCouponDeatilListBean> adapter;
    private List<FmCouponDeatilListBean> data = new ArrayList<>();

    /**
     * Packs the mode and coupon id into the arguments bundle that initFm reads back.
     */
    public static FmCouponDetail instance(int detailMode, String couponId) {
        FmCouponDetail detail = new FmCouponDetail();
        Bundle args = new Bundle();
        args.putInt("coupon_detail_mode", detailMode);
        args.putString("coupon_id", couponId);
        detail.setArguments(args);
        return detail;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_use_coupon;
    }

    @Override
    protected void initFm(View mRootView) {
        unbinder = ButterKnife.bind(this, mRootView);
        bundle = getArguments();
        // Without arguments, couponId keeps its initial value and detailMode stays 0, which sends
        // type 1.
        if (bundle != null) {
            couponId = bundle.getString("coupon_id");
            detailMode = bundle.getInt("coupon_detail_mode");
        }
        layoutFMUseCouponRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFMUseCouponRefreshLayout.setHasFixedSize(true);
        presenter = new FmCouponPresenter();
        presenter.attach(this);
        layoutFMUseCouponRefreshLayout.setLoadingListener(this);
        // The adapter wraps the same list that onLoaded mutates, so notifyDataSetChanged is enough
        // to show new rows.
        initList(data);
    }

    private void initList(List<FmCouponDeatilListBean> data) {
        adapter = new UnicoRecyListEmptyAdapter<FmCouponDeatilListBean>(context, data, R.layout.item_coupon_detail_list) {
            @Override
            public void convert(UnicoViewsHolder holder, FmCouponDeatilListBean item, int pos, List payloads) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // The first row gets a 5dp top margin converted to pixels, and every other row
                // gets 1 pixel.
                params.topMargin = pos == 0 ? ViewUtils.INSTANCE.dp2px(context, 5f) : 1;
                holder.itemView.setLayoutParams(params);
                holder
                        .setTvTxt(R.id.item_coupon_detail_tv_name, item.getStorename());
                // The address view is written only when the item has a non-empty address.
                if (!TextUtils.isEmpty(item.getAddr()))
                    holder
                            .setTvTxt(R.id.item_coupon_detail_tv_locate, item.getAddr());
            }

            @Override
            protected int itemViewType(int pos) {
                // The placeholder row added in onLoaded carries -1 here, while rows from the
                // server carry their own flag value.
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // The empty view pairs the failed-placeholder icon with the coupon-list-empty
                // text.
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_coupon_list_empty));
            }
        };
        layoutFMUseCouponRefreshLayout.setAdapter(adapter);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void data() {
        // Once a response succeeds, later visits never refresh again.
        if (!loaded) layoutFMUseCouponRefreshLayout.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoaded(Response<String> response) {
        // If the view has been unbound, the whole response is dropped, including status handling
        // and the page rollback.
        if (layoutFMUseCouponRefreshLayout == null) return;
        layoutFMUseCouponRefreshLayout.refreshComplete();
        GzLog.e(TAG, "onLoaded: 优惠券适用门店\n" + response.body());
        Type type = new TypeToken<BaseListRespose<FmCouponDeatilListBean>>() {
        }.getType();
        BaseListRespose<FmCouponDeatilListBean> respose = new Gson().fromJson(response.body(), type);
        if (respose.status == 0) {
            loaded = true;
            List<FmCouponDeatilListBean> list = respose.getList();
            if (list != null) {
                // Page 1 replaces the rows and later pages append to them.
                if (page == 1) data.clear();
                data.addAll(list);
                // Example: page 1 returns no stores, so data holds only a placeholder flagged -1.
                if (data.isEmpty()) {
                    // placeholder item that makes the adapter show its empty view
                    FmCouponDeatilListBean deatilListBean = new FmCouponDeatilListBean();
                    deatilListBean.setFlag_empty(-1);
                    data.add(deatilListBean);
                }
                // Unlike the coupon list, this path never calls setNoMore.
                adapter.notifyDataSetChanged();
            }
        } else {
            // A rejected later page steps back, so the next load more requests the same page
            // again.
            if (page > 1) page--;
            GzToastTool.instance(context).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed(String failed) {
        // The page is stepped back before the null check, so the counter stays correct even if the
        // view is already gone.
        if (page > 1) page--;
        if (layoutFMUseCouponRefreshLayout == null) return;
        layoutFMUseCouponRefreshLayout.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Mode 0 is sent as type 1. The page is 1 here and rises by one with each load more.
        presenter.couponDetail(couponId, detailMode + 1, page);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.couponDetail(couponId, detailMode + 1, page);
    }
}

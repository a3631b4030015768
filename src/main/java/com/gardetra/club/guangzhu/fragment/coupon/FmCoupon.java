/*
 * Shows one paged list of the user's coupons for the mode given at creation. Pull-to-refresh and
 * load-more callbacks set the page and ask the presenter for it. The presenter answers through
 * onLoaded or onLoadFailed, which parse the JSON body, replace or append rows in the shared data
 * list and notify the adapter. The loaded flag makes data() start a refresh only until a success
 * arrives, and a network failure clears the flag again. When a later page fails, the page counter
 * is stepped back so the next load more asks for that page again.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmCouponListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmCouponListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FmCoupon extends BaseLazyFragment implements IFmCouponView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmCoupon";
    @BindView(R.id.layout_fm_use_coupon_refresh_layout)
    GzRefreshLayout layoutFMUseCouponRefreshLayout;
    Unbinder unbinder;
    private FmCouponListAdapter listAdapter;
    private FmCouponPresenter presenter;
    private List<FmCouponListBean> data = new ArrayList<>();
    private boolean loaded = false;
    private int page = 1;
    private int coupon_mode;

    /**
     * Stores the mode in the arguments bundle, which initFm reads back, so the fragment is meant
     * to be created through this method.
     */
    public static FmCoupon instance(int coupon_mode) {
        FmCoupon fmCoupon = new FmCoupon();
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_mode", coupon_mode);
        fmCoupon.setArguments(bundle);
        return fmCoupon;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_use_coupon;
    }

    @Override
    protected void initFm(View mRootView) {
        // Binding has to come first because every later line uses the bound refresh layout.
        unbinder = ButterKnife.bind(this, mRootView);
        layoutFMUseCouponRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFMUseCouponRefreshLayout.setHasFixedSize(true);
        // The mode goes to the adapter as is and, plus one, into every request as the type.
        coupon_mode = getArguments().getInt("coupon_mode");
        listAdapter = new FmCouponListAdapter(context, data);
        listAdapter.setFlagVisible(false);
        listAdapter.setCouponMode(coupon_mode);
        layoutFMUseCouponRefreshLayout.setAdapter(listAdapter);
        layoutFMUseCouponRefreshLayout.setLoadingListener(this);
        presenter = new FmCouponPresenter();
        // Once attached, the presenter can deliver onLoaded and onLoadFailed back to this
        // fragment.
        presenter.attach(this);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void data() {
        // loaded is false at first and after a network failure, so only then does becoming visible
        // start a refresh.
        if (!loaded) layoutFMUseCouponRefreshLayout.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the layout field to null, which is why the callbacks below check it
        // before use.
        unbinder.unbind();
    }

    @Override
    public void onLoaded(Response<String> response) {
        // A response can arrive after the view is gone, so the layout is touched only if it is
        // still bound.
        if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.refreshComplete();
        GzLog.e(TAG, "onLoaded: 优惠券\n" + response.body());
        Type type = new TypeToken<BaseListRespose<FmCouponListBean>>() {
        }.getType();
        BaseListRespose<FmCouponListBean> respose = new Gson().fromJson(response.body(), type);
        // A status of 0 means success. A successful response whose list is null leaves data and
        // the adapter untouched.
        if (respose.status == 0) {
            loaded = true;
            List<FmCouponListBean> list = respose.getList();
            if (list != null) {
                // Page 1 replaces the rows and later pages append. For example, page 2 with 15
                // items after 15 rows gives 30 rows.
                if (page == 1) data.clear();
                data.addAll(list);
                // Example: page 1 returns an empty list, data is empty, and a single row with flag
                // -1 is added in its place.
                if (data.isEmpty()) {
                    // placeholder item that makes the adapter show its empty view
                    FmCouponListBean emptyFlag = new FmCouponListBean();
                    emptyFlag.setFlag_empty(-1);
                    data.add(emptyFlag);
                } else if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.setNoMore(list.size());
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // Example: load more moved page to 3 and the server rejected it, so page goes back to
            // 2 and the next load more asks for 3 again.
            if (page > 1) page--;
            GzToastTool.instance(context).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed(String failed) {
        if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.refreshComplete();
        loaded = false;
        // A failed later page is requested again on the next load more.
        if (page > 1) page--;
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The server type is mode plus one, so mode 0 sends type 1.
        presenter.couponsGet(coupon_mode + 1, page);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, and both failure paths undo it.
        page++;
        presenter.couponsGet(coupon_mode + 1, page);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the base class tears the fragment down.
        if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.removeListener();
        super.onDestroy();
    }
}

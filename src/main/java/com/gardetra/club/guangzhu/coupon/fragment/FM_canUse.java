/*
 * Shows a paged list of the user's coupons, fetched ten at a time with a signed GET request, and
 * in selection mode hands a tapped coupon back to the host activity. onCreateView reads the
 * arguments and wires the views in init, then calls dataLoad for page 1. Pull-to-refresh resets
 * page and the shared data list before reloading, and push-to-load-more advances page before
 * loading. The asynchronous callbacks append results to data, which the adapter holds, and step
 * page back when a later page fails or comes back empty.
 */
package com.gardetra.club.guangzhu.coupon.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.CouponDetail;
import com.gardetra.club.guangzhu.coupon.CouponListBean;
import com.gardetra.club.guangzhu.coupon.CouponUse;
import com.gardetra.club.guangzhu.coupon.DrawerBean;
import com.gardetra.club.guangzhu.coupon.adapter.DrawerAdapter;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.CustomRefreshLayout;
import com.gardetra.club.guangzhu.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class FM_canUse extends Fragment implements DrawerAdapter.OnSelectedCouponListener, SuperSwipeRefreshLayout.OnPull$PushListener {
    private Activity context;
    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private LinearLayout layoutNoCoupon;
    private TextView tvNoCouponTip;
    private CustomRefreshLayout refreshLayout;

    /**
     * One-based page sent with each request. For example, a push from page 2 requests page 3; an
     * error or an empty answer returns it to 2, so the next push asks for page 3 again.
     */
    private int page = 1;

    private DrawerAdapter adapter;

    // data
    private List<CouponListBean> data = new ArrayList<>();

    private int mode;
    private int couponMode;
    private String orderType;
    private String productId;

    private static final String TAG = "FM_canUse";

    /**
     * The values go into the argument bundle, and init reads them back from there; the mode is
     * stored under the key couponMode.
     */
    public static FM_canUse instance(int mode, String productId, String orderType) {

        FM_canUse fm_canUse = new FM_canUse();
        Bundle bundle = new Bundle();
        bundle.putInt("couponMode", mode);
        bundle.putString("productId", productId);
        bundle.putString("orderType", orderType);

        fm_canUse.setArguments(bundle);
        return fm_canUse;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view = inflater.inflate(R.layout.fm_layout_canuse, null);
        // init has to run before dataLoad, because the request callbacks use the views that init
        // finds.
        init(view);
        dataLoad();
        return view;
    }

    private void init(View view) {

        Bundle bundle = getArguments();
        // A missing couponMode reads as -1. That value sends type 2, shows the second tip text and
        // makes onCoupon do nothing.
        couponMode = bundle.getInt("couponMode", -1);
        productId = bundle.getString("productId");
        orderType = bundle.getString("orderType");

        recyclerView = (RecyclerView) view.findViewById(R.id.flc_recycler_view);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.flc_progress_bar);
        layoutNoCoupon = (LinearLayout) view.findViewById(R.id.flc_no_layout);
        tvNoCouponTip = (TextView) view.findViewById(R.id.flc_no_tv_tip);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.flc_refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same data list that the callbacks fill and that refresh clears, so
        // changes appear only after notifyDataSetChanged.
        adapter = new DrawerAdapter(context, data);
        adapter.setCouponMode(couponMode);
        adapter.setOnSelectedCouponListener(this);
        recyclerView.setAdapter(adapter);

        tvNoCouponTip.setText(couponMode == 0 ? "您暂无可使用的优惠券" : "暂无优惠券");
        // The progress bar shows and the empty-state layout stays hidden until the first answer
        // arrives.
        visilable(true, false);
        refreshLayout.setOnPull$PushListener(this);
    }


    /**
     * 初始化数据
     */
    private void dataLoad() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("page", "" + page);
        map.put("num", "10");
        map.put("store", ApplicationInfo.storeId);
        // 使用 or 未使用
        map.put("type", couponMode == 0 ? "1" : "2");
        map.put("productid", productId);
        map.put("orderType", orderType);
        map.put("from_type", "android");
        // The request number is the current time in milliseconds followed by a random value from
        // 1000 to 9999. Two requests made in the same millisecond therefore usually still differ.
        map.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        map.put("req_time", System.currentTimeMillis() + "");
        // The signature is computed while the map has no sign_type or sign entry, so those two are
        // added afterwards and are not part of the signed set.
        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);
        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        OkHttpUtils
                .get()
                .addHeader("tagsign", "1")
                .url(RequestURL.COUPON_INFO_CHECK)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);

                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: 使用优惠券 Failed\n" + e.getMessage());
                        // Both the progress bar and the empty layout are hidden, so a failed first
                        // load leaves a blank area instead of the no-coupon tip.
                        visilable(false, false);
                        if (page > 1)
                            page--;
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);

                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, "onResponse: 使用优惠券\n" + response);
                        DrawerBean bean = new Gson().fromJson(response, DrawerBean.class);
                        // Status 0 means success. Any other status only shows the server message
                        // and leaves data and page unchanged.
                        if (bean.getStatus() == 0) {
                            List<CouponListBean> list = bean.getCouponList();
                            if (list != null && !list.isEmpty()) {
                                // 添加，刷新
                                data.addAll(list);
                                adapter.notifyDataSetChanged();
                                layoutNoCoupon.setVisibility(View.GONE);
                            } else {
                                // An empty first page shows the no-coupon tip. An empty later page
                                // marks the end of the list, so page steps back and the next push
                                // asks for the same page again.
                                if (page <= 1)
                                    layoutNoCoupon.setVisibility(View.VISIBLE);
                                else {
                                    Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
                                    page--;
                                }
                            }
                        } else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    void visilable(boolean pb, boolean nothing) {
        progressBar.setVisibility(pb ? View.VISIBLE : View.GONE);
        layoutNoCoupon.setVisibility(!nothing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCoupon(CouponListBean bean, int position) {

        // In mode 0 the host must be a CouponUse activity, because the context is cast to it. The
        // chosen coupon goes back under couponResult with result code 101, and the activity
        // closes. Mode 1 opens CouponDetail instead.
        if (couponMode == 0) {
            ((CouponUse) context).setResult(101, new Intent().putExtra("couponResult", bean));
            ((CouponUse) context).finish();
        } else if (couponMode == 1) {
            // 详情
            context.startActivity(new Intent(context, CouponDetail.class).putExtra("coupon", bean));
        }

    }


    @Override
    public void onPullRefresh() {
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once and the answer builds a fresh page-1 list rather than being appended after them.
        page = 1;
        data.clear();
        adapter.notifyDataSetChanged();
        dataLoad();
    }

    @Override
    public void onPushLoadMore() {
        // page is advanced before dataLoad reads it; the callbacks undo this on failure or on an
        // empty page.
        ++page;
        dataLoad();
    }
}

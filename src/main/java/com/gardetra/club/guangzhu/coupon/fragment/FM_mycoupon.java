/*
 * Shows one tab of the user's coupons, paged ten at a time with a signed GET request; the mode
 * argument chooses the tab. onCreateView reads the mode and wires the views in init, then loads
 * page 1. Pull-to-refresh resets page and clears the shared list before reloading, and
 * push-to-load-more advances page first. The callbacks append results to the list the adapter
 * holds, and they step page back when a later page fails or comes back empty, so that page is
 * requested again.
 */
package com.gardetra.club.guangzhu.coupon.fragment;

import android.app.Activity;
import android.app.Fragment;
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
import com.gardetra.club.guangzhu.coupon.CouponListBean;
import com.gardetra.club.guangzhu.coupon.DrawerBean;
import com.gardetra.club.guangzhu.coupon.adapter.MyCouponAdapter;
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

public class FM_mycoupon extends Fragment implements SuperSwipeRefreshLayout.OnPull$PushListener {
    private Activity context;
    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private CustomRefreshLayout refreshLayout;

    private LinearLayout layoutNo;
    private TextView tvNoSorry, tvNoTip;
    /**
     * Set from the mc_mode argument in init; if that argument is missing it reads as 0. The value
     * picks both the request type and the empty-state tip.
     */
    private int mode = 0;
    private MyCouponAdapter mCouponAdapter;

    private List<CouponListBean> list = new ArrayList<>();

    private static final String TAG = "FM_mycoupon";
    /**
     * One-based page number. For example, a push from page 2 requests page 3, and an error or an
     * empty answer returns it to 2.
     */
    private int page = 1;

    public static FM_mycoupon instance(int mode) {
        FM_mycoupon mycoupon = new FM_mycoupon();
        Bundle bundle = new Bundle();
        bundle.putInt("mc_mode", mode);
        mycoupon.setArguments(bundle);
        return mycoupon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fm_layout_canuse, null);
        init(view);
        dataLoad();
        return view;
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        // The request type and the tip text both depend on this value, so it must be read before
        // setNoLayout and dataLoad run.
        mode = bundle.getInt("mc_mode");
        Log.e(TAG, "init: 页面加载模式\n" + mode);

        recyclerView = (RecyclerView) view.findViewById(R.id.flc_recycler_view);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.flc_progress_bar);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.flc_refresh_layout);

        layoutNo = (LinearLayout) view.findViewById(R.id.flc_no_layout);
        tvNoSorry = (TextView) view.findViewById(R.id.flc_no_sorry);
        tvNoTip = (TextView) view.findViewById(R.id.flc_no_tv_tip);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mCouponAdapter = new MyCouponAdapter(context, list);
        mCouponAdapter.setCouponMode(mode);
        recyclerView.setAdapter(mCouponAdapter);

        refreshLayout.setOnPull$PushListener(this);
        setNoLayout();
    }


    // 无数据
    private void setNoLayout() {
        tvNoSorry.setVisibility(View.GONE);     // 标记不需要显示
        // Mode 0 picks the first tip and mode 1 the second; any other value, such as 2, picks the
        // third.
        tvNoTip.setText(mode == 0 ? "您暂无可使用的优惠劵" :
                mode == 1 ? "您还没有使用过优惠劵" :
                        "没有过期的优惠劵");
    }

    /**
     * 数据加载
     */
    private void dataLoad() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("page", "" + page);
        map.put("num", "10");
        // The request type is the mode plus one, so modes 0, 1 and 2 send types 1, 2 and 3.
        map.put("type", "" + (mode + 1));
        map.put("from_type", "android");
        // The current time in milliseconds is followed by a random number from 1000 to 9999, which
        // gives each call a fresh request number.
        map.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        map.put("req_time", System.currentTimeMillis() + "");
        // Signing happens before sign_type and sign are put into the map, so those two entries are
        // outside the signed set.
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
                .url(RequestURL.COUPON_CHECK_OWN)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        progressBar.setVisibility(View.GONE);
                        // Only a page above 1 steps back, so a failed first load keeps page at 1.
                        // The empty-state layout stays as it was.
                        if (page > 1)
                            page--;

                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoadMore(false);
                        progressBar.setVisibility(View.GONE);

                        DrawerBean bean = new Gson().fromJson(response, DrawerBean.class);
                        int status = bean.getStatus();
                        // Any status other than 0 only shows the server message; the list and page
                        // keep their values.
                        if (status == 0) {
                            List<CouponListBean> listBeen = bean.getCouponList();
                            if (listBeen != null && !listBeen.isEmpty()) {
                                layoutNo.setVisibility(View.GONE);
                                list.addAll(listBeen);
                                mCouponAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the tip. An empty later page shows the
                                // end-of-list toast and steps page back, so the next push asks for
                                // it again.
                                if (page <= 1)
                                    layoutNo.setVisibility(View.VISIBLE);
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

    @Override
    public void onPullRefresh() {
        page = 1;
        // Clearing before the request empties the view at once and keeps the new page 1 from being
        // appended after the old rows.
        list.clear();
        mCouponAdapter.notifyDataSetChanged();
        dataLoad();
    }

    @Override
    public void onPushLoadMore() {
        // page goes up before dataLoad reads it; the callbacks undo this on failure or on an empty
        // page.
        ++page;
        dataLoad();
    }
}

/*
 * Lists the stores a coupon applies to, loaded in a single request using the coupon id and the
 * mode passed in the arguments. onCreateView runs init, which reads the bundle, replaces the
 * empty-state layout's content with one tip view and binds the adapter to the shared list, and
 * then calls dataLoad. Pull-to-refresh clears that list and reloads. Push-to-load-more only stops
 * its indicator, because the store list is not paged.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.CouponDList;
import com.gardetra.club.guangzhu.coupon.adapter.CDListAdapter;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.widget.CustomRefreshLayout;
import com.gardetra.club.guangzhu.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FM_coupon_detail extends Fragment implements SuperSwipeRefreshLayout.OnPull$PushListener {
    private Activity context;
    private RecyclerView recyclerView;
    private ContentLoadingProgressBar progressBar;
    private CustomRefreshLayout refreshLayout;

    private LinearLayout layoutNo;
    private int mode;
    private CDListAdapter cdListAdapter;

    private List<CouponDList.StroesBean> list = new ArrayList<>();

    private String cd_id;
    private static final String TAG = "FM_coupon_detail";

    /**
     * The coupon id is stored under cd_id and the mode under cd_mode; init reads both back.
     */
    public static FM_coupon_detail instance(int mode, String couponId) {

        FM_coupon_detail fm_canUse = new FM_coupon_detail();
        Bundle bundle = new Bundle();
        bundle.putInt("cd_mode", mode);
        bundle.putString("cd_id", couponId);
        fm_canUse.setArguments(bundle);
        return fm_canUse;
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
        // A missing cd_mode reads as 0, which sends isApply as 0 and leaves the tip text empty.
        mode = bundle.getInt("cd_mode");
        cd_id = bundle.getString("cd_id");

        recyclerView = (RecyclerView) view.findViewById(R.id.flc_recycler_view);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.flc_progress_bar);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.flc_refresh_layout);
        layoutNo = (LinearLayout) view.findViewById(R.id.flc_no_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The shared layout's own children are removed, so when no stores come back the only thing
        // shown is the view from noFitClub.
        layoutNo.removeAllViews();
        layoutNo.addView(noFitClub());

        refreshLayout.setOnPull$PushListener(this);

        // The adapter holds the same list that parseData appends to and that refresh clears.
        cdListAdapter = new CDListAdapter(context, list);
        recyclerView.setAdapter(cdListAdapter);
    }

    /**
     * Tip shown when no store list is returned; text only for mode 1.
     */
    TextView noFitClub() {

        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // The plain float overload of setTextSize takes the size in sp.
        textView.setTextSize(14);
        textView.setTextColor(0xff76b347);

        // In any mode other than 1 the tip is empty, so an empty store list leaves a blank area.
        String text = mode == 1 ? "该优惠券适用于全部门店" : "";
        textView.setText(text);
        return textView;
    }

    @Override
    public void onPullRefresh() {
        list.clear();
        cdListAdapter.notifyDataSetChanged();
        dataLoad();
    }

    @Override
    public void onPushLoadMore() {
        // No request is made here, since the whole store list arrives in one answer.
        refreshLayout.setLoadMore(false);
    }

    void dataLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("couponid", cd_id);
        // The mode is sent as a decimal string; for example, mode 1 sends isApply 1.
        map.put("isApply", mode + "");
        Map<String, String> map1 = DataService.getParams(map);


        OkHttpUtils.get()
                .url(RequestURL.COUPON_FIX_CLUB)
                .addHeader("tagsign", "1")
                .params(map1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: 门店\n" + e.getMessage());
                        // On failure only the progress bar and the refresh spinner stop. The empty
                        // layout and the list keep their state.
                        progressBar.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onResponse(String response) {

                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);

                        progressBar.setVisibility(View.GONE);

                        Log.e(TAG, "onResponse: 门店列表获取 " + mode + "\n" + response);
                        CouponDList couponDList = new Gson().fromJson(response, CouponDList.class);

                        // Here the status is a string and is compared with "0". Any other value
                        // only shows the server message.
                        if (couponDList.getStatus().equals("0")) {
                            parseData(couponDList.getStroes());
                        } else {
                            Toast.makeText(context, couponDList.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void parseData(List<CouponDList.StroesBean> dataList) {

        // A missing or empty store list shows the tip layout and leaves the list as it is. After a
        // refresh that list is already empty.
        if (dataList == null || dataList.isEmpty()) {
            layoutNo.setVisibility(View.VISIBLE);
            return;
        }

        layoutNo.setVisibility(View.GONE);
        // Rows are appended, not replaced; because refresh clears the list first, they are not
        // doubled.
        list.addAll(dataList);
        cdListAdapter.notifyDataSetChanged();
    }
}

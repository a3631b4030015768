/*
 * Lists the members online at a store as a paged, pull-to-refresh list, with a headline count in
 * the title. init styles the title with a count of 0, builds the adapter over the shared data list
 * and starts a refresh. onRefresh and onLoadMore set page and call data, which posts userId, page
 * and a page size of 15 to CLUB_ONLINE_COUNT. The callback updates the count, merges rows into
 * data and steps page back on failure. Tapping a row opens that member's home screen.
 */
package com.gardetra.club.guangzhu.ui.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.ClubOnlineDetailSubList;
import com.gardetra.club.guangzhu.bean.ClubOnlineListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * describe:门店在线人数列表
 */

public class ClubOnlineDetailActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, View.OnClickListener {
    private static final String TAG = "ClubOnlineDetailActivit";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layoutTitleTvTitleNum)
    TextView layoutTitleTvTitleNum;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.acd_recycler_view)
    GzRefreshLayout acdRecyclerView;
    private UnicoRecyListEmptyAdapter<ClubOnlineListBean> recyAdapter;
    /**
     * 1-based page of the last request: reset to 1 by onRefresh, advanced before a load-more
     * request and stepped back when it fails.
     */
    private int page = 1;
    /**
     * Passed to the adapter and afterwards only changed in place before notifyDataSetChanged, so
     * it must not be reassigned.
     */
    private List<ClubOnlineListBean> data = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.activity_user_leave_record;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);

        StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(this, layoutTitleRoot, false);

        // The activity is the click listener, and only the back button is registered with it, so
        // onClick needs no id check.
        layoutTitleBtnBack.setOnClickListener(this);
        layoutTitleTvTitle.setText(resString(R.string.club_in_online_title));
        // Shows 0 until the first successful response replaces it with the store count.
        String numString = String.format(Locale.getDefault(), resString(R.string.club_in_online_title_num), 0);
        SpannableString spannableString = new SpannableString(numString);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
        // The 40dp span covers every character but the last, which keeps the TextView's own size;
        // e.g. a six-character string gets it on characters 0 to 4. The formatted text must not be
        // empty.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        layoutTitleTvTitleNum.setText(spannableString);

        acdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acdRecyclerView.setHasFixedSize(true);
        acdRecyclerView.setLoadingListener(this);

        initList();
        acdRecyclerView.refresh();
    }

    private void initList() {
        recyAdapter = new UnicoRecyListEmptyAdapter<ClubOnlineListBean>(this, data, R.layout.item_club_online_detail_list) {
            @Override
            public void convert(UnicoViewsHolder holder, ClubOnlineListBean item, int position, List<Object> list) {
                GzAvatarView avatar = holder.getView(R.id.item_club_online_list_iv_avatar);
                avatar.setImage(item.getPic());
                holder.setTvTxt(R.id.item_club_online_list_tv_time, item.getTime());
                TextView name = holder.getView(R.id.item_club_online_list_tv_name);
                // Cleared first because holders are recycled; a row with no matching sex would
                // otherwise keep the previous row's icon.
                name.setCompoundDrawables(null, null, null, null);
                String sex = item.getSex();
                Drawable drawable = null;
                // Only "男" and "女" get an icon; any other value or null clears it.
                if (sex != null) {
                    if (sex.equals("男"))
                        drawable = getResources().getDrawable(R.mipmap.icon_male_online);
                    else if (sex.equals("女"))
                        drawable = getResources().getDrawable(R.mipmap.icon_female_online);
                }
                if (drawable != null) {
                    // setCompoundDrawables only draws a drawable with bounds set, so they are
                    // sized from its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    name.setCompoundDrawables(null, null, drawable, null);
                }
                //字体加粗
                name.setTypeface(Typeface.DEFAULT_BOLD);
                //显示名称
                String showname = GzCharTool.parseRemarkOrNickname(item.getMemberName(), item.getRemarkName());
                name.setText(showname);
            }

            @Override
            protected int itemViewType(int position) {
                // The view type is the row's flag_empty value; the placeholder row sets it to -1.
                return list.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // Supplies the failed-placeholder icon with the generic empty-list tip.
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_list_empty));
            }

            @Override
            protected void itemClickObtain(View view, ClubOnlineListBean event, int position) {
                // go user home
                context.startActivity(new Intent(context, MomentUserHome190509.class)
                        .putExtra("moments_index_user_id", event.getMemberId()));
            }
        };
        acdRecyclerView.setAdapter(recyAdapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        data();
    }

    @Override
    public void onLoadMore() {
        page++;
        data();
    }

    private void data() {
        // Each call posts the stored userId, the current page and a fixed page size of "15".
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("page", page)
                .params("num", "15")
                .tips("门店 在线人数")
                .post(GzConfig.instance().CLUB_ONLINE_COUNT, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // When isDataAvailable() is false the response is dropped before
                        // refreshComplete, so the indicator is not stopped on this path.
                        if (!isDataAvailable())
                            return;
                        acdRecyclerView.refreshComplete();
                        // Parsed straight into ClubOnlineDetailSubList; status 0 is success.
                        ClubOnlineDetailSubList subList = new Gson().fromJson(response.body(), ClubOnlineDetailSubList.class);
                        if (subList.status == 0) {
                            // getStoreNum must hold an integer string, e.g. "12" becomes 12 in the
                            // title format; the span then follows the same last-character rule as
                            // in init.
                            String numString = String.format(Locale.getDefault(), resString(R.string.club_in_online_title_num), Integer.parseInt(subList.getStoreNum()));
                            SpannableString spannableString = new SpannableString(numString);
                            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
                            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            layoutTitleTvTitleNum.setText(spannableString);

                            List<ClubOnlineListBean> list = subList.getList();
                            if (list != null) {
                                // Page 1 replaces rows, later pages append, and an empty first
                                // page gets one placeholder row flagged -1. E.g. 15 rows then 3
                                // more: data holds 18 and setNoMore gets 3.
                                if (page == 1) data.clear();
                                data.addAll(list);
                                // 检测数据是否为空，不为空则设置无更多数据
                                if (data.isEmpty()) {
                                    ClubOnlineListBean listBean = new ClubOnlineListBean();
                                    listBean.setFlag_empty(-1);
                                    data.add(listBean);
                                } else acdRecyclerView.setNoMore(list.size());
                                recyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-zero status steps a later page back so the next load more asks
                            // for it again, and shows the server's msg.
                            if (page > 1) page--;
                            GzToastTool.instance(ClubOnlineDetailActivity.this).show(subList.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: 门店在线人数Failed\n" + response.body());
                        // The failure stops the indicator and leaves the rows as they are; a
                        // failed load-more steps the page counter back.
                        if (page > 1) page--;
                        acdRecyclerView.refreshComplete();
                        GzToastTool.instance(ClubOnlineDetailActivity.this).show(R.string.loading_data_failed);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        finish();
    }
}

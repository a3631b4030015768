/*
 * Shows one tab of the ranking screen: a header with the user's own avatar, name, score and place,
 * above a paged list of other entries. The tab mode from the arguments chooses the unit label, the
 * adapter mode and the ranking type sent to the server. Refresh and load-more call the presenter
 * with the page counter and the host activity's monthType. onLoaded parses the JSON reply, fills
 * the header and replaces or extends the list, and failed loads roll the page counter back.
 */
package com.gardetra.club.guangzhu.fragment.ranking;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.RankingSubAdapter_kcal;
import com.gardetra.club.guangzhu.bean.FmRankingSubListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.ranking.RankingSubActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmRankingSub_kcal extends BaseLazyFragment implements XRecyclerView.LoadingListener, IFmRankingSubView {
    private static final String TAG = "FmRankingSub_kcal";
    private RankingSubAdapter_kcal adapterKcal;
    private FmRankingSubPresenter presenter;
    /**
     * Kept for getRankingMonthMode; requests read monthType from the host RankingSubActivity
     * instead of this field.
     */
    private int ranking_month_mode = 1;
    /**
     * The adapter holds this same list instance, so it is changed in place and must not be
     * reassigned after initFm.
     */
    private List<FmRankingSubListBean.ListBean> data;
    /**
     * Set after the first successful load so later data() calls do not refresh again.
     */
    private boolean loadFlag = false;
    /**
     * 1-based page of the last request; onLoadMore raises it before sending and failed loads lower
     * it back.
     */
    private int page = 1;
    // 0: kcal, 2: kg, otherwise km
    private int ranking_tab_mode;
    @BindView(R.id.layout_fm_ranking_sub_recycler_view)
    GzRefreshLayout layoutFmRankingSubRecyclerView;
    @BindView(R.id.header_ranking_sub_tv_avatar)
    GzAvatarView avatar;
    @BindView(R.id.header_ranking_sub_tv_name)
    TextView tvName;
    @BindView(R.id.header_ranking_sub_tv_whole_data)
    TextView tvWholeData;
    @BindView(R.id.header_ranking_sub_tv_whole_type)
    TextView tvWholeType;
    @BindView(R.id.header_ranking_sub_tv_data)
    TextView tvData;
    @BindView(R.id.header_ranking_sub_tv_data_type)
    TextView tvDataType;

    /**
     * Stores the tab mode in the arguments bundle, where initFm reads it, so the mode survives the
     * system recreating the fragment.
     */
    public static FmRankingSub_kcal instance(int ranking_tab_mode) {
        FmRankingSub_kcal fmRankingSubKcal = new FmRankingSub_kcal();
        Bundle bundle = new Bundle();
        bundle.putInt("ranking_tab_mode", ranking_tab_mode);
        fmRankingSubKcal.setArguments(bundle);
        return fmRankingSubKcal;
    }

    /**
     * Needs initFm to have run first, since it calls refresh on the bound layout.
     */
    public void setRankingMonthMode(int mode) {
        this.ranking_month_mode = mode;
        layoutFmRankingSubRecyclerView.refresh();
    }

    public int getRankingMonthMode() {
        return ranking_month_mode;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_ranking_sub_kcal;
    }

    @Override
    protected void initFm(View rootView) {
        ButterKnife.bind(this, rootView);

        ranking_tab_mode = getArguments().getInt("ranking_tab_mode");

        tvDataType.setText(ranking_tab_mode == 0 ? "卡路里/kcal" : ranking_tab_mode == 2 ? "重量/kg" : "里程/km");

        layoutFmRankingSubRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmRankingSubRecyclerView.setHasFixedSize(true);
        layoutFmRankingSubRecyclerView.setLoadingListener(this);
        data = new ArrayList<>();
        adapterKcal = new RankingSubAdapter_kcal(context, data);
        adapterKcal.setMode(ranking_tab_mode);
        layoutFmRankingSubRecyclerView.setAdapter(adapterKcal);

        // Attached last, after the views and adapter exist, so callbacks into onLoaded find them
        // ready.
        presenter = new FmRankingSubPresenter();
        presenter.attach(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void data() {
        // Lazy-load hook: it only refreshes while no successful load has happened yet.
        if (!loadFlag) {
            layoutFmRankingSubRecyclerView.refresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The cast requires the fragment to be hosted by RankingSubActivity; any other host throws
        // ClassCastException.
        presenter.subList4Ranking(ranking_tab_mode, ((RankingSubActivity) context).monthType, page);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.subList4Ranking(ranking_tab_mode, ((RankingSubActivity) context).monthType, page);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Ends the refresh or load-more indicator before parsing, whatever the reply contains.
        layoutFmRankingSubRecyclerView.refreshComplete();
        GzLog.e(TAG, "onLoaded: 排名数据\n" + response.body());

        FmRankingSubListBean listBean = new Gson().fromJson(response.body(), FmRankingSubListBean.class);
        // Status 0 is the only success case; any other status shows the server's msg.
        if (listBean.status == 0) {
            loadFlag = true;
            FmRankingSubListBean.DataBean owerData = listBean.getData();
            if (owerData.getPic() != null)
                avatar.setImage(owerData.getPic());
            if (owerData.getMemberName() != null) {
                tvName.setTypeface(Typeface.DEFAULT_BOLD);
                tvName.setText(owerData.getMemberName());
            }
            tvData.setText(owerData.getNumber() == 0 ? "-" : GzCharTool.formatNum4SportRecord(owerData.getNumber(), 2));

            // For example, store number 3 and total 120 give "3/120". The three spans below start
            // at the slash, so "/120" is drawn bold at 11dp while "3" keeps the view's own style.
            // The format always inserts a slash, so indexOf never returns -1 here.
            String wholeData = String.format(Locale.getDefault(), "%s/%s", owerData.getStoreNum(), owerData.getAllNum());
            SpannableString allSpanString = new SpannableString(wholeData);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            allSpanString.setSpan(new TypefaceSpan("default-bold"), wholeData.indexOf("/"), allSpanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            allSpanString.setSpan(styleSpan, wholeData.indexOf("/"), allSpanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            allSpanString.setSpan(absoluteSizeSpan, wholeData.indexOf("/"), allSpanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvWholeData.setText(allSpanString);

            List<FmRankingSubListBean.ListBean> list = listBean.getList();
            if (list != null) {
                // Page 1 replaces the list; later pages append to it.
                if (page == 1)
                    data.clear();
                data.addAll(list);
                if (data.isEmpty()) {
                    // placeholder item shown as the empty state
                    FmRankingSubListBean.ListBean emptyBean = new FmRankingSubListBean.ListBean();
                    emptyBean.setFlag_empty(-1);
                    data.add(emptyBean);
                } else {
                    // setNoMore receives this page's item count, not the accumulated total.
                    layoutFmRankingSubRecyclerView.setNoMore(list.size());
                }

                adapterKcal.notifyDataSetChanged();
            }

        } else {
            // Undoes the increment from onLoadMore so the same page is requested next time. For
            // example, a failed page 3 sets page back to 2, and page 1 is never lowered.
            if (page > 1)
                page--;
            GzToastTool.instance(context).show(listBean.msg);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        layoutFmRankingSubRecyclerView.refreshComplete();
        // Same rollback as for a non-zero status, since the request for this page failed.
        if (page > 1)
            page--;
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onDestroy() {
        // The layout field is still null if the view was never bound, hence the check before
        // removing its listener.
        if (layoutFmRankingSubRecyclerView != null)
            layoutFmRankingSubRecyclerView.removeListener();
        super.onDestroy();
    }
}

/*
 * Shows a paged, pull-to-refresh list of RefinementCoachLessonListBean items for the store id
 * taken from the intent, and opens RefinementCoachLessonDetailActivity when an item is tapped. The
 * activity is the view side of RefineCoachLessonPresenter: onRefresh and onLoadMore ask it for a
 * page, and it answers through onLoaded or onFailed. The page counter is shared state. It is set
 * before each request, read in the callbacks to choose between finishing a refresh or a load-more
 * and to decide whether to clear rows, and rolled back when a later page fails. Rows live in one
 * data list that is handed to the adapter.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * des: 精品私教课列表
 */
public class RefinementCoachLessonListActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener,
        IRefineCoachLessonView {
    private static final String TAG = "RefinementCoachLessonLi";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.arcll_refresh_layout)
    GzRefreshLayout arcllRefreshLayout;

    /**
     * Handed to the adapter in initList. It is only changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<RefinementCoachLessonListBean> data = new ArrayList<>();
    private UnicoRecyListEmptyAdapter<RefinementCoachLessonListBean> adapter;

    /**
     * 1-based number of the last requested page. onRefresh resets it to 1 and onLoadMore
     * increments it before the request, so it already names the in-flight page when a callback
     * runs.
     */
    private int page = 1;
    private RefineCoachLessonPresenter presenter;
    /**
     * Read from the intent and passed unchanged to every request; it stays null if the extra is
     * absent.
     */
    private String refinementStoreId;

    @Override
    public int layoutResId() {
        return R.layout.activity_refinement_coach_lesson_list;
    }

    @Override
    public void init() {
        // Binding must come first because every later step uses the bound views.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        refinementStoreId = getIntent().getStringExtra("refinement_store_id");

        layoutTitleTvTitle.setText("精品私教课");

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        arcllRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        arcllRefreshLayout.setHasFixedSize(true);
        arcllRefreshLayout.setLoadingListener(this);

        // Attached before initList, because initList ends with refresh(), which starts the first
        // load.
        presenter = new RefineCoachLessonPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        adapter = new UnicoRecyListEmptyAdapter<RefinementCoachLessonListBean>(this, data, R.layout.item_refinement_coach_lesson_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, RefinementCoachLessonListBean bean, int position, List<Object> list) {
                CornerImageView ivCover = holder.getView(R.id.item_refinement_coach_lessson_list_iv_cover);
                TextView tvTitle = holder.getView(R.id.item_refinement_coach_lessson_list_tv_title);
                TextView tvSubTitle = holder.getView(R.id.item_refinement_coach_lessson_list_tv_subtitle);
                TextView tvCounts = holder.getView(R.id.item_refinement_coach_lessson_list_tv_tags);

                // Caches the head picture now; the same value is also passed to the detail screen
                // in itemClickObtain.
                GzImgLoader.instance().displayImgAsBitmap(context, bean.getCoverPic(), ivCover, R.mipmap.icon_place_holder_rect);
                GzImgLoader.instance().cacheImg2Local(context, bean.getHeadPic());
                tvTitle.setText(bean.getProduct_name());
                // tvCounts, bound to the tags id, shows the price formatted by
                // formatNum4SportRecord, followed by the period.
                tvCounts.setText(String.format(Locale.CHINESE, "¥%s/%s节", GzCharTool.formatNum4SportRecord(bean.getProduct_price()), bean.getPeriod()));
                // Two lines: the course label with commas turned into spaces (for example "A,B"
                // becomes "A B"), then the slogans. An empty or null label leaves the first line
                // blank.
                tvSubTitle.setText(String.format(Locale.CHINESE, "%s\n%s",
                        TextUtils.isEmpty(bean.getCourseLabel()) ? "" : bean.getCourseLabel().replace(",", " "),
                        bean.getCurriSlogans()));
            }

            @Override
            protected int itemViewType(int position) {
                // Uses the bean's flag_empty as the view type, so the placeholder's -1 is what
                // sets it apart from real rows.
                return list.get(position).flag_empty;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无私教课");
            }

            @Override
            protected void itemClickObtain(View convertView, RefinementCoachLessonListBean bean, int position) {
                // Passes the lesson id from getAppstyleId and the head picture under plain string
                // keys, which the receiving screen has to read with the same text.
                startActivity(new Intent(context, RefinementCoachLessonDetailActivity.class)
                        .putExtra("sunpig.refinement_coach_lesson_id", bean.getAppstyleId())
                        .putExtra("sunpig.refinement_coach_lesson_header", bean.getHeadPic())
                );
            }
        };

        arcllRefreshLayout.setAdapter(adapter);

        // Starts the first load through the refresh path.
        arcllRefreshLayout.refresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. Old rows stay until onLoaded clears them.
        page = 1;
        presenter.coachLessonList(page, refinementStoreId);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments so page holds the number being requested, which onLoaded and onFailed
        // rely on; from page 2 this requests 3.
        presenter.coachLessonList(++page, refinementStoreId);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Stops the indicator first, using the page of this request, so it runs even when the
        // error branch below rolls the page back.
        actionRefreshFinish();

        GzLog.e(TAG, "onLoaded: 精品私教课列表\n" + response.body());

        Type type = new TypeToken<BaseListRespose<RefinementCoachLessonListBean>>() {
        }.getType();
        // Parsed with the generic token into a raw BaseListRespose. Status 0 is treated as
        // success; any other status shows its msg.
        BaseListRespose list_base = new Gson().fromJson(response.body(), type);
        if (list_base.status == 0) {
            List<RefinementCoachLessonListBean> list = list_base.getList();
            if (null != list) {
                // On page 1, old rows are dropped, including an earlier placeholder; later pages
                // append.
                if (page == 1 && !data.isEmpty()) data.clear();
                data.addAll(list);

                // setNoMore receives the size of this page only, not the running total.
                if (!data.isEmpty()) arcllRefreshLayout.setNoMore(list.size());
                else {
                    // Placeholder item so the adapter shows its empty view
                    RefinementCoachLessonListBean empty = new RefinementCoachLessonListBean();
                    empty.flag_empty = -1;
                    data.add(empty);
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; page 1 is never lowered.
            if (page > 1) page--;
            GzToastTool.instance(this).show(list_base.msg);
        }
    }

    @Override
    public void onFailed() {
        actionRefreshFinish();
        // Same rollback as the error branch. If loading page 3 fails, loadMoreComplete runs first,
        // then page goes back to 2, so the next onLoadMore requests 3 again.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    void actionRefreshFinish() {
        // The indicator to stop depends on page, so callers run this before any page rollback.
        if (page == 1) arcllRefreshLayout.refreshComplete();
        else arcllRefreshLayout.loadMoreComplete();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}

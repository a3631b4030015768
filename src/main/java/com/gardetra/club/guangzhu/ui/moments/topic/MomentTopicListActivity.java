/*
 * Shows a paged, pull-to-refresh list of moment topics and opens a topic's detail screen when a
 * row is tapped. Each row has a cover, a #name# title, a date subtitle and a colored status badge.
 * init binds the views and attaches a MomentTopicPresenter, and initList then installs the adapter
 * and starts the first refresh. Refresh and load-more set the shared page counter and ask the
 * presenter for that page. The presenter answers through onLoaded or onLoadFailed, which fill the
 * shared data list or roll the counter back, and the adapter renders that list.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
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

public class MomentTopicListActivity extends BaseActivityWrapper implements IMomentsMainView, XRecyclerView.LoadingListener {
    private static final String TAG = "MomentTopicListActivity";
    /**
     * Page last requested. A refresh sets it to 1, each load-more increments it before the
     * request, and a failed load steps it back, so after a failure it points at the last page that
     * loaded.
     */
    private int page = 1;
    private MomentTopicPresenter presenter;
    private UnicoRecyListEmptyAdapter<MomentTopicListBean> adapter;
    /**
     * Backing list shared with the adapter. onLoaded changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    private List<MomentTopicListBean> data = new ArrayList<>();

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amts_refresh_layout)
    GzRefreshLayout amtsRefreshLayout;

    @Override
    public void init() {
        // Binding must come first, because every view field used below stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("话题广场");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // The presenter is created and attached before initList because the refresh started there
        // calls presenter.topics, and the adapter's convert calls the presenter for subtitles.
        presenter = new MomentTopicPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        amtsRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amtsRefreshLayout.setHasFixedSize(true);
        amtsRefreshLayout.setLoadingListener(this);
        amtsRefreshLayout.setAdapter(adapter = new UnicoRecyListEmptyAdapter<MomentTopicListBean>(this, data, R.layout.item_moment_topic_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, MomentTopicListBean bean, int pos, List payloads) {
                CornerImageView ivCover = holder.getView(R.id.item_moment_topic_list_iv_cover);
                TextView tvTitle = holder.getView(R.id.item_moment_topic_list_tv_title);
                TextView tvSubtitle = holder.getView(R.id.item_moment_topic_list_tv_subtitle);
                TextView tvState = holder.getView(R.id.item_moment_topic_list_tv_state);

                GzImgLoader.instance().displayImgAsBitmap(context, bean.getTopicImage(), ivCover, R.mipmap.icon_place_holder_rect);
                // Wraps the name in hash signs, so a name Travel shows as #Travel#.
                tvTitle.setText(String.format(Locale.getDefault(), "#%s#", bean.getTopicName()));

                // The label-aware overload returns an empty string when either time is missing,
                // and the subtitle is then hidden instead of left blank.
                String subTitle = presenter.parseJoinTopicValidDate(bean.getLabel(), bean.getStartTime(), bean.getEndTime());
                if (TextUtils.isEmpty(subTitle)) tvSubtitle.setVisibility(View.GONE);
                else {
                    tvSubtitle.setVisibility(View.VISIBLE);
                    tvSubtitle.setText(subTitle);
                }

                // The badge defaults to END in grey. Label 3 and any label other than 1, 2 and 4
                // keep this default; label 2, for example, gives HOT on 0xffFA225A.
                String text = "END";
                int color = 0xff606060;
                int label = bean.getLabel();
                switch (label) {
                    case 1:
                        text = "NEW";
                        color = resColor(R.color.color_main_theme);
                        break;
                    case 2:
                        text = "HOT";
                        color = 0xffFA225A;
                        break;
                    case 3:
                        break;
                    case 4:
                        text = "ING";
                        color = 0xff4A90E2;
                        break;
                }
                // The cast on the next line requires the badge's background to be a
                // GradientDrawable, and setting its color tints that background.
                tvState.setText(text);
                ((GradientDrawable) tvState.getBackground()).setColor(color);
            }

            @Override
            protected int itemViewType(int pos) {
                // Each row's empty_flag is its view type, so the -1 placeholder added by onLoaded
                // gets a type apart from rows with any other flag.
                return data.get(pos).empty_flag;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无话题");
            }

            @Override
            protected void itemClickObtain(View itemView, MomentTopicListBean bean, int pos) {
                // 跳转话题详情
                String topicId = bean.getTopicId();
                // A row with a null or empty topic id does nothing on tap.
                if (TextUtils.isEmpty(topicId)) return;
                context.startActivity(new Intent(context, MomentTopicDetailActivity.class)
                        .putExtra("moment_topic_detail_topicid", topicId));
            }
        });
        // Starts the first load once the adapter and the loading listener are in place.
        amtsRefreshLayout.refresh();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_topic_select;
    }

    @Override
    public void onLoaded(Response<String> resp) {
        // Completes the refresh state for the current page before the status is checked, so this
        // runs for both success and error statuses.
        actionRefreshCompleted(amtsRefreshLayout, page);

        GzLog.e(TAG, "onLoaded: 话题列表\n" + resp.body());
        Type type = new TypeToken<BaseListRespose<MomentTopicListBean>>() {
        }.getType();
        // Parses the body as a list response. Status 0 takes the success path; any other status
        // shows the response's msg.
        BaseListRespose<MomentTopicListBean> respose = new Gson().fromJson(resp.body(), type);
        if (respose.status == 0) {
            // A first-page response replaces the rows, while later pages append to them.
            if (page == 1 && !data.isEmpty()) data.clear();
            List<MomentTopicListBean> beans = respose.getList();
            // A null list adds a placeholder row only when no topic is loaded yet.
            if (beans == null) {
                // For example, a refresh whose response has no list clears the old rows and leaves
                // only the placeholder. A later page with no list changes nothing and skips
                // setNoMore.
                if (data.isEmpty()) {
                    MomentTopicListBean empty = new MomentTopicListBean();
                    empty.empty_flag = -1;
                    data.add(empty);
                }
            } else {
                data.addAll(beans);
                // An empty list on page 1 also ends as the single placeholder row. Otherwise
                // setNoMore receives this page's size, not the total row count.
                if (data.isEmpty()) {
                    MomentTopicListBean empty = new MomentTopicListBean();
                    empty.empty_flag = -1;
                    data.add(empty);
                } else amtsRefreshLayout.setNoMore(beans.size());
            }

            adapter.notifyDataSetChanged();
        } else {
            // A non-zero status undoes the load-more increment so that the next load-more retries
            // the same page. Page 1 is never decremented.
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        actionRefreshCompleted(amtsRefreshLayout, page);
        // Same rollback as an error status: a failed page 3 request puts page back to 2.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and sends an empty type.
        page = 1;
        presenter.topics(page, "");
    }

    @Override
    public void onLoadMore() {
        // The counter is incremented before the request so that onLoaded and onLoadFailed see the
        // page being loaded.
        page++;
        presenter.topics(page, "");
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}

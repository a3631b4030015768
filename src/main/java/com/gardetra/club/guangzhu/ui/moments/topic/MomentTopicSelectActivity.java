/*
 * Lets the user pick up to five moment topics from a paged list and returns the picks to the
 * caller. Topics passed in under moment_publish_topics are marked as selected as the pages
 * containing them load. A tap toggles a row's selection and repaints only its flag through a
 * payload update. The right title button gathers every selected row from the shared data list into
 * the result, while the back button leaves without setting one. Paging uses the same page counter
 * and rollback as the plain topic list, but requests type "1".
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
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

public class MomentTopicSelectActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMomentsMainView {
    private static final String TAG = "MomentTopicSelectActivi";
    private MomentTopicPresenter presenter;

    private int page = 1;
    private UnicoRecyListEmptyAdapter<MomentTopicListBean> adapter;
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

    // 已选择的话题列表
    private ArrayList<MomentTopicListBean> selectedList;

    @Override
    public void init() {
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("添加话题");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // Restyles the right title button as a compact done button: 13sp text, 10dp side padding,
        // 22dp tall, pinned to the end and centered vertically with a 16dp right margin.
        layoutTitleBtnRight.setText("完成");
        layoutTitleBtnRight.setTextSize(13.0f);
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_white));
        layoutTitleBtnRight.setPadding(ViewUtils.INSTANCE.dp2px(this, 10), 0, ViewUtils.INSTANCE.dp2px(this, 10), 0);
        layoutTitleBtnRight.setBackgroundResource(R.drawable.shape_corner12_solid_84c12d);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewUtils.INSTANCE.dp2px(this, 22), Gravity.END | Gravity.CENTER_VERTICAL);
        params.rightMargin = ViewUtils.INSTANCE.dp2px(this, 16);
        layoutTitleBtnRight.setLayoutParams(params);

        // Topics chosen before this screen opened, read once here. getParcelableArrayListExtra
        // gives null when the extra is absent, and onLoaded checks for that before matching.
        selectedList = getIntent().getParcelableArrayListExtra("moment_publish_topics");

        presenter = new MomentTopicPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        amtsRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amtsRefreshLayout.setHasFixedSize(true);
        amtsRefreshLayout.setLoadingListener(this);
        amtsRefreshLayout.setAdapter(adapter = new UnicoRecyListEmptyAdapter<MomentTopicListBean>(this, data, R.layout.item_moment_topic_select_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, MomentTopicListBean bean, int pos, List payloads) {
                CornerImageView ivCover = holder.getView(R.id.item_moment_topic_select_iv_cover);
                TextView tvTitle = holder.getView(R.id.item_moment_topic_select_tv_title);
                TextView tvSubtitle = holder.getView(R.id.item_moment_topic_select_tv_subtitle);
                TextView tvSelected = holder.getView(R.id.item_moment_topic_selected_flag);
                View splitLine = holder.getView(R.id.item_moment_topic_split_line);

                // A full bind with no payloads draws every field. The payload update sent by a tap
                // skips to the selected flag, so the image is not reloaded.
                if (payloads == null || payloads.isEmpty()) {
                    GzImgLoader.instance().displayImgAsBitmap(context, bean.getTopicImage(), ivCover, R.mipmap.icon_place_holder_rect);
                    tvTitle.setText(String.format(Locale.getDefault(), "#%s#", bean.getTopicName()));
                    // The divider is hidden only on the last row of the adapter's list.
                    splitLine.setVisibility(pos != list.size() - 1 ? View.VISIBLE : View.GONE);
                    tvSubtitle.setVisibility(View.VISIBLE);
                    // A count of zero or less shows a no-discussion text; otherwise a count of 12,
                    // for example, shows as heat 12.
                    if (bean.getMsgCount() <= 0) tvSubtitle.setText("当前无人参与讨论");
                    else
                        tvSubtitle.setText(String.format(Locale.getDefault(), "话题热度 %d", bean.getMsgCount()));
                }
                tvSelected.setSelected(bean.isSelect());
            }

            @Override
            protected int itemViewType(int pos) {
                return data.get(pos).empty_flag;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无话题");
            }

            @Override
            protected void itemClickObtain(UnicoViewsHolder holder, View itemView, MomentTopicListBean bean, int pos) {
                // The limit is checked only when selecting, so deselecting always works. With 5
                // rows already selected, a tap on a sixth shows a toast and changes nothing.
                if (!bean.isSelect()) {
                    int val = 0;
                    for (MomentTopicListBean entity : data)
                        if (entity.isSelect()) val++;
                    if (val >= 5) {
                        GzToastTool.instance(context)
                                .show("最多选择5个话题喵~");
                        return;
                    }
                }
                bean.setSelect(!bean.isSelect());
                // Payload 1 sends convert down the partial path, which updates only the flag.
                notifyItemChanged(holder.getAdapterPosition(), 1);
            }
        });
        amtsRefreshLayout.refresh();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_topic_select;
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // The result holds only the selected rows of pages already loaded, in list order.
                // A preselected topic that has not loaded yet is left out.
                ArrayList<MomentTopicListBean> returnList = new ArrayList<>();
                for (MomentTopicListBean bean : data)
                    if (bean.isSelect()) returnList.add(bean);

                // Sets result code 104 with the list under moment_topic_result. Passing an
                // ArrayList to putExtra stores it through the Serializable overload.
                setResult(104, new Intent().putExtra("moment_topic_result", returnList));
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A refresh always asks for page 1 with type "1".
        presenter.topics(1, "1");
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.topics(page, "1");
    }

    @Override
    public void onLoaded(Response<String> resp) {
        actionRefreshCompleted(amtsRefreshLayout, page);

        GzLog.e(TAG, "onLoaded: 话题列表\n" + resp.body());
        Type type = new TypeToken<BaseListRespose<MomentTopicListBean>>() {
        }.getType();
        BaseListRespose<MomentTopicListBean> respose = new Gson().fromJson(resp.body(), type);
        if (respose.status == 0) {
            List<MomentTopicListBean> beans = respose.getList();
            // A null list returns before clearing or notifying, so a refresh that gets no list
            // keeps the old rows on screen.
            if (beans == null) return;

            // Page 1 replaces the rows with freshly parsed ones. A toggle made on this screen
            // therefore survives a refresh only if that topic is also in selectedList.
            if (page == 1 && !data.isEmpty()) data.clear();
            data.addAll(beans);

            // 如果已有选择的话题
            if (selectedList != null && !selectedList.isEmpty())
                for (MomentTopicListBean item : beans)
                    for (MomentTopicListBean select : selectedList)
                        if (item.getTopicName().equals(select.getTopicName())) {
                            // Topics are matched by name, not id, so every loaded row and
                            // preselected topic needs a non-null name. This runs over the newly
                            // loaded rows only.
                            item.setSelect(true);
                            // One name match is enough, so the inner loop stops here.
                            break;
                        }

            // An empty first page leaves a single -1 placeholder row. Otherwise setNoMore receives
            // this page's size.
            if (data.isEmpty()) {
                MomentTopicListBean empty = new MomentTopicListBean();
                empty.empty_flag = -1;
                data.add(empty);
            } else amtsRefreshLayout.setNoMore(beans.size());
            adapter.notifyDataSetChanged();
        } else {
            // An error status rolls back the load-more increment, as onLoadFailed does.
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        actionRefreshCompleted(amtsRefreshLayout, page);
        // A failed page 2 request puts page back to 1, so the next load-more asks for page 2
        // again.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}

/*
 * Renders a topic's detail feed: a header row with the topic's cover, title, validity period and
 * memo, followed by moment cards. The cards' follow and click handling comes from the
 * FmMomentBaseAdapter base class. Each data entry chooses its own row type through its empty_flag
 * field (1 header, 0 moment, -1 empty placeholder), so the header and the empty state live inside
 * data rather than being added around it. Header content comes from a separate bean given through
 * attachHeaderData and is drawn only if that bean is set at bind time. Moment rows bind fully on a
 * plain bind, and only refresh counters and toggle states when a payload is supplied.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicPresenter;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzExpendTextUtil;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class MomentTopicDetailAdapter extends FmMomentBaseAdapter {
    private static final String TAG = "MomentTopicDetailAdapte";
    /**
     * Holds the header views; they are filled by reloadHeaderData, not in the constructor.
     */
    public class VhHeader extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvSubtitle;
        TextView tvDes;
        TextView tvTitle;
        TextView tvJoinCount;

        public VhHeader(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.header_moment_topic_detail_iv_cover);
            tvDes = itemView.findViewById(R.id.header_moment_topic_detail_tv_memo);
            tvSubtitle = itemView.findViewById(R.id.header_moment_topic_detail_tv_subtitle);
            tvJoinCount = itemView.findViewById(R.id.header_moment_topic_detail_tv_join_count);
            tvTitle = itemView.findViewById(R.id.header_moment_topic_detail_tv_title);
        }
    }

    /**
     * Wraps the empty-list view built by ViewUtils; it has no fields because nothing in it is
     * bound.
     */
    public class VhEmpty extends RecyclerView.ViewHolder {

        VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    private MomentTopicPresenter topicPresenter;
    private MomentTopicListBean headerData;

    /**
     * Passes the shared data list and feed presenter to the base class; the topic presenter is
     * used here only to format the header's date range.
     */
    public MomentTopicDetailAdapter(Context context, List<MomentsMainListBean> data, FmMomentsPresenter presenter, MomentTopicPresenter topicPresenter) {
        super(context, data, presenter, null);
        this.topicPresenter = topicPresenter;
    }

    /**
     * Stores the bean without notifying the adapter; the caller must trigger a rebind of the
     * header row for the new values to show.
     */
    public void attachHeaderData(MomentTopicListBean data) {
        headerData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types match empty_flag: 1 is the header, 0 a moment card, and -1 an empty
        // placeholder with a failure icon and 暂无动态 text; any other value yields null.
        return viewType == 1 ? new VhHeader(inflater.inflate(R.layout.header_moment_topic_detail, parent, false)) :
                viewType == 0 ? new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list, parent, false)) :
                        viewType == -1 ? new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无动态")) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passes null payloads, which the overload treats as a full bind.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (holder instanceof FmSunpigMomentsVhContent) {
            // 设置顶部间隔
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Sets a 10dp top gap on every moment card at each bind, because a recycled view
            // reuses its layout params.
            lp.topMargin = ViewUtils.INSTANCE.dp2px(context, 10);
            holder.itemView.setLayoutParams(lp);
            FmSunpigMomentsVhContent vhContent = (FmSunpigMomentsVhContent) holder;
            // Data is indexed by the raw position with no header offset, because header rows are
            // themselves entries of data.
            MomentsMainListBean bean = data.get(position);
            // Returns early on a null entry so that no field of bean is dereferenced.
            if (bean == null) {
                return;
            }
            // A null or empty payload list means a full bind. With any payload, only the counters,
            // like, favourite and follow states and the click handlers below are refreshed, so
            // images and text are not reloaded.
            if (payloads == null || payloads.isEmpty()) {
                // The second flag is true only when boutique is non-empty and equals "0".
                vhContent.tagLayout.show(false, !TextUtils.isEmpty(bean.boutique) && bean.boutique.equals("0"));
                vhContent.avatar.setImage(bean.getImage());
                vhContent.ivGender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSex()));
                vhContent.tvNickname.setText(GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName));
                // 设置九宫格图片
                vhContent.nineImgLayout.setData(String.valueOf(position), bean.pic);
                // Each photo click in the grid reports IMG_PREVIEW for this moment through the
                // presenter.
                vhContent.nineImgLayout.addIClickPhotoListener((pos, imgItem) -> {
                    // 点击图片预览
                    presenter.behavior(bean.getMsginfoId(), EMomentsViews.IMG_PREVIEW);
                });
                // 设置第二部分左右padding
                vhContent.rootMainTxt.setPadding(ViewUtils.INSTANCE.dp2px(context, 16), 0, ViewUtils.INSTANCE.dp2px(context, 16), bean.pic == null || bean.pic.isEmpty() ? 0 : ViewUtils.INSTANCE.dp2px(context, 10));
                // 设置文字
                if (!TextUtils.isEmpty(bean.content)) {
                    vhContent.tvContent.setVisibility(View.VISIBLE);
                    // Builds the collapsible content text; tapping its expand control reports
                    // MOMENT_ALLTXT for this moment.
                    GzExpendTextUtil expendTextUtil = new GzExpendTextUtil(vhContent.tvContent, bean.content, (dialog, isExpend) -> {
                        // 全文按钮点击动作
                        presenter.behavior(bean.getMsginfoId(), EMomentsViews.MOMENT_ALLTXT);
                    });
                    expendTextUtil.createString();
                } else {
                    vhContent.tvContent.setVisibility(View.GONE);
                }

                vhContent.tvPublishDate.setText(GzCharTool.formatDate4Moments(bean.getRegdate()));
                String locateName = bean.getLocateName();
                // The location line is shown only when locateName is non-empty; otherwise it is
                // GONE and takes no space.
                if (!TextUtils.isEmpty(locateName)) {
                    vhContent.tvLoc.setVisibility(View.VISIBLE);
                    vhContent.tvLoc.setText(locateName);
                } else {
                    vhContent.tvLoc.setVisibility(View.GONE);
                }
                // Turns the moment's topic list into clickable spans inside layoutTopics.
                GzCharTool.converTopics2ClickSpan(vhContent.layoutTopics, bean.topicList);
            }
            // 点赞数、评论数
            vhContent.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
            vhContent.btnReview.setText(String.format(Locale.getDefault(), "%d", bean.getCommentCount()));
            // 设置点赞
            vhContent.ivLike.setSelected(bean.islike == 0);
            // 设置收藏
            vhContent.btnFavorite.setSelected(bean.iscollect == 0);
            // 设置关注按钮
            followSet(vhContent, bean);
            // 设置各种点击动作
            clickSet(vhContent, bean, position + 1);
        } else if (holder instanceof MomentTopicDetailAdapter.VhHeader) {
            // Header rows ignore payloads and are always redrawn from headerData.
            reloadHeaderData((MomentTopicDetailAdapter.VhHeader) holder);
        }
    }

    private void reloadHeaderData(VhHeader header) {
        // Until attachHeaderData has supplied a bean, the header keeps its inflated layout values.
        if (headerData == null) {
            return;
        }
        GzImgLoader.instance().displayImgAsBitmap(context, headerData.getTopicImage(), header.ivCover, R.mipmap.icon_place_holder_rect);
        header.tvTitle.setText(headerData.getTopicName());
        // The subtitle is the period from start time to end time, formatted by the topic
        // presenter.
        header.tvSubtitle.setText(topicPresenter.parseJoinTopicValidDate(headerData.getStartTime(), headerData.getEndTime()));
        header.tvJoinCount.setText(String.format(Locale.getDefault(), "已有 %s 人参与话题", "0"));
        String memo = headerData.getMemo();
        // An empty memo hides the description entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(memo)) {
            header.tvDes.setVisibility(View.GONE);
        } else {
            header.tvDes.setVisibility(View.VISIBLE);
            header.tvDes.setText(memo);
        }

    }

    @Override
    public int getItemCount() {
        // No extra row is added for the header or the empty state; both must already be present in
        // data.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the entry, so each entry's empty_flag must be 1, 0 or -1
        // for onCreateViewHolder to return a holder.
        return data.get(position).empty_flag;
    }
}

/*
 * Feeds a moments feed whose first row is a hot-topic header and whose other rows map to data
 * entries shifted by one, so adapter position p binds data.get(p - 1). The context, inflater,
 * data, presenter, empty holder, follow and click wiring and the user-state check come from
 * FmMomentBaseAdapter. Topics arrive through attachTopics and are read when the header binds; with
 * no topics the header collapses to zero height. Moment rows bind fully, or with payloads present
 * they refresh only counts, states and handlers.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicListKtActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzExpendTextUtil;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

@Deprecated
public class FmMomentsMainAdapter extends FmMomentBaseAdapter {
    private static final String TAG = "FmMomentsMainAdapter";

    /**
     * Hot topics for the header row; null or empty hides the header. The list is read only when
     * position 0 binds.
     */
    private List<MomentTopicListBean> topics;

    public FmMomentsMainAdapter(Context context
            , List<MomentsMainListBean> data
            , FmMomentsPresenter presenter
            , BaseFragmentWrapper fragmentWrapper) {
        super(context, data, presenter, fragmentWrapper);
    }

    /**
     * Only stores the list and notifies nothing, so position 0 has to be rebound before the header
     * shows the new topics.
     */
    public void attachTopics(List<MomentTopicListBean> topics) {
        this.topics = topics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent
            , int viewType) {
        // Type 1 is the topic header, 0 is a moment row and -1 is the shared empty placeholder
        // with a no-moments message; other types yield null.
        return viewType == 0 ? new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list, parent, false))
                : viewType == -1 ? new FmMomentBaseAdapter.VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无动态"))
                : viewType == 1 ? new VhHeader(inflater.inflate(R.layout.header_fm_moment_main_hot_topic, parent, false))
                : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder
            , int position
            , @NonNull List payloads) {
        if (holder instanceof FmSunpigMomentsVhContent) {
            ViewGroup.MarginLayoutParams gph = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Every moment row gets a 10dp bottom gap.
            gph.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 10);
            holder.itemView.setLayoutParams(gph);

            // Position 0 is the header, so position 1 reads data index 0.
            final MomentsMainListBean bean = data.get(position - 1);
            if (bean == null)
                return;

            final FmSunpigMomentsVhContent vh = (FmSunpigMomentsVhContent) holder;
            if (payloads == null || payloads.isEmpty()) {

                // The top tag shows when getIstop() is 0, and the boutique tag shows when boutique
                // is exactly "0".
                vh.tagLayout.show(bean.getIstop() == 0
                        , !(TextUtils.isEmpty(bean.boutique)) && bean.boutique.equals("0"));

                vh.avatar.setImage(bean.getImage());
                vh.ivGender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSex()));
                vh.tvNickname.setText(GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName));

                // 设置动态图片
                vh.nineImgLayout.setData(String.valueOf(position), bean.pic);
                vh.nineImgLayout.addIClickPhotoListener((p, a) -> presenter.behavior(bean.getMsginfoId(), EMomentsViews.IMG_PREVIEW));
                vh.rootMainTxt.setPadding(ViewUtils.INSTANCE.dp2px(context, 16)
                        , 0
                        , ViewUtils.INSTANCE.dp2px(context, 16)
                        , (bean.pic == null || bean.pic.isEmpty()) ? 0 : ViewUtils.INSTANCE.dp2px(context, 10));

                // 动态文字
                if (!TextUtils.isEmpty(bean.content)) {
                    vh.tvContent.setVisibility(View.VISIBLE);
                    GzExpendTextUtil expendTextUtil = new GzExpendTextUtil(vh.tvContent, bean.content, (p, v) -> presenter.behavior(bean.getMsginfoId(), EMomentsViews.MOMENT_ALLTXT));
                    expendTextUtil.createString();
                } else
                    vh.tvContent.setVisibility(View.GONE);

                // publish-date
                vh.tvPublishDate.setText(GzCharTool.formatDate4Moments(bean.getRegdate()));

                // 地点
                final String moment_loc = bean.getLocateName();
                if (!TextUtils.isEmpty(moment_loc)) {
                    vh.tvLoc.setVisibility(View.VISIBLE);
                    vh.tvLoc.setText(moment_loc);
                } else
                    vh.tvLoc.setVisibility(View.GONE);

                // topic
                GzCharTool.converTopics2ClickSpan(vh.layoutTopics, bean.topicList);

            }

            vh.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
            vh.btnReview.setText(String.format(Locale.getDefault(), "%d", bean.getCommentCount()));

            // For both flags, 0 is the active state.
            vh.ivLike.setSelected(bean.islike == 0);
            vh.btnFavorite.setSelected(bean.iscollect == 0);

            // 关注
            followSet(vh, bean);

            // The base class's clickSet gets position + 2; adapter position 1, the first moment,
            // passes 3.
            clickSet(vh, bean, position + 2);

        } else if (holder instanceof VhHeader) {
            final VhHeader vh = (VhHeader) holder;

            ViewGroup.MarginLayoutParams gph = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            gph.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 5);

            // Non-empty topics give a visible 130dp header with a 5dp top margin. Otherwise height
            // and top margin drop to 0, so the row still holds position 0 but takes no space.
            if (topics != null && !topics.isEmpty()) {
                vh.tvMore.setVisibility(View.VISIBLE);

                gph.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
                gph.height = ViewUtils.INSTANCE.dp2px(context, 130);

            } else {
                gph.topMargin = 0;
                gph.height = 0;
            }

            // The layout params are written back once, after both branches, so the height change
            // takes effect.
            holder.itemView.setLayoutParams(gph);

            if (topics != null && !topics.isEmpty()) {
                // Each header bind builds a new inner adapter over the current topics list.
                vh.rvTopics.setAdapter(new UnicoRecyAdapter<MomentTopicListBean>(context, topics, R.layout.item_header_moment_main_hot_topic_rv_list) {
                    @Override
                    public void convert(UnicoViewsHolder holder, MomentTopicListBean bean, int p, List payloads) {
                        final int offset = ViewUtils.INSTANCE.dp2px(context, 16);

                        ViewGroup.MarginLayoutParams gph = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                        // The first card gets a 16dp left inset and the last a 16dp right inset,
                        // with 10dp right gaps between cards; three topics get left/right margins
                        // of 16/10, 0/10 and 0/16.
                        gph.leftMargin = p == 0 ? offset : 0;
                        gph.rightMargin = p != list.size() - 1 ? ViewUtils.INSTANCE.dp2px(context, 10) : offset;
                        holder.itemView.setLayoutParams(gph);

                        final CornerImageView ivCover = (CornerImageView) holder.getView(R.id.item_header_moment_hot_topic_iv_cover);

                        String topic_id = bean.getTopicId();
                        // The "place_holder" id marks a card that shows a local background instead
                        // of a loaded cover, and its click opens nothing.
                        if (topic_id != null && topic_id.equals("place_holder")) {
                            ivCover.setImageResource(R.mipmap.bg_fm_moment_main_hot_topic_single);
                        } else {
                            // 显示话题封面
                            GzImgLoader.instance().displayImgAsBitmap(context, bean.getTopicImage(), ivCover, R.mipmap.icon_place_holder_rect);
                        }
                        // The title is wrapped in hash marks, so topic "run" shows as #run#.
                        holder.setTvTxt(R.id.item_header_moment_hot_topic_tv_title, String.format(Locale.getDefault(), "#%s#", bean.getTopicName()));
                    }

                    @Override
                    protected void itemClickObtain(View view, MomentTopicListBean bean, int position) {
                        // Topic navigation stops when the base class's user-state check fails; the
                        // same check guards the more button.
                        if (!FmMomentsMainAdapter.this.checkUserState())
                            return;

                        final String topic_id = bean.getTopicId();
                        if (!TextUtils.isEmpty(topic_id) && !topic_id.equals("place_holder")) {
                            context.startActivity(new Intent(context, MomentTopicDetailActivity.class)
                                    .putExtra("moment_topic_detail_topicid", topic_id));
                        }
                    }
                });

                vh.tvMore.setOnClickListener(v -> {
                    if (!checkUserState())
                        return;
                    context.startActivity(new Intent(context, MomentTopicListKtActivity.class));
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder
            , int position) {
        onBindViewHolder(holder, position, null);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so null or empty data still yields one row.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always type 1; other positions take the empty_flag of the bean one index
        // earlier.
        return position == 0 ? 1 : data.get(position - 1).empty_flag;
    }

    /**
     * Holder for the header row; the horizontal layout manager is set once here, so each bind only
     * swaps the inner adapter.
     */
    class VhHeader extends RecyclerView.ViewHolder {
        TextView tvMore;
        RecyclerView rvTopics;

        public VhHeader(@NonNull View itemView) {
            super(itemView);

            tvMore = itemView.findViewById(R.id.header_moment_main_hot_topic_btn_more);
            rvTopics = itemView.findViewById(R.id.header_moment_main_hot_topic_list_layout);

            final LinearLayoutManager rvTopicMnger = new LinearLayoutManager(context);
            rvTopicMnger.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTopics.setLayoutManager(rvTopicMnger);
            // Fixed size tells the inner RecyclerView that its own size does not change with its
            // adapter's contents.
            rvTopics.setHasFixedSize(true);
            rvTopics.setFocusable(false);
        }
    }
}

/*
 * Shows a list of moment posts as recycler rows, each bound from a MomentsMainListBean through a
 * FmSunpigMomentsVhContent holder, or as a placeholder row when the bean's empty_flag is -1. A
 * full bind fills the avatar, nickname, tags, images, text, place and topics. Every bind, full or
 * partial, refreshes the counters, the like and favorite states and the click handlers. Clicks
 * open the user, review or detail screens, or pass likes and favorites to the presenter together
 * with this adapter, and the type field decides whether a like also changes the row at once. The
 * more button forwards taps to a listener set through the setter.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.MomentsListBehaivorListener;
import com.gardetra.club.guangzhu.fragment.moments.likes.FmMineFavoLikePresenter;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentsDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.ui.moments.review.MomentsReviewActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzExpendTextUtil;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class FmMomentsFavoListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmMomentsFavoListAdapte";

    // 为 0 时，点赞会直接更新本地显示
    private int type;
    private LayoutInflater inflater;
    private FmMineFavoLikePresenter presenter;
    private Context context;
    /**
     * Row source shared with the caller; getItemViewType reads empty_flag from each entry to
     * choose the view type.
     */
    private List<MomentsMainListBean> data;

    public FmMomentsFavoListAdapter(Context context
            , List<MomentsMainListBean> data
            , FmMineFavoLikePresenter presenter
            , int type) {
        this.presenter = presenter;
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 builds a content row and -1 builds a placeholder view with a failure icon
        // and a no-data message; any other value returns null.
        return i == 0 ? new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list, viewGroup, false))
                : i == -1 ? new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据"))
                : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder
            , int i, @NonNull List list) {
        if (viewHolder instanceof FmSunpigMomentsVhContent) {
            // One-based position handed to the presenter's like and favorite calls, so row 0
            // becomes 1.
            final int item_position = i + 1;
            ViewGroup.MarginLayoutParams lyIcons = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            // The first row gets a 5dp top margin and later rows get 10dp, so the list sits closer
            // to its top edge.
            lyIcons.topMargin = i == 0 ? ViewUtils.INSTANCE.dp2px(context, 5) : ViewUtils.INSTANCE.dp2px(context, 10);
            viewHolder.itemView.setLayoutParams(lyIcons);

            final MomentsMainListBean bean = data.get(i);
            if (bean == null)
                return;

            final FmSunpigMomentsVhContent vh = (FmSunpigMomentsVhContent) viewHolder;
            // A null or empty payload list means a full bind. A non-empty payload, as from
            // notifyItemChanged with a payload, skips to the counter and state refresh below, so
            // images and text are not rebuilt.
            if (list == null || list.isEmpty()) {
                // nickname
                vh.avatar.setImage(bean.getImage());
                vh.tvNickname.setText(GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName));
                vh.ivGender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSex()));

                // The first tag flag is always false here; the second is true only when boutique
                // is exactly the string "0".
                vh.tagLayout.show(false
                        , !(TextUtils.isEmpty(bean.boutique)) && bean.boutique.equals("0"));

                norData4ImgPages(vh, bean);

                // publish-date
                vh.tvPublishDate.setText(GzCharTool.formatDate4Moments(bean.getRegdate()));

                // 设置内容
                if (!TextUtils.isEmpty(bean.content)) {
                    vh.tvContent.setVisibility(View.VISIBLE);
                    // The expand-text helper lays out the content and reports a full-text
                    // expansion to the presenter as MOMENT_ALLTXT.
                    GzExpendTextUtil expendTextUtil = new GzExpendTextUtil(vh.tvContent, bean.content, (dialog, view) -> {
                        presenter.behavior(bean.getMsginfoId(), EMomentsViews.MOMENT_ALLTXT);
                    });
                    expendTextUtil.createString();
                } else
                    vh.tvContent.setVisibility(View.GONE);

                // 地点
                final String moment_loc = bean.getLocateName();
                if (!TextUtils.isEmpty(moment_loc)) {
                    vh.tvLoc.setVisibility(View.VISIBLE);
                    vh.tvLoc.setText(moment_loc);
                } else
                    vh.tvLoc.setVisibility(View.GONE);

                // 处理话题
                GzCharTool.converTopics2ClickSpan(vh.layoutTopics, bean.topicList);
            }

            // Runs on every bind, full or partial: the button loses its background and text and
            // keeps only the more icon on its right.
            moreBtnClick(vh.btnGenrate);
            vh.btnGenrate.setOnClickListener(v -> {
                if (listener != null)
                    listener.onMomentsClickFollow(v, bean, vh);
            });
            vh.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
            vh.btnReview.setText(String.format(Locale.getDefault(), "%d", bean.getCommentCount()));

            // islike and iscollect use 0 for the active state, so a bean with islike 0 shows a
            // selected like icon.
            vh.ivLike.setSelected(bean.islike == 0);
            vh.btnFavorite.setSelected(bean.iscollect == 0);

            // 点击事件
            clickSet(vh, bean, item_position);
        }
    }

    /**
     * Rebinds all five click handlers on every bind so they capture the current bean and position,
     * not those of a recycled row; SysUtils.isFastDoubleClick drops fast repeated taps.
     */
    private void clickSet(FmSunpigMomentsVhContent vh, MomentsMainListBean bean, final int item_position) {
        // userhomepage
        vh.avatar.setOnClickListener(v -> {
            if (!SysUtils.isFastDoubleClick())
                context.startActivity(new Intent(context, MomentUserHome190509.class)
                        .putExtra("moments_index_user_id", bean.getMemberId()));
        });

        vh.reviewRoot.setOnClickListener(v -> {
            if (!SysUtils.isFastDoubleClick()) {
                presenter.behavior(bean.getMsginfoId(), EMomentsViews.PRE_REVIEW_LIST);
                context.startActivity(new Intent(context, MomentsReviewActivity.class)
                        .putExtra("moments_review_item_id", bean.getMsginfoId()));
            }
        });

        vh.likeRoot.setOnClickListener(v -> {
            if (!SysUtils.isFastDoubleClick()) {
                if (presenter != null) {
                    // The request goes to the presenter first, with this adapter and the one-based
                    // position; the local toggle below runs only when type is 0.
                    presenter.momentsLike(bean, item_position, this);
                    GzPopSoundUtil.instance(context).play();

                    // 根据显示进行操作处理
                    if (type == 0) {
                        // Example with type 0: a liked bean (islike 0) with 5 likes records
                        // UNLIKE, becomes islike 1 and shows 4. Tapping again records LIKE, plays
                        // the like animation and shows 5.
                        if (bean.islike == 0) {
                            presenter.behavior(bean.getMsginfoId(), EMomentsViews.UNLIKE);
                            // 减去一个赞
                            bean.islike = 1;
                            bean.setLikesCount(bean.getLikesCount() - 1);

                            vh.ivLike.setSelected(false);
                            vh.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
                        } else {
                            presenter.behavior(bean.getMsginfoId(), EMomentsViews.LIKE);
                            // 加上一个赞
                            bean.islike = 0;
                            bean.setLikesCount(bean.getLikesCount() + 1);

                            vh.likeLayout.likeAnimation();

                            vh.ivLike.setSelected(true);
                            vh.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
                        }
                    }
                }
            }
        });

        vh.favoriteRoot.setOnClickListener(v -> {
            if (!SysUtils.isFastDoubleClick() && (presenter != null)) {
                // The event is picked from the state before the presenter call: iscollect 0
                // records UNFAVORITE and any other value records FAVORITE. The row's favorite icon
                // is not flipped here.
                presenter.behavior(bean.getMsginfoId(), bean.iscollect == 0 ? EMomentsViews.UNFAVORITE : EMomentsViews.FAVORITE);
                presenter.momentsFavorite(bean, item_position, this);
            }
        });

        vh.itemView.setOnClickListener(v -> {
            if (!SysUtils.isFastDoubleClick()) {

                presenter.behavior(bean.getMsginfoId(), EMomentsViews.MOMENT_DETAIL);

                context.startActivity(new Intent(context, MomentsDetailActivity.class)
                        .putExtra("sunpig_moment_item_momentid", bean.getMsginfoId()));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder
            , int i) {
        // Without payloads it passes null, which the three-argument bind treats as a full bind.
        onBindViewHolder(viewHolder, i, null);
    }

    @Override
    public int getItemCount() {
        // Null data yields zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // empty_flag serves as the view type; 0 or -1 match onCreateViewHolder.
        return data.get(position).empty_flag;
    }

    /**
     * Holder for the placeholder row; it binds nothing.
     */
    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void moreBtnClick(TextView btnGenrate) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without that the icon would have empty bounds.
        Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.icon_moments_list_more);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        btnGenrate.setCompoundDrawables(null, null, rightDrawable, null);
        btnGenrate.setBackground(null);
        btnGenrate.setText("");
    }

    /**
     * Optional receiver for the more button; while it is null, taps on that button do nothing.
     */
    private MomentsListBehaivorListener listener;

    /**
     * Loads the picture grid and reports photo taps as IMG_PREVIEW. The text block gets 16dp
     * padding on both sides, and its bottom padding is 10dp when the bean has pictures and 0 when
     * pic is null or empty.
     */
    private void norData4ImgPages(FmSunpigMomentsVhContent vh, MomentsMainListBean bean) {
        // 动态图片
        vh.nineImgLayout.setData(bean.pic);
        vh.nineImgLayout.addIClickPhotoListener((p, a) -> {
            presenter.behavior(bean.getMsginfoId(), EMomentsViews.IMG_PREVIEW);
        });
        vh.rootMainTxt.setPadding(ViewUtils.INSTANCE.dp2px(context, 16)
                , 0
                , ViewUtils.INSTANCE.dp2px(context, 16)
                , (bean.pic == null || bean.pic.isEmpty()) ? 0 : ViewUtils.INSTANCE.dp2px(context, 10));
    }


    public void setMomentsListBehaivorListener(MomentsListBehaivorListener listener) {
        this.listener = listener;
    }

}

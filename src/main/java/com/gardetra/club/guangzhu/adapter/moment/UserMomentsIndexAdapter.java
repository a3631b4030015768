/*
 * Feeds a RecyclerView for one user's moments page. Each bean in the list picks its row type
 * through its empty_flag, which gives a profile header, a moment card or an empty placeholder. The
 * header is built from the bean passed to attachTopData, and each card is built from the list bean
 * at the same position. Taps on likes, reviews, favorites, follow and the more button go to the
 * attached presenter or listener. Binding with a non-empty payload list refreshes only counters,
 * follow state and click handlers, and leaves images and text as they were.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.MomentsListBehaivorListener;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentsDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;
import com.gardetra.club.guangzhu.ui.moments.like.MyMomentsFavoLikeActivity;
import com.gardetra.club.guangzhu.ui.moments.review.MomentsReviewActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.ui.moments.user_moments.UserMomentsIndexPresenter;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzExpendTextUtil;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserMomentsIndexAdapter extends RecyclerView.Adapter {
    private static final String TAG = "UserMomentsIndexAdapter";

    /**
     * These are the view type constants. getItemViewType returns a bean's empty_flag unchanged, so
     * every list bean must carry 1 for the header, 0 for a moment card or -1 for the empty
     * placeholder.
     */
    public final int LAYOUT_TYPE_AND_HEADER = 1;
    public final int LAYOUT_TYPE_$_NORMAL = 0;

    public final int LAYOUT_TYPE_$_EMPTY = -1;

    private Context context;
    private LayoutInflater inflater;
    //data
    private List<MomentsMainListBean> data;
    // 动态类型 0:我的动态 1:他人动态
    private int mode;

    /**
     * Receives the follow, like, favorite and behavior-count calls. Most click handlers call it
     * directly, so attachPresenter must run before the user can tap a row.
     */
    private UserMomentsIndexPresenter presenter;

    /**
     * Holds the header data. While it is null the header row is left unbound and keeps whatever
     * its views already show.
     */
    private MomentUserIndexTopBean topBean;
    /**
     * Optional. Every call made on it in this adapter is guarded by a null check.
     */
    private MomentsUserIndexListener listener;

    /**
     * Passed to the followings and fans list screens as the id whose lists are shown.
     */
    private String userId;

    public UserMomentsIndexAdapter(Context context, List<MomentsMainListBean> data, int mode, String userId) {
        this.context = context;
        this.data = data;
        this.mode = mode;
        this.userId = userId;

        this.inflater = LayoutInflater.from(context);
    }

    public void addMomentListBehaivorListener(MomentsUserIndexListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the bean and issues no notify, so the header shows the new bean only once that
     * row is bound again.
     */
    public void attachTopData(MomentUserIndexTopBean topBean) {
        this.topBean = topBean;
    }

    public MomentUserIndexTopBean getTopData() {
        return topBean;
    }

    public void attachPresenter(UserMomentsIndexPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps the three view types to holders. The empty row uses a view built in code with a
        // placeholder image and message rather than an inflated layout, and any other type yields
        // null.
        return viewType == LAYOUT_TYPE_AND_HEADER
                ? new VhHeader(inflater.inflate(R.layout.header_user_moments_index, parent, false))
                : viewType == LAYOUT_TYPE_$_NORMAL
                ? new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list, parent, false))
                : viewType == LAYOUT_TYPE_$_EMPTY
                ? new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无动态"))
                : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads sends the plain bind into the full-refresh path of the
        // three-argument overload below.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof VhHeader) {
            if (topBean == null) return;
            final VhHeader headerHolder = (VhHeader) holder;

            // Background, avatar, gender, name, counts and the moment total are set only on a full
            // bind. A payload bind keeps them and reruns only the follow-state and click setup
            // below.
            if (payloads == null || payloads.isEmpty()) {
                GzImgLoader.instance().displayImgByBlur(context, topBean.getPic(), headerHolder.headerBg, new ColorDrawable(context.getResources().getColor(R.color.color_grey_100)));
                headerHolder.ivAvatar.setImage(topBean.getPic());
                headerHolder.ivGender.setImageDrawable(GzCharTool.gender2Img(context, topBean.getSex(), true));
                headerHolder.tvName.setText(GzCharTool.parseRemarkOrNickname(topBean.getNickName(), topBean.getRemarkName()));
                headerHolder.tvSubCount.setText(headerSubCount());
                headerHolder.tvMomentsCount.setText(String.format(Locale.getDefault(), "全部动态(%d)条", topBean.getMsginfoCount()));
                // The total line hides when getMsginfoCount() is 0, so a user with no posts shows
                // no count at all.
                headerHolder.tvMomentsCount.setVisibility(topBean.getMsginfoCount() == 0 ? View.GONE : View.VISIBLE);
            }

            // 头像、关注 //
            headerStarState(headerHolder.btnStarState, headerHolder.tvClub);
            // Hands the top bean, this adapter and this holder to the presenter, which performs
            // the follow or unfollow request.
            headerHolder.btnStarState.setOnClickListener(v -> {
                GzJAnalysisHelper.eventCount(context, "圈子_头像_关注");
                // 接口:添加或取消关注
                presenter.momentsIndexFollow(topBean, this, headerHolder);
            });
            headerHolder.ivAvatar.setOnClickListener(v -> {
                final String headImg = topBean.getPic();
                // A tap on an empty avatar URL does nothing. The preview also needs an Activity
                // context, so taps from any other context are ignored.
                if (TextUtils.isEmpty(headImg)) return;
                if (context != null && context instanceof Activity) {
                    final List<LocalMedia> imgUrls = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(headImg);
                    imgUrls.add(media);
                    // Opens a one-image preview that starts at index 0 and uses the tapped avatar
                    // view as the paired view for the transition.
                    GzPicSelector.with(((Activity) context))
                            .tag(0)
                            .urls(imgUrls)
                            .enter(0)
                            .pairView(v)
                            .launch((position1, localMedia) -> v);
                }
            });

        } else if (holder instanceof FmSunpigMomentsVhContent) {
            // The card at position 0 gets no top gap and every later card gets 10dp, converted to
            // pixels for the current screen density.
            final ViewGroup.MarginLayoutParams IParam = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            IParam.topMargin = ViewUtils.INSTANCE.dp2px(context, position == 0 ? 0.f : 10.f);
            holder.itemView.setLayoutParams(IParam);

            // The data index equals the adapter position, because the header and empty rows are
            // entries of the same list.
            MomentsMainListBean bean = data.get(position);
            if (bean == null) return;

            final FmSunpigMomentsVhContent holder_main = (FmSunpigMomentsVhContent) holder;
            // 刷新 //
            if (payloads == null || payloads.isEmpty()) {
                // 用户框//
                holder_main.avatar.setImage(bean.getImage());
                // 尝试解析用户备注名 //
                holder_main.tvNickname.setText(GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName));
                holder_main.ivGender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSex()));

                // tag //
                holder_main.tagLayout.show(false, !TextUtils.isEmpty(bean.boutique) && bean.boutique.equals("0"));

                // 图片 //
                norData4ImgPages(holder_main, bean);
                // 尝试展开全文 //
                if (!TextUtils.isEmpty(bean.content)) {
                    // Shows the expandable body text. The callback given to GzExpendTextUtil only
                    // records a MOMENT_ALLTXT behavior for this moment.
                    holder_main.tvContent.setVisibility(View.VISIBLE);
                    // 解析文本
                    new GzExpendTextUtil(holder_main.tvContent, bean.content, (dlgContent, v) -> {
                        final String momentId = bean.getMsginfoId();
                        presenter.behavior(momentId, EMomentsViews.MOMENT_ALLTXT);
                    }).createString();
                } else holder_main.tvContent.setVisibility(View.GONE);
                // 设置地址 //
                final String locateInfo = bean.getLocateName();
                // An empty location name hides the location view entirely instead of showing a
                // blank line.
                if (!TextUtils.isEmpty(locateInfo)) {
                    holder_main.tvLoc.setVisibility(View.VISIBLE);
                    holder_main.tvLoc.setText(locateInfo);
                } else holder_main.tvLoc.setVisibility(View.GONE);
                // 话题
                GzCharTool.converTopics2ClickSpan(holder_main.layoutTopics, bean.topicList);
            }

            // 发布时间 //
            holder_main.tvPublishDate.setText(GzCharTool.formatDate4Moments(bean.getRegdate()));
            // 更多 //
            moreBtnClick(holder_main, bean);

            // 点赞 //
            // 设置点赞数
            holder_main.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", bean.getLikesCount()));
            // 评论数
            holder_main.btnReview.setText(String.format(Locale.getDefault(), "%d", bean.getCommentCount()));

            // 设置点赞显示状态 //
            holder_main.ivLike.setSelected(bean.islike == 0);
            // 收藏 //
            holder_main.btnFavorite.setSelected(bean.iscollect == 0);

            // 点击事件 //
            clickSet(holder_main, bean, position + 1);
        }
    }

    /**
     * @param pos 头部偏移
     */
    private void clickSet(FmSunpigMomentsVhContent holder_main, MomentsMainListBean bean, int pos) {
        // 点赞 + 取消赞 //
        holder_main.likeRoot.setOnClickListener(v -> {
            // 省略连点
            if (SysUtils.isFastDoubleClick()) return;
            // The like request goes to the presenter first. The local bean and views are then
            // changed at once, without waiting for the result and without notifying the adapter.
            GzJAnalysisHelper.eventCount(context, "圈子_头像_点赞");

            if (presenter != null)
                presenter.momentsLike(bean, pos, this);

            // 音效
            GzPopSoundUtil.instance(context).play();

            // 取消赞
            if (bean.islike == 0) {
                // Here an islike of 0 means liked, so this branch undoes a like. For example, a
                // moment with 12 likes becomes islike 1 with 11 shown.
                presenter.behavior(bean.getMsginfoId(), EMomentsViews.UNLIKE);

                bean.islike = 1;
                final int likeCount = bean.getLikesCount() - 1;
                bean.setLikesCount(likeCount);

                holder_main.ivLike.setSelected(false);
                holder_main
                        .tvLikeCount
                        .setText(String
                                .format(Locale.getDefault(), "%d", likeCount));
            } else {
                // 行为计数
                // 点赞
                presenter.behavior(bean.getMsginfoId(), EMomentsViews.LIKE);

                // Marks the moment as liked and raises the count by one, so 11 becomes 12. The
                // like animation plays before the icon is selected.
                bean.islike = 0;
                final int likeCount = bean.getLikesCount() + 1;
                bean.setLikesCount(likeCount);

                // 点赞动画
                holder_main.likeLayout.likeAnimation();
                holder_main.ivLike.setSelected(true);
                holder_main
                        .tvLikeCount
                        .setText(String
                                .format(Locale.getDefault(), "%d", likeCount));
            }
        });

        // 评论 //
        holder_main.reviewRoot.setOnClickListener(v -> {
            // 省略连点
            if (SysUtils.isFastDoubleClick()) return;

            // 行为计数
            // 预览评论列表
            presenter.behavior(bean.getMsginfoId(), EMomentsViews.PRE_REVIEW_LIST);

            // Logs the analytics event, then opens the review screen keyed only by the moment id.
            GzJAnalysisHelper.eventCount(context, "圈子_头像_评论");
            context.startActivity(new Intent(context, MomentsReviewActivity.class)
                    .putExtra("moments_review_item_id", bean.getMsginfoId()));
        });

        // 收藏 +取消收藏//
        holder_main.favoriteRoot.setOnClickListener(v -> {
            // 省略连点
            if (SysUtils.isFastDoubleClick()) return;

            // 行为计数
            // 收藏、取消收藏
            presenter.behavior(bean.getMsginfoId(), bean.iscollect == 0 ? EMomentsViews.UNFAVORITE : EMomentsViews.FAVORITE);

            // The favorite state is not changed locally here. The behavior event reads the current
            // iscollect, where 0 means already collected, so a tap on a collected moment logs
            // UNFAVORITE.
            GzJAnalysisHelper.eventCount(context, "圈子_头像_收藏");
            // 收藏 + 取消收藏
            presenter.momentsFavorite(bean, pos, this);
        });

        // 进入详情页 //
        holder_main.itemView.setOnClickListener(v -> {
            // 省略连点
            if (SysUtils.isFastDoubleClick()) return;

            // 行为计数
            // 帖子详情
            presenter.behavior(bean.getMsginfoId(), EMomentsViews.MOMENT_DETAIL);

            // A tap anywhere else on the card opens the detail screen. Taps on the like, review,
            // favorite and avatar views are taken by their own listeners instead.
            context.startActivity(new Intent(context, MomentsDetailActivity.class)
                    .putExtra("sunpig_moment_item_momentid", bean.getMsginfoId()));
        });

        // 进入用户主页 //
        holder_main.avatar.setOnClickListener(v -> {
            // 省略连点
            if (SysUtils.isFastDoubleClick()) return;

            // Opens the author's home page by member id. No behavior event is logged for this tap.
            context.startActivity(new Intent(context, MomentUserHomeActivity.class)
                    .putExtra("moments_index_user_id", bean.getMemberId()));
        });
    }

    private void moreBtnClick(FmSunpigMomentsVhContent holder_main, MomentsMainListBean bean) {
        // Turns the generic button into an icon-only more button. Bounds must be set first,
        // because setCompoundDrawables draws the drawable with its own bounds.
        final Drawable icon_comment = context.getResources().getDrawable(R.mipmap.icon_moments_list_more);
        icon_comment.setBounds(0, 0, icon_comment.getMinimumWidth(), icon_comment.getMinimumHeight());
        holder_main.btnGenrate.setCompoundDrawables(null, null, icon_comment, null);
        // Background and text are cleared on every bind, so a recycled holder shows only the icon.
        holder_main.btnGenrate.setBackground(null);
        holder_main.btnGenrate.setText("");

        // Forwards the tapped button, the bean and the holder to the listener's
        // onMomentsClickFollow.
        holder_main.btnGenrate.setOnClickListener(v -> {
            if (listener != null)
                listener.onMomentsClickFollow(holder_main.btnGenrate, bean, holder_main);
        });
    }

    /**
     * Fills the image grid and pads the text block. The text block always gets 16dp side padding,
     * and it gets 10dp bottom padding only when bean.pic has entries, so a text-only moment ends
     * with no bottom gap.
     */
    private void norData4ImgPages(FmSunpigMomentsVhContent holder_main, MomentsMainListBean bean) {
        holder_main.nineImgLayout.setData(bean.pic);
        // Image taps only log IMG_PREVIEW here. The preview itself is left to the grid view.
        holder_main.nineImgLayout.addIClickPhotoListener((position, imgUrl) -> {
            // 行为计数
            // 图片预览
            presenter.behavior(bean.getMsginfoId(), EMomentsViews.IMG_PREVIEW);
        });

        // 这里，默认给padding左右各16dp
        holder_main.rootMainTxt.setPadding(ViewUtils.INSTANCE.dp2px(context, 16.f), 0, ViewUtils.INSTANCE.dp2px(context, 16.f), bean.pic == null || bean.pic.isEmpty() ? 0 : ViewUtils.INSTANCE.dp2px(context, 10.f));
    }


    // 头部 //
    private void headerStarState(TextView btnStarState, TextView tvClub) {
        // 俱乐部字体颜色
        final SpannableString clubNameSpan = new SpannableString(topBean.getDepartmentName());
        // The club name is clickable only when a store id exists, and then the span covers the
        // whole name. Otherwise it stays plain text.
        if (!TextUtils.isEmpty(topBean.getStoreId())) {
            clubNameSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The analytics event is counted only when mode is not 0. The club screen
                    // opens in either case, with the store id, or an empty string if it is null,
                    // and an empty store name.
                    if (mode != 0)
                        GzJAnalysisHelper.eventCount(context, "圈子_头像_门店名称");
                    context.startActivity(
                            new Intent(context, ClubDetail181102Activity.class)
                                    .putExtra("club_detail_store_id", topBean.getStoreId() == null ? "" : topBean.getStoreId())
                                    .putExtra("club_detail_store_name", "")
                    );
                }

                // Draws the club link white and underlined, overriding the default link color.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_white));
                    ds.setUnderlineText(true);
                }
            }, 0, topBean.getDepartmentName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 添加可点击的内容 //
        tvClub.setText(clubNameSpan);
        // 动态类型 0:我的动态 1:他人动态
        btnStarState.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        // Only mode 1 sets the button text and icon, since in mode 0 the button was hidden just
        // above. Relationship 0, 1 and 2 map to follow, followed and mutual, and only mutual gets
        // a left icon.
        if (mode == 1) {
            final int followState = topBean.getRelationship();// 关注状态 0:未关注 1:已关注 2:互相关注
            Drawable topFlag = null;
            if (followState == 0) {
                btnStarState.setText("+关注");
            } else if (followState == 1) {
                btnStarState.setText("已关注");
            } else if (followState == 2) {
                btnStarState.setText("互相关注");
                topFlag = context.getResources().getDrawable(R.mipmap.icon_moments_follow_state_mutal);
            }

            if (topFlag != null) {
                topFlag.setBounds(0, 0, topFlag.getMinimumWidth(), topFlag.getMinimumHeight());
            }
            // Runs even when the drawable is null, so a header that is bound again after a mutual
            // state loses the old icon.
            btnStarState.setCompoundDrawables(topFlag, null, null, null);
            // Tints the button background with a semi-transparent white drawn over its own shape.
            btnStarState.getBackground().setColorFilter(0x99ffffff, PorterDuff.Mode.SRC_ATOP);

            // Reports the current relationship to the listener on every header bind in mode 1,
            // payload binds included.
            if (listener != null) listener.onHeadFollowStateChange(followState);
        }
    }

    /**
     * Builds the header counter line with clickable ranges. Mode 0 adds a leading
     * favorites-and-likes segment. The spans are placed by searching for the bar separators and
     * the follow label in the finished string.
     */
    private SpannableString headerSubCount() {
        final StringBuilder headerSubCountBuilder = new StringBuilder();

        // 类型为我的动态之时 //
        if (mode == 0)
            headerSubCountBuilder
                    .append("收藏与点赞 ")
                    .append(topBean.getCollectioncount() + topBean.getLikescount())
                    .append(" | ");

        headerSubCountBuilder
                .append("关注 ")
                .append(topBean.getFollowcount())
                .append(" | ")
                .append("粉丝 ")
                .append(topBean.getFanscount());

        final String headerSubCountStr = headerSubCountBuilder.toString();
        final SpannableString headerSubCounts = new SpannableString(headerSubCountStr);

        // 获赞 + 收藏 //
        if (mode == 0) {
            // In mode 0 the first span runs from 0 through the first bar, inclusive. For example,
            // in "收藏与点赞 5 | 关注 3 | 粉丝 7" the bar sits at index 8, so [0, 9) is clickable and opens
            // the favorites and likes screen.
            int pos;
            if ((pos = headerSubCountStr.indexOf("|")) > -1)
                headerSubCounts.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        GzJAnalysisHelper.eventCount(context, "圈子_我的个人主页_收藏与点赞");
                        context.startActivity(new Intent(context, MyMomentsFavoLikeActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.color_white));
                        ds.setUnderlineText(false);
                    }
                }, 0, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 关注 + 粉丝 //
        int start;
        // The follow span runs from the follow label up to the last bar, and the fans span runs
        // from that bar to the end. For example, mode 1 "关注 3 | 粉丝 7" gives [0, 5) and [5, 11),
        // and in the mode 0 example above they are [10, 15) and [15, 21).
        if ((start = headerSubCountStr.lastIndexOf("|")) > -1) {
            final int end = headerSubCountStr.length();

            // 关注 //
            headerSubCounts.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    GzJAnalysisHelper.eventCount(context, mode == 0 ? "圈子_我的个人主页_关注" : "圈子_头像_关注数");
                    // The follow span opens the stars list with type 0 and the fans span opens it
                    // with type 1, both for userId. The analytics key differs by mode.
                    context.startActivity(new Intent(context, MomentsStarsListActivity.class)
                            .putExtra("moments_stars_list_type", 0)
                            .putExtra("moments_stars_list_id", userId));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_white));
                    ds.setUnderlineText(false);
                }
            }, headerSubCountStr.indexOf("关注"), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 粉丝 //
            headerSubCounts.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    GzJAnalysisHelper.eventCount(context, mode == 0 ? "圈子_我的个人主页_粉丝" : "圈子_头像_粉丝数");
                    context.startActivity(new Intent(context, MomentsStarsListActivity.class)
                            .putExtra("moments_stars_list_type", 1)
                            .putExtra("moments_stars_list_id", userId));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_white));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return headerSubCounts;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which means no rows at all, not even the header.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the view type straight from the bean, so the header appears only if it is itself
        // an entry in the list.
        return data.get(position).empty_flag;
    }

    /**
     * 头部
     */
    class VhHeader extends RecyclerView.ViewHolder {
        ImageView headerBg;
        GzAvatarView ivAvatar;
        ImageView ivGender;
        TextView tvName;
        TextView tvClub;
        TextView tvSubCount;
        TextView tvMomentsCount;
        TextView btnStarState;

        public VhHeader(@NonNull View itemView) {
            super(itemView);
            this.headerBg = itemView.findViewById(R.id.header_moments_index_bg);
            this.ivAvatar = itemView.findViewById(R.id.header_moments_index_iv_avatar);
            this.ivGender = itemView.findViewById(R.id.header_moments_index_iv_gender);
            this.tvName = itemView.findViewById(R.id.header_moments_index_tv_name);
            this.tvClub = itemView.findViewById(R.id.header_moments_index_tv_club);
            this.tvSubCount = itemView.findViewById(R.id.header_moments_index_tv_sub_count);
            this.btnStarState = itemView.findViewById(R.id.header_moments_index_btn_star_state);
            this.tvMomentsCount = itemView.findViewById(R.id.header_moments_index_tv_moments_count);

            // LinkMovementMethod lets the ClickableSpans in these two views receive taps. Without
            // it the spans would still draw but would not respond.
            this.tvSubCount.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvClub.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 空view
     */
    class VhEmpty extends RecyclerView.ViewHolder {
        /**
         * Holds the placeholder view as it is, and nothing is bound to it.
         */
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the follow-state callback, fired from headerStarState, to the shared list behavior
     * callbacks.
     */
    public interface MomentsUserIndexListener extends MomentsListBehaivorListener {
        // 头像关注状态变更
        void onHeadFollowStateChange(int state);
    }
}

/*
 * Drives a RecyclerView for one moment's detail screen. Position 0 is a header showing the post:
 * author, text, images, location, tags, topics, follow button, like and review counts, and up to
 * nine liker avatars. Every later position maps to reviewsData at index position - 1, and that
 * review's empty_flag chooses its row layout. Callers push data in through contentMainData and
 * contentLikes. MomentDetailPresenter receives behavior events and carries out follow and review
 * deletion. contentLikes does not notify, so new likes appear only on the next header bind.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.moment.MomentDetailDataBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailPresenter;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzMomentTagLayout;
import com.gardetra.club.guangzhu.widget.ninegrid.GzNineImgLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MomentDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MomentDetailAdapter";

    /**
     * The first contentMainData call stores the given object; later calls pass new data to
     * momentItem.copyOf, so the reference held here stays the same. While it is null the header is
     * left unbound.
     */
    private MomentsMainListBean momentItem;
    /**
     * Held by reference from the constructor and returned as-is by contentReviewsInAdapter.
     * Adapter position p reads element p - 1.
     */
    private List<MomentsReviewListBean> reviewsData;
    /**
     * Null until contentLikes runs; after that it is non-null and holds at most nine entries.
     */
    private LinkedList<MomentDetailDataBean.MomentDetailLikeBean> likes;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once at construction and used only to decide which reviews show a delete button;
     * stateFollow reads the user id afresh on each call.
     */
    private String mineUserId;
    private MomentDetailPresenter presenter;

    private OnReviewItemClickListener listener;

    public MomentDetailAdapter(Context context, List<MomentsReviewListBean> reviewsData, MomentDetailPresenter presenter) {
        this.context = context;
        this.reviewsData = reviewsData;
        inflater = LayoutInflater.from(context);
        mineUserId = GzSpUtil.instance().userId();
        this.presenter = presenter;
    }

    /**
     * Always triggers a full notifyDataSetChanged, so the header and every review row rebind.
     */
    public void contentMainData(MomentsMainListBean item, boolean isUniInfo) {
        if (momentItem == null) momentItem = item;
        else momentItem.copyOf(item);
        notifyDataSetChanged();
    }

    /**
     * Keeps at most nine likers. A 12-item list is copied into a new list of its first 9. A list
     * of 9 or fewer is stored by reference. A null argument leaves any earlier likes in place.
     */
    public void contentLikes(LinkedList<MomentDetailDataBean.MomentDetailLikeBean> likeList) {
        // This local shadows the field, which is why the assignments below qualify the field with
        // MomentDetailAdapter.this.
        final LinkedList<MomentDetailDataBean.MomentDetailLikeBean> likes = new LinkedList<>();
        if (likeList != null) {
            if (likeList.size() > 9) {
                likes.addAll(likeList.subList(0, 9));
                MomentDetailAdapter.this.likes = likes;
            } else {
                MomentDetailAdapter.this.likes = likeList;
            }
        }
        // Guarantees likes is non-null once this method has run, even on a first call with null.
        if (MomentDetailAdapter.this.likes == null)
            MomentDetailAdapter.this.likes = new LinkedList<>();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller show on the next header bind.
     */
    public LinkedList<MomentDetailDataBean.MomentDetailLikeBean> contentLikesInAdapter() {
        return likes;
    }

    public List<MomentsReviewListBean> contentReviewsInAdapter() {
        return reviewsData;
    }

    public void addOnReviewItemClickListener(OnReviewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row view types. Review rows take their type straight from MomentsReviewListBean.empty_flag,
     * so that field must hold 0 for a normal review or -1 for the empty placeholder.
     */
    private final int LAYOUT_TYPE_AND_HEADER = 0x1;
    private final int LAYOUT_TYPE_$_NORMAL = 0x0;
    private final int LAYOUT_TYPE_$_EMPTY = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and review rows inflate layouts without attaching them. The empty row uses a view
        // built by ViewUtils carrying the text "暂无评论" (no reviews yet). Any other view type
        // returns null.
        return viewType == LAYOUT_TYPE_AND_HEADER
                ? new VhHeader(inflater.inflate(R.layout.header_moment_detail, parent, false))
                : viewType == LAYOUT_TYPE_$_NORMAL
                ? new VhContent(inflater.inflate(R.layout.item_moments_review_list, parent, false))
                : viewType == LAYOUT_TYPE_$_EMPTY
                ? new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, -1, "暂无评论", 160))
                : null;
    }

    /**
     * VhEmpty rows receive no binding. For the header, an empty or null payload list rebinds
     * everything. A non-empty payload list refreshes only the follow button, the counts and the
     * like avatars.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof VhContent) reviewDataSet((VhContent) holder, position);
        else if (holder instanceof VhHeader) {
            final VhHeader vhHeader = (VhHeader) holder;

            // Without moment data the header keeps whatever its views last showed, including the
            // follow state and counts.
            if (momentItem == null) return;

            // payloads为null或empty时完整绑定头部数据
            if (payloads == null || payloads.isEmpty()) {
                // 数据设定
                vhHeader.ivAvatar.setImage(momentItem.getImage());
                vhHeader.ivGender.setImageDrawable(GzCharTool.gender2Img(context, momentItem.getSex()));
                vhHeader.tvHeaderName.setText(GzCharTool.parseRemarkOrNickname(momentItem.nickName, momentItem.remarkName));
                vhHeader.tvHeaderName.setTextColor(context.getResources().getColor(R.color.color_moment_main_nickname));

                // 发表日期
                vhHeader.tvHeaderDate.setText(GzCharTool.formatDate4Moments(momentItem.getRegdate()));
                // 内容
                if (!TextUtils.isEmpty(momentItem.content)) {
                    vhHeader.tvMomentMain.setVisibility(View.VISIBLE);
                    vhHeader.tvMomentMain.setText(momentItem.content);
                    // The long-press copy on the whole header is attached only when the post has
                    // text. It also reports COPY_MOMENT_CONT to the presenter before copying.
                    vhHeader.itemView.setOnLongClickListener(v -> {
                        presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.COPY_MOMENT_CONT);
                        String pureContent = momentItem.content;
                        if (SysUtils.copy2Clipboard(context, pureContent))
                            GzToastTool.instance(context).show("帖子内容已复制到剪贴板");
                        return true;
                    });
                } else vhHeader.tvMomentMain.setVisibility(View.GONE);

                // A tap on an image only reports IMG_PREVIEW to the presenter from this listener.
                vhHeader.nineImgLayout.setData("0", momentItem.pic);
                vhHeader.nineImgLayout.addIClickPhotoListener((position1, path) -> {
                    presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.IMG_PREVIEW);
                });
                // 地点
                final String locateName = momentItem.getLocateName();
                if (!TextUtils.isEmpty(locateName)) {
                    vhHeader.tvPublishLoc.setVisibility(View.VISIBLE);
                    vhHeader.tvPublishLoc.setText(locateName);
                } else vhHeader.tvPublishLoc.setVisibility(View.GONE);

                // 用户信息点击事件---详情
                vhHeader.ivAvatar.setOnClickListener(v -> MomentDetailAdapter.this.context.startActivity(new Intent(context, MomentUserHome190509.class)
                        .putExtra("moments_index_user_id", momentItem.getMemberId())));

                // 置顶/精华
                vhHeader.tagLayout.show(momentItem.getIstop() == 0, !TextUtils.isEmpty(momentItem.boutique) && momentItem.boutique.equals("0"));

                // 话题
                vhHeader.layoutTopics.setMovementMethod(LinkMovementMethod.getInstance());
                GzCharTool.converTopics2ClickSpan(vhHeader.layoutTopics, momentItem.topicList);
            }

            // 关注联动
            stateFollow(vhHeader);

            final int likesCount = momentItem.getLikesCount();
            GzLog.e(TAG, "onBindViewHolder: 点赞\n" + likesCount + " payload=" + payloads);
            // Caps the shown number at 99 and adds a plus sign. For example, 150 likes is
            // formatted with 99 as "99+赞", while 42 gives "42赞".
            vhHeader.tvLikeCount.setText(String.format(Locale.getDefault(), "%d" + (likesCount > 99 ? "+" : "") + "赞", likesCount > 99 ? 99 : likesCount));
            // The review count is shown uncapped.
            vhHeader.tvReviewCount.setText(String.format(Locale.getDefault(), "%d评论", momentItem.getCommentCount()));

            // 点赞列表
            reviewLikesClickSet(vhHeader);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passing null payloads makes the header take the full rebind path.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so a null or empty review list still yields a single header
        // row.
        return (reviewsData == null ? 0 : reviewsData.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For position > 0, reviewsData is non-null because getItemCount reports only the header
        // when it is null.
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : reviewsData.get(position - 1).empty_flag;
    }

    /**
     * position is the adapter position, so the review sits at index position - 1.
     */
    void reviewDataSet(VhContent holder, int position) {
        final MomentsReviewListBean item = reviewsData.get(position - 1);

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first review gets a 5dp top gap and every later one gets 1px. Both branches assign
        // the margin, so a recycled holder never keeps a stale value.
        params.topMargin = position == 1 ? ViewUtils.INSTANCE.dp2px(context, 5.0F) : 1;
        holder.itemView.setLayoutParams(params);

        holder.ivAvatar.setImage(item.getPic());
        holder.ivGender.setImageDrawable(GzCharTool.gender2Img(context, item.getSex()));
        if (TextUtils.isEmpty(item.getContent())) holder.tvContent.setVisibility(View.GONE);
        else {
            holder.tvContent.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            final String replyName = GzCharTool.parseRemarkOrNicknameOfReview(item.getNickName2(), item.getRemarkName2());
            // A reply to someone is shown as "@name: " followed by the review text; with no reply
            // name, only the text is shown.
            if (!TextUtils.isEmpty(replyName)) sb.append("@").append(replyName).append(": ");
            String converCont = sb.append(item.getContent()).toString();

            SpannableString spCont = new SpannableString(converCont);
            // The span runs from 0 to 2 + name length. For the name "Ann" the text is "@Ann: hi",
            // and indices 0 to 5 cover "@Ann:" but not the trailing space. Coloring happens only
            // for type 2 reviews.
            if (item.getType() == 2 && !TextUtils.isEmpty(replyName))
                spCont.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 0, 2 + replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(spCont);
        }
        holder.tvName.setText(GzCharTool.parseRemarkOrNickname(item.getNickName(), item.getRemarkName()));
        holder.tvDate.setText(GzCharTool.formatDate4Moments(item.getRegdate()));
        // Only the current user's own reviews show delete; a null mineUserId hides it on every
        // row.
        holder.btnDel.setVisibility(mineUserId != null && mineUserId.equals(item.getMemberId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Passes the adapter position captured when this row was bound.
            if (listener != null) listener.onReviewItemClick(item, position);
        });

        holder.btnDel.setOnClickListener(v -> {
            // isFastDoubleClick swallows rapid repeat taps. DELREVIEW is reported as soon as the
            // dialog opens, whether or not the user confirms.
            if (!SysUtils.isFastDoubleClick() && presenter != null) {
                presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.DELREVIEW);
                GzNorDialog.attach(context).msg("确定删除吗?")
                        .btnCancel("取消", null)
                        .btnOk("确定", (dialog, v1) -> {
                            dialog.dismiss();
                            // 删除当前评论item
                            presenter.reviewDelMine(item, this, holder);
                        }).play();
            }
        });
        // 评论长按复制评论内容
        holder.itemView.setOnLongClickListener(v -> {
            presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.COPY_REVIEW);
            final String reviewText = item.getContent();
            if (SysUtils.copy2Clipboard(context, reviewText)) GzToastTool.instance(context).show("评论内容已复制到剪贴板");
            return true;
        });
        holder.ivAvatar.setOnClickListener(v -> {
            context.startActivity(new Intent(context, MomentUserHomeActivity.class)
                    .putExtra("moments_index_user_id", item.getMemberId()));
        });
    }

    // 关注状态
    void stateFollow(@NonNull VhHeader vhHeader) {
        if (momentItem == null || TextUtils.isEmpty(momentItem.getMemberId())) {
            vhHeader.btnHeaderFollow.setVisibility(View.GONE);
            return;
        }
        final String publisherId = momentItem.getMemberId();
        final int followType = momentItem.getType();

        // 发布者是自己或已关注时隐藏关注按钮
        vhHeader.btnHeaderFollow.setVisibility(publisherId.equals(GzSpUtil.instance().userId())
                || followType == 1 || followType == 2 ? View.GONE : View.VISIBLE);

        // 添加到TextView上的drawable
        Drawable drawable = null;
        // 重置提示文字
        if (followType == 0) {
            vhHeader.btnHeaderFollow.setTextColor(resColor(R.color.color_main_theme));
            vhHeader.btnHeaderFollow.setEnabled(true);
            vhHeader.btnHeaderFollow.setSelected(true);
            vhHeader.btnHeaderFollow.setText("+关注");
        } else if (followType == 1) {
            vhHeader.btnHeaderFollow.setTextColor(resColor(R.color.color_main_theme));
            vhHeader.btnHeaderFollow.setEnabled(false);
            vhHeader.btnHeaderFollow.setSelected(true);
            vhHeader.btnHeaderFollow.setText("已关注");
        } else if (followType == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_moments_follow_state_mutal);
            vhHeader.btnHeaderFollow.setTextColor(resColor(R.color.color_grey_900));
            vhHeader.btnHeaderFollow.setEnabled(false);
            vhHeader.btnHeaderFollow.setSelected(false);
            vhHeader.btnHeaderFollow.setText("互相关注");
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first. Passing null clears any icon a recycled header showed before.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        vhHeader.btnHeaderFollow.setCompoundDrawables(drawable, null, null, null);
        vhHeader.btnHeaderFollow.setOnClickListener(v -> {
            // 处理关注逻辑
            if (MomentDetailAdapter.this.presenter != null && momentItem != null)
                MomentDetailAdapter.this.presenter.momentsFollowOne(momentItem, MomentDetailAdapter.this);
        });
    }

    // 点赞联动
    void reviewLikesClickSet(@NonNull VhHeader vhHeader) {
        if (likes == null || likes.isEmpty()) vhHeader.layoutLike.setVisibility(View.GONE);
        else {
            vhHeader.layoutLike.setVisibility(View.VISIBLE);
            vhHeader.rvLikesList.setAdapter(new UnicoRecyAdapter<MomentDetailDataBean.MomentDetailLikeBean>(context, likes, R.layout.item_moment_detail_likes) {
                @Override
                public void convert(UnicoViewsHolder viewsHolder, MomentDetailDataBean.MomentDetailLikeBean item, final int pos, List payloads) {
                    final GzAvatarView avatarView = (GzAvatarView) viewsHolder.getView(R.id.item_moment_detail_like_avatar);
                    // With nine likers, the most contentLikes keeps, the ninth cell at pos 8 shows
                    // a "more" icon instead of that liker's avatar; with fewer, every cell shows
                    // its liker.
                    if (list.size() < 9) avatarView.setImage(item.getImage());
                    else {// 显示更多
                        if (pos == 8)
                            avatarView.setImage(R.mipmap.icon_moment_detail_like_more);
                        else avatarView.setImage(item.getImage());
                    }
                }

                @Override
                protected void itemClickObtain(View view, MomentDetailDataBean.MomentDetailLikeBean mEntity, int pos) {
                    if (momentItem == null) {
                        GzToastTool.instance(context).show("数据异常");
                        return;
                    }
                    // Only pos 8 can exist when nine likers are shown; it opens the like list
                    // (type 2) for this moment, and any other cell opens that liker's home page.
                    if (pos == 8)
                        context.startActivity(new Intent(context, MomentsStarsListActivity.class)
                                .putExtra("moments_stars_list_type", 2)
                                .putExtra("moments_like_moment_id", momentItem.getMsginfoId()));
                    else
                        context.startActivity(new Intent(context, MomentUserHomeActivity.class)
                                .putExtra("moments_index_user_id", mEntity.getMemebrId()));
                }
            });
            // A tap on the like area outside the avatars reports PRE_LIKE_LIST and opens the same
            // list. momentItem is non-null here because the header bind returns early otherwise.
            vhHeader.layoutLike.setOnClickListener(v -> {
                presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.PRE_LIKE_LIST);
                context.startActivity(new Intent(context, MomentsStarsListActivity.class)
                        .putExtra("moments_stars_list_type", 2)
                        .putExtra("moments_like_moment_id", momentItem.getMsginfoId()));
            });
        }
    }

    /**
     * Resolves a color resource id through the context's resources.
     */
    private int resColor(int resColor) {
        return context.getResources().getColor(resColor);
    }

    /**
     * Holds the views of one review row, looked up once when the row is created.
     */
    public class VhContent extends RecyclerView.ViewHolder {
        GzAvatarView ivAvatar;
        ImageView ivGender;
        TextView tvName;
        TextView tvContent;
        TextView tvDate;
        TextView btnDel;

        public VhContent(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_moments_review_list_avatar);
            ivGender = itemView.findViewById(R.id.item_moments_review_list_iv_gender);
            tvContent = itemView.findViewById(R.id.item_moments_review_list_tv_content);
            tvName = itemView.findViewById(R.id.item_moments_review_list_tv_name);
            tvDate = itemView.findViewById(R.id.item_moments_review_list_tv_date);
            btnDel = itemView.findViewById(R.id.item_moments_review_list_btn_del);
        }
    }

    /**
     * Holds the header views looked up once per holder; the bind methods above fill them.
     */
    class VhHeader extends RecyclerView.ViewHolder {
        GzAvatarView ivAvatar;
        ImageView ivGender;
        TextView tvHeaderName;
        TextView tvHeaderDate;
        TextView tvHeaderGenrate;
        TextView btnHeaderFollow;
        TextView tvHeaderFlagTop;
        GzMomentTagLayout tagLayout;
        TextView tvMomentMain;
        GzNineImgLayout nineImgLayout;
        TextView tvPublishLoc;
        LinearLayout layoutLike;
        RecyclerView rvLikesList;
        TextView tvLikeCount;
        TextView tvReviewCount;
        TextView layoutTopics;

        public VhHeader(@NonNull View itemView) {
            super(itemView);
            layoutLike = itemView.findViewById(R.id.amd_center_like_root);
            tvReviewCount = itemView.findViewById(R.id.amd_reviews_tv_count);
            rvLikesList = itemView.findViewById(R.id.amd_likes_list_layout);
            tvLikeCount = itemView.findViewById(R.id.amd_center_tv_like_count);
            tvPublishLoc = itemView.findViewById(R.id.amd_content_tv_publish_loc);
            nineImgLayout = itemView.findViewById(R.id.amd_content_nine_img_root);
            tvMomentMain = itemView.findViewById(R.id.amd_content_tv_moment);
            tvHeaderGenrate = itemView.findViewById(R.id.header_item_moments_main_list_btn_genrate);
            btnHeaderFollow = itemView.findViewById(R.id.header_item_moments_main_list_btn_follow);
            tvHeaderDate = itemView.findViewById(R.id.header_item_moments_main_list_tv_publish_date);
            tagLayout = itemView.findViewById(R.id.header_item_moments_main_list_tag_layout);
            tvHeaderName = itemView.findViewById(R.id.header_item_moments_main_list_tv_nickname);
            ivGender = itemView.findViewById(R.id.header_item_moments_main_list_iv_gender);
            ivAvatar = itemView.findViewById(R.id.header_item_moments_main_list_iv_avatar);
            layoutTopics = itemView.findViewById(R.id.amd_content_topics_layout);

            // Initial state only; stateFollow decides the follow button's final visibility on each
            // bind.
            tvHeaderGenrate.setVisibility(View.GONE);
            btnHeaderFollow.setVisibility(View.VISIBLE);

            // Nine columns match the nine-liker cap, so every shown avatar fits on one row. Nested
            // scrolling is off so the header scrolls with the outer list.
            rvLikesList.setLayoutManager(new GridLayoutManager(context, 9));
            rvLikesList.setHasFixedSize(true);
            rvLikesList.setNestedScrollingEnabled(false);
            rvLikesList.setFocusable(false);

            tvPublishLoc.setSelected(true);
        }
    }

    /**
     * Wraps the placeholder view; onBindViewHolder leaves it untouched.
     */
    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the tapped review and the adapter position it had when last bound.
     */
    public interface OnReviewItemClickListener {
        void onReviewItemClick(MomentsReviewListBean dataItem, int pos);
    }
}

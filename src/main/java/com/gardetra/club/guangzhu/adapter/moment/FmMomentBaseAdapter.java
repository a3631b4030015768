/*
 * Holds the shared follow-button and click logic for moment feed adapters; subclasses create and
 * bind the rows and call followSet and clickSet for each one. Each listener first logs an event
 * through GzJAnalysisHelper. Most listeners also report a behavior to the presenter, check
 * checkUserState, and drop fast double taps before opening an activity or calling the presenter.
 * The like button updates the item and its views right away, without waiting for the presenter.
 * The fields are public and set through the constructor, setFmFollow and
 * addMomentsListBehaivorListener.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.MomentsListBehaivorListener;
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper;
import com.gardetra.club.guangzhu.fragment.moments.FmSunpigMoments;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsMain;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.ui.moments.review.MomentsReviewActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Locale;

@Deprecated
public abstract class FmMomentBaseAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmMomentBaseAdapter";
    public final int LAYOUT_TYPE_AND_HEADER = 1;
    /*listItem_normal_type**/
    public final int LAYOUT_TYPE_$_NORMAL = 0;
    /*listItem_error_type*/
    public final int LAYOUT_TYPE_$_EMPTY = -1;
    // 网络请求模块
    public FmMomentsPresenter presenter;
    /**
     * Optional; it is set by addMomentsListBehaivorListener and used only by the more button,
     * which checks it for null.
     */
    public MomentsListBehaivorListener listener;
    // 数据
    public List<MomentsMainListBean> data;
    public LayoutInflater inflater;

    public Context context;
    /**
     * When true, the rows belong to the follow list: the follow button is hidden, the presenter
     * gets follow mode 1, and position offsets are not subtracted.
     */
    public boolean isFmFollow;
    public BaseFragmentWrapper fragmentWrapper;

    /**
     * The data list is kept by reference, so later changes to it show up in getItemCount and in
     * binding.
     */
    public FmMomentBaseAdapter(Context context, List<MomentsMainListBean> data, FmMomentsPresenter presenter, BaseFragmentWrapper fragmentWrapper) {
        this.context = context;
        this.data = data;
        this.presenter = presenter;
        this.fragmentWrapper = fragmentWrapper;
        inflater = LayoutInflater.from(context);
    }

    public void setFmFollow(boolean fmFollow) {
        isFmFollow = fmFollow;
    }

    /**
     * Shows and styles the follow button from the item's relation type. A missing member id hides
     * the button and skips styling.
     */
    public void followSet(@NotNull FmSunpigMomentsVhContent vhContent, @NotNull MomentsMainListBean item) {
        String uid = item.getMemberId();
        if (TextUtils.isEmpty(uid)) {
            vhContent.btnFollow.setVisibility(View.GONE);
            return;
        }
        // The button is visible only outside the follow list, for other users, and when the type
        // is neither 1 nor 2. The styling below still runs, so a hidden button keeps matching
        // state if it is shown again.
        final int type = item.getType();
        // 关注列表、本人、已关注或互相关注时隐藏关注按钮
        vhContent.btnFollow.setVisibility(isFmFollow || uid.equals(GzSpUtil.instance().userId())
                || type == 1 || type == 2
                ? View.GONE : View.VISIBLE);
        // Only the mutual-follow state gets an icon; the other states leave this null.
        Drawable drawable = null;
        //type  0未关注 1已关注 2互相关注
        if (type == 0) {
            vhContent.btnFollow.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            vhContent.btnFollow.setEnabled(true);
            vhContent.btnFollow.setSelected(true);
            vhContent.btnFollow.setText("+关注");
        } else if (type == 1) {
            // Already following: the button is styled but disabled, so it cannot be tapped.
            drawable = null;
            vhContent.btnFollow.setTextColor(context.getResources().getColor(R.color.color_main_theme));
            vhContent.btnFollow.setEnabled(false);
            vhContent.btnFollow.setSelected(true);
            vhContent.btnFollow.setText("已关注");
        } else if (type == 2) {
            // Mutual follow: a grey, unselected, disabled button with a leading icon.
            drawable = context.getResources().getDrawable(R.mipmap.icon_moments_follow_state_mutal);
            vhContent.btnFollow.setTextColor(context.getResources().getColor(R.color.color_grey_900));
            vhContent.btnFollow.setEnabled(false);
            vhContent.btnFollow.setSelected(false);
            vhContent.btnFollow.setText("互相关注");
        }
        // setCompoundDrawables draws using the drawable's own bounds, so bounds must be set first
        // or the icon will not appear.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Passing null clears any icon left over from an earlier row when the view is recycled.
        vhContent.btnFollow.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sets up the listeners for one row. pos is the caller's value (FmMomentStarAdapter passes
     * adapter position + 1), and the favorite and follow handlers adjust it back.
     */
    public void clickSet(FmSunpigMomentsVhContent vhContent, MomentsMainListBean item, int pos) {
        vhContent.avatar.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "圈子_动态头像");
            if (!checkUserState()) return;
            if (!SysUtils.isFastDoubleClick()) {
                context.startActivity(new Intent(context, MomentUserHome190509.class)
                        .putExtra("moments_index_user_id", item.getMemberId()));
            }
        });
        // The review behavior is reported before the user-state check, so it is recorded even when
        // the check blocks the click.
        vhContent.reviewRoot.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "圈子_评论按钮");
            presenter.behavior(item.getMsginfoId(), EMomentsViews.PRE_REVIEW_LIST);
            if (!checkUserState()) return;
            if (!SysUtils.isFastDoubleClick()) {
                context.startActivity(new Intent(context, MomentsReviewActivity.class)
                        .putExtra("moments_review_item_id", item.getMsginfoId()));
            }
        });
        vhContent.likeRoot.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "圈子_桃心");
            if (!checkUserState()) return;
            if (!SysUtils.isFastDoubleClick()) {
                // The like is sent to the presenter, then the item is changed at once. The click
                // sound plays on every like or unlike.
                if (presenter != null) presenter.momentsLike(item, pos, this);
                GzPopSoundUtil.instance(context).play();
                // islike 0 means liked (the same rule the binder uses for ivLike), so this branch
                // unlikes: it sets 1 and lowers the count, for example from 5 to 4.
                if (item.islike == 0) {// 取消点赞
                    presenter.behavior(item.getMsginfoId(), EMomentsViews.UNLIKE);
                    item.islike = 1;
                    item.setLikesCount(item.getLikesCount() - 1);
                    vhContent.ivLike.setSelected(false);
                    vhContent.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", item.getLikesCount()));
                } else  {// 点赞
                    presenter.behavior(item.getMsginfoId(), EMomentsViews.LIKE);
                    item.islike = 0;
                    item.setLikesCount(item.getLikesCount() + 1);
                    vhContent.likeLayout.likeAnimation();
                    vhContent.ivLike.setSelected(true);
                    vhContent.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", item.getLikesCount()));
                }
            }
        });

        // The favorite behavior is reported before the user check; iscollect 0 means already
        // collected, so it reports UNFAVORITE.
        vhContent.favoriteRoot.setOnClickListener(v -> { // 收藏
            GzJAnalysisHelper.eventCount(context, "圈子_五角星");
            if (presenter != null)
                presenter.behavior(item.getMsginfoId(), item.iscollect == 0 ? EMomentsViews.UNFAVORITE : EMomentsViews.FAVORITE);
            if (!checkUserState()) return;
            GzLog.e(TAG, "onClick: 收藏\n" + pos + "  isFmFollow=" + isFmFollow);
            if (!SysUtils.isFastDoubleClick()) {
                // Outside the follow list, one is subtracted from pos: adapter position 3 comes in
                // as pos 4 and is passed on as 3. In the follow list, pos 4 is passed on
                // unchanged.
                if (presenter != null) presenter.momentsFavorite(item, pos - (isFmFollow ? 0 : 1), this);
            }
        });
        vhContent.btnFollow.setOnClickListener(v -> {// 加关注
            GzJAnalysisHelper.eventCount(context, "圈子_加关注");
            if (!checkUserState()) return;
            GzLog.e(TAG, "onClick: 关注\n" + pos + "  isFmFollow=" + isFmFollow);
            if (!SysUtils.isFastDoubleClick()) {
                // Only acts when the button shows non-blank text. The first argument to the
                // presenter is 1 in the follow list and 0 elsewhere.
                if (!TextUtils.isEmpty(((TextView) v).getText().toString().trim())) {
                    // 关注或者取消关注
                    if (presenter != null) presenter.momentFollowOfFm(isFmFollow ? 1 : 0, item, pos - (isFmFollow ? 0 : 1), this);
                }
            }
        });
        // The more button skips the user-state check and does nothing when no listener is set.
        vhContent.btnGenrate.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "圈子_点点点");
            if (!SysUtils.isFastDoubleClick()) {
                if (listener != null)
                    listener.onMomentsClickFollow(v, item, vhContent);
            }
        });

        // Tapping the row reports a detail view, then opens the detail screen with the whole item
        // as an extra.
        vhContent.itemView.setOnClickListener(v -> {
            presenter.behavior(item.getMsginfoId(), EMomentsViews.MOMENT_DETAIL);
            if (!checkUserState()) return;
            if (!SysUtils.isFastDoubleClick()) {
                context.startActivity(new Intent(context, MomentDetailKtActivity.class)
                        .putExtra("sunpig_moment_item", item));
            }
        });
    }

    /**
     * Returns true unless the wrapper is an FmMomentsMain whose parent fragment is an
     * FmSunpigMoments; in that case the parent's check decides. With no wrapper, clicks are
     * allowed.
     */
    public boolean checkUserState() {
        if (fragmentWrapper != null)
            if (fragmentWrapper instanceof FmMomentsMain) {
                Fragment fmParent = fragmentWrapper.getParentFragment();
                if (fmParent != null && fmParent instanceof FmSunpigMoments) {
                    return ((FmSunpigMoments) fmParent).checkUserState();
                }
            }
        return true;
    }

    public void addMomentsListBehaivorListener(MomentsListBehaivorListener listener) {
        this.listener = listener;
    }

    // 空列表占位
    public class VhEmpty extends RecyclerView.ViewHolder {
        /**
         * A holder with no views of its own, used for the placeholder row.
         */
        VhEmpty(View v) {
            super(v);
        }
    }
}

/*
 * Binds comment rows for a moments post on top of UnicoRecyListEmptyAdapter, which receives the
 * row layout and the list. convert fills each row, itemViewType reports each entity's empty_flag,
 * and emptyView supplies a placeholder with a "no comments" message. Each row shows avatar, gender
 * icon, display name, formatted date and the comment text, prefixed with the replied-to member's
 * name when there is one. Tapping the avatar opens that member's moments home page.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.List;

public class MomentsReviewListAdapter extends UnicoRecyListEmptyAdapter<MomentsReviewListBean> {
    private static final String TAG = "MomentsReviewListAdapte";
    /**
     * Filled from GzSpUtil's stored user id when the adapter is built, replacing the empty
     * default.
     */
    public String mineUserId = "";

    public MomentsReviewListAdapter(Context context, List<MomentsReviewListBean> list) {
        super(context, list, R.layout.item_moments_review_list);
        mineUserId = GzSpUtil.instance().userId();
    }

    @Override
    protected void convert(UnicoViewsHolder holder, MomentsReviewListBean entity, int position, List payloads) {
        // 每个布局都会赋值...
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first row gets a 5dp top gap, every other row 1px.
        lp.topMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 5) : 1;
        holder.itemView.setLayoutParams(lp);

        GzAvatarView avatar = (GzAvatarView) holder.getView(R.id.item_moments_review_list_avatar);
        avatar.setImage(entity.getPic());
        ImageView ivSex = (ImageView) holder.getView(R.id.item_moments_review_list_iv_gender);
        ivSex.setImageDrawable(GzCharTool.gender2Img(context, entity.getSex()));

        TextView tvContent = (TextView) holder.getView(R.id.item_moments_review_list_tv_content);
        // An empty comment hides the text view entirely; visibility is set in both branches
        // because rows are reused.
        if (TextUtils.isEmpty(entity.getContent()))
            tvContent.setVisibility(View.GONE);
        else {
            tvContent.setVisibility(View.VISIBLE);

            StringBuilder sb0 = new StringBuilder();
            String replyNick = GzCharTool.parseRemarkOrNicknameOfReview(entity.getNickName2(), entity.getRemarkName2());
            // Builds "@name: content" when a reply target name exists, otherwise just the content.
            if (!TextUtils.isEmpty(replyNick)) {
                sb0.append("@")
                        .append(replyNick)
                        .append(": ");
            }
            sb0.append(entity.getContent());

            SpannableString span = new SpannableString(sb0.toString());
            // Colours only for type 2 with a reply name; the span covers "@" plus the name plus
            // the colon, so for name "Ann" and text "@Ann: hi" it spans 0 to 5, "@Ann:".
            if (entity.getType() == 2 && !TextUtils.isEmpty(replyNick))
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 0, replyNick.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(span);
        }

        holder.setTvTxt(R.id.item_moments_review_list_tv_name,
                GzCharTool.parseRemarkOrNickname(entity.getNickName(), entity.getRemarkName()));
        holder.setTvTxt(R.id.item_moments_review_list_tv_date, GzCharTool.formatDate4Moments(entity.getRegdate()));

        // Read into a local before the listener so the tap opens the member of this binding.
        String memberId = entity.getMemberId();
        avatar.setOnClickListener(view -> {
            context.startActivity(new Intent(context, MomentUserHomeActivity.class)
                    .putExtra("moments_index_user_id", memberId));
        });
    }

    @Override
    protected int itemViewType(int position) {
        return list.get(position).empty_flag;
    }

    @Override
    protected FrameLayout emptyView(Context context) {
        return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无评论");
    }

}

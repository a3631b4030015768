/*
 * Feeds a RecyclerView of coach cards. Each card shows the coach's name, score, rating stars, a
 * flow of label tags and an avatar, or a placeholder layout when the bean's local resource id is
 * zero. onCreateViewHolder inflates one card layout, and the view holder looks up its views once.
 * onBindViewHolder fills those views, sets mirrored side margins by position and attaches a click
 * listener. The listener reports a named event through GzJAnalysisHelper and opens the coach
 * detail screen. The list reference is stored as given, so changes to it show only after a notify
 * call.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.HomeCoachListBean;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

import java.util.Arrays;
import java.util.List;

public class FmHomeCoachListAdapter extends RecyclerView.Adapter<FmHomeCoachListAdapter.FmHomeCoachItemViewHolder> {
    private static final String TAG = "FmHomeCoachListAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<HomeCoachListBean> data;
    private RequestManager rm;

    FmHomeCoachListAdapter(Context context, List<HomeCoachListBean> data, RequestManager rm) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.rm = rm;
    }

    @NonNull
    @Override
    public FmHomeCoachItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return new FmHomeCoachItemViewHolder(inflater.inflate(R.layout.item_fm_home_list_coach_item_layout_1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FmHomeCoachItemViewHolder holder, int position) {
        HomeCoachListBean bean = data.get(position);

        // labels
        final String labels = bean.getCoachLabel();
        // Labels arrive as one comma-separated string: "瑜伽,减脂" gives two tags, a string without a
        // comma gives one tag, and an empty or null value hides the tag row.
        if (!TextUtils.isEmpty(labels)) {
            holder.coachLabels.setVisibility(View.VISIBLE);
            String[] split;
            if (labels.contains(","))
                split = labels.split(",");
            else
                split = new String[]{labels};
            // A new GeneralAdapter is built on every bind, so the tags match this bean even when
            // the card is recycled.
            GeneralAdapter<String> adapter = new GeneralAdapter<String>(context, Arrays.asList(split), R.layout.item_user_appraise_tag) {
                @Override
                public void convert(ViewsHolder holder, String s, int position) {
                    TextView tvLabel = (TextView) holder.getView(R.id.item_user_appraise_text);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvLabel.getLayoutParams();
                    // Each tag gets 1dp side margins, a fixed 15dp height and 9sp white text
                    // centred on a green shape.
                    params.leftMargin = ViewUtils.INSTANCE.dp2px(context, 1f);
                    params.rightMargin = ViewUtils.INSTANCE.dp2px(context, 1f);
                    params.height = ViewUtils.INSTANCE.dp2px(context, 15f);
                    tvLabel.setTextSize(9f);
                    tvLabel.setTextColor(context.getResources().getColor(R.color.color_white));
                    tvLabel.setBackgroundResource(R.drawable.shape_corner_large_soild_green);
                    tvLabel.setText(s);
                    tvLabel.setGravity(Gravity.CENTER);
                }
            };
            holder.coachLabels.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else
            holder.coachLabels.setVisibility(View.GONE);
        // 姓名
        holder.tvName.setText(bean.getCoachName());
        // 评分
        float score;
        // A non-empty level must parse as a float, since nothing here catches the error. For "4.5"
        // the score text is the home_coach_score_level string followed by "4.5", with 4.5 stars.
        // An empty value shows "0.0" and no stars.
        if (!TextUtils.isEmpty(bean.getAppraiseLevel()))
            score = Float.parseFloat(bean.getAppraiseLevel());
        else
            score = 0f;
        holder.tvScore.setText(context.getResources().getString(R.string.home_coach_score_level) + score);
        holder.coachRating.setRating(score);
        // 头像
        final int localResId = bean.getLocalResId();
        // A zero local resource id marks a placeholder card: the empty layout is shown, no avatar
        // is loaded and the click listener below does nothing.
        if (localResId == 0) {
            holder.rootEmpty.setVisibility(View.VISIBLE);
            holder.rootNormal.setVisibility(View.GONE);
        } else {
            holder.rootNormal.setVisibility(View.VISIBLE);
            holder.rootEmpty.setVisibility(View.GONE);
            holder.ivCover.setImage(GzCharTool.parseImg2Compress$B(bean.getHeadUrl()));
        }
        // item margins
        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Even positions get 16dp on the left and 5dp on the right, and odd positions the reverse,
        // so two neighbouring cards sit 10dp apart with 16dp at the outer edges.
        if (position % 2 == 0) {
            itemParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
            itemParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 16f);
        } else {
            itemParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 16f);
            itemParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
        }
        holder.itemView.setLayoutParams(itemParams);
        // click event
        holder.itemView.setOnClickListener(__ -> {
            if (localResId != 0) {
                GzJAnalysisHelper.eventCount(context, "首页_区域_私教");
                context.startActivity(new Intent(context, LessonDetail_Coach.class)
                        .putExtra("sunpig_coach_avatar_url", bean.getHeadUrl())
                        .putExtra("sunpig_coach_id", bean.getCoachId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size();
    }

    class FmHomeCoachItemViewHolder extends RecyclerView.ViewHolder {
        // normal root layout
        LinearLayout rootNormal;
        // empty root layout
        FrameLayout rootEmpty;
        // avatar
        GzAvatarView ivCover;
        // name
        TextView tvName;
        // score
        TextView tvScore;
        // rating
        RatingBar coachRating;
        // labels
        FlowTagLayout coachLabels;

        FmHomeCoachItemViewHolder(@NonNull View itemView) {
            super(itemView);

            rootNormal = itemView.findViewById(R.id.item_fm_home_coach_nor_root);
            rootEmpty = itemView.findViewById(R.id.item_fm_home_coach_empty_root);
            ivCover = itemView.findViewById(R.id.item_fm_home_coach_cover);
            tvName = itemView.findViewById(R.id.item_fm_home_coach_tv_name);
            tvScore = itemView.findViewById(R.id.item_fm_home_coach_tv_score);
            coachRating = itemView.findViewById(R.id.item_fm_home_coach_rating);
            coachLabels = itemView.findViewById(R.id.item_fm_home_coach_labels);
            // Tags are display-only, because the flow layout is set to allow no checked state.
            coachLabels.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        }
    }
}

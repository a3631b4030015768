/*
 * Shows a rating header followed by one row per review. Position 0 is always the header, so
 * getItemCount adds 1 and review rows read data at position - 1. setHeaderRating stores the score
 * and redraws the whole list. Each review row's text joins the comment with its labels, and the
 * labels are coloured green.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.List;
import java.util.Locale;

public class CommentsDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = CommentsDetailAdapter.class.getSimpleName();

    /**
     * The value only has to differ from LAYOUT_TYPE_CONTENT, which getItemViewType returns for all
     * positions but 0.
     */
    private static final int LAYOUT_TYPE_HEADER = 9;
    private static final int LAYOUT_TYPE_CONTENT = 0;

    /**
     * Shown by the header row, it stays 0 until setHeaderRating is called.
     */
    private float headerRating = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<LDReviewBean> data;

    public CommentsDetailAdapter(Context context, List<LDReviewBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns the header type only for position 0, so exactly one header
        // holder is bound per list.
        if (viewType == LAYOUT_TYPE_HEADER) {
            // header-view
            View vHeader = inflater.inflate(R.layout.layout_header_comment_detail, null);
            holder = new CDHeaderVH(vHeader);
        } else {
            // list-view
            View vItem = inflater.inflate(R.layout.item_ld_tuanke_commet, null);
            holder = new CDListVH(vItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CDListVH) {
            CDListVH listVH = (CDListVH) holder;
            // 由于增加header视图, 需要将position-1
            LDReviewBean bean = data.get(position - 1);
            // # 评论分数
            listVH.ratingBar.setRating(bean.getAppraiseLevel());
            // # 头像
            listVH.ivAvatar.setImage(bean.getHeadUrl());
            // # 日期
            listVH.tvDate.setText("  | " + bean.getRegdate());
            // # 班级名称
            listVH.tvClassName.setText(bean.getCurriculumName());
            // # 用户名称
            listVH.tvName.setText(bean.getNickname());
            // # 评论内容
            StringBuilder sb = new StringBuilder();
            String con = bean.getAppraisecon();
            List<String> con_lables = bean.getLableList();
            // The comment comes first. The labels follow on a new line, each one followed by a
            // space; the newline is added only when a comment precedes them.
            if (!TextUtils.isEmpty(con)) sb.append(con);
            if (con_lables != null && !con_lables.isEmpty()) {
                if (!TextUtils.isEmpty(con)) sb.append("\n");
                for (String s : con_lables)
                    sb.append(s).append(" ");
            }
            String content = sb.toString();
            SpannableString spContent = new SpannableString(content);
            // Example: comment "好" with labels A and B gives "好\nA B ", and the span runs from the
            // newline (index 1) to the end, so only the labels turn green. With labels only there
            // is no newline, and the else branch colours the whole text.
            if (content.contains("\n")) {
                spContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_77af02)), content.indexOf("\n"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                listVH.tvContent.setText(spContent);
            } else {
                // A text without a newline is coloured green in full unless it contains "此用户没有评论";
                // in that case it is set with no colour span.
                if (!content.contains("此用户没有评论")) {
                    spContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_77af02)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    listVH.tvContent.setText(spContent);
                } else listVH.tvContent.setText(spContent);
            }
        } else if (holder instanceof CDHeaderVH) {
            CDHeaderVH headerVH = (CDHeaderVH) holder;
            headerVH.ratingBar.setRating(headerRating);
            // One decimal place, so a rating of 4 shows as 评论分数4.0分.
            String headerText = String.format(Locale.getDefault(), "评论分数%.1f分", headerRating);
            headerVH.tvTitle.setText(headerText);
        }
    }

    /**
     * Calls notifyDataSetChanged, which rebinds every row, although only the header shows this
     * value.
     */
    public void setHeaderRating(float headerRating) {
        this.headerRating = headerRating;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the header row still appears and the count is 1.
        int itemCount = data == null ? 0 : data.size();
        return itemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = LAYOUT_TYPE_CONTENT;
        if (position == 0) itemType = LAYOUT_TYPE_HEADER;
        return itemType;
    }

    class CDHeaderVH extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        TextView tvTitle;

        public CDHeaderVH(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.layout_header_cd_rating_bar);
            tvTitle = itemView.findViewById(R.id.layout_header_cd_tv_score);
        }
    }

    /**
     * The constructor also restyles the row root: white background, zero top margin, and padding
     * of 16 dp sides, 10 dp top and 0 bottom.
     */
    class CDListVH extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        GzAvatarView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvClassName;
        TextView tvDate;
        LinearLayout root;

        public CDListVH(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.item_ld_tuanke_commet_rating_bar);
            ivAvatar = itemView.findViewById(R.id.item_ld_tuanke_commet_iv_avatar);
            tvName = itemView.findViewById(R.id.item_ld_tuanke_commet_tv_name);
            tvContent = itemView.findViewById(R.id.item_ld_tuanke_commet_tv_con);
            tvClassName = itemView.findViewById(R.id.item_ld_class_commet_tv_name);
            tvDate = itemView.findViewById(R.id.item_ld_tuanke_commet_tv_date);
            // 样式调整
            root = itemView.findViewById(R.id.item_ld_tuanke_commet_root);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            root.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            layoutParams.topMargin = 0;
            root.setLayoutParams(layoutParams);
            // dp2px turns the dp values into pixels for this device's screen density.
            root.setPadding(
                    ViewUtils.INSTANCE.dp2px(context, 16),
                    ViewUtils.INSTANCE.dp2px(context, 10),
                    ViewUtils.INSTANCE.dp2px(context, 16),
                    0
            );
        }
    }
}

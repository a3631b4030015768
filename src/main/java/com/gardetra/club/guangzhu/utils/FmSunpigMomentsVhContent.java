/*
 * Holds the views of one moments-list item, each looked up once when the holder is created, so an
 * adapter can bind data through these public fields without searching the layout again. The
 * constructor also sets up behaviour that does not depend on the bound data: tappable links in the
 * topics text, the nickname color and the selected state of the location view.
 */
package com.gardetra.club.guangzhu.utils;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzExpendableTextView;
import com.gardetra.club.guangzhu.widget.GzMomentTagLayout;
import com.gardetra.club.guangzhu.widget.likeview.GzLikeLayout;
import com.gardetra.club.guangzhu.widget.ninegrid.GzNineImgLayout;

public class FmSunpigMomentsVhContent extends RecyclerView.ViewHolder {

    public TextView layoutTopics;
    public GzLikeLayout likeLayout;
    public FrameLayout likeRoot;
    public GzNineImgLayout nineImgLayout;
    public LinearLayout rootMainTxt;
    public GzAvatarView avatar;
    public ImageView ivGender;
    public TextView tvNickname;
    public GzMomentTagLayout tagLayout;
    public TextView tvPublishDate;
    public TextView btnGenrate;
    public TextView btnFollow;
    public TextView tvContent;
    public GzExpendableTextView tvCont;

    public ImageView ivLike;
    public TextView tvLikeCount;
    public TextView btnReview;
    public FrameLayout btnFavorite;
    public TextView tvLoc;
    public TextView tvViewsCount;
    public LinearLayout reviewRoot;
    public FrameLayout favoriteRoot;

    /**
     * Every id is looked up in itemView. The topics, nickname and location views are used below,
     * so if their ids are absent from the item layout, findViewById returns null and the
     * constructor throws NullPointerException; any other absent id just leaves its field null.
     */
    public FmSunpigMomentsVhContent(View itemView) {
        super(itemView);

        layoutTopics = itemView.findViewById(R.id.header_item_moments_main_list_layout_topics);
        likeLayout = itemView.findViewById(R.id.header_item_moments_main_list_btn_like);
        likeRoot = itemView.findViewById(R.id.header_item_moments_main_list_layout_like);
        nineImgLayout = itemView.findViewById(R.id.header_item_moments_main_nine_img_layout);

        rootMainTxt = itemView.findViewById(R.id.header_item_moments_main_list_main_txt_root);
        avatar = itemView.findViewById(R.id.header_item_moments_main_list_iv_avatar);
        ivGender = itemView.findViewById(R.id.header_item_moments_main_list_iv_gender);
        tvNickname = itemView.findViewById(R.id.header_item_moments_main_list_tv_nickname);
        tagLayout = itemView.findViewById(R.id.header_item_moments_main_list_tag_layout);
        tvPublishDate = itemView.findViewById(R.id.header_item_moments_main_list_tv_publish_date);
        btnGenrate = itemView.findViewById(R.id.header_item_moments_main_list_btn_genrate);
        btnFollow = itemView.findViewById(R.id.header_item_moments_main_list_btn_follow);
        tvContent = itemView.findViewById(R.id.header_item_moments_main_list_tv_main_txt);

        ivLike = itemView.findViewById(R.id.header_item_moments_main_list_iv_like);
        tvLikeCount = itemView.findViewById(R.id.header_item_moments_main_list_tv_like_count);
        btnReview = itemView.findViewById(R.id.header_item_moments_main_list_btn_review);
        btnFavorite = itemView.findViewById(R.id.header_item_moments_main_list_btn_favorite);
        tvLoc = itemView.findViewById(R.id.header_item_moments_main_list_tv_loc);
        tvViewsCount = itemView.findViewById(R.id.header_item_moments_main_list_tv_views_count);
        reviewRoot = itemView.findViewById(R.id.header_item_moments_main_list_review_root);
        favoriteRoot = itemView.findViewById(R.id.header_item_moments_main_list_btn_favorite_root);

        // Without LinkMovementMethod, clickable spans in the topics text are drawn but do not
        // react to taps.
        layoutTopics.setMovementMethod(LinkMovementMethod.getInstance());
        // The nickname color is read from resources once per holder rather than on every bind.
        tvNickname.setTextColor(itemView.getContext().getResources().getColor(R.color.color_moment_main_nickname));
        // A TextView runs a marquee only while it is selected, so this lets a marquee-ellipsized
        // location scroll without focus; it has no effect if the layout does not use marquee.
        tvLoc.setSelected(true);
    }
}

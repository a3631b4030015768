/*
 * A moment feed adapter that binds each MomentsMainListBean as either a full moment card or an
 * empty placeholder, using the item's empty_flag as its view type. Without payloads, a card is
 * fully rebound. With payloads, only the like and comment counts, the like and favorite state, the
 * follow button and the click listeners are refreshed. The base class styles the follow button and
 * wires the clicks, and this adapter passes position + 1 as the click position.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzExpendTextUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class FmMomentStarAdapter extends FmMomentBaseAdapter {
    public FmMomentStarAdapter(Context context, List<MomentsMainListBean> data, FmMomentsPresenter presenter, BaseFragmentWrapper fragmentWrapper) {
        super(context, data, presenter, fragmentWrapper);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type other than 0 or -1 leaves this null.
        RecyclerView.ViewHolder iHolder = null;
        if (viewType == LAYOUT_TYPE_$_NORMAL) {
            iHolder = new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list, parent, false));
        } else if (viewType == LAYOUT_TYPE_$_EMPTY) {
            // The placeholder view is built in code with a failure image and the "暂无动态" text.
            iHolder = new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无动态"));
        }
        return iHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, which takes the full-bind path.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof FmSunpigMomentsVhContent) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The first row gets a 5dp top margin and every other row 10dp, so the first card sits
            // closer to the top of the list.
            param.topMargin = ViewUtils.INSTANCE.dp2px(context, position == 0 ? 5 : 10);
            holder.itemView.setLayoutParams(param);

            // A null item returns after the margin is set, leaving the rest of the holder as it
            // was.
            MomentsMainListBean item = data.get(position);
            if (item == null) return;
            FmSunpigMomentsVhContent vhContent = (FmSunpigMomentsVhContent) holder;

            // A non-empty payload skips the static content and updates only the parts below this
            // block.
            if (payloads == null || payloads.isEmpty()) {
                // 是否置顶
                vhContent.tagLayout.show(item.getIstop() == 0, !TextUtils.isEmpty(item.boutique) && item.boutique.equals("0"));
                //图像
                vhContent.avatar.setImage(item.getImage());

                // 性别
                vhContent.ivGender.setImageDrawable(GzCharTool.gender2Img(context, item.getSex()));
                // 昵称
                vhContent.tvNickname.setText(GzCharTool.parseRemarkOrNickname(item.nickName, item.remarkName));

                // 图片区域
                vhContent.nineImgLayout.setData(String.valueOf(position), item.pic);

                // Reports an image preview with this item's id whenever a photo in the grid is
                // tapped.
                vhContent.nineImgLayout.addIClickPhotoListener((pos, iv) -> presenter.behavior(item.getMsginfoId(), EMomentsViews.IMG_PREVIEW));
                // 如果没图片就无要边距，否则间距10dp
                vhContent.rootMainTxt.setPadding(
                        ViewUtils.INSTANCE.dp2px(context, 16),
                        0,
                        ViewUtils.INSTANCE.dp2px(context, 16),
                        item.pic == null || item.pic.isEmpty() ? 0 : ViewUtils.INSTANCE.dp2px(context, 10));

                // 动态内容
                if (!TextUtils.isEmpty(item.content)) {
                    // The content view is made visible again here because recycled views may have
                    // been hidden for an earlier row.
                    vhContent.tvContent.setVisibility(View.VISIBLE);
                    // 折叠
                    new GzExpendTextUtil(vhContent.tvContent, item.content, (line, v) -> presenter.behavior(item.getMsginfoId(), EMomentsViews.MOMENT_ALLTXT)).createString();
                } else vhContent.tvContent.setVisibility(View.GONE);

                // 发布时间
                vhContent.tvPublishDate.setText(GzCharTool.formatDate4Moments(item.getRegdate()));

                // 发布地点
                String locateName = item.getLocateName();
                // The location is shown only when it is non-empty; otherwise it is hidden so a
                // recycled row does not keep old text.
                if (!TextUtils.isEmpty(locateName)) {
                    vhContent.tvLoc.setVisibility(View.VISIBLE);
                    vhContent.tvLoc.setText(locateName);
                } else vhContent.tvLoc.setVisibility(View.GONE);

                // 话题
                GzCharTool.converTopics2ClickSpan(vhContent.layoutTopics, item.topicList);
            }

            // 点赞个数
            vhContent.tvLikeCount.setText(String.format(Locale.getDefault(), "%d", item.getLikesCount()));
            // 评论个数
            vhContent.btnReview.setText(String.format(Locale.getDefault(), "%d", item.getCommentCount()));

            // 是否被本人点赞过
            vhContent.ivLike.setSelected(item.islike == 0);
            // 是否被本人收藏过
            vhContent.btnFavorite.setSelected(item.iscollect == 0);

            // Runs on both the full and the payload path, so the follow button is restyled after
            // each follow change.
            followSet(vhContent, item);
            // The +1 offset is undone in the base class's favorite and follow handlers when the
            // list is not the follow list.
            clickSet(vhContent, item, position + 1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // empty_flag is used directly as the view type: 0 picks the normal card and -1 the
        // placeholder.
        return data.get(position).empty_flag;
    }

}

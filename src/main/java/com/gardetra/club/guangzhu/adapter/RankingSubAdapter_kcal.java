/*
 * Binds rows of a ranking list for calories, distance or weight, on top of
 * UnicoRecyListEmptyAdapter, which supplies the context, the list and a UnicoViewsHolder for each
 * row. convert fills one row. The first three positions show medal images, and the rest show a
 * 1-based rank number. The row also shows a unit suffix chosen by mode, a formatted value, the
 * avatar, and a sex icon next to the name. A click opens that member's home page. When the list is
 * empty, a placeholder with an icon and a message is shown. Each view type comes from the bean's
 * empty flag.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmRankingSubListBean;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.CircleImageView;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.List;
import java.util.Locale;

/**
 * 消耗卡路里排行榜
 */

public class RankingSubAdapter_kcal extends UnicoRecyListEmptyAdapter<FmRankingSubListBean.ListBean> {
    /**
     * 0 shows /kcal, 1 shows /km and 2 shows /kg. Any other value leaves the unit text untouched.
     */
    private int mode = 0;

    public RankingSubAdapter_kcal(Context context, List<FmRankingSubListBean.ListBean> data) {
        super(context, data, R.layout.item_fm_ranking_sub_list);
    }

    /**
     * Only stores the value, so rows already bound keep their old unit and format until they are
     * rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(UnicoViewsHolder holder, FmRankingSubListBean.ListBean item, int position, List data) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets a 5dp top margin. The others are set back to 0 because recycled
        // views may carry it.
        lp.topMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 5) : 0;
        holder.itemView.setLayoutParams(lp);

        TextView tvIndex = (TextView) holder.getView(R.id.item_fm_ranking_sub_tv_index);
        ImageView ivTop = (ImageView) holder.getView(R.id.item_fm_ranking_sub_iv_top);
        TextView tvDataType = (TextView) holder.getView(R.id.item_fm_ranking_sub_tv_data_type);
        GzAvatarView ivAvatar = (GzAvatarView) holder.getView(R.id.item_fm_ranking_sub_iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.item_fm_ranking_sub_tv_name);
        TextView tvData = (TextView) holder.getView(R.id.item_fm_ranking_sub_tv_data);

        // Positions 0–2 get medal images, and the index text is cleared. Later rows hide the image
        // and show the rank 1-based, so position 3 shows "4".
        if (position == 0) {
            ivTop.setImageResource(R.mipmap.icon_tv_ranking_1);
        } else if (position == 1) {
            ivTop.setImageResource(R.mipmap.icon_tv_ranking_2);
        } else if (position == 2) {
            ivTop.setImageResource(R.mipmap.icon_tv_ranking_3);
        }
        ivTop.setVisibility(position > 2 ? View.GONE : View.VISIBLE);
        tvIndex.setText(position > 2 ? String.valueOf(position + 1) : "");

        // There is no else branch, so for a mode other than 0, 1 or 2 a recycled row keeps its
        // previous unit.
        if (mode == 0)
            tvDataType.setText("/kcal");
        else if (mode == 2)
            tvDataType.setText("/kg");
        else if (mode == 1)
            tvDataType.setText("/km");

        tvName.setText(GzCharTool.parseRemarkOrNickname(item.getMemberName(), item.getRemarkName()));
        // An empty number shows "0". Mode 1 (km) rounds to two decimals with the default locale,
        // so "3.456" becomes "3.46", with a comma separator in some locales. The other modes go
        // through formatNum4SportRecord with 2 digits.
        tvData.setText(TextUtils.isEmpty(item.getNumber())
                ? "0"
                : mode == 1
                ? String.format(Locale.getDefault(), "%.2f", Float.parseFloat(item.getNumber()))
                : GzCharTool.formatNum4SportRecord(Double.parseDouble(item.getNumber()), 2));
        ivAvatar.setImage(item.getPic());

        // Cleared first so a recycled row never keeps the previous member's icon. "男" gets the
        // male icon, "女" gets the female icon, and any other value gets none.
        tvName.setCompoundDrawables(null, null, null, null);
        if (item.getSex() != null) {
            int sexResId;
            switch (item.getSex()) {
                case "男":
                    sexResId = R.mipmap.icon_male_online;
                    break;
                case "女":
                    sexResId = R.mipmap.icon_female_online;
                    break;
                default:
                    sexResId = -1;
                    break;
            }
            if (sexResId != -1) {
                Drawable drawable = context.getResources().getDrawable(sexResId);
                // setCompoundDrawables draws with the bounds as given, so bounds are set to the
                // drawable's minimum size before it is attached to the right of the name.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    @Override
    protected int itemViewType(int position) {
        // The view type for a row is the bean's flag_empty value, which is handed to the base
        // adapter unchanged.
        return list.get(position).getFlag_empty();
    }

    @Override
    protected FrameLayout emptyView(Context context) {
        // The placeholder pairs the failed-load icon with the ranking-empty message string.
        return ViewUtils.INSTANCE.addListEmptyView(
                context,
                R.mipmap.icon_place_holder_failed,
                context.getResources().getString(R.string.sunpig_tip_ranking_list_empty)
        );
    }

    @Override
    protected void itemClickObtain(View parent, FmRankingSubListBean.ListBean item, int pos) {
        // The member id travels under the "moments_index_user_id" extra, so the target page must
        // read that key.
        context.startActivity(new Intent(context, MomentUserHome190509.class)
                .putExtra("moments_index_user_id", item.getMemberId())
        );
    }

    /**
     * Looks up the content-row views by id. convert reads the same ids through
     * UnicoViewsHolder.getView instead.
     */
    class VHConn extends RecyclerView.ViewHolder {
        LinearLayout layoutRoot;
        GzAvatarView avatar;
        TextView tvName, tvLevel, tvIndex, tvData, tvDataType;

        // 内容
        public VHConn(View itemView) {
            super(itemView);

            layoutRoot = itemView.findViewById(R.id.layout_club_detail_content_root);
            avatar = itemView.findViewById(R.id.item_fm_ranking_sub_iv_avatar);
            tvIndex = itemView.findViewById(R.id.item_fm_ranking_sub_tv_index);
            tvName = itemView.findViewById(R.id.item_fm_ranking_sub_tv_name);
            tvData = itemView.findViewById(R.id.item_fm_ranking_sub_tv_data);
            tvDataType = itemView.findViewById(R.id.item_fm_ranking_sub_tv_data_type);
        }
    }

    /**
     * Looks up views by the header_ranking_sub ids, including the whole-data value and its type
     * label.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView tvName, tvLevel, tvData, tvDataType;
        TextView tvWholeData, tvWholeType;

        // 头部
        public VHHeader(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.header_ranking_sub_tv_avatar);
            tvName = itemView.findViewById(R.id.header_ranking_sub_tv_name);
            tvWholeData = itemView.findViewById(R.id.header_ranking_sub_tv_whole_data);
            tvWholeType = itemView.findViewById(R.id.header_ranking_sub_tv_whole_type);
            tvData = itemView.findViewById(R.id.header_ranking_sub_tv_data);
            tvDataType = itemView.findViewById(R.id.header_ranking_sub_tv_data_type);
        }
    }
}

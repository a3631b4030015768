/*
 * Binds the rows of a club detail list that show either member cards or lockers, and adapterMode
 * picks which fields are used. In mode 0 a row shows the card type name, its validity range and a
 * usage window built from weekdays and times; in mode 2 it shows the locker name and its start and
 * end times. inflater and adapterMode come from MineInfo4ClubBaseAdapter, which calls
 * createContViewHolder and bindContViewHolder for content rows. hasHeader returns true, so the
 * list also has a header.
 */
package com.gardetra.club.guangzhu.adapter.club_detail;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.club_detail.MineMemberCardInfo4ClubListBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

public class MineMemberCardInfo4ClubAdapter extends MineInfo4ClubBaseAdapter<MineMemberCardInfo4ClubListBean> {

    public MineMemberCardInfo4ClubAdapter(Context context, List<MineMemberCardInfo4ClubListBean> data, int adapterMode) {
        super(context, data, adapterMode);
    }

    @Override
    public RecyclerView.ViewHolder createContViewHolder(ViewGroup parent) {
        // Reuses the coach item layout; the VhCont constructor hides the parts that a card row
        // does not use.
        return new VhCont(inflater.inflate(R.layout.item_mine_coach_info4_club, parent, false));
    }

    @Override
    public void bindContViewHolder(RecyclerView.ViewHolder holder, MineMemberCardInfo4ClubListBean item, int pos) {
        // Any holder that is not a VhCont is left untouched, so only content rows are bound here.
        if (holder instanceof VhCont) {
            VhCont vhCont = (VhCont) holder;
            // 设置标题
            if (adapterMode == 0)
                vhCont.tvTitle.setText(item.getTypeName());
            else if (adapterMode == 2)
                vhCont.tvTitle.setText(item.getLockerName());
            // 购买日期
            vhCont.tvBuyDate.setText("购买日期: " + GzCharTool.formatDate4ClubDetail(item.getRegdate()));
            // 显示剩余天数
            SpannableString daysWord = new SpannableString(String.format(Locale.CHINA, "%s天剩余", item.getSurplusDay()));
            // The "天剩余" suffix is three characters long, so the spans cover only the day count: a
            // surplusDay of "12" gives "12天剩余" (length 5), and the spans cover [0,2). The value 18
            // is in dp because dip is true.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
            // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span takes the bold
            // style, but text inserted at its end does not.
            daysWord.setSpan(new StyleSpan(Typeface.BOLD), 0, daysWord.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            daysWord.setSpan(absoluteSizeSpan, 0, daysWord.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vhCont.tvDaysCount.setText(daysWord);
            // 使用模式
            parseDataOfMode(vhCont.tvCont, item);
        }
    }

    private void parseDataOfMode(TextView tvView, MineMemberCardInfo4ClubListBean item) {
        // Builds the detail text by mode; any mode other than 0 or 2 leaves the text view empty.
        StringBuilder clause = new StringBuilder();
        if (adapterMode == 0) {
            // 有效期
            clause.append("有效期: ");
            // Dates are appended as they come from the bean, with no formatting, unlike the
            // purchase date.
            clause.append(item.getActivatedate());
            clause.append("至");
            clause.append(item.getExpirydate());
            // 使用时间
            clause.append("\n");
            clause.append("使用时间: ");
            // The usage line is always added in mode 0, falling back to "全天" when no weekdays are
            // set.
            String format = parseMemberCardType(item);
            clause.append(format);
        } else if (adapterMode == 2) {
            // 有效期
            clause.append("有效期: ");
            clause.append(item.getStartTime());
            clause.append("至");
            clause.append(item.getEndTime());
        }


        tvView.setText(clause.toString());
    }

    @NonNull
    private String parseMemberCardType(MineMemberCardInfo4ClubListBean item) {
        // An empty or null weekday string means the card is usable all day. Otherwise the result
        // is the weekday text from GzCharTool, two spaces, then "start-end".
        String week = item.getWeekDay();
        if (TextUtils.isEmpty(week)) return "全天";
        else {
            return String.format(Locale.CHINA, "%s  %s-%s", GzCharTool.char2WeekOfClubDetail(week), item.getStartTime(), item.getEndTime());
        }
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    /**
     * Holds the views of one card row; ivAvatar and line are declared, but this adapter only hides
     * the avatar and never binds either of them.
     */
    class VhCont extends RecyclerView.ViewHolder {
        TextView tvTitle, tvBuyDate, tvDaysCount, tvCont;
        CornerImageView ivAvatar;
        View line;

        VhCont(View v) {
            super(v);
            tvBuyDate = v.findViewById(R.id.item_mine_coach_info4_club_tv_regdate);
            tvTitle = v.findViewById(R.id.item_mine_coach_info4_club_tv_title);
            tvDaysCount = v.findViewById(R.id.item_mine_coach_info4_club_tv_dayscount);
            tvCont = v.findViewById(R.id.item_mine_coach_info4_club_tv_cont);
            ivAvatar = v.findViewById(R.id.item_mine_coach_info4_club_avatar);

            // The layout is shared with coach rows, so the avatar is hidden and any icon beside
            // the purchase date is cleared here.
            ivAvatar.setVisibility(View.GONE);
            tvBuyDate.setCompoundDrawables(null, null, null, null);
        }
    }
}

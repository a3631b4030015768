/*
 * Supplies the content rows for a member's purchased-service list on top of
 * MineInfo4ClubBaseAdapter, which adds a header row because hasHeader returns true. How each row
 * is filled depends on adapterMode: mode 1 shows coach lessons with avatar, per-lesson price,
 * expiry and bought count, mode 3 shows remaining and bought counts, and mode 4 shows remaining
 * leave days and a validity range. Clicking a row in modes 1, 3 or 4 opens the detail activity
 * with the purchase id that fits the mode, and other modes do nothing on click.
 */
package com.gardetra.club.guangzhu.adapter.club_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.club_detail.MineCoachInfo4ClubListBean;
import com.gardetra.club.guangzhu.ui.club.detail.indetail.MineCoachInfo4ClubIndetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

/**
 * 类描述：个人中心_私教课程_已购教练私教课二级列表
 */
public class MineCoachInfo4ClubAdapter extends MineInfo4ClubBaseAdapter<MineCoachInfo4ClubListBean> {
    public MineCoachInfo4ClubAdapter(Context context, List<MineCoachInfo4ClubListBean> datas, int mode) {
        super(context, datas, mode);
    }

    /**
     * A true value makes the base adapter reserve position 0 for the header and shift data indices
     * by one.
     */
    @Override
    public boolean hasHeader() {
        return true;
    }

    /**
     * Returns its argument unchanged.
     */
    public String setHeardText(String remain_days) {
        return remain_days;
    }

    @Override
    public RecyclerView.ViewHolder createContViewHolder(ViewGroup parent) {
        return new VhCont(inflater.inflate(R.layout.item_mine_coach_info4_club, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContViewHolder(RecyclerView.ViewHolder holder, MineCoachInfo4ClubListBean data, int index) {
        if (holder instanceof VhCont) {
            VhCont vh = ((VhCont) holder);
            vh.tvBuyDate.setText(String.format(Locale.getDefault(), "购买日期: %s", GzCharTool.formatDate4ClubDetail(data.getRegdate())));

            // The avatar is shown and loaded only in mode 1 and hidden otherwise, so recycled rows
            // do not keep a previous mode's image.
            if (adapterMode == 1) {
                vh.ivAvatar.setVisibility(View.VISIBLE);
                // 教练头像
                GzImgLoader.instance().displayImgAsBitmap(context, data.getPic(), vh.ivAvatar, R.mipmap.icon_place_holder_square);
            } else
                vh.ivAvatar.setVisibility(View.GONE);
//          显示
            parseTitle$Count(vh, data);
//          加载完整数据 -> 费用，到期，课程，私教是否在进行
            parseCont(vh.tvCont, vh.line, vh.tvConts, vh.tvPrivateIs, data);
//          item click
            vh.itemView.setOnClickListener(v -> {
                // Chooses the id by mode: coach purchase id in mode 1, product purchase id in mode
                // 3 and membership purchase id in mode 4.
                if (adapterMode == 1 || adapterMode == 3 || adapterMode == 4)
                    MineCoachInfo4ClubIndetailActivity.obtain(context, adapterMode,
                            adapterMode == 1 ? data.getCoachbuyID() :
                                    adapterMode == 3 ? data.getProductBuyId() : data.getMemberShipBuyId());
            });
        }
    }

    /**
     * In mode 1 the cost text is "¥ ", the formatted price and "/节"; the other modes hide the
     * line, the bought count and the expiry view and write only a summary into tvCont.
     */
    private void parseCont(TextView tvCont, View view_line, TextView tvConts, TextView tvPrivateIs, MineCoachInfo4ClubListBean data) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        if (adapterMode == 1) {
            builder.append("¥ ")
                    .append(GzCharTool.formatNum4SportRecord(data.getPrice(), 2))
                    .append("/节");

            data.getCoachtype();
            String expiryDate = data.getExpiryDate();
            if (expiryDate!=null)
            {
                // expiryDate must begin with a four-digit year, since parseInt runs on its first
                // four characters; a year after 2050 leaves the expiry text empty.
                if (Integer.parseInt(expiryDate.substring(0,4))>2050)
                    builder1.append("");
                else {
                    // Cuts at the last colon, so a value ending in hours, minutes and seconds
                    // keeps only hours and minutes.
                    expiryDate = expiryDate.contains(":") ?expiryDate.substring(0,expiryDate.lastIndexOf(":")):expiryDate;
                    builder1.append("课程到期日: ")
                            .append(expiryDate);
                    tvPrivateIs.setVisibility(View.VISIBLE);
                }

            }
            String costStr = builder.toString();
            SpannableString span = new SpannableString(costStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(14, true);
            // All spans end at the index of "/", so the formatted price must not contain "/"; with
            // price text "120" the string is "¥ 120/节", "/" sits at index 5, the symbol gets 10sp
            // and " 120" gets 14sp.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#8EC637")), 0, builder.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan1, 1, builder.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Bold covers the whole cost text, including the "/节" unit.
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            view_line.setVisibility(View.VISIBLE);
            tvConts.setVisibility(View.VISIBLE);

            tvCont.setText(span);
            tvConts.setText("共计购买" + data.getBuyNum() + "节");
            tvPrivateIs.setText(builder1.toString());

        } else {
            tvPrivateIs.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tvConts.setVisibility(View.GONE);
            // Mode 3 writes the total bought count; mode 4 writes the leave days and, on a second
            // line, the activation and expiry values; any other mode writes an empty string.
            if (adapterMode == 3) {
                builder.append("共计购买: ").append(data.getBuyNum()).append("次");
            } else if (adapterMode == 4)
                builder.append("假期: ")
                        .append(data.getLeave())
                        .append("天")
                        .append("\n有效期: ")
                        .append(data.getActivatedate())
                        .append("至")
                        .append(data.getExpirydate());
            tvCont.setText(builder.toString());
        }
    }

    /**
     * Sets the title and the remaining-count text by mode, and leaves both views untouched for
     * modes other than 1, 3 and 4.
     */
    private void parseTitle$Count(VhCont vh, MineCoachInfo4ClubListBean data) {
        if (adapterMode == 1) {
            String title;
            // An empty coach type falls back to the fixed general-lesson label on the second title
            // line; otherwise the course name is used, and that second line is scaled to 0.8.
            if (TextUtils.isEmpty(data.getCoachtype()))
                title = data.getChnName() + "\n综合私教课";
            else
                title = data.getChnName() + "\n" + data.getCurriculumName();
            // 课程类别
            int index = title.indexOf("\n");
            SpannableString titleSpan = new SpannableString(title);
            titleSpan.setSpan(new RelativeSizeSpan(0.8f), index, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvTitle.setText(titleSpan);
            // 剩余节数
            String resDays = String.format(Locale.CHINA, "%s节剩余", GzCharTool.formatNum4SportRecord(data.getSurplusClass()));
            SpannableString span = new SpannableString(resDays);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            // length minus 3 drops the three-character suffix, so for "5节剩余" (length 4) only "5"
            // becomes bold and 18sp.
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan, 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.tvDaysCount.setText(span);
        } else if (adapterMode == 3) {
            vh.tvTitle.setText(data.getShowerName());
            // 剩余次数
            String resDays = String.format(Locale.CHINA, "%s次剩余", String.valueOf(data.getBuyNum() - data.getBuy_ExpendNum()));
            SpannableString span = new SpannableString(resDays);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan, 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.tvDaysCount.setText(span);
        } else if (adapterMode == 4) {
            vh.tvTitle.setText(data.getMemberShipName());
            // 剩余天数
            String resDays = String.format(Locale.CHINA, "%s天剩余", String.valueOf(data.getLeave() - data.getLeaved()));
            SpannableString span = new SpannableString(resDays);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan, 0, span.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.tvDaysCount.setText(span);
        }
    }


    /**
     * Holds every view that the three modes write to.
     */
    private class VhCont extends RecyclerView.ViewHolder {
        CornerImageView ivAvatar;
        TextView tvTitle, tvDaysCount, tvCont, tvBuyDate, tvConts, tvPrivateIs;
        View line;

        VhCont(View itemView) {
            super(itemView);
            tvBuyDate = itemView.findViewById(R.id.item_mine_coach_info4_club_tv_regdate);
            tvTitle = itemView.findViewById(R.id.item_mine_coach_info4_club_tv_title);
            tvDaysCount = itemView.findViewById(R.id.item_mine_coach_info4_club_tv_dayscount);
            tvCont = itemView.findViewById(R.id.item_mine_coach_info4_club_tv_cont);
            ivAvatar = itemView.findViewById(R.id.item_mine_coach_info4_club_avatar);
            line = itemView.findViewById(R.id.mine_info4_club_view_line);
            tvConts = itemView.findViewById(R.id.item_mine_coach_info4_club_tv_conts);
            tvPrivateIs = itemView.findViewById(R.id.tv_mine_info4_club_private_is_now);
        }
    }

}

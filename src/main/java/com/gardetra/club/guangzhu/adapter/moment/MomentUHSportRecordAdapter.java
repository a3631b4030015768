/*
 * Lists a user's sport records under a monthly summary header: position 0 is the header built from
 * topData, and position p shows record p - 1. topData starts as an empty CurMonthData and is
 * exposed through getTopData, so callers fill that object and then refresh the adapter to show new
 * totals. The header's four figures are styled by convertHeaderTxtStyle, which enlarges and
 * restyles the number before the first line break. Each record row shows its score, its type and
 * the date part of its timestamp.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentUHSportRecordBean;
import com.gardetra.club.guangzhu.utils.GzSpanTypeface;

import java.util.List;
import java.util.Locale;

public class MomentUHSportRecordAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MomentUHSportRecordAdap";
    /**
     * The header is type 1 and records are type 0; getItemViewType gives type 1 only to position
     * 0.
     */
    final int LAYOUT_TYPE_AND_HEADER = 1;
    final int LAYOUT_TYPE_NORMAL = 0;
    private LayoutInflater inflater;
    private Context context;
    private List<MomentUHSportRecordBean.Record> list;
    private MomentUHSportRecordBean.CurMonthData topData;

    class VhCont extends RecyclerView.ViewHolder {
        TextView tvScore;
        TextView tvScoreType;
        TextView tvScoreDate;
        View line;

        VhCont(@NonNull View itemView) {
            super(itemView);
            tvScore = itemView.findViewById(R.id.item_moment_uh_sport_record_tv_score);
            tvScoreType = itemView.findViewById(R.id.item_moment_uh_sport_record_tv_score_type);
            tvScoreDate = itemView.findViewById(R.id.item_moment_uh_sport_record_tv_score_date);
            line = itemView.findViewById(R.id.item_moment_uh_sport_record_line);
        }
    }

    class VhHeader extends RecyclerView.ViewHolder {
        TextView tvTotalKcal;
        TextView tvInclub;
        TextView tvMilage;
        TextView tvWeight;

        VhHeader(@NonNull View itemView) {
            super(itemView);
            tvTotalKcal = itemView.findViewById(R.id.header_moment_uh_sport_record_tv_total_kcal);
            tvInclub = itemView.findViewById(R.id.header_moment_uh_sport_record_tv_inclub);
            tvMilage = itemView.findViewById(R.id.header_moment_uh_sport_record_tv_milage);
            tvWeight = itemView.findViewById(R.id.header_moment_uh_sport_record_tv_weight);
        }
    }

    /**
     * Returns the object the header reads from, so changes made through it show up on the next
     * header bind.
     */
    public MomentUHSportRecordBean.CurMonthData getTopData() {
        return topData;
    }

    public MomentUHSportRecordAdapter(Context context, List<MomentUHSportRecordBean.Record> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Starts with an empty summary, so the header can bind before any data arrives.
        this.topData = new MomentUHSportRecordBean.CurMonthData();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == LAYOUT_TYPE_AND_HEADER ? new VhHeader(inflater.inflate(R.layout.header_moment_uh_sport_record, parent, false)) :
                viewType == LAYOUT_TYPE_NORMAL ? new VhCont(inflater.inflate(R.layout.item_moment_uh_sport_record, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhHeader) {
            VhHeader header = (VhHeader) holder;
            // Month 0 is shown as 当 instead of a number. With totalKcal 120 and month 5, the text
            // is " 120 \n5月总消耗(kcal)", and only " 120 " gets the number style, at 3.363 times the
            // size with no colour change.
            header.tvTotalKcal.setText(convertHeaderTxtStyle(3.363f, -1, String.format(Locale.getDefault(), " %s \n%s月总消耗(kcal)", topData.totalKcal, topData.month == 0 ? "当" : String.valueOf(topData.month))));
            // The other three figures use a smaller 1.67 scale and a fixed dark grey, 0xFF414141.
            header.tvInclub.setText(convertHeaderTxtStyle(1.67f, 0xFF414141, String.format(Locale.getDefault(), " %s \n%s月到店(次)", topData.totalCurMonthInClub, topData.month == 0 ? "当" : String.valueOf(topData.month))));
            header.tvMilage.setText(convertHeaderTxtStyle(1.67f, 0xFF414141, String.format(Locale.getDefault(), " %s \n%s月里程(km)", topData.totalCurMonthMilage, topData.month == 0 ? "当" : String.valueOf(topData.month))));
            header.tvWeight.setText(convertHeaderTxtStyle(1.67f, 0xFF414141, String.format(Locale.getDefault(), " %s \n%s月举铁(kg)", topData.totalCurMonthWeight, topData.month == 0 ? "当" : String.valueOf(topData.month))));
        } else if (holder instanceof VhCont) {
            // Shifts the index for the header: position 1 reads list.get(0).
            MomentUHSportRecordBean.Record bean = list.get(position - 1);
            VhCont cont = (VhCont) holder;
            cont.tvScore.setText(String.format(Locale.getDefault(), " %s ", bean.score));
            cont.tvScoreType.setText(bean.scoreType);
            cont.tvScoreDate.setText(parseScoreDate(bean.scoreDate));
            // Hides the divider on the final row: with 3 records, positions run from 1 to 3 and
            // only position 3 equals list.size().
            cont.line.setVisibility(position == list.size() ? View.GONE : View.VISIBLE);
            // An empty score, "0" or "00:00:00" gets the grey background; any other score gets
            // green.
            cont.tvScore.setBackgroundResource(TextUtils.isEmpty(bean.score) ? R.drawable.shape_corner_5_soild_colord1d1d1 : bean.score.equals("0") || bean.score.equals("00:00:00") ? R.drawable.shape_corner_5_soild_colord1d1d1 : R.drawable.shape_corner_5_soild_green);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so a null or empty list still shows it.
        return (list == null ? 0 : list.size()) + 1;
    }

    /**
     * Keeps the text before the first space, dropping a trailing time part. Null or empty input
     * gives an empty string, and text without a space comes back unchanged.
     */
    String parseScoreDate(String originDate) {
        if (TextUtils.isEmpty(originDate))
            return "";
        return originDate.contains(" ") ? originDate.substring(0, originDate.indexOf(" ")) : originDate;
    }

    /**
     * Styles only the range from index 0 up to the first newline: the custom number font, the size
     * scale and, unless color is -1, a foreground colour. Text without a newline is returned
     * unstyled.
     */
    SpannableString convertHeaderTxtStyle(float scale, int color, String str) {
        SpannableString span = new SpannableString(str);
        if (str.contains("\n")) {
            int endPos = str.indexOf("\n");
            span.setSpan(new GzSpanTypeface("", ResourcesCompat.getFont(context, R.font.moment_user_index_number_font)), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(scale), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color != -1) {
                span.setSpan(new ForegroundColorSpan(color), 0, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : LAYOUT_TYPE_NORMAL;
    }
}

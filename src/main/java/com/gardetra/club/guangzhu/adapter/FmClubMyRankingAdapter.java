/*
 * Backs a ranking list whose first row is the member's own summary and whose following rows show
 * the mileage, weight and calorie standings. The constructor seeds three placeholder entries, and
 * setData copies incoming fields onto those slots by type instead of replacing them, so the list
 * keeps exactly three entries. Adapter position 0 is the header, and position n shows data index
 * n-1. setData does not notify the adapter, so the caller must refresh the list afterwards.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmClubRankingBean;
import com.gardetra.club.guangzhu.ui.ranking.RankingSubActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmClubMyRankingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmClubMyRankingAdapter";
    /**
     * View types returned by getItemViewType: only position 0 is the header, and every later
     * position is a content row.
     */
    private static final int LAYOUT_TYPE_HEAD = 0;
    private static final int LAYOUT_TYPE_CONN = 1;
    private LayoutInflater inflater;
    private List<FmClubRankingBean> data;
    /**
     * Used only by the header row; a null or empty name shows the default nickname string.
     */
    private String memberName;
    private String memberAvatar;
    private Context context;

    public FmClubMyRankingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
        // Fixed slots: setData writes type 1 into index 2, type 2 into index 1 and type 3 into
        // index 0, so after the header the rows run type 3, 2, 1.
        data.add(new FmClubRankingBean("3", "0", 0));
        data.add(new FmClubRankingBean("2", "0", 0));
        data.add(new FmClubRankingBean("1", "0", 0));
    }


    public void setData(List<FmClubRankingBean> dt, String memberName, String memberAvatar) {
        FmClubRankingBean b1;
        this.memberName = memberName;
        this.memberAvatar = memberAvatar;
        // Input with more than three entries is ignored entirely. Shorter input updates only the
        // slots whose type appears and leaves the others at their previous values. Entries of any
        // other type are skipped, and a duplicate type is overwritten by the later entry.
        if (dt.size() <= data.size()) {
            for (int i = 0; i < dt.size(); i++) {
                FmClubRankingBean curBean = dt.get(i);
                if (curBean.type.equals("1")) {
                    b1 = data.get(2);
                    b1.setMemberName(curBean.getMemberName());
                    b1.setPic(curBean.getPic());
                    b1.setStoreNum(curBean.getStoreNum());
                    b1.value = curBean.value;
                } else if (curBean.type.equals("2")) {
                    b1 = data.get(1);
                    b1.setMemberName(curBean.getMemberName());
                    b1.setPic(curBean.getPic());
                    b1.setStoreNum(curBean.getStoreNum());
                    b1.value = curBean.value;
                } else if (curBean.type.equals("3")) {
                    b1 = data.get(0);
                    b1.setMemberName(curBean.getMemberName());
                    b1.setPic(curBean.getPic());
                    b1.setStoreNum(curBean.getStoreNum());
                    b1.value = curBean.value;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == LAYOUT_TYPE_HEAD) {
            v = inflater.inflate(R.layout.item_fm_club_ranking_header, parent, false);
            vh = new VHRankingHeader(v);
        } else {
            v = inflater.inflate(R.layout.item_fm_club_ranking_conn, parent, false);
            vh = new VHRankingCon(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String val;
        if (holder instanceof VHRankingHeader) {
            // The header reads data index 0, the same entry the first content row shows, so its
            // rank mirrors that row.
            FmClubRankingBean mTempBean = data.get(position);

            // An empty value counts as 0 and makes the rank show "-/-". A value that is not
            // numeric makes parseDouble throw.
            if (mTempBean.value.equals("")) {
                val = "0";
            } else {
                val = GzCharTool.formatNum4SportRecord(Double.parseDouble(mTempBean.value));
            }

            ((VHRankingHeader) holder).ivAvatar.setImage(memberAvatar);
            ((VHRankingHeader) holder).tvName.setText(TextUtils.isEmpty(memberName) ? context.getResources().getString(R.string.sunpig_str_def_nickname) : memberName);
            ((VHRankingHeader) holder).btnRanking.setText(!TextUtils.isEmpty(mTempBean.getStoreNum()) && !val.equals("0") ? mTempBean.getStoreNum() : "-/-");

            // Logs an analytics event before opening the ranking screen, so each tap on the header
            // is counted.
            holder.itemView.setOnClickListener(view -> {
                GzJAnalysisHelper.eventCount(context, "健身房_区域_我的排名");
                context.startActivity(new Intent(context, RankingSubActivity.class));
            });
        } else if (holder instanceof VHRankingCon) {
            // Content rows are shifted by one for the header: position 1 reads index 0.
            FmClubRankingBean fmClubRankingBean = data.get(position - 1);
            String title = fmClubRankingBean.getType(), unit = "";
            String tempStoreNum;
            // The type picks the title and the unit. An unknown type keeps the raw type as the
            // title and an empty unit.
            if (title.equals("1")) {
                unit = "km";
                title = "里程";
            } else if (title.equals("2")) {
                unit = "kg";
                title = "重量";
            } else if (title.equals("3")) {
                unit = "kcal";
                title = "卡路里";
            }
            if (fmClubRankingBean.value.equals("")) {
                val = "0";
            } else {
                val = GzCharTool.formatNum4SportRecord(Double.parseDouble(fmClubRankingBean.value), 2);
            }
            ((VHRankingCon) holder).tvName.setText(title);
            // For example, a formatted value "12.5" with type 1 gives " 12.5km": a leading space,
            // then the number, then the unit.
            String lastValue = String.format(Locale.getDefault(), " %s".concat(unit), val);
            SpannableString mTempSp = new SpannableString(lastValue);

            // Enlarges the text before the first "k", which is the number, to 24 dp-scaled size.
            // This relies on a known type, because each of the three units contains "k" and
            // indexOf would otherwise return -1.
            mTempSp.setSpan(new AbsoluteSizeSpan(24, true), 0, lastValue.indexOf("k"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((VHRankingCon) holder).tvdata.setText(mTempSp);

            // Shows "-/-" when there is no store rank or the value is 0. For example, rank "5"
            // gives "5名", and the span below enlarges "5", the part before "名", to 1.5 times.
            tempStoreNum = (!TextUtils.isEmpty(fmClubRankingBean.getStoreNum()) && !val.equals("0") ? fmClubRankingBean.getStoreNum() : "-/-") + "名";
            SpannableString tempSp = new SpannableString(tempStoreNum);

            tempSp.setSpan(new RelativeSizeSpan(1.5f), 0, tempStoreNum.indexOf("名"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((VHRankingCon) holder).tvRanking.setText(tempSp);
        }
    }

    @Override
    public int getItemCount() {
        // 含头部item(我的排名item)
        return data == null ? 1 : data.size() + 1;
    }

    // 头部item(我的排名item)
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return LAYOUT_TYPE_HEAD;
        }

        return LAYOUT_TYPE_CONN;
    }

    /**
     * Holder for a content row: the title, the value with its unit, and the rank.
     */
    class VHRankingCon extends RecyclerView.ViewHolder {
        TextView tvName, tvdata, tvRanking;

        VHRankingCon(View contView) {
            super(contView);
            tvName = contView.findViewById(R.id.item_fm_club_ranking_conn_tv_name);
            tvRanking = contView.findViewById(R.id.item_fm_club_ranking_conn_tv);
            tvdata = contView.findViewById(R.id.item_fm_club_ranking_conn_data);
        }
    }

    /**
     * Holder for the header row: the member avatar, the member name, and the rank shown on the
     * button.
     */
    class VHRankingHeader extends RecyclerView.ViewHolder {
        GzAvatarView ivAvatar;
        TextView tvName, btnRanking;

        VHRankingHeader(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_fm_club_ranking_head_iv_avatar);
            tvName = itemView.findViewById(R.id.item_fm_club_ranking_head_tv_name);
            btnRanking = itemView.findViewById(R.id.item_fm_club_ranking_head_btn_ranking);
        }
    }
}

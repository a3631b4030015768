/*
 * Lists band measurement results under a fixed header row, in one of two display modes chosen at
 * construction: mode 2 formats heart rate and mode 3 formats blood pressure. Position 0 is always
 * the header, so data index i sits at position i + 1, and getItemCount adds one for it.
 * onBindViewHolder builds the result text for the mode, and txtStyleChange restyles the number
 * inside it with GzSpanCenterVertical. In mode 2, rows whose bean has a non-empty hearts field
 * show a more icon and open BandHeartRateAverDataActivity with that bean.
 */
package com.gardetra.club.guangzhu.adapter.band;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.BandDataMeasureBean;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandHeartRateAverDataActivity;
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class BandDataMeasureListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BandDataMeasureListAdap";

    /**
     * getItemViewType maps position 0 to TYPE_HEADER and every later position to TYPE_NORMAL.
     */
    final int TYPE_HEADER = 0;
    final int TYPE_NORMAL = 1;
    final int TYPE_EMPTY = -1;

    private List<BandDataMeasureBean> data;
    private Context context;
    private LayoutInflater inflater;
    // 模式
    private int mode;

    /**
     * mode picks the text built in onBindViewHolder: 2 for heart rate, 3 for blood pressure.
     */
    public BandDataMeasureListAdapter(Context context, List<BandDataMeasureBean> data, int mode) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header is a code-built TextView, 40dp tall with 16dp left padding, showing the fixed
        // results title.
        if (viewType == TYPE_HEADER) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 40f));

            TextView tvHeader = new TextView(context);
            tvHeader.setLayoutParams(params);
            tvHeader.setPadding(ViewUtils.INSTANCE.dp2px(context, 16f), 0, 0, 0);
            tvHeader.setGravity(Gravity.CENTER_VERTICAL);
            tvHeader.setTextSize(15f);
            tvHeader.setTextColor(context.getResources().getColor(R.color.color_grey_900));
            tvHeader.setText("测量结果");

            holder = new VhTitle(tvHeader);
        } else if (viewType == TYPE_NORMAL) {
            holder = new VhNor(inflater.inflate(R.layout.item_band_data_detail_measure_list, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            holder = new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据"));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhNor) {
            VhNor vhNor = (VhNor) holder;
            // 减去加头部view
            final BandDataMeasureBean bean = data.get(position - 1);

            String showTxt = null;

            // Example: heart 72 with non-empty hearts gives "平均 72 次/分" (an average prefix), while
            // empty hearts gives "72 次/分".
            if (mode == 2) {
                showTxt = (!TextUtils.isEmpty(bean.hearts) ? "平均 " : "") + bean.heart + " 次/分";
            } else if (mode == 3) {
                // Example: highBlood 120 and lowBlood 80 give "120/80mmHg"; %d needs both values
                // to be integral.
                showTxt = String.format(Locale.getDefault(), "%d/%dmmHg", bean.highBlood, bean.lowBlood);
            }

            // The second argument must be the exact substring of showTxt to highlight: the heart
            // value in mode 2, otherwise "high/low" as in "120/80".
            vhNor.tvValue.setText(
                    txtStyleChange(showTxt, mode == 2 ? String.valueOf(bean.heart) : bean.highBlood + "/" + bean.lowBlood)
            );
            if (mode == 2 && !TextUtils.isEmpty(bean.hearts)) {
                vhNor.ivMore.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not
                // it shows.
                vhNor.ivMore.setVisibility(View.INVISIBLE);
            }
            vhNor.tvDate.setText(bean.date);
            // Only rows with averaged heart data navigate; the bean is put in the intent under the
            // extra key "band_data_heart_rate_ave".
            vhNor.itemView.setOnClickListener(view -> {
                if (mode == 2 && !TextUtils.isEmpty(bean.hearts))
                    context.startActivity(new Intent(context, BandHeartRateAverDataActivity.class)
                            .putExtra("band_data_heart_rate_ave", bean));
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so a null or empty list still shows the header alone.
        return data == null ? 0 + 1 : data.size() + 1;
    }

    /**
     * Returns adHead unstyled when numCenter is absent; otherwise spans its first occurrence. For
     * example, "平均 72 次/分" with "72" spans indices 3 to 5, and "120/80mmHg" with "120/80" spans 0
     * to 6.
     */
    SpannableString txtStyleChange(String adHead, String numCenter) {
        SpannableString spannableString = new SpannableString(adHead);
        if (!adHead.contains(numCenter)) return spannableString;

        final int adIndex = adHead.indexOf(numCenter);

        // Mode 2 uses a fixed ARGB colour literal; other modes use the theme colour resource.
        final GzSpanCenterVertical spanCenter = new GzSpanCenterVertical(context, 21, mode == 2 ?
                0xFFF17029 :
                context.getResources().getColor(R.color.color_main_theme));
        spannableString.setSpan(spanCenter, adIndex, adIndex + numCenter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    class VhTitle extends RecyclerView.ViewHolder {

        VhTitle(@NonNull View itemView) {
            super(itemView);
        }
    }

    class VhNor extends RecyclerView.ViewHolder {
        TextView tvValue, tvDate;
        ImageView ivMore;

        VhNor(@NonNull View itemView) {
            super(itemView);

            tvValue = itemView.findViewById(R.id.item_band_data_measure_tv_value);
            tvDate = itemView.findViewById(R.id.item_band_data_measure_tv_date);
            ivMore = itemView.findViewById(R.id.item_band_data_measure_iv_more);
        }
    }

    class VhEmpty extends RecyclerView.ViewHolder {

        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }
}

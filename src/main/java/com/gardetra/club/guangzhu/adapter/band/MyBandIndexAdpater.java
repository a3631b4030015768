/*
 * Drives a RecyclerView for the band index screen: position 0 is a header with a step-progress
 * ring and calorie, duration and distance texts, and every later position is one entry of the
 * bean's sort list. The bean is owned here, and setMode re-resets it and re-reads its list before
 * redrawing. The header fields and the sort rows are both read from that one bean. tempStep and
 * tempTarget remember the last animated values so rebinding the header does not replay the ring
 * animation. Row and ring clicks open step or heart-rate detail screens, and the static
 * normalStyle and sleepStyle helpers build the shrunk, recoloured unit text.
 */
package com.gardetra.club.guangzhu.adapter.band;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.MyBandIndexBean;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandHeartRateDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandStepDataDetailActivity;
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandHelper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.widget.GzBandIndexCircleBar;

import java.util.List;

public class MyBandIndexAdpater extends RecyclerView.Adapter {
    /**
     * View type for the single header row at adapter position 0; every other position uses the
     * normal row type.
     */
    private final int LAYOUT_TYPE_AND_HEADER = 0;
    private final int LAYOUT_TYPE_$_NORMAL = 1;

    private Context context;
    private LayoutInflater inflater;
    private List<MyBandIndexBean.SortListBean> datas;

    /**
     * Last step target and step count sent to the ring animation; both start at 0, so a first bind
     * with zero steps and a zero target does not animate.
     */
    private int tempTarget = 0;
    private int tempStep = 0;

    private MyBandIndexBean bean;

    /**
     * Resets the bean with mode 1 in the constructor so datas is already filled before the first
     * layout pass asks for getItemCount.
     */
    public MyBandIndexAdpater(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bean = new MyBandIndexBean();
        bean.reset(1);
        datas = bean.getSorts();
    }

    public MyBandIndexBean getBean() {
        return bean;
    }

    /**
     * Replaces the list reference after the reset, because the list from before the reset may no
     * longer be the bean's current one.
     */
    public void setMode(int mode) {
        bean.reset(mode);
        datas = bean.getSorts();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the two types from getItemViewType reach here, so one of the two branches always
        // runs.
        if (viewType == LAYOUT_TYPE_AND_HEADER)
            holder = new VhHeader(inflater.inflate(R.layout.header_band_index_layout, parent, false));
        else if (viewType == LAYOUT_TYPE_$_NORMAL)
            holder = new VhNor(inflater.inflate(R.layout.item_band_index_normal_list, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header binding sets the ring maximum before any animation, so the animated value is
        // scaled against the current target.
        if (holder instanceof VhHeader) {
            VhHeader header = (VhHeader) holder;
            // 设置title
            parseHeadCenter(header.tvCur);
            // 设置进度
            header.circleBar.setMaxProgress(bean.stepTarget);
            // 设置动画
            if (!(tempTarget == bean.stepTarget && tempStep == bean.steps)) {
                // Runs only when the target or the step count changed since the last animation;
                // for example, after 3000/8000, a rebind with 3000/8000 skips it and 3500/8000
                // animates again.
                BandHelper.animCircleBar(header.circleBar, bean.stepTarget, bean.steps);
                tempStep = bean.steps;
                tempTarget = bean.stepTarget;
            }
            // 设置文字信息 -> kcal
            header.tvKcal.setText(normalStyle(((bean.calorie <= 0) ? "-/-" : GzCharTool.formatNum4SportRecord(bean.calorie, 2)) + "\n大卡",
                    "\n", 1f));
            // 设置文字信息 -> timeLength
            header.tvTimeLength.setText(normalStyle((TextUtils.isEmpty(bean.sportTimeLength)
                            ? "-/-"
                            : bean.sportTimeLength) + "\n时长",
                    "\n", 1f));
            // 设置文字信息 -> 距离
            header.tvDistance.setText(normalStyle(((bean.distance <= 0) ? "-/-" : GzCharTool.formatNum4SportRecord(bean.distance, 2)) + "\n公里", "\n", 1f));

            // The ring opens the step detail screen with mode 0; sort rows of type 1 pass mode 1
            // to the same screen.
            header.circleBar.setOnClickListener((view) -> {
                context.startActivity(new Intent(context, BandStepDataDetailActivity.class).putExtra("band_data_detail_mode", 0));
            });
        } else if (holder instanceof VhNor) {
            // Subtracts 1 for the header row; this local bean shadows the adapter's bean field for
            // the rest of this branch.
            MyBandIndexBean.SortListBean bean = datas.get(position - 1);
            VhNor nor = ((VhNor) holder);
            // 解析类型
            parseNorType(nor, bean);
            // 解析数值
            parseNorValue(nor, bean);

            // Type 1 opens the step detail screen; any other type opens the heart-rate detail
            // screen with mode 2 for type 0 and 3 otherwise, for a result with request code 4600,
            // and only when the context is a MyBandActivity.
            holder.itemView.setOnClickListener((view) -> {
                if (bean.type == 1) {
                    context.startActivity(new Intent(context, BandStepDataDetailActivity.class).putExtra("band_data_detail_mode", 1));
                } else {
                    if (context != null && context instanceof MyBandActivity) {
                        ((MyBandActivity) context).startActivityForResult(new Intent(context, BandHeartRateDataDetailActivity.class)
                                        .putExtra("band_data_detail_mode", bean.type == 0 ? 2 : 3),
                                4600);
                    }
                }
            });
        }
    }


    /**
     * The text is steps, a label, blank lines and the target; indexFirst ends the step digits and
     * indexLast is the final newline, so for 1234 steps the first four characters get large, bold
     * and themed, and only the target line is greyed.
     */
    private void parseHeadCenter(TextView tvCur) {
        String cont = bean.steps + "\n当前总步数\n\n\n目标" + bean.stepTarget;
        int indexFirst = cont.indexOf("\n");
        int indexLast = cont.lastIndexOf("\n");
        SpannableString span = new SpannableString(cont);
        span.setSpan(new RelativeSizeSpan(3.08f), 0, indexFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 0, indexFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new StyleSpan(Typeface.BOLD), 0, indexFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_500)), indexLast, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCur.setText(span);
    }

    /**
     * Formats the value column by row type; a value of 0 or less shows the "-/-" placeholder, and
     * a type other than 0, 1 or 2 leaves the recycled view's previous text.
     */
    private void parseNorValue(VhNor norv, MyBandIndexBean.SortListBean bean) {
        if (bean.type == 0) {
            // 心率
            if (bean.value0 <= 0)
                norv.tvValue.setText("-/-");
            else
                norv.tvValue.setText(normalStyle(bean.value0 + "次/分", "次", 0.66f));
        } else if (bean.type == 1) {
            // 睡眠
            norv.tvValue.setText(sleepStyle(bean.value0, bean.value1));
        } else if (bean.type == 2) {
            // 血压
            if (bean.value0 <= 0)
                norv.tvValue.setText("-/-");
            else
                norv.tvValue.setText(normalStyle(bean.value0 + "/" + bean.value1 + "mmHg", "m", 0.66f));

        }
    }

    /**
     * Returns the no-sleep placeholder only when both parts are 0 or less; for 7 and 30 it builds
     * "7小时30分钟" and shrinks and recolours each two-character unit.
     */
    public static SpannableString sleepStyle(int hourCount, int minuteCount) {
        if (hourCount <= 0 && minuteCount <= 0)
            return new SpannableString("无睡眠数据");
        else {
            String cont = hourCount + "小时" + minuteCount + "分钟";
            SpannableString span = new SpannableString(cont);
            // Each unit is located with indexOf and spans exactly two characters, the length of
            // each unit word.
            span.setSpan(new RelativeSizeSpan(0.66f), cont.indexOf("小时"), cont.indexOf("小时") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.66f), cont.indexOf("分钟"), cont.indexOf("分钟") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff939393), cont.indexOf("小时"), cont.indexOf("小时") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff939393), cont.indexOf("分钟"), cont.indexOf("分钟") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return span;
        }
    }

    /**
     * Styles from the first occurrence of unit to the end of the string, or the whole string when
     * unit is absent; the header passes "\n" with scale 1f, so only the label line is recoloured.
     */
    public static SpannableString normalStyle(String string, String unit, float scale) {
        SpannableString span = new SpannableString(string);
        int index = string.indexOf(unit);

        // For "72次/分" with unit "次", the index is 2, so "次/分" is shrunk to 0.66 and recoloured
        // while "72" keeps the default style.
        if (index > -1) {
            span.setSpan(new RelativeSizeSpan(scale),
                    index,
                    string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff939393),
                    index,
                    string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new RelativeSizeSpan(scale), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xff939393), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Picks the label and icon by row type; an unknown type leaves type null, so the whole block
     * is skipped and the recycled name view keeps its old content.
     */
    private void parseNorType(VhNor norh, MyBandIndexBean.SortListBean bean) {
        String type = null;
        int typeIcon = -1;
        // 显示类型
        if (bean.type == 0) {
            type = "心率";
            typeIcon = R.mipmap.icon_band_index_heart_rate;
        } else if (bean.type == 1) {
            type = "睡眠";
            typeIcon = R.mipmap.icon_band_index_sleep;
        } else if (bean.type == 2) {
            type = "血压";
            typeIcon = R.mipmap.icon_band_index_blood_measure;
        }

        if (!TextUtils.isEmpty(type)) {
            StringBuilder builder = new StringBuilder().append(type);

            // A non-empty date goes on a second line, and that line, from the newline onward, is
            // drawn smaller in the fixed color 0xff939393.
            if (!TextUtils.isEmpty(bean.date))
                builder.append("\n").append(bean.date);

            String cont = builder.toString();

            SpannableString span = new SpannableString(cont);
            if (cont.contains("\n")) {
                span.setSpan(new RelativeSizeSpan(0.66f),
                        cont.indexOf("\n"),
                        cont.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(0xff939393),
                        cont.indexOf("\n"),
                        cont.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            norh.tvName.setText(span);

            // 设置icon
            Drawable drawable = context.getResources().getDrawable(typeIcon);
            // setCompoundDrawables draws only within the drawable's own bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            norh.tvName.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // Always counts one extra row for the header, so the header shows even when datas is null
        // or empty.
        return ((datas == null) ? 0 : datas.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : LAYOUT_TYPE_$_NORMAL;
    }

    /**
     * Holds the header's step text, progress ring and the three summary texts.
     */
    class VhHeader extends RecyclerView.ViewHolder {
        // 当前步数总数
        TextView tvCur;
        // 进度view
        GzBandIndexCircleBar circleBar;
        // 公里，时长，卡路里
        TextView tvKcal, tvTimeLength, tvDistance;

        VhHeader(@NonNull View itemView) {
            super(itemView);

            tvCur = itemView.findViewById(R.id.header_band_index_tv_current_steps);
            circleBar = itemView.findViewById(R.id.header_band_index_circle_bar);
            tvKcal = itemView.findViewById(R.id.header_band_index_tv_kcal);
            tvTimeLength = itemView.findViewById(R.id.header_band_index_tv_time_length);
            tvDistance = itemView.findViewById(R.id.header_band_index_tv_distance);
        }
    }

    /**
     * Holds a sort row's name text, which carries the icon and date, and its value text.
     */
    class VhNor extends RecyclerView.ViewHolder {
        // icon+date
        TextView tvName;
        // value
        TextView tvValue;

        VhNor(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.item_band_index_normal_tv_name);
            tvValue = itemView.findViewById(R.id.item_band_index_normal_tv_value);
        }
    }
}

/*
 * Shows a grid of cells for one exercise summary, each built from a string holding a value, a
 * newline and a label. The mode chosen at construction sets the zero-value placeholder cells, the
 * right margins that form 1dp column gaps, and the text styles. Mode 3 shows three bold summary
 * cells and draws each later position as a full-width row numbered 第N组. Mode 4 uses two large
 * cells above three smaller ones, and other modes use three equal cells. Because holders are
 * reused, convert resets visibility, colours and sizes on every bind.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 消耗详情元数据
public class ExpendUserDataDetailAdapter extends UnicoRecyAdapter<String> {
    private int mode;
    /**
     * Screen width in pixels, split into thirds for the three columns of a mode 3 group row.
     */
    private int widthPixels;

    public ExpendUserDataDetailAdapter(Context ctx, int mode) {
        // Starts from an empty list, which the private constructor seeds with placeholder cells
        // for the mode.
        this(ctx, mode, new ArrayList<>());
    }

    private ExpendUserDataDetailAdapter(Context ctx, int mode, List<String> list) {
        super(ctx, list, R.layout.item_expend_data_detail_item_insider);
        this.mode = mode;

        switch (mode) {
            // 力量
            case 3:
                this.list.add(String.format(Locale.getDefault(), "%s\n运动时长", "0分"));
                this.list.add(String.format(Locale.getDefault(), "%s\n消耗: 大卡", "0"));
                this.list.add(String.format(Locale.getDefault(), "%s\n重量: 公斤", "0"));
                break;
            // 跑步
            case 4:
                this.list.add(String.format(Locale.getDefault(), "%s\n里程: 公里", "0"));
                this.list.add(String.format(Locale.getDefault(), "%s\n运动时长", "0分"));
                this.list.add(String.format(Locale.getDefault(), "%s\n消耗: 大卡", "0"));
                this.list.add(String.format(Locale.getDefault(), "%s\n平均配速", "0"));
                this.list.add(String.format(Locale.getDefault(), "%s\n平均时速", "0"));
                break;
            default:
                this.list.add(String.format(Locale.getDefault(), "%s\n运动时长", "0分"));
                this.list.add(String.format(Locale.getDefault(), "%s\n消耗: 大卡", "0"));
                this.list.add(String.format(Locale.getDefault(), "%s\n带课教练", "-"));
                break;
        }

        widthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void convert(UnicoViewsHolder holder, String data, int position, List<Object> list) {
        // Margins change only when there is more than one cell; each cell then gets a 1dp top
        // margin.
        if (this.list.size() > 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = ViewUtils.INSTANCE.dp2px(context, 1);

            switch (mode) {
                // 力量
                case 3:
                    if (position <= 2) {
                        // Only the three summary cells (positions 0 to 2) sit in columns, so 0 and
                        // 1 get a right gap and 2 none. Group rows span the width and get none.
                        layoutParams.rightMargin = (position + 1) % 3 == 0 ? 0 : ViewUtils.INSTANCE.dp2px(context, 1);
                    } else {
                        layoutParams.rightMargin = 0;
                    }
                    break;
                // 跑步
                case 4:
                    // Five cells sit as two then three: positions 0, 2 and 3 have a neighbour to
                    // their right and get the gap, while 1 and 4 end their rows.
                    layoutParams.rightMargin = position == 0 || position == 2 || position == 3 ? ViewUtils.INSTANCE.dp2px(context, 1) : 0;
                    break;
                default:
                    // Three columns: positions where position + 1 is a multiple of 3, e.g. 2 and
                    // 5, end a row and get no gap.
                    layoutParams.rightMargin = (position + 1) % 3 == 0 ? 0 : ViewUtils.INSTANCE.dp2px(context, 1);
                    break;
            }

            holder.itemView.setLayoutParams(layoutParams);
        }
        final LinearLayout root = (LinearLayout) holder.getView(R.id.item_edd_item_insider_root);
        final TextView tvIndex = (TextView) holder.getView(R.id.item_edd_item_insider_tv_index);
        final TextView tvTitle = (TextView) holder.getView(R.id.item_edd_item_insider_tv_title);
        final TextView tvValue = (TextView) holder.getView(R.id.item_edd_item_insider_tv_value);
        // The index view is hidden and the value view shown on each bind, so a holder last used as
        // a group row doesn't keep them.
        tvIndex.setTextColor(context.getResources().getColor(R.color.color_grey_500));
        tvIndex.setVisibility(View.GONE);
        if (tvValue.getVisibility() != View.VISIBLE) {
            tvValue.setVisibility(View.VISIBLE);
        }
        tvValue.setTextSize(12);
        tvValue.setTextColor(0xff8bb92b);

        // Is -1 when the string has no newline; only the title is then filled, and the value view
        // keeps its old text.
        final int value_index = data.indexOf("\n");
        // 力量ui特殊处理
        if (mode == 3) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            // Group rows are 30dp tall and summary cells 60dp.
            layoutParams.height = ViewUtils.INSTANCE.dp2px(context, position > 2 ? 30 : 60);
            root.setLayoutParams(layoutParams);
            // 底部组列表区样式
            if (position > 2) {
                tvTitle.setTypeface(Typeface.DEFAULT);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_grey_500));
                tvIndex.setVisibility(View.VISIBLE);

                root.setOrientation(LinearLayout.HORIZONTAL);
                tvIndex.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvTitle.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvValue.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (value_index > -1) {
                    String[] values = data.split("\n");
                    // Group numbering starts at 1 for position 3, e.g. position 5 shows 第3组. The
                    // value goes into the title view and the label into the value view, and the
                    // return skips the size span below.
                    tvIndex.setText(String.format(Locale.getDefault(), "第%d组", position - 2));
                    tvTitle.setText(values[0]);
                    tvValue.setText(values[1]);
                }
                return;
            }
            // 顶部mode配置
            else {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_grey_900));

                root.setOrientation(LinearLayout.VERTICAL);
                tvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvValue.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.height = ViewUtils.INSTANCE.dp2px(context, 60);
            root.setLayoutParams(layoutParams);
            // In mode 4 the first row's two cells use 24sp bold dark text, and the other three use
            // 18sp regular grey text.
            if (mode == 4 && position == 0 || mode == 4 && position == 1) {
                tvTitle.setTextSize(24);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_grey_900));
            } else if (mode == 4) {
                tvTitle.setTextSize(18);
                tvTitle.setTypeface(Typeface.DEFAULT);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_grey_500));
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_grey_900));
                tvTitle.setTextSize(18);
            }

        }

        if (value_index > -1) {
            // Only the first two pieces are used, so anything after a second newline is dropped.
            String[] values = data.split("\n");
            tvTitle.setText(values[0]);

            SpannableString spannableString = new SpannableString(values[1]);
            // The label from its first "(" to the end is drawn at 75% size; with "(" at index 4 in
            // a 10-character label, characters 4 to 9 shrink.
            int small_index = values[1].indexOf("(");
            if (small_index > -1) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
                spannableString.setSpan(sizeSpan, small_index, values[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvValue.setText(spannableString);
        } else {
            tvTitle.setText(data);
        }
    }
}

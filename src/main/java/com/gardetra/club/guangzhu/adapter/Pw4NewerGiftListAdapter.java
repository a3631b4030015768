/*
 * Shows the newcomer gift list inside a popup, with a decorative header row at position 0 and one
 * coupon row for each bean after it. getItemViewType marks position 0 as type 1 and every other
 * position as type 0, and onCreateViewHolder builds a header or a content holder to match.
 * onBindViewHolder fills only content rows, reading the bean at position minus one. It styles the
 * price and the coupon name with spans.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.MainNewerGiftAndCashBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

// 新人礼包列表弹出窗适配器
public class Pw4NewerGiftListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MainNewerGiftAndCashBean> datas;

    public Pw4NewerGiftListAdapter(final Context context, final List<MainNewerGiftAndCashBean> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View header = new View(context);
            // The header is a plain View 15.5dp high whose background image is its only content,
            // so nothing is inflated for it.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 15.5f)));
            header.setBackgroundResource(R.mipmap.rp_newer_bg_item_first);
            holder = new VhHeader(header);
        } else if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.item_pw_newer_gift_list, parent, false);
            holder = new VhCont(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VhCont) {
            // The header takes slot 0, so position 1 shows datas[0] and position n shows
            // datas[n-1].
            final MainNewerGiftAndCashBean item = datas.get(position - 1);
            if (item == null) return;

            final VhCont vhCont = (VhCont) holder;

            final String categoryStr = item.getDiscount_category();
            double priceNum = 0;
            String unit = " ";
            // Only categories "0" and "1" show the bean's price with the 元 unit; any other
            // category shows 0 formatted with a single-space unit.
            if (categoryStr.equals("0") || categoryStr.equals("1")) {
                priceNum = item.getPrice();
                unit = "元";
            }
            final String price = GzCharTool.formatNum4SportRecord(priceNum, 2) + unit;
            final SpannableString spValue = new SpannableString(price);
            // Enlarges the number by 1.7x, from the start up to where the unit begins: if the
            // formatted text is "12.50", price is "12.50元" and indexOf gives 5.
            spValue.setSpan(new RelativeSizeSpan(1.7f), 0, price.indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vhCont.tvValue.setText(spValue);

            // The result is used as a day count: above 18250 (365 * 50) it shows 无限制, otherwise 30
            // gives "有效期 30 天" on the second line.
            final int dateOffset = GzCharTool.calculateYearOfDateOffset(item.getStarttime(), item.getEndtime());
            final String effectTime = new StringBuilder()
                    .append(item.getCouponsName())
                    .append("\n")
                    .append("有效期 ")
                    .append(dateOffset > 365 * 50 ? "无限制" : dateOffset + " 天")
                    .toString();
            final SpannableString contentName = new SpannableString(effectTime);
            // Both spans run from the newline to the end, so only the validity line is shrunk to
            // 0.84x and greyed, while the coupon name keeps its default style.
            contentName.setSpan(new RelativeSizeSpan(0.84f), effectTime.indexOf("\n"), effectTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_500)), effectTime.indexOf("\n"), effectTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vhCont.tvName.setText(contentName);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so a null or empty list still shows it.
        return (datas == null ? 0 : datas.size()) + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        return position == 0 ? 1 : 0;
    }

    private class VhCont extends RecyclerView.ViewHolder {
        TextView tvValue, tvName;

        VhCont(@NonNull final View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.item_pw_newer_gift_tv_name);
            tvValue = itemView.findViewById(R.id.item_pw_newer_gift_tv_value);
        }
    }

    private class VhHeader extends RecyclerView.ViewHolder {
        VhHeader(@NonNull final View itemView) {
            super(itemView);
        }
    }
}

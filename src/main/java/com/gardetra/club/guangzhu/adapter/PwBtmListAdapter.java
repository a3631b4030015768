/*
 * Binds the options of a bottom selection popup followed by a fixed 取消 (cancel) row. Rows 0 to n-1
 * show the strings, and row n is the cancel row. Each row gets corner shapes and a split height
 * that depend on where it sits in the list. A click on any row, cancel included, sends its
 * position to the listener if one is set.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

// 底部列表选择弹窗
public class PwBtmListAdapter extends RecyclerView.Adapter<PwBtmListAdapter.BtmConViewHolder> {
    private static final String TAG = PwBtmListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<String> data;

    public PwBtmListAdapter(final Context context, final List<String> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<String> getData() {
        return data;
    }

    @Override
    public BtmConViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new BtmConViewHolder(inflater.inflate(R.layout.item_pw_bottom_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BtmConViewHolder holder, final int position) {
        // This is the cancel row: position == size, or position 0 when data is null, because
        // getItemCount is then 1. The split height is restored because a recycled holder may carry
        // the height an option row gave it.
        if (data == null || position == data.size()) {
            final ViewGroup.LayoutParams cancelParams = holder.split.getLayoutParams();
            cancelParams.height = holder.splitDefaultHeight;
            holder.split.setLayoutParams(cancelParams);
            holder.textView.setText("取消");
            // 设置字体粗体
            holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            // A cancel row stands alone, so it takes the all-round rounded background.
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_all_soild_white));
        } else {
            final int splitHeight;
            final Drawable drawable;
            // The last option gets a 10dp split and the other options get a 1px split.
            if (position == data.size() - 1) {
                splitHeight = ViewUtils.INSTANCE.dp2px(context, 10);
                // A single option is both first and last, so it gets all four corners rounded.
                // With two or more options, the last one gets only its bottom corners rounded.
                drawable = data.size() <= 1
                        ? context.getResources().getDrawable(R.drawable.shape_corner_all_soild_white)
                        : context.getResources().getDrawable(R.drawable.shape_corner_bottom_soild_white);
            } else if (position == 0) {
                splitHeight = 1;
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_top_soild_white);
            } else {
                splitHeight = 1;
                drawable = new ColorDrawable(context.getResources().getColor(R.color.color_white_alpha_700));
            }

            // This cast requires the split's parent layout to produce MarginLayoutParams, unlike
            // the cancel branch, which uses the plain type.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.split.getLayoutParams();
            params.height = splitHeight;
            holder.split.setLayoutParams(params);

            // 取消字体粗体
            holder.textView.setTypeface(Typeface.DEFAULT);
            holder.textView.setBackground(drawable);

            final String content = data.get(position);
            holder.textView.setText(content);
        }

        // The lambda captures the bound position, so the cancel row reports data.size(), or 0 when
        // data is null.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
                listener.onCilckItem(position);
        });
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size()) + 1;
    }

    class BtmConViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View split;
        final int splitDefaultHeight;

        BtmConViewHolder(@NonNull final View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.item_pw_btm_tv_content);
            split = itemView.findViewById(R.id.item_pw_btm_split_line);
            // Read right after inflation, before any bind changes it, so the cancel row can
            // restore the layout's own height.
            splitDefaultHeight = split.getLayoutParams().height;
        }
    }

    public interface IBtmClickItemListener {
        void onCilckItem(final int pos);
    }

    /**
     * Clicks are ignored while this is null.
     */
    private PwBtmListAdapter.IBtmClickItemListener listener;

    public void setOnClickItemListener(final PwBtmListAdapter.IBtmClickItemListener listener) {
        this.listener = listener;
    }
}

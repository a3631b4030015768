/*
 * Backs the location picker shown when publishing a moment: adapter position 0 is a search header,
 * and each later position p shows data entry p - 1. Tapping the header opens the location search
 * screen for a result. Tapping a row stores that row's adapter position in selectedPos and redraws
 * the whole list, so only that row's selector appears selected. getSelectedFlag maps the stored
 * position back to its entry, so callers read the user's choice through it.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.ui.moments.loc.MomentPublishSearchLocActivity;

import java.util.List;

public class MomentPublishSelectLocAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MomentPublishSelectLocA";
    /**
     * getItemViewType returns type 0 only for position 0; every other position gets type 1.
     */
    final int LAYOUT_TYPE_AND_HEADER = 0;
    final int LAYOUT_TYPE_NORMAL = 1;
    // 存储列表中被选中的item
    public int selectedPos = 1;

    private Context context;
    private List<MomentPublishSelectLocListBean> data;
    private LayoutInflater inflater;

    /**
     * Reuses the home search bar layout and overwrites its text in the constructor, so every
     * header shows the nearby-location search prompt.
     */
    class VhHeader extends RecyclerView.ViewHolder {
        TextView tvSearch;

        public VhHeader(View itemView) {
            super(itemView);
            tvSearch = itemView.findViewById(R.id.layout_fm_home_more_search_tv);
            tvSearch.setText("搜索附近位置");
        }
    }

    /**
     * Makes the selector icon visible as soon as the row is created; its checked look is then
     * driven by setSelected during binding.
     */
    class VhContent extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tvName;
        TextView tvAddr;
        ImageView tvSelector;

        public VhContent(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_search_pre_layout);
            tvName = itemView.findViewById(R.id.item_search_pre_tv_name);
            tvAddr = itemView.findViewById(R.id.item_search_pre_tv_addr);
            tvSelector = itemView.findViewById(R.id.item_search_pre_tv_selector);
            tvSelector.setVisibility(View.VISIBLE);
        }
    }

    public MomentPublishSelectLocAdapter(Context context, List<MomentPublishSelectLocListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 yields null; getItemViewType only produces those two.
        return viewType == LAYOUT_TYPE_AND_HEADER ? new VhHeader(inflater.inflate(R.layout.layout_fm_home_more_search, parent, false)) :
                viewType == LAYOUT_TYPE_NORMAL ? new VhContent(inflater.inflate(R.layout.item_search_preview_list_layout, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Delegates to the payload overload with null; that overload never reads payloads, so both
        // paths bind the same way.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The header click casts context to Activity, so the adapter must be built with an
        // Activity context for startActivityForResult to work.
        if (holder instanceof VhHeader) {
            // 102 is the request that the screen's onActivityResult waits for.
            holder.itemView.setOnClickListener(v -> ((Activity) context).startActivityForResult(new Intent(context, MomentPublishSearchLocActivity.class), 102));
        } else if (holder instanceof VhContent) {
            // Shifts the index by one for the header: position 1 reads data.get(0), and position 3
            // reads data.get(2).
            MomentPublishSelectLocListBean bean = data.get(position - 1);
            VhContent vhContent = (VhContent) holder;
            // Resets the background on every bind, because a recycled row keeps whatever state the
            // previous item left on it.
            vhContent.layout.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            String name = bean.getName();
            // Only the entry named exactly 不显示位置 gets the main theme colour; an empty name or any
            // other name gets grey 900.
            vhContent.tvName.setTextColor(context.getResources().getColor(TextUtils.isEmpty(name) ? R.color.color_grey_900 : name.equals("不显示位置") ? R.color.color_main_theme : R.color.color_grey_900));
            vhContent.tvName.setText(name);
            // Without an address the address line is set to GONE, so the row collapses to the name
            // alone.
            if (TextUtils.isEmpty(bean.getAddr())) {
                vhContent.tvAddr.setVisibility(View.GONE);
            } else {
                vhContent.tvAddr.setText(bean.getAddr());
                vhContent.tvAddr.setVisibility(View.VISIBLE);
            }
            // Exactly one row looks selected: the one whose adapter position equals selectedPos.
            vhContent.tvSelector.setSelected(selectedPos == position);

            // Captures the bind-time position; notifyDataSetChanged rebinds every row, so the
            // previously selected row loses its selected look.
            holder.itemView.setOnClickListener(v -> {
                selectedPos = position;
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the data size, so the header still shows when data is
        // null or empty (count 1).
        return (data == null ? 0 : data.size()) + 1;
    }

    public MomentPublishSelectLocListBean getSelectedFlag() {
        // Converts the stored adapter position back to a data index; with the default value 1 this
        // returns data.get(0).
        return data.get(selectedPos - 1);

    }

    public void setSelectedFlag(MomentPublishSelectLocListBean bean) {

    }

    public void setSelectedFlag(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : LAYOUT_TYPE_NORMAL;
    }
}

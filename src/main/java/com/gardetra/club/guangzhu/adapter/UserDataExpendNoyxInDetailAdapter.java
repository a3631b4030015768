/*
 * Shows a header row followed by one row for each group of detail records, where each group fills
 * its own nested vertical list. Position 0 always holds the header, whose three strings come from
 * attachHeaderData. Position n (n ≥ 1) shows data.get(n - 1), so with three groups the count is 4.
 * Each content bind attaches a new inner adapter that formats every record's name, weight and
 * count.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.UserDataExpendNoyxIndetailBean;

import java.util.List;
import java.util.Locale;

/**
 * Describe: 详情list adapter, 首项为header
 */

public class UserDataExpendNoyxInDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each inner list is one content row and becomes the data of that row's nested RecyclerView.
     */
    private List<List<UserDataExpendNoyxIndetailBean.ResultListBean>> data;
    private LayoutInflater inflater;
    /**
     * These remain null until attachHeaderData runs, and binding the header before then gives
     * empty TextViews.
     */
    private String headerName, headerValue, headerDate;
    private final int LAYOUT_TYPE_AND_HEADER = 1;
    private final int LAYOUT_TYPE_CONTENT = 0;
    private final int LAYOUT_TYPE_EMPTY = -1;

    public UserDataExpendNoyxInDetailAdapter(Context context, List<List<UserDataExpendNoyxIndetailBean.ResultListBean>> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the values; rows already on screen show them only after they are bound again.
     */
    public void attachHeaderData(String headerName, String headerValue, String date) {
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.headerDate = date;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type is produced only for position 0, and every other position uses the
        // content type.
        return viewType == LAYOUT_TYPE_AND_HEADER ?
                new VhHeader(inflater.inflate(R.layout.header_user_data_expend_noyx_indetail, parent, false)) :
                viewType == LAYOUT_TYPE_CONTENT ?
                        new VhCont(inflater.inflate(R.layout.item_user_data_expend_noyx_indetail, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhHeader) {
            ((VhHeader) holder).tvName.setText(headerName);
            ((VhHeader) holder).tvValue.setText(headerValue);
            ((VhHeader) holder).tvDate.setText(headerDate);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) ((VhHeader) holder).itemView.getLayoutParams());
            // Sets a 1-pixel gap, in raw pixels rather than dp, below the header.
            params.bottomMargin = 1;
            ((VhHeader) holder).itemView.setLayoutParams(params);
        } else if (holder instanceof VhCont) {
            // Shifts by one because the header occupies position 0 of the outer list.
            List<UserDataExpendNoyxIndetailBean.ResultListBean> item = data.get(position - 1);
            ((VhCont) holder).recyclerView.setAdapter(new UnicoRecyAdapter<UserDataExpendNoyxIndetailBean.ResultListBean>(context, item, R.layout.item_user_data_expend_noyx_initem) {
                @Override
                public void convert(UnicoViewsHolder holder, UserDataExpendNoyxIndetailBean.ResultListBean bean, int position, List payload) {
                    // Each record fills three TextViews: its name, its weight with a "kg" suffix,
                    // and its count with a "次" suffix. The values go through %s, so they print as
                    // their string form.
                    holder.setTvTxt(R.id.item_user_data_expend_noyx_initem_tv_index, bean.name)
                            .setTvTxt(R.id.item_user_data_expend_noyx_initem_tv_value, String.format(Locale.CHINESE, "%skg", bean.getKgCount()))
                            .setTvTxt(R.id.item_user_data_expend_noyx_initem_tv_count, String.format(Locale.CHINESE, "%s次", bean.getKgCountNum()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty or null data list still shows it.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : LAYOUT_TYPE_CONTENT;
    }

    class VhCont extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        /**
         * The nested list is set up once per holder: nested scrolling is turned off and focus is
         * disabled, it gets a vertical LinearLayoutManager, and it is marked fixed-size.
         */
        VhCont(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.item_user_data_expend_noyx_indetail_list);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
        }
    }

    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    class VhHeader extends RecyclerView.ViewHolder {
        TextView tvName, tvValue, tvDate;

        public VhHeader(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_name);
            tvValue = itemView.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_value);
            tvDate = itemView.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_date);
        }
    }
}

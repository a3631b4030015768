/*
 * Base for RecyclerView lists of a member's club purchases: an optional header row at position 0
 * shows a cumulative remaining amount, and the remaining rows come from the data list. Each bean's
 * flag_empty value is returned as its view type, so a bean can stand for either an empty-state
 * placeholder or a normal row, and subclasses only create and bind the normal rows. adapterMode,
 * set once in the constructor, picks the header's unit here and is read by subclasses for their
 * own layouts.
 */
package com.gardetra.club.guangzhu.adapter.club_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.club_detail.MineInfo4ClubBaseBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

public abstract class MineInfo4ClubBaseAdapter<B extends MineInfo4ClubBaseBean> extends RecyclerView.Adapter {
    /**
     * flag_empty values in the beans must be LAYOUT_CONT (0) or LAYOUT_EMPTY (-1); a bean with 1
     * would be given the header type.
     */
    protected final int LAYOUT_HEADER = 0x01, LAYOUT_CONT = 0x00, LAYOUT_EMPTY = -1;

    LayoutInflater inflater;

    Context context;
    List<B> data;
    int adapterMode = -1;

    /**
     * An empty header value is shown as "0".
     */
    private String headerData = "";

    MineInfo4ClubBaseAdapter(Context context, List<B> data, int mode) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
//      0->私教（剩余天数）
//      1->综合私教（剩余节数）
//      2->团操（剩余天数）
//      3->付费洗浴（剩余次数）
//      4->会籍卡服务（剩余天数）
        this.adapterMode = mode;
    }

    public abstract boolean hasHeader();

    public abstract RecyclerView.ViewHolder createContViewHolder(ViewGroup parent);

    public abstract void bindContViewHolder(RecyclerView.ViewHolder holderN, B beanN, int index);

    /**
     * Only stores the value; the header text changes on the next bind, so the caller must refresh
     * the adapter.
     */
    public void attachHeaderData(String headerData) {
        this.headerData = headerData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == LAYOUT_HEADER)
            holder = new VhHeader(inflater.inflate(R.layout.header_mine_info4_club, parent, false));
//      空布局
        else if (viewType == LAYOUT_EMPTY)
            holder = new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据"));
//      自定义主题内容布局
        else if (viewType == LAYOUT_CONT)
            holder = createContViewHolder(parent);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MineInfo4ClubBaseAdapter.VhHeader) {
            parseHeaderData(((VhHeader) holder));
        } else if (!(holder instanceof MineInfo4ClubBaseAdapter.VhEmpty) && holder != null) {
            // Subtracts the header offset to find the bean, but passes the raw adapter position to
            // the subclass.
            B dataN = data.get(position - (hasHeader() ? 1 : 0));
            bindContViewHolder(holder, dataN, position);
        }
    }

    private void parseHeaderData(VhHeader vh) {
        String head;
        if (TextUtils.isEmpty(headerData)) {
            head = "0";
        } else
            head = headerData;

        StringBuilder builder = new StringBuilder();
        builder.append("累计剩余 ");
        // The unit follows the mode: days for 0, 2 and 4, lessons for 1, times for 3; for mode 1
        // with "12" the text is "累计剩余 12节课", and an unknown mode shows "-" without the value.
        switch (adapterMode) {
            case 0:
            case 2:
                builder.append(head).append("天");
                break;
            case 1:
                builder.append(head).append("节课");
                break;
            case 3:
                builder.append(head).append("次");
                break;
            case 4:
                builder.append(head).append("天");
                break;
            default:
                builder.append("-");
                break;
        }
        vh.tvHeader.setText(builder.toString());
    }


    @Override
    public int getItemCount() {
        // With a header and three beans this returns 4; with a null list it returns only the
        // header count.
        return (hasHeader() ? 1 : 0) + (data == null ? 0 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reported as the header type when hasHeader() is true.
        if (hasHeader() && position == 0)
            return LAYOUT_HEADER;

        // Content positions use the bean's flag_empty as the view type, so onCreateViewHolder
        // picks the empty-state view or the subclass's row from the data itself.
        return data.get(position - (hasHeader() ? 1 : 0)).flag_empty;
    }

    /**
     * Wraps the shared empty-state view, which has nothing to bind.
     */
    private class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the single text view that parseHeaderData fills.
     */
    private class VhHeader extends RecyclerView.ViewHolder {
        TextView tvHeader;

        public VhHeader(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.header_mine_info4_club_textview);
        }
    }

}

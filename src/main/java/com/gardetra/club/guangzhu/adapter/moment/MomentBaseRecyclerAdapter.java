/*
 * An abstract moments adapter that builds rows for three view types and leaves the header's layout
 * and binding to subclasses through headerViewHolderLayoutResId and headerBindView. Content rows
 * get a FmSunpigMomentsVhContent holder but no binding here, and placeholder rows bind nothing.
 * Subclasses must still supply getItemCount, which RecyclerView.Adapter declares abstract. They
 * must also override getItemViewType to produce header or empty rows, since its default is type 0.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.utils.FmSunpigMomentsVhContent;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

public abstract class MomentBaseRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MomentBaseRecyclerAdapt";

    /**
     * View-type codes matched in onCreateViewHolder; an unmatched type returns null.
     */
    public final int LAYOUT_TYPE_AND_HEADER = 1;
    public final int LAYOUT_TYPE_$_NORMAL = 0;
    public final int LAYOUT_TYPE_$_EMPTY = -1;
    private Context context;

    /**
     * Private, so subclasses cannot reach the list or the inflater directly.
     */
    private List<MomentsMainListBean> data;
    private LayoutInflater inflater;

    public MomentBaseRecyclerAdapter(Context context
            , List<MomentsMainListBean> data) {
        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup
            , int i) {
        return i == LAYOUT_TYPE_$_NORMAL ? new FmSunpigMomentsVhContent(inflater.inflate(R.layout.item_moments_main_list
                , viewGroup
                , false))
                : i == LAYOUT_TYPE_$_EMPTY ? new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context
                , R.mipmap.icon_place_holder_failed
                , "暂无数据"))
                : i == LAYOUT_TYPE_AND_HEADER ? new VhHeader(inflater.inflate(headerViewHolderLayoutResId()
                , viewGroup
                , false))
                : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder
            , int i) {
        if (viewHolder instanceof FmSunpigMomentsVhContent) {
            final FmSunpigMomentsVhContent vh = (FmSunpigMomentsVhContent) viewHolder;

        } else if (viewHolder instanceof VhEmpty) {
            // 空布局，不做处理
        } else if (viewHolder instanceof VhHeader) {
            // header
            headerBindView(viewHolder, i);
        }
    }

    /**
     * Called from onBindViewHolder only for holders created for type 1, with the same adapter
     * position.
     */
    public abstract void headerBindView(@NonNull RecyclerView.ViewHolder viewHolder, int i);

    /**
     * Inflated against the parent without attaching, once for each type 1 row created.
     */
    public abstract int headerViewHolderLayoutResId();

    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    class VhHeader extends RecyclerView.ViewHolder {
        public VhHeader(@NonNull View itemView) {
            super(itemView);
        }
    }
}

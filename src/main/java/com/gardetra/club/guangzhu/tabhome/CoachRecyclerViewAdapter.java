/*
 * Shows a list of coach entries as rows with a name, a count with a unit suffix and a head image,
 * and keeps exactly one row selected. The first entry starts selected. A tap updates the
 * per-position flags in map and the lastTag pointer, then rebinds every row. Binding the selected
 * row stores its entry in coachListMode, which getSelectMode returns, and passes it to the
 * listener. Head image URLs, except GIFs, are rewritten to an "m_"-prefixed file name before Glide
 * loads them.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.OrderCoachListMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachRecyclerViewAdapter extends RecyclerView.Adapter<CoachRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "CoachRecyclerViewAdapte";

    /**
     * The constructor copies the caller's entries into this list with addAll, so later adds or
     * removes on the caller's list do not change what the adapter shows.
     */
    private List<OrderCoachListMode> mDatas = new ArrayList<>();
    private List<View> listView = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Position of the currently selected row; it starts at 0 to match the flag the constructor
     * sets for position 0.
     */
    private int lastTag = 0;
    /**
     * Maps each position to whether it is selected. After the constructor, 3 entries give {0:true,
     * 1:false, 2:false}; an empty list leaves the map empty.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Holds the entry of the last selected row that was bound; it stays null until such a row is
     * bound.
     */
    private OrderCoachListMode coachListMode;
    private OnSelectCoachListener listener;


    public CoachRecyclerViewAdapter(Context context, List<OrderCoachListMode> datats) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas.addAll(datats);
        for (int i = 0; i < datats.size(); i++) {
            if (i == 0) {
                map.put(i, true);
            } else {
                map.put(i, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public CoachRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.coach_listview_item, parent,false);
        CoachRecyclerViewAdapter.ViewHolder viewHolder = new CoachRecyclerViewAdapter.ViewHolder(view);

        viewHolder.privace_listview_item = (ImageView) view.findViewById(R.id.privace_listview_item);
        viewHolder.userName = (TextView) view.findViewById(R.id.hui_ji_user_name_tv);
        viewHolder.price = (TextView) view.findViewById(R.id.hui_ji_user_price_tv);
        viewHolder.ll_select_bg = view.findViewById(R.id.ll_select_bg);
        viewHolder.ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CoachRecyclerViewAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.userName.setText(mDatas.get(position).getCoachname());
        viewHolder.price.setText(mDatas.get(position).getTimes() + "节");
        // The position is stored on the row so that the click handler can tell which row was
        // tapped.
        viewHolder.ll_parent.setTag(position);
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = Integer.parseInt(view.getTag().toString());
                // Tapping the selected row again only re-sets its flag. Tapping row 2 while row 0
                // is selected sets 2 true and 0 false. lastTag must be updated after the old flag
                // is cleared.
                if (lastTag == tag) {
                    map.put(tag, true);
                } else {
                    map.put(tag, true);
                    map.put(lastTag, false);
                }
                lastTag = tag;
                // Rebinds all rows so that the old row loses its highlight and the new row gains
                // it.
                notifyDataSetChanged();
            }
        });

        // Selection is reported during binding, not on click, so the listener fires each time the
        // selected row is bound, such as after every tap or when it scrolls back into view.
        if (map.get(position)) {
            viewHolder.ll_select_bg.setBackgroundResource(R.mipmap.select_big);
            coachListMode = mDatas.get(position);
            if (listener !=null){
                listener.onCoach(coachListMode);
            }
        } else {
            // Clears the highlight, which is needed because a recycled holder may still carry it
            // from a previous row.
            viewHolder.ll_select_bg.setBackgroundResource(0);
        }

        String headurl=mDatas.get(position).getHeadurl();
        String extension = headurl.substring(headurl.lastIndexOf(".")+1, headurl.length());
        if (!extension.equals("gif")) {
            int x= headurl.lastIndexOf("/") ;
            if (x >= 0) {
                headurl = headurl.substring(0, x)+"/m_" + headurl.substring(x+1, headurl.length());
            }
        }
        //使用Glide加载图片
        Glide.with(context)
                .load(headurl)
                .placeholder(R.mipmap.defheadpic)
                .error(R.mipmap.defheadpic)
                .into(viewHolder.privace_listview_item);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView privace_listview_item;
        TextView userName;
        TextView price;
        View ll_select_bg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public OrderCoachListMode getSelectMode() {
        return coachListMode;
    }

    public void setOnSelectCoachListener(OnSelectCoachListener listener) {
        this.listener = listener;
    }

    public interface OnSelectCoachListener {
        void onCoach(OrderCoachListMode coachListMode);
    }
}

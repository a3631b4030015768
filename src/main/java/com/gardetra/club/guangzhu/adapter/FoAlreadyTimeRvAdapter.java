/*
 * RecyclerView adapter that shows each string of the given list as one text item, in list order.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

import java.util.List;

public class FoAlreadyTimeRvAdapter extends RecyclerView.Adapter<FoAlreadyTimeRvAdapter.FoViewHolder> {
    private static final String TAG = "FoAlreadyRvAdapter OP";
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, not a copy; getItemCount reads its size live, so the
     * caller's later changes show up on the next layout.
     */
    private List<String> data;
    private Context context;

    public FoAlreadyTimeRvAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.item_already_time_flow_layout, parent, false);
        return new FoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoViewHolder holder, int position) {
        String s = data.get(position);
        holder.textView.setText(s);
        // Logs every bound string at error level on each bind.
        Log.e(TAG, "onBindViewHolder: 数据填充\n" + s);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FoViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public FoViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_atfl_tv_flow);
        }
    }
}

/*
 * Supplies tag views for a zhy FlowLayout, turning each string in the given list into one inflated
 * text label.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FoFlowLayoutAdapter extends TagAdapter<String>{
    private LayoutInflater inflater;
    private List<String> data;
    private Context context;
    /**
     * Keeps the same list that is passed to TagAdapter, so getView can read it by position; the
     * inflater is built once from the context.
     */
    public FoFlowLayoutAdapter(Context context,List<String> datas) {
        super(datas);
        this.context=context;
        this.data=datas;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflating with the parent and attachToRoot false applies the layout's params while
        // FlowLayout adds the view itself; the label text is read from data by position, not from
        // s.
        View view=inflater.inflate(R.layout.item_already_time_flow_layout,parent,false);
        TextView tv=(TextView) view.findViewById(R.id.item_atfl_tv_flow);
        tv.setText(data.get(position));
        return view;
    }
}

/*
 * Lists body measurement records, showing the first record with the body_measure_top layout and
 * each later one with body_measure_item. getItemViewType splits the rows into these two types and
 * getViewTypeCount reports two. Because of this, a recycled view handed to getView matches the
 * type of the row being bound, and each type keeps its own holder class in the tag. Both row kinds
 * show time, body type, age and score plus a status icon. Tapping either kind opens
 * DataOnHumanBodyActivity with the record's id as the "bodyId" extra.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.MeasureList;
import com.gardetra.club.guangzhu.tabme.DataOnHumanBodyActivity;

import java.util.List;

public class BodyDataAdapter extends BaseAdapter{
    /**
     * Shared with the caller rather than copied, and set only by the two-argument constructor;
     * every count and bind reads it directly.
     */
    private List<MeasureList> measurelist;
    private Context context;

    private LayoutInflater inflater;

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), since the list
     * sizes its recycling pools from it.
     */
    private final int VIEW_TYPE = 2;

    private final int TYPE_1 = 0;

    private final int TYPE_2 = 1;

    public BodyDataAdapter(){

    }
    public BodyDataAdapter(Context context,List<MeasureList> measurelist){
        this.context=context;
        this.measurelist = measurelist;
    }
    @Override
    public int getCount() {
        return measurelist.size();
    }

    @Override
    public Object getItem(int position) {
        return measurelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the index and not the record when the
        // list changes.
        return position;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the top layout: with three records, position 0 is TYPE_1 and
        // positions 1 and 2 are TYPE_2. The literals 0 and 1 are the values of TYPE_1 and TYPE_2.
        int p =position;
        return p==0?0:1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type gets assigned and the other stays null; the switch
        // below reads only the matching one.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        //获取当前position的类型
        int type = this.getItemViewType(position);
        if (convertView == null) {
            inflater=LayoutInflater.from(context);
            switch (type) {
                case TYPE_1:
                    // Inflating with the parent but with attachToRoot false gives the row the
                    // parent's layout params, while the list itself attaches the row.
                    convertView = inflater.inflate(R.layout.body_measure_top,parent,false);
                    holder1=new ViewHolder1();
                    holder1.body_measure_top_ll=(LinearLayout)convertView.findViewById(R.id.body_measure_top_ll);
                    holder1.body_measure_top_time=(TextView) convertView.findViewById(R.id.body_measure_top_time);
                    holder1.body_measure_top_habitus=(TextView) convertView.findViewById(R.id.body_measure_top_habitus);
                    holder1.body_measure_top_age=(TextView)convertView.findViewById(R.id.body_measure_top_age);
                    holder1.body_measure_top_score=(TextView)convertView.findViewById(R.id.body_measure_top_score);
                    holder1.body_measure_top_iv=(ImageView)convertView.findViewById(R.id.body_measure_top_iv);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.body_measure_item,parent,false);
                    holder2 = new ViewHolder2();
                    holder2.body_measure_item_ll=(LinearLayout) convertView.findViewById(R.id.body_measure_item_ll);
                    holder2.body_measure_item_time=(TextView) convertView.findViewById(R.id.body_measure_item_time);
                    holder2.body_measure_item_habitus=(TextView) convertView.findViewById(R.id.body_measure_item_habitus);
                    holder2.body_measure_item_age=(TextView) convertView.findViewById(R.id.body_measure_item_age);
                    holder2.body_measure_item_score=(TextView) convertView.findViewById(R.id.body_measure_item_score);
                    holder2.body_measure_item_iv=(ImageView)convertView.findViewById(R.id.body_measure_item_iv);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // These casts hold because the list hands back only a convertView of the same view
            // type, and that view was tagged with the matching holder class.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type){
            case TYPE_1:
                holder1.body_measure_top_time.setText(measurelist.get(position).getBodytime());
                holder1.body_measure_top_habitus.setText(measurelist.get(position).getBodytype());
                // Prefixing "" turns the age into a String whatever its type, so setText is never
                // handed a bare int, which it would treat as a resource id.
                holder1.body_measure_top_age.setText(""+measurelist.get(position).getBodyage());
                holder1.body_measure_top_score.setText(measurelist.get(position).getScore());
                // Status 0, 1 and 2 each choose an icon; any other value sets none, so a recycled
                // row keeps the icon it showed before.
                if (measurelist.get(position).getStatus()==0){
                    holder1.body_measure_top_iv.setImageResource(R.mipmap.body_measure_jianhao_iv);
                }else if (measurelist.get(position).getStatus()==1){
                    holder1.body_measure_top_iv.setImageResource(R.mipmap.body_measure_green_iv);
                }else if (measurelist.get(position).getStatus()==2){
                    holder1.body_measure_top_iv.setImageResource(R.mipmap.body_measure_red_iv);
                }
                // The listener is replaced on every bind; it captures the final position and looks
                // the record up again when tapped, so it uses whatever measurelist holds at that
                // index at click time.
                holder1.body_measure_top_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context,DataOnHumanBodyActivity.class);
                        intent.putExtra("bodyId",measurelist.get(position).getBodyid());
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_2:
                holder2.body_measure_item_time.setText(measurelist.get(position).getBodytime());
                holder2.body_measure_item_habitus.setText(measurelist.get(position).getBodytype());
                holder2.body_measure_item_age.setText(""+measurelist.get(position).getBodyage());
                holder2.body_measure_item_score.setText(measurelist.get(position).getScore());
                // The later rows use different drawables for status 1 and 2 than the top row, and
                // the same drawable for status 0.
                if (measurelist.get(position).getStatus()==0){
                    holder2.body_measure_item_iv.setImageResource(R.mipmap.body_measure_jianhao_iv);
                }else if (measurelist.get(position).getStatus()==1){
                    holder2.body_measure_item_iv.setImageResource(R.mipmap.body_measure_grey_iv);
                }else if (measurelist.get(position).getStatus()==2){
                    holder2.body_measure_item_iv.setImageResource(R.mipmap.body_measure_grey_down_iv);
                }
                holder2.body_measure_item_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context,DataOnHumanBodyActivity.class);
                        intent.putExtra("bodyId",measurelist.get(position).getBodyid());
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Views of the top row, stored in the tag of the TYPE_1 row.
     */
    public class ViewHolder1{
        LinearLayout body_measure_top_ll;
       TextView body_measure_top_time;
       TextView body_measure_top_habitus;
       TextView body_measure_top_age;
       TextView body_measure_top_score;
        ImageView body_measure_top_iv;
    }
    /**
     * Views of each later row, stored in the tag of every TYPE_2 row.
     */
    public class ViewHolder2{
         LinearLayout   body_measure_item_ll;
         TextView body_measure_item_time;
         TextView body_measure_item_habitus;
         TextView body_measure_item_age;
         TextView body_measure_item_score;
        ImageView body_measure_item_iv;
    }
}

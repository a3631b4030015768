/*
 * Shows coaches (CoachListMode) in a RecyclerView, each row with name, price and avatar. Each
 * holder passes row clicks to a MyItemClickListener with the row position. append replaces the
 * shared list's contents, and onBindViewHolder trims whole-number prices with subInt and loads a
 * thumbnail URL made by prefixing "m_" to the avatar's file name.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.CoachListMode;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UserBuyRecyclerViewAdapter extends RecyclerView.Adapter<UserBuyRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "UserBuyRecyclerViewAdap";
    // data list
    private List<CoachListMode> coachlist;
    // context
    private Context context;
    private LayoutInflater mInflater;
    // item click listener event
    private MyItemClickListener mItemClickListener;

    // constructor
    public UserBuyRecyclerViewAdapter(Context context, List<CoachListMode> coachlist) {
        // Keeps the caller's list reference, so append changes that same list.
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.coachlist = coachlist;
    }

    @Override
    public int getItemCount() {
        return coachlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.hui_ji_listview_item, viewGroup, false);
        // The listener is captured when a holder is created, so one set later never reaches
        // holders that already exist.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView privace_listview_item;
        TextView userName;
        TextView price;
        private MyItemClickListener myListener;

        public ViewHolder(View view, MyItemClickListener listener) {
            super(view);
            privace_listview_item = (ImageView) view.findViewById(R.id.privace_listview_item);
            userName = (TextView) view.findViewById(R.id.hui_ji_user_name_tv);
            price = (TextView) view.findViewById(R.id.hui_ji_user_price_tv);
            this.myListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                myListener.onMyItemClick(v, getPosition());
            }
        }
    }

    /**
     * Null or empty input is ignored and the current rows are kept; otherwise all rows are
     * replaced and the whole list redraws.
     */
    public void append(List<CoachListMode> itemDataTypes) {
        if (itemDataTypes == null || itemDataTypes.size() <= 0) {
            return;
        } else {
            coachlist.clear();
            coachlist.addAll(itemDataTypes);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops a fractional part that is zero: "25.0" gives a = 25.0 and b = 25, which are equal, so
     * "25" is returned; "25.5" gives 25.5 against 25, so the full "25.5" is kept. Empty input and
     * strings without a dot come back unchanged.
     */
    private String subInt(String s) {
        if (!ToolBox.isEmpty(s)) {
            if (s.contains(".")) {
                String strq = s;
                s = s.substring(0, s.indexOf("."));
                double a = Double.parseDouble(strq);
                int b = Integer.parseInt(s);

                if (a != b) {
                    s = strq;
                }
            }
        }
        return s;
    }

    @Override
    public void onBindViewHolder(UserBuyRecyclerViewAdapter.ViewHolder viewHolder, int i) {
        viewHolder.userName.setText(coachlist.get(i).getCoachname());
        String dPrice = subInt("" + coachlist.get(i).getPrice());
        viewHolder.price.setText(dPrice + "元");

        if (!ToolBox.isEmpty(coachlist.get(i).getHeadurl())) {
            String url = coachlist.get(i).getHeadurl();
            // Inserts "m_" before the file name: "a/b/c.jpg" becomes "a/b/m_c.jpg". With no slash,
            // lastindex is -1 and "c.jpg" becomes "m_c.jpg".
            int lastindex = url.lastIndexOf("/");
            String newUrl1 = url.substring(0, lastindex + 1);
            String newUrl2 = url.substring(lastindex + 1, url.length());
            String fianlUrl = newUrl1 + "m_" + newUrl2;

            Log.e(TAG, "onBindViewHolder: 图片地址\n" + url + "  - " + fianlUrl);

            Picasso.with(context).load(fianlUrl).placeholder(R.mipmap.mineorder_image).error(R.mipmap.mineorder_image).into(viewHolder.privace_listview_item);
        } else {
            // Picasso is still called with placeholder and error drawables, so a recycled row does
            // not keep the previous coach's avatar.
            Picasso.with(context).load("123456").placeholder(R.mipmap.mineorder_image).error(R.mipmap.mineorder_image).into(viewHolder.privace_listview_item);
        }
    }
}

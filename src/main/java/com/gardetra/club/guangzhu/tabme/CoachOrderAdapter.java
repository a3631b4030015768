/*
 * Binds a list of coach class bookings into rows of the mycoachorder_item layout, showing type
 * name, store name, price, class start time and a picture. The list is supplied through
 * setOrderlistBeanList, and the caller must call notifyDataSetChanged after replacing or changing
 * it. getView follows the view-holder pattern: each row is inflated once, its child views are
 * looked up into a CoachOrderAdapterViewHodel stored as the view's tag, and recycled rows reuse
 * that holder.
 */
package com.gardetra.club.guangzhu.tabme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.MyCoachOrderData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

/* 我的预约私教上课 */
public class CoachOrderAdapter extends BaseAdapter{
    private List<MyCoachOrderData.OrderlistBean> orderlistBeanList;

    public List<MyCoachOrderData.OrderlistBean> getOrderlistBeanList() {
        return orderlistBeanList;
    }

    public void setOrderlistBeanList(List<MyCoachOrderData.OrderlistBean> orderlistBeanList) {
        this.orderlistBeanList = orderlistBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives;
        // getItem and getView index the list directly and need it set whenever the count is above
        // zero.
        return orderlistBeanList == null ? 0 : orderlistBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderlistBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CoachOrderAdapterViewHodel coachOrderAdapterViewHodel;
        if (view == null) {
            view = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.mycoachorder_item, parent, false);
            coachOrderAdapterViewHodel = new CoachOrderAdapterViewHodel(view);
            view.setTag(coachOrderAdapterViewHodel);
        } else {
            // A recycled row carries its holder in the tag, so its child views are not looked up
            // again.
            coachOrderAdapterViewHodel = (CoachOrderAdapterViewHodel) view.getTag();
        }
        MyCoachOrderData.OrderlistBean orderlistBean = orderlistBeanList.get(position);
        coachOrderAdapterViewHodel.mycoachorder_name.setText(orderlistBean.getTypename());
        coachOrderAdapterViewHodel.mycoachorder_store.setText(orderlistBean.getStorename());
        coachOrderAdapterViewHodel.mycoachorder_price.setText(Utils.subToInt("" + orderlistBean.getPrice()));
        coachOrderAdapterViewHodel.mycoachorder_time.setText("上课时间: " + orderlistBean.getStartdate());
        // The background is set on every bind rather than only at inflation, so each recycled row
        // shows the rounded border.
        coachOrderAdapterViewHodel.consume_fra_item_ll.setBackgroundResource(R.drawable.img_view_rounded_border_2);
        // Both branches show the default head picture while loading and on failure; only the
        // source handed to Picasso differs, and an empty URL is never passed to load.
        if (ToolBox.isEmpty(orderlistBeanList.get(position).getPicurl())) {
            Picasso.with(ApplicationInfo.getInstance()).load("1312354654").placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(coachOrderAdapterViewHodel.mycoachorder_iamge);
        } else {
            Picasso.with(ApplicationInfo.getInstance()).load(orderlistBeanList.get(position).getPicurl()).placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(coachOrderAdapterViewHodel.mycoachorder_iamge);
        }
        return view;
    }
    /*ViewHodel*/
    public static class CoachOrderAdapterViewHodel {
        private View root;
        private TextView mycoachorder_name, mycoachorder_store, mycoachorder_price, mycoachorder_time;
        private SimpleTagImageView mycoachorder_iamge;
        private LinearLayout consume_fra_item_ll;

        public CoachOrderAdapterViewHodel(View view) {
            root = view;
            mycoachorder_name = (TextView) view.findViewById(R.id.mycoachorder_name);
            mycoachorder_store = (TextView) view.findViewById(R.id.mycoachorder_store);
            mycoachorder_price = (TextView) view.findViewById(R.id.mycoachorder_price);
            mycoachorder_time = (TextView) view.findViewById(R.id.mycoachorder_time);
            mycoachorder_iamge = (SimpleTagImageView) view.findViewById(R.id.mycoachorder_iamge);
            consume_fra_item_ll = (LinearLayout) view.findViewById(R.id.consume_fra_item_ll);
        }
    }
}

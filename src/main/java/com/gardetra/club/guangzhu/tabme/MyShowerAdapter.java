/*
 * Adapts a list of MyShowerData order rows to list items that show the type name, the store name,
 * a fixed image and a coloured usage date. The list is supplied through setList and may be null,
 * in which case the adapter reports no rows. getView reuses recycled item views through a holder
 * kept in each view's tag, so the child lookups run only when an item view is first inflated.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.MyShowerData;

import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class MyShowerAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyShowerData.OrderlistBean> list;

    public MyShowerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<MyShowerData.OrderlistBean> getList() {
        return list;
    }

    public void setList(List<MyShowerData.OrderlistBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be drawn before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamClassDetailsViewHodel dhHodel = null;
        // A newly inflated view gets a holder stored as its tag; a recycled view returns the
        // holder made for it earlier.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myshower_item, parent, false);
            dhHodel = new TeamClassDetailsViewHodel(convertView);
            convertView.setTag(dhHodel);
        } else {
            dhHodel = (TeamClassDetailsViewHodel) convertView.getTag();
        }

        MyShowerData.OrderlistBean orderlistBean = list.get(position);
        dhHodel.consume_fra_item_ll.setBackgroundResource(R.drawable.imge_view_rounded_border);
        dhHodel.showername_tv.setText(orderlistBean.getTypename());
        dhHodel.showerstore_tv.setText(orderlistBean.getStorename());
        dhHodel.consume_fra_item_ll.setBackgroundResource(R.drawable.imge_view_rounded_border);
        dhHodel.image_image.setImageResource(R.mipmap.linyu_image);
        String str = "使用日期: " + orderlistBean.getStartdate();
        SpannableString styledText = new SpannableString(str);
        // The span starts one past the first colon, so in "label: X" the opaque green-toned colour
        // covers the space and X to the end while the label keeps its default colour.
        styledText.setSpan(new ForegroundColorSpan(0xFF98DD59), str.indexOf(":") + 1, str.length(), 0);
        dhHodel.showertime_tv.setText(styledText);
        return convertView;
    }

    /**
     * Looks up each child view once in the constructor; the fields keep them for every later bind
     * of the same item view.
     */
    public static class TeamClassDetailsViewHodel {

        private View root;
        private TextView showername_tv;
        private TextView showerstore_tv;
        private SimpleTagImageView image_image;
        private TextView money_tv;
        private TextView showertime_tv;
        private LinearLayout consume_fra_item_ll;
        private View bouttom_view;


        public TeamClassDetailsViewHodel(View rootView) {
            this.root = rootView;
            showername_tv = (TextView) rootView.findViewById(R.id.showername_tv);
            showerstore_tv = (TextView) rootView.findViewById(R.id.showerstore_tv);
            image_image = (SimpleTagImageView) rootView.findViewById(R.id.image_image);
            money_tv = (TextView) rootView.findViewById(R.id.money_tv);
            showertime_tv = (TextView) rootView.findViewById(R.id.showertime_tv);
            consume_fra_item_ll = (LinearLayout) rootView.findViewById(R.id.consume_fra_item_ll);
            bouttom_view = rootView.findViewById(R.id.bouttom_view);

        }
    }
}

/*
 * Shows one row per Groupcard, each with a discount badge and a price. The badge appears only when
 * the discount is not exactly 1.0, and the price text goes through Utils.subToInt. A null list
 * counts as zero rows, so the adapter can be attached before setGroupcardlist is called. Rows are
 * recycled through a holder stored as the view tag.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.Groupcard;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.Utils;

import java.util.List;

public class SSSSSAdapter extends BaseAdapter {
    private List<Groupcard> groupcardlist;

    public List<Groupcard> getGroupcardlist() {
        return groupcardlist;
    }

    public void setGroupcardlist(List<Groupcard> groupcardlist) {
        this.groupcardlist = groupcardlist;
    }

    @Override
    public int getCount() {
        // The null check keeps the list view empty instead of failing while no list is set.
        return groupcardlist == null ? 0 : groupcardlist.size();
    }

    @Override
    public Object getItem(int position) {
        return groupcardlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SSSSSViewHode sssssViewHode;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the item root's layout_*
            // attributes take effect.
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.sssss, parent, false);
            sssssViewHode = new SSSSSViewHode(convertView);
            convertView.setTag(sssssViewHode);
        } else {
            sssssViewHode = (SSSSSViewHode) convertView.getTag();
        }

        Groupcard groupcard = groupcardlist.get(position);
        double discount = groupcard.getDiscount();
        // The comparison is exact: 1.0 means no discount and hides the badge. Any other value is
        // printed followed by "%", e.g. 0.8 shows "0.8%".
        if (discount == 1.0) {
            sssssViewHode.zhekou_ll.setVisibility(View.GONE);
        } else {
            sssssViewHode.zhekou_ll.setVisibility(View.VISIBLE);
            sssssViewHode.zhekou_tv.setText(discount + "%");
        }

        // A null price clears the text, so a recycled row does not keep the previous card's price.
        // A price that is not numeric makes parseDouble throw NumberFormatException.
        if (groupcard.getProduct_price() != null) {
            double price = Double.parseDouble(groupcard.getProduct_price());
            // The price passes through a double first, so "12" reaches subToInt as "12.0".
            String subprice = Utils.subToInt(price + "");
            sssssViewHode.sssss_prietv.setText(subprice);
        } else {
            sssssViewHode.sssss_prietv.setText("");
        }
        return convertView;
    }

    /**
     * Looks each child view up once per inflated row; getView then reuses these references.
     */
    private static class SSSSSViewHode {
        private View root;
        private TextView sssss_nametv;
        private TextView sssss_prietv;
        private TextView ssssss_danweitv;
        private TextView zhekou_tv;
        private LinearLayout zhekou_ll;

        public SSSSSViewHode(View root) {
            this.root = root;
            this.sssss_nametv = (TextView) root.findViewById(R.id.sssss_nametv);
            this.sssss_prietv = (TextView) root.findViewById(R.id.sssss_prietv);
            this.ssssss_danweitv = (TextView) root.findViewById(R.id.ssssss_danweitv);
            this.zhekou_tv = (TextView) root.findViewById(R.id.zhekou_tv);
            this.zhekou_ll = (LinearLayout) root.findViewById(R.id.zhekou_ll);
        }
    }
}

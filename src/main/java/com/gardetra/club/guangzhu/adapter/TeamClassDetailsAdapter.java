/*
 * Lists TeamClassDetailsData.ListData entries as rows of classdetails_item, showing time, date,
 * info, an amount and an image. The list is supplied through setList; until then getCount reports
 * 0. setList only swaps the reference and does not refresh the view. For the amount, getView keeps
 * the first character as is and passes the rest to subToInt, which trims the decimals. Rows are
 * recycled through a holder stored as the view tag, so every visibility and image is set on each
 * bind.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.TeamClassDetailsData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class TeamClassDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list stays null until setList is called. getCount guards against that, but getItem and
     * getView index into the list directly.
     */
    private List<TeamClassDetailsData.ListData> list;

    public TeamClassDetailsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<TeamClassDetailsData.ListData> getList() {
        return list;
    }

    public void setList(List<TeamClassDetailsData.ListData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamClassDetailsViewHodel detailsViewHodel;
        if (convertView == null) {
            // Passing the parent with false applies the XML layout params without attaching the
            // row, because the AdapterView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.classdetails_item, parent, false);
            detailsViewHodel = new TeamClassDetailsViewHodel(convertView);
            convertView.setTag(detailsViewHodel);
        } else {
            detailsViewHodel = (TeamClassDetailsViewHodel) convertView.getTag();
        }
        TeamClassDetailsData.ListData listData = list.get(position);
        // Only the last row shows the bottom view. Every other row sets it to GONE, because a
        // recycled row may have been the last one before.
        if (position == (list.size() - 1)) {
            detailsViewHodel.bouttom_view.setVisibility(View.VISIBLE);
        } else {
            detailsViewHodel.bouttom_view.setVisibility(View.GONE);
        }
        detailsViewHodel.consume_fra_item_ll.setBackgroundResource(R.drawable.img_view_rounded_border_2);
        detailsViewHodel.date_tv.setText(listData.getTime());
        detailsViewHodel.time_tv.setText(listData.getDate());
        detailsViewHodel.info_tv.setText(listData.getInfo());
        String money = listData.getMoney();
        // The first character is kept as a prefix and the rest is reformatted. For example,
        // "-12.50" splits into "-" and "12.50", and subToInt turns the second part into "12.5",
        // giving "-12.5".
        if (null != money && !"".equals(money)) {
            String money1 = money.substring(0, 1);
            String money2 = money.substring(1, money.length());
            String money3 = subToInt(money2);
            detailsViewHodel.money_tv.setText(money1 + money3);
        } else {
            detailsViewHodel.money_tv.setText("");
        }
       // A non-empty image URL is loaded with Picasso, using the default head picture while
       // loading and on error. Without a URL, the fixed tuankeka icon is set.
       if ((!ToolBox.isEmpty(list.get(position).getImage()))&&!"".equals(list.get(position).getImage())) {
            Picasso.with(ApplicationInfo.getInstance())
                    .load(list.get(position).getImage())
                    .placeholder(R.mipmap.defheadpic)
                    .error(R.mipmap.defheadpic)
                    .into(detailsViewHodel.image_image);
        } else {
           detailsViewHodel.image_image.setImageResource(R.mipmap.tuankeka);
        }
        return convertView;
    }

    /**
     * Strips trailing decimal digits from a number string. Input without "." is returned
     * unchanged; for example, "30" stays "30". The checks look at the string form of the parsed
     * double, not at the input digits.
     */
    private String subToInt(String s) {
        // The dot is escaped because split takes a regex, and a bare "." would match every
        // character.
        String[] ss = s.split("\\.");
        if (ss.length > 1) {// 有小数点
            // Fractions below 1 are first rounded to two places. "0.50" becomes 0.5, whose string
            // "0.5" has one digit after the dot, so it is re-scaled to "0.5". "0.456" becomes
            // "0.46" and stays two places. Values under 0.1, such as "0.05", keep the two-place
            // form.
            if ("0".equals(ss[0])) {// 判断是否是小于1的小数
                s = String.valueOf(new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP));
                double sun = Double.parseDouble(s);
                if (0.1 <= sun && sun < 1) {
                    int singlnlen = String.valueOf(sun).indexOf(".");
                    if (String.valueOf(sun).length() - singlnlen == 2) {
                        s = String.valueOf(new BigDecimal(s).setScale(1,
                                BigDecimal.ROUND_HALF_UP));
                    } else {
                        s = String.valueOf(new BigDecimal(s).setScale(2,
                                BigDecimal.ROUND_HALF_UP));
                    }
                }
            } else {
                // Values above 1 drop the fraction when the double's string ends in "0". For
                // example, "12.00" parses to 12.0 and gives "12". Otherwise one or two places are
                // kept: "12.50" gives "12.5", and "12.345" gives "12.35".
                double sun = Double.parseDouble(s);
                if (sun > 1) {
                    String sunString = String.valueOf(sun);
                    String newS = sunString.substring(sunString.length() - 1);
                    if("0".equals(newS)){
                        s = String.valueOf(new BigDecimal(s).setScale(0, BigDecimal.ROUND_HALF_UP));
                    }else {
                        int singlnlen = String.valueOf(sun).indexOf(".");
                        if (String.valueOf(sun).length() - singlnlen == 2) {
                            s = String.valueOf(new BigDecimal(s).setScale(1,
                                    BigDecimal.ROUND_HALF_UP));
                        } else {
                            s = String.valueOf(new BigDecimal(s).setScale(2,
                                    BigDecimal.ROUND_HALF_UP));
                        }
                    }
                } else {
                    // This branch is reached when the integer part is not "0" and the value is at
                    // most 1. A fraction of "0" or "00", or any fraction of two or more digits, is
                    // dropped, leaving the integer part; for example, "1.00" gives "1". A single
                    // nonzero digit, as in "1.5", is kept.
                    if ("0".equals(ss[1]) || "00".equals(ss[1]) || ss[1].length() > 1) {
                        s = ss[0];
                    }
                }
            }
        }
        return s;
    }

    /**
     * Holds the row's child views, looked up once in the constructor and reused on every bind of
     * that row.
     */
    public static class TeamClassDetailsViewHodel {
        private View root;
        private TextView time_tv;   //时间TextView
        private TextView date_tv;  //日期TextView
        private SimpleTagImageView image_image;    //消费项目图标ImageText
        private TextView money_tv;    //支出TextView
        private TextView info_tv;    //消费类型 TextView
       private LinearLayout consume_fra_item_ll;
       private View bouttom_view;

        public TeamClassDetailsViewHodel(View root) {
            this.root = root;
            time_tv = (TextView) root.findViewById(R.id.time_tv);
            date_tv = (TextView) root.findViewById(R.id.date_tv);
            image_image = (SimpleTagImageView) root.findViewById(R.id.image_image);
            money_tv = (TextView)root.findViewById(R.id.money_tv);
            info_tv = (TextView) root.findViewById(R.id.info_tv);
            consume_fra_item_ll = (LinearLayout) root.findViewById(R.id.consume_fra_item_ll);
            bouttom_view = root.findViewById(R.id.bouttom_view);

        }
    }
}

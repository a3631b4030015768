/*
 * Turns a list of OrderListMode orders into list rows, and lays out each row by the order's
 * ordertype (1 to 5). The caller hands over the list through the setter. getCount then sizes the
 * list, and getView inflates or reuses a row through a ViewHolder. getView picks the type branch,
 * then runs the shared store-name, picture and click steps. Rows are recycled, so each branch sets
 * the visibility, text, padding and size of the views it relies on rather than trusting the
 * inflated defaults. subToInt shortens price strings for display, and the type 5 click opens
 * TeamClassDetails.
 */
package com.gardetra.club.guangzhu.tabme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.OrderListMode;
import com.gardetra.club.guangzhu.utils.DateUtilsl;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

/**
 * Row-based adapter whose data is a list replaced wholesale through the setter. Rows hold no state
 * of their own beyond the ViewHolder stored in the view's tag.
 */
public class NoConsumeLvAdapter extends BaseAdapter {
    private static final String TAG = NoConsumeLvAdapter.class.getSimpleName();
    /**
     * Context given at construction. It is used only to build and start the TeamClassDetails
     * intent when a type 5 row is clicked, so it must be able to start activities.
     */
    private Context mContext;


    public NoConsumeLvAdapter(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * Backing list, shared by getCount, getItem and getView. It may be null until the setter runs.
     */
    List<OrderListMode> noorderListModeAlls;

    public List<OrderListMode> getNoorderListModeAlls() {
        return noorderListModeAlls;
    }

    /**
     * Swaps in the list by reference without notifying observers, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setNoorderListModeAlls(List<OrderListMode> orderListModeAlls) {
        this.noorderListModeAlls = orderListModeAlls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. With a count of 0 the list never asks getItem or getView
        // for a row, so those methods never touch the null list.
        return noorderListModeAlls == null ? 0 : noorderListModeAlls.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check. It relies on being called only for positions
        // below getCount.
        return noorderListModeAlls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from a fresh inflation, or from the tag of a recycled view that was set
        // up the same way.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates from the application-wide instance, not the parent. Because the root is
            // null, the item layout's own root layout params are not applied from the parent.
            LayoutInflater mInflater = LayoutInflater.from(ApplicationInfo.getInstance());
            convertView = mInflater.inflate(R.layout.consume_fragment_item, null);
            viewHolder.consume_fra_item_iv = (SimpleTagImageView) convertView.findViewById(R.id.consume_fra_item_iv);
            viewHolder.consume_fra_item_ll = (LinearLayout) convertView.findViewById(R.id.consume_fra_item_ll);
            viewHolder.not_consume_name_tv = (TextView) convertView.findViewById(R.id.not_consume_name_tv);
            viewHolder.not_consume_ms_tv = (TextView) convertView.findViewById(R.id.not_consume_ms_tv);
            viewHolder.not_consume_money_tv = (TextView) convertView.findViewById(R.id.not_consume_money_tv);
            viewHolder.not_consume_money_danwei_tv = (TextView) convertView.findViewById(R.id.not_consume_money_danwei_tv);
            viewHolder.pitch_number_rl = (RelativeLayout) convertView.findViewById(R.id.pitch_number_rl);
            viewHolder.period_of_validity_rl = (RelativeLayout) convertView.findViewById(R.id.period_of_validity_rl);
            viewHolder.period_of_validity_tv = (TextView) convertView.findViewById(R.id.period_of_validity_tv);
            viewHolder.period_of_validity = (TextView) convertView.findViewById(R.id.period_of_validity);
            viewHolder.syjs_tv = (TextView) convertView.findViewById(R.id.syjs_tv);
            viewHolder.pricetext_tv = (TextView) convertView.findViewById(R.id.pricetext_tv);
            // Captures the colors the layout gives the price text before any binding changes them.
            // The type 4 zero-price branch turns that text green, and this snapshot lets later
            // binds restore it.
            viewHolder.pricetextDefaultColors = viewHolder.pricetext_tv.getTextColors();
            viewHolder.price_rl = (RelativeLayout) convertView.findViewById(R.id.price_rl);
            viewHolder.linyucishu_tv = (TextView) convertView.findViewById(R.id.linyucishu_tv);
            viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.ic_iamge = (LinearLayout) convertView.findViewById(R.id.ic_iamge);
            viewHolder.type_moneyname = (TextView) convertView.findViewById(R.id.type_moneyname);
            // The label is fixed once per inflated view, since no branch below changes it.
            viewHolder.type_moneyname.setText("余额");
            viewHolder.price_tv_teamclass = (TextView) convertView.findViewById(R.id.price_tv_teamclass);
            viewHolder.tvCouponUse = (TextView) convertView.findViewById(R.id.item_cf_tv_coupon_use);
            // Storing the holder in the tag is what lets the else branch below skip every
            // findViewById on reuse.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderListMode mode = noorderListModeAlls.get(position);
        int ordertype = mode.getOrdertype();
        // Resets the price text color on every bind, so a view last used by a type 4 zero-price
        // row does not carry its green into other rows. Text size and padding are instead reset by
        // each branch that shows the price.
        viewHolder.pricetext_tv.setTextColor(viewHolder.pricetextDefaultColors);

        double couponAmount = mode.getCouponPrice();
        // The "#.##" pattern drops trailing zeros and keeps at most two decimals. For example, 5.0
        // becomes "5" and 2.5 stays "2.5". A coupon of 0 formats as "0", which the coupon checks
        // below treat as no coupon.
        DecimalFormat df = new DecimalFormat("#.##");
        String couponP = df.format(couponAmount);

        // Only freetype 0 shows the corner tag on the image, and it pairs the tag with its own
        // rounded background. Every other value turns the tag off and uses the plain background.
        // Both sides are set each time because views are recycled.
        if (mode.getFreetype() == 0) {
            viewHolder.consume_fra_item_iv.setTagEnable(true);
            //打了标之后的背景
            viewHolder.consume_fra_item_ll.setBackgroundResource(R.drawable.imge_view_rounded_border_re);
        } else {
            viewHolder.consume_fra_item_iv.setTagEnable(false);
            //打了标之前的背景
            viewHolder.consume_fra_item_ll.setBackgroundResource(R.drawable.img_view_rounded_border_2);
        }

        // Type 1 shows a validity period instead of a count, hides the count area, the
        // remaining-sessions label and the team-class box, and always uses a fixed head image.
        if (ordertype == 1) {
            //标识优惠券减免使用
            if (!couponP.equals("") && !couponP.equals("0")) {
                String couponPrice = "使用优惠券减免" + couponP + "元";
                SpannableString ss = new SpannableString(couponPrice);
                //设置放大的倍数
                ss.setSpan(new RelativeSizeSpan(1.5f), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                ss.setSpan(new ForegroundColorSpan(0xff76b347), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                viewHolder.tvCouponUse.setText(ss);
                viewHolder.tvCouponUse.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvCouponUse.setVisibility(View.GONE);
            }
            viewHolder.period_of_validity_rl.setVisibility(View.VISIBLE);
            viewHolder.pitch_number_rl.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            viewHolder.ic_iamge.setVisibility(View.GONE);

            viewHolder.period_of_validity.setText("有效期: ");
            String Startdate = mode.getStartdate();
            String Enddate = mode.getEnddate();
            // The start and end strings are turned into longs, and those longs are formatted again
            // by DateUtilsl. The result is shown as "start-end".
            long startdata = DateUtilsl.getStringServiceToda2(Startdate);
            long enddate = DateUtilsl.getStringServiceToda2(Enddate);
            String fStartdate = DateUtilsl.getStartandendate(startdata);
            String fEnddate = DateUtilsl.getStartandendate(enddate);
            viewHolder.period_of_validity_tv.setText(fStartdate + "-" + fEnddate);
            viewHolder.period_of_validity_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.huijika_headimage);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            // The price keeps its fraction, so 99.9 and prices below 1 (e.g. 0.5) are shown.
            double price = mode.getPrice();
            // A positive price shows "单价: <price> 元" with the price passed through subToInt. For
            // example, 99.9 shows "99.9" and 100.0 shows "100". A zero or negative price only
            // makes the price area INVISIBLE, so it still takes up its space.
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + "") + "");
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.price_tv.setText("单价:");
                int tv_margin_11 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int colorFff = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setTextColor(colorFff);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setPadding(0, tv_margin_11, 0, 0);
            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 2) {
            //标识优惠券减免使用
            if (!couponP.equals("") && !couponP.equals("0")) {
                String couponPrice = "使用优惠券减免" + couponP + "元";
                SpannableString ss = new SpannableString(couponPrice);
                //设置放大的倍数
                ss.setSpan(new RelativeSizeSpan(1.5f), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                ss.setSpan(new ForegroundColorSpan(0xff76b347), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                viewHolder.tvCouponUse.setText(ss);
                viewHolder.tvCouponUse.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvCouponUse.setVisibility(View.GONE);
            }
            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity_rl.setVisibility(View.GONE);
            viewHolder.ic_iamge.setVisibility(View.GONE);
            int colorgreen = Color.parseColor("#98DD59");
            viewHolder.not_consume_money_tv.setVisibility(View.VISIBLE);
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.VISIBLE);
            viewHolder.not_consume_money_tv.setText(mode.getTimes());
            viewHolder.not_consume_money_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            viewHolder.not_consume_money_tv.setTextColor(colorgreen);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText("私教 · " + mode.getTypename());
            int colorFff = Color.parseColor("#EAEAEA");
            viewHolder.not_consume_money_danwei_tv.setText("节");
            viewHolder.not_consume_money_danwei_tv.setTextColor(colorFff);
            viewHolder.syjs_tv.setVisibility(View.VISIBLE);
            double price = mode.getPrice();
            // Same price handling as type 1. A positive price goes through subToInt with the 元
            // suffix, and anything else leaves the price area INVISIBLE.
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + "") + "");
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.price_tv.setText("单价:");
                int tv_margin_11 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int colorFff1 = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setTextColor(colorFff1);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setPadding(0, tv_margin_11, 0, 0);
            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 3) {
            //不能使用优惠券
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            viewHolder.period_of_validity_rl.setVisibility(View.VISIBLE);
            viewHolder.pitch_number_rl.setVisibility(View.GONE);
            viewHolder.period_of_validity.setText("有效期:");
            viewHolder.ic_iamge.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            String Startdate = mode.getStartdate();
            String Enddate = mode.getEnddate();
            long startdata = DateUtilsl.getStringServiceToda2(Startdate);
            long enddate = DateUtilsl.getStringServiceToda2(Enddate);
            String fStartdate = DateUtilsl.getStartandendate(startdata);
            String fEnddate = DateUtilsl.getStartandendate(enddate);
            viewHolder.period_of_validity_tv.setText(fStartdate + "-" + fEnddate);
            viewHolder.period_of_validity_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            // The image is fixed for this type. The network load near the end is skipped for types
            // 1, 3, 4 and 5, so this resource stays in place.
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.gengyigui_image);
            double price = mode.getPrice();
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + "") + "");
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.price_tv.setText("单价:");
                int tv_margin_11 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int colorFff = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setTextColor(colorFff);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setPadding(0, tv_margin_11, 0, 0);
            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 4) {
            //不能使用优惠券
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity_rl.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            viewHolder.ic_iamge.setVisibility(View.GONE);
            viewHolder.not_consume_money_tv.setVisibility(View.VISIBLE);
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.VISIBLE);
            viewHolder.not_consume_money_tv.setText(mode.getTimes());
            viewHolder.not_consume_money_danwei_tv.setText("次");
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.linyu_image);
            double price = mode.getPrice();
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                // Unlike types 1 to 3, the price is shown as the raw double text without subToInt.
                // For example, 50.0 shows as "50.0".
                viewHolder.pricetext_tv.setText(price + "");
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.price_tv.setText("单价:");
                int tv_margin_11 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int colorFff = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setPadding(0, tv_margin_11, 0, 0);
                viewHolder.price_tv.setTextColor(colorFff);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.linyucishu_tv.setPadding(0, tv_margin_11, 0, 0);
            } else {
                // With no price, the price area is reused to show the remaining count as "剩余
                // <times> 次", with the count at 18sp and larger top padding on the labels. The
                // separate count area is made INVISIBLE, so the times value does not appear twice.
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                int colorgreen = Color.parseColor("#98DD59");
                int colorFff = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setTextColor(colorgreen);
                viewHolder.price_tv.setTextColor(colorgreen);
                viewHolder.price_tv.setText("剩余");
                viewHolder.price_tv.setTextColor(colorFff);
                viewHolder.linyucishu_tv.setText("次");
                viewHolder.linyucishu_tv.setTextColor(colorFff);
                int tv_margin_1 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 10.0f);
                int tv_margin_4 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2.0f);
                viewHolder.linyucishu_tv.setPadding(0, tv_margin_1, 0, 0);
                viewHolder.price_tv.setPadding(0, tv_margin_1, 0, 0);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.pricetext_tv.setPadding(0, tv_margin_4, 0, 0);
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
                viewHolder.pricetext_tv.setText(mode.getTimes());
                viewHolder.pitch_number_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 5) {
            //不能使用优惠券
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            //团课
            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity_rl.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            viewHolder.not_consume_money_tv.setVisibility(View.GONE);
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.GONE);
            viewHolder.price_rl.setVisibility(View.GONE);
            // Pushes the name down 6dp. The other types reset this padding to 0, so a recycled
            // type 5 view does not keep the offset.
            int tv_margin_13 = WindowUtils.dp2px(ApplicationInfo.getInstance(), 6.0f);
            viewHolder.not_consume_name_tv.setPadding(0, tv_margin_13, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.tuankeka);
            viewHolder.ic_iamge.setVisibility(View.VISIBLE);
            // The price is formatted through subToInt without the positive-price check the other
            // types use, so a price of 0.0 reaches the else path and shows "0".
            viewHolder.price_tv_teamclass.setText(subToInt(mode.getPrice() + ""));
        }
        // Every type shows the store name. Only type 5 adds 10dp of top padding, and every other
        // type resets it to 0 for recycled views.
        if (ordertype == 5) {
            int tv_margin = WindowUtils.dp2px(ApplicationInfo.getInstance(), 10.0f);
            viewHolder.not_consume_ms_tv.setPadding(0, tv_margin, 0, 0);
            viewHolder.not_consume_ms_tv.setText(mode.getStorename());
        } else {
            viewHolder.not_consume_ms_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_ms_tv.setText(mode.getStorename());
        }
        // The empty branch means only type 2, and any type outside 1 to 5, loads a picture from
        // the network. The other types keep the fixed image set in their own branch.
        if (ordertype==1||ordertype==3||ordertype==4||ordertype==5){

        }else{
            // With an empty picurl, a fixed string is loaded in place of a URL. defheadpic serves
            // as both the placeholder and the error image, which keeps the request going through
            // the same Picasso path.
            if (ToolBox.isEmpty(mode.getPicurl())) {
                Picasso.with(ApplicationInfo.getInstance()).load("1312354654").placeholder(R.mipmap.defheadpic)
                        .error(R.mipmap.defheadpic)
                        .into(viewHolder.consume_fra_item_iv);
            } else {
                Picasso.with(ApplicationInfo.getInstance()).load(mode.getPicurl()).placeholder(R.mipmap.defheadpic)
                        .error(R.mipmap.defheadpic)
                        .into(viewHolder.consume_fra_item_iv);
            }
        }
        // A new listener is set on every bind, so a recycled view never keeps the click action of
        // the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only team-class rows react to a click. They open TeamClassDetails with extra
                // "type" = "1" through the constructor context, and clicks on other types do
                // nothing.
                if (ordertype==5){
                    Intent intent = new Intent(mContext, TeamClassDetails.class);
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    //使bigdecimal转型值直接显示整数或带一位,两位小数点
    private String subToInt(String str) {
        // The input is a double's string form, so splitting on the dot nearly always yields two
        // parts. The branches below choose how many decimals to keep based on the integer part and
        // on how many digits the double's text carries.
        String[] strs = str.split("\\.");
        if (strs.length > 1) {
            // Values with integer part "0" are first rounded half-up to two places. For example,
            // "0.5" becomes "0.50". If the result is between 0.1 and 1, it is cut back to one
            // place when the double has one decimal digit, so "0.50" becomes "0.5". Values below
            // 0.1, such as "0.05", keep two places.
            if ("0".equals(strs[0])) {
                str = String.valueOf(new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP));
                double sun = Double.parseDouble(str);
                if (0.1 <= sun && sun <1.00){
                    int singlnlen = String.valueOf(sun).indexOf(".");
                    if (String.valueOf(sun).length() - singlnlen ==2){
                        str = String.valueOf(new BigDecimal(str).setScale(1, BigDecimal.ROUND_HALF_UP));
                    }else{
                        str = String.valueOf(new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                }
            } else {
                // For values above 1, the last character of the double's text decides the result.
                // A trailing "0" means a whole number, so "100.0" becomes "100". One decimal digit
                // keeps one place, so "99.9" stays "99.9". Anything longer is rounded half-up to
                // two places, so "12.345" becomes "12.35".
                double sun = Double.parseDouble(str);
                if (sun > 1.00) {
                    String sunS = String.valueOf(sun);
                    String newS = sunS.substring(sunS.length() - 1);
                    if ("0".equals(newS)) {
                        str = String.valueOf(new BigDecimal(str).setScale(0, BigDecimal.ROUND_HALF_UP));
                    } else {
                        int singlnlen = String.valueOf(sun).indexOf(".");
                        if (String.valueOf(sun).length() - singlnlen ==2){
                            str = String.valueOf(new BigDecimal(str).setScale(1, BigDecimal.ROUND_HALF_UP));
                        }else{
                            str = String.valueOf(new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }
                } else {
                    // This path handles values with a non-"0" integer part that are not above 1,
                    // such as "1.0". A fraction of "0" or "00", or any fraction longer than one
                    // digit, is cut down to the integer text, so "1.0" becomes "1".
                    if ("0".equals(strs[1])||"00".equals(strs[1])||strs[1].length()>1) {
                        str = strs[0];
                    }
                }
            }
        }
        // A string without a dot comes back unchanged, and so does any case that no branch above
        // rewrote.
        return str;
    }

    /**
     * Caches one row's views, looked up once at inflation and reused through the view's tag. Every
     * field is rebound by getView except type_moneyname, which is set once, and the color
     * snapshot.
     */
    class ViewHolder {
        private SimpleTagImageView  consume_fra_item_iv;
        private LinearLayout consume_fra_item_ll;
        private TextView not_consume_name_tv;
        private TextView not_consume_ms_tv;
        private TextView not_consume_money_tv;
        private TextView not_consume_money_danwei_tv;
        private RelativeLayout pitch_number_rl;
        private TextView period_of_validity;
        private TextView period_of_validity_tv;
        private RelativeLayout period_of_validity_rl;
        private TextView syjs_tv;
        private TextView pricetext_tv;
        private RelativeLayout price_rl;
        private TextView linyucishu_tv;
        private TextView modesijiao_tv;
        private TextView price_tv;
        private LinearLayout ic_iamge;
        private TextView type_moneyname;
        private TextView price_tv_teamclass;
        private TextView tvCouponUse;
        /**
         * This is the price text's original ColorStateList, taken at inflation and reapplied at
         * the start of every bind.
         */
        private ColorStateList pricetextDefaultColors;
    }
}

/*
 * Fills a list of the member's orders, one row per OrderListMode, reusing inflated rows through a
 * ViewHolder kept in each row's tag. The caller hands in the list with setOrderListModeAlls.
 * getView then reads the row's status, free type and order type, and switches one shared row
 * layout between five presentations by changing visibility, text, sizes, colors, padding and
 * icons. Nothing is cleared between bindings, and ListView recycles rows across order types, so
 * every branch must reset the views it relies on. Prices go through subToInt to trim decimals, and
 * tapping a row opens a detail screen for order types 2, 4 and 5.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ConsumeLvAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load pictures, convert dp to pixels and start the detail activities.
     */
    private Context mContext;
    /**
     * Null until setOrderListModeAlls is called; getCount treats null as an empty list.
     */
    private List<OrderListMode> orderListModeAlls;

    public ConsumeLvAdapter(Context context) {
        mContext = context;
    }


    /**
     * Returns the held list itself, not a copy, so edits made through it show after the next
     * notifyDataSetChanged.
     */
    public List<OrderListMode> getOrderListModeAlls() {
        return orderListModeAlls;
    }

    /**
     * Keeps the caller's list by reference and does not notify the view, so the caller calls
     * notifyDataSetChanged after setting or changing it.
     */
    public void setOrderListModeAlls(List<OrderListMode> orderListModeAlls) {
        this.orderListModeAlls = orderListModeAlls;
    }

    @Override
    public int getCount() {
        return this.orderListModeAlls == null ? 0 : this.orderListModeAlls.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check and relies on being asked only for positions below getCount, which is
        // 0 while the list is null.
        return orderListModeAlls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use of a row, inflate the layout, look up each child once and store the holder
        // in the tag. Later calls take the holder from the recycled view instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Inflated without a parent, so the layout_ attributes on the item's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.consume_fragment_item, null);
            viewHolder.consume_fra_item_iv = (SimpleTagImageView) convertView.findViewById(R.id.consume_fra_item_iv);
            viewHolder.consume_fra_item_ll = (LinearLayout) convertView.findViewById(R.id.consume_fra_item_ll);
            viewHolder.not_consume_name_tv = (TextView) convertView.findViewById(R.id.not_consume_name_tv);
            viewHolder.not_consume_ms_tv = (TextView) convertView.findViewById(R.id.not_consume_ms_tv);
            viewHolder.not_consume_money_tv = (TextView) convertView.findViewById(R.id.not_consume_money_tv);
            // The typeface is applied once per inflated row and then holds for every later binding
            // of that view.
            viewHolder.not_consume_money_tv.setTypeface(ApplicationInfo.getInstance().gettf());
            viewHolder.not_consume_order_tv = (TextView) convertView.findViewById(R.id.not_consume_order_tv);
            // These VISIBLE settings last only until the status check below, which hides the order
            // label and arrow for every status.
            viewHolder.not_consume_order_tv.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity_rl = (RelativeLayout) convertView.findViewById(R.id.period_of_validity_rl);
            viewHolder.period_of_validity_rl.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity = (TextView) convertView.findViewById(R.id.period_of_validity);
            viewHolder.period_of_validity_tv = (TextView) convertView.findViewById(R.id.period_of_validity_tv);
            viewHolder.myorder_image_right = (ImageView) convertView.findViewById(R.id.myorder_image_right);
            viewHolder.myorder_image_right.setVisibility(View.VISIBLE);
            viewHolder.price_rl = (RelativeLayout) convertView.findViewById(R.id.price_rl);
            viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.pricetext_tv = (TextView) convertView.findViewById(R.id.pricetext_tv);
            viewHolder.linyucishu_tv = (TextView) convertView.findViewById(R.id.linyucishu_tv);
            //图标
            viewHolder.ic_iamge = (LinearLayout) convertView.findViewById(R.id.ic_iamge);
            //团课价格
            viewHolder.price_tv_teamclass = (TextView) convertView.findViewById(R.id.price_tv_teamclass);
            viewHolder.pitch_number_rl = (RelativeLayout) convertView.findViewById(R.id.pitch_number_rl);
            //已消费
            viewHolder.syjs_tv = (TextView) convertView.findViewById(R.id.syjs_tv);
            //金额 次数 数字
            viewHolder.type_moneyname = (TextView) convertView.findViewById(R.id.type_moneyname);
            // Set only at inflation; no branch below changes this caption.
            viewHolder.type_moneyname.setText("金额");
            //插入单位
            viewHolder.not_consume_money_danwei_tv = (TextView) convertView.findViewById(R.id.not_consume_money_danwei_tv);
            //优惠券
            viewHolder.tvCouponUse = convertView.findViewById(R.id.item_cf_tv_coupon_use);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Indexes the list directly, so the list must be non-null whenever getCount is above 0.
        final OrderListMode mode = orderListModeAlls.get(position);

        //订单类型
        final int ordertype = mode.getOrdertype();
        //优惠券额度
        double price1 = mode.getCouponPrice();
        // '#.##' drops trailing zeros and keeps at most two decimals, rounding half-even. So 5.0
        // gives "5", 5.5 gives "5.5" and 3.456 gives "3.46". A zero coupon gives "0", which the
        // coupon checks below treat as no coupon.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String couponP = decimalFormat.format(price1);

        // Every status ends with the order label and arrow hidden. Statuses 1, 2 and 3 also set
        // the label's color, while other statuses keep the color from the previous binding.
        if (mode.getStatus() == 1) {
            viewHolder.not_consume_order_tv.setVisibility(View.GONE);
            viewHolder.myorder_image_right.setVisibility(View.GONE);
            viewHolder.not_consume_order_tv.setTextColor(Color.parseColor("#2BB3DB"));
        } else if (mode.getStatus() == 2) {
            viewHolder.not_consume_order_tv.setVisibility(View.GONE);
            viewHolder.myorder_image_right.setVisibility(View.GONE);
            viewHolder.not_consume_order_tv.setTextColor(Color.parseColor("#98DD59"));
        } else if (mode.getStatus() == 3) {
            viewHolder.not_consume_order_tv.setVisibility(View.GONE);
            viewHolder.myorder_image_right.setVisibility(View.GONE);
            viewHolder.not_consume_order_tv.setTextColor(Color.parseColor("#B7BABB"));
        } else {
            viewHolder.not_consume_order_tv.setVisibility(View.GONE);
            viewHolder.myorder_image_right.setVisibility(View.GONE);
        }

        // Free type 0 enables the image view's tag and uses one rounded border, and any other
        // value disables the tag and uses the second border. Both cases set both views, so a
        // recycled row never keeps the other state.
        if (mode.getFreetype() == 0) {
            viewHolder.consume_fra_item_iv.setTagEnable(true);
            viewHolder.consume_fra_item_ll.setBackgroundResource(R.drawable.imge_view_rounded_border_re);
        } else {
            viewHolder.consume_fra_item_iv.setTagEnable(false);
            viewHolder.consume_fra_item_ll.setBackgroundResource(R.drawable.img_view_rounded_border_2);
        }

        // The order type picks the presentation. Types 1 and 3 show a validity period, types 2 and
        // 4 show a consumed count with a unit, and type 5 shows a team class price. Any other type
        // leaves the views as the previous binding or the layout left them.
        if (ordertype == 1) {

            //优惠券
            if (!couponP.equals("") && !couponP.equals("0")) {
                String couponPrice = "使用优惠券减免" + couponP + "元";
                SpannableString ss = new SpannableString(couponPrice);
                // The spans cover just the number, from after '免' up to the last '元'. For
                // "使用优惠券减免5.5元", '免' sits at index 6 and '元' at 10, so indices 7 to 10 ("5.5") are
                // drawn 1.5 times larger and in green.
                ss.setSpan(new RelativeSizeSpan(1.5f), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#76B347")), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                viewHolder.tvCouponUse.setText(ss);
                viewHolder.tvCouponUse.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCouponUse.setVisibility(View.GONE);
            }

            //金额隐藏
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.GONE);
            viewHolder.not_consume_money_tv.setVisibility(View.GONE);
            //多余隐藏
            viewHolder.ic_iamge.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            //显示
            viewHolder.period_of_validity.setVisibility(View.VISIBLE);
            //写有效期
            viewHolder.period_of_validity.setText("有效期:");
            viewHolder.period_of_validity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            String Startdate = mode.getStartdate();
            String Enddate = mode.getEnddate();
            // Both date strings are turned into a long by DateUtilsl, then formatted back and
            // shown as "start-end".
            long startdata = DateUtilsl.getStringServiceToda2(Startdate);
            long enddate = DateUtilsl.getStringServiceToda2(Enddate);

            String fStartdate = DateUtilsl.getStartandendate(startdata);
            String fEnddate = DateUtilsl.getStartandendate(enddate);
            int color1 = Color.parseColor("#c0c0c0");
            viewHolder.period_of_validity.setTextColor(color1);
            viewHolder.period_of_validity_tv.setTextColor(color1);
            viewHolder.period_of_validity_tv.setText(fStartdate + "-" + fEnddate);
            //设置字体大小
            viewHolder.period_of_validity_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Fixed icon for this type; the picture loading further down skips type 1, so this
            // resource stays.
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.huijika_headimage);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            viewHolder.period_of_validity_rl.setVisibility(View.VISIBLE);
            viewHolder.pitch_number_rl.setVisibility(View.GONE);
            // The unit price row appears only for positive prices. Otherwise it is INVISIBLE and
            // keeps its space in the row, whereas type 5 uses GONE.
            double price = mode.getPrice();
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                // price + "" goes through Double.toString, so 30.0 becomes "30.0", which subToInt
                // trims to "30".
                viewHolder.pricetext_tv.setText(subToInt(price + ""));
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.price_tv.setText("单价:");
                // The 2dp top offset goes only on the "单价:" label in this branch; the price value
                // and the '元' unit keep their earlier padding.
                int dp = WindowUtils.dp2px(mContext, 2);
                int color = Color.parseColor("#EAEAEA");
                viewHolder.price_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setTextColor(color);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 2) {
            //私教
            //优惠券
            if (!couponP.equals("") && !couponP.equals("0")) {
                String couponPrice = "使用优惠券减免" + couponP + "元";
                SpannableString ss = new SpannableString(couponPrice);
                ss.setSpan(new RelativeSizeSpan(1.5f), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#76B347")), couponPrice.indexOf("免") + 1, couponPrice.lastIndexOf("元"), 0);
                viewHolder.tvCouponUse.setText(ss);
                viewHolder.tvCouponUse.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCouponUse.setVisibility(View.GONE);
            }


            //显示
            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);
            //隐藏
            viewHolder.period_of_validity_rl.setVisibility(View.GONE);
            //显示已消费
            viewHolder.syjs_tv.setVisibility(View.VISIBLE);
            //隐藏矢量图
            viewHolder.ic_iamge.setVisibility(View.GONE);
            int color2 = Color.parseColor("#98DD59");
            //显示多余
            viewHolder.not_consume_money_tv.setVisibility(View.VISIBLE);
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.VISIBLE);
            //数据
            viewHolder.not_consume_money_tv.setText(mode.getTimes());
            viewHolder.not_consume_money_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            viewHolder.not_consume_money_tv.setTextColor(color2);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText("私教 · " + mode.getTypename());
            int color1 = Color.parseColor("#EAEAEA");
            viewHolder.not_consume_money_danwei_tv.setText("节");
            viewHolder.not_consume_money_danwei_tv.setTextColor(color1);
            viewHolder.syjs_tv.setText("已消费");

            double price = mode.getPrice();
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + ""));
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.price_tv.setText("单价:");
                int dp = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int color = Color.parseColor("#EAEAEA");
                // Here the value, the label and the '元' unit all get the 2dp top offset, so they
                // stay aligned whatever an earlier binding set.
                viewHolder.pricetext_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setTextColor(color);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setPadding(0, dp, 0, 0);

            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }

        } else if (ordertype == 3) {
            // Type 3 has no coupon line and, like type 1, shows a validity period, but with its
            // own fixed icon.
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            //金额隐藏
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.GONE);
            viewHolder.not_consume_money_tv.setVisibility(View.GONE);
            //多余隐藏
            viewHolder.ic_iamge.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            //显示
            viewHolder.period_of_validity_rl.setVisibility(View.VISIBLE);
            viewHolder.pitch_number_rl.setVisibility(View.GONE);
            //显示有效期
            viewHolder.period_of_validity.setText("有效期:");

            String Startdate = mode.getStartdate();
            String Enddate = mode.getEnddate();
            long startdata = DateUtilsl.getStringServiceToda2(Startdate);
            long enddate = DateUtilsl.getStringServiceToda2(Enddate);

            String fStartdate = DateUtilsl.getStartandendate(startdata);
            String fEnddate = DateUtilsl.getStartandendate(enddate);

            // Only the date text size is set here. The label's color and size and the date color
            // keep whatever a previous binding or the layout left.
            viewHolder.period_of_validity_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            viewHolder.period_of_validity_tv.setText(fStartdate + "-" + fEnddate);

            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.gengyigui_image);

            double price = mode.getPrice();
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + ""));
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.price_tv.setText("单价:");
                int dp = WindowUtils.dp2px(ApplicationInfo.getInstance(), 2);
                int color = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setTextColor(color);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setPadding(0, dp, 0, 0);

            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 4) {
            //淋浴
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            // Fixed icon. Like type 2, this type shows the consumed count, here with the unit "次".
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.linyu_image);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());

            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);

            viewHolder.period_of_validity_rl.setVisibility(View.GONE);

            viewHolder.ic_iamge.setVisibility(View.GONE);
            //显示已消费
            viewHolder.syjs_tv.setVisibility(View.VISIBLE);
            //显示多余
            viewHolder.not_consume_money_tv.setVisibility(View.VISIBLE);
            double price = mode.getPrice();
            int color2 = Color.parseColor("#98DD59");
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.VISIBLE);
            //数据
            viewHolder.not_consume_money_tv.setText(mode.getTimes());
            viewHolder.not_consume_money_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            viewHolder.not_consume_money_tv.setTextColor(color2);
            viewHolder.not_consume_name_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            int color1 = Color.parseColor("#EAEAEA");
            viewHolder.not_consume_money_danwei_tv.setText("次");
            viewHolder.not_consume_money_danwei_tv.setTextColor(color1);
            viewHolder.syjs_tv.setText("已消费");
            if (price > 0) {
                viewHolder.price_rl.setVisibility(View.VISIBLE);
                viewHolder.pricetext_tv.setText(subToInt(price + ""));
                viewHolder.pricetext_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.price_tv.setText("单价:");
                int dp = WindowUtils.dp2px(mContext, 2);
                int color = Color.parseColor("#EAEAEA");
                viewHolder.pricetext_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setPadding(0, dp, 0, 0);
                viewHolder.price_tv.setTextColor(color);
                viewHolder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setVisibility(View.VISIBLE);
                viewHolder.linyucishu_tv.setText("元");
                viewHolder.linyucishu_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.linyucishu_tv.setPadding(0, dp, 0, 0);

            } else {
                viewHolder.price_rl.setVisibility(View.INVISIBLE);
            }
        } else if (ordertype == 5) {
            //团课
            viewHolder.tvCouponUse.setVisibility(View.GONE);
            //金额隐藏
            viewHolder.not_consume_money_tv.setVisibility(View.GONE);
            //多余隐藏
            viewHolder.ic_iamge.setVisibility(View.GONE);
            viewHolder.syjs_tv.setVisibility(View.GONE);
            // Type 5 shows the count layout but hides its amount, unit and caption. Its price
            // appears through price_tv_teamclass instead of the unit price row, which is GONE so
            // it takes no space.
            viewHolder.pitch_number_rl.setVisibility(View.VISIBLE);
            viewHolder.period_of_validity_rl.setVisibility(View.GONE);
            viewHolder.not_consume_money_danwei_tv.setVisibility(View.GONE);
            viewHolder.price_rl.setVisibility(View.GONE);
            // The 6dp top padding on the name is cleared to 0 by types 1 to 4 when they reuse
            // this view.
            int dp = WindowUtils.dp2px(ApplicationInfo.getInstance(), 6);
            viewHolder.not_consume_name_tv.setPadding(0, dp, 0, 0);
            viewHolder.not_consume_name_tv.setText(mode.getTypename());
            viewHolder.consume_fra_item_iv.setImageResource(R.mipmap.tuankeka);
            // subToInt runs on any price here, with no positive check: 25.0 shows "25" and 0.5
            // shows "0.5".
            viewHolder.price_tv_teamclass.setText(subToInt(mode.getPrice() + ""));
        }


        // Type 5 pushes the store name down 10dp. Other types clear that padding, so a row
        // recycled from type 5 loses the offset.
        if (ordertype == 5) {
            int dp = WindowUtils.dp2px(ApplicationInfo.getInstance(), 10);
            viewHolder.not_consume_ms_tv.setPadding(0, dp, 0, 0);
            viewHolder.not_consume_ms_tv.setText(mode.getStorename());
        } else {
            WindowUtils.dp2px(ApplicationInfo.getInstance(), 10);
            viewHolder.not_consume_ms_tv.setPadding(0, 0, 0, 0);
            viewHolder.not_consume_ms_tv.setText(mode.getStorename());
        }

        // only types without a fixed icon load the order picture
        if (ordertype != 1 && ordertype != 3 && ordertype != 4 && ordertype != 5) {
            // ToolBox.isEmpty chooses between the order's picture URL and a fixed string. Both
            // requests use defheadpic as the placeholder and the error image.
            if (ToolBox.isEmpty(mode.getPicurl())) {
                Picasso.with(mContext).load("1312354654").placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(viewHolder.consume_fra_item_iv);
            } else {
                Picasso.with(mContext).load(mode.getPicurl()).placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(viewHolder.consume_fra_item_iv);
            }
        }

        // A new listener is set on every binding and captures this row's type and mode, so a
        // recycled row opens the details of the order it now shows. Types 1 and 3 and any other
        // type do nothing on tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ordertype == 5) {
                    Intent intent = new Intent(mContext, TeamClassDetails.class);
                    // Team class details get only the fixed "type" extra "0", with no order id.
                    intent.putExtra("type", "0");
                    mContext.startActivity(intent);
                } else if (ordertype == 4) {
                    Intent intent = new Intent(mContext, MyShowerDetails.class);
                    // Shower details and coach details both get the order's pid under "pid".
                    intent.putExtra("pid", mode.getPid());
                    mContext.startActivity(intent);
                } else if (ordertype == 2) {
                    Intent intent = new Intent(mContext, MyCoachOrderDetails.class);
                    intent.putExtra("pid", mode.getPid());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Trims the decimal text of a price for display, rounding half-up (scale mode 4 is
     * BigDecimal.ROUND_HALF_UP). Input comes from Double.toString, so it normally holds one '.'; a
     * string without a '.' is returned unchanged.
     */
    private String subToInt(String s) {
        String[] ss = s.split("\\.");
        if (ss.length > 1) {
            // When the integer part is "0", the value is first rounded to two places, so "0.456"
            // becomes "0.46". Values from 0.1 up to below 1 are then re-scaled: 0.5 prints as
            // "0.5" and keeps one place, while 0.46 keeps two. Values below 0.1 stay at two
            // places, as in "0.05". "0.999" rounds to "1.00" and is left that way.
            if ("0".equals(ss[0])) {
                s = String.valueOf(new BigDecimal(s).setScale(2, 4));
                double sun = Double.parseDouble(s);
                if (0.1 <= sun && sun < 1) {
                    int singlnlen = String.valueOf(sun).indexOf(".");
                    if (String.valueOf(sun).length() - singlnlen == 2) {
                        s = String.valueOf(new BigDecimal(s).setScale(1, 4));
                    } else {
                        s = String.valueOf(new BigDecimal(s).setScale(2, 4));
                    }
                }
            } else {
                double sun = Double.parseDouble(s);
                // Above 1, a trailing '0' in Double.toString marks a whole number, so "12.0"
                // becomes "12". Otherwise the digits after the point choose the scale: "12.5"
                // keeps one place, "12.34" keeps two, and "12.345" rounds half-up to "12.35".
                if (sun > 1) {
                    String sunString = String.valueOf(sun);
                    String newS = sunString.substring(sunString.length() - 1);
                    if ("0".equals(newS)) {
                        s = String.valueOf(new BigDecimal(s).setScale(0, 4));
                    } else {
                        int singlnlen = String.valueOf(sun).indexOf(".");
                        if (String.valueOf(sun).length() - singlnlen == 2) {
                            s = String.valueOf(new BigDecimal(s).setScale(1, 4));
                        } else {
                            s = String.valueOf(new BigDecimal(s).setScale(2, 4));
                        }
                    }
                } else {
                    // Reached for exactly 1 and for negative values, since the integer part is
                    // then "1" or carries a minus sign. The fraction is dropped without rounding
                    // when it is "0", "00" or longer than one digit. So "1.0" gives "1" and
                    // "-2.25" gives "-2", while "-2.5" stays as it is.
                    if ("0".equals(ss[1]) || "00".equals(ss[1]) || ss[1].length() > 1) {
                        s = ss[0];
                    }
                }
            }
        }
        return s;
    }

    /**
     * Caches the row's child views so that getView looks them up only when a row is inflated. One
     * holder lives in each row's tag for the whole life of that row.
     */
    class ViewHolder {
        //订单头像
        private SimpleTagImageView consume_fra_item_iv;
        //订单背景
        private LinearLayout consume_fra_item_ll;
        //订单名称
        private TextView not_consume_name_tv;
        //订单门市
        private TextView not_consume_ms_tv;
        //订单次数天数金额
        private TextView not_consume_money_tv;
        //订单完成度
        private TextView not_consume_order_tv;
        //有效期日期
        private TextView period_of_validity_tv;
        //有效期标志
        private TextView period_of_validity;
        //有效期布局
        private RelativeLayout period_of_validity_rl;
        //向右箭头
        private ImageView myorder_image_right;
        //单价布局
        private RelativeLayout price_rl;
        //单价金额
        private TextView pricetext_tv;
        //单价标志
        private TextView price_tv;
        //元字布局
        private TextView linyucishu_tv;
        //图标布局
        private LinearLayout ic_iamge;
        //团课价格
        private TextView price_tv_teamclass;
        //私教次数布局
        private RelativeLayout pitch_number_rl;
        //已消费
        private TextView syjs_tv;
        //金额次数
        private TextView type_moneyname;
        //单位
        private TextView not_consume_money_danwei_tv;

        //使用优惠券金额
        private TextView tvCouponUse;

    }
}

/*
 * Shows a user's coupons as list rows with price, name details and validity dates, in one of two
 * modes set from outside. Mode 0 marks coupons as usable: the price is red, only the detail lines
 * are grey, and a tap opens the coupon detail screen. Any other mode greys the price and the whole
 * name, and taps do nothing. The mode is read at bind time, so it only affects rows bound after
 * setCouponMode is called.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmCouponListBean;
import com.gardetra.club.guangzhu.ui.my.MyCouponDetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSpanTop;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

public class FmCouponListAdapter extends UnicoRecyListEmptyAdapter<FmCouponListBean> {
    private static final String TAG = "FmCouponListAdapter";
    private static final int MODE_$_CAN_USE = 0;
    private static final int MODE_$_CANOT_USE = 1;
    private int coupon_mode = MODE_$_CAN_USE;//can use: 0 cannot use: 1

    public FmCouponListAdapter(Context context, List<FmCouponListBean> list) {
        super(context, list, R.layout.item_use_coupon_list);
    }

    public void setCouponMode(int couponType) {
        coupon_mode = couponType;
    }

    @Override
    public void convert(UnicoViewsHolder holder, FmCouponListBean bean, int position, List payloads) {
        // checkbox
        CheckBox cb = (CheckBox) holder.getView(R.id.item_fm_use_coupon_check_box);
        // The check box is hidden and the background image is the same in both modes; only the
        // colours and the click handling depend on the mode.
        cb.setVisibility(View.GONE);
        LinearLayout rootLayout = (LinearLayout) holder.getView(R.id.item_fm_use_coupon_root);
        rootLayout.setBackgroundResource(R.mipmap.icon_bg_coupon_can_use);
        // 色块颜色
        int topColor = coupon_mode == MODE_$_CAN_USE ? context.getResources().getColor(R.color.color_red_coupon_list) : context.getResources().getColor(R.color.color_grey_500);
        // 金额
        TextView tvPrice = (TextView) holder.getView(R.id.item_fm_use_coupon_tv_price);
        final String sprice = "¥" + GzCharTool.formatNum4SportRecord(bean.getPrice(), 2);
        SpannableString sStringPrice = new SpannableString(sprice);
        // GzSpanTop(0.5f) covers only index 0 to 1, which is the "¥" sign, not the digits.
        sStringPrice.setSpan(new GzSpanTop(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sStringPrice);
        tvPrice.setTextColor(topColor);
        // 信息
        final String limit = bean.getUseType();
        // The text is the name, an optional usage-limit line and the type name, each on its own
        // line; with name "满减券", an empty limit and type "通用" it becomes "满减券\n通用".
        final String name = bean.getName() + (TextUtils.isEmpty(limit) ? "" : ("\n" + limit)) + "\n" + bean.getTypeName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString sStringName = new SpannableString(name);
            int subIndex = name.indexOf("\n");
            if (subIndex > -1) {
                // Everything from the first line break on is drawn at 80% size. The grey colour
                // starts at that break for usable coupons and at index 0 otherwise, which greys
                // the name as well.
                sStringName.setSpan(new RelativeSizeSpan(0.8f), subIndex, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sStringName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_500)), coupon_mode == MODE_$_CAN_USE ? subIndex : 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setTvTxt(R.id.item_fm_use_coupon_tv_name, sStringName);
        }
        // term
        TextView tvTreadm = (TextView) holder.getView(R.id.item_fm_use_coupon_tv_term);
        // Start and end dates are inserted as the bean returns them, with no date formatting here.
        final String strTreadm = String.format(Locale.getDefault(), "有效期%s 至 %s", bean.getStartDate(), bean.getEndDate());
        tvTreadm.setText(strTreadm);
    }

    @Override
    protected int itemViewType(int position) {
        return list.get(position).getFlag_empty();
    }

    @Override
    protected FrameLayout emptyView(Context context) {
        // The empty view pairs the coupon-list empty image with its message.
        return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_coupon_list_empty, context.getResources().getString(R.string.sunpig_tip_coupon_list_empty));
    }

    private boolean flag_visible = true;

    public void setFlagVisible(boolean visible) {
        flag_visible = visible;
    }

    @Override
    protected void itemClickObtain(View itemView, FmCouponListBean bean, int position) {
        super.itemClickObtain(itemView, bean, position);
        // Only usable coupons open MyCouponDetailActivity, and the coupon id is the only extra
        // passed.
        if (coupon_mode == MODE_$_CAN_USE) {
            final String coupon_id_target = bean.getCouponId();
            context.startActivity(new Intent(context, MyCouponDetailActivity.class)
                    .putExtra("sunpig_coupon_id", coupon_id_target));
        }
    }
}

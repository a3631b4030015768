/*
 * Binds each coupon that cannot be used to a list row, reusing the usable list's row layout but
 * always drawing it greyed out. Per row it writes the price with a smaller currency sign, a
 * threshold line for kind 0, a source badge, a kind label, the coupon name and a dotted validity
 * range. itemViewType and emptyView work as in the usable list: the bean's empty flag is the view
 * type, and the placeholder uses the coupon-empty image and tip.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FmUseNoCouponListAdapter
        extends UnicoRecyListEmptyAdapter<OrderOfferSituationInfoBean.CouponMemberNotUseBean> {
    private final static String TAG = FmUseCouponListAdapter.class.getSimpleName();

    private final static int MODE_$_CAN_USE = 0;// 可用优惠券
    private final static int MODE_$_CANOT_USE = 1;// 不可用优惠券
    private int coupon_mode = MODE_$_CAN_USE;
    private int selected_tag = -1;

    public FmUseNoCouponListAdapter(Context context, List<OrderOfferSituationInfoBean.CouponMemberNotUseBean> data) {
        super(context, data, R.layout.item_fm_my_redpacket_list);
    }

    // 设置模式-可用优惠券or不可用优惠券
    public void setCouponMode(int couponMode) {
        this.coupon_mode = couponMode;
    }

    public void setSelectedTag(int selectedTag) {
        this.selected_tag = selectedTag;
    }

    @Override
    public void convert(UnicoViewsHolder h, OrderOfferSituationInfoBean.CouponMemberNotUseBean b, int p, List<Object> data) {
        TextView tv_price = h.getView(R.id.item_fm_my_redpacket_tv_price);
        TextView tv_chase = h.getView(R.id.item_fm_my_redpacket_tv_trigger);
        LinearLayout ll_left_bg = h.getView(R.id.item_fm_my_redpacket_ll_left_bg);
        TextView tv_type = h.getView(R.id.item_fm_my_redpacket_tv_type);
        TextView tv_deadline = h.getView(R.id.item_fm_my_redpacket_tv_detail);
        ImageView type = h.getView(R.id.litem_tv_fm_myredpacket_list_hope_type);

        // Same price format as the usable list: GzCharTool formats the amount with 2 as its second
        // argument, and the span shrinks the yuan sign at index 0 to 10dp.
        String str = String.format(Locale.CHINESE, "¥%s", GzCharTool.formatNum4SportRecord(b.getCouponPrice(), 2));
        SpannableString spStr = new SpannableString(str);
        spStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(spStr);

        // Grey text on four views and the alternate left background are set on every bind, so a
        // recycled row always gets this look.
        tv_price.setTextColor(resColor(R.color.color_a5a5a5));
        tv_chase.setTextColor(resColor(R.color.color_a5a5a5));
        tv_type.setTextColor(resColor(R.color.color_a5a5a5));
        tv_deadline.setTextColor(resColor(R.color.color_a5a5a5));
        ll_left_bg.setBackgroundResource(R.mipmap.bg_my_redpacket_list_view_left_pro);

        // Kind 0 is the only one with a threshold, rendered as 满N元可用; other kinds hide the line.
        if (b.getCouponType() == 0) {
            tv_chase.setVisibility(View.VISIBLE);
            tv_chase.setText("满" + b.getCouponTriggerPrice() + "元可用");
        } else {
            tv_chase.setVisibility(View.GONE);
        }

        // Source 0 uses one badge and every other value the second; these are the icons without
        // the _pro suffix that the usable list uses.
        if (b.getGiveSource() == 0) {
            type.setImageResource(R.mipmap.icon_fm_my_redpacket_zong);
        } else {
            type.setImageResource(R.mipmap.icon_fm_my_redpacket_fen);
        }

        // Kind codes 0 to 2 map to three labels; any other code, negatives included, gets the
        // fallback label.
        if (b.getCouponType() == 0) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "满减券");
        } else if (b.getCouponType() == 1) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "直减券");
        } else if (b.getCouponType() == 2) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "通用券");
        } else {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "其他券");
        }

        tv_type.setText(b.getCouponName());

        b.getCouponSDate();
        b.getCouponEDate();

        // 拼接
        String stime = Objects.requireNonNull(b.getCouponSDate()).replaceAll("-", ".");
        stime = stime + "至";
        String etime = Objects.requireNonNull(b.getCouponEDate()).replaceAll("-", ".");
        String id = stime + etime;
        tv_deadline.setText("期限:" + id);
    }

    @Override
    protected int itemViewType(int i) {
        // Each bean's empty flag is returned as its view type.
        return list.get(i).getEmptyFlag();
    }

    @Override
    protected FrameLayout emptyView(Context mContext) {
        return ViewUtils.INSTANCE.addListEmptyView(mContext, R.mipmap.icon_coupon_list_empty, mContext.getResources().getString(R.string.sunpig_tip_coupon_list_empty));
    }
}

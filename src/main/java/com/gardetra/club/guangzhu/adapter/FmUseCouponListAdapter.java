/*
 * Binds each usable coupon to a list row: a price with a smaller currency sign, a source badge, a
 * kind label, a threshold line for kind 0, the coupon name and a dotted validity range. The mode
 * and selected index are plain fields read on every bind, and their setters do not refresh the
 * list, so a caller sets them and then has to refresh for rows to change. itemViewType reports
 * each bean's empty flag, and emptyView builds the placeholder layout with a coupon image and tip
 * text.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.my_red_packet.CouponMemberUseBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

// 可用的优惠券
public class FmUseCouponListAdapter
        extends UnicoRecyListEmptyAdapter<CouponMemberUseBean> {
    private final static String TAG = FmUseCouponListAdapter.class.getSimpleName();

    /**
     * Mode values for setCouponMode; convert treats any value other than MODE_$_CAN_USE as the
     * not-usable mode.
     */
    private final static int MODE_$_CAN_USE = 0;// 可用优惠券
    private final static int MODE_$_CANOT_USE = 1;// 不可用优惠券
    private int coupon_mode = MODE_$_CAN_USE;
    /**
     * Adapter position of the chosen coupon; the start value -1 means none is chosen, so every tag
     * is hidden in usable mode.
     */
    private int selected_tag = -1;

    public FmUseCouponListAdapter(Context context, List<CouponMemberUseBean> data) {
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
    public void convert(UnicoViewsHolder h, CouponMemberUseBean b, int p, List<Object> data) {
        ImageView tv_tag = h.getView(R.id.item_fm_my_redpacket_iv_state);

        Drawable drawable = context.getResources().getDrawable(R.drawable.selector_use_coupon);

        // In usable mode the state icon shows only on the row whose position equals selected_tag,
        // e.g. selected_tag 2 shows it on row 2 and hides it on all others; in any other mode
        // every row shows the icon unselected.
        if (coupon_mode == MODE_$_CAN_USE) {
            // 可用优惠券
            if (selected_tag > -1) {
                if (selected_tag == p) {
                    tv_tag.setVisibility(View.VISIBLE);
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
            } else {
                tv_tag.setVisibility(View.GONE);
            }
        } else {
            // 不可用优惠券
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setSelected(false);
        }

        TextView tv_price = h.getView(R.id.item_fm_my_redpacket_tv_price);
        ImageView type = h.getView(R.id.litem_tv_fm_myredpacket_list_hope_type);
        TextView tv_chase = h.getView(R.id.item_fm_my_redpacket_tv_trigger);
        TextView tv_deadline = h.getView(R.id.item_fm_my_redpacket_tv_detail);
        // Prefixes the amount with a yuan sign, after GzCharTool formats it with 2 passed as its
        // second argument; the span then shrinks just the first character, index 0 to 1, to 10dp.
        String str = String.format(Locale.CHINESE, "¥%s", GzCharTool.formatNum4SportRecord(b.getCouponPrice(), 2));
        SpannableString spStr = new SpannableString(str);
        spStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(spStr);
        // giveSource 0 picks one badge; every other value picks the second.
        if (b.getGiveSource() == 0)
            type.setImageResource(R.mipmap.icon_fm_my_redpacket_zong_pro);
        else
            type.setImageResource(R.mipmap.icon_fm_my_redpacket_fen_pro);

        // Only kind 0 has a spend threshold, shown as 满N元可用 from the trigger price; other kinds
        // hide the line.
        if (b.getCouponType() == 0) {
            tv_chase.setVisibility(View.VISIBLE);
            tv_chase.setText("满" + b.getCouponTriggerPrice() + "元可用");
        } else {
            tv_chase.setVisibility(View.GONE);
        }

        // Kind codes 0 to 2 map to three labels; any other code gets the fallback label.
        if (b.getCouponType() == 0) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "满减券");
        } else if (b.getCouponType() == 1) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "直减券");
        } else if (b.getCouponType() == 2) {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "通用券");
        } else {
            h.setTvTxt(R.id.item_fm_my_redpacket_tv_name, "其他券");
        }

        h.setTvTxt(R.id.item_fm_my_redpacket_tv_type, b.getCouponName());

        // 拼接
        String stime = Objects.requireNonNull(b.getCouponSDate()).replaceAll("-", ".");
        stime = stime + "至";
        String etime = Objects.requireNonNull(b.getCouponEDate()).replaceAll("-", ".");
        String id = stime + etime;
        tv_deadline.setText("期限:" + id);
    }

    @Override
    protected int itemViewType(int i) {
        // The view type comes straight from the bean's empty flag rather than from the position.
        return list.get(i).getEmptyFlag();
    }

    @Override
    protected FrameLayout emptyView(Context mContext) {
        return ViewUtils.INSTANCE.addListEmptyView(mContext, R.mipmap.icon_coupon_list_empty, mContext.getResources().getString(R.string.sunpig_tip_coupon_list_empty));
    }
}

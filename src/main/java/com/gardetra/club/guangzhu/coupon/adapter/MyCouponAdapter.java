/*
 * Binds a list of coupons to card rows whose look depends on one mode shared by all rows. Mode 0,
 * the default, shows the active card: green price and name, the normal background, the not-store
 * hint and the amber days-left note. In mode 0 a tap also opens CouponDetail. Any other mode greys
 * the price and name, uses the out-of-date background, hides the hint and makes taps do nothing.
 * Mode 2 also shows the out-of-date tag. setCouponMode only stores the value, so rows take a new
 * style when they are next bound.
 */
package com.gardetra.club.guangzhu.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.CouponDetail;
import com.gardetra.club.guangzhu.coupon.CouponListBean;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.MyCouponViewsHolder> {
    private static final String TAG = "MyCouponAdapter";

    private Context context;
    private List<CouponListBean> data;
    private LayoutInflater inflater;

    /**
     * 0 until setCouponMode is called; read on every bind and on every tap.
     */
    private int mode;

    public MyCouponAdapter(Context context, List<CouponListBean> data) {
        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyCouponViewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_did_recycler_layout, parent, false);
        return new MyCouponViewsHolder(v);
    }

    @Override
    public void onBindViewHolder(MyCouponViewsHolder holder, int position) {
        //bean
        CouponListBean bean = data.get(position);
        //type
        String useType = bean.getUseType();
        //des
        String useRole = (useType == null || useType.equals("") ? "" : "\u2022 " + useType + "<br/>");
        String des = useRole + "\u2022 " + bean.getStartDate() + "-" + bean.getEndDate() + " ";
        String dateInfo = bean.getDateInfo();
        // A non-empty dateInfo is parsed as an int. For example, "3" in mode 0 appends "(仅剩3天)" (3
        // days left) in #f4bb31, while "4" or "0", or any non-zero mode, appends nothing.
        Spanned dess = Html.fromHtml(des + (dateInfo.equals("")
                ? ""
                : (mode == 0 && Integer.parseInt(dateInfo) >= 1 && Integer.parseInt(dateInfo) <= 3
                ? "<font color='#f4bb31'>(仅剩" + Integer.parseInt(dateInfo) + "天)</font>"
                : "")
        ));
        holder.tvDes.setText(dess);
        holder.tvPrice.setText(bean.getPrice() + "");
        holder.tvCouponType.setText(bean.getTypeName());
        holder.tvCouponName.setText(bean.getName());

        // Mode 0 picks the normal card background; every other mode, mode 1 included, picks the
        // out-of-date one.
        Drawable bgDrawable = context.getResources()
                .getDrawable(mode == 0
                        ? R.mipmap.coupon_nor_bg_2_p2
                        : R.mipmap.coupon_out_date_bg_p1);
        // The bounds are set to the drawable's minimum size before it becomes the card background.
        bgDrawable.setBounds(0, 0, bgDrawable.getMinimumWidth(), bgDrawable.getMinimumHeight());
        holder.layoutCard.setBackgroundDrawable(bgDrawable);
        // Only mode 2 shows the out-of-date tag, so mode 1 gets the grey out-of-date card without
        // the tag.
        holder.layoutODTag.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

        holder.tvContent.setVisibility(View.GONE);
        // The not-store hint and its right-arrow icon appear only on active (mode 0) cards.
        holder.tvNoStore.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);

        Drawable showDrawable = context.getResources().getDrawable(R.mipmap.item_coupon_right_tip);
        holder.tvNoStore.setCompoundDrawablesWithIntrinsicBounds(null, null, showDrawable, null);

        // Mode 0 gives a green price (0xff8fcb5d) and name (0xff60b634); every other mode gives
        // 0xff757575 to both.
        changeState(holder,
                mode == 0 ? 0xff8fcb5d : 0xff757575,
                mode == 0 ? 0xff60b634 : 0xff757575,
                mode == 0);
    }

    /**
     * Colours the price tag and the amount with color, and the coupon name with nameColor.
     */
    void changeState(MyCouponViewsHolder holder, int color, int nameColor, boolean select) {
        holder.tvPriceTag.setTextColor(color);
        holder.tvPrice.setTextColor(color);
        holder.tvCouponName.setTextColor(nameColor);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return data == null ? 0 : data.size();
    }

    class MyCouponViewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPriceTag, tvPrice, tvNoStore, tvCouponType, tvCouponName, tvDes, tvContent;
        FrameLayout layoutODTag;
        LinearLayout layoutCard, frameLayout;

        MyCouponViewsHolder(View itemView) {
            super(itemView);
            tvPriceTag = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_price_tag);
            layoutODTag = (FrameLayout) itemView.findViewById(R.id.item_did_layout_out_date);
            layoutCard = (LinearLayout) itemView.findViewById(R.id.item_did_layout_card);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.item_did_extend_layout);
            tvPrice = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_price);
            tvNoStore = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_not_store);
            tvContent = (TextView) itemView.findViewById(R.id.item_did_extend_tv_content);
            tvDes = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_des);
            tvCouponType = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_type);
            tvCouponName = (TextView) itemView.findViewById(R.id.item_did_tv_coupon_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The bean is looked up by the row's current adapter position when the tap happens,
            // not by the position it was bound at.
            int pos = getAdapterPosition();
            CouponListBean bean = data.get(pos);

            // The detail screen is started from the adapter's context, with the tapped bean under
            // the "coupon" extra.
            if (mode == 0)
                context.startActivity(new Intent(context, CouponDetail.class).putExtra("coupon", bean));
        }
    }

    public void setCouponMode(int mode) {
        this.mode = mode;
    }
}

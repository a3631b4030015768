/*
 * Binds coupon entries to card rows in a selectable coupon list and reports a tapped row to an
 * optional listener. Each bind builds an HTML description from the use type and the validity
 * range. Every card gets the active style: green price and name and the normal background. The
 * couponMode field is -1 until setCouponMode is called. It decides whether the amber days-left
 * note appears, and whether the not-store hint with its right-arrow icon is shown.
 */
package com.gardetra.club.guangzhu.coupon.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.gardetra.club.guangzhu.coupon.CouponListBean;

import java.util.List;

/**
 * 抽屉优惠券列表适配器
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DViewsHolder> {
    private static final String TAG = "DrawerAdapter";
    private Context context;
    private List<CouponListBean> list;
    private LayoutInflater inflater;

    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnSelectedCouponListener listener;

    public interface OnSelectedCouponListener {
        void onCoupon(CouponListBean bean, int pos);
    }

    public DrawerAdapter(Context context, List<CouponListBean> list) {
        this.context = context;
        this.list = list;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DViewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_did_recycler_layout, parent, false);
        return new DViewsHolder(v);
    }

    @Override
    public void onBindViewHolder(DViewsHolder holder, int position) {
        //bean
        CouponListBean bean = list.get(position);
        //type
        String useType = bean.getUseType();
        //des
        String useRole = (useType == null || useType.equals("") ? "" : "\u2022 " + useType + "<br/>");
        String dateInfo = bean.getDateInfo();
        String des = useRole + "\u2022 " + bean.getStartDate() + "-" + bean.getEndDate() + " ";
        // A non-empty dateInfo is parsed as a day count, and the note is added only when
        // couponMode is 0 and the count is 1 to 3. For example, "2" yields "(仅剩2天)" (2 days left)
        // in #f4bb31, while "5", or any other mode, adds nothing.
        Spanned dess = Html.fromHtml(des + (dateInfo.equals("")
                ? ""
                : (couponMode == 0 && Integer.parseInt(dateInfo) >= 1 && Integer.parseInt(dateInfo) <= 3
                ? "<font color='#f4bb31'>(仅剩" + Integer.parseInt(dateInfo) + "天)</font>"
                : "")
        ));
        holder.tvDes.setText(dess);
        holder.tvPrice.setText(bean.getPrice() + "");
        holder.tvCouponType.setText(bean.getTypeName());
        holder.tvCouponName.setText(bean.getName());
        // The extended content view is hidden on every row, so the selected flag that changeState
        // sets on it applies to a hidden view.
        holder.tvContent.setVisibility(View.GONE);

        // The not-store hint shows only in mode 1; with the default of -1 it stays hidden.
        holder.tvNoStore.setVisibility(couponMode == 1 ? View.VISIBLE : View.GONE);
        Drawable showDrawable = context.getResources().getDrawable(R.mipmap.item_coupon_right_tip);
        holder.tvNoStore.setCompoundDrawablesWithIntrinsicBounds(null, null, showDrawable, null);

        // Every row gets the same active colours here (price 0xff8fcb5d, name 0xff60b634),
        // whatever the mode.
        changeState(holder, 0xff8fcb5d, 0xff60b634, true);

        Resources resources = context.getResources();
        Drawable bgDrawable = resources.getDrawable(R.mipmap.coupon_nor_bg_2_p2);
        bgDrawable.setBounds(0, 0, bgDrawable.getMinimumWidth(), bgDrawable.getMinimumHeight());
        holder.layoutCard.setBackgroundDrawable(bgDrawable);
    }

    /**
     * Applies color to both the price tag and the amount, nameColor to the coupon name, and select
     * to the content view's selected state.
     */
    void changeState(DViewsHolder holder, int color, int nameColor, boolean select) {
        holder.tvPriceTag.setTextColor(color);
        holder.tvPrice.setTextColor(color);
        holder.tvCouponName.setTextColor(nameColor);
        holder.tvContent.setSelected(select);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DViewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPriceTag, tvPrice, tvNoStore, tvCouponType, tvCouponName, tvDes, tvContent;
        FrameLayout layoutODTag;
        LinearLayout layoutCard, frameLayout;

        public DViewsHolder(View itemView) {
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
            // The row's current adapter position is used both to fetch the bean and as the
            // position passed to the listener.
            int pos = getAdapterPosition();
            CouponListBean bean = list.get(pos);

            if (listener != null)
                listener.onCoupon(bean, pos);
        }
    }

    /**
     * Read on each bind, so a new mode reaches rows already on screen only when they are bound
     * again.
     */
    private int couponMode = -1;

    public void setCouponMode(int mode) {
        this.couponMode = mode;
    }

    public void setOnSelectedCouponListener(OnSelectedCouponListener listener) {
        this.listener = listener;
    }
}

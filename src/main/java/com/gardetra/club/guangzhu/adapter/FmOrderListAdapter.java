/*
 * Binds order rows for an order list built on UnicoRecyListEmptyAdapter. convert fills one row
 * from an FmOrderListBean, itemViewType takes the row type from the bean's empty flag, and
 * emptyView builds the placeholder. Each row's status, price, cover, name and dates depend on the
 * order's pay state and its type. Delete, pay and share taps go to a single
 * OnClickDelOrderListener registered with addDelOrderListener, and they do nothing while no
 * listener is set. Tapping the store name opens the store detail screen directly.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FmOrderListAdapter extends UnicoRecyListEmptyAdapter<FmOrderListBean> {
    /**
     * One dp in pixels, used as the cover frame padding for locker, shower and trial card orders.
     */
    private int padding;
    private OnClickDelOrderListener listener;
    /**
     * Shared price formatter that shows at most two decimals, drops trailing zeros and always uses
     * '.' as the separator whatever the device locale. For example, 30.0 prints as 30 and 19.999
     * prints as 20.
     */
    private DecimalFormat df;

    public FmOrderListAdapter(Context context, List<FmOrderListBean> data) {
        super(context, data, R.layout.item_fm_order_all);
        this.padding = ViewUtils.INSTANCE.dp2px(context, 1);
        df = new DecimalFormat("######.##");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
    }

    private String convertTxt(int res) {
        return context.getResources().getString(res);
    }

    @Override
    public void convert(UnicoViewsHolder holder, final FmOrderListBean bean, int pos, List dataList) {
        // 设置外边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first row gets a 5dp top margin and every later row gets 10dp, so the gap above the
        // list is smaller than the gap between cards.
        layoutParams.topMargin = ViewUtils.INSTANCE.dp2px(context, pos == 0 ? 5f : 10f);
        holder.itemView.setLayoutParams(layoutParams);

        final CornerImageView imgCover = (CornerImageView) holder.getView(R.id.block_order_detail_iv_cover);
        final TextView tvOrderId = (TextView) holder.getView(R.id.item_fm_order_tv_pay_info);
        final TextView btnSubmit = (TextView) holder.getView(R.id.item_fm_order_btn_one);
        final TextView btnDel = (TextView) holder.getView(R.id.item_fm_order_btn_cancel);
        final TextView btnShare = (TextView) holder.getView(R.id.item_fm_order_btn_share);
        final TextView tvStatus = (TextView) holder.getView(R.id.block_order_detail_tv_type);
        final TextView tvPrice = (TextView) holder.getView(R.id.item_fm_order_tv_pay_price);
        final TextView tvDate = (TextView) holder.getView(R.id.block_order_detail_tv_date);
        final ImageView imgGt = (ImageView) holder.getView(R.id.block_order_detail_iv_paycard_flag);
        final TextView tvName = (TextView) holder.getView(R.id.block_order_detail_tv_name);

        tvStatus.setTextColor(context.getResources().getColor(R.color.color_order_pay_head_price));
        final TextView tvClubName = (TextView) holder.getView(R.id.block_order_detail_btn_club_name);
        tvClubName.setText(bean.getStoreName());

        // 当前订单状态，1为支付，0位未支付
        final int orderState = bean.getOrderStatus();
        // 订单cell的状态  1：支卡，2：课程，3：更衣柜，4：淋浴，5:体验卡
        final int type = bean.getType();
        final String voucherId = bean.getVoucherId();

        // The pay button shows only for unpaid orders, where the state is 0.
        btnSubmit.setVisibility(orderState == 0 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            // 课程
            String sb = bean.getName() + "\n" + bean.getCurriculumName();
            SpannableString spannableString = new SpannableString(sb);
            // Both spans start at the line break, so only the course name on the second line is
            // shrunk to 85% and greyed. A name of Yoga puts the break at index 4, and styling runs
            // from 4 to the end.
            spannableString.setSpan(new RelativeSizeSpan(0.85f), sb.indexOf("\n"), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), sb.indexOf("\n"), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
        } else {
            tvName.setText(bean.getName());
        }

        // Paid orders show the received amount and the share button, and unpaid orders show the
        // receivable amount. Any other state only hides the share button.
        if (orderState == 1) {
            tvStatus.setText(convertTxt(R.string.self_order_payed));
            btnShare.setVisibility(View.VISIBLE);
            btnDel.setText(convertTxt(R.string.self_order_delete));
            String orderPrice = df.format(bean.getReceived());
            tvPrice.setText(String.format(Locale.getDefault(), "实付款 : ¥ %s", orderPrice));
        } else if (orderState == 0) {
            tvStatus.setText(convertTxt(R.string.self_order_notpay));
            btnDel.setText(convertTxt(R.string.self_order_delete));
            String orderPrice = df.format(bean.getReceivable());
            tvPrice.setText(String.format(Locale.getDefault(), "应付款 : ¥ %s", orderPrice));

            // 隐藏分享按钮
            btnShare.setVisibility(View.GONE);
        } else {
            // 隐藏分享按钮
            btnShare.setVisibility(View.GONE);
        }

        // 设置分享按钮
        btnShare.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickShare(bean);
            }
        });

        // voucherId and type are captured at bind time and handed to the listener, which performs
        // the deletion.
        btnDel.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "我的订单_按钮_删除");
            if (listener != null) {
                listener.onClickDel(voucherId, type);
            }
        });
        btnSubmit.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "我的订单_按钮_付款");
            if (listener != null) listener.onClickPay(bean);
        });
        // 设置卡的封面，1为支卡，2为课程，3为更衣柜，4为淋浴
        final FrameLayout flCover = (FrameLayout) holder.getView(R.id.block_order_detail_cover_root);
        // Card and course covers fill the frame with no padding. Locker, shower and trial card
        // orders use built-in images inset by one dp.
        if (type == 1) {
            flCover.setPadding(0, 0, 0, 0);
            // 支卡
            imgCover.setImageResource(ViewUtils.INSTANCE.initMemberCardCover(String.valueOf(bean.getMemberShipType())));
        } else if (type == 2 || type == 6/*课程或体验课*/) {
            flCover.setPadding(0, 0, 0, 0);
            // 课程
            GzImgLoader.instance().displayImg(context, type == 6 ? bean.getPicurl() : GzCharTool.parseImg2Compress$B(bean.getPicurl()), imgCover);
        } else if (type == 3) {
            flCover.setPadding(padding, padding, padding, padding);
            // 更衣柜
            imgCover.setImageResource(R.mipmap.icon_bg_club_detail_locker);
        } else if (type == 4) {
            flCover.setPadding(padding, padding, padding, padding);
            // 淋浴
            imgCover.setImageResource(R.mipmap.icon_bg_club_detail_shower);
        } else if (type == 5) {
            flCover.setPadding(padding, padding, padding, padding);
            // 体验卡
            imgCover.setImageResource(R.mipmap.icon_bg_club_detail_tkcard);
        }
        // 支卡有效期
        if (type == 1) {
            // The validity line appears only for card orders whose start and end times are both
            // non-empty. Every other case hides it.
            boolean emStart = TextUtils.isEmpty(bean.getMemberStartTime());
            boolean emEnd = TextUtils.isEmpty(bean.getMemberEndTime());
            if (emStart || emEnd) {
                tvDate.setVisibility(View.GONE);
            } else {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(String.format(Locale.getDefault(), "有效期: %s至%s", bean.getMemberStartTime(), bean.getMemberEndTime()));
            }
        } else {
            tvDate.setVisibility(View.GONE);
        }
        tvOrderId.setText(bean.getRegdate());
        // The flag image shows only when buyOtherType is 0.
        imgGt.setVisibility(bean.getBuyOtherType() == 0 ? View.VISIBLE : View.GONE);
        // 跳转门店详情
        tvClubName.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "我的订单_区域_门店名称");
            // A null store id is sent as an empty string, and the store name goes through
            // formatStoreName first.
            context.startActivity(new Intent(context, ClubDetail181102Activity.class)
                    .putExtra("club_detail_store_id", bean.getStoreId() == null ? "" : bean.getStoreId())
                    .putExtra("club_detail_store_name", GzCharTool.formatStoreName(bean.getStoreName())));
        });
    }

    @Override
    protected int itemViewType(int position) {
        // Each row's view type is the flag stored on its bean, so an empty-marker bean and a real
        // order get different types.
        return list.get(position).getFlag_empty();
    }

    @Override
    protected FrameLayout emptyView(Context context) {
        // Builds the placeholder frame with the order-list empty icon and the empty-list message.
        FrameLayout layoutContainer = ViewUtils.INSTANCE.addListEmptyView(
                context,
                R.mipmap.icon_order_list_empty,
                context.getResources().getString(R.string.sunpig_tip_order_list_empty)
        );
        return layoutContainer;
    }

    /**
     * 删除 / 提交  按钮
     */
    public interface OnClickDelOrderListener {
        void onClickDel(String voucherId, int type);

        void onClickPay(FmOrderListBean order);

        void onClickShare(FmOrderListBean order);
    }

    /**
     * Only one listener is kept. A new call replaces the previous one, and passing null turns off
     * all three button callbacks.
     */
    public void addDelOrderListener(OnClickDelOrderListener listener) {
        this.listener = listener;
    }
}

/*
 * Binds each order to a card showing the store, paid or pending status, a cover chosen by product
 * type, the product name with a grey sub-line, the unit price and quantity, a discount and total
 * line, and an action button. itemViewType and emptyView are overrides that supply the view type
 * and the empty-list placeholder. convert derives everything from one FmOrderListBean. The paid
 * and share flags computed at its start decide the status text and the button's visibility, label,
 * colour, background and tap code. Taps go to normalButtonClick, which subclasses override.
 */
package com.gardetra.club.guangzhu.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.FmOrderListBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView

open class MyOrderListAdapter(val cont: Context, data: ArrayList<FmOrderListBean>)
    : UnicoRecyListEmptyAdapter<FmOrderListBean>(cont, data, R.layout.item_my_order_list) {
    /**
     * 1dp in pixels, computed once and used as the cover frame's inset for locker, shower and
     * class-card covers.
     */
    private val coverPadding = ViewUtils.dp2px(cont, 1f)

    override fun itemViewType(position: Int): Int = list[position].flag_empty

    override fun emptyView(context: Context?): FrameLayout {
        val string = context?.resources?.getString(R.string.sunpig_tip_order_list_empty)
                ?: "暂无订单"
        return ViewUtils.addListEmptyView(context, R.mipmap.icon_order_list_empty, string)
    }

    override fun convert(holder: UnicoViewsHolder?, item: FmOrderListBean?, position: Int, payloads: MutableList<Any>?) {
        // The cast needs a non-null holder whose itemView has margin params; the first row gets a
        // 5dp top margin and later rows 10dp, and the params are assigned back so the change is
        // laid out.
        val params = holder?.itemView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ViewUtils.dp2px(cont, if (position == 0) 5f else 10f)
        holder.itemView.layoutParams = params

        val title_store = holder.getView(R.id.item_base_my_order_list_tv_store) as TextView
        val title_order_state = holder.getView(R.id.item_base_my_order_list_tv_pay_state) as TextView
        val cover = holder.getView(R.id.item_base_my_order_list_iv_cover) as CornerImageView
        val cover_root = holder.getView(R.id.item_base_my_order_list_iv_cover_root) as FrameLayout
        val title_name_spec = holder.getView(R.id.item_base_my_order_list_tv_name) as TextView
        val title_price_num = holder.getView(R.id.item_base_my_order_list_tv_price) as TextView
        val title_price_sum = holder.getView(R.id.item_my_order_list_tv_sub_price) as TextView
        val order_button = holder.getView(R.id.item_my_order_list_btn_normal) as TextView
        val order_button_root = holder.getView(R.id.item_my_order_list_btn_normal_root) as FrameLayout
        val pay_other_flag = holder.getView(R.id.item_base_my_order_list_iv_pay_card4_other_flag) as ImageView

        // 门店
        title_store.text = item?.storeName
        // 订单状态，是否已分享
        val is_paid = item?.orderStatus ?: 1 == 1
        // Elvis binds tighter than ==, so a null orderStatus counts as 1, meaning paid; is_share
        // is true only when isShare equals 0, and false for a null item.
        val is_share = item?.isShare == 0
        // 商品类型 1 会员 3 出租柜 4淋浴 5团课 6 团操课
        val type = item?.type
        // 是否被其他人付款状态
        pay_other_flag.visibility = if (item?.othersPay ?: 0 == 1) View.VISIBLE else View.GONE

        title_order_state.text = if (is_paid) "已付款" else "待支付"
        title_order_state.setTextColor(resColor(if (is_paid) R.color.color_main_theme else R.color.color_order_share_button))

        // 商品图
        when (type) {
            // Types 1, 3, 4 and 5 use bundled images, with type 1 choosing by memberShipType as
            // text; any other type loads the compressed picurl with a rectangular placeholder.
            1 -> {
                // 会籍卡
                cover.setImageResource(ViewUtils.initMemberCardCover("${item?.memberShipType}"))
            }
            3 -> {
                // 储物柜
                cover.setImageResource(R.mipmap.icon_bg_club_detail_locker)
            }
            4 -> {
                // 淋浴房
                cover.setImageResource(R.mipmap.icon_bg_club_detail_shower)
            }
            5 -> {
                // 团课
                cover.setImageResource(R.mipmap.icon_bg_club_detail_tkcard)
            }
            else -> {
                // 网络图
                GzImgLoader.instance().displayImg(cont,
                        GzCharTool.parseImg2CompressForB(item?.picurl),
                        cover,
                        R.mipmap.icon_place_holder_rect)
            }
        }

        // 内容padding
        val content_padding = if (type == 3 || type == 4 || type == 5) coverPadding else 0
        // Types other than 3, 4 and 5 reset the padding to 0, clearing an inset a recycled row may
        // carry.
        cover_root.setPadding(content_padding, content_padding, content_padding, content_padding)

        // 商品名称、规格
        val product_info = when (type) {
            1 -> {
                // 会籍卡
                "会籍卡"
            }
            2 -> {
                // 综合私教
                "综合私教"
            }
            3 -> {
                // 出租柜
                "出租柜"
            }
            4 -> {
                // 淋浴
                "淋浴"
            }
            5 -> {
                // 团课
                "团课卡"
            }
            6 -> {
                // 团操课
                "团操课"
            }
            7 -> {
                // 精品私教课
                "精品私教课"
            }
            8 -> {
                // 规格
                "${item?.spec}"
            }
            10 -> {
                // 特色私教课
                "特色私教"
            }
            else -> {
                // 默认
                "综合私教"
            }
        }
        // The name and type label are joined by a newline, and both spans start at that newline,
        // so only the second line is shrunk to 80% and greyed; for productName "Yoga" they cover
        // index 4 to the end.
        val colorPrimary = "${item?.productName}" + "\n" + product_info
        val span = SpannableString(colorPrimary)

        span.setSpan(RelativeSizeSpan(0.8f),
                colorPrimary.indexOf("\n"),
                colorPrimary.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(cont.resources.getColor(R.color.color_grey_500)),
                colorPrimary.indexOf("\n"),
                colorPrimary.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        title_name_spec.text = span

        // 价格、数量
        val primaryText = "¥" + GzCharTool.formatNum4SportRecord(item?.unitPrice
                ?: 0.0, 2) + "\nx" + "${item?.num}"
        // The quantity follows on a new line after an x, and as above only the text from the
        // newline on is greyed.
        val secondSpan = SpannableString(primaryText)
        secondSpan.setSpan(
                ForegroundColorSpan(resColor(R.color.color_grey_500)),
                primaryText.indexOf("\n"),
                primaryText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        title_price_num.text = secondSpan

        // 总价
        val price_sum = StringBuilder()

        // Throws if item, seatPrice, unitPrice or receivable is null. The implied discount is seat
        // price plus unit price minus receivable: 20 + 100 - 90 gives 30.
        val originalMoney = item?.seatPrice!! + item.unitPrice!!
        val discount = originalMoney - item.receivable!!
        // A discountPrice above 0 takes precedence over the implied discount; the segment ends
        // with three spaces, which later mark where its styling stops.
        if (item.discountPrice ?: 0.0 > 0) {
            price_sum.append("已优惠金额: ¥" + GzCharTool.formatNum4SportRecord(item.discountPrice ?: 0.0, 2) + "   ")
        } else if (discount > 0) {
            price_sum.append("已优惠金额: ¥" + GzCharTool.formatNum4SportRecord(discount, 2) + "   ")
        }
        price_sum.append((if (is_paid) "实付" else "应付") + "金额: ¥" + GzCharTool.formatNum4SportRecord(item.receivable ?: 0.0, 2))
        val secondPriceSum = SpannableString(price_sum)
        // This repeats the append test, so the three-space separator exists and indexOf cannot
        // return -1; only the discount segment is shrunk to 85.7% and greyed.
        if (item.discountPrice ?: 0.0 > 0 || discount > 0) {
            secondPriceSum.setSpan(RelativeSizeSpan(0.857f), 0, price_sum.indexOf("   "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            secondPriceSum.setSpan(
                    ForegroundColorSpan(resColor(R.color.color_grey_500)),
                    0,
                    price_sum.indexOf("   "),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        title_price_sum.text = secondPriceSum

        // 按钮
        order_button.visibility = if (is_paid && !is_share) View.GONE else View.VISIBLE
        order_button_root.visibility = order_button.visibility

        // 1 立即付款 2 分享好礼
        if (order_button.visibility == View.VISIBLE) {
            // 未支付、已经分享
            val type = when {
                !is_paid -> 1
                is_share -> 2
                is_paid -> -1
                else -> -1
            }
            // Unpaid wins over share: an unpaid order whose is_share is also true still shows the
            // pay label.
            order_button.text = when (type) {
                1 -> {
                    "立即支付"
                }
                2 -> {
                    "分享好礼"
                }
                else -> {
                    "其他"
                }
            }
            // 1 绿色 2 橙色
            order_button.setTextColor(resColor(when (if (!is_paid) 1
            else 2) {
                1 -> {
                    R.color.color_main_theme
                }
                2 -> {
                    R.color.color_order_share_button
                }
                else -> R.color.color_main_theme
            }))
            // The background follows the same rule as the text colour: unpaid orders get the
            // green-stroke shape, all others the second stroke shape.
            order_button.background = cont.resources.getDrawable(when (if (!is_paid) 1
            else 2) {
                1 -> {
                    R.drawable.shape_corner_15dp_stroke1px_colorgreen
                }
                2 -> {
                    R.drawable.shape_corner_15dp_stroke1px_colorea6601
                }
                else -> R.drawable.shape_corner_15dp_stroke1px_colorgreen
            })
        }

        // 点击类型：0 立即付款 2 分享好礼
        val btn_type = when (!is_paid || is_share) {
            !is_paid -> 0
            is_share -> 2
            else -> -1
        }
        order_button.setOnClickListener {
            normalButtonClick(btn_type, item)
        }

    }

    /**
     * Empty by default; a subclass overrides it to react to the button, receiving the btn_type
     * code and the bound order.
     */
    open fun normalButtonClick(type: Int, item: FmOrderListBean?) {

    }
}

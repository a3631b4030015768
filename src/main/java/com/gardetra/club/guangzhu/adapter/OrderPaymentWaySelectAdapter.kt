/*
 * Shows a list of payment ways followed by one extra row holding a two-column grid of Huabei
 * installment options, and reports the user's choice through IPaymentWaySelectedListener.
 * attachRealPayPrice must run before the grid row binds, since it fills the three entries (3, 6
 * and 12 stages) that the nested adapter reads; while that list is empty the grid row gets no
 * adapter. The outer click handler and the nested grid share selectedIndex, isHuabeiStageEnable
 * and selectedHuabeiIndex. Picking a payment way with payType 4 unlocks the grid, and any other
 * way clears the stage choice; each change calls the listener and redraws the list.
 */
package com.gardetra.club.guangzhu.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.OrderPaymentWaySelectBean
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.ViewUtils
import java.math.BigDecimal
import java.util.Locale

class OrderPaymentWaySelectAdapter(val context: Context, val datas: ArrayList<OrderPaymentWaySelectBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = javaClass.simpleName

    private val inflater = LayoutInflater.from(context)

    private var listener: IPaymentWaySelectedListener? = null

    /**
     * Position in datas of the chosen payment way; it starts at 0, so the first row is drawn
     * selected before any click, though the beans' isSelected flags are only set on click.
     */
    private var selectedIndex = 0

    // 花呗的分期选择
    // 是否可以用花呗分期
    private var isHuabeiStageEnable = false
    /**
     * One entry per installment choice: a is the selected flag, b the two-line label and c the
     * per-stage total rounded to two decimals.
     */
    private val huabeiList = ArrayList<SimpleThreePBean<Boolean, SpannableString, Double>>()
    /**
     * Index into huabeiList of the chosen installment, or -1 when none; this index, not the stage
     * count, is what the listener receives.
     */
    private var selectedHuabeiIndex = -1

    /**
     * 添加 实际支付金额
     */
    fun attachRealPayPrice(realPrice: Double) {
        // The three entries are rebuilt from scratch, so calling again with a new price replaces
        // the options instead of appending to them, and their selected flags start false.
        if (huabeiList.isNotEmpty()) huabeiList.clear()

        // 3,6,12期三种分期
        val content3 = convertHuabeiDetail(realPrice, 3)
        // 是否选中，名称，价格
        val stage3 = SimpleThreePBean(false, convertSpannedFromHuabeiDetail(content3.first), content3.second)
        huabeiList.add(stage3)

        val content6 = convertHuabeiDetail(realPrice, 6)
        val stage6 = SimpleThreePBean(false, convertSpannedFromHuabeiDetail(content6.first), content6.second)
        huabeiList.add(stage6)

        val content12 = convertHuabeiDetail(realPrice, 12)
        val stage12 = SimpleThreePBean(false, convertSpannedFromHuabeiDetail(content12.first), content12.second)
        huabeiList.add(stage12)
    }

    // 监听
    interface IPaymentWaySelectedListener {
        /**
         * selectedIndex is a position in datas; antCreditPayStage is -1 after a payment-way click
         * or a deselect, otherwise the position of the chosen entry in huabeiList (0, 1 or 2).
         */
        fun onPaymentWaySelected(selectedIndex: Int, antCreditPayStage: Int)
    }

    fun addPaymentWaySelectedListener(l: IPaymentWaySelectedListener) {
        this.listener = l
    }

    private fun convertSpannedFromHuabeiDetail(content: String): SpannableString {
        val spanned = SpannableString(content)
        if (content.contains("\n"))
            // Shrinks everything from the line break onward, the fee line, to 73.3% size and
            // leaves the first line at normal size.
            spanned.setSpan(RelativeSizeSpan(0.733f),
                    content.indexOf("\n"),
                    content.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }

    // 花呗信息
    private fun convertHuabeiDetail(realPrice: Double, stageIndex: Int): Pair<String, Double> {
        GzLog.e(TAG, "*******************计算花呗   期数: [$stageIndex]")

        // Fee rate in percent for each stage count; any other count falls back to the 3-stage
        // rate.
        val feeRateDouble = when (stageIndex) {
            3 -> 2.3
            6 -> 4.5
            12 -> 7.5
            else -> 2.3
        }
        // Price times the percent rate gives the whole fee in cents, rounded half-down to an
        // integer, then divided by the stage count and truncated to whole cents. Principal per
        // stage is price over stage count, truncated at the scale of the price's decimal form.
        // Example, 100.0 over 3 stages: 230 cents / 3 = 76, so 0.76 per stage; principal 33.3;
        // stage total 34.06. longValueExact throws if the rounded fee is outside the long range.
        val realPriceD = BigDecimal.valueOf(realPrice)

        // 每期的手续费 : 实际支付金额*费率
        val sxfBD = BigDecimal.valueOf(realPriceD.multiply(BigDecimal(feeRateDouble.toString())).setScale(0, BigDecimal.ROUND_HALF_DOWN).longValueExact())
                .divide(BigDecimal(stageIndex.toString()), 1)
        // 每期的本金 : 实际支付金额/期数
        val stagePrice = BigDecimal.valueOf(realPrice).divide(BigDecimal(stageIndex.toString()), 1)
        // 每期需要支付的
        val stageTotalBD = sxfBD.movePointLeft(2).add(stagePrice)

        // sxfBD is in cents, so dividing by 100 gives the per-stage fee in the ¥ unit shown in the
        // label.
        val sxfValue = sxfBD.toDouble() / 100
        // 每期应付金额，每期手续费
        val stagePriceStr = String.format(Locale.CHINESE, "%.2f", realPrice / stageIndex + sxfValue)
        val sxf = String.format(Locale.CHINESE, "%.2f", sxfValue)

        GzLog.e(TAG, "convertHuabeiDetail 每期手续费：$sxfValue   每期本金：${stagePrice.toDouble()} ")
        GzLog.e(TAG, "-------------------")

        // The label's two lines are split at the newline, which both
        // convertSpannedFromHuabeiDetail and the grid's color spans depend on; the shown per-stage
        // amount uses plain double division, so 100.0 over 3 stages reads ¥34.09 while the
        // returned total is 34.06.
        val type4Desc = "¥$stagePriceStr" + "x${stageIndex}期" +
                "\n手续费 ¥$sxf/期 (费率${feeRateDouble}%)"
        val stageTotalString = String.format(Locale.CHINESE, "%.2f", stageTotalBD.toDouble())
        // Formatting to two decimals and parsing back rounds the total to cents.
        val stageTotal = stageTotalString.toDouble()

        return Pair(type4Desc, stageTotal)
    }

    /**
     * View type 1, the last position, gets the installment grid layout; every other position is a
     * payment-way row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1)
                VhHuabei(inflater.inflate(R.layout.bottom_order_payment_way_huabei, parent, false))
            else
                VhCont(inflater.inflate(R.layout.item_order_payment_way_select, parent, false))

    /**
     * The extra slot is the installment row, present even before a payment way or a price is set.
     */
    override fun getItemCount(): Int = 1 + datas.size

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        if (h is VhCont) {
            // The divider under the last payment row is hidden because the installment row follows
            // it.
            h.line.visibility = if (position == datas.size - 1) View.GONE else View.VISIBLE
            val bean = datas[position]
            val drawable = context.resources.getDrawable(bean.icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            // Keeps the right-hand drawable already on the view and swaps only the left one for
            // the payment icon.
            h.txt.setCompoundDrawables(drawable, null, h.txt.compoundDrawables[2], null)
            h.txt.text = bean.paymentName

            h.txt.isSelected = selectedIndex == position
            // position is captured at bind time; notifyDataSetChanged below rebinds every row, so
            // each captured value matches its row again.
            h.txt.setOnClickListener {
                // 记录当前选中
                selectedIndex = position
                datas.forEachIndexed { index, orderPaymentWaySelectBean -> orderPaymentWaySelectBean.isSelected = selectedIndex == index }

                // payType 4 unlocks the stage grid; any other way deselects every stage entry and
                // resets the stage index.
                if (datas[selectedIndex].payType == 4) {
                    // 使用花呗
                    isHuabeiStageEnable = true
                } else {
                    // 清空之前已选花呗
                    isHuabeiStageEnable = false

                    huabeiList.forEach { it.a = false }
                    selectedHuabeiIndex = -1
                }

                // This handler always reports -1 as the stage; a stage is reported only from the
                // grid's own click handler.
                listener?.onPaymentWaySelected(selectedIndex, -1)
                this@OrderPaymentWaySelectAdapter.notifyDataSetChanged()
            }
        } else if (h is VhHuabei) {
            if (huabeiList.isNotEmpty()) {
                val cont = context
                val realAdapter = this@OrderPaymentWaySelectAdapter
                // A new nested adapter is built on each bind of this row and reads huabeiList
                // directly, so flag changes appear after its notifyDataSetChanged.
                h.rv.adapter = object : UnicoRecyAdapter<SimpleThreePBean<Boolean, SpannableString, Double>>(context, huabeiList, R.layout.item_order_payment_dialog_huabei_detail) {
                    override fun convert(itemHolder: UnicoViewsHolder?, item: SimpleThreePBean<Boolean, SpannableString, Double>?, innerPos: Int, payloads: MutableList<Any>?) {
                        // 设置间距
                        val lp = itemHolder?.itemView?.layoutParams
                        if (lp is ViewGroup.MarginLayoutParams) {
                            val innerLp = lp
                            // With two grid columns, even positions sit left and get a right
                            // margin, odd ones a left margin, giving a 5dp gap between columns
                            // plus 5dp below each cell.
                            innerLp.rightMargin = if (innerPos % 2 == 0) ViewUtils.dp2px(cont, 2.5f) else 0
                            innerLp.leftMargin = if (innerPos % 2 != 0) ViewUtils.dp2px(cont, 2.5f) else 0
                            innerLp.bottomMargin = ViewUtils.dp2px(cont, 5f)
                            itemHolder?.itemView?.layoutParams = lp
                        }

                        val txt = itemHolder?.getView<TextView>(R.id.item_order_payment_dialog_huabei_txt)
                        txt?.isSelected = item?.a ?: false
                        // A selected entry is colored entirely in the theme color; an unselected
                        // one gets a dark first line and a lighter fee line, split at the newline
                        // that every label contains.
                        if (item?.a == true)
                            item.b?.let {
                                it.setSpan(ForegroundColorSpan(cont.resources.getColor(R.color.color_main_theme)),
                                        0,
                                        it.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        else {
                            // 期数的颜色
                            item?.b?.let {
                                it.setSpan(ForegroundColorSpan(cont.resources.getColor(R.color.color_grey_900)),
                                        0,
                                        it.indexOf("\n"),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            // 手续费的颜色
                            item?.b?.let {
                                it.setSpan(ForegroundColorSpan(cont.resources.getColor(R.color.color_grey_500)),
                                        it.indexOf("\n"),
                                        it.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        txt?.text = item?.b
                        txt?.setOnClickListener {
                            run {
                                // Clicks do nothing unless the chosen payment way is Huabei;
                                // return@run leaves only this lambda.
                                if (!realAdapter.isHuabeiStageEnable) return@run
                                // Clicking the selected entry turns it off and reports -1;
                                // clicking another makes it the only selected entry.
                                if (realAdapter.selectedHuabeiIndex == innerPos) {
                                    realAdapter.huabeiList[realAdapter.selectedHuabeiIndex].a = false
                                    realAdapter.selectedHuabeiIndex = -1
                                } else {
                                    realAdapter.selectedHuabeiIndex = innerPos
                                    realAdapter.huabeiList.forEachIndexed { index, stagePBean -> stagePBean.a = realAdapter.selectedHuabeiIndex == index }
                                }
                                realAdapter.listener?.onPaymentWaySelected(realAdapter.selectedIndex, realAdapter.selectedHuabeiIndex)

                                // Only the grid is redrawn; the outer rows keep their state.
                                h.rv.adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Position datas.size, one past the last payment row, is the installment row.
     */
    override fun getItemViewType(position: Int): Int = if (position == datas.size) 1 else 0

    inner class VhCont(v: View) : RecyclerView.ViewHolder(v) {
        val txt = v.findViewById<TextView>(R.id.item_order_payment_way_select_txt)
        val line = v.findViewById<View>(R.id.item_order_payment_way_select_line)
    }

    inner class VhHuabei(v: View) : RecyclerView.ViewHolder(v) {
        val rv: RecyclerView = v.findViewById(R.id.bottom_order_payment_way_huabei)

        init {
            // Two columns match the even/odd margin logic in the nested adapter; nested scrolling
            // is off so the outer list handles scrolling.
            rv.layoutManager = GridLayoutManager(context, 2)
            rv.isNestedScrollingEnabled = false
        }
    }
}

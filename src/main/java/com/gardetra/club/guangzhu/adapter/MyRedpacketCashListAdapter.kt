/*
 * Shows a balance header followed by one row per entry in list, with position 0 as the header and
 * each later position typed by its bean's emptyFlag, -1 giving an empty placeholder. The header
 * reads cash when it is bound, so callers set cash and then refresh the adapter. Binding the
 * header also attaches a new VRedpacketCashDialog to norDialog, which the header's tip button
 * shows. Each entry row splits regDate into date and time, and signs and colours the amount by
 * fundType.
 */
package com.gardetra.club.guangzhu.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.MyRedpacketCashListBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.VRedpacketCashDialog
import com.gardetra.club.guangzhu.utils.ViewUtils

import java.util.Locale

class MyRedpacketCashListAdapter(val context: Context, val list: ArrayList<MyRedpacketCashListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Balance shown in the header, formatted to 2 decimals; read only when the header binds.
     */
    var cash = 0.toDouble()
    /**
     * Null until the header is first bound, so a tip tap does nothing before then.
     */
    var norDialog: VRedpacketCashDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                -1 -> VhEmpty(ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "~暂无红包明细~"))
                1 -> VhHeader(inflater.inflate(R.layout.header_my_redpacket_cash, parent, false))
                else -> VhNor(inflater.inflate(R.layout.item_my_redpacket_cash_list, parent, false))
            }

    override fun getItemCount(): Int = list.size + 1

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        when (h) {
            is VhHeader -> {
                // Runs on every header bind, so each rebind attaches another dialog and overwrites
                // this reference.
                norDialog = VRedpacketCashDialog.attach(context)
                norDialog?.cancelable(true)
                val str = String.format(Locale.CHINESE, "¥%s", GzCharTool.formatNum4SportRecord(cash, 2))
                val content = SpannableString(str)
                // Enlarges everything after the currency sign to 48dp (the true flag means dip
                // units); e.g. for ¥12.50 indexes 1 to 6 cover 12.50, while ¥ keeps the layout's
                // size.
                content.setSpan(AbsoluteSizeSpan(48, true), 1, str.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                h.apply {
                    tvCash.text = content
                    btnTip.setOnClickListener { norDialog?.play() }
                    // The header's position is 0, so this hides the info text exactly when list is
                    // empty.
                    tvInfo.visibility = if (position == list.size) View.GONE else View.VISIBLE
                }
            }
            is VhNor -> {

                val bean = list[position - 1]

                // regDate must contain a space: text before the first space is the date, the rest
                // with its leading space is the time, e.g. yyyy-MM-dd HH:mm splits into yyyy-MM-dd
                // and " HH:mm"; with no space indexOf gives -1 and substring throws.
                val data = bean.regDate.substring(0, bean.regDate.indexOf(" "))
                val time = bean.regDate.substring(bean.regDate.indexOf(" "), bean.regDate.length)

                // The time keeps its leading space, which separates it from the formatted date.
                h.tvData.text = GzCharTool.format4ExpendMonthDay(data) + time
                // fundType 0 appends productType to the type name; every other type shows the name
                // alone.
                h.tvName.text = if (0 == bean.fundType) bean.fundTypeName + bean.productType else bean.fundTypeName
                // fundType 0 and 5 are shown as outgoing, with a minus sign and the text2 colour;
                // all other types get a plus sign in green.
                h.tvValue.text = SpannableString(if (0 == bean.fundType || 5 == bean.fundType) "- ¥" + bean.usePrice else "+ ¥" + bean.usePrice)
                h.tvValue.setTextColor(if (0 == bean.fundType || 5 == bean.fundType) context.resources.getColor(R.color.text2) else Color.parseColor("#84C12D"))
                // Divider hidden on the last entry, where position equals list.size.
                h.split.visibility = if (position == list.size) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Header at 0; each entry row's type comes from its bean's emptyFlag, where -1 selects the
     * placeholder.
     */
    override fun getItemViewType(position: Int): Int = if (0 == position) 1 else list[position - 1].emptyFlag

    class VhHeader(v: View) : RecyclerView.ViewHolder(v) {
        val tvCash = v.findViewById<TextView>(R.id.header_my_redpacket_cash_text)!!
        val btnTip = v.findViewById<ImageView>(R.id.header_my_redpacket_cash_btn_tip)!!
        val tvInfo = v.findViewById<TextView>(R.id.tv_my_redpacket_cash_info)!!
    }

    class VhEmpty(v: View) : RecyclerView.ViewHolder(v)

    class VhNor(v: View) : RecyclerView.ViewHolder(v) {
        val tvName = v.findViewById<TextView>(R.id.item_my_redpacket_cash_tv_name)!!
        val tvData = v.findViewById<TextView>(R.id.item_my_redpacket_cash_tv_data)!!
        val tvValue = v.findViewById<TextView>(R.id.item_my_redpacket_cash_tv_value)!!
        val split = v.findViewById<View>(R.id.item_my_redpacket_cash_split)!!
    }
}

/*
 * Shows a bottom sheet with a three-column grid of three publish options, each a coloured circle
 * with an icon and a label. Callers build it with with(context), attach a listener, then call
 * show(fm). A tap hands the item's position and the sheet's Dialog to that listener. The sheet
 * never closes itself, so the listener decides whether to dismiss it.
 */
package com.gardetra.club.guangzhu.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.GzApp
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GzBtmDialogPublishMoment : BottomSheetDialogFragment {
    val cont: Context
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, dialog: Dialog?)
    }

    constructor(cont: Context) : super() {
        this.cont = cont
    }

    // The FragmentManager re-creates a shown sheet through this one (rotation, process restore);
    // the listener set by the caller is lost then, so taps do nothing.
    constructor() : this(GzApp.appContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_btm_dialog_publish_moment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rv: RecyclerView? = view.findViewById(R.id.layout_btm_dialog_publish_moment_rv)
        // Three columns and three items put all the options in a single row.
        rv?.layoutManager = GridLayoutManager(context, 3)

        // The order of these adds fixes the positions the listener receives: 0 for the picture
        // entry, 1 for choosing a video, 2 for recording one. In each bean, a is the circle
        // background, b the icon and c the label, which is how convert reads them.
        val res = ArrayList<SimpleThreePBean<Int, Int, String>>()
        res.add(SimpleThreePBean(R.drawable.shape_oval_solid_6bd687, R.mipmap.icon_dialog_publish_moment_pic, "图片"))
        res.add(SimpleThreePBean(R.drawable.shape_oval_solid_93a0ff, R.mipmap.icon_dialog_publish_moment_select_video, "视频"))
        res.add(SimpleThreePBean(R.drawable.shape_oval_solid_ffb87c, R.mipmap.icon_dialog_publish_moment_take_video, "拍视频"))

        rv?.adapter = object : UnicoRecyAdapter<SimpleThreePBean<Int, Int, String>>(context, res, R.layout.item_btm_dialog_publish_moment) {
            override fun convert(holder: UnicoViewsHolder?, bean: SimpleThreePBean<Int, Int, String>?, position: Int, payloads: MutableList<Any>?) {

                holder?.setTvTxt(R.id.item_btm_dialog_publish_moment_tv, bean?.c)
                val iv = holder?.getView(R.id.item_btm_dialog_publish_moment_iv_icon) as ImageView?
                iv?.setBackgroundResource(bean?.a ?: R.drawable.shape_oval_solid_6bd687)
                iv?.setImageResource(bean?.b ?: R.mipmap.icon_dialog_publish_moment_pic)
            }

            override fun itemClickObtain(view: View?, bean: SimpleThreePBean<Int, Int, String>?, position: Int) {
                // dialog is the fragment's own Dialog, so the listener can call dismiss() on it
                // after it reacts.
                listener?.onItemClick(position, dialog)
            }
        }
    }

    fun listener(listener: OnItemClickListener): GzBtmDialogPublishMoment {
        this.listener = listener
        return this
    }

    fun show(fm: FragmentManager) {
        show(fm, "PublishDialog")
    }

    companion object {
        /**
         * JvmStatic lets Java code call GzBtmDialogPublishMoment.with(...) directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun with(context: Context): GzBtmDialogPublishMoment {
            return GzBtmDialogPublishMoment(context)
        }
    }
}

/*
 * Lists the media picked on the publish screen and ends with an "add" cell; mimeType 1 means
 * images, mimeType 2 means video. Each pair's second value is the media path that is loaded,
 * previewed or decoded. getItemCount always adds one slot, and getItemViewType maps the last slot
 * to the insert cell, so media indices match adapter positions. The insert cell collapses once the
 * limit is reached: 9 for images, 1 otherwise. Deleting an item removes its pair and rebinds
 * everything. Taps on the insert cell go to the callback, and video covers are extracted on an IO
 * thread and set on the main thread.
 */
package com.gardetra.club.guangzhu.adapter.moment

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzMediaPreview
import com.gardetra.club.guangzhu.utils.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * description：发布界面，图片视频选择adapter
 */

class MomentPublishKtAdapter(val context: MomentPublishKtActivity,
                             val datas: ArrayList<GzPair<String, String>>,
                             val mimeType: Int, val attachRv: androidx.recyclerview.widget.RecyclerView) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val LAYOUT_TYPE_IMAGE = 1
    private val LAYOUT_TYPE_VIDEO = 2
    /**
     * View type of the trailing insert cell.
     */
    private var LAYOUT_TYPE_ADDED = 0
    /**
     * While this is null, taps on the insert cell do nothing.
     */
    var callback: IClickAddMediaCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        // The else branch covers LAYOUT_TYPE_ADDED and any unexpected type.
        when {
            viewType == LAYOUT_TYPE_IMAGE -> {
                val view = layoutInflater.inflate(R.layout.item_moment_publish_media_image, parent, false)
                holder = VhImage(view)
            }
            viewType == LAYOUT_TYPE_VIDEO -> {
                val view = layoutInflater.inflate(R.layout.item_moment_publish_media_video, parent, false)
                holder = VhVideo(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_moment_publish_media_insert, parent, false)
                holder = VhInsert(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is VhInsert) {// inserter
            val layoutParams = holder.itemView.layoutParams

            // 图片达到9张之后，不再显示插入按钮
            if (datas.size >= if (mimeType == 1) 9 else 1) {
                holder.itemView.visibility = View.GONE
                layoutParams.height = 0
            } else {
                holder.itemView.visibility = View.VISIBLE
                // The height is restored whenever the count drops back under the limit, because
                // the holder may have been collapsed earlier.
                layoutParams.height = ViewUtils.dp2px(context, 109f)
            }

            // The holder is handed to the callback, which owns adding new media.
            holder.itemView.setOnClickListener { callback?.onClickAddMedia(holder) }
        } else {// 图片or视频
            // Safe to index here because only the last position, datas.size, is the insert cell.
            val pair = datas[position]
            if (holder is VhImage) {// image
                GzImgLoader.instance().displayImgAsBitmap(context, pair.second, holder.image, R.mipmap.icon_place_holder_square)
                holder.btnDel.setOnClickListener {
                    // Removes by pair equality, then rebinds everything, so positions shift and
                    // the insert cell reappears once the count is back under the limit.
                    datas.remove(pair)
                    notifyDataSetChanged()
                }
                holder.image.setOnClickListener {
                    // Collects every path in the current order so the preview can page through all
                    // of them, starting at this holder's adapter position, which equals its datas
                    // index.
                    val list = ArrayList<String>()
                    for (`__pair` in datas) {
                        list.add(`__pair`.second)
                    }
                    GzMediaPreview.with(context).medias(list).view(attachRv, R.id.item_diary_publish_iv).mode(true).position(holder.getAdapterPosition()).go()
                }
            } else if (holder is VhVideo) {// video
                // The frame is read off the main thread. A null frame is replaced by a 1x1 bitmap
                // so onNext never gets null, and finally releases the retriever even if
                // setDataSource throws. Errors go to the empty handlers.
                Observable.create<Bitmap> { e ->
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(pair.second)
                        var bitmap = retriever.getFrameAtTime()
                        if (bitmap == null)
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        e.onNext(bitmap)
                    } finally {
                        retriever.release()
                    }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { bitmap -> holder.cover.setImageBitmap(bitmap) }
                        .doOnError { throwable -> }
                        .subscribe({ }, { throwable -> })

                holder.btnDel.setOnClickListener {
                    datas.remove(pair)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The +1 is the insert cell, which is counted even while it is hidden.
        return datas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the insert cell; otherwise mimeType 2 gives video and any
        // other value gives image.
        return if (position == datas.size) {
            LAYOUT_TYPE_ADDED
        } else if (mimeType == 2)
            LAYOUT_TYPE_VIDEO
        else
            LAYOUT_TYPE_IMAGE
    }

    fun setOnClickAddMediaCallback(callback: IClickAddMediaCallback) {
        this.callback = callback
    }

    // 图片
    inner class VhImage(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        val btnDel: ImageView = v.findViewById(R.id.item_diary_publish_btn_del)
        val image: ImageView = v.findViewById(R.id.item_diary_publish_iv)
    }

    // 视频
    inner class VhVideo(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        val btnDel: ImageView = v.findViewById(R.id.item_publish_btn_del)
        val cover: ImageView = v.findViewById(R.id.item_publish_video_cover)
    }

    // 插入
    inner class VhInsert(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v)

    /**
     * Implemented by the screen that opens the media picker when the insert cell is tapped.
     */
    interface IClickAddMediaCallback {
        fun onClickAddMedia(holder: VhInsert)
    }
}

/*
 * Shows a post's media either as a nine-image grid or as an empty video frame, and setMode
 * attaches the chosen child and hides the other. dataPics rewrites each ImgBean's picUrl to a
 * compressed form picked by picQuality, then hands the list to the grid, so picQuality must be set
 * before dataPics. Tapping a grid item opens GzMediaPreview with URLs turned back into originals.
 * A long press in the preview asks for storage permission, shows a confirmation dialog, then
 * downloads the file with OkGo and refreshes the gallery.
 */
package com.gardetra.club.guangzhu.widget.ninegrid

import android.Manifest
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.ImgBean
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzMediaPreview
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

class GzMediaThumbnailLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val LAYOUT_TYPE_IMAGE = 0
        const val LAYOUT_TYPE_VIDEO = 1
    }

    /**
     * Holds the last mode passed to setMode; assigning it directly does not swap the visible
     * child.
     */
    var curMode = LAYOUT_TYPE_IMAGE
    private val TAG = javaClass.simpleName
    /**
     * Both children are built once and reused; setMode re-attaches one and toggles visibility, so
     * the other stays attached but GONE.
     */
    private val nineImgLayout = GzNineImgLayout(context)
    private val videoFrameLayout = FrameLayout(context)

    // 图片压缩质量: 1 大图, 2 中图, 3 小图, 其他保持原地址
    var picQuality = 1

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setMode(LAYOUT_TYPE_IMAGE)
    }

    fun setMode(mode: Int) {
        curMode = mode
        when (mode) {
            LAYOUT_TYPE_IMAGE -> {
                nineImgLayout.visibility = VISIBLE
                videoFrameLayout.visibility = GONE
                // The child leaves any current parent, this layout included, before addView runs;
                // without that, a second setMode call would throw, because a view can have only
                // one parent.
                addView(nineImgLayout.apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setDelegate { view, position, bean, urls ->
                        GzMediaPreview.with(context)
                                .apply {
                                    // One item previews from the tapped view itself; several
                                    // preview from photoGv with the item_nine_grid_img_iv id,
                                    // using originals listed in data's order so position indexes
                                    // still match.
                                    if (data.size <= 1) {// 单个图片情况
                                        view(view)
                                                .position(position)
                                                .medias(GzCharTool.convertCompressImg2Origin(bean.picUrl))
                                    } else {
                                        val origPics = arrayListOf<String>()
                                        data.forEach { origPics.add(GzCharTool.convertCompressImg2Origin(it.picUrl)) }

                                        view(photoGv, R.id.item_nine_grid_img_iv)
                                                .position(position)
                                                .fullScreen(true)// 设置全屏
                                                .medias(origPics)
                                    }
                                }
                                .longClick { v, shown ->
                                    actionSaveMedia(v.context, GzCharTool.convertCompressImg2Origin(data[shown].picUrl))
                                    // The long-pressed index picks the item in data, and its URL
                                    // is turned back into the original before saving; false is
                                    // handed back to GzMediaPreview as the listener result.
                                    false
                                }// 长按事件
                                .go()
                    }

                    // 将自己从原父布局中移除
                    (parent as? ViewGroup)?.removeView(this)
                })
            }
            LAYOUT_TYPE_VIDEO -> {
                nineImgLayout.visibility = GONE
                videoFrameLayout.visibility = VISIBLE
                addView(videoFrameLayout.apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // 将自己从原父布局中移除
                    (parent as? ViewGroup)?.removeView(this)
                })
            }
        }
    }

    /**
     * Rewrites picUrl on the caller's beans in place, so passing the same beans twice converts
     * already-converted URLs again. For example, picQuality 2 sends each URL through
     * parseImg2CompressForM, and 0 leaves it unchanged. An empty list skips the loop but is still
     * assigned to the grid.
     */
    fun dataPics(urls: List<ImgBean>) {
        if (urls.isNotEmpty()) {
            urls.forEach {
                it.picUrl = when (picQuality) {
                    1 -> GzCharTool.parseImg2CompressForB(it.picUrl)
                    2 -> GzCharTool.parseImg2CompressForM(it.picUrl)
                    3 -> GzCharTool.parseImg2CompressForS(it.picUrl)
                    else -> it.picUrl
                }
            }
        }
        nineImgLayout.data = urls as MutableList<ImgBean>
    }

    fun dataVideo() {

    }

    fun setOnPicClickListener(listener: GzNineImgLayout.IClickPhotoListener) {
        nineImgLayout.addIClickPhotoListener(listener)
    }

    // 长按，处理获取保存的文件地址
    // 点击图片保留至本地
    private fun actionSaveMedia(innerContext: Context, url: String?) {
        // Null or empty URLs end here, which makes the later picUrl!! non-null. Contexts that are
        // not a BaseActivity also stop here, since RxPermissions is built from that activity.
        if (TextUtils.isEmpty(url)) return
        if (innerContext !is BaseActivity) return

        val picUrl = url

        RxPermissions(innerContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext {
                    // If permission is granted, the dialog's OK button dismisses it and starts the
                    // download. If it is denied, a toast is shown. Stream errors are only logged.
                    if (it) {
                        GzNorDialog.attach(innerContext)
                                .msg(R.string.moment_media_pic_preview_save_msg)
                                .btnCancel(resources.getString(R.string.msg_box_dialog_cancel), null)
                                .btnOk(resources.getString(R.string.msg_box_dialog_confirm)) { dialog, _ ->
                                    dialog.dismiss()
                                    save(picUrl!!)
                                }
                                .play()
                    } else {
                        GzToastTool.instance(context).show(R.string.moment_media_pic_preview_save_havenot_permissions)
                    }
                }
                .doOnError { GzLog.e(TAG, "异常: ${it.message}") }
                .subscribe()
    }

    private fun save(url: String) {
        // URLs that GzCharTool.checkUrlIsHttp rejects return here with no message to the user.
        if (!GzCharTool.checkUrlIsHttp(url)) return

        val picType = GzCharTool.obtainPictureType(url)
        // The file goes into Pictures/Sunpig/ under external storage and is named from the current
        // time and picType: time 1700 with type png gives sunpig_1700.png. The request is tagged
        // with TAG.
        OkGo.get<Any?>(url).tag(TAG).execute(object : FileCallback(Environment.getExternalStorageDirectory().absolutePath + "/Pictures/Sunpig/", "sunpig_${System.currentTimeMillis()}.$picType") {
            override fun onStart(request: Request<File, out Request<Any, out Request<*, *>>>?) {
                super.onStart(request)
                GzToastTool.instance(context).show(R.string.moment_media_pic_preview_download_start, false)
            }

            override fun onSuccess(response: Response<File>?) {
                // A null response or body ends the callback with no toast and no gallery refresh.
                val file = response?.body() ?: return
                GzToastTool.instance(context).show("下载成功 已保存图片至\n${file.absolutePath}", false)
                // 通知系统相册刷新
                SysUtils.refreshImage2LocalGallery(context, file.absolutePath)
            }

            override fun onError(response: Response<File>?) {
                super.onError(response)
                // Shows the response message, or empty text when the response is null.
                GzToastTool.instance(context).show(response?.message() ?: "")
            }
        })
    }
}

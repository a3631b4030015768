/*
 * A bottom-sheet dialog fragment that previews an image or link and shares it to WeChat chat or
 * Moments through JShare, or copies a previewed image into the device's pictures folder. The
 * chained setters must run before show, because onCreateDialog calls initView, which reads
 * shareType and content once to size the preview and pick which buttons appear. Each click sends
 * an analytics event first. A share click then builds ShareParams and hands them to JShare. A save
 * click asks for write permission and copies the file on an IO coroutine, then shows the result
 * toast on the main thread.
 */
package com.gardetra.club.guangzhu.utils.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.gardetra.club.guangzhu.GzApp
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.utils.CSAnalysis
import com.gardetra.club.guangzhu.utils.CSLogger
import com.gardetra.club.guangzhu.utils.GzSysTools
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.widget.CSImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import im.ashen1.module.webbridge.ShareType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * c is the context used for permission requests, toasts and the gallery refresh; checkPermission
 * only works when c is a BaseActivity or BaseFragmentWrapper, otherwise saving always reports
 * permission denied.
 */
class CSShareWithPreviewBottomDialog(val c: Context) : CSBaseDialog() {
    /**
     * The framework re-creates fragments through a no-argument constructor, so this one falls back
     * to the application context.
     */
    constructor() : this(GzApp.appContext)

    companion object {
        fun of(c: Context): CSShareWithPreviewBottomDialog = CSShareWithPreviewBottomDialog(c)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.AppBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_share_with_preview, null, false)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)

        // Pins the window to the screen bottom at full width; the AppBottomDialog style supplies
        // the rest of the look.
        dialog.window?.also {
            val params = dialog.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            it.attributes = params
        }

        // Views are bound here, after the content view is set, so the fields set by the setters
        // must already hold their values.
        initView(view)
        return dialog
    }

    /**
     * For Image this is a local file path; for Link it is the URL; extra is used only as the link
     * title.
     */
    private var content: String? = null
    private var extra: String? = null
    private var shareType = ShareType.Unknown
    private var shareSrc = ""
    private var onDismissListener: IDialogDismissListener? = null

    // 过程方法
    fun shareSrc(src: String?): CSShareWithPreviewBottomDialog {
        // A null source becomes an empty string, and the analytics calls then leave out the "src"
        // key.
        shareSrc = src ?: ""
        return this
    }

    fun shareWith(type: ShareType): CSShareWithPreviewBottomDialog {
        shareType = type
        return this
    }

    fun content(cont: String?, extra: String? = null): CSShareWithPreviewBottomDialog {
        content = cont
        this.extra = extra
        return this
    }

    fun listen(): CSShareWithPreviewBottomDialog {
        return this
    }

    fun whenDismiss(callback: IDialogDismissListener): CSShareWithPreviewBottomDialog {
        onDismissListener = callback
        return this
    }

    fun show(fm: FragmentManager) {
        // The class simple name serves as the fragment tag.
        show(fm, javaClass.simpleName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's callback runs after the base dismiss handling, for every dismiss path,
        // including outside touches and the close button.
        onDismissListener?.onIDismiss()
    }

    fun initView(v: View) {
        // bind view
        val imgContainer = v.findViewById<ViewGroup>(R.id.dialog_share_with_preview_img_container)
        val img = v.findViewById<CSImageView>(R.id.dialog_share_with_preview_img)
        val shareBtnWechat = v.findViewById<View>(R.id.dialog_share_with_preview_btn_wechat)
        val shareBtnMoment = v.findViewById<View>(R.id.dialog_share_with_preview_btn_wechat_moment)
        val saveLocalBtn = v.findViewById<View>(R.id.dialog_share_with_preview_btn_save_local)
        val closeBtn = v.findViewById<View>(R.id.dialog_share_with_preview_btn_close)
        // bind event
        closeBtn.setOnClickListener { dismiss() }
        // init
        GzSysTools.getScreenSizeWidth(requireContext()).toFloat()
                .times(0.8F)
                .toInt().also {
                    // 限制布局的宽度
                    imgContainer.layoutParams = imgContainer.layoutParams.apply {
                        // The container is 80 percent of the screen width, e.g. 1080 px gives 864
                        // px.
                        width = it
                    }
                    // 图片适应布局宽度
                    if (shareType == ShareType.Image) content?.also { path ->
                        val bmp = BitmapFactory.decodeFile(path)
                        // Height keeps the bitmap's aspect ratio at the container width: a
                        // 1000x2000 bitmap at width 864 gives 2.0 * 864 = 1728. If decoding fails,
                        // the height is 0 and a null bitmap is set.
                        val imgHeight: Int = if (bmp != null && bmp.width > 0 && bmp.height > 0) (bmp.height.toFloat() / bmp.width * it).toInt() else 0
                        img.layoutParams = img.layoutParams.apply {
                            width = it; height = imgHeight
                        }
                        img.scaleType = ImageView.ScaleType.CENTER_CROP
                        img.setImageBitmap(bmp)
                    }
                }
        // Only image content can be saved, so a link share hides the save button.
        if (shareType == ShareType.Link) {
            // 不显示保存本地按钮
            saveLocalBtn.visibility = View.GONE
        }
        // 过程方法
        shareBtnWechat.setOnClickListener { shareToWechat(Wechat.Name) }
        shareBtnMoment.setOnClickListener { shareToWechat(WechatMoments.Name) }
        saveLocalBtn.setOnClickListener {
            CSLogger.e(this, "content: $content")
            CSLogger.e(this, "shareType: $shareType")
            // Both guards stop before the analytics event, so nothing is logged for a save that
            // cannot happen.
            if (content == null) return@setOnClickListener
            if (shareType != ShareType.Image) return@setOnClickListener

            CSAnalysis.event("summary2021_share_save_gallery", JSONObject().also { obj ->
                obj.put("channel", "web")
                obj.put("type", "picture")
                if (shareSrc.isNotEmpty()) obj.put("src", shareSrc)
            })
            checkPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                // On a grant, saveLocal runs in baseScope; on a denial, only the toast appears.
                if (!it) GzToastTool.instance(c).show(rstr(R.string.final_toast_permission_denied)) else baseScope.launch {
                    saveLocal()
                }
            }
        }
    }

    /**
     * onResult fires with the grant result, or with false when no RxPermissions can be built or
     * the request stream errors.
     */
    private fun checkPermission(context: Context, permission: String, onResult: (isAllow: Boolean) -> Unit) {
        val rxp = if (context is BaseActivity) {
            RxPermissions(context)
        } else if (context is BaseFragmentWrapper) {
            RxPermissions(context)
        } else null
        if (rxp == null) {
            onResult(false)
            return
        }

        rxp.request(permission)
                .doOnNext { onResult(it) }
                .doOnError { onResult(false) }
                .subscribe()
    }

    /**
     * The copy runs on the IO dispatcher; content is read with !!, so this relies on the Image and
     * non-null checks made before the call.
     */
    private suspend fun saveLocal() {
        withContext(Dispatchers.IO) {
            val file = File(content!!)
            // A missing source file returns silently, with no toast.
            if (!file.exists()) return@withContext
            val copyDir = Environment.getExternalStorageDirectory().absolutePath + "/Pictures/LDD/"
            val dir = File(copyDir)
            // A millisecond timestamp in the name keeps each save a new file, and copyTo is told
            // to overwrite in case of a clash.
            val name = "ldd_${System.currentTimeMillis()}.jpg"
            if (!dir.exists()) dir.mkdirs()
            val copyFile = File(dir, name)

            // 复制到本地路径
            var toastInfo = "保存失败"

            try {
                file.copyTo(copyFile, true)
                // Success means the copy exists and is non-empty; any exception, or an empty copy,
                // leaves the failure text for the toast.
                if (copyFile.exists() && copyFile.length() > 0) {
                    toastInfo = "已保存至: ${copyFile.absolutePath}"
                    GzSysTools.refreshImage2LocalGallery(c, copyFile.absolutePath)
                }
            } catch (e: Exception) {
            }

            // Toasts must be shown on the main thread, so the message is posted back to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                GzToastTool.instance(c).show(toastInfo)
            }
        }
    }

    /**
     * The JShare callbacks only log the outcome; the dialog stays open and the user sees no
     * feedback.
     */
    private val platActionListener = object : PlatActionListener {
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            CSLogger.e("TAG", "onComplete: 分享[成功] $i")
        }

        override fun onError(platform: Platform, i: Int, errorCode: Int, throwable: Throwable) {
            CSLogger.e("TAG", "onError: 分享[失败] $errorCode")
            CSLogger.e("TAG", "onError: 分享[失败] ${platform.name}")
        }

        override fun onCancel(platform: Platform, i: Int) {
            CSLogger.e("TAG", "onError: 分享[取消] $i")
        }
    }

    /**
     * name is a JShare platform name. The analytics event is chosen from it, and any name other
     * than Moments is logged as a WeChat chat share.
     */
    private fun shareToWechat(name: String) {
        // 数据打点
        CSAnalysis.event(
            when (name) {
                Wechat.Name -> "summary2021_share_wechat"
                WechatMoments.Name -> "summary2021_share_wechat_moments"
                else -> "summary2021_share_wechat"
            },
            JSONObject()
                    .also { obj ->
                        obj.put("channel", "web")
                        obj.put(
                            "type", when (shareType) {
                                ShareType.Link -> "web"
                                ShareType.Image -> "picture"
                                ShareType.Unknown -> "other"
                            }
                        )
                        if (shareSrc.isNotEmpty()) obj.put("src", shareSrc)
                    }
        )

        val params = ShareParams().also {
            when (this.shareType) {
                ShareType.Link -> {
                    // web page
                    it.shareType = 3
                    it.title = this.extra
                    it.url = content
                }
                ShareType.Image -> {
                    val file = File(content!!)
                    // A missing image file returns from shareToWechat itself, so nothing is
                    // shared, although the analytics event has already been sent.
                    if (!file.exists()) return
                    // image
                    it.shareType = 2
                    it.imagePath = file.absolutePath
                }
                ShareType.Unknown -> {
                    // text
                    it.shareType = 1
                }
            }
        }
        // The share call is asynchronous, and its result arrives only through platActionListener.
        JShareInterface.share(name, params, platActionListener)
    }
}

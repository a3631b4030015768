/*
 * Shows a picture passed by file path over a blurred screenshot background and lets the user share
 * it to WeChat or save it to the device. A button press first writes the bitmap to a cache file.
 * executeSaveToLocal then compresses it with Luban on an IO thread and emits a path. The path is
 * either the compressed file for sharing or a copy under external Pictures for saving. The main
 * thread then shares that file or adds it to the gallery. Both bitmaps stay in fields until
 * destroy recycles them.
 */
package com.gardetra.club.guangzhu.ui.share

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.callback.GzCopyFileToTargetPathListener
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzShareType
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class GzSharePicWithPreviewActivity : BaseActivityKotWrapper() {
    /**
     * Blurred screenshot shown behind the preview; recycled in destroy.
     */
    private var pastScreenShotBlurBitmap: Bitmap? = null
    /**
     * Decoded picture that is previewed and later written out for sharing; if decoding failed it
     * is null, and every share action then shows an error toast.
     */
    private var shareBitmap: Bitmap? = null
    private val TAG = javaClass.simpleName

    /**
     * Reused for each WeChat share; its share type is set once in init, and its image path is set
     * before each share.
     */
    private val shareParams = ShareParams()
    override fun layoutResId(): Int = R.layout.activity_gz_share_pic_with_preview

    override fun init() {
        // Portrait is forced on every release except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setTransparentForWindow(this)
        GzSlidr.init(this)

        ActsUtils.instance().attachAct2List(this)

        // Only the WeChat and save buttons are offered here; the moment button is hidden.
        findViewById<FrameLayout>(R.id.layout_dialog_share_btn_wechat_moment).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_dialog_share_btn_save_local).visibility = View.VISIBLE

        // Zoom is off while quick scale and pan stay on, and the center-crop minimum scale keeps
        // the view filled.
        findViewById<SubsamplingScaleImageView>(R.id.agspwp_share_view).setZoomEnabled(false)
        findViewById<SubsamplingScaleImageView>(R.id.agspwp_share_view).setQuickScaleEnabled(true)
        findViewById<SubsamplingScaleImageView>(R.id.agspwp_share_view).setPanEnabled(true)
        findViewById<SubsamplingScaleImageView>(R.id.agspwp_share_view).setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

        findViewById<TextView>(R.id.layout_dialog_share_btn_close).text = "完成"

        // 获取当前bitmap
        shareBitmap = BitmapFactory.decodeFile(intent.getStringExtra("share_pic_from_invite_exercise"))
        // If the file cannot be decoded, no preview is set.
        shareBitmap?.let {
            // 设置静态预览图
            findViewById<SubsamplingScaleImageView>(R.id.agspwp_share_view).setImage(ImageSource.bitmap(it), ImageViewState(0f, PointF(0f, 0f), 0))
        }
        // 获取当前screen拍摄的bitmap
        val screenPath = try {
            intent.getStringExtra("share_current_screen") ?: ""
        } catch (e: Exception) {
            ""
        }
        if (File(screenPath).exists()) {
            // 截图后，进行高斯模糊，作为背景
            val screenBitmap = BitmapFactory.decodeFile(screenPath)
            pastScreenShotBlurBitmap = SysUtils.fastblur(screenBitmap, 0.2f, 10)
            pastScreenShotBlurBitmap?.let {
                findViewById<ImageView>(R.id.agspwp_root_blur_view).setImageBitmap(it)
            }
        }

        shareParams.setShareType(2)

        findViewById<FrameLayout>(R.id.layout_dialog_share_btn_wechat).setOnClickListener { parseShareAction(GzShareType.WECHAT) }
        findViewById<FrameLayout>(R.id.layout_dialog_share_btn_wechat_moment).setOnClickListener { parseShareAction(GzShareType.WECHAT_MOMENT) }
        findViewById<FrameLayout>(R.id.layout_dialog_share_btn_save_local).setOnClickListener { parseShareAction(GzShareType.SAVE_LOCAL) }
        // Closing is delegated to ActsUtils, which received this activity through attachAct2List
        // above.
        findViewById<TextView>(R.id.layout_dialog_share_btn_close).setOnClickListener {
            ActsUtils.instance().exitActAfterInviteUserExercise()
        }
    }

    /**
     * Writes shareBitmap to a fresh cache file named by the current time, so a press at time 1000
     * gives "sunpig_1000.jpg" under cacheDir/share/, and repeated presses get new names.
     */
    private fun parseShareAction(shareType: GzShareType) {
        val subDcimPath = cacheDir.absolutePath + "/share/"
        val targetPicName = "sunpig_${System.currentTimeMillis()}.jpg"
        val src = SysUtils.copyBitmap2LocPosition(shareBitmap, subDcimPath, targetPicName)
        // A null file means the bitmap could not be written, and nothing is shared or saved.
        if (src == null) {
            GzToastTool.instance(this).show("操作异常")
            return
        }
        GzLog.e(TAG, "parseShareAction\nbitmap -> loc.path : ${src.absolutePath}  size: ${src.length()}")
        // WeChat sharing reuses the save path with isNeedToShare set; moment sharing does nothing.
        when (shareType) {
            GzShareType.SAVE_LOCAL -> executeSaveToLocal(src, targetPicName)
            GzShareType.WECHAT -> executeSaveToLocal(src, targetPicName, true)
            else -> {
            }
        }
    }

    /**
     * isNeedToShare chooses sharing over saving, and fileName names the saved copy.
     */
    private fun executeSaveToLocal(src: File, fileName: String, isNeedToShare: Boolean = false) {
        val loadingDialog = GzLoadingDialog
            .attach(this)
            .cancelable(true)

        // Turns a finished file into one emitted path. When sharing it emits the file itself. When
        // saving it emits the path of its copy under external Pictures/Sunpig, and a failed copy
        // is emitted as an error carrying the toast text.
        fun copyToLocal(share: Boolean, path: String, f: File, emitter: ObservableEmitter<String>) {
            GzLog.e(TAG, "压缩后的文件大小: ${f.length()}")
            if (share)
                emitter.onNext(f.absolutePath)
            else {
                val targetPath = Environment.getExternalStorageDirectory().absolutePath + "/Pictures/Sunpig/" + path
                SysUtils.copyFileToTargetPath(this, f, File(targetPath), object : GzCopyFileToTargetPathListener {
                    override fun onFailed() {
                        emitter.onError(Throwable("保存异常, 请稍后重试"))
                    }

                    override fun onCompleted(dest: File) {
                        emitter.onNext(targetPath)
                    }
                })
            }
        }

        // The dialog is cancelled in both doOnNext and doOnError.
        loadingDialog.start()
        // subscribeOn runs create on an IO thread, and observeOn moves doOnNext and doOnError to
        // the main thread. Luban's ignoreBy threshold of 256 is in KB. The empty error consumer in
        // subscribe keeps an error from being thrown as unhandled after doOnError shows it.
        Observable
            .create<String> { emitter ->
                Luban
                    .with(this)
                    .ignoreBy(256)
                    .load(src)
                    .setCompressListener(object : OnCompressListener {
                        // A null or missing compressed file falls back to the original, so the
                        // flow still emits a path.
                        override fun onSuccess(index: Int, compress: File?) {
                            compress?.let {
                                if (it.exists()) {
                                    copyToLocal(isNeedToShare, fileName, it, emitter)
                                    return
                                }
                            }
                            copyToLocal(isNeedToShare, fileName, src, emitter)
                        }

                        override fun onStart() {
                        }

                        // Compression failure is not reported; the uncompressed original is used
                        // instead.
                        override fun onError(index: Int, e: Throwable?) {
                            copyToLocal(isNeedToShare, fileName, src, emitter)
                        }
                    })
                    .launch()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // The emitted path is either handed to JShare for WeChat or used to refresh the
                // gallery and shown in a toast.
                loadingDialog.cancel()
                if (isNeedToShare) {
                    shareParams.setImagePath(it)
                    JShareInterface.share(Wechat.Name, shareParams, null)
                } else {
                    SysUtils.refreshImage2LocalGallery(this, it)
                    GzToastTool.instance(this).show("已保存至: $it", false)
                }
            }
            .doOnError { loadingDialog.cancel();GzToastTool.instance(this).show(it.message ?: "") }
            .subscribe({}, {})
    }

    /**
     * Recycles both bitmaps and clears the fields so they are not used after destroy.
     */
    override fun destroy() {
        super.destroy()
        pastScreenShotBlurBitmap?.recycle()
        pastScreenShotBlurBitmap = null
        shareBitmap?.recycle()
        shareBitmap = null
    }
}

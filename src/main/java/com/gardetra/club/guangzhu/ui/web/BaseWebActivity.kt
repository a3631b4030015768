/*
 * An abstract activity base that builds a JavaScript bridge object for a WebView. The bridge turns
 * page requests into native share dialogs, title bar visibility changes, status bar style changes
 * and a WeChat user binding hook. Callbacks run through commonScope on the main thread, while
 * image fetching, decoding and compression move to Dispatchers.IO. An image share resolves the
 * content to a bitmap, asks for storage permissions, writes a JPEG under the cache share folder,
 * compresses it, shows a preview dialog and deletes the temporary files when that dialog is
 * dismissed.
 */
package com.gardetra.club.guangzhu.ui.web

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bumptech.glide.Glide
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.utils.CSLogger
import com.gardetra.club.guangzhu.utils.GzSysTools
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.dialog.CSShareWithPreviewBottomDialog
import com.gardetra.club.guangzhu.utils.web.LddMemJSInterface
import im.ashen1.module.webbridge.ShareType
import im.ashen1.module.webbridge.WBWechatUserInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

abstract class BaseWebActivity : BaseActivity() {

    /**
     * Created on first use and shared by every bridge this activity builds. The Main dispatcher
     * puts launched blocks on the main thread, and the single Job parents all of them.
     */
    val commonScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    /**
     * jsBridge实现
     */
    fun baseInterface(webView: WebView, titleContainer: ViewGroup): LddMemJSInterface {
        // Each call returns a new bridge that keeps the given webView and titleContainer for use
        // in its callbacks.
        return object : LddMemJSInterface(webView) {

            override fun eventShareExtend(type: ShareType, content: String, extra: String) {
                commonScope.launch {
                    when (type) {
                        ShareType.Image -> {
                            try {
                                var isUrl = false
                                var imgStr = content
                                if (content.startsWith("http://") || content.startsWith("https://")) {
                                    isUrl = true
                                } else if (content.contains("data:image/")) {
                                    imgStr = content.substring(content.indexOf(",") + 1)
                                }

                                val imgBitmap = withContext(Dispatchers.IO) {
                                    if (isUrl) {
                                        // Glide's submit().get() blocks until the image loads,
                                        // which is why this runs inside the Dispatchers.IO block.
                                        val imgFuture = Glide.with(this@BaseWebActivity).asBitmap().load(imgStr).submit()
                                        imgFuture.get()
                                            ?: Bitmap.createBitmap(
                                                0,
                                                0,
                                                Bitmap.Config.RGB_565
                                            )
                                    } else {
                                        // Bytes that are not valid Base64 make decode throw, and
                                        // the outer catch logs that exception.
                                        val bt = Base64.decode(imgStr, Base64.DEFAULT)
                                        BitmapFactory.decodeByteArray(bt, 0, bt.size)
                                    }
                                }.apply {
                                    CSLogger.e(this@BaseWebActivity, "eventShareExtend share.image.bitmap.w:$width h:$height")
                                }
                                // The file is written only from this callback and only when the
                                // permissions are granted. On refusal the share simply does
                                // nothing.
                                GzSysTools.checkPermission(
                                    this@BaseWebActivity,
                                    arrayListOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    )
                                ) { granted ->
                                    if (granted) {
                                        // The millisecond timestamp gives repeated shares distinct
                                        // file names inside cacheDir/share.
                                        val originImgFile = GzSysTools.copyBitmap2LocPosition(
                                            imgBitmap, cacheDir.absolutePath + File.separator + "share",
                                            "${System.currentTimeMillis()}.jpg"
                                        )
                                        // This returns when no File came back or nothing was
                                        // written to it.
                                        if (originImgFile == null || !originImgFile.exists()) {
                                            // 如果文件生成失败，直接返回
                                            return@checkPermission
                                        }
                                        CSLogger.e(this@BaseWebActivity, "origin.share.file.size: ${(originImgFile?.length() ?: 0L) / 1024}kb")
                                        // Both the original and the compressed file are collected
                                        // here so the dismiss handler can delete each one.
                                        val tmpFileList = arrayListOf<File?>(originImgFile)

                                        // The permission callback is not a suspend function, so a
                                        // new coroutine is needed to suspend on the IO
                                        // compression.
                                        commonScope.launch {
                                            val compressedList = withContext(Dispatchers.IO) {
                                                // Luban's ignoreBy(300) sets a 300 KB threshold, and
                                                // files at or below it are not compressed.
                                                Luban.with(this@BaseWebActivity)
                                                    .ignoreBy(300)
                                                    .load(originImgFile)
                                                    .get()
                                            }
                                            // Only one file was loaded, so the result list has its
                                            // entry at index 0.
                                            val compressedFile = compressedList[0]
                                            CSLogger.e(this@BaseWebActivity, "compressed.share.file.size: ${(compressedFile?.length() ?: 0L) / 1024}kb")
                                            tmpFileList.add(compressedFile)

                                            // The dialog receives the compressed file's absolute
                                            // path, and the current page URL is passed as the
                                            // share source.
                                            CSShareWithPreviewBottomDialog.of(this@BaseWebActivity)
                                                .shareWith(type)
                                                .shareSrc(webView.url)
                                                .content(compressedFile!!.absolutePath)
                                                .whenDismiss {
                                                    // webview分享完成之后，删除cache中的文件
                                                    for (file in tmpFileList) {
                                                        // The delete calls run when the dialog closes, so
                                                        // the cached JPEGs last only as long as the preview.
                                                        file?.delete()
                                                    }
                                                }
                                                .show(supportFragmentManager)
                                        }
                                    }
                                }
                            } catch (ie: Exception) {
                                // This catch covers failures in classifying, fetching or decoding
                                // the image, and it logs them instead of letting them escape the
                                // coroutine.
                                ie.printStackTrace()
                                CSLogger.e(this@BaseWebActivity, "e: $ie")
                            }
                        }
                        // A link share needs no file, so content and extra go straight to the
                        // dialog.
                        ShareType.Link -> {
                            CSShareWithPreviewBottomDialog.of(this@BaseWebActivity)
                                .shareWith(type)
                                .shareSrc(webView.url)
                                .content(content, extra)
                                .show(supportFragmentManager)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun styleAppTitleEnable(isEnable: Boolean) {
                CSLogger.e(this@BaseWebActivity, "LddMemJSInterface styleAppTitleEnable.value: $isEnable")
                // The visibility change is launched on commonScope so the view is touched on the
                // main thread.
                commonScope.launch { titleContainer.visibility = if (isEnable) View.VISIBLE else View.GONE }
            }

            override fun styleAppFullscreen(isFullscreen: Boolean) {
                CSLogger.e(this@BaseWebActivity, "LddMemJSInterface styleAppFullscreen.value: $isFullscreen")
                // True makes the status bar transparent. False switches to a transparent status
                // bar with dark font.
                commonScope.launch {
                    if (isFullscreen) {
                        StatusBarUtil.transparentStatusBar(this@BaseWebActivity)
                    } else {
                        StatusBarUtil.`setStatusBarDarkFont$Transparent`(this@BaseWebActivity)
                    }
                }
            }

            /**
             * The bridge gets its result from the activity's hook, so each subclass decides what
             * the page receives.
             */
            override suspend fun execLaunchBindWechatUser(): WBWechatUserInfo? {
                return this@BaseWebActivity.execBindWechatUser()
            }
        }
    }

    /**
     * The default returns null, meaning no user is bound, until a subclass overrides this.
     */
    open suspend fun execBindWechatUser(): WBWechatUserInfo? {
        return null
    }
}

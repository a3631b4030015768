/*
 * Shows a badge the user earned as a card and lets them share it as an image: a tap on one of four
 * buttons renders an off-screen share layout to a PNG in the cache directory, then sends that file
 * to WeChat, WeChat Moments, the app's own moment publisher, or a copy under the external Pictures
 * folder. init reads the intent extras into fields, sizes the card and wires the buttons through
 * initShare. The first tap of any button finds shareImgLocalPath empty, so it calls
 * initShareViewToLocal. That method builds the bitmap with fillBitmapForShare, writes it out,
 * stores the path and then calls performClick on the same button, so the second pass shares the
 * file. Once set, the path is reused by every later button tap in the same activity instance.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.callback.GzCopyFileToTargetPathListener
import com.gardetra.club.guangzhu.callback.OnImageLoadedListener
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzBorderAvatarView
import com.gardetra.club.guangzhu.widget.GzTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import top.zibin.luban.OnNewCompressListener

class MineBadgeShareActivity : BaseActivityKotWrapper() {
    private val TAG = this.javaClass.simpleName

    // badge 分享时的本地文件地址
    private var shareImgLocalPath: String? = null

    /**
     * Attached in init; started when a share bitmap build begins and cancelled in both the success
     * and the failure callback of that build.
     */
    private var loadingDialog: GzLoadingDialog? = null

    /**
     * Filled from the intent in init, with a missing extra becoming an empty string, and read both
     * for the on-screen card and for the rendered share image.
     */
    private var badgeDetailDesc: String? = null
    private var badgeDetailDate: String? = null
    private var badgeDetailName: String? = null

    /**
     * Each mode tells initShareViewToLocal which button's click to replay once the image file
     * exists, so the original action resumes after rendering.
     */
    companion object {
        // 图像生成后要继续执行的操作
        private const val MODE_SHARE_LOCAL = 0
        private const val MODE_SHARE_MOMENT = 1
        private const val MODE_SHARE_WECHAT = 2
        private const val MODE_SHARE_WECHAT_MOMENT = 3

        /**
         * Starts the activity with four extras. init and fillBitmapForShare read them back by
         * these same key strings, so the keys must match in both places.
         */
        fun obtain(context: Context, badgePic: String, badgeName: String, badgeDesc: String, badgeDate: String) {
            context.startActivity(Intent(context, MineBadgeShareActivity::class.java)
                    .putExtra("badge_detail_image", badgePic)
                    .putExtra("badge_detail_name", badgeName)
                    .putExtra("badge_detail_desc", badgeDesc)
                    .putExtra("badge_detail_date", badgeDate))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false)
        GzSlidr.init(this)
        findViewById<TextView>(R.id.ambs_share_btn_cancel).setOnClickListener { finish() }

        findViewById<CardView>(R.id.ambs_share_content_root)
                .apply {
                    // The existing comment gives the formula; as an example, on a 1080px-wide
                    // screen where 40dp is 120px, the card height is (1080 - 120) * 1.24 = 1190.4,
                    // truncated to 1190px.
                    layoutParams = findViewById<CardView>(R.id.ambs_share_content_root).layoutParams
                            .apply {
                                // (widthScreen - (left_dp + right_dp)) * 1.24
                                height = ((resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 40f)) * 1.24).toInt()
                            }
                }

        // 加载dialog
        loadingDialog = GzLoadingDialog.attach(this)

        // The elvis defaults mean later string templates and concatenations never print the word
        // null for a missing extra.
        badgeDetailDesc = intent.getStringExtra("badge_detail_desc") ?: ""
        badgeDetailDate = intent.getStringExtra("badge_detail_date") ?: ""
        badgeDetailName = intent.getStringExtra("badge_detail_name") ?: ""

        // 填充数据
        GzImgLoader.instance().displayImg(this, intent.getStringExtra("badge_detail_image")
                ?: "", findViewById(R.id.layout_dialog_marathon_type_0_foreground_badge))

        findViewById<GzTextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_title)
                .apply {
                    // The name and description share one text, split by the newline added here.
                    // The size span runs from 0 to the first newline, so it covers only the name;
                    // a newline inside the name would shorten it, and an empty name gives a
                    // zero-length span.
                    val titleSpannable = SpannableString(badgeDetailName + "\n" + badgeDetailDesc)
                    val titleSpan = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 22f))

                    text = titleSpannable.apply {
                        setSpan(titleSpan, 0, indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

        findViewById<GzTextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_info)
                .apply {
                    // The date text is shown as given by the caller, followed by a fixed suffix;
                    // no date formatting happens here.
                    text = "${badgeDetailDate}获得这枚勋章"
                }

        // The buttons are wired last, after loadingDialog and the badge fields they rely on have
        // been set.
        initShare()
    }

    override fun layoutResId() = R.layout.activity_mine_badge_share

    /**
     * 分享图
     */
    private fun fillBitmapForShare(listener: OnImageLoadedListener<Bitmap>) {
        // Inflated with no parent, so it is never attached to a window. It must be measured and
        // laid out by hand further down before it can be drawn to a bitmap.
        val shareView = View.inflate(this, R.layout.layout_share_badge_normal, null)
        val shareAvatar = shareView.findViewById<GzBorderAvatarView>(R.id.layout_share_badge_normal_avatar)
        val shareBadge = shareView.findViewById<ImageView>(R.id.layout_share_badge_normal_badge)
        val shareName = shareView.findViewById<TextView>(R.id.layout_share_badge_normal_nickname)
        val shareTvInfo = shareView.findViewById<GzTextView>(R.id.layout_share_badge_normal_tv_info)

        // 加载数组长度是2
        val loadAvatar = Observable.create<Boolean> {
            // Each Observable reports one result for its Glide request, true on success and false
            // on failure, and never calls onComplete. The placeholder and error drawable keep the
            // avatar slot filled whatever the outcome.
            Glide.with(this@MineBadgeShareActivity)
                    .load(GzSpUtil.instance().userHeader())
                    .apply(RequestOptions()
                            .error(R.mipmap.icon_user_self_avatar_def)
                            .placeholder(R.mipmap.icon_user_self_avatar_def))
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide go on and put the error drawable into the
                        // target view.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            it.onNext(false)
                            return false
                        }

                        // Returning false lets Glide set the loaded drawable on the view itself,
                        // which the bitmap snapshot later depends on.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            it.onNext(true)
                            GzLog.e(TAG, "onResourceReady 头像")
                            return false
                        }
                    })
                    .into(shareAvatar)
        }
        // No placeholder or error drawable is set here, so a failed badge load leaves that slot
        // empty but still emits false, which counts toward the two arrivals.
        val loadBadge = Observable.create<Boolean> {
            Glide.with(this@MineBadgeShareActivity)
                    .load(intent.getStringExtra("badge_detail_image") ?: "")
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            it.onNext(false)
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            it.onNext(true)
                            GzLog.e(TAG, "onResourceReady 勋章")
                            return false
                        }
                    })
                    .into(shareBadge)
        }

        // 回调执行计数
        var arriveCount = 0

        // Merging yields two emissions, one per image. Each is delayed 1500 ms and then handled on
        // the main thread, where the views are changed. Only the second arrival builds the bitmap,
        // whichever image came last and whether it loaded or failed, so one failed image still
        // produces a share image.
        Observable.merge(loadAvatar, loadBadge)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // 回调调用两次
                .doOnNext {
                    GzLog.e(TAG, "count ${++arriveCount}")
                    if (arriveCount == 2) {
                        // The nickname line is made white and 16sp, and the date line keeps the
                        // layout's own style. indexOf finds the newline inserted in this same
                        // string.
                        shareName.text = SpannableString(GzSpUtil.instance().nickName() + "\n" + badgeDetailDate + "获得这枚勋章").apply {
                            setSpan(ForegroundColorSpan(Color.WHITE), 0, indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 16f)), 0, indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        // Same name-plus-description text and 22sp name span as the on-screen
                        // title in init, so the share image repeats the card's heading.
                        shareTvInfo.text = SpannableString(badgeDetailName + "\n" + badgeDetailDesc).apply {
                            val mContentSpan = AbsoluteSizeSpan(ViewUtils.sp2px(resources, 22f))
                            setSpan(mContentSpan, 0, indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        // 测量控件尺寸
                        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 40f), View.MeasureSpec.EXACTLY)
                        // The width is fixed at screen width minus 40dp, and the height may grow
                        // up to 1.46 times that width. For example, a 960px width caps the height
                        // at 960 * 1.46 = 1401.6, truncated to 1401px.
                        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(((resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 40f)) * 1.46).toInt(), View.MeasureSpec.AT_MOST)

                        GzLog.e(TAG, "share badge measure.width: ${resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 40f)} $widthMeasureSpec   -   ${(resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 40f)) * 1.46}  $heightMeasureSpec")

                        // Both measure and layout are needed before draw because a detached view
                        // never gets a layout pass of its own.
                        shareView.measure(widthMeasureSpec, heightMeasureSpec)

                        // 填充图像
                        if (shareView.measuredWidth > 0 && shareView.measuredHeight > 0) {
                            // 布局尺寸
                            shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
                            // 图像
                            var bitmap: Bitmap? = null
                            // 创建Bitmap
                            try {
                                // ARGB_8888 takes 4 bytes per pixel, so a 960 x 1400 view needs
                                // about 5.4 MB. If creation throws, bitmap stays null and is
                                // passed on as null, which the caller reports as a failure toast.
                                bitmap = Bitmap.createBitmap(shareView.measuredWidth, shareView.measuredHeight, Bitmap.Config.ARGB_8888)
                            } catch (e: Exception) {
                            }
                            // 填充
                            if (bitmap != null) {
                                val mCanvas = Canvas(bitmap)
                                mCanvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), Paint())
                                // The laid-out view hierarchy, including the two loaded images and
                                // the texts set above, is painted onto the bitmap's canvas.
                                shareView.draw(mCanvas)
                            }

                            // 回调
                            listener.onLoaded(bitmap)
                        } else {
                            // Reached when measuring gives zero width or height; the empty info
                            // string is not shown, and the caller just displays its retry toast.
                            listener.onFailed("")
                        }
                    }
                }
                .doOnError { exception ->
                    GzLog.e(TAG, "异常 ${exception.message}")
                    // Only an error in the stream reaches here. Because the final subscribe passes
                    // an empty error consumer, the error does not propagate any further.
                    listener.onFailed("")
                }
                .subscribe({}, {})
    }

    /**
     * 分享view取样后保存
     *
     * @param bm
     * @return
     */
    fun convertViewToLocalFile(bm: Bitmap?, saveParentFilePath: String, saveFileName: String): String {
        // The parent path is joined as-is, so it must end with a separator, as the caller's does.
        // Any file already at that path is deleted first. The joined path is returned even when bm
        // is null and nothing was written.
        val filePath = saveParentFilePath + saveFileName
        // 首先检查有没有改地址文件，有的话删除；
        if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
            File(filePath).delete()
        }

        // 存储图像
        if (bm != null) SysUtils.copyBitmap2LocPosition(bm, saveParentFilePath, saveFileName)

        return filePath
    }

    /**
     * 分享图像初始化
     */
    private fun initShareViewToLocal(activity: MineBadgeShareActivity, mode: Int) {
        // The activity is passed in and used for every field and view access. The order is: show
        // the dialog, render, write a PNG named by the current millisecond time under
        // cacheDir/Share/Image/badges/, store the path, then replay the click chosen by mode.
        activity.loadingDialog?.start()
        activity.fillBitmapForShare(object : OnImageLoadedListener<Bitmap> {
            override fun onLoaded(bm: Bitmap?) {
                activity.loadingDialog?.cancel()

                if (bm == null) {
                    GzToastTool.instance(activity).show("生成图像异常, 请稍后重试")
                    return
                }

                // 转储图片
                activity.shareImgLocalPath =
                        activity.convertViewToLocalFile(bm, "${activity.cacheDir.absolutePath}/Share/Image/badges/", "${System.currentTimeMillis()}.png")

                // 分享走起
                when (mode) {
                    // performClick re-enters that button's handler. Because shareImgLocalPath is
                    // now non-empty, the handler takes its share branch instead of coming back
                    // here.
                    MODE_SHARE_LOCAL -> activity.findViewById<FrameLayout>(R.id.ambs_share_btn_save_local).performClick()
                    MODE_SHARE_MOMENT -> activity.findViewById<FrameLayout>(R.id.ambs_share_btn_moments).performClick()
                    MODE_SHARE_WECHAT -> activity.findViewById<FrameLayout>(R.id.ambs_share_btn_wechat).performClick()
                    MODE_SHARE_WECHAT_MOMENT -> activity.findViewById<FrameLayout>(R.id.ambs_share_btn_wechat_moment).performClick()
                }
            }

            override fun onFailed(info: String) {
                activity.loadingDialog?.cancel()
                GzToastTool.instance(activity).show("生成图像异常, 请稍后重试")
            }
        })
    }

    /**
     * 微信 or 朋友圈 分享
     *
     * @param activity
     * @param isWechatMoment true-朋友圈；false-微信
     */
    private fun initShareToWechat(activity: MineBadgeShareActivity, isWechatMoment: Boolean) {
        // An empty path means nothing has been rendered yet. The render ends by clicking the
        // matching WeChat button, whose listener calls this method again with the path now set.
        val isPathEmpty = TextUtils.isEmpty(activity.shareImgLocalPath)
        if (isPathEmpty) {
            initShareViewToLocal(activity, if (isWechatMoment) MODE_SHARE_WECHAT_MOMENT else MODE_SHARE_WECHAT)
            return
        }

        val shareParam = ShareParams().apply {
            // 图片分享
            shareType = 2
            imagePath = activity.shareImgLocalPath
        }

        // The WeChat target is chosen by the flag. Every outcome from the share listener is
        // reported only as a toast; the cached file is kept for later taps.
        JShareInterface.share(if (isWechatMoment) WechatMoments.Name else Wechat.Name, shareParam, object : PlatActionListener {
            override fun onComplete(platform: Platform?, p1: Int, p2: HashMap<String, Any?>?) {
                GzToastTool.instance(activity).show("分享成功")
            }

            override fun onCancel(platform: Platform?, p1: Int) {
                GzToastTool.instance(activity).show("分享取消")
            }

            override fun onError(platform: Platform?, p1: Int, p2: Int, error: Throwable?) {
                GzToastTool.instance(activity).show("分享失败 -> ${error?.message}")
            }
        })
    }

    /**
     * 初始化分享功能
     */
    private fun initShare() {
        // 微信
        findViewById<FrameLayout>(R.id.ambs_share_btn_wechat).setOnClickListener {
            initShareToWechat(this, false)
        }

        // 微信朋友圈
        findViewById<FrameLayout>(R.id.ambs_share_btn_wechat_moment).setOnClickListener {
            initShareToWechat(this, true)
        }

        // 保存到本地
        findViewById<FrameLayout>(R.id.ambs_share_btn_save_local).setOnClickListener {
            if (TextUtils.isEmpty(shareImgLocalPath)) {
                initShareViewToLocal(this, MODE_SHARE_LOCAL)
                return@setOnClickListener
            }

            // The cached PNG keeps its timestamp file name in the public Pictures subfolder, so
            // repeated saves of the same render go to the same target name.
            val image = File(shareImgLocalPath!!)
            val target = File("${Environment.getExternalStorageDirectory().absolutePath}/Pictures/Sunpig/", image.name)
            SysUtils.copyFileToTargetPath(this, image, target, object : GzCopyFileToTargetPathListener {
                override fun onCompleted(dest: File?) {
                    // Only a non-null destination is reported. On success the gallery is asked to
                    // index the new file so it shows up there.
                    if (dest != null) {
                        GzLog.e(TAG, "分享图像 大小(kb): ${dest.length() / 1024}  位置: ${dest.absolutePath}")
                        SysUtils.refreshImage2LocalGallery(this@MineBadgeShareActivity, dest.absolutePath)
                        GzToastTool.instance(this@MineBadgeShareActivity).show("图像已保存至\n${dest.absolutePath}", false)
                    }
                }

                override fun onFailed() {
                    GzToastTool.instance(this@MineBadgeShareActivity).show("保存失败")
                }
            })
        }

        // 朋友圈
        findViewById<FrameLayout>(R.id.ambs_share_btn_moments).setOnClickListener {
            if (TextUtils.isEmpty(shareImgLocalPath)) {
                initShareViewToLocal(this, MODE_SHARE_MOMENT)
                return@setOnClickListener
            }

            GzLog.e(TAG, "分享图像 大小: ${File(shareImgLocalPath!!).length() / 1024}  位置: $shareImgLocalPath")
            // 圈子朋友圈，先压缩再发布
            SysUtils.compressLocalImgByLuban(this, File(shareImgLocalPath!!), object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String?, compressFile: File?) {
                    // When the compressed file is null or does not exist, the flow ends silently,
                    // with no toast and no navigation.
                    if (compressFile != null && compressFile.exists()) {
                        startActivity(Intent(this@MineBadgeShareActivity, MomentPublishKtActivity::class.java)
                                .putExtra("moment_publish_share_pic", compressFile.absolutePath ?: ""))
                    }
                }

                override fun onError(source: String?, e: Throwable?) {
                    GzLog.e(TAG, "onError 压缩图像失败\n${e?.message}")
                    GzToastTool.instance(this@MineBadgeShareActivity).show("分享失败")
                }
            })
        }
    }
}

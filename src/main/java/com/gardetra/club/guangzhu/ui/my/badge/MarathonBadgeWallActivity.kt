/*
 * Shows a member's badge wall: a header with the member's name, then one titled section per badge
 * group, each holding a three-column grid of badge images and names. The member id and nickname
 * come from the intent extras that obtain sets; init wires the views and asks the presenter for
 * the wall, and the result comes back through onLoaded, which refills the shared datas list and
 * refreshes the outer adapter. Sharing is lazy: the first share action renders the header plus a
 * footer layout into a PNG in the cache directory and stores its path in shareImgLocalPath. It
 * then clicks the same button again, so every later action reuses that file.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse
import com.gardetra.club.guangzhu.bean.badge.FmMineBadgeListBean
import com.gardetra.club.guangzhu.bean.badge.MyBadgeListBean
import com.gardetra.club.guangzhu.callback.GzCopyFileToTargetPathListener
import com.gardetra.club.guangzhu.callback.OnImageLoadedListener
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_marathon_badge_wall.*

import top.zibin.luban.OnNewCompressListener

class MarathonBadgeWallActivity : BaseActivityKotWrapper(), IMineBadgeView {
    /**
     * Log tag used by every GzLog call in this class.
     */
    val TAG = javaClass.simpleName
    /**
     * Backing list of the outer adapter. onLoaded replaces its contents in place and notifies, so
     * the adapter keeps the same list reference.
     */
    private val datas = ArrayList<FmMineBadgeListBean>()
    /**
     * Attached to this activity in init before wall is called; its results arrive through the
     * onLoaded and onFailed overrides.
     */
    private val presenter = MineBadgePresenter()
    private var loadingDialog: GzLoadingDialog? = null
    /**
     * Null until the first share image is rendered. After that, all four share buttons reuse this
     * file for the rest of the activity's life.
     */
    private var shareImgLocalPath: String? = null

    companion object {
        /**
         * The two extra keys must match the ones read in init, initBadgeWallView and onLoaded; a
         * missing extra is read as an empty string.
         */
        fun obtain(context: Context, memberId: String, userName: String) =
                Intent(context, MarathonBadgeWallActivity::class.java)
                        .putExtra("badge_wall_member_id", memberId)
                        .putExtra("badge_wall_member_nickname", userName)
    }

    override fun init() {
        StatusBarUtil.setColorAndDarkFontInFragment(this, layout_title_root, Color.parseColor("#6C6F81"), false)
        GzSlidr.init(this)
        presenter.attach(this)
        loadingDialog = GzLoadingDialog.attach(this)

        layout_title_btn_share.visibility = View.GONE
        // Pushes the content down by the status bar height, since the status bar is coloured over
        // the layout rather than reserving space.
        ambw_root.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)

        layout_title_btn_share.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener

            // The share button toggles the bottom share bar; isFastDoubleClick drops rapid repeat
            // taps.
            ambw_bottom_share_root.visibility = if (ambw_bottom_share_root.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        ambs_share_btn_cancel.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener

            ambw_bottom_share_root.visibility = View.GONE
        }

        layout_title_btn_back.setOnClickListener {
            // Back first closes an open share bar, and only finishes the activity when the bar is
            // already hidden.
            if (ambw_bottom_share_root.visibility == View.VISIBLE) {
                ambw_bottom_share_root.visibility = View.GONE
                return@setOnClickListener
            }

            finish()
        }

        // A missing member id becomes an empty string and is still sent to the presenter.
        val memberId = intent.getStringExtra("badge_wall_member_id") ?: ""

        layout_title_btn_share.visibility = View.GONE
        // The adapter and share listeners are set up before presenter.wall, so the list adapter
        // already exists when a result reaches onLoaded.
        initBadgeWallView(ambw_badge_content_header_name, ambw_badge_content_list)
        initShare()

        presenter.wall(memberId)
    }

    override fun layoutResId() = R.layout.activity_marathon_badge_wall

    private fun initBadgeWallView(tvHeaderName: TextView, contentRecyclerView: RecyclerView) {
        val nickname = intent.getStringExtra("badge_wall_member_nickname") ?: ""

        // The header holds two lines: the name from parseRemarkOrNickname, then a fixed title
        // after a newline.
        val txt = GzCharTool.parseRemarkOrNickname(nickname, "") + "\n荣誉勋章墙"
        val spanTxt = SpannableString(txt)
        val txtSize = ViewUtils.sp2px(resources, 32f)
        val span = AbsoluteSizeSpan(txtSize)
        // The 32sp size applies from the first newline to the end, so only the title line is
        // enlarged. For example, with "Ann" the span covers index 3 to the end.
        spanTxt.setSpan(span, spanTxt.indexOf("\n"), spanTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvHeaderName.text = spanTxt

        contentRecyclerView.layoutManager = LinearLayoutManager(this)
        contentRecyclerView.setHasFixedSize(true)
        // Nested scrolling is turned off on both the outer and inner lists so they scroll with the
        // surrounding layout instead of on their own.
        contentRecyclerView.isNestedScrollingEnabled = false

        GzLog.e(TAG, "勋章列表 rv: ${contentRecyclerView.hashCode()}  list.size: ${datas.size} ")
        contentRecyclerView.adapter = object : UnicoRecyListEmptyAdapter<FmMineBadgeListBean>(this, datas, R.layout.header_item_badge_wall_outer) {
            // The view type is the row's emptyFlag, so the sentinel row that onLoaded adds for an
            // empty result gets its own type, -1.
            override fun itemViewType(position: Int) = list[position].emptyFlag

            override fun emptyView(context: Context) =
                    ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无勋章")

            override fun convert(holder: UnicoViewsHolder?, t: FmMineBadgeListBean?, position: Int, payloads: MutableList<Any>?) {

                val tvBadgeTxt = (holder?.getView(R.id.header_item_badge_wall_outer_tv_txt) as TextView?)
                tvBadgeTxt?.text = t?.typeName ?: ""

                val rv = holder?.getView(R.id.header_item_badge_wall_inner_list) as RecyclerView?
                rv?.layoutManager = GridLayoutManager(this@MarathonBadgeWallActivity, 3)
                rv?.isFocusable = false
                rv?.isNestedScrollingEnabled = false
                // A group with a null list binds an empty inner grid.
                val innerData = t?.list ?: ArrayList()
                rv?.adapter = object : UnicoRecyAdapter<MyBadgeListBean>(context, innerData, R.layout.item_marathon_badge_wall) {
                    override fun convert(holder: UnicoViewsHolder?, t: MyBadgeListBean?, position: Int, payloads: MutableList<Any>?) {
                        val layoutParams = holder?.itemView?.layoutParams as? ViewGroup.MarginLayoutParams
                        // Each badge cell gets a 40dp bottom margin, reapplied on every bind.
                        layoutParams?.bottomMargin = ViewUtils.dp2px(resources, 40f)
                        holder?.itemView?.layoutParams = layoutParams

                        val iv = holder?.getView(R.id.item_marathon_badge_wall_iv) as ImageView?
                        val tvTitle = holder?.getView(R.id.item_marathon_badge_wall_tv_title) as TextView?
                        val tvProcess = holder?.getView(R.id.item_marathon_badge_wall_tv_process) as TextView?

                        val url = t?.medalpic ?: ""
                        GzImgLoader.instance().displayImg(context, url, iv)

                        // The progress text is always hidden on this wall.
                        tvProcess?.visibility = View.GONE

                        val medalName = t?.medalname ?: ""
                        tvTitle?.text = medalName
                    }
                }
            }
        }
    }

    override fun onLoaded(response: Response<String>?) {
        // The TypeToken keeps the generic element type, so the list is parsed as
        // FmMineBadgeListBean items.
        val result = Gson().fromJson<BaseListWithDataResponse<FmMineBadgeListBean>>(response?.body(),
                object : TypeToken<BaseListWithDataResponse<FmMineBadgeListBean>>() {}.type)
        // A non-zero status shows the server message and leaves the current list and adapter
        // untouched.
        if (result.status != 0) {
            GzToastTool.instance(this).show(result.msg)
            return
        }

        if (datas.isNotEmpty())
            datas.clear()

        // A null list returns from onLoaded right here, after the clear above.
        datas.addAll(result.list ?: return)

        if (datas.isEmpty()) {
            // An empty result becomes a single placeholder row with emptyFlag -1, which the outer
            // adapter binds to its empty view.
            datas.add(FmMineBadgeListBean(emptyFlag = -1))
        } else {
            val memberId = intent.getStringExtra("badge_wall_member_id") ?: ""
            if (memberId == GzSpUtil.instance().userId()) {
            } else {
            }
        }

        // Only the outer adapter is notified; the inner grids are rebuilt as each section is bound
        // again.
        ambw_badge_content_list.adapter?.notifyDataSetChanged()
    }

    override fun onFailed() {
        // On failure the toast is shown and datas keeps whatever it held before.
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    /** Renders the share image, then repeats the click: 0 save, 1 moments, 2 wechat, 3 wechat moments. */
    private fun initShareViewToLocal(whichFlatform: Int) {
        // The dialog is cancelled in both the onLoaded and onFailed callbacks of fillDataToBitmap.
        loadingDialog?.start()
        fillDataToBitmap(object : OnImageLoadedListener<Bitmap> {
            override fun onLoaded(bitmap: Bitmap?) {
                loadingDialog?.cancel()
                if (null == bitmap) {
                    GzToastTool.instance(this@MarathonBadgeWallActivity).show("生成图像异常, 请稍后重试")
                    return
                }

                // The image is written under the app cache directory, named by the current time in
                // milliseconds.
                val path = cacheDir.absolutePath + "/Share/Image/badges/"
                val fileName = "${System.currentTimeMillis()}.png"
                val localPath = path + fileName

                if (!TextUtils.isEmpty(localPath))
                    if (File(localPath).exists())
                        File(localPath).delete()

                // The directory and file name are passed separately; localPath is their join and
                // is what all later share steps read.
                SysUtils.copyBitmap2LocPosition(bitmap, path, fileName)
                // Setting the path before performClick matters: the clicked listener now sees a
                // non-empty path and goes on to share instead of rendering again.
                shareImgLocalPath = localPath

                // Each flag maps back to the button that asked for the render. For example, 3
                // clicks the wechat moment button, which calls initShareToWechat(true) with the
                // path now set.
                when (whichFlatform) {
                    0 -> {
                        ambs_share_btn_save_local.performClick()
                    }
                    1 -> {
                        ambs_share_btn_moments.performClick()
                    }
                    2 -> {
                        ambs_share_btn_wechat.performClick()
                    }
                    3 -> {
                        ambs_share_btn_wechat_moment.performClick()
                    }

                }
            }

            override fun onFailed(errMsg: String) {
                loadingDialog?.cancel()
                GzToastTool.instance(this@MarathonBadgeWallActivity).show("生成图像异常, 请稍后重试")
            }
        })
    }

    private fun initShareToWechat(wechatMoment: Boolean) {

        // With no rendered image yet, this renders one first. The render clicks the matching
        // wechat button again, which re-enters this method.
        if (TextUtils.isEmpty(shareImgLocalPath)) {
            initShareViewToLocal(if (wechatMoment) 3 else 2)
            return
        }

        val params = ShareParams()
        // image share
        params.shareType = 2

        params.imagePath = shareImgLocalPath
        // The boolean picks the target platform name: WechatMoments when true, Wechat otherwise.
        JShareInterface.share(if (wechatMoment) WechatMoments.Name else Wechat.Name, params,
                object : PlatActionListener {
                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                        // Only a completed share closes the share bar; cancel and error just show
                        // a toast and leave it open.
                        ambw_bottom_share_root.visibility = View.GONE
                        GzToastTool.instance(this@MarathonBadgeWallActivity).show("分享成功")
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        GzToastTool.instance(this@MarathonBadgeWallActivity).show("分享取消")
                    }

                    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                        GzToastTool.instance(this@MarathonBadgeWallActivity).show("分享失败 -> ${error?.message}")
                    }
                })
    }

    private fun initShare() {
        ambs_share_btn_wechat.setOnClickListener {
            initShareToWechat(false)
        }

        ambs_share_btn_wechat_moment.setOnClickListener {
            initShareToWechat(true)
        }

        ambs_share_btn_moments.setOnClickListener {
            // Same lazy pattern as the wechat buttons: with no image yet, render with flag 1,
            // which clicks this button again.
            if (TextUtils.isEmpty(shareImgLocalPath)) {
                initShareViewToLocal(1)
                return@setOnClickListener
            }

            // The size is logged in whole kilobytes by integer division; 250000 bytes logs as 244.
            GzLog.e(TAG, "分享图像 大小: ${File(shareImgLocalPath).length() / 1024}  位置: $shareImgLocalPath")
            // Only the compressed copy is handed to the publish screen; on error the user is told
            // and the share bar stays open.
            SysUtils.compressLocalImgByLuban(this, File(shareImgLocalPath), object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String?, compressFile: File?) {
                    // The publish screen starts only when the compressed file exists; otherwise
                    // nothing visible happens.
                    if (compressFile?.exists() == true) {
                        startActivity(Intent(this@MarathonBadgeWallActivity, MomentPublishKtActivity::class.java)
                                .putExtra("moment_publish_share_pic", compressFile.absolutePath ?: ""))
                        ambw_bottom_share_root.visibility = View.GONE
                    }
                }

                override fun onError(source: String?, e: Throwable?) {
                    GzLog.e(TAG, "onError 压缩图像失败\n${e?.message}")
                    GzToastTool.instance(this@MarathonBadgeWallActivity).show("分享失败")
                }
            })
        }

        ambs_share_btn_save_local.setOnClickListener {
            // With no image yet, render with flag 0, which clicks this button again to do the
            // save.
            if (TextUtils.isEmpty(shareImgLocalPath)) {
                initShareViewToLocal(0)
                return@setOnClickListener
            }

            val srcFile = File(shareImgLocalPath)
            // The saved copy keeps the cache file's timestamp name and goes under Pictures/ClubApp
            // on external storage.
            val targetFile = File(Environment.getExternalStorageDirectory().absolutePath + "/Pictures/ClubApp/", srcFile.name)

            SysUtils.copyFileToTargetPath(this, srcFile, targetFile, object : GzCopyFileToTargetPathListener {
                override fun onCompleted(targetFile: File?) {
                    // The gallery refresh and the toast need the returned file; the share bar is
                    // hidden even when that file is null.
                    targetFile?.let {
                        GzLog.e(TAG, "分享图像 大小(kb): ${it.length() / 1024}  位置: ${it.absolutePath}")
                        SysUtils.refreshImage2LocalGallery(this@MarathonBadgeWallActivity, it.absolutePath)
                        GzToastTool.instance(this@MarathonBadgeWallActivity).show("图像已保存至\n${it.absolutePath}", false)
                    }

                    ambw_bottom_share_root.visibility = View.GONE
                }

                override fun onFailed() {
                    GzToastTool.instance(this@MarathonBadgeWallActivity).show("保存失败")
                }
            })
        }
    }

    /** Stacks a screenshot of the header above the share footer layout into one bitmap. */
    private fun fillDataToBitmap(listener: OnImageLoadedListener<Bitmap>) {
        // The footer is inflated without a parent and is never added to the screen; it is only
        // turned into a bitmap below.
        val bottomView = View.inflate(this, R.layout.layout_share_badge_wall_1907, null)

        val observable = Observable.create<Bitmap> {
            val headerBm = SysUtils.view2ScreenShot(ambw_badge_content_header_root)
            val bottomBm = SysUtils.view2ScreenShot(bottomView)
            // The width comes from the header, and the height is the sum of both parts. For
            // example, a 1080x1600 header and a 1080x400 footer give 1080x2000. A footer wider
            // than the header is cut off at the right edge.
            val finalBm = Bitmap.createBitmap(headerBm.width, headerBm.height + bottomBm.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBm)
            canvas.drawBitmap(headerBm, 0f, 0f, null)
            // The footer is drawn starting at the header's height, so the two parts meet with no
            // overlap.
            canvas.drawBitmap(bottomBm, 0f, headerBm.height.toFloat(), null)
            // The emitter only sends onNext, never onComplete; an exception thrown while building
            // reaches the doOnError step below.
            it.onNext(finalBm)
        }

        // The composite is built on the main thread as soon as this subscribes, and only handed
        // to the listener 1500 ms later, so the loading dialog stays up at least that long.
        observable.delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A composite with no width or height is reported as a failure instead of
                    // being passed on as an image.
                    if (it.height <= 0 || it.width <= 0) {
                        listener.onFailed("")
                        return@doOnNext
                    }

                    listener.onLoaded(it)
                }
                .doOnError {
                    // Errors from building the bitmap, such as createBitmap rejecting a size, end
                    // up in the listener's onFailed with an empty message.
                    listener.onFailed("")
                }
                .subscribe({}, { GzLog.e(TAG, "生成图像异常: ${it.message}") })
    }
}

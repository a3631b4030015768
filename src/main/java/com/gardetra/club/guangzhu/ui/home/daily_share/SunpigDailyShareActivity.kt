/*
 * Hosts two fragments in one container, a daily share card and a share-data card, and lets the
 * user share whichever one is shown through a share dialog. The int extra "daily_share_data_type"
 * picks the mode: 0 styles the screen for the daily card and opens the left tab, and any other
 * value opens the right tab. Both fragments report to this activity as their IShareDailyCallback.
 * A non-null blurred bitmap marks the picture as loaded, and a laid-out view becomes the image to
 * share. Platform buttons then start a loading dialog and post a GzShareType to a main-looper
 * handler that calls share2Platform.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzShareType
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.widget.GzShareDialog
import kotlinx.android.synthetic.main.activity_sunpig_daily_share.*

class SunpigDailyShareActivity : BaseActivityKotWrapper(), IShareDailyCallback {


    private val TAG = javaClass.simpleName

    private var fmShareDaily: FmShareDaily? = null
    private var fmShareData: FmShareData? = null

    private var shareDialog: GzShareDialog? = null
    // Gate for every sharing path. It is set true only when onShareDailyBlurBitmap receives a
    // non-null bitmap, and the toggle button resets it to false, so a share waits for the new
    // picture.
    private var isPictureLoaded = false
    private var loadingDialog: GzLoadingDialog? = null

    override fun init() {
        // Defaults to 0 when the extra is missing, which selects the daily-share styling below.
        val mData_type = intent.getIntExtra("daily_share_data_type", 0)
        val mData_bean = intent.getParcelExtra<ShareDataDailyBean>("daily_share_data")

        if (mData_type == 0)
            StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        else
            StatusBarUtil.setTransparentForImageView(this, layout_title_root)

        // Created before any share button listener can run; each platform button starts it, and
        // onShareEnd or onPause cancels it.
        loadingDialog = GzLoadingDialog.attach(this)

        GzSlidr.init(this)
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = resString(if (mData_type == 0) R.string.home_daily_share_title else R.string.home_share_data)
        layout_title_tv_title.setTextColor(resColor(R.color.color_white))
        layout_title_btn_back.setImageResource(R.mipmap.icon_title_back_white)
        layout_title_btn_right.setTextColor(resColor(R.color.color_white))
        layout_title_btn_right.text = resString(R.string.share_module_title)
        // The title share button is hidden, so sharing goes through the bottom platform row made
        // visible on the next line.
        layout_title_btn_right.visibility = View.GONE
        asds_btm_share_platform_layout.visibility = View.VISIBLE
        asds_bottom_button_root.visibility = View.GONE

        // 分享对话框
        shareDialog = GzShareDialog.attach(this)
                ?.dailyShare()
                ?.listener(object : GzShareDialog.IDialogShareListener {
                    override fun onShareStart() {
                    }

                    // Runs whatever errorCode is, so the spinner started by a platform button is
                    // always dismissed when the dialog finishes.
                    override fun onShareEnd(errorCode: Int) {
                        loadingDialog?.cancel()
                    }
                })
                ?.platformClickListener {
                    // Only counts an analytics event for the chosen platform; the event names are
                    // passed through unchanged.
                    when (it) {
                        GzShareType.WECHAT_MOMENT -> GzJAnalysisHelper.eventCount(this, "首页_光猪日签_分享到朋友圈")
                        GzShareType.MOMENTS -> GzJAnalysisHelper.eventCount(this, "首页_光猪日签_分享到圈子")
                        else -> GzJAnalysisHelper.eventCount(this, "首页_光猪日签_分享")
                    }
                }
        // Wires the bottom platform row. In mode 0 the same listeners are set again further down,
        // and that later assignment replaces these.
        parseBlockLayoutShare()
        layout_title_btn_right.setOnClickListener {
            if (isPictureLoaded) {
                // MOMENTS is offered only when userState() is 1, which matches the visibility rule
                // for the moments button in the bottom row.
                if (GzSpUtil.instance().userState() == 1) {
                    shareDialog?.types(GzShareType.MOMENTS, GzShareType.WECHAT, GzShareType.WECHAT_MOMENT, GzShareType.SAVE_LOCAL)
                } else {
                    shareDialog?.types(GzShareType.WECHAT, GzShareType.WECHAT_MOMENT, GzShareType.SAVE_LOCAL)
                }
                shareDialog?.play()
            } else GzToastTool.instance(this).show(R.string.sunpig_tip_daily_share_pic_invalid)
        }

        // Both fragments get the same mode and bean, and both report back through this activity's
        // callback methods.
        fmShareDaily = FmShareDaily.instance(mData_type, mData_bean)
        fmShareDaily?.setOnShareDailyCallback(this)
        fmShareData = FmShareData.instance(mData_type, mData_bean)
        fmShareData?.setOnShareDailyCallback(this)
        // Both fragments are added before the tab buttons are clicked below, because the tab
        // listeners dereference them with !!.
        supportFragmentManager.beginTransaction()
                .add(R.id.asds_fm_root, fmShareDaily!!)
                .add(R.id.asds_fm_root, fmShareData!!)
                .commit()

        asds_bottom_button_left.setOnClickListener {
            // Re-clicking the already selected tab returns early, so the transaction and startData
            // are not repeated.
            if (asds_bottom_button_left.isSelected) return@setOnClickListener
            asds_iv_blur_bg_veil.setBackgroundColor(resColor(R.color.color_black_alpha_80))
            if (asds_bottom_button_right.isSelected) asds_bottom_button_right.isSelected = false
            asds_bottom_button_left.isSelected = true
            // The toggle belongs to the share-data fragment, so it is hidden on this tab and shown
            // on the other.
            if (asds_bottom_button_toggle.visibility != View.GONE) asds_bottom_button_toggle.visibility = View.GONE

            supportFragmentManager.beginTransaction()
                    .show(fmShareDaily!!)
                    .hide(fmShareData!!)
                    .commit()
            // startData runs right after the show/hide commit is queued; the fragment manager
            // applies the commit itself later.
            fmShareDaily?.startData()
        }
        asds_bottom_button_right.setOnClickListener {
            if (asds_bottom_button_right.isSelected) return@setOnClickListener
            asds_iv_blur_bg_veil.setBackgroundResource(R.drawable.shape_gradient4_share_data_bg)
            if (asds_bottom_button_left.isSelected) asds_bottom_button_left.isSelected = false
            asds_bottom_button_right.isSelected = true
            if (asds_bottom_button_toggle.visibility != View.VISIBLE) asds_bottom_button_toggle.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                    .show(fmShareData!!)
                    .hide(fmShareDaily!!)
                    .commit()
            fmShareData?.startData()
        }
        asds_bottom_button_toggle.setOnClickListener {
            // Clearing the flag before toggle blocks sharing until a new blurred bitmap arrives
            // through onShareDailyBlurBitmap.
            isPictureLoaded = false
            fmShareData?.toggle()
        }

        // 底部布局设置
        if (mData_type == 0) {
            layout_dialog_share_tv_moments.setTextColor(resColor(R.color.white))
            layout_dialog_share_tv_wechat.setTextColor(resColor(R.color.white))
            layout_dialog_share_tv_wechat_moment.setTextColor(resColor(R.color.white))
            layout_dialog_share_tv_save_local.setTextColor(resColor(R.color.white))
            layout_dialog_share_btn_moments.visibility = if (GzSpUtil.instance().userState() == 1) View.VISIBLE else View.GONE
            layout_dialog_share_btn_wechat.visibility = View.VISIBLE
            layout_dialog_share_btn_wechat_moment.visibility = View.VISIBLE
            layout_dialog_share_btn_save_local.visibility = View.VISIBLE
            layout_dialog_share_btn_moments.setOnClickListener {
                if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                if (!checkPictureLoaded()) return@setOnClickListener
                loadingDialog?.start()
                sendShareMessage(GzShareType.MOMENTS)
            }
            layout_dialog_share_btn_wechat.setOnClickListener {
                if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                if (!checkPictureLoaded()) return@setOnClickListener
                loadingDialog?.start()
                sendShareMessage(GzShareType.WECHAT)
            }
            layout_dialog_share_btn_wechat_moment.setOnClickListener {
                if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                if (!checkPictureLoaded()) return@setOnClickListener
                loadingDialog?.start()
                sendShareMessage(GzShareType.WECHAT_MOMENT)
            }
            layout_dialog_share_btn_save_local.setOnClickListener {
                if (SysUtils.isFastDoubleClick()) return@setOnClickListener
                if (!checkPictureLoaded()) return@setOnClickListener
                loadingDialog?.start()
                sendShareMessage(GzShareType.SAVE_LOCAL)
            }
            // performClick runs the left listener directly even though the bottom button row was
            // set to GONE, so mode 0 opens on the daily fragment. The title bar is then restyled
            // for a white background.
            asds_bottom_button_left.performClick()
            layout_title_root.setBackgroundColor(resColor(R.color.color_white))
            layout_title_tv_title.setTextColor(resColor(R.color.color_grey_900))
            layout_title_btn_back.setImageResource(R.mipmap.icon_title_back)
            layout_title_btn_right.visibility = View.GONE
            asds_bottom_button_root.visibility = View.GONE
        } else {
            // Any non-zero mode opens on the share-data fragment, which also shows the toggle
            // button.
            asds_bottom_button_right.performClick()
        }
    }

    override fun layoutResId(): Int = R.layout.activity_sunpig_daily_share

    // Shows a toast when the picture is not ready and returns the flag, so callers can return
    // early.
    private fun checkPictureLoaded(): Boolean {
        if (!isPictureLoaded)
            GzToastTool.instance(this).show(R.string.sunpig_tip_daily_share_pic_invalid)
        return isPictureLoaded
    }

    // Posts a message instead of calling share2Platform directly, so the share runs on a later
    // pass of the main looper, after loadingDialog.start has returned.
    private fun sendShareMessage(type: GzShareType) {
        val message = Message()
        message.obj = type
        handler.sendMessage(message)
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // A message whose obj is not a GzShareType yields null, and that null is passed to
            // share2Platform as it is.
            val type = msg.obj as? GzShareType
            shareDialog?.share2Platform(type)
        }
    }

    override fun destroy() {
        super.destroy()
        // Releases the dialog and both fragments after the base class teardown.
        shareDialog?.recycleResource()
        fmShareData?.recycle()
        fmShareDaily?.recycle()
    }

    override fun onShareDailyView(shareView: View?) {
        GzLog.e(TAG, "onShareDailyView  $shareView  width: ${shareView?.width}  height: ${shareView?.height}")
        // A view that has not been laid out reports a width or height of 0, for example 0 x 0
        // before measurement, and is skipped. Only a sized view is handed to the dialog.
        if (shareView != null && shareView.width > 0 && shareView.height > 0)
            shareDialog?.shareImgWithView(shareView)
    }

    override fun onShareDailyBlurBitmap(blurBmp: Bitmap?) {
        // A null bitmap leaves isPictureLoaded unchanged, so sharing stays blocked. A non-null one
        // unlocks sharing and, once blurred, becomes the background behind the fragments.
        if (blurBmp != null) {
            isPictureLoaded = true
            asds_iv_blur_bg.setImageBitmap(SysUtils.fastblur(blurBmp, 0.2f, 10))
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the spinner whenever the activity pauses, independent of onShareEnd.
        loadingDialog?.cancel()
    }

    // 分享参数设置
    private fun parseBlockLayoutShare() {
        layout_dialog_share_tv_moments.setTextColor(resColor(R.color.white))
        layout_dialog_share_tv_wechat.setTextColor(resColor(R.color.white))
        layout_dialog_share_tv_wechat_moment.setTextColor(resColor(R.color.white))
        layout_dialog_share_tv_save_local.setTextColor(resColor(R.color.white))
        // The moments button is visible only when userState() is 1; the other three platform
        // buttons are always shown.
        layout_dialog_share_btn_moments.visibility = if (GzSpUtil.instance().userState() == 1) View.VISIBLE else View.GONE
        layout_dialog_share_btn_wechat.visibility = View.VISIBLE
        layout_dialog_share_btn_wechat_moment.visibility = View.VISIBLE
        layout_dialog_share_btn_save_local.visibility = View.VISIBLE
        layout_dialog_share_btn_moments.setOnClickListener {
            // Each platform button follows the same order: drop rapid repeat taps, require a
            // loaded picture, start the spinner, then post the share type.
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (!checkPictureLoaded()) return@setOnClickListener
            loadingDialog?.start()
            sendShareMessage(GzShareType.MOMENTS)
        }
        layout_dialog_share_btn_wechat.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (!checkPictureLoaded()) return@setOnClickListener
            loadingDialog?.start()
            sendShareMessage(GzShareType.WECHAT)
        }
        layout_dialog_share_btn_wechat_moment.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (!checkPictureLoaded()) return@setOnClickListener
            loadingDialog?.start()
            sendShareMessage(GzShareType.WECHAT_MOMENT)
        }
        layout_dialog_share_btn_save_local.setOnClickListener {
            if (SysUtils.isFastDoubleClick()) return@setOnClickListener
            if (!checkPictureLoaded()) return@setOnClickListener
            loadingDialog?.start()
            sendShareMessage(GzShareType.SAVE_LOCAL)
        }
    }
}

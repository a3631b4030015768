/*
 * Lets the user send an exercise invitation to a phone number for a chosen store. On start it asks
 * the presenter for the card title. When the user confirms, it checks the phone number and store,
 * then calls confirm. If the server accepts, it draws an offscreen share layout into a PNG in the
 * cache, saves a PNG of the current screen, and opens the share preview with both file paths. The
 * default store comes from GzSpUtil, and a broadcast from the store-picker screen replaces it.
 * resultFilePath and resultBlurTmpFilePath always hold the latest cached images; each new render
 * deletes the old file, and destroy deletes both.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Outline
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.club.InviteExerciseConfrimBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.share.GzSharePicWithPreviewActivity
import com.gardetra.club.guangzhu.utils.ActsUtils
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_invite_user_exercise.*

import java.io.File
import java.util.Locale

class InviteUserExerciseActivity : BaseActivityKotWrapper(), IUserInviteExerciseView {
    private val TAG = InviteUserExerciseActivity::class.java.simpleName
    private var loadingDialog: GzLoadingDialog? = null
    private var norDialog: GzNorDialog? = null
    private val presenter = InviteUserExercisePresenter()
    /**
     * The confirm click refuses to proceed while this is null or empty. initCurMineClub sets it
     * first, and the store-picker broadcast replaces it. Only the id is sent to confirm; the share
     * image takes the store name, address and phone from the confirm response, not from these
     * fields.
     */
    private var selectedStoreId: String? = ""
    private var selectedStoreName: String? = ""
    private var selectedStoreAddr: String? = ""
    private var selectedStorePhone: String? = ""

    /**
     * Path of the rendered share image. It is empty until the first render, and onConfirmCompleted
     * shares only if this file exists.
     */
    private var resultFilePath: String = ""
    /**
     * Path of the current-screen snapshot passed to the share screen. A new snapshot deletes the
     * previous file.
     */
    private var resultBlurTmpFilePath: String = ""
    /**
     * Becomes true once the share screen has been opened. From then on, onResume clicks the phone
     * field again.
     */
    private var isTransform = false

    /**
     * Holds the msg field of the info response. It picks the title template and becomes the card
     * name on the share image.
     */
    private var titleCardName: String? = ""

    override fun layoutResId() = R.layout.activity_invite_user_exercise

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)

        ActsUtils.instance().attachAct2List(this)

        layout_title_root.setBackgroundColor(resColor(R.color.color_white))
        layout_title_btn_back.setOnClickListener { finish() }
        layout_title_tv_title.text = resString(R.string.club_invite_exercise_title)
        // The selected state works as the enable flag for confirm. The phone-field watcher sets it
        // once the input reaches 11 characters.
        aiue_invite_user_btn_confirm.isSelected = false

        loadingDialog = GzLoadingDialog.attach(this)
        norDialog = GzNorDialog.attach(this)

        // The first click on a non-focusable field makes it focusable, focuses it and opens the
        // keyboard. After that, clicks do nothing here, so onResume's performClick only has an
        // effect while the field is still non-focusable.
        aiue_invite_user_et_phone_num.setOnClickListener {
            if (!it.isFocusable) {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
                SysUtils.showKeyboard(this)
            }
        }
        initEditTextInputChange()

        // Elevation plus a rounded outline makes the shadow follow the 5dp corners. The outline
        // reads the view's current size, so it keeps up with resizes.
        aiue_cont_root.elevation = ViewUtils.dp2px(resources, 5.0f).toFloat()
        // 圆角阴影轮廓
        aiue_cont_root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, ViewUtils.dp2px(resources, 5.0f).toFloat())
            }
        }
        
        aiue_invite_user_btn_select_club_root.setOnClickListener { startActivity(Intent(this, InviteUserSelectClubActivity::class.java)) }
        // The checks run in order: enabled flag, empty input, length exactly 11, then store id.
        // The watcher enables the button for 11 or more characters, so longer input gets here and
        // is rejected. The loading dialog started below is cancelled by onFailed and by every
        // branch of onConfirmCompleted.
        aiue_invite_user_btn_confirm.setOnClickListener {
            if (!it.isSelected) {
                return@setOnClickListener
            }

            val inputPhoneNumber = aiue_invite_user_et_phone_num.text
            if (TextUtils.isEmpty(inputPhoneNumber)) {
                GzToastTool.instance(this).show("手机号不能为空")
                return@setOnClickListener
            }

            if (inputPhoneNumber.length != 11) {
                GzToastTool.instance(this).show("请输入正确手机号")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(selectedStoreId)) {
                GzToastTool.instance(this).show("请选择门店")
                return@setOnClickListener
            }

            loadingDialog?.start()
            // TextUtils.isEmpty treats null as empty, so selectedStoreId is non-null once the
            // check above passes.
            presenter.confirm(inputPhoneNumber.toString(), selectedStoreId!!)
        }

        // The presenter is attached before info() so that onLoaded or onFailed can reach this
        // view.
        presenter.attach(this)
        presenter.info()

        initCurMineClub()

        // 注册广播接收器
        registerReceiver(broadcastReceiver, IntentFilter("sunpig.action_invite_exercise_select_club"), Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Shows the saved store as the default selection. Only the id and the label are set; the name,
     * address and phone fields keep their previous values.
     */
    private fun initCurMineClub() {
        selectedStoreId = GzSpUtil.instance().storeId()
        aiue_invite_user_btn_select_club.text = GzSpUtil.instance().storeName()
    }

    override fun onResume() {
        super.onResume()
        // After returning from the share screen, this simulates a click on the phone field so the
        // focus and keyboard logic runs again if the field is still non-focusable.
        if (isTransform) {
            aiue_invite_user_et_phone_num?.performClick()
        }
    }

    override fun onFailed() {
        loadingDialog?.cancel()
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onLoaded(resp: Response<String>?) {
        // A nonzero status shows the server message, and its only button closes the activity. On
        // status 0, msg is read as the card name.
        val response = Gson().fromJson(resp?.body(), BaseRespose::class.java)
        if (response.status != 0) {
            norDialog?.msg(response.msg)
                    ?.btnCancel("", null)
                    ?.btnOk("知道了") { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    ?.play()
            return
        }

        titleCardName = response.msg

        // Card names containing the checked substring use one title template; all others use the
        // second. Both highlight and enlarge the text before the first newline. For a formatted
        // "X\nY", only X gets the colour and the 28sp size.
        if (titleCardName.toString().contains("霸王卡")) {
            val inviteTitleCardString = SpannableString(String.format(Locale.CHINESE, resString(R.string.club_invite_exercise_title_card_info), titleCardName ?: ""))
            inviteTitleCardString.setSpan(ForegroundColorSpan(Color.parseColor("#765000")), 0, inviteTitleCardString.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            inviteTitleCardString.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 28.0f)), 0, inviteTitleCardString.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            aiue_title_card_tv_info.text = inviteTitleCardString

        } else {
            val inviteTitleCardString = SpannableString(String.format(Locale.CHINESE, resString(R.string.club_invite_exercise_title_card_info_msg), titleCardName
                    ?: ""))
            inviteTitleCardString.setSpan(ForegroundColorSpan(Color.parseColor("#765000")), 0, inviteTitleCardString.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            inviteTitleCardString.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 28.0f)), 0, inviteTitleCardString.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            aiue_title_card_tv_info.text = inviteTitleCardString
        }

    }

    override fun onConfirmCompleted(resp: Response<String>?, inputPhone: String) {
        // TypeToken keeps the generic type argument, so Gson can fill data as
        // InviteExerciseConfrimBean.
        val dataResponseType = object : TypeToken<BaseDataRespose<InviteExerciseConfrimBean>>() {}.type
        val inviteExerciseConfrimResponse = Gson().fromJson<BaseDataRespose<InviteExerciseConfrimBean>>(resp?.body(), dataResponseType)

        // Status 0 and -6 both render and share. For -6, the server message is shown first, and
        // sharing happens only through its continue button. Any other status just shows the
        // message and leaves the page open.
        when (inviteExerciseConfrimResponse.status) {
            // 成功请求生成分享图片
            0, -6 -> {
                convertBitmapFromStoreInfo(inputPhone, inviteExerciseConfrimResponse.data?.time, inviteExerciseConfrimResponse.data?.address, inviteExerciseConfrimResponse.data?.phone, inviteExerciseConfrimResponse.data?.storeName)

                // 执行一次本地缓存,提供给&跳转到分享界面模糊使用
                if (File(resultFilePath).exists()) {
                    if (!TextUtils.isEmpty(resultBlurTmpFilePath) && File(resultBlurTmpFilePath).exists()) {
                        File(resultBlurTmpFilePath).delete()
                    }
                    // Saves the whole page, as it currently looks, under cache/blur with a
                    // timestamped name, after the old snapshot has been deleted.
                    resultBlurTmpFilePath = convertViewToLocalFile(aiue_root, "${cacheDir.absolutePath}/blur/", "blur_${System.currentTimeMillis()}.png")

                    loadingDialog?.cancel()

                    GzJAnalysisHelper.eventCount(this, "健身房_送卡")

                    if (inviteExerciseConfrimResponse.status == -6) {
                        norDialog?.msg(inviteExerciseConfrimResponse.msg)
                                ?.btnCancel("取消", null)
                                ?.btnOk("继续分享") { dialog, _ ->
                                    dialog.dismiss()

                                    // 跳转分享界面
                                    val intent = Intent(this, GzSharePicWithPreviewActivity::class.java)
                                    intent.putExtra("share_current_screen", resultBlurTmpFilePath)
                                    intent.putExtra("share_pic_from_invite_exercise", resultFilePath)
                                    startActivity(intent)
                                }
                                ?.play()
                    } else {
                        // 跳转分享界面
                        val intent = Intent(this, GzSharePicWithPreviewActivity::class.java)
                        intent.putExtra("share_current_screen", resultBlurTmpFilePath)
                        intent.putExtra("share_pic_from_invite_exercise", resultFilePath)
                        startActivity(intent)
                    }

                    // This is set on both paths, including the -6 dialog when the user cancels
                    // instead of sharing.
                    isTransform = true
                } else {
                    loadingDialog?.cancel()
                    GzToastTool.instance(this).show("处理异常, 请退出当前页面重试")
                }
            }

            else -> {
                loadingDialog?.cancel()
                norDialog?.msg(inviteExerciseConfrimResponse.msg)
                        ?.btnCancel("", null)
                        ?.btnOk("知道了", null)
                        ?.play()
            }
        }

    }

    /**
     * Unregisters the store-selection receiver and deletes both cached images. Empty paths are
     * skipped.
     */
    override fun destroy() {
        super.destroy()
        unregisterReceiver(broadcastReceiver)

        // 清除缓存文件
        if (!TextUtils.isEmpty(resultFilePath) && File(resultFilePath).exists()) {
            File(resultFilePath).delete()
        }

        if (!TextUtils.isEmpty(resultBlurTmpFilePath) && File(resultBlurTmpFilePath).exists()) {
            File(resultBlurTmpFilePath).delete()
        }
    }

    // 手机号输入监听
    private fun initEditTextInputChange() {
        aiue_invite_user_et_phone_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit moves the cursor to the end and updates the enabled flag. Typing the
                // eleventh digit enables confirm; deleting one digit from 11 disables it again.
                val curLength = aiue_invite_user_et_phone_num.text.toString().length
                aiue_invite_user_et_phone_num.setSelection(curLength)
                aiue_invite_user_btn_confirm.isSelected = curLength >= 11
            }

        })

        // 手机号输入框的按键监听
        aiue_invite_user_et_phone_num.imeOptions = EditorInfo.IME_ACTION_DONE
        // Returning false leaves the action unconsumed, so the system's default handling of the
        // done action still runs.
        aiue_invite_user_et_phone_num.setOnEditorActionListener { _, _, _ -> false }
    }

    // 合成绘制结果图片
    private fun convertBitmapFromStoreInfo(inputPhone: String, overDueDate: String?, saddr: String?, sphone: String?, storeName: String?) {
        // Inflated with no parent and never shown; it is used only as a render source. No layout
        // pass reaches it, so it is measured here at the screen's width and laid out before it is drawn.
        val targetView = LayoutInflater.from(this).inflate(R.layout.layout_share_invite_exercise, null, false)
        // The first measure at the exact screen width is needed so the card's measuredWidth is
        // known before its height is set.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
        targetView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)

        val cardSlantView = targetView.findViewById<View>(R.id.layout_share_invite_exercise_card)
        val params = cardSlantView.layoutParams
        // The card height is fixed at 52% of its measured width; for example, 1080 px wide gives
        // 1080 × 0.52 = 561.6, truncated to 561 px.
        params.height = (cardSlantView.measuredWidth * 0.52).toInt()
        cardSlantView.layoutParams = params

        val layoutShareInviteExerciseText2 = targetView.findViewById<TextView>(R.id.tv_share_invite_exercise_text2)

        val cardName = targetView.findViewById<TextView>(R.id.layout_share_invite_exercise_card_name)
        // A null title falls back to a fixed default name. The next check matches either of two
        // substrings to choose the second text line.
        cardName.text = titleCardName ?: "光猪专用赠卡"

        if (cardName.text.contains("专用赠卡") || cardName.text.contains("霸王卡")) {
            layoutShareInviteExerciseText2.text = "好友赠送 免费开练"
        } else {
            layoutShareInviteExerciseText2.text = "第三届光猪圈线上马拉松全国开跑 等你来战 "
        }

        // 适用门店信息
        val layoutShareInviteExerciseClubTitle = targetView.findViewById<TextView>(R.id.layout_share_invite_exercise_club_detail)
        val layoutShareInviteExerciseClubAddress = targetView.findViewById<TextView>(R.id.layout_share_invite_exercise_club_addr)
        val curStoreName = storeName ?: ""
        // 如果是多部门的, 则需要删除二级门店
        var finalStoreName = curStoreName

        // "Prefix + store name" is measured at 18dp and compared with the screen width minus 30dp
        // of margins. If it is too wide and the name splits into exactly three parts on "·", the
        // middle part is dropped, so "A·B·C" becomes "A·C". Names with any other number of
        // separators stay unchanged.
        var orgStr = "适用门店 $finalStoreName"
        val textPaint = TextPaint()
        textPaint.textSize = ViewUtils.dp2px(resources, 18.0f).toFloat()
        val orgWidth = textPaint.measureText(orgStr)

        // 固定的占用宽度为(左边距为15dp+右边距为15dp)
        val screenWidth = resources.displayMetrics.widthPixels - ViewUtils.dp2px(resources, 15.0f)
        if (orgWidth > (screenWidth - ViewUtils.dp2px(resources, 15.0f))) {
            // 超长
            // 截取门店名称
            if (finalStoreName.contains("·")) {
                val splitResult = finalStoreName.split("·")
                if (splitResult.size == 3) {
                    finalStoreName = "${splitResult[0]}·${splitResult[2]}"
                    orgStr = "适用门店 $finalStoreName"
                }
            }
        }

        val displayPhone = sphone ?: ""
        // The consultation phone line is appended only when GzCharTool.checkStringValid accepts
        // the phone.
        val spannableString = SpannableString(orgStr + "${if (GzCharTool.checkStringValid(displayPhone)) {
            "\n咨询电话: $displayPhone"
        } else ""}")
        // The prefix, up to the first occurrence of the store name, is sized at 16dp, and the
        // store name itself at 18sp.
        spannableString.setSpan(AbsoluteSizeSpan(ViewUtils.dp2px(resources, 16.0f)), 0, spannableString.indexOf(finalStoreName), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 18.0f)), spannableString.indexOf(finalStoreName), spannableString.indexOf(finalStoreName) + finalStoreName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        layoutShareInviteExerciseClubTitle.text = spannableString
        layoutShareInviteExerciseClubAddress.text = "地址: ${saddr ?: ""}"

        // 附带分享图使用规则说明
        val layoutShareInviteExerciseUseRuleInfo = targetView.findViewById<TextView>(R.id.layout_share_invite_exercise_rule)
        // The rule text is filled with the phone number as formatted by
        // formatPhone2WithoutSensitivity and with the expiry date, or an empty string if there is
        // none.
        val formatDisplayPhone = GzCharTool.formatPhone2WithoutSensitivity(inputPhone)
        layoutShareInviteExerciseUseRuleInfo.text = String.format(Locale.CHINESE, resString(R.string.club_invite_exercise_share_rule), formatDisplayPhone, overDueDate
                ?: "")

        // 合成内容为截屏图
        val container = targetView.findViewById<NestedScrollView>(R.id.layout_share_invite_exercise_root)
        // Rendering happens only if the scroll container has a child; otherwise resultFilePath
        // keeps its old value. The previous share image is deleted before the new one is written.
        if (container.childCount > 0) {
            if (!TextUtils.isEmpty(resultFilePath) && File(resultFilePath).exists()) {
                File(resultFilePath).delete()
            }
            val parentFilePath = "${cacheDir.absolutePath}/share/"
            val fileName = "share_${System.currentTimeMillis()}.png"
            // A second measure and a layout are needed because the card's height changed after the
            // first pass. Without them, the drawn view would have stale or zero bounds.
            targetView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            targetView.layout(0, 0, targetView.measuredWidth, targetView.measuredHeight)
            // 只对滚动容器内的内容绘制截图
            val screenShotFilePath = convertViewToLocalFile(container.getChildAt(0), parentFilePath, fileName)

            resultFilePath = screenShotFilePath
        }
    }

    /**
     * @return 返回最终的截屏文件位置
     */
    private fun convertViewToLocalFile(targetView: View, saveParentFilePath: String, saveFileName: String): String {
        // 合成结果写入到本地指定位置
        val bitmap = SysUtils.view2ScreenShot(targetView)
        // The path is built by plain concatenation, so the parent path must end with a separator,
        // as both callers' paths do. Any existing file with this name is removed first.
        var savePicFilePath = saveParentFilePath + saveFileName
        // 清除历史缓存数据
        if (!TextUtils.isEmpty(savePicFilePath) && File(savePicFilePath).exists()) {
            File(savePicFilePath).delete()
        }

        // The bitmap is recycled right after copying. If view2ScreenShot returns null, nothing is
        // written, but the path is still returned, so callers check that the file exists.
        bitmap?.apply {
            SysUtils.copyBitmap2LocPosition(this, saveParentFilePath, saveFileName)
            recycle()
        }

        return savePicFilePath
    }

    /**
     * On the store-selection action, all four extras are copied into the selected-store fields,
     * where a missing extra becomes null, and the label is updated. A missing id leaves
     * selectedStoreId null, which blocks confirm until another store is picked.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action ?: "") {
                "sunpig.action_invite_exercise_select_club" -> {
                    val selectStoreName = intent?.getStringExtra("invite_select_store_name")
                    val selectStoreId = intent?.getStringExtra("invite_select_store_id")
                    val selectStoreAddr = intent?.getStringExtra("invite_select_store_addr")
                    val selectStorePhone = intent?.getStringExtra("invite_select_store_phone")

                    selectedStoreId = selectStoreId
                    selectedStoreName = selectStoreName
                    selectedStoreAddr = selectStoreAddr
                    selectedStorePhone = selectStorePhone

                    aiue_invite_user_btn_select_club.text = selectStoreName ?: ""
                }
            }
        }
    }
}

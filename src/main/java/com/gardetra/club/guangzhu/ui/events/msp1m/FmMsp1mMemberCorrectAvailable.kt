/*
 * Lets a member give a trial card to a friend by phone number at a chosen store. instance() packs
 * the mode flag, bag id, preselected store and point bean into the arguments, and initView reads
 * them to set up the layout and the submit button. A valid submit calls presenter.preSendFriend.
 * The presenter answers through sentFriend or onFailed, and onBaseData refreshes the counts. In
 * normal mode a success re-checks points and offers sharing. In present mode it returns result
 * 50011 to the host and finishes it. The store picker reports back through onActivityResult with
 * request code 20020, which replaces selectedStoreId and the store label.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mCorrectActivePointBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzDashLine
import com.gardetra.club.guangzhu.widget.GzPhoneFormatEdittext
import com.gardetra.club.guangzhu.widget.GzTextView

class FmMsp1mMemberCorrectAvailable : BaseKtLazyFragment(), IMsp1mOverviewMemberCorrectView {

    private var loadingDialog: GzLoadingDialog? = null

    private val presenter = Msp1mOverviewPresenter()

    /**
     * Holds the store the card is given at. Submit checks it for emptiness before the !! in
     * preSendFriend, so an empty or missing id stops with a toast rather than a crash.
     */
    private var selectedStoreId: String? = ""

    companion object {

        /**
         * With every default, the fragment runs in normal mode with no bean and no bag id, so
         * initView falls back to the login store and submit reports too few remaining gives.
         */
        fun instance(isPresent: Boolean = false,
                     b: Msp1mCorrectActivePointBean? = null,
                     bagId: String = "",
                     selectedStoreName: String = "",
                     selectedStoreId: String = ""): FmMsp1mMemberCorrectAvailable {
            val instance = FmMsp1mMemberCorrectAvailable()

            val argBundle = Bundle()
            argBundle.putBoolean("is_present", isPresent)
            argBundle.putString("bag_id", bagId)
            argBundle.putString("selected_store_name", selectedStoreName)
            argBundle.putString("selected_store_id", selectedStoreId)
            // A null bean is allowed. initView then labels the button "赠送好友" and treats the
            // remaining count as zero.
            argBundle.putParcelable("msp1m_info", b)
            instance.arguments = argBundle
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.block_fm_msp1m_member_correct_available, container, false)
    }

    override fun initView() {
        // Attached before any presenter call so that sentFriend, onFailed and onBaseData reach
        // this fragment.
        presenter.attach(this)

        loadingDialog = GzLoadingDialog.attach(context).cancelable(true)

        // Comparing to true turns missing arguments into false, that is, normal mode.
        val isPresent = arguments?.getBoolean("is_present", false) == true
        val msp1mBean: Msp1mCorrectActivePointBean? = arguments?.getParcelable("msp1m_info")

        // 通过传递过来的isPresent来配置样式
        view!!.findViewById<LinearLayout>(R.id.block_fm_msp1m_member_correct_available_remainder_count_container).visibility = if (isPresent) View.GONE else View.VISIBLE
        view!!.findViewById<GzDashLine>(R.id.block_fm_msp1m_member_correct_available_dashline).setDashColor(Color.parseColor("#33FFFFFF"))
        view!!.findViewById<GzDashLine>(R.id.block_fm_msp1m_member_correct_available_dashline).setDashLineWidth(ViewUtils.dp2px(resources, 1f))

        // 默认赠送门店id为登陆门店id
        val bagId = arguments?.getString("bag_id") ?: ""
        // The bag id decides where the default store comes from: the stored login store, or the
        // store name and id passed in the arguments.
        if (TextUtils.isEmpty(bagId)) {
            selectedStoreId = GzSpUtil.instance().storeId()
            view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).text = GzCharTool.formatStoreName(GzSpUtil.instance().storeName())
        } else {
            // 传入bag_id时, 默认选中门店为传入的门店
            selectedStoreId = arguments?.getString("selected_store_id", "")
            view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).text = GzCharTool.formatStoreName(arguments?.getString("selected_store_name", ""))
        }

        // giveStore == 1 changes both this label and the click branch below, where it only shows a
        // notice and finishes the host.
        view!!.findViewById<TextView>(R.id.block_msp1m_content_unavailable_btn).text = if (msp1mBean != null && msp1mBean.giveStore == 1) "门店暂不参与活动" else "赠送好友"

        view!!.findViewById<TextView>(R.id.block_msp1m_content_unavailable_btn).setOnClickListener {
            if (msp1mBean != null && msp1mBean.giveStore == 1) {
                AlertDialogMsp1m.with()
                        .title("您所在的门店暂不参与活动\n如有疑问请联系店内工作人员")
                        .right("知道了") { _, _ -> context.finish() }
                        .show(fragmentManager!!)
            } else {
                // The checks run in order: empty, length, own number, store. The first failure
                // shows a toast and returns without sending.
                val phone = view!!.findViewById<GzPhoneFormatEdittext>(R.id.block_fm_msp1m_member_correct_available_et_phone).phoneText
                if (TextUtils.isEmpty(phone)) {
                    GzToastTool.instance(context).show("请输入被赠人手机号")
                    return@setOnClickListener
                }

                // The length must be exactly 11, so a 10-character entry such as "1380013800"
                // stops here.
                if (phone.length != 11) {
                    GzToastTool.instance(context).show("请检查好友的手机号是否正确~")
                    return@setOnClickListener
                }

                if (phone == GzSpUtil.instance().userPhone()) {
                    GzToastTool.instance(context).show("您不可以给自己送卡喔~")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(selectedStoreId)) {
                    GzToastTool.instance(context).show("请选择门店")
                    return@setOnClickListener
                }

                // Present mode asks for confirmation and skips the remaining-count check. Normal
                // mode sends at once, but only if surplusNum is above zero.
                if (isPresent) {
                    AlertDialogMsp1m.with()
                            .content("是否确认将体验卡转赠给好友")
                            .left("取消")
                            .right("确认") { _, _ ->
                                loadingDialog?.start()

                                // 提交数据
                                presenter.preSendFriend(phone.toString(), selectedStoreId!!, if (TextUtils.isEmpty(bagId)) "" else bagId)
                            }.show(childFragmentManager)
                } else {
                    // A missing bean counts as no remaining gives.
                    if (msp1mBean == null || msp1mBean.surplusNum <= 0) {
                        GzToastTool.instance(context).show("剩余次数不足!")
                        return@setOnClickListener
                    }

                    loadingDialog?.start()

                    // 提交数据
                    presenter.preSendFriend(phone.toString(), selectedStoreId!!, if (TextUtils.isEmpty(bagId)) "" else bagId)
                }
            }
        }

        // Counts are drawn only in normal mode, matching the container that is hidden in present
        // mode. A missing bean gives empty strings, so the text reads just "次" followed by the
        // label line.
        if (!isPresent) setRemainderAndActiveCount(msp1mBean?.let { "${msp1mBean.surplusNum}" }
                ?: "", msp1mBean?.let { "${msp1mBean.experienceNum}" } ?: "")

        view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).setOnClickListener {
            // The request code must stay equal to the one tested in onActivityResult, or the
            // picked store is ignored.
            startActivityForResult(Msp1mSelectedStoreActivity.obtain(context),
                    20020)
        }
    }

    // 设置剩余送好友次数以及到店体验人数
    private fun setRemainderAndActiveCount(remainderCount: String, activeCount: String) {
        // Only the part before the line break is styled: for remainderCount "3", indices 0 to 2
        // ("3次") become 16sp white and the label line keeps the view's default style.
        view!!.findViewById<GzTextView>(R.id.block_fm_msp1m_member_correct_available_tv_remainder).text = activeCount.let {
            SpannableString("${remainderCount}次\n剩余赠送次数").apply {
                setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 16f)), 0, "${remainderCount}次\n剩余赠送次数".indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.WHITE), 0, "${remainderCount}次\n剩余赠送次数".indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view!!.findViewById<GzTextView>(R.id.block_fm_msp1m_member_correct_available_tv_active).text = activeCount.let {
            SpannableString("${activeCount}人\n到店体验").apply {
                setSpan(AbsoluteSizeSpan(ViewUtils.sp2px(resources, 16f)), 0, "${activeCount}人\n到店体验".indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.WHITE), 0, "${activeCount}人\n到店体验".indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Stops the loading dialog and clears the phone field before acting on the mode.
     */
    override fun sentFriend(sentFriendUserId: String) {
        loadingDialog?.cancel()
        // 提示通知好友
        view!!.findViewById<GzPhoneFormatEdittext>(R.id.block_fm_msp1m_member_correct_available_et_phone).setText("")

        val isPresent = arguments?.getBoolean("is_present", false) == true

        // Normal mode asks the presenter to re-check the points so the counts can be updated. The
        // share option works only when the host is Msp1mOverviewActivity, and it passes the store
        // label text shown on screen.
        if (!isPresent) {
            presenter.checkActivePoints()
            AlertDialogMsp1m.with()
                    .title("赠卡成功")
                    .content("好友已获得30天免费健身卡\n快去通知Ta吧")
                    .badge(true, R.mipmap.icon_badge_alert_dialog_msp1m)
                    .left("取消")
                    .right("通知好友") { _, _ ->
                        if (context is Msp1mOverviewActivity) (context as Msp1mOverviewActivity)
                                .executeShare(sentFriendUserId, view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).text.toString())
                    }.show(childFragmentManager)
        } else {
            // Present mode hands the friend id and the displayed store name back to the caller
            // with result code 50011, then closes the host.
            context.setResult(50011, Intent().putExtra("sent_friend_id", sentFriendUserId).putExtra("sent_friend_store_name", view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).text.toString()))
            context.finish()
        }
    }

    /**
     * Also stops the loading dialog. An error with no message shows an empty toast.
     */
    override fun onFailed(e: Throwable?) {
        loadingDialog?.cancel()
        GzToastTool.instance(context).show(e?.message ?: "")
    }

    // 更新送好友剩余次数，门店到店体验人数
    override fun onBaseData(b: Msp1mCorrectActivePointBean?) {
        // A null bean shows "0" for both counts, unlike the empty strings initView uses when it
        // has no bean.
        setRemainderAndActiveCount(b?.let { "${it.surplusNum}" } ?: "0",
                b?.let { "${it.experienceNum}" } ?: "0")
    }

    override fun onInvisible() {}

    override fun data() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the store picker counts. Missing extras leave an empty store id,
        // so the next submit stops with "请选择门店".
        if (requestCode == 20020 && resultCode == Activity.RESULT_OK) {
            view!!.findViewById<TextView>(R.id.block_fm_msp1m_member_correct_available_btn_select_club).text = GzCharTool.formatStoreName(data?.getStringExtra("store_name") ?: "")
            selectedStoreId = data?.getStringExtra("store_id") ?: ""
        }
    }
}

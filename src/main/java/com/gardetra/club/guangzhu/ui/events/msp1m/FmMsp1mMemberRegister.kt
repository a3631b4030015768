/*
 * Shows the store tied to a received card during the register stage, and lets the user switch
 * store, pass the card on, open store details, locate the store or call it. Card data first comes
 * from the arguments bean. selectedStoreId, selectedStoreName and bagId hold the current store and
 * card, and the click handlers read them. A store picked in Msp1mSelectedStoreActivity is shown at
 * once and then sent to the presenter. The presenter's onChangedStore callback triggers
 * checkRegisterReceive, whose result in onCheckRegisterReceived redraws the store from server
 * data.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mRegisterReceivedBean
import com.gardetra.club.guangzhu.fragment.BaseKtLazyFragment
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity
import com.gardetra.club.guangzhu.ui.home.loc.GzLocMap
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzToastTool

import org.jetbrains.anko.find

/**
 * 总览[注册阶段]
 */
class FmMsp1mMemberRegister : BaseKtLazyFragment(), IMsp1mOverviewRegister {
    /**
     * Given this fragment as its view in initView before any request is made; the on-prefixed
     * overrides below receive what it reports.
     */
    private val presenter = Msp1mOverviewPresenter()

    // 门店信息
    private var selectedStoreId = ""
    private var selectedStoreName = ""
    /**
     * Card id from the received bean; it is sent when changing store and passed on when giving the
     * card to a friend.
     */
    private var bagId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.block_fm_msp1m_member_register, container, false)

    override fun initView() {
        presenter.attach(this)

        // 被赠卡信息[必要数据]
        val b = arguments?.getParcelable<Msp1mRegisterReceivedBean>("register_received_card")
        if (b != null) {
            bagId = b.bagId ?: ""
            selectedStoreId = b.storeId ?: ""
            val coverUrl = b.picUrl ?: ""
            val storeName = b.departmentName ?: ""
            val storeDistance = b.distances
            val storePhone = b.phone ?: ""
            val storeAddr = b.address ?: ""

            // locatey is passed as lat and locatex as lng, matching setStoreInfo's parameter
            // order.
            setStoreInfo(coverUrl, storeName, storeDistance, storePhone, storeAddr, b.locatey, b.locatex)

            // Here the call icon is only switched to the disabled one; onCheckRegisterReceived
            // sets either icon.
            if (TextUtils.isEmpty(b.phone))
                view!!.find<ImageView>(R.id.block_fm_msp1m_member_register_btn_call).setImageResource(R.mipmap.icon_msp1m_register_btn_call_mobile_disabled)
        }
        // 切换门店
        view!!.find<TextView>(R.id.block_fm_msp1m_member_register_btn_change_store).setOnClickListener {
            // 选择门店
            startActivityForResult(Msp1mSelectedStoreActivity.obtain(context), 20010)
        }
        // 送好友
        view!!.find<TextView>(R.id.block_fm_msp1m_member_register_btn_send_friend).setOnClickListener {
            context.startActivityForResult(
                    Intent(context, Msp1mOverviewActivity::class.java)
                            .putExtra("is_present", true)
                            .putExtra("present_bag_id", bagId)
                            .putExtra("present_store_name", selectedStoreName)
                            .putExtra("present_store_id", selectedStoreId),
                    50010
            )
        }
        // 查看门店-详情
        view!!.find<RelativeLayout>(R.id.block_fm_msp1m_member_register_store_info_container).setOnClickListener {
            // Nothing opens until a store id is known, since the detail screen is given that id.
            if (TextUtils.isEmpty(selectedStoreId))
                return@setOnClickListener

            startActivity(Intent(context, ClubDetail181102Activity::class.java)
                    .putExtra("club_detail_store_id", selectedStoreId)
                    .putExtra("club_detail_store_name", selectedStoreName))
        }
    }

    override fun onFailed(e: Throwable?) {
        GzToastTool.instance(context).show(e?.message ?: "异常!")
    }

    override fun onChangedStore() {
        GzToastTool.instance(context).show("更换门店成功!")
        // 重新获取门店数据以刷新显示
        presenter.checkRegisterReceive()
    }

    /**
     * Rebuilds the card and store state from the server's answer; a null bean leaves the current
     * display and fields untouched.
     */
    override fun onCheckRegisterReceived(dataBean: Msp1mRegisterReceivedBean?) {
        if (dataBean != null) {
            selectedStoreId = dataBean.storeId ?: ""
            bagId = dataBean.bagId ?: ""
            val coverUrl = dataBean.picUrl ?: ""
            val storeName = dataBean.departmentName ?: ""
            val storeDistance = dataBean.distances
            val storePhone = dataBean.phone ?: ""
            val storeAddr = dataBean.address ?: ""
            setStoreInfo(coverUrl, storeName, storeDistance, storePhone, storeAddr, dataBean.locatey, dataBean.locatex)
            view!!.find<ImageView>(R.id.block_fm_msp1m_member_register_btn_call).setImageResource(if (TextUtils.isEmpty(dataBean.phone))
                R.mipmap.icon_msp1m_register_btn_call_mobile_disabled
            else
                R.mipmap.icon_msp1m_register_btn_call_mobile)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择门店返回
        if (requestCode == 20010 && resultCode == Activity.RESULT_OK) {
            // 选择的门店数据
            val storeDistance = data?.getDoubleExtra("store_distance", 0.0) ?: 0.0
            val storeName = data?.getStringExtra("store_name") ?: ""
            val storeId = data?.getStringExtra("store_id") ?: ""
            val coverUrl = data?.getStringExtra("store_cover") ?: ""

            // Only name, cover and distance are known here, so phone, address and position take
            // their defaults. The call button therefore shows the no-contact toast until refreshed
            // data arrives. selectedStoreId is not set here and changes only through
            // onCheckRegisterReceived.
            setStoreInfo(coverUrl, storeName, storeDistance)

            // Sends the current bagId together with the newly picked store id.
            presenter.changeSelectedStore(bagId, storeId)
        }
    }

    /**
     * 设置门店信息
     */
    private fun setStoreInfo(coverUrl: String, storeName: String, distance: Double, phone: String = "", addr: String = "", lat: Double = 0.0, lng: Double = 0.0) {

        selectedStoreName = storeName

        // 设置门店距离
        view!!.find<TextView>(R.id.block_fm_msp1m_member_register_tv_distance).text = "${GzCharTool.formatNum4SportRecord(distance, 2)}km"
        // 设置门店名字显示
        view!!.find<TextView>(R.id.block_fm_msp1m_member_register_tv_store_name).text = storeName
        // 设置门店cover
        GzImgLoader.instance().displayImgByCorner(coverUrl, view!!.find<ImageView>(R.id.block_fm_msp1m_member_register_iv_store_cover), 5)
        // 定位
        if (!TextUtils.isEmpty(storeName)) {
            // Bound only when a store name exists; otherwise any listener from an earlier call
            // stays in place.
            view!!.find<ImageView>(R.id.block_fm_msp1m_member_register_btn_locate).setOnClickListener {
                startActivity(GzLocMap.obtain(context, storeName, addr, lat, lng))
            }
        }
        // 呼叫
        view!!.find<ImageView>(R.id.block_fm_msp1m_member_register_btn_call).setOnClickListener {
            if (TextUtils.isEmpty(phone)) {
                GzToastTool.instance(context).show("该门店暂无联系方式")
                return@setOnClickListener
            }
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone")))
        }
    }

    override fun data() {
    }

    override fun onInvisible() {
    }


    companion object {
        /**
         * The bean is stored as a Parcelable under register_received_card, the key initView reads
         * back.
         */
        fun instance(b: Msp1mRegisterReceivedBean) = FmMsp1mMemberRegister().apply {
            arguments = Bundle().apply {
                putParcelable("register_received_card", b)
            }
        }
    }
}

/*
 * Shows a paged list of follower messages, fetched through MsgDetailPresenter and bound into a
 * GzRefreshLayout list. onResume calls onRefresh to ask for page 1, and onLoadMore asks for the
 * next page, using the last item's date as a cursor. Results come back in onLoaded or onFailed,
 * which keep the page counter in step with what was actually loaded. Follow-state changes arrive
 * through a broadcast receiver, and profile changes arrive through updateUserInfo. Both edit items
 * in datas in place and redraw one row with a payload, so only the partial binding runs. Back
 * navigation reports to the presenter before finishing.
 */
package com.gardetra.club.guangzhu.ui.msg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.MsgDetailFollowerListBean
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzBadgeView
import com.gardetra.club.guangzhu.widget.GzRefreshLayout
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

class MsgDetailFollowerActivity : MsgDetailBaseActivity(), IMsgDetailView, XRecyclerView.LoadingListener {
    private val presenter = MsgDetailPresenter()
    /**
     * Page number of the last requested page, 1-based once the first refresh runs; onLoadMore
     * raises it before the request, and the failure paths lower it again.
     */
    private var page = 0
    // Set while a load-more request is pending, so a failed one can step the page back.
    private var loadingMore = false
    /**
     * Backing list shared by the adapter, the receiver and updateUserInfo; after a load that
     * leaves it empty, it holds one placeholder item with flagEmpty = -1, so the adapter shows its
     * empty view.
     */
    private val datas = mutableListOf<MsgDetailFollowerListBean>()
    private var norDialog: GzNorDialog? = null
    /**
     * Blank 52dp square bitmap, created once in init and handed to every row's badge as its image.
     */
    private var tmpBitmap: Bitmap? = null

    override fun init() {
        super.init()
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        // The toolbar back button goes through onKeyDown, so it also runs the presenter update
        // that the back key triggers.
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { onKeyDown(KeyEvent.KEYCODE_BACK, null) }
        presenter.attach(this)

        norDialog = GzNorDialog.attach(this)
        findViewById<TextView>(R.id.layout_title_tv_title).text = resString(R.string.msg_box_module_follower_detail_title)

        tmpBitmap = Bitmap.createBitmap(
                ViewUtils.dp2px(resources, 52f),
                ViewUtils.dp2px(resources, 52f),
                Bitmap.Config.ARGB_8888)

        initList()

        // Registered here and unregistered in destroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(br, IntentFilter("sunpig.action_msg_detail_follow"))
    }

    fun initList() {
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).apply {
            layoutManager = LinearLayoutManager(this@MsgDetailFollowerActivity)
            setHasFixedSize(true)
            setLoadingListener(this@MsgDetailFollowerActivity)

            // The adapter works on datas itself, so edits to datas show only after a notify call
            // on this adapter.
            adapter = object : UnicoRecyListEmptyAdapter<MsgDetailFollowerListBean>(this@MsgDetailFollowerActivity, datas,
                    R.layout.item_msg_detail_follower) {
                override fun convert(holder: UnicoViewsHolder?, item: MsgDetailFollowerListBean?, position: Int, payloads: MutableList<Any>?) {
                    val avatar = holder?.getView<GzAvatarView>(R.id.item_msg_detail_follower_avatar)
                    val badge = holder?.getView<GzBadgeView>(R.id.item_msg_detail_follower_badge)
                    val gender = holder?.getView<ImageView>(R.id.item_msg_detail_follower_gender)
                    val name = holder?.getView<TextView>(R.id.item_msg_detail_follower_nickname)
                    val date = holder?.getView<TextView>(R.id.item_msg_detail_follower_date)
                    val follow = holder?.getView<TextView>(R.id.item_msg_detail_follower_btn_follow)

                    // A full bind happens only without payloads; payload rebinds from the receiver
                    // or updateUserInfo skip the date, badge and avatar click, but still refresh
                    // the avatar image, gender, name and follow button below.
                    if (payloads.isNullOrEmpty()) {
                        date?.text = GzCharTool.formatNormalDateWithPattern("yyyy-MM-dd HH:mm", item?.date)

                        badge?.visibility = View.VISIBLE
                        badge?.setIsOnlyDrawDot(true, ViewUtils.dp2px(resources, 6f).toFloat())
                        // The unread dot is drawn only when isRead is 0.
                        badge?.flagIsDrawBadge = item?.isRead == 0
                        badge?.setBadgeMode(GzBadgeView.MODE_IMAGE)
                        if (tmpBitmap != null) badge?.setImage(tmpBitmap!!)
                        badge?.invalidate()
                        avatar?.setOnClickListener { startActivity(Intent(context, MomentUserHome190509::class.java).putExtra("moments_index_user_id", item?.memberId ?: "")) }
                    }
                    avatar?.setImage(item?.memberPic)
                    gender?.setImageDrawable(GzCharTool.gender2Img(context, item?.sex))

                    val nicknameStr = resString(R.string.msg_box_module_follower_detail_tip)
                    name?.apply {
                        // The text is the display name, a space, then the tip; the span runs from
                        // the tip's last occurrence to the end, e.g. name "Ann" and tip "T" give
                        // "Ann T" with the span over 4..5.
                        val nickname = SpannableString("${GzCharTool.parseRemarkOrNickname(item?.memberNickName, item?.remarkName)} $nicknameStr")
                        nickname.setSpan(GzSpanCenterVertical(this@MsgDetailFollowerActivity, 14, resColor(R.color.color_grey_502)), nickname.lastIndexOf(nicknameStr), nickname.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                        text = nickname
                    }
                    follow?.apply {
                        // Type "2" gets an outlined button with theme-coloured text, and every
                        // other type gets a filled button with white text; the icon is follow for
                        // "0", mutual for "2" and none otherwise.
                        setBackgroundResource(if (item?.type == "2") R.drawable.shape_corner12_stroke1_84c12d else R.drawable.shape_corner12_solid_84c12d)
                        setTextColor(if (item?.type == "2") resColor(R.color.color_moment_user_index_theme) else Color.WHITE)
                        val drawable = when (item?.type) {
                            "0" -> ContextCompat.getDrawable(this@MsgDetailFollowerActivity, R.mipmap.icon_moment_user_home_follow)
                            "2" -> ContextCompat.getDrawable(this@MsgDetailFollowerActivity, R.mipmap.icon_moments_follow_state_mutal)
                            else -> null
                        }
                        drawable?.apply {
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without this the icon would have zero size.
                            setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                        }
                        setCompoundDrawables(drawable, null, null, null)
                        setOnClickListener {
                            // The click does nothing unless the presenter's user-state check
                            // passes.
                            if (!presenter.checkUserStateInMemberHistory()) return@setOnClickListener
                            // Type "0" follows at once, while every other type first asks for
                            // confirmation in a dialog before unfollowing; both branches pass the
                            // current type to presenter.follow, with a missing type becoming 0.
                            if (item?.type == "0") {
                                // The "!= false" test lets the follow go ahead when the config
                                // instance is null.
                                if (GzMomentEventBanConf.instance?.isFollowEnable(this@MsgDetailFollowerActivity) != false)
                                    presenter.follow(item.type?.toInt() ?: 0, item.memberId)
                            } else {
                                norDialog?.msg("${resString(R.string.msg_box_module_follower_detail_btn_unfollow)} " +
                                        "${GzCharTool.parseRemarkOrNickname(item?.memberNickName, item?.remarkName)} 吗?")
                                        ?.btnCancel(resString(R.string.msg_box_dialog_cancel), null)
                                        ?.btnOk(resString(R.string.msg_box_dialog_confirm)) { dialog, _ ->
                                            dialog?.dismiss()
                                            presenter.follow(item?.type?.toInt() ?: 0, item?.memberId)
                                        }?.play()
                            }
                        }
                    }
                }

                override fun itemViewType(position: Int): Int {
                    // The placeholder's flagEmpty of -1 is what makes the adapter pick the empty
                    // view.
                    return list[position].flagEmpty
                }

                override fun emptyView(context: Context): FrameLayout? {
                    return ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_list_empty))
                }

                override fun itemClickObtain(view: View?, item: MsgDetailFollowerListBean?, position: Int) {
                    context.startActivity(Intent(context, MomentUserHome190509::class.java).putExtra("moments_index_user_id", item?.memberId ?: ""))
                }
            }
        }
    }

    /**
     * A refresh restarts at page 1 with an empty cursor; it clears loadingMore so that a failure
     * does not step the page back.
     */
    override fun onRefresh() {
        page = 1
        loadingMore = false
        presenter.detail(page, 3, 1, "")
    }

    override fun onLoadMore() {
        page++
        loadingMore = true
        // The cursor is the date of the last loaded item, or empty if nothing is loaded yet.
        val searchLastTimeStamp = if (datas.isNotEmpty()) datas[datas.size - 1].date else ""
        presenter.detail(page, 3, 1, searchLastTimeStamp)
    }

    override fun onDeleted(response: Response<String>?, position: Int) {
    }

    override fun onLoaded(response: Response<String>?) {
        // Cleared before parsing, so a later onFailed does not step the page back a second time.
        loadingMore = false
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout))
        val respose = Gson().fromJson<BaseListRespose<MsgDetailFollowerListBean>>(response?.body(), object : TypeToken<BaseListRespose<MsgDetailFollowerListBean>>() {}.type)
        if (respose.status != 0) {
            // On an error status a load-more page is undone, so the next scroll asks for it again:
            // page 3 fails, page becomes 2, and the next onLoadMore requests 3; page 1 stays at 1.
            if (page > 1) page--
            GzToastTool.instance(this).show(respose.msg)
            return
        }

        // Only page 1 replaces the list; later pages append, e.g. 20 loaded items plus a 20-item
        // page give 40.
        if (page == 1) {
            if (datas.isNotEmpty()) datas.clear()
        }

        datas.addAll(respose.list)
        // An empty result leaves just the placeholder; otherwise setNoMore gets this page's size,
        // not the total.
        if (datas.isEmpty())
            datas.add(MsgDetailFollowerListBean(flagEmpty = -1))
        else
            findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).setNoMore(respose.list.size)
        findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyDataSetChanged()
    }

    override fun onLoadMerchant(response: Response<String>?) {
    }

    override fun onFailed() {
        actionRefreshCompleted(page, findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout))
        // Only a failed load-more steps back, e.g. page 2 returns to 1; a failed refresh keeps
        // page at 1.
        if (loadingMore) {
            loadingMore = false
            page--
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    /**
     * Copies each non-null profile field onto every item with the same memberId, and redraws each
     * such row with the update payload.
     */
    override fun updateUserInfo(info: MomentUserBasicInfoBean) {
        datas.forEachIndexed { index, it ->
            if (it.memberId == info.memberId) {
                if (info.avatar != null) it.memberPic = info.avatar
                if (info.nickName != null) it.memberNickName = info.nickName
                if (info.remarkName != null) it.remarkName = info.remarkName
                if (info.sex != null) it.sex = info.sex
                // list positions are shifted by one for the header
                findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyItemChanged(index + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
            }
        }
    }

    override fun layoutResId(): Int = R.layout.activity_msg_detail_review_and_at

    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "sunpig.action_msg_detail_follow") {
                // The int relationship is stored as the item's type string, e.g. 2 becomes "2" and
                // is drawn as mutual.
                val type = intent.getIntExtra("follower_relationship", 0)
                val memberId = intent.getStringExtra("follower_member_id")

                // Every matching item gets the new type, but only the last matching index is
                // remembered and redrawn.
                var selectedPosition = -1
                datas.forEachIndexed { index, it ->
                    if (memberId == it.memberId) {
                        it.type = type.toString()
                        selectedPosition = index
                    }
                }
                // If no item matches the broadcast member, nothing is redrawn.
                if (selectedPosition == -1) return
                // The index is shifted by one for the header, as in updateUserInfo.
                findViewById<GzRefreshLayout>(R.id.amdraa_refresh_layout).adapter?.notifyItemChanged(selectedPosition + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
            }
        }
    }

    override fun destroy() {
        super.destroy()

        unregisterReceiver(br)
    }

    companion object {
        /**
         * Builds the launch intent only; the caller starts it.
         */
        fun obtain(context: Context) = Intent(context, MsgDetailFollowerActivity::class.java)
    }

    override fun onResume() {
        super.onResume()

        // Every resume reloads from page 1, so data changed elsewhere shows on return and the page
        // counter resets.
        onRefresh()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Sends presenter.update with the same codes 3 and 1 used by the detail requests,
                // then finishes; returning true stops any further back handling.
                presenter.update(3, 1)
                finish()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}

/*
 * Lets the user pick up to ten followed contacts to remind about a moment being published, and
 * hands the picks back to the calling screen. init builds the title bar and an indexed contact
 * list over searchResultList, then calls presenter.follows; onLoaded fills that same list from the
 * JSON reply and re-checks contacts passed in through the "selected_remind_other" extra. Each tap
 * toggles a bean's isChecked flag, and the right title button returns every checked bean under
 * that same extra key. presenter.attach is called before presenter.follows.
 */
package com.gardetra.club.guangzhu.ui.moments.publish

import android.content.Intent
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.moment.MomentPublishRemindOtherAdpater
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectedContractBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.select_city.IndexableLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

class MomentPublishRemindOtherSelectActivity : BaseActivityKotWrapper(), IMomentPublishView {
    private val TAG = javaClass.simpleName

    private val presenter = MomentPublishPresenter()

    /**
     * Backing list shared by the adapter, the tap handler and the done button; onLoaded replaces
     * its contents, and the isChecked flag on each bean is the only record of the selection.
     */
    private val searchResultList = arrayListOf<MomentPublishSelectedContractBean>()
    private var adapterCont: MomentPublishRemindOtherAdpater? = null

    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)

        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_tv_title).text = "提醒谁看"

        findViewById<TextView>(R.id.layout_title_btn_right).text = "完成"
        findViewById<TextView>(R.id.layout_title_btn_right).textSize = 13f
        findViewById<TextView>(R.id.layout_title_btn_right).setTextColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_btn_right).layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                ViewUtils.dp2px(this, 22f),
                Gravity.END or Gravity.CENTER_VERTICAL).apply {
            rightMargin = ViewUtils.dp2px(this@MomentPublishRemindOtherSelectActivity, 16f)
        }
        findViewById<TextView>(R.id.layout_title_btn_right).setPadding(ViewUtils.dp2px(this@MomentPublishRemindOtherSelectActivity, 10f),
                0,
                ViewUtils.dp2px(this@MomentPublishRemindOtherSelectActivity, 10f),
                0)
        findViewById<TextView>(R.id.layout_title_btn_right).setBackgroundResource(R.drawable.shape_corner12_solid_84c12d)

        presenter.attach(this)

        // 完成
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener {
            // Collects only the beans with isChecked set, in list order, and returns them with
            // result code 105 under the key the caller also uses to pass earlier picks in.
            setResult(105,
                    Intent().putExtra("selected_remind_other", arrayListOf<MomentPublishSelectedContractBean>().apply {
                        for (bean in searchResultList) {
                            if (bean.isChecked) add(bean)
                        }
                    }))
            finish()
        }

        // 初始化联系人列表数据
        initIndexableLayout()
        for (bean in searchResultList) bean.setFieldIndexBy(bean.memberNickName)
        // 网络查询联系人数据
        presenter.follows()
    }

    private fun initIndexableLayout() {
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).setLayoutManager(LinearLayoutManager(this))
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).setIndexBarVisibility(true)
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).setCompareMode(0)
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).showAllLetter(false)

        adapterCont = MomentPublishRemindOtherAdpater(this)
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).setAdapter(adapterCont)
        adapterCont?.setDatas(searchResultList)
        // The cap is checked only when selecting: with 10 already checked, tapping an unchecked
        // row shows a toast and leaves it unchanged, while tapping a checked row still unchecks
        // it.
        adapterCont?.setOnItemContentClickListener { v, currentPosition, groupName, entity ->
            if (entity?.isChecked != true) {
                var count = 0;for (bean in searchResultList) if (bean.isChecked) count++
                if (count >= 10) {
                    GzToastTool.instance(this).show("最多可选10位关注人喵~");return@setOnItemContentClickListener
                }
            }
            // true.not() is false, so this reads isChecked == false and flips the flag: false
            // becomes true and true becomes false.
            entity?.isChecked = entity?.isChecked == true.not()
            adapterCont?.notifyDataSetChanged()
        }

        //overlay样式
        findViewById<IndexableLayout>(R.id.ampmos_indexable_layout).setOverlayStyle_Center()
    }

    override fun onLoaded(res: Response<String>?) {
        // Parses the body as a list reply of contact beans; a non-zero status shows the server
        // message and leaves the current list untouched.
        val respose = Gson().fromJson<BaseListRespose<MomentPublishSelectedContractBean>>(res?.body(),
                object : TypeToken<BaseListRespose<MomentPublishSelectedContractBean>>() {}.type)
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg);return
        }
        // Replaces the previous contents rather than appending, so a repeated load does not
        // duplicate contacts.
        if (searchResultList.isNotEmpty()) searchResultList.clear()
        searchResultList.addAll(respose.list)
        if (searchResultList.isNotEmpty()) {
            // The index key is whatever GzCharTool.parseRemarkOrNickname returns for the nickname
            // and remark name, so the index bar groups rows by that value.
            for (bean in searchResultList) bean.setFieldIndexBy(GzCharTool.parseRemarkOrNickname(bean.memberNickName, bean.remarkName))
            // 回填数据
            intent.getParcelableArrayListExtra<MomentPublishSelectedContractBean>("selected_remind_other")?.apply {
                for (inseide in this) {
                    for (bean in searchResultList) if (inseide.memberId == bean.memberId) bean.isChecked = true
                }
            }
        }
        adapterCont?.notifyDataSetChanged()
    }

    override fun onProcess(progress: Progress?) {
        // do nothing
    }

    /**
     * Only shows a toast; the list keeps whatever it showed before.
     */
    override fun onFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun layoutResId(): Int = R.layout.activity_moment_publish_remainder_other_select
}

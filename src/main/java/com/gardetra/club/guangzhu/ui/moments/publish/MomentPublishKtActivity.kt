/*
 * Builds the screen for writing and publishing a moment: text, up to nine images or one video,
 * topics, reminded members and a location. init styles the title bar and wires the click handlers,
 * and initSomeList fills the media grid and the two tag lists from the shared lists held as
 * fields. Topic, location and remind pickers all start with request code 3020, and
 * onActivityResult tells their results apart only by result code. submit turns the lists into id
 * and path lists for the presenter, and onLoaded or onFailed closes the loading dialog and either
 * finishes with result 3030 or shows a toast.
 */
package com.gardetra.club.guangzhu.ui.moments.publish

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.GeneralAdapter
import com.gardetra.club.guangzhu.adapter.ViewsHolder
import com.gardetra.club.guangzhu.adapter.moment.MomentPublishKtAdapter
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectedContractBean
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.ui.moments.loc.MomentPublishSelectLocActivity
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicSelectActivity
import com.gardetra.club.guangzhu.utils.CSMediaHelper
import com.gardetra.club.guangzhu.utils.GlideEngine
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSlidr
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.StatusBarUtil
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File
import java.util.Locale

class MomentPublishKtActivity : BaseActivityKotWrapper(), IMomentPublishView {
    private val TAG = javaClass.simpleName
    /**
     * The presenter is attached to this view in init before any publish call can reach it.
     */
    private val presenter = MomentPublishPresenter()
    private var loadingDialog: GzLoadingDialog? = null

    private var selectedLocate: MomentPublishSelectLocListBean? = null

    /**
     * Each pair holds an empty first value and the local file path as second; submit sends only
     * the second values, and the gallery callback and share extra both append here.
     */
    internal val medias = ArrayList<GzPair<String, String>>()

    /**
     * Passed as an extra to the topic picker, rebuilt from its result, and shown by the topic flow
     * list's adapter, so it must be edited in place to keep that adapter in sync.
     */
    internal val selectedTopics = ArrayList<MomentTopicListBean>()
    private val selectedRemindOthers = ArrayList<MomentPublishSelectedContractBean>()

    // -1: not chosen yet, 1: images, 2: video
    private var mimeType = -1

    override fun layoutResId() = R.layout.activity_moment_publish_kt
    /**
     * Sets mimeType to 1 before initSomeList, because the gallery adapter is built with the value
     * mimeType has at that moment.
     */
    override fun init() {
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this)
        GzSlidr.init(this)
        findViewById<ImageView>(R.id.layout_title_btn_back).setOnClickListener {
            // Routes the title close button through the same path as the hardware back key; a null
            // event is fine because the back branch never reads it.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }
        findViewById<ImageView>(R.id.layout_title_btn_back).setImageResource(R.mipmap.icon_moment_title_btn_close)
        findViewById<TextView>(R.id.layout_title_tv_title).text = "新动态"
        findViewById<TextView>(R.id.layout_title_btn_right).text = "发布"
        findViewById<TextView>(R.id.layout_title_btn_right).textSize = 13f
        findViewById<TextView>(R.id.layout_title_btn_right).setTextColor(resColor(R.color.color_white))
        findViewById<TextView>(R.id.layout_title_btn_right).layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ViewUtils.dp2px(this, 22f),
            Gravity.CENTER_VERTICAL or Gravity.END
        ).apply { rightMargin = ViewUtils.dp2px(this@MomentPublishKtActivity, 16f) }
        findViewById<TextView>(R.id.layout_title_btn_right).setPadding(ViewUtils.dp2px(this, 10f), 0, ViewUtils.dp2px(this, 10f), 0)
        findViewById<TextView>(R.id.layout_title_btn_right).setBackgroundResource(R.drawable.shape_corner12_solid_84c12d)
        presenter.attach(this)
        loadingDialog = GzLoadingDialog.attach(this@MomentPublishKtActivity)
        mimeType = 1
        initSomeList()
        findViewById<EditText>(R.id.adp_et_moment_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 500, so twelve typed characters read "12/500";
                // a null sequence counts as 0.
                findViewById<TextView>(R.id.adp_tv_content_char_count).text = String.format(Locale.getDefault(), "%d/500", s?.length ?: 0)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // All three pickers share request code 3020; onActivityResult matches result 103 for
        // location, 104 for topics and 105 for reminded members.
        findViewById<LinearLayout>(R.id.adp_select_locate_root).setOnClickListener { startActivityForResult(Intent(this, MomentPublishSelectLocActivity::class.java), 3020) }
        findViewById<LinearLayout>(R.id.adp_btn_select_topics).setOnClickListener { startActivityForResult(Intent(this, MomentTopicSelectActivity::class.java).putExtra("moment_publish_topics", selectedTopics), 3020) }
        findViewById<LinearLayout>(R.id.adp_btn_select_remind_other).setOnClickListener {
            startActivityForResult(
                Intent(this@MomentPublishKtActivity, MomentPublishRemindOtherSelectActivity::class.java).putExtra("selected_remind_other", selectedRemindOthers),
                3020
            )
        }
        // Fast repeated taps are dropped so one tap sends at most one publish request.
        findViewById<TextView>(R.id.layout_title_btn_right).setOnClickListener { if (!SysUtils.isFastDoubleClick()) submit() }
    }

    private fun submit() {
        // Trimmed, so text made only of spaces counts as empty in the check below.
        val content = findViewById<EditText>(R.id.adp_et_moment_content).text.toString().trim()
        val bodyMedias = ArrayList<String>()
        medias.forEach { bodyMedias.add(it.second) }
        // A post needs text or at least one media path; with neither, a toast is shown and nothing
        // is sent.
        if (TextUtils.isEmpty(content) && bodyMedias.isEmpty()) {
            GzToastTool.instance(this).show("请输入动态内容")
            return
        }
        // topics id
        val bodyTopicIds = ArrayList<String>()
        selectedTopics.forEach { bodyTopicIds.add(it.topicId) }
        val remindIds = ArrayList<String>()
        // A member without an id is sent as an empty string, so remindIds always has one entry per
        // reminded member.
        selectedRemindOthers.forEach { remindIds.add(it.memberId ?: "") }

        // submit
        loadingDialog?.start()
        presenter.publish(content, bodyMedias, bodyTopicIds, remindIds, selectedLocate)
    }

    // 外部分享传入的pic_paths
    private fun initSomeList() {
        // Three-column grid for media tiles.
        findViewById<RecyclerView>(R.id.adp_recycler_view).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.adp_recycler_view).addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = ViewUtils.dp2px(this@MomentPublishKtActivity, 4f)
                // Positions 0, 3, 6 open a row and get no left gap; every other tile gets 4dp on
                // the left and every tile 4dp below.
                outRect.left = if (parent.getChildLayoutPosition(view) % 3 == 0)
                    0
                else
                    ViewUtils.dp2px(this@MomentPublishKtActivity, 4f)
            }
        })

        val picPath = intent.getStringExtra("moment_publish_share_pic") ?: ""
        // A shared picture is added only if the path is set and the file exists, and before the
        // adapter is built, so it shows as the first tile.
        if (!TextUtils.isEmpty(picPath)) if (File(picPath).exists()) medias.add(GzPair("", picPath))

        // gallery adapter
        val adpGallery: MomentPublishKtAdapter = MomentPublishKtAdapter(this, medias, mimeType, findViewById(R.id.adp_recycler_view))
        adpGallery.setOnClickAddMediaCallback(object : MomentPublishKtAdapter.IClickAddMediaCallback {
            private fun openGallery(activity: MomentPublishKtActivity, adapter: MomentPublishKtAdapter) {
                PictureSelector.create(activity)
                    .openGallery(if (activity.mimeType == 2) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
                    .setMaxSelectNum((if (activity.mimeType == 1) 9 else 1) - activity.medias.size)
                    .setFilterVideoMinSecond(3)
                    .setFilterVideoMaxSecond(15)
                    .isGif(true)
                    .setCompressEngine(CSMediaHelper.compressEngine())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            result?.forEach { media ->
                                val path: String = when (adapter.mimeType) {
                                    2 -> media.path
                                    // gifs are never compressed, use the original file
                                    1 -> if (!PictureMimeType.isHasGif(media.mimeType) && media.isCompressed) media.compressPath else media.path
                                    else -> ""
                                }
                                activity.medias.add(GzPair("", path))
                            }
                            // The whole grid is refreshed once after all picked items are
                            // appended.
                            activity.findViewById<RecyclerView>(R.id.adp_recycler_view).adapter?.notifyDataSetChanged()
                        }

                        override fun onCancel() {
                        }
                    })
            }

            override fun onClickAddMedia(holder: MomentPublishKtAdapter.VhInsert) {
                if (mimeType == -1) GzDialogBottomSheet.attach(this@MomentPublishKtActivity)
                    .data("图片", "视频")
                    .listener { clickPos ->
                        if (clickPos == 0 || clickPos == 1) {
                            mimeType = clickPos + 1
                            // Hides the add tile once the cap for the chosen type is reached, for
                            // example one existing video when video is picked.
                            holder.itemView.visibility = if (medias.size >= if (mimeType == 1) 9 else 1) View.GONE else View.VISIBLE
                            openGallery(this@MomentPublishKtActivity, adpGallery)
                        }
                    }
                    .play()
                else
                    openGallery(this@MomentPublishKtActivity, adpGallery)
            }
        })
        findViewById<RecyclerView>(R.id.adp_recycler_view).adapter = adpGallery

        // A topic passed in by the caller starts selected, and the hint text is swapped for the
        // tag list.
        val extraTopic = intent.getParcelableExtra<MomentTopicListBean>("moment_publish_topic")
        if (extraTopic != null) {
            selectedTopics.add(extraTopic)

            findViewById<TextView>(R.id.ampk_topic_tv_tip).visibility = View.GONE
            findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).visibility = View.VISIBLE
        }
        // The adapter reads selectedTopics directly, so later changes to that list need only
        // notifyDataSetChanged.
        findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).adapter = object : GeneralAdapter<MomentTopicListBean>(this, selectedTopics, R.layout.item_moment_publish_selected_topics) {
            override fun convert(holder: ViewsHolder?, item: MomentTopicListBean?, position: Int) {
                holder?.getView<TextView>(R.id.item_moment_publish_selected_topic_tv_title)?.text = item?.topicName ?: ""
                holder?.getView<ImageView>(R.id.item_moment_publish_selected_topic_btn_del)?.setOnClickListener {
                    // Removing the last topic swaps the tag list back to the hint text.
                    selectedTopics.remove(item)
                    notifyDataSetChanged()
                    if (selectedTopics.isEmpty()) {
                        findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).visibility = View.GONE
                        findViewById<TextView>(R.id.ampk_topic_tv_tip).visibility = View.VISIBLE
                    }
                }
            }
        }

        // remind others
        findViewById<FlowTagLayout>(R.id.adp_remind_other_selected_list).adapter = object : GeneralAdapter<MomentPublishSelectedContractBean>(this, selectedRemindOthers, R.layout.item_moment_publish_remind_other_flow) {
            override fun convert(holder: ViewsHolder?, item: MomentPublishSelectedContractBean?, position: Int) {
                // Each tag shows "@" followed by whatever GzCharTool.parseRemarkOrNickname returns
                // for the nickname and remark.
                holder?.setText(R.id.item_moment_remind_other_flow_tv_tag, "@${GzCharTool.parseRemarkOrNickname(item?.memberNickName, item?.remarkName)}")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3020) {
            if (resultCode == 104)
                // A non-empty topic list replaces the whole selection; an empty or missing list
                // only switches the view back to the hint.
                data?.getParcelableArrayListExtra<MomentTopicListBean>("moment_topic_result").let {
                    if (it != null) {
                        if (it.isNotEmpty()) {
                            findViewById<TextView>(R.id.ampk_topic_tv_tip).visibility = View.GONE
                            findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).visibility = View.VISIBLE

                            // Cleared before addAll so the picker's result replaces the earlier
                            // selection and does not add duplicates.
                            if (selectedTopics.isNotEmpty()) selectedTopics.clear()
                            selectedTopics.addAll(it)
                            (findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).adapter as? GeneralAdapter<*>)?.notifyDataSetChanged()
                        } else {
                            findViewById<TextView>(R.id.ampk_topic_tv_tip).visibility = View.VISIBLE
                            findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).visibility = View.GONE
                        }
                    } else {
                        findViewById<TextView>(R.id.ampk_topic_tv_tip).visibility = View.VISIBLE
                        findViewById<FlowTagLayout>(R.id.adp_topic_selected_list).visibility = View.GONE
                    }
                }
            if (resultCode == 103) {
                // A missing extra sets selectedLocate to null, and submit then sends no location.
                selectedLocate = data?.getParcelableExtra("moment_publish_selected_loc")
                // With no name the placeholder text and one grey are shown; a chosen name is shown
                // in the other grey.
                findViewById<TextView>(R.id.adp_btn_select_locate).text = (if (TextUtils.isEmpty(selectedLocate?.name ?: "")) "所在位置" else selectedLocate?.name ?: "")
                findViewById<TextView>(R.id.adp_btn_select_locate).setTextColor(
                    if (TextUtils.isEmpty(selectedLocate?.name
                            ?: "")
                    ) resColor(R.color.color_grey_502) else resColor(R.color.color_grey_711)
                )
            }
            if (resultCode == 105) {
                data?.getParcelableArrayListExtra<MomentPublishSelectedContractBean>("selected_remind_other").let {
                    // A non-empty member list replaces the whole selection and refreshes the flow
                    // list; an empty or missing one hides the list and clears the selection.
                    if (it != null && it.isNotEmpty()) {
                        findViewById<FlowTagLayout>(R.id.adp_remind_other_selected_list).visibility = View.VISIBLE

                        if (selectedRemindOthers.isNotEmpty()) selectedRemindOthers.clear()
                        selectedRemindOthers.addAll(it)
                        (findViewById<FlowTagLayout>(R.id.adp_remind_other_selected_list).adapter as? GeneralAdapter<*>)?.notifyDataSetChanged()
                    } else {
                        // 无结果
                        findViewById<FlowTagLayout>(R.id.adp_remind_other_selected_list).visibility = View.GONE
                        selectedRemindOthers.clear()
                    }
                }
            }
        }
    }

    /**
     * The loading dialog is closed first so it never stays up, whatever the server answers.
     */
    override fun onLoaded(res: Response<String>?) {
        loadingDialog?.cancel()

        // The body is read as a BaseRespose, where status 0 means success; any other status shows
        // the server message and keeps the screen open so the user can retry.
        val baseRespose = Gson().fromJson(res?.body(), BaseRespose::class.java)
        if (baseRespose.status != 0) {
            GzToastTool.instance(this).show(baseRespose.msg)
            return
        }
        // Result 3030 tells the caller a moment was published before this screen closes.
        setResult(3030)
        finish()
    }

    override fun onProcess(progress: Progress?) {
    }

    /**
     * A failed request leaves every field as entered, so the user can submit again.
     */
    override fun onFailed() {
        loadingDialog?.cancel()
        GzToastTool.instance(this).show(R.string.loading_data_failed)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With trimmed text or at least one media item, leaving first asks for confirmation; an
        // empty draft closes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.adp_et_moment_content).text.toString().trim()) || medias.isNotEmpty())
                GzNorDialog.attach(this)
                    .msg(resString(R.string.moment_exit_publish_tip))
                    .btnCancel(resString(R.string.msg_box_dialog_cancel), null)
                    .btnOk(resString(R.string.msg_box_dialog_confirm)) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    .play()
            else
                finish()
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Static from Java, so callers in either language can get a plain launch intent with no
         * extras.
         */
        @JvmStatic
        fun obtain(context: Context) = Intent(context, MomentPublishKtActivity::class.java)
    }
}

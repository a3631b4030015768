/*
 * Shows a badge dialog in one of three layouts chosen by the constructor's type: 1 for a newly
 * obtained badge, 0 for a badge card with a front and back, and 2 with only a close button.
 * Callers create it through with(), set its data with newObtain() or detail(), and then call
 * show(fm). That order matters because onViewCreated reads newBadge, badgeDetail, memberId and
 * badgeId once, when the view is built. For type 0, the front-detail request fills the front face,
 * the background certificate link and the cover images, and the back-detail request fills
 * backRunRecordData for the record list on the back face. A toggle button swaps which face is
 * visible. Both requests carry TAG, so dismiss and onDestroyView can cancel them together.
 */
package com.gardetra.club.guangzhu.utils

import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.BaseListWithDataResponse
import com.gardetra.club.guangzhu.bean.badge.BadgeRunRecordListBean
import com.gardetra.club.guangzhu.bean.badge.MyBadgeListBean
import com.gardetra.club.guangzhu.bean.badge.MyNewObtainBadgeBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.widget.GzTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * 马拉松的勋章对话框
 * */
class GzMarathonDialog(
        // 0 为马拉松任务自定以勋章点击弹窗, 1为勋章授予弹窗, 2为勋章未设定返回任务自定义ID/手动获得显示弹窗
        val type: Int = 0
) : DialogFragment() {
    /**
     * Both network requests are tagged with this value, and it is the key that dismiss and
     * onDestroyView pass to cancelWithTag.
     */
    private val TAG = javaClass.simpleName
    private var animInY: AnimatorSet? = null
    private var animOutY: AnimatorSet? = null

    // 新勋章信息
    var newBadge: MyNewObtainBadgeBean? = null
    /**
     * newObtain or detail sets this; obtainForeCardData sends no request while this or memberId is
     * empty.
     */
    var badgeId: String? = ""
    /**
     * Compared with GzSpUtil's stored userId to decide whether the badge belongs to the viewer,
     * which picks the "您" or "Ta" wording and whether the back records are loaded.
     */
    var memberId: String? = ""
    // 勋章详情
    var badgeDetail: MyBadgeListBean? = null
    // 勋章完成战绩列表
    val backRunRecordData = ArrayList<BadgeRunRecordListBean>()

    /**
     * 完赛证书地址
     * */
    var hostCert = ""

    /**
     * Entry point for the builder chain; the default type 0 gives the front/back card layout.
     */
    companion object {
        fun with(type: Int = 0) = GzMarathonDialog(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog window is created, or the style has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.DialogNor)
    }

    /**
     * Any type other than 1 or 2 inflates the type-0 layout, but onViewCreated only wires views
     * for 0, 1 and 2, so a value such as 5 shows that layout with nothing bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(when (type) {
                1 -> R.layout.layout_dialog_marathon_type_1
                2 -> R.layout.layout_dialog_marathon_type_2
                else -> R.layout.layout_dialog_marathon_type_0
            }, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and an outside tap can therefore close the dialog without dismiss() running,
        // which is why onDestroyView also cancels the requests.
        setCancelable(true)
        // 根据不同的type相应初始化控件
        when (type) {
            // New-badge layout: the close button dismisses, and the cover, title and subtitle come
            // from newBadge; if newObtain received null, these views keep the text and images from
            // the layout.
            1 -> {
                view.findViewById<View>(R.id.layout_dialog_marathon_type_btn_close).also {
                    it.setOnClickListener(View.OnClickListener {
                        dismiss()
                    })
                }
                view.findViewById<ImageView>(R.id.layout_dialog_marathon_type_1_cont_iv_badge).also { ivCover ->
                    view.findViewById<TextView>(R.id.layout_dialog_marathon_type_1_cont_tv_title).also { tvWhich ->
                        view.findViewById<TextView>(R.id.layout_dialog_marathon_type_1_cont_tv_subtitle).also { tvObtained ->
                            newBadge?.also { badge ->
                                GzImgLoader.instance().displayImg(context, badge.medalPic, ivCover)
                                tvWhich.text = badge.medalName
                                // The subtitle puts the marathon name on the first line and the
                                // quoted medal name on the second.
                                tvObtained.text = "已完成" + badge.marathonName + "\n获得“${badge.medalName}”勋章"
                            }
                        }
                    }
                }
            }
            // Card layout: the views are looked up in nested blocks so that the toggle listener
            // and the adapter can capture them; the front face starts visible and the back face
            // hidden.
            0 -> {
                // 切换按钮
                view.findViewById<ImageView>(R.id.layout_dialog_marathon_type_0_btn_toggle).also { btnToggle ->
                    // 卡片view
                    view.findViewById<CardView>(R.id.layout_dialog_marathon_type_0_card).also { cardView ->
                        // 前景root
                        view.findViewById<View>(R.id.layout_dialog_marathon_type_0_foreground_root).also { foreRoot ->
                            foreRoot.visibility = View.VISIBLE
                            // 前景标题
                            view.findViewById<TextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_title).also { foreTitle ->
                                //...前景副文案描述
                                view.findViewById<GzTextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_subtitle).also { foreSubtitle ->
                                    // 前景封面
                                    view.findViewById<ImageView>(R.id.layout_dialog_marathon_type_0_foreground_cover).also { foreCover ->
                                        // 后景root
                                        view.findViewById<View>(R.id.layout_dialog_marathon_type_0_background_root).also { backRoot ->
                                            backRoot.visibility = View.GONE
                                            // 背景战绩列表
                                            view.findViewById<RecyclerView>(R.id.layout_dialog_marathon_type_0_background_list).also { backList ->
                                                backList.layoutManager = LinearLayoutManager(context)
                                                backList.setHasFixedSize(true)
                                                backList.isNestedScrollingEnabled = false
                                                backList.isFocusable = false
                                                // The adapter is bound to the backRunRecordData list
                                                // object itself, so obtainBackCardData refills that
                                                // same list and calls notifyDataSetChanged instead
                                                // of creating a new adapter.
                                                backList.adapter = object : UnicoRecyAdapter<BadgeRunRecordListBean>(context, backRunRecordData, R.layout.item_dialog_marathon_run_record_rank_list) {
                                                    override fun convert(holder: UnicoViewsHolder?, item: BadgeRunRecordListBean?, position: Int, payloads: MutableList<Any>?) {
                                                        // The divider is hidden only on the last row; with
                                                        // three records only position 2 hides it. A null
                                                        // rank shows "NO.0" and a null duration shows "-".
                                                        holder?.getView<View>(R.id.item_dialog_run_record_rank_line)?.also { line ->
                                                            line.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
                                                        }
                                                        (holder?.getView(R.id.item_dialog_run_record_rank_tv_0) as TextView?)?.also { tvRank ->
                                                            tvRank.text = "NO." + (item?.rank ?: "0")
                                                        }
                                                        (holder?.getView(R.id.item_dialog_run_record_rank_tv_1) as TextView?)?.also { tvTime ->
                                                            tvTime.text = item?.duration ?: "-"
                                                        }
                                                        (holder?.getView(R.id.item_dialog_run_record_rank_tv_2) as TextView?)?.also { tvDate ->
                                                            tvDate.text = item?.regdate ?: ""
                                                        }
                                                    }

                                                    override fun itemClickObtain(view: View?, item: BadgeRunRecordListBean?, position: Int) {
                                                        // hostCert is set only by a successful front-detail
                                                        // response, so taps on a record do nothing until
                                                        // that response arrives or when it has no
                                                        // marathonurl.
                                                        if (TextUtils.isEmpty(hostCert)) return
                                                        // The certificate URL is hostCert plus
                                                        // "?memberId=<id>&sportrecordId=<id>" taken from the
                                                        // tapped record, with empty values when the fields
                                                        // are null.
                                                        startActivity(Intent(context, HtmlActivity::class.java)
                                                                .putExtra("adsIsNeedFullScreen", true)
                                                                .putExtra("adsTitle", "完赛证书")
                                                                .putExtra("adsUrl", hostCert
                                                                        + "?memberId=${item?.memberId ?: ""}"
                                                                        + "&sportrecordId=${item?.sportrecordId ?: ""}"))
                                                    }
                                                }
                                            }
                                            // 手动翻牌
                                            btnToggle.setOnClickListener(View.OnClickListener {
                                                // The face that is visible is passed as inView, so
                                                // each tap hides it and shows the other face.
                                                if (foreRoot.visibility == View.VISIBLE) {
                                                    flipY(foreRoot, backRoot, cardView)
                                                } else {
                                                    flipY(backRoot, foreRoot, cardView)
                                                }
                                            })
                                            // The response arrives asynchronously, after the
                                            // synchronous setup below; it overwrites the subtitle
                                            // text and loads the front image into the same cover
                                            // view that Glide fills here.
                                            obtainForeCardData()
                                            // 勋章详情
                                            badgeDetail?.also { detail ->
                                                // 后勋章按钮的显示隐藏, 与自己有关
                                                val isSelf = detail.status == "1"
                                                // The toggle stays hidden unless obtainBackCardData
                                                // later receives more than one record.
                                                btnToggle.visibility = View.GONE
                                                // 封面
                                                context
                                                        ?.also { ctx ->
                                                            Glide.with(ctx)
                                                                    .load(detail.medalpic)
                                                                    .apply(RequestOptions()
                                                                            .error(R.drawable.icon_badge_place_holder)
                                                                            .fitCenter())
                                                                    .into(foreCover)
                                                        }
                                                // 名称
                                                foreTitle.text = detail.medalname ?: ""
                                                // 副文案
                                                if (!isSelf) {
                                                    // A badge that is not earned gets a different
                                                    // subtitle colour at 13sp; an earned badge gets
                                                    // 12sp.
                                                    foreSubtitle.setTextColor(Color.parseColor("#3CD185"))
                                                    foreSubtitle.setTextSize(13f)
                                                } else {
                                                    foreSubtitle.setTextColor(Color.parseColor("#404250"))
                                                    foreSubtitle.setTextSize(12f)
                                                }
                                                // Back records are requested only when the badge is
                                                // earned and memberId equals the locally stored user
                                                // id, so other members' cards keep an empty back
                                                // face.
                                                if (isSelf && memberId == GzSpUtil.instance().userId()) obtainBackCardData()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // The type-2 layout only needs its close button wired; it has no data binding.
            2 -> {
                view.findViewById<View>(R.id.layout_dialog_marathon_type_btn_close).setOnClickListener(View.OnClickListener {
                    dismiss()
                })
            }
        }
    }

    /**
     * A null argument leaves newBadge and badgeId unchanged; a null medalId becomes "". The dialog
     * is returned so calls can be chained.
     */
    fun newObtain(obtain: MyNewObtainBadgeBean?): GzMarathonDialog {
        obtain?.also {
            newBadge = it
            badgeId = it.medalId ?: ""
        }
        return this
    }

    /**
     * A null badgeBean keeps any badgeDetail set earlier, while memberId and badgeId are always
     * replaced.
     */
    fun detail(memberId: String, badgeId: String, badgeBean: MyBadgeListBean?): GzMarathonDialog {
        this.memberId = memberId
        this.badgeId = badgeId
        badgeBean?.also { badgeDetail = it }
        return this
    }

    fun show(fm: FragmentManager) {
        // Every instance is shown under the same fragment tag.
        show(fm, "GzMarathonDialog")
    }

    override fun dismiss() {
        super.dismiss()
        // Requests are cancelled after super.dismiss(), so callbacks that are still pending are
        // dropped.
        GzOkgo.instance().cancelWithTag(TAG)
    }

    override fun onDestroyView() {
        // Requests still in flight are cancelled however the dialog goes away, including back
        // press or an outside tap, so no callback runs on a detached fragment.
        GzOkgo.instance().cancelWithTag(TAG)
        super.onDestroyView()
    }

    /**
     * Swaps the two faces at once by visibility alone: inView is hidden and outView is shown.
     */
    private fun flipY(
            inView: View,
            outView: View,
            container: CardView) {
        inView.visibility = View.GONE
        outView.visibility = View.VISIBLE
    }

    /**
     * Loads the front face for type 0 only; it returns without a request when memberId or badgeId
     * is empty.
     */
    private fun obtainForeCardData() {
        if (type != 0) return
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(badgeId)) return
        GzOkgo.instance()
                .tag(TAG)
                .tips("[勋章] 详情 [正]")
                .params("memberId", memberId)
                .params("medalId", badgeId)
                .post(GzConfig.instance().BADGE_FORE_DETAIL, object : GzStringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        if (!isDataAvailable())
                            return
                        // The TypeToken subclass carries the generic argument past erasure so that
                        // Gson can build BaseDataRespose<MyBadgeListBean>.
                        val respose = Gson().fromJson<BaseDataRespose<MyBadgeListBean>>(response?.body(), object : TypeToken<BaseDataRespose<MyBadgeListBean>>() {}.type)
                        // Status 0 is treated as success; any other status shows the server's msg
                        // as a toast.
                        if (respose.status == 0) {
                            // 完赛证书地址
                            hostCert = respose.data.marathonurl ?: ""
                            // type 为 1 时显示排名与完赛证书
                            val viewStatusAdaped = if (respose.data.type == 1) 1 else 0
                            var ribbon: ImageView? = null
                            ribbon = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_ribbon)
                            var foreCover: ImageView? = null
                            foreCover = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_cover)
                            var tvBtnCert: TextView? = null
                            tvBtnCert = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_btn_cert)
                            var tvRank: TextView? = null
                            tvRank = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_tv_rank)
                            var tvSubtitle: GzTextView? = null
                            tvSubtitle = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_tv_subtitle)
                            var tvProgress: TextView? = null
                            tvProgress = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_tv_progress)
                            var pbSchedule: ProgressBar? = null
                            pbSchedule = view?.findViewById(R.id.layout_dialog_marathon_type_0_foreground_progress_bar)
                            if (viewStatusAdaped == 0) {
                                tvRank?.visibility = View.VISIBLE
                                // A null scale counts as 0. Zero or a negative value hides both
                                // the percentage text and the bar.
                                val scale = respose.data?.scale ?: 0.0
                                if (scale <= 0) {
                                    tvProgress?.visibility = View.GONE
                                    pbSchedule?.visibility = View.GONE
                                } else {
                                    tvProgress?.visibility = View.VISIBLE
                                    pbSchedule?.visibility = View.VISIBLE
                                    // For a scale of 37.8, the text is built from floor(37.8)=37.0
                                    // through GzCharTool with "%" appended, and the bar shows 37
                                    // of 100 because toInt truncates.
                                    tvProgress?.text = GzCharTool.formatNum4SportRecord(Math.floor(scale), 0) + "%"
                                    pbSchedule?.max = 100
                                    pbSchedule?.progress = scale.toInt()
                                }
                                tvSubtitle?.text = respose.data?.medaldescribe ?: ""
                                tvRank?.text = "已有${respose.data.memberMedalCount}人获得该勋章"
                            } else {
                                tvRank?.visibility = View.VISIBLE
                                // 根据是否本人, 存在两种排名状态
                                val self = (memberId == GzSpUtil.instance().userId())
                                if (self) {
                                    val isMarathonAdded = respose.data?.marathonurl ?: ""
                                    // The certificate button appears only when marathonurl is
                                    // non-empty, and its link carries the memberId and
                                    // sportrecordId from this response. Otherwise the button is
                                    // INVISIBLE, which keeps its layout space.
                                    if (!TextUtils.isEmpty(isMarathonAdded)) {
                                        tvBtnCert?.visibility = View.VISIBLE
                                        tvBtnCert?.setOnClickListener(View.OnClickListener {
                                            if (TextUtils.isEmpty(isMarathonAdded)) return@OnClickListener
                                            startActivity(Intent(context, HtmlActivity::class.java)
                                                    .putExtra("adsIsNeedFullScreen", true)
                                                    .putExtra("adsTitle", "")
                                                    .putExtra("adsUrl", isMarathonAdded
                                                            + "?memberId=${respose.data?.memberId ?: ""}"
                                                            + "&sportrecordId=${respose.data?.sportrecordId ?: ""}"))
                                        })
                                    } else tvBtnCert?.visibility = View.INVISIBLE
                                    // medalnum is the member's place among earners and shows "0"
                                    // when null.
                                    tvRank?.text = "您是第${respose.data?.medalnum ?: "0"}位获得该勋章的会员"
                                } else {
                                    tvBtnCert?.visibility = View.INVISIBLE
                                    tvRank?.text = "Ta是第${respose.data?.medalnum ?: "0"}位获得该勋章的会员"
                                }
                                val who = if (memberId == GzSpUtil.instance().userId()) "您" else "Ta"
                                // Kotlin string templates print null fields as "null", so a
                                // missing regdate or marathonName shows up in the text.
                                tvSubtitle?.text = "${who}于${respose.data.regdate}完成了${respose.data.marathonName}, 获得“${respose.data.medalname}”勋章"
                            }
                            // 标题彩带
                            ribbon?.setImageResource(R.mipmap.bg_marathon_dialog_title_ribbon)
                            // 前景图
                            context?.also { ctx ->
                                Glide.with(ctx)
                                        .load(respose.data?.medalfrontpic)
                                        .into(foreCover!!)
                            }
                            var backCover: ImageView? = null
                            // The back-face cover loads medalbackpic, so the image is ready before
                            // the user flips the card.
                            backCover = view?.findViewById(R.id.layout_dialog_marathon_type_0_background_cover)
                            // 背景图
                            context?.also { ctx ->
                                Glide.with(ctx)
                                        .load(respose.data?.medalbackpic)
                                        .into(backCover!!)
                            }
                        } else GzToastTool.instance(context).show(respose.msg)
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // Any request failure shows the generic loading-failed message.
                        GzToastTool.instance(context).show(R.string.loading_data_failed)
                    }
                })
    }

    /**
     * Loads the back-face records for type 0 only; it needs badgeDetail, memberId and
     * badgeDetail.marathonId, and the request is keyed by the marathon, not the badge.
     */
    private fun obtainBackCardData() {
        if (type != 0) return
        if (badgeDetail == null) return
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(badgeDetail?.marathonId)) return
        GzOkgo.instance()
                .tag(TAG)
                .tips("[勋章] 详情 [反]")
                .params("memberId", memberId)
                .params("marathonId", badgeDetail?.marathonId)
                .post(GzConfig.instance().BADGE_BACK_DETAIL, object : GzStringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        if (!isDataAvailable()) return
                        var respose: BaseListWithDataResponse<BadgeRunRecordListBean>? = null
                        respose = Gson().fromJson<BaseListWithDataResponse<BadgeRunRecordListBean>>(response?.body(), object : TypeToken<BaseListWithDataResponse<BadgeRunRecordListBean>>() {}.type)
                        // Gson returns null for a null or empty body, so such a response is
                        // dropped without a toast.
                        if (respose == null) return
                        if (respose.status == 0) {
                            // An empty list returns before clearing, so earlier records and the
                            // toggle's current visibility stay as they are.
                            if (respose.list.isNullOrEmpty()) return
                            if (backRunRecordData.isNotEmpty()) backRunRecordData.clear()
                            view?.findViewById<ImageView>(R.id.layout_dialog_marathon_type_0_btn_toggle)?.also {
                                // The card becomes flippable only with two or more records; a
                                // single record leaves the toggle hidden.
                                it.visibility = if (respose.list.size > 1) View.VISIBLE else View.GONE
                            }
                            backRunRecordData.addAll(ArrayList<BadgeRunRecordListBean>().apply {
                                // 勋章只需要前五条
                                addAll(if (respose.list.size <= 5) respose.list else respose.list.slice(0..4))
                            })
                            // The adapter was bound in onViewCreated; the lookup returns null
                            // after the view is destroyed, and then nothing is refreshed.
                            view?.findViewById<RecyclerView>(R.id.layout_dialog_marathon_type_0_background_list)?.adapter?.notifyDataSetChanged()
                        } else GzToastTool.instance(context).show(respose.msg)
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        GzToastTool.instance(context).show(R.string.loading_data_failed)
                    }
                })
    }

    /**
     * Reparses a date written in the "yyyy年MM月dd日" format into "yyyy.M.d", which drops leading
     * zeros so month 03 becomes 3. An empty or null input, or one that fails to parse, returns "".
     */
    private fun convertObtainDate(sdate: String?): String {
        if (TextUtils.isEmpty(sdate)) return ""
        // Both formats use the same time zone, so parsing and formatting do not shift the day.
        val sdfSource = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).also { it.timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
        val sdfBack = SimpleDateFormat("yyyy.M.d", Locale.CHINA).also { it.timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
        var result = ""
        try {
            result = sdfBack.format(sdfSource.parse(sdate))
        } catch (e: Exception) {
        }
        return result
    }
}

/*
 * Shows a dialog with one badge's details. The caller's badge bean gives the icon and title at
 * once, and a POST request, sent only when both ids are set, fills in the rest. When the response
 * arrives, its type field picks one of two layouts. Type 1 shows the date earned, the member's
 * place among earners and an optional certificate button. Any other type shows a progress bar and
 * how many members hold the badge. The request is tagged with TAG, and dismiss cancels requests
 * under that tag.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.badge.MyBadgeListBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.ui.my.badge.MineBadgeShareActivity
import com.gardetra.club.guangzhu.ui.web.HtmlActivity
import com.gardetra.club.guangzhu.widget.GzTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import java.util.Locale

/**
 * 简单勋章详情
 */
class GzBadgeNormalDialog : DialogFragment {
    /**
     * Serves as the request tag in obtainForeCardData and as the key that dismiss passes to
     * cancelWithTag.
     */
    private val TAG = javaClass.simpleName

    /**
     * The request is skipped when this or badgeId is empty, and the certificate button compares it
     * with the stored user id.
     */
    val memberId: String
    val badgeId: String
    /**
     * Supplies only the icon and title drawn in onViewCreated; the server response is parsed
     * separately and never stored here.
     */
    var badgeDetail: MyBadgeListBean? = null

    /**
     * Builds the dialog from a member id, badge id and badge details; call show afterwards.
     */
    companion object {
        // 参数：会员id，勋章id，勋章详情
        fun with(memberId: String, badgeId: String, badgeBean: MyBadgeListBean?) = GzBadgeNormalDialog(memberId, badgeId, badgeBean)
    }

    constructor(memberId: String, badgeId: String, badgeDetail: MyBadgeListBean?) {
        this.memberId = memberId
        this.badgeId = badgeId
        this.badgeDetail = badgeDetail
    }

    // The FragmentManager re-creates a shown dialog through this one (rotation, process restore);
    // without ids nothing is requested.
    constructor() : this("", "", null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the DialogNor theme before any view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogNor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_dialog_badge_normal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Makes the foreground card visible, whatever the layout gives it by default.
        view.findViewById<View>(R.id.layout_dialog_marathon_type_0_foreground_root).visibility = View.VISIBLE
        val ivForeCover = view.findViewById<ImageView>(R.id.layout_dialog_marathon_type_0_foreground_cover)
        val ivForeRibbon = view.findViewById<ImageView>(R.id.layout_dialog_marathon_type_0_foreground_ribbon)
        val tvForeTitle = view.findViewById<TextView>(R.id.layout_dialog_badge_normal_tv_title)
        val ivForeBadge = view.findViewById<ImageView>(R.id.layout_dialog_badge_normal_iv_icon)
        val btnBadgeShare = view.findViewById<View>(R.id.layout_dialog_badge_normal_btn_share)
        //  加载title样式
        ivForeCover.setImageResource(R.mipmap.tmp_bg_badge_detail_title_not_marathon)
        // Sets the fixed title artwork first, so it shows while the request is pending.
        ivForeRibbon.setImageResource(R.mipmap.bg_marathon_dialog_title_ribbon)
        // 加载数据
        obtainForeCardData()
        //=========================================================
        if (badgeDetail != null) {
            if (badgeDetail?.status == "1") {
            }
            // Loads the icon only when the fragment has a context; if loading fails, the
            // placeholder badge drawable is shown.
            context?.let {
                Glide.with(it).load(badgeDetail?.medalpic)
                        .apply(RequestOptions().error(R.drawable.icon_badge_place_holder).fitCenter())
                        .into(ivForeBadge)
            }

            // A null name leaves an empty title rather than the text "null".
            tvForeTitle.text = badgeDetail?.medalname ?: ""
        }
    }

    // 显示方法
    fun show(fm: FragmentManager) {
        // Uses a fixed tag, so the FragmentManager can find this dialog by that name.
        show(fm, "GzBadgeNormalDialog")
    }

    /**
     * Cancels only requests sent under TAG.
     */
    override fun dismiss() {
        super.dismiss()
        GzOkgo.instance().cancelWithTag(TAG)
    }

    private fun obtainForeCardData() {
        // With the no-argument constructor both ids are empty, so a re-created dialog makes no
        // request and shows only the title artwork.
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(badgeId)) return
        GzOkgo.instance().tag(TAG).tips("[勋章-普通] 详情 [正]")
                .params("memberId", memberId)
                .params("medalId", badgeId)
                .post(GzConfig.instance().BADGE_FORE_DETAIL_1907, object : GzStringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        super.onSuccess(response)
                        // Nothing is parsed or updated when isDataAvailable() is false.
                        if (!isDataAvailable()) return
                        val detailResp: BaseDataRespose<MyBadgeListBean> = Gson().fromJson(response?.body(),
                                object : TypeToken<BaseDataRespose<MyBadgeListBean>>() {}.type)
                        // A status other than 0 shows the server message and leaves the dialog
                        // unchanged.
                        if (detailResp.status != 0) {
                            GzToastTool.instance(context).show(detailResp.msg)
                            return
                        }
                        // Only type 1 takes the completed branch; any other value takes the
                        // progress branch.
                        val isMarathonComplete = detailResp.data.type == 1
                        // 证书按钮
                        val btnCert = view?.findViewById<TextView>(R.id.layout_dialog_marathon_type_0_foreground_btn_cert)
                        // Each lookup yields null when the fragment has no view, and the ?. calls
                        // then skip that update.
                        val tvForeRank = view?.findViewById<TextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_rank)
                        val tvSubTitle = view?.findViewById<GzTextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_subtitle)
                        val tvProgress = view?.findViewById<TextView>(R.id.layout_dialog_marathon_type_0_foreground_tv_progress)
                        val progress = view?.findViewById<ProgressBar>(R.id.layout_dialog_marathon_type_0_foreground_progress_bar)
                        val btnBadgeShare = view?.findViewById<View>(R.id.layout_dialog_badge_normal_btn_share)
                        // For type 1 this holds the green date line and then the place line;
                        // otherwise it holds only the count line.
                        val builderRank = SpannableStringBuilder()
                        if (!isMarathonComplete) {
                            // 百分比
                            if ((detailResp.data?.scale ?: 0.0) > 0.0) {
                                tvProgress?.visibility = View.VISIBLE
                                progress?.visibility = View.VISIBLE
                                val scale = detailResp.data?.scale ?: 0.0
                                // The scale is floored before formatting, and %% adds a literal
                                // percent sign; for example, 42.7 gives 42 followed by a percent
                                // sign, with 0 passed as the decimal-count argument.
                                tvProgress?.text = String.format(Locale.getDefault(), "%s%%", GzCharTool.formatNum4SportRecord(Math.floor(scale), 0))
                                progress?.max = 100
                                // toInt truncates, so 42.7 fills 42 of the 100 units.
                                progress?.progress = scale.toInt()

                            } else {
                                tvProgress?.visibility = View.GONE
                                progress?.visibility = View.GONE
                            }
                        } else {
                            tvProgress?.visibility = View.GONE
                            progress?.visibility = View.GONE
                            //============================
                            //  证书显示
                            if (memberId == GzSpUtil.instance().userId()) {
                                val certUrl = detailResp.data?.marathonurl ?: ""
                                // 检查url是否为空
                                if (TextUtils.isEmpty(certUrl)) {
                                    // INVISIBLE rather than GONE keeps the button's space in the
                                    // layout.
                                    btnCert?.visibility = View.INVISIBLE
                                } else {
                                    btnCert?.visibility = View.VISIBLE
                                    btnCert?.setOnClickListener {
                                        if (TextUtils.isEmpty(certUrl)) return@setOnClickListener
                                        // Opens the page at certUrl with memberId and
                                        // sportrecordId appended as query parameters; missing
                                        // values become empty.
                                        startActivity(Intent(context, HtmlActivity::class.java)
                                                .putExtra("adsTitle", "")
                                                .putExtra("adsUrl", "${certUrl}?memberId=${detailResp.data?.memberId ?: ""}&sportrecordId=${detailResp.data?.sportrecordId ?: ""}"))
                                    }
                                }
                            } else btnCert?.visibility = View.INVISIBLE
                            // A missing regdate still yields a green line reading only "获得".
                            val rankStr = detailResp.data?.regdate ?: ""
                            // 绿色标记
                            val rankNum = SpannableString("${rankStr}获得\n")
                            // The green span covers the whole string, newline included, so only
                            // the date line is green.
                            rankNum.setSpan(ForegroundColorSpan(Color.parseColor("#3CD185")), 0, rankNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builderRank.append(rankNum)
                        }
                        tvSubTitle?.text = detailResp.data?.medaldescribe ?: ""
                        // For example, medalnum 5 gives "您是第5位获得该勋章的会员", and a missing medalnum
                        // gives place 0.
                        val rankStrSub = if (!isMarathonComplete) // 未成就
                            "已有${detailResp.data.memberMedalCount}人获得该勋章"
                        else
                            "您是第${detailResp.data?.medalnum ?: "0"}位获得该勋章的会员"
                        builderRank.append(rankStrSub)
                        tvForeRank?.text = SpannableString(builderRank)
                        // Passes the icon URL, name, description and datetime to the share screen,
                        // with empty strings for nulls.
                        btnBadgeShare?.setOnClickListener {
                            MineBadgeShareActivity.obtain(context!!,
                                    detailResp.data.medalpic ?: "",
                                    detailResp.data.medalname ?: "",
                                    detailResp.data.medaldescribe ?: "",
                                    detailResp.data.datetime ?: "")
                        }
                    }

                    // On a failed request only a toast appears, and the dialog keeps the title and
                    // icon it already shows.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        GzToastTool.instance(context).show(R.string.loading_data_failed)
                    }
                })
    }
}

/*
 * Shows a bottom sheet where the user types a comment on a moment, or a reply when a reply id is
 * given, and sends it through MomentDetailModel.review. A submit tap must pass several checks in
 * order: the double-tap guard, the ban config, non-empty text and the user state. Only then does a
 * loading dialog start and the request go out. The loading dialog is created in the constructor
 * from cont, and both callback branches close it. On a zero status, the listener set through
 * listener() gets onPublished and the sheet dismisses; on any other status the server message is
 * toasted.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.gardetra.club.guangzhu.GzApp
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.callback.GzDialogPublishReviewCallback
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailModel
import com.gardetra.club.guangzhu.utils.GzLoadingDialog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.SysUtils
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.lzy.okgo.model.Response

class GzBtmDialogPublishReview : BottomSheetDialogFragment {
    val cont: Context
    val momentId: String
    val replyId: String?
    val commentId: String?
    val replyName: String?

    private var listener: GzDialogPublishReviewCallback? = null

    private val model = MomentDetailModel()
    private val loadingDialog: GzLoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_dialog_moment_publish_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here leaves the submit button without a click handler, so nothing can be sent
        // for an empty moment id.
        if (TextUtils.isEmpty(momentId)) {
            GzToastTool.instance(cont).show("数据异常")
            dismiss()
            return
        }

        // with() defaults replyId to an empty string, so the reply hint appears only when a real
        // reply id is passed. An empty replyName falls back to the default nickname string.
        if (!TextUtils.isEmpty(replyId))
            view.findViewById<EditText>(R.id.layout_dialog_moment_publish_review_et_cont)
                    .setHint("回复 ${if (TextUtils.isEmpty(replyName)) resources.getString(R.string.sunpig_str_def_nickname) else replyName} :")

        view.findViewById<TextView>(R.id.layout_dialog_moment_publish_review_btn_submit)
                .setOnClickListener {
                    if (SysUtils.isFastDoubleClick())
                        return@setOnClickListener
                    val banConf = GzMomentEventBanConf.instance
                    // A null ban config lets the tap through; only an existing config that refuses
                    // reviews stops it.
                    if (banConf != null && !banConf.isReviewEnable(cont)) return@setOnClickListener

                    val txt = view.findViewById<EditText>(R.id.layout_dialog_moment_publish_review_et_cont).text.toString().trim()
                    if (TextUtils.isEmpty(txt)) {
                        GzToastTool.instance(cont).show("请输入评论")
                        return@setOnClickListener
                    }

                    if (!checkUserStateInMemberHistory())
                        return@setOnClickListener

                    loadingDialog.start()
                    // A null replyId is sent as an empty string, while commentId goes through as
                    // given.
                    model.review(txt, momentId, replyId ?: "", commentId, callback())
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.BtmSheet)

    }


    constructor(cont: Context, momentId: String, replyId: String?, replyName: String?, commentId: String?) : super() {
        this.cont = cont
        this.momentId = momentId
        this.replyId = replyId
        this.commentId = commentId
        this.replyName = replyName
        // The loading dialog is bound to the context passed in here, not to the fragment's own
        // context.
        this.loadingDialog = GzLoadingDialog.attach(cont)
    }

    // The FragmentManager re-creates a shown sheet through this one (rotation, process restore);
    // with no moment id it closes in onViewCreated.
    constructor() : this(GzApp.appContext, "", null, null, null)

    private fun callback(): GzStringCallback {
        return object : GzStringCallback() {
            override fun onSuccess(response: Response<String?>?) {
                super.onSuccess(response)
                loadingDialog.cancel()
                // The loader is hidden first, so it closes even when isDataAvailable is false and
                // the callback does nothing else.
                if (!isDataAvailable) return

                val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                // Any non-zero status counts as a failure. The sheet stays open with the typed
                // text, so the user can try again.
                if (respose.status != 0) {
                    GzToastTool.instance(cont).show(respose.msg)
                    return
                }

                listener?.onPublished()
                dismiss()
            }

            override fun onError(response: Response<String?>?) {
                super.onError(response)
                loadingDialog.cancel()

                GzToastTool.instance(cont).show("操作异常")
            }
        }
    }

    fun listener(listener: GzDialogPublishReviewCallback): GzBtmDialogPublishReview {
        this.listener = listener
        return this
    }

    fun show(fm: FragmentManager) {
        show(fm, "PublishReview")
    }

    companion object {
        fun with(cont: Context, momentId: String, replyId: String? = "", replyName: String? = "", commentId: String? = ""): GzBtmDialogPublishReview {
            return GzBtmDialogPublishReview(cont, momentId, replyId, replyName, commentId)
        }
    }

    // 用户状态为 0 或 2 时弹窗提示, 并拦截操作
    private fun checkUserStateInMemberHistory(): Boolean {
        // The '!!' requires GzSpUtil.instance() to return an instance. The blocking notice shows
        // an OK button and passes an empty cancel label.
        if (GzSpUtil.instance()!!.userState() == 2 || GzSpUtil.instance()!!.userState() == 0) {
            GzNorDialog.attach(cont)
                    .msg(R.string.moment_action_user_state_not_correct)
                    .btnCancel("", null)
                    .btnOk("确定", null)
                    .play()
            return false
        } else return true
    }
}

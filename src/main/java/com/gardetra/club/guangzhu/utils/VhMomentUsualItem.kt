/*
 * Fills one moment row in a list: the author header, the text with topic links, image thumbnails,
 * location, like, favourite and comment counters, up to two top comments, and the tap handlers.
 * The adapter calls userInfo, content, medias, location, functionData and hotComment to fill the
 * views, and click to wire the listeners, all from the same MomentsMainListBean. Each binder sets
 * visibility in both branches, so a recycled row does not keep the previous item's state. The
 * favourite and like handlers change fields on that bean, redraw the matching views, and then pass
 * the bean to the presenter. When a presenter is given, its checkUserState gate runs before any
 * navigation or action.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.ImgBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicDetailActivity
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.GzClickableSpan
import com.gardetra.club.guangzhu.widget.GzMomentTagLayout
import com.gardetra.club.guangzhu.widget.GzTextView
import com.gardetra.club.guangzhu.widget.likeview.GzLikeLayout
import com.gardetra.club.guangzhu.widget.ninegrid.GzMediaThumbnailLayout

// 动态列表页, item的通用holder
class VhMomentUsualItem(val v: View) : RecyclerView.ViewHolder(v) {
    // user infos
    private val avatar = v.findViewById<GzAvatarView>(R.id.item_moment_usual_avatar)
    private val ivGender = v.findViewById<ImageView>(R.id.item_moment_usual_iv_gender)
    private val tagsLayout = v.findViewById<GzMomentTagLayout>(R.id.item_moment_usual_tags)
    private val nickname = v.findViewById<TextView>(R.id.item_moment_usual_tv_nickname)
    private val tvDate = v.findViewById<TextView>(R.id.item_moment_usual_tv_date)

    // content & media
    private val tvContent = v.findViewById<GzTextView>(R.id.item_moment_usual_tv_content)
    /**
     * Opens the detail screen. It is shown only after layout reports five or more lines of
     * content.
     */
    private val btnContentMore = v.findViewById<GzTextView>(R.id.item_moment_usual_tv_content_expend)
    private val mediaLayout = v.findViewById<GzMediaThumbnailLayout>(R.id.item_moment_usual_media_layout)
    private val tvLocate = v.findViewById<TextView>(R.id.item_moment_usual_tv_locate)

    // top comment
    private val tvHotComment = v.findViewById<TextView>(R.id.item_moment_usual_tv_top_comments)
    private val tvHotComment1 = v.findViewById<TextView>(R.id.item_moment_usual_tv_top_comments_1)
    private val tvHotCommentMore = v.findViewById<TextView>(R.id.item_moment_usual_tv_top_comments_more)
    /**
     * Container for both top-comment lines. It is hidden when the list is empty and is also a tap
     * target for opening the detail screen at its comments.
     */
    private val rootHotComment = v.findViewById<View>(R.id.item_moment_usual_top_comments_root)

    // function btns
    private val btnMore = v.findViewById<TextView>(R.id.item_moment_usual_btn_more)

    // public btns
    private val btnLike = v.findViewById<View>(R.id.item_moment_usual_btn_like)
    private val btnComment = v.findViewById<View>(R.id.item_moment_usual_btn_comment)
    private val tvCommentCount = v.findViewById<TextView>(R.id.item_moment_usual_tv_comment_count)
    private val btnFav = v.findViewById<View>(R.id.item_moment_usual_btn_fav)
    private val flagFav = v.findViewById<TextView>(R.id.item_moment_usual_tv_fav)
    /**
     * Plays the like animation, which runs only when a tap moves the moment into the liked state.
     */
    private val likeOuter = v.findViewById<GzLikeLayout>(R.id.item_moment_usual_like_outer)
    /**
     * Selected while islike is 0, the same mapping that functionData and the like handler use.
     */
    private val likeFlag = v.findViewById<ImageView>(R.id.item_moment_usual_iv_like)
    private val likeCount = v.findViewById<TextView>(R.id.item_moment_usual_tv_likes_count)

    // user info
    fun userInfo(b: MomentsMainListBean) {
        avatar.setImage(b.image)
        ivGender.setImageDrawable(GzCharTool.gender2Img(itemView.context, b.sex))
        // Passes both names to the helper, which decides whether the remark name or the nickname
        // is shown.
        nickname.text = GzCharTool.parseRemarkOrNickname(b.nickName, b.remarkName)
        tvDate.text = GzCharTool.formatDate4Moments(b.regdate)
        // Both arguments are flags computed here: istop 0 gives true for the first, and boutique
        // "0" gives true for the second.
        tagsLayout.show(b.istop == 0, b.boutique == "0")
    }

    // content
    fun content(bean: MomentsMainListBean, presenter: BaseMomentsPresenter<*>?) {
        // Collects all topic spans first and then the body text, so topics always come before the
        // content in the single TextView.
        val spanTotal = SpannableStringBuilder()
        val topics = bean.topicList
        if (topics != null && topics.isNotEmpty()) {
            // A link movement method lets the ClickableSpans receive taps. It is set only in this
            // topic branch.
            tvContent.movementMethod = CanotScrollLinkMovementMethod.instance()
            tvContent.setHintTextColor(Color.TRANSPARENT)
            topics.forEach { topic ->
                val tmp = SpannableString("#${topic.topicName}# ")
                tmp.setSpan(object : GzClickableSpan(ContextCompat.getColor(itemView.context, R.color.color_moment_user_index_theme)) {
                    override fun onClick(widget: View) {
                        presenter?.let {
                            // When the presenter's user-state check fails, the tap does nothing.
                            if (!presenter.checkUserState())
                                return
                        }
                        // A topic whose delete value is "0" only shows a toast and does not open
                        // the topic screen.
                        if (topic.delete == "0") {
                            GzToastTool.instance(itemView.context).show("抱歉! 您选择的话题已暂停使用~")
                            return
                        }
                        // The topic screen reads the topic id under this extra key.
                        itemView.context.startActivity(Intent(itemView.context, MomentTopicDetailActivity::class.java)
                                .putExtra("moment_topic_detail_topicid", topic.topicId))
                    }
                }, 0, tmp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanTotal.append(tmp)
            }
        }

        if (!TextUtils.isEmpty(bean.content)) {
            // The content is trimmed before the span is applied, so the span covers the whole body
            // and a tap anywhere on the text opens the detail screen.
            val body = SpannableString(bean.content.trim())
            body.setSpan(object : GzClickableSpan(ContextCompat.getColor(itemView.context, R.color.color_grey_711)) {
                override fun onClick(widget: View) {
                    presenter?.let {
                        if (!presenter.checkUserState())
                            return
                    }
                    itemView.context.startActivity(MomentDetailKtActivity.obtain(itemView.context, bean))
                }
            }, 0, body.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTotal.append(body)
        }

        // With no topics and no content, the else branch hides both the text and the expand
        // button.
        if (spanTotal.isNotEmpty()) {
            if (tvContent.visibility != View.VISIBLE)
                tvContent.visibility = View.VISIBLE

            // Behaves the same as tapping the body span: it opens the detail screen without the
            // comment flag.
            btnContentMore.setOnClickListener {
                presenter?.let {
                    if (!presenter.checkUserState())
                        return@setOnClickListener
                }
                itemView.context.startActivity(MomentDetailKtActivity.obtain(itemView.context, bean))
            }
            tvContent.text = spanTotal
            // 全局布局变化监听
            tvContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    btnContentMore.visibility = if (tvContent.lineCount >= 5) View.VISIBLE else View.GONE
                    tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            tvContent.visibility = View.GONE
            btnContentMore.visibility = View.GONE
        }
    }

    // media
    fun medias(pics: List<ImgBean>) {
        // A non-empty list is shown in image mode. An empty list hides the whole media area.
        if (pics.isNotEmpty()) {
            if (mediaLayout.visibility != View.VISIBLE)
                mediaLayout.visibility = View.VISIBLE

            mediaLayout.setMode(GzMediaThumbnailLayout.LAYOUT_TYPE_IMAGE)
            mediaLayout.dataPics(pics)
        } else
            mediaLayout.visibility = View.GONE
    }

    // location
    fun location(loc: String) {
        // Empty text hides the location row, so a recycled row does not keep the previous item's
        // place.
        if (!TextUtils.isEmpty(loc)) {
            if (tvLocate.visibility != View.VISIBLE)
                tvLocate.visibility = View.VISIBLE

            tvLocate.text = loc
        } else
            tvLocate.visibility = View.GONE
    }

    // data
    fun functionData(b: MomentsMainListBean) {
        // Selected means iscollect or islike equals 0. The tap handlers in click keep the same
        // mapping when they toggle.
        flagFav.isSelected = b.iscollect == 0
        likeFlag.isSelected = b.islike == 0
        // A zero or negative count shows empty text instead of "0".
        tvCommentCount.text = if (b.commentCount > 0) b.commentCount.toString() else ""
        likeCount.text = if (b.likesCount > 0) b.likesCount.toString() else ""
    }

    // hot comments
    fun hotComment(b: MomentsMainListBean) {
        // When the list has entries, the first comment is rendered. A null or empty list hides the
        // whole comment block.
        if (!b.listComment.isNullOrEmpty()) {
            if (rootHotComment.visibility != View.VISIBLE)
                rootHotComment.visibility = View.VISIBLE

            val spanTotal = SpannableStringBuilder()

            val bean0 = b.listComment[0]
            // The reply target name is built only when nickName2 is present. Otherwise an empty
            // span leaves out the reply part below.
            val replyName0 = if (!TextUtils.isEmpty(bean0?.nickName2)) {
                SpannableString(GzCharTool.parseRemarkOrNicknameOfReview(bean0?.nickName2, bean0?.remarkName2))
                        .apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_black_20)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            } else
                SpannableString("")
            val curName0 = SpannableString(GzCharTool.parseRemarkOrNicknameOfReview(bean0?.nickName, bean0?.remarkName))
                    .apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_black_20)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            spanTotal.append(curName0)
            // Produces "name 回复 replyName: content" when a reply target exists and "name: content"
            // otherwise. Each name is taken from the review-name helper and tinted by its span.
            if (replyName0.isNotEmpty()) {
                spanTotal.append(" 回复 ")
                spanTotal.append(replyName0)
            }
            spanTotal.append(": ").append(bean0.content)
            // The builder is copied into a SpannableString, so the TextView gets a snapshot with
            // the colour spans.
            tvHotComment.text = SpannableString(spanTotal)

            // The second line mirrors the first, using the comment at index 1. It is hidden when
            // only one comment exists.
            if (b.listComment.size > 1) {
                tvHotComment1.visibility = View.VISIBLE

                val tmp1 = SpannableStringBuilder()
                val bean1 = b.listComment[1]
                val replyName1 = if (!TextUtils.isEmpty(bean1?.nickName2)) {
                    SpannableString(GzCharTool.parseRemarkOrNicknameOfReview(bean1?.nickName2, bean1?.remarkName2))
                            .apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_black_20)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                } else
                    SpannableString("")
                val curName1 = SpannableString(GzCharTool.parseRemarkOrNicknameOfReview(bean1?.nickName, bean1?.remarkName))
                        .apply {
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.color_black_20)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                tmp1.append(curName1)
                if (replyName1.isNotEmpty()) {
                    tmp1.append(" 回复 ")
                    tmp1.append(replyName1)
                }
                tmp1.append(": ").append(bean1.content)
                tvHotComment1.text = SpannableString(tmp1)
            } else
                tvHotComment1.visibility = View.GONE

            // With two or more comments the "more" line is shown. This is the same case that shows
            // the second comment line.
            if (b.listComment.size >= 2)
                tvHotCommentMore.visibility = View.VISIBLE
            else
                tvHotCommentMore.visibility = View.GONE
        } else
            rootHotComment.visibility = View.GONE
    }

    // click
    fun click(bean: MomentsMainListBean, presenter: BaseMomentsPresenter<*>?, fmManager: FragmentManager?) {
        // Each listener first drops rapid repeat taps, then runs the presenter gate, and only then
        // acts.
        avatar.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener

            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }
            // A null memberId is sent as an empty string under the user-home extra key.
            itemView.context.startActivity(Intent(itemView.context, MomentUserHome190509::class.java)
                    .putExtra("moments_index_user_id", bean.memberId ?: ""))
        }

        btnComment.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener

            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }

            // The extra true argument is passed by the comment button and the comment block,
            // unlike the content taps, which use the two-argument form.
            itemView.context.startActivity(MomentDetailKtActivity.obtain(itemView.context, bean, true))
        }

        rootHotComment.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener

            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }
            itemView.context.startActivity(MomentDetailKtActivity.obtain(itemView.context, bean, true))
        }

        // fav
        btnFav.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener
            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }

            // The flag is flipped on the bean before the presenter call: 0 becomes 1 and any other
            // value becomes 0. The icon then follows the new value right away.
            bean.iscollect = if (bean.iscollect == 0) 1 else 0
            flagFav.isSelected = bean.iscollect == 0
            presenter?.momentsFavorite(bean)
        }

        // like
        btnLike.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener
            presenter?.let {
                // A like must pass the member-history check and then the general user-state check.
                if (!presenter.checkUserStateInMemberHistory())
                    return@setOnClickListener
            }
            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }

            // 检查进行点赞操作的禁言名单
            if (GzMomentEventBanConf.instance?.isLikeEnable(itemView.context) == false)
                // The tap is dropped only when the ban config exists and reports false. A null
                // instance lets the like go through.
                return@setOnClickListener

            // The sound plays before any state changes, once all the gates have passed.
            GzPopSoundUtil.instance(itemView.context).play()

            // The count is adjusted from the old islike value. For example, islike 0 with 5 likes
            // becomes 4 likes and islike 1. Starting from islike 1, the count goes up and the
            // animation plays.
            bean.likesCount += if (bean.islike == 0) -1 else 1
            if (bean.islike != 0)
                likeOuter.likeAnimation()
            bean.islike = if (bean.islike == 0) 1 else 0
            likeFlag.isSelected = bean.islike == 0
            // Unlike functionData, a count of 0 is shown here as "0".
            likeCount.text = bean.likesCount.toString()

            // The presenter receives the bean with its islike and likesCount already updated.
            presenter?.momentsLike(bean)
        }

        // more
        btnMore.setOnClickListener {
            if (SysUtils.isFastDoubleClick())
                return@setOnClickListener

            presenter?.let {
                if (!presenter.checkUserState())
                    return@setOnClickListener
            }

            // The menu is built only when a FragmentManager exists, because the report dialog
            // needs it to show. The dialog is given the clicked view.
            if (fmManager != null) {
                GzPopupDialogMomentItem
                        .with(itemView.context)
                        .target(bean.memberId)
                        .listen(object : GzPopupDialogMomentItem.OnItemClickListener {
                            // The chosen label string picks the action. A null model or an
                            // unmatched label does nothing.
                            override fun onItemClick(index: Int, model: String?) {
                                model?.let {
                                    when (model) {
                                        "删除动态" -> {
                                            // Deleting is handed to the presenter with the whole
                                            // bean.
                                            presenter?.delete(bean)
                                        }

                                        "屏蔽" -> {
                                            // The block dialog receives the member id and the same
                                            // display name that the header shows.
                                            GzBlockUserDialog.attach(itemView.context)
                                                    .target(bean.memberId, GzCharTool.parseRemarkOrNickname(bean.nickName, bean.remarkName))
                                                    .play()
                                        }

                                        "举报" -> {
                                            // A report targets the moment by msginfoId, not the
                                            // author, and is shown through the given
                                            // FragmentManager.
                                            GzReportUserDialog.with(itemView.context)
                                                    .target(bean.msginfoId)
                                                    .play(fmManager)
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        })
                        .show(it)
            }
        }
    }
}

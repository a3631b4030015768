/*
 * Renders the moments home list, with a horizontal hot-topics header always at adapter position 0
 * and moment rows or an empty placeholder after it. Moment data lives in datas, offset by one for
 * the header. Topics live in dataTopics, which is filled through attachTopics or clearTopics, and
 * each header bind wraps that list in a fresh nested adapter. Click handlers check the optionally
 * attached presenter before opening topic lists, topic details or moment details. The fragment
 * manager is passed on to the moment holders' click setup.
 */
package com.gardetra.club.guangzhu.adapter.moment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter
import com.gardetra.club.guangzhu.ui.moments.detail.MomentDetailKtActivity
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicDetailActivity
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicListKtActivity
import com.gardetra.club.guangzhu.utils.GzImgLoader
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.gardetra.club.guangzhu.utils.VhMomentUsualItem
import com.gardetra.club.guangzhu.utils.ViewUtils

import java.util.ArrayList
import java.util.Locale

/**
 * 动态主页，首页adapter
 */
class FmMomentHomeIndexAdapter(
    val context: Context,
    val datas: ArrayList<MomentsMainListBean>,
    val mode: Int
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This list is shared by reference with every nested topic adapter created on bind. Changes
     * only appear once the header row is rebound.
     */
    val dataTopics = ArrayList<MomentTopicListBean>()
    /**
     * This is optional. While it is null, every click guard here falls back to true and navigation
     * goes ahead.
     */
    var presenter: BaseMomentsPresenter<*>? = null
    var fmManager: FragmentManager? = null

    /**
     * Positions after 0 are shifted back by one. For example, position 3 reads
     * datas[2].empty_flag, where 0 means a moment row and 1 means the topic header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1
        else
            datas[position - 1].empty_flag
    }

    /**
     * Any view type other than 0 or 1 builds the placeholder. Its text is chosen by noDataTip when
     * the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> VhMomentUsualItem(layoutInflater.inflate(R.layout.item_moments_item_usual_layout, parent, false))
            1 -> // 话题主题数据展示的部分
                VhTopic(layoutInflater.inflate(R.layout.header_moment_home_hot_topics, parent, false))
            else ->
                VhEmpty(ViewUtils.addListEmptyView(context, R.mipmap.icon_place_holder_failed, noDataTip()))
        }
    }

    /**
     * The extra slot is for the header. An empty datas therefore still yields one item, the topics
     * header.
     */
    override fun getItemCount(): Int {
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Delegating with an empty payload list forces the full bind path in parseDataToCont.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            is VhTopic -> {
                holder.itemView.let {
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = ViewUtils.dp2px(context, 5f)
                    // With no topics, the header is set to 1 px tall and GONE, so it takes no
                    // visible space but keeps position 0.
                    lp.height = if (dataTopics.isEmpty()) 1 else ViewUtils.dp2px(context, 140f)
                    it.layoutParams = lp
                }

                if (dataTopics.isNotEmpty()) {
                    holder.itemView.visibility = View.VISIBLE

                    holder.btnMore.setOnClickListener {
                        if (presenter?.checkUserState() ?: true) {
                            context.startActivity(Intent(context, MomentTopicListKtActivity::class.java))
                        }
                    }

                    // A new nested adapter is built on every header bind. It always reflects the
                    // current contents of dataTopics.
                    holder.rv.adapter = createTopicAdapter()
                } else
                    holder.itemView.visibility = View.GONE

            }

            is VhMomentUsualItem -> {
                parseDataToCont(holder, position, payloads)
            }
        }
    }

    private fun parseDataToCont(holder: VhMomentUsualItem, position: Int, payloads: MutableList<Any>) {
        // The position is shifted by one to skip the header row.
        val bean = datas[position - 1]

        // 标题部分、内容部分
        if (payloads == null || payloads.isEmpty()) {
            // The text, location, media, click wiring and hot comment are rebuilt only on a full
            // bind. A bind with payloads skips them.
            holder.content(bean, presenter)
            holder.location(bean.locateName)
            holder.medias(bean.pic)
            holder.click(bean, presenter, fmManager)

            holder.hotComment(bean)
        }

        // 底部点赞评论分享
        holder.userInfo(bean)
        holder.functionData(bean)

        holder.itemView.setOnClickListener {
            // Opening the detail page needs checkUserState to pass, unless no presenter is
            // attached.
            if (presenter?.checkUserState() ?: true) {
                context.startActivity(MomentDetailKtActivity.obtain(context, bean))
            }
        }
    }

    private fun createTopicAdapter(): UnicoRecyAdapter<MomentTopicListBean> {
        return object : UnicoRecyAdapter<MomentTopicListBean>(
            context,
            dataTopics,
            R.layout.item_moment_home_title_hot_topic_list
        ) {
            override fun convert(
                holder: UnicoViewsHolder?,
                item: MomentTopicListBean?,
                position: Int,
                payloads: MutableList<Any>
            ) {
                val itemView = holder?.itemView
                // 保证最后一个item与第一个距离两侧一样
                if (holder != null && itemView != null) {
                    val lp =
                        itemView.layoutParams as? ViewGroup.MarginLayoutParams
                    // For three topics, the margins (left/right, in dp) come out as 15/10, 0/10
                    // and 0/15. A single topic gets 15/15.
                    lp?.rightMargin =
                        ViewUtils.dp2px(context, (if (position == list.size - 1) 15f else 10f))
                    lp?.leftMargin = if (position == 0) ViewUtils.dp2px(context, 15f) else 0
                    itemView.layoutParams = lp
                }

                // 初始化各view
                val topicState: TextView? = holder?.getView(R.id.item_moment_home_title_topic_state)
                val topicCover: ImageView? = holder?.getView(R.id.item_moment_home_title_topic_cover)
                val name: TextView? = holder?.getView(R.id.item_moment_home_title_topic_name)
                val hot: TextView? = holder?.getView(R.id.item_moment_home_title_topic_hot)

                // 展示数据
                GzImgLoader.instance()
                    .displayImgByCorner(item?.topicImage, topicCover, 6)
                name?.text =
                    String.format(Locale.getDefault(), "#%s#", item?.topicName ?: "")
                // A nonzero count shows the heat figure, and zero shows the no-discussion text.
                // When item is null, the comparison is still unequal to 0, so "话题热度0" is shown.
                if (item?.msgCount != 0)
                    hot?.text = String.format(Locale.getDefault(), "话题热度%d", item?.msgCount ?: 0)
                else
                    hot?.text = "暂无讨论"
                var state: String
                var backGra = R.drawable.shape_gradient4_moment_topiclist_state_end
                // Labels 1, 2 and 4 each get their own text and gradient. Label 3, any other value
                // and a null item all show END on the default end gradient.
                when (item?.label) {
                    1 -> {
                        state = "NEW"
                        backGra = R.drawable.shape_gradient4_moment_topiclist_state_new
                    }
                    2 -> {
                        state = "HOT"
                        backGra = R.drawable.shape_gradient4_moment_topiclist_state_hot
                    }
                    3 -> {
                        state = "END"
                    }
                    4 -> {
                        state = "ING"
                        backGra = R.drawable.shape_gradient4_moment_topiclist_state_ing
                    }
                    else -> {
                        state = "END"
                    }
                }
                topicState?.text = state
                topicState?.setBackgroundResource(backGra)

            }

            override fun itemClickObtain(view: View?, item: MomentTopicListBean?, position: Int) {
                // The topic id is passed as an empty string when it is missing.
                if (presenter?.checkUserState() ?: true) {
                    context.startActivity(
                        Intent(context, MomentTopicDetailActivity::class.java)
                            .putExtra("moment_topic_detail_topicid", item?.topicId ?: "")
                    )
                }
            }
        }
    }

    fun attachPresenter(presenter: BaseMomentsPresenter<*>) {
        this.presenter = presenter
    }

    fun attachFragmentManager(fmManager: FragmentManager) {
        this.fmManager = fmManager
    }

    /**
     * An empty list is ignored and the old topics stay, so clearTopics must be used to remove
     * them. Neither method notifies the adapter.
     */
    fun attachTopics(topics: List<MomentTopicListBean>) {
        if (topics.isNotEmpty()) {
            if (dataTopics.isNotEmpty()) dataTopics.clear()
            dataTopics.addAll(topics)
        }
    }

    fun clearTopics() {
        if (dataTopics.isNotEmpty()) dataTopics.clear()
    }

    /**
     * Only modes 4 and 5 can show the membership-card message. They show it when the stored user
     * state is -1, 0 or 2, and every other case shows "暂无数据".
     */
    private fun noDataTip(): String {
        val userState = GzSpUtil.instance().userState()
        val noDataTip: String
        when (mode) {
            4, 5 -> {
                if (userState == -1 || userState == 2 || userState == 0) {
                    noDataTip = "抱歉! 您还没有购买会籍卡\n无法查看本店圈的动态内容"
                } else {
                    noDataTip = "暂无数据"
                }
            }
            else -> {
                noDataTip = "暂无数据"
            }
        }
        return noDataTip
    }

    inner class VhEmpty(v: View) : RecyclerView.ViewHolder(v)

    inner class VhTopic(v: View) : RecyclerView.ViewHolder(v) {
        val btnMore: View = v.findViewById(R.id.header_moment_home_hot_topic_btn_more)
        val rv: RecyclerView = v.findViewById(R.id.header_moment_home_hot_topic_rv)

        init {
            // The nested topic list scrolls horizontally and cannot take focus. It is configured
            // once per header holder, not on each bind.
            with(rv) {
                val lm = LinearLayoutManager(this@FmMomentHomeIndexAdapter.context)
                lm.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager = lm
                setHasFixedSize(true)
                isFocusable = false
            }
        }
    }
}

/*
 * Shows the current user's favorited or liked moments in a paged XRecyclerView, with the mode read
 * from the arguments that instance stores. initView builds the presenter and the adapter around
 * the same datas list that this fragment fills. A refresh or load-more asks the presenter for a
 * page, and later pages pass the last item's regdate as a cursor. Results come back through
 * onLoaded or onFailed, which adjust page and the list. updateMoment and updateUserInfo patch or
 * drop rows when a moment or user changes elsewhere.
 */
package com.gardetra.club.guangzhu.fragment.moments.likes

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.adapter.moment.MomentListUsualAdapter
import com.gardetra.club.guangzhu.bean.BaseListRespose
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean
import com.gardetra.club.guangzhu.fragment.moments.FmMomentBase
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.layout_fm_moments_main.*

/**
 * Description: 动态收藏fragment
 */
class FmMineFavoLike : FmMomentBase(), XRecyclerView.LoadingListener,IFmMineFavoLikeView {
    private var presenter: FmMineFavoLikePresenter? = null

    // 0 selects favorites and 1 selects likes; any other value makes onRefresh and onLoadMore
    // request nothing.
    private var momentsFavoLikeType = 0 // type == 0收藏 type == 1点赞

    // 1-based page index: onRefresh resets it to 1, and onLoadMore increments it before
    // requesting. A failed or rejected load rolls it back, so the next load-more retries the same
    // page.
    private var page: Int = 1
    // Set after the first successful load, so later data() calls don't refresh again.
    private var loadFlag = false
    private val datas = ArrayList<MomentsMainListBean>()


    override fun initView() {
        layout_fm_moments_refresh.setLayoutManager(LinearLayoutManager(context))
        layout_fm_moments_refresh.setHasFixedSize(true)
        layout_fm_moments_refresh.setLoadingListener(this)

        val bun = arguments
        bun?.run {
            momentsFavoLikeType = getInt("moments_favo_like_type")
        }
        // The presenter must exist before the adapter is built, because the adapter is handed it
        // below.
        presenter = FmMineFavoLikePresenter(datas, momentsFavoLikeType, layout_fm_moments_refresh)
        presenter!!.attach(this)

        val adapter = MomentListUsualAdapter(context, datas)
        adapter.attachFragmentManager(childFragmentManager)
        adapter.attachPresenter(presenter!!)
        layout_fm_moments_refresh.setAdapter(adapter)
    }

    override fun data() {
        if (!loadFlag)
            layout_fm_moments_refresh.refresh()
    }

    override fun onRefresh() {
        page = 1
        when (momentsFavoLikeType) {
            0 -> {
                // 获取收藏数据
                presenter!!.mineFavorite(page, "", "")
            }

            1-> {
                // 获取点赞数据
                presenter!!.mineLike(page, "", "")
            }
        }
    }

    override fun onLoadMore() {
        // The page is advanced before the request. For example, from page 2 a load-more asks for
        // page 3 with the last row's regdate; if it fails, onFailed drops back to 2.
        page++

       when(momentsFavoLikeType){
            0 -> {
                // 获取收藏数据
                presenter!!.mineFavorite(page, if (datas.isEmpty()) "" else datas[datas.size - 1].regdate, "")
            }

           1-> {
                // 获取点赞数据
                presenter!!.mineLike(page, if (datas.isEmpty()) "" else datas[datas.size - 1].regdate, "")
            }
        }
    }

    override fun onLoaded(res: Response<String>) {
        // Called before parsing, so the refresh or load indicator stops even when status is
        // non-zero.
        actionRefreshCompleted(page, layout_fm_moments_refresh)
        val bean = Gson().fromJson<BaseListRespose<MomentsMainListBean>>(res.body(), object : TypeToken<BaseListRespose<MomentsMainListBean>>() {}.type)
        when (bean.status) {
            0 -> {
                loadFlag = true

                // Only the first page replaces the list; later pages append.
                if (page == 1) if (!datas.isEmpty()) datas.clear()

                bean.list?.run {
                    // When the response list is null, nothing is appended, no placeholder is added
                    // and setNoMore is not called. Otherwise an empty result adds the placeholder,
                    // and setNoMore gets this page's item count rather than the total.
                    datas.addAll(this)

                    // 添加一些占位符数据(可空)
                    if (datas.isEmpty()) {
                        // 填充占位数据bean
                        val emptyBean = MomentsMainListBean()
                        // empty_flag -1 marks a placeholder row that stands for an empty result.
                        emptyBean.empty_flag = -1
                        datas.add(emptyBean)
                    } else
                        layout_fm_moments_refresh.setNoMore(this.size)
                }

                layout_fm_moments_refresh.adapter?.let {
                    it.notifyDataSetChanged()
                }
            }

            else -> {
                // Undoes the increment from onLoadMore; page 1 is never lowered.
                if (page > 1) page--
                GzToastTool.instance(context).show(bean.msg)
            }
        }
    }

    override fun onFailed() {
        actionRefreshCompleted(page, layout_fm_moments_refresh)
        if (page > 1) page--
        GzToastTool.instance(context).show(R.string.loading_data_failed)
    }

    override fun updateMoment(item: MomentsMainListBean) {
        // Every row with a matching msginfoId is overwritten, and findPos keeps the last match.
        var findPos = -1
        datas.forEachIndexed { index, it ->
            if (item.msginfoId == it.msginfoId) {
                it.overrideBy(item)
                findPos = index
            }
        }
        if (findPos == -1)
            return
        // A moment that is not deleted is removed when iscollect (favorites tab) or islike (likes
        // tab) is non-zero. A deleted moment is removed in either tab.
        if (!item.delete_flag) {
            when (momentsFavoLikeType) {
                0 -> {
                    if (0 != item.iscollect) {
                        removeMoment(findPos)
                    }
                }

                1 -> {
                    if (0 != item.islike) {
                        removeMoment(findPos)
                    }
                }
            }
        } else
            removeMoment(findPos)
    }

    override fun updateUserInfo(info: MomentUserBasicInfoBean) {
        datas.forEachIndexed { index, it ->
            if (it.memberId == info.memberId) {
                info.avatar?.run { it.setImage(this) }
                info.nickName?.run { it.nickName = this }
                info.remarkName?.run { it.remarkName = this }
                info.sex?.run { it.setSex(this) }
                layout_fm_moments_refresh.adapter?.let {
                    // Adapter positions are datas indices plus one, so datas[0] is adapter item 1.
                    it.notifyItemChanged(index + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
                }
            }
        }
    }

    /** 移除该位置上的动态 */
    private fun removeMoment(pos: Int) {
        datas.removeAt(pos)
        layout_fm_moments_refresh.adapter?.let {
            // Uses the same one-row offset as updateUserInfo.
            it.notifyItemRemoved(pos + 1)
        }

        layout_fm_moments_refresh.adapter?.let {
            // Rebinds the rows after the removed one. For example, removing pos 2 from 5 rows
            // leaves 4, so 2 rows are rebound starting at adapter item 3.
            it.notifyItemRangeChanged(pos + 1, datas.size - pos, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD)
        }
    }

    companion object {
        /**
         * @param mode 收藏和点赞
         * */
        fun instance(mode: Int): FmMineFavoLike {
            // Pass 0 for favorites or 1 for likes; the key must match the one initView reads.
            val fm = FmMineFavoLike()
            val bun = Bundle()
            bun.putInt("moments_favo_like_type", mode)
            fm.arguments = bun
            return fm
        }
    }

    override fun layoutId(): Int = R.layout.layout_fm_moments_main
}

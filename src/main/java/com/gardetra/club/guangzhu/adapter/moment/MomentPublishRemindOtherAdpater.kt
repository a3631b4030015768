/*
 * Adapts an indexed friend list for choosing who to remind, with the IndexableAdapter base
 * deciding where index-title rows and content rows go. Title rows get a grey background, a 20dp
 * height and the index text on every bind. Content rows show the name, avatar and gender icon from
 * a MomentPublishSelectedContractBean, plus a checked or unchecked mark from isChecked. Entities
 * may be null; null-safe calls then pass nulls to the helpers.
 */
package com.gardetra.club.guangzhu.adapter.moment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectedContractBean
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.ViewUtils
import com.gardetra.club.guangzhu.widget.GzAvatarView
import com.gardetra.club.guangzhu.widget.select_city.IndexableAdapter

/**
 * <br>
 * description ：提醒其他人界面，好友及好友索引适配器
 */

class MomentPublishRemindOtherAdpater(val context: Context) : IndexableAdapter<MomentPublishSelectedContractBean>() {
    /**
     * Created once and shared by title and content rows.
     */
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateTitleViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflate = layoutInflater.inflate(R.layout.item_index_city, parent, false)

        return VhIndex(inflate)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflate = layoutInflater.inflate(R.layout.item_moment_publish_remainder_other_cont, parent, false)

        return VhCont(inflate)
    }

    override fun onBindTitleViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, indexTitle: String?) {
        if (holder is VhIndex) {
            // Background and height are set in code on every bind, overriding whatever the item
            // layout declares.
            holder.index.setBackgroundColor(context.resources.getColor(R.color.color_grey_70))
            val layoutParams = holder.index.layoutParams
            layoutParams.height = ViewUtils.dp2px(context, 20f)
            // Assigning the params back makes the view apply the new height.
            holder.index.layoutParams = layoutParams
            // A null title shows empty text.
            holder.index.text = indexTitle ?: ""
        }
    }

    override fun onBindContentViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, entity: MomentPublishSelectedContractBean?) {
        if (holder is VhCont) {
            // Both nickname and remark are passed, and GzCharTool decides which one is shown.
            holder.name.text = GzCharTool.parseRemarkOrNickname(entity?.memberNickName, entity?.remarkName)
            holder.avater.setImage(entity?.memberPic)
            holder.gender.setImageDrawable(GzCharTool.gender2Img(context, entity?.sex))

            // Comparing with true means a null entity or a null isChecked shows the unchecked
            // icon.
            if (entity?.isChecked == true) {
                holder.ivChecked.setImageResource(R.mipmap.icon_moment_publish_remind_other_checked)
            } else {
                holder.ivChecked.setImageResource(R.mipmap.icon_moment_publish_remind_other_unchecked)
            }
        }
    }

    // index
    inner class VhIndex(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        /**
         * Looked up once per holder from item_index_city.
         */
        val index: TextView = v.findViewById(R.id.tv_index)

    }

    // cont
    inner class VhCont(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        val gender: ImageView
        val ivChecked: ImageView
        val avater: GzAvatarView
        val name: TextView

        /**
         * Views are looked up once per holder, not on every bind.
         */
        init {
            ivChecked = v.findViewById(R.id.item_moment_publish_remind_other_cont_iv_checked)
            avater = v.findViewById(R.id.item_moment_publish_remind_other_cont_avatar)
            name = v.findViewById(R.id.item_moment_publish_remind_other_cont_tv_name)
            gender = v.findViewById(R.id.item_moment_publish_remind_other_cont_gender)
        }
    }
}

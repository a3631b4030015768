/*
 * Binds the two row kinds of an indexable contact list: index title rows and contact rows built
 * from MomentsContactListBean. Title rows get a fixed 20dp height and 12sp text showing the index
 * letter. Contact rows show a display name chosen from nickname and remark name, a gender icon and
 * the avatar. Tapping an avatar opens that member's moments home page for a result, but only when
 * the adapter was created with a MomentsContactsActivity as its context.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.moment.MomentsContactListBean;
import com.gardetra.club.guangzhu.ui.moments.friends.MomentsContactsActivity;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.select_city.IndexableAdapter;

public class MomentsContactsAdapter extends IndexableAdapter<MomentsContactListBean> {
    private static final String TAG = "MomentsContactsAdapter";
    private LayoutInflater inflater;
    /**
     * Used for dp conversion and gender drawables, and as the activity that launches the user home
     * page.
     */
    private Context context;

    public MomentsContactsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new VhIndex(inflater.inflate(R.layout.item_index_city, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VhContact(inflater.inflate(R.layout.item_moments_contact_list, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        if (holder instanceof VhIndex) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Converts 20dp to pixels for the current screen density, e.g. 60px at density 3.
            lp.height = ViewUtils.INSTANCE.dp2px(context, 20);
            holder.itemView.setLayoutParams(lp);
            VhIndex vh = (VhIndex) holder;
            // The single-argument setTextSize uses scaled pixels, so this is 12sp.
            vh.tv.setTextSize(12);
            vh.tv.setText(indexTitle);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final MomentsContactListBean contact) {
        if (holder instanceof VhContact) {
            VhContact contactVh = (VhContact) holder;
            // parseRemarkOrNickname receives both names and picks the text shown; the remark name
            // is passed second.
            contactVh.tvName.setText(GzCharTool.parseRemarkOrNickname(contact.getMemberNickName(), contact.getRemarkName()));
            contactVh.ivGender.setImageDrawable(GzCharTool.gender2Img(context, contact.getSex()));
            contactVh.ivAvatar.setImage(contact.getMemberPic());
            // contact is final and captured, so each tap opens the member bound to this row at
            // bind time.
            contactVh.ivAvatar.setOnClickListener(v -> {
                if (context == null)
                    return;
                // Any other context type makes the tap do nothing; the request code 40010 comes
                // back with the result to MomentsContactsActivity.
                if (context instanceof MomentsContactsActivity)
                    ((MomentsContactsActivity) context).startActivityForResult(new Intent(context, MomentUserHomeActivity.class)
                            .putExtra("moments_index_user_id", contact.getMemberId()), 40010);
            });
        }
    }

    // 内容
    class VhContact extends RecyclerView.ViewHolder {
        GzAvatarView ivAvatar;
        ImageView ivGender;
        TextView tvName;

        public VhContact(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_moments_contact_list_iv_avatar);
            ivGender = itemView.findViewById(R.id.item_moments_contact_list_iv_gender);
            tvName = itemView.findViewById(R.id.item_moments_contact_list_tv_name);
        }
    }

    private class VhIndex extends RecyclerView.ViewHolder {
        TextView tv;

        VhIndex(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holder with no child lookups; it only wraps the given item view.
     */
    class VhEmpty extends RecyclerView.ViewHolder {

        public VhEmpty(View itemView) {
            super(itemView);
        }
    }
}

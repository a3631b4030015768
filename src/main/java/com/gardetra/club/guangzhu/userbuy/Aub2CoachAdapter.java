/*
 * A RecyclerView adapter for coach cards: each card loads its avatar with Glide and shows the
 * coach name and a price ending in " 元". The price drops a zero fraction and enlarges the number.
 * Each avatar gets a transition name, which is passed to the click listener together with the
 * bean, position and image view. add replaces the whole list and does not append.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ToolBox;

import java.util.List;

public class Aub2CoachAdapter extends RecyclerView.Adapter<Aub2CoachAdapter.CoachViewHolder> {
    private static final String TAG = "Aub2CoachAdapter";
    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller's list is used as it is, and add clears and refills this same list object.
     */
    private List<Aub2Bean.CoachlistBean> data;

    public Aub2CoachAdapter(Context context, List<Aub2Bean.CoachlistBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CoachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_aub2_rv_coach_layout, parent, false);
        return new CoachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoachViewHolder holder, final int position) {
        final Aub2Bean.CoachlistBean bean = data.get(position);

        String headurl = bean.getHeadurl();

        // Non-gif avatars get an "m_" prefix, so ".../a/b.jpg" becomes ".../a/m_b.jpg", while gifs
        // load unchanged. headurl must be non-null, and a non-gif URL without a "/" loads unchanged.
        if (!headurl.substring(headurl.lastIndexOf(".") + 1, headurl.length()).equals("gif")) {
            int i = headurl.lastIndexOf("/");
            if (i >= 0) {
                headurl = headurl.substring(0, i) + "/m_" + headurl.substring(i + 1, headurl.length());
            }
        }

        Glide.with(context)
                .load(headurl)
                .placeholder(R.mipmap.defheadpic)
                .error(R.mipmap.defheadpic)
                .into(holder.ivAvatar);
        // The price goes through string concatenation, then subInt, then parsePrice, so a value
        // that prints as "80.0" is shown as "80 元".
        holder.tvPrice.setText(parsePrice(bean.getPrice() + ""));
        holder.tvName.setText(bean.getCoachname());
        // The position is appended so that two rows with the same coach name still get distinct
        // transition names, e.g. "Coach" at position 3 gives "Coach3".
        final String sitName = bean.getCoachname() + position;
        ViewCompat.setTransitionName(holder.ivAvatar, sitName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (listener != null)
                    listener.onCoachClick(bean, position, holder.ivAvatar, sitName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class CoachViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName, tvPrice;

        public CoachViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.item_aub2_coach_avatar);
            tvName = (TextView) itemView.findViewById(R.id.item_aub2_coach_tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.item_aub2_coach_tv_price);
        }
    }

    /*
    * 含有小数点且小数部分为0时，只返回小数点前的整数，否则返回原值
    * */
    private String subInt(String txt) {
        // Handles "12.0" → 12.0 equals 12 → "12", and "12.5" → 12.5 differs from 12 → "12.5". A
        // string without "." comes back unchanged, and ".5" throws NumberFormatException from
        // parseInt on the empty integer part.
        if (!ToolBox.isEmpty(txt) && txt.contains(".")) {
            String tmp = txt;
            txt = txt.substring(0, txt.indexOf("."));
            double v = Double.parseDouble(tmp);
            int ii = Integer.parseInt(txt);
            if (v != ii) txt = tmp;
        }
        return txt;
    }

    public void add(List<Aub2Bean.CoachlistBean> temp) {
        // A null or empty list is ignored and the old rows stay; otherwise the contents are
        // replaced and all rows are redrawn.
        if (temp != null && temp.size() > 0) {
            data.clear();
            data.addAll(temp);
            notifyDataSetChanged();
        }
    }

    SpannableString parsePrice(String price) {
        String old = subInt(price) + " 元";
        SpannableString ss = new SpannableString(old);
        // The span covers everything before the last space, i.e. the number, so in "12 元" the
        // characters "12" are drawn 1.4 times larger.
        ss.setSpan(new RelativeSizeSpan(1.4f), 0, old.lastIndexOf(" "), 0);
        return ss;
    }

    // 点击事件
    private OnCoachClickListener listener;

    public void setOnCoachClickListener(OnCoachClickListener mListener) {
        this.listener = mListener;
    }

    /*
    * 教练条目点击事件
    * */
    public interface OnCoachClickListener {
        void onCoachClick(Aub2Bean.CoachlistBean coachBean, int position, ImageView coachAvatarImg, String transitionName);
    }
}

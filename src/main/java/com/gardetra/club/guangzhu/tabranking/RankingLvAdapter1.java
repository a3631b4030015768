/*
 * Binds a list of rankingMode entries to list rows, each showing a rank marker, nickname, calorie
 * count, level name with a sex icon to its left, and an avatar loaded through Picasso. The list
 * has to be handed in through setRankinglistAll before the list view asks for rows, because
 * getCount, getItem and getView read it directly. getView recycles rows through a ViewHolder kept
 * as the view tag, so the typeface and white border are set only when a row is first inflated.
 * Every per-row field is then rebound on each call.
 */
package com.gardetra.club.guangzhu.tabranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.rankingMode;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RankingLvAdapter1 extends BaseAdapter {


    private Context mContext;

    /**
     * Null until setRankinglistAll is called, and getCount has no null check, so a list view
     * attached before that call fails.
     */
    List<rankingMode> rankinglistAll;

    public List<rankingMode> getRankinglistAll() {
        return rankinglistAll;
    }

    public void setRankinglistAll(List<rankingMode> rankinglistAll) {
        this.rankinglistAll = rankinglistAll;
    }

    public RankingLvAdapter1(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return rankinglistAll.size();
    }

    @Override
    public Object getItem(int position) {
        return rankinglistAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an entry when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the inflater does not apply the item root's layout_*
            // attributes.
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.ranking_listview_item, null);
            holder.super_listview_ll = (LinearLayout) convertView
                    .findViewById(R.id.super_listview_ll);
            //用户头像
            holder.ranking_image_view = (RoundImageView) convertView
                    .findViewById(R.id.ranking_image_view);
            holder.ranking_image_view.setType(1);
            //为用户头像之下添加一个white边框
            holder.ranking_image_view_white = (RoundImageView) convertView.findViewById(R.id.ranking_image_view_white);
            holder.ranking_image_view_white.setType(1);
            holder.ranking_image_view_white.setImageResource(R.drawable.imge_view_rounded_border);
            //当排名位数不是1,2,3时显示这个TextView : 排名数
            holder.ranking_num_left = (TextView) convertView
                    .findViewById(R.id.ranking_num_left);
            // Set once at inflation; a recycled row keeps this typeface, so getView never needs to
            // set it again.
            holder.ranking_num_left.setTypeface(ApplicationInfo.getInstance().gettf());
            //用户名字
            holder.ranking_username_tv = (TextView) convertView
                    .findViewById(R.id.ranking_username_tv);
            //用户卡路里数显示的单位
            holder.ranking_addressname_tv = (TextView) convertView
                    .findViewById(R.id.ranking_addressname_tv);
            //用户卡路里数展示
            holder.ranking_kalilu_tv = (TextView) convertView
                    .findViewById(R.id.ranking_kalilu_tv);
            holder.ranking_kalilu_tv.setTypeface(ApplicationInfo.getInstance().gettf());
            //用户健身房等级
            holder.ranking_store_name_tv = (TextView) convertView.findViewById(R.id.ranking_store_name_tv);
            //用户排名1， 2， 3;
            holder.iamge_ranking = (ImageView) convertView.findViewById(R.id.iamge_ranking);
            holder.headview = (FrameLayout) convertView.findViewById(R.id.headview);
            // Storing the holder as the tag lets later calls for a recycled view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        //根据性别设置等级名称左侧的小icon
        setDrawableLeft(holder.ranking_store_name_tv, rankinglistAll.get(position).getSex());

        // Positions 0, 1 and 2 get the medal images one, two and three, and every later row shows
        // its 1-based rank as text. Both views' visibility is set in each branch because a
        // recycled row may come from the other case.
        if (position == 0) {
            holder.iamge_ranking.setVisibility(View.VISIBLE);
            holder.ranking_num_left.setVisibility(View.GONE);
            holder.iamge_ranking.setImageResource(R.drawable.one);
        } else if (position == 1) {
            holder.iamge_ranking.setVisibility(View.VISIBLE);
            holder.ranking_num_left.setVisibility(View.GONE);
            holder.iamge_ranking.setImageResource(R.drawable.two);
        } else if (position == 2) {
            holder.iamge_ranking.setVisibility(View.VISIBLE);
            holder.ranking_num_left.setVisibility(View.GONE);
            holder.iamge_ranking.setImageResource(R.drawable.three);
        } else {
            holder.iamge_ranking.setVisibility(View.GONE);
            holder.ranking_num_left.setVisibility(View.VISIBLE);
            // For example, position 4 shows "5".
            holder.ranking_num_left.setText((position + 1) + "");
        }
        holder.ranking_username_tv.setText(rankinglistAll.get(position).getNickName());
        holder.ranking_addressname_tv.setText("卡路里");

        // A null or empty URL, or any URL containing "null", shows the default avatar.
        // cancelRequest stops an earlier load for this recycled view from replacing the default
        // image later.
        String url = rankinglistAll.get(position).getHeadurl();
        if (url != null && !"".equals(url)) {
            if (url.contains("null")) {
                //证明这个头像路径是一个null，展示一个默认头像即可
                Picasso.with(ApplicationInfo.getInstance()).cancelRequest(holder.ranking_image_view);
                holder.ranking_image_view.setImageResource(R.mipmap.defheadpic);
            } else {
                // The small avatar is taken by putting "s_" before the file name, so ".../a/b.jpg"
                // becomes ".../a/s_b.jpg". A URL without "/" gives lastIndex -1, an empty newUrl1,
                // and so "s_" followed by the whole URL.
                int lastindex = url.lastIndexOf("/");
                String newUrl1 = url.substring(0, lastindex + 1);
                String newUrl2 = url.substring(lastindex + 1, url.length());
                String fianlUrl = newUrl1 + "s_" + newUrl2;
                //加载小尺寸的用户头像
                Picasso.with(ApplicationInfo.getInstance())
                        .load(fianlUrl)
                        .placeholder(R.mipmap.defheadpic)
                        .error(R.mipmap.defheadpic)
                        .into(holder.ranking_image_view);
            }
        } else {
            Picasso.with(ApplicationInfo.getInstance()).cancelRequest(holder.ranking_image_view);
            holder.ranking_image_view.setImageResource(R.mipmap.defheadpic);

        }


        // The calorie value is shown as Java's default string form of whatever getCalorie returns.
        holder.ranking_kalilu_tv.setText(rankinglistAll.get(position).getCalorie() + "");

        holder.ranking_store_name_tv.setText(rankinglistAll.get(position).getLevelname());


        return convertView;
    }

    /**
     * Both drawables are loaded on every call. An exact "女" picks the girl icon, and any other
     * non-null value picks the boy icon.
     */
    private void setDrawableLeft(TextView ranking_username_tv, String sex) {
        Drawable drawableBoy = ApplicationInfo.getInstance().getResources().getDrawable(R.mipmap.sex_boy);
        Drawable drawableGril = ApplicationInfo.getInstance().getResources().getDrawable(R.mipmap.sex_gril);
        if (sex != null) {
            if (sex.equals("女")) {
                drawaBleResourses(ranking_username_tv,drawableGril);
            }else{
                drawaBleResourses(ranking_username_tv,drawableBoy);
            }
        }
    }

    private void drawaBleResourses(TextView ranking_username_tv,Drawable drawableBoy) {
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first, or the icon would have no size.
        drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
        ranking_username_tv.setCompoundDrawables(drawableBoy, null, null, null);
    }


    class ViewHolder {
        LinearLayout super_listview_ll;
        //用户头像
        RoundImageView ranking_image_view;
        //用户头部白色边框
        RoundImageView ranking_image_view_white;
        //排名不是前三时，用排名数字展示
        TextView ranking_num_left;
        //用户名字
        TextView ranking_username_tv;
        //用户名字后面卡路里数的单位
        TextView ranking_addressname_tv;
        //用户运动的卡路里数
        TextView ranking_kalilu_tv;
        //用户健身房等级名称
        TextView ranking_store_name_tv;
        //当排名为1，2，3时显示，否则隐藏这个ImageView
        ImageView iamge_ranking;

        FrameLayout headview;
    }
}

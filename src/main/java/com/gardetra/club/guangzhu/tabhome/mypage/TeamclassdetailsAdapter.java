/*
 * Supplies the rows of a list of evaluation entries, each showing a nickname, a rating, a date,
 * optional comment text, a head image and a flow of quick-appraisal tags. The entry list is
 * assigned through the setter and read by getCount and getView. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. It then switches a section label and two separator
 * views by position, and builds a thumbnail URL that Picasso loads.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.AppointmentTeamData;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TeamclassdetailsAdapter extends BaseAdapter {

    private Context mContext;


    private LayoutInflater mInflater;

    /**
     * Null until setEvalInfoBeanList is called, and getCount reports zero rows while it is null.
     */
    private List<AppointmentTeamData.EvalInfoBean> evalInfoBeanList;

    public List<AppointmentTeamData.EvalInfoBean> getEvalInfoBeanList() {
        return evalInfoBeanList;
    }

    /**
     * Only stores the reference, so the caller has to call notifyDataSetChanged for a visible list
     * to redraw.
     */
    public void setEvalInfoBeanList(List<AppointmentTeamData.EvalInfoBean> evalInfoBeanList) {
        this.evalInfoBeanList = evalInfoBeanList;
    }

    public TeamclassdetailsAdapter(Context mContext) {

        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return evalInfoBeanList == null ? 0 : evalInfoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return evalInfoBeanList.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater mInflater = this.mInflater;
            mInflater = LayoutInflater.from(mContext);
            view = mInflater.inflate(R.layout.teamclassdetails_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the first row shows the section label tag_class_tv, and every row starts with atc
        // shown and ats hidden.
        if(i==0){
            holder.tag_class_tv.setVisibility(View.VISIBLE);
            holder.ats.setVisibility(View.GONE);
            holder.atc.setVisibility(View.VISIBLE);
        }else{
            holder.tag_class_tv.setVisibility(View.GONE);
            holder.atc.setVisibility(View.VISIBLE);
            holder.ats.setVisibility(View.GONE);
        }

        // The last row keeps the space of ats but leaves it invisible, and drops atc. With three
        // entries, rows 0 and 1 show atc and row 2 shows neither. With a single entry, row 0 gets
        // both the label and this last-row treatment.
        if(i==evalInfoBeanList.size()-1){
            holder.ats.setVisibility(View.INVISIBLE);
            holder.atc.setVisibility(View.GONE);
        }

        AppointmentTeamData.EvalInfoBean evalInfoBean = evalInfoBeanList.get(i);

        holder.nickName.setText(evalInfoBean.getNickname());
        holder.ratingBar.setRating(evalInfoBean.getAppraiselevel());
        holder.timeText.setText(evalInfoBean.getRegdate());
        // The comment view is hidden for an empty or null text. Calling "".equals first cannot
        // throw on null, because it simply returns false.
        if(!"".equals(evalInfoBean.getAppraisecon()) && evalInfoBean.getAppraisecon()!=null){
            holder.commentConText.setVisibility(View.VISIBLE);
        }else{
            holder.commentConText.setVisibility(View.GONE);
        }
        holder.commentConText.setText(evalInfoBean.getAppraisecon());

        // Cancels any load still bound to this recycled image view, so a previous row's head image
        // cannot arrive late and overwrite this one.
        Picasso.with(mContext).cancelRequest(holder.homefragmentheadimageview);
        if (TextUtils.isEmpty(evalInfoBean.getHeadurl())) {
            holder.homefragmentheadimageview.setImageResource(R.mipmap.defheadpic);
        } else {
            // Any URL that contains the text "null" anywhere falls back to the default head
            // picture.
            if (evalInfoBean.getHeadurl().contains("null")) {

                holder.homefragmentheadimageview.setImageResource(R.mipmap.defheadpic);

            } else {

                // Load the thumbnail: prefix the file name with "s_"
                String url = evalInfoBean.getHeadurl();
                // For "img/p.jpg" the last slash is at index 3, giving "img/" + "s_" + "p.jpg" =
                // "img/s_p.jpg". With no slash, lastindex is -1, so the prefix is empty and the
                // result is "s_" followed by the whole URL.
                int lastindex = url.lastIndexOf("/");
                String newUrl1 = url.substring(0, lastindex + 1);
                String newUrl2 = url.substring(lastindex + 1, url.length());
                String fianlUrl = newUrl1 + "s_" + newUrl2;

                // The default head picture is shown while loading and again if the load fails.
                Picasso.with(mContext).load(fianlUrl).placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).
                        into(holder.homefragmentheadimageview);
            }
        }

        // A final copy, so the anonymous TagAdapter below can reach this row's flow layout.
        final ViewHolder holder1 = holder;
        List<AppointmentTeamData.EvalInfoBean.QuickappraiselistBean> quickAppraiseList = evalInfoBean.getQuickappraiselist();
        // Rows with no quick-appraisal entries hide the tag area entirely.
        if (quickAppraiseList == null || quickAppraiseList.size() <= 0) {
            holder.flowlayout_coachdetails.setVisibility(View.GONE);
        } else {
            holder.flowlayout_coachdetails.setVisibility(View.VISIBLE);
            // A new TagAdapter is set on every bind, so a recycled row's old tags are replaced,
            // not appended.
            holder.flowlayout_coachdetails.setAdapter(new TagAdapter<AppointmentTeamData.EvalInfoBean.QuickappraiselistBean>
                    (evalInfoBean.getQuickappraiselist()) {
                @Override
                public View getView(FlowLayout parent, int position, AppointmentTeamData.EvalInfoBean.QuickappraiselistBean appraiseslBean) {
                    // Inflated against the flow layout for its layout params, but not attached,
                    // because the flow layout adds the returned view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tag_item, holder1.flowlayout_coachdetails, false);
                    String content = appraiseslBean.getMessage();
                    if (content != null) {
                        tv.setText(content);
                    } else {
                        // A null message shows a fixed fallback text instead of an empty tag.
                        tv.setText("暂无");
                    }
                    return tv;
                }
            });
        }


        return view;
    }

    /**
     * Caches the child views of one inflated row, so findViewById runs once per row rather than on
     * every bind.
     */
    public class ViewHolder {

        private View root;
        private RoundImageView homefragmentheadwhiteimageview;
        private RoundImageView homefragmentheadimageview;
        private TextView nickName;
        private TextView timeText;
        private RelativeLayout view01;
        private LinearLayout view02;
        private TextView commentConText;
        private TagFlowLayout flowlayout_coachdetails;
        private RatingBar ratingBar;
        private TextView tag_class_tv;

        /**
         * The two separator views that getView shows or hides according to the row's position.
         */
        private View ats;
        private View atc;

        public ViewHolder(View root) {
            homefragmentheadwhiteimageview = (RoundImageView) root.findViewById(R.id.homefragment_head_white_imageview);
            homefragmentheadimageview = (RoundImageView) root.findViewById(R.id.homefragment_head_imageview);
            nickName = (TextView) root.findViewById(R.id.nickName);
            timeText = (TextView) root.findViewById(R.id.timeText);
            view01 = (RelativeLayout) root.findViewById(R.id.view01);
            view02 = (LinearLayout) root.findViewById(R.id.view02);
            commentConText = (TextView) root.findViewById(R.id.commentConText);
            flowlayout_coachdetails = (TagFlowLayout) root.findViewById(R.id.flowlayout_coachdetails);
            ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
            tag_class_tv = (TextView) root.findViewById(R.id.tag_class_tv);
            ats = root.findViewById(R.id.ats);
            atc = root.findViewById(R.id.atc);
            this.root = root;
        }

    }


}

/*
 * Binds each group-lesson reservation bean to a list row, and provides the view shown when the
 * list is empty. Each row gets a cover image, the lesson name, the coach name with the time, two
 * survey ratings and a reservation status badge. convert reads these from the bean at the row's
 * position. Tapping a row opens the lesson detail screen for the bean's style id.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ReserveTkListBean;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

/**
 * des：预约团课适配器
 */

public class FmClubReserveTkAdapter extends UnicoRecyListEmptyAdapter<ReserveTkListBean> {
    private static final String TAG = "FmClubReserveTkAdapter";

    /**
     * Every row is inflated from item_fm_home_list_tuanke_1, which is handed to the base adapter
     * together with the list.
     */
    public FmClubReserveTkAdapter(Context context, List<ReserveTkListBean> list) {
        super(context, list, R.layout.item_fm_home_list_tuanke_1);
    }

    @Override
    protected void convert(UnicoViewsHolder holder, ReserveTkListBean bean, int position, List payloads) {
        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first row gets a 5dp top margin and every other row 1 raw pixel, not converted from
        // dp; it is set on each bind because a recycled row may earlier have been the first one.
        itemParams.topMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 5f) : 1;
        holder.itemView.setLayoutParams(itemParams);
        ReserveTkListBean tkBean = list.get(position);
        ImageView imgCover = (ImageView) holder.getView(R.id.item_fm_home_tuanke_cover);
        GzImgLoader.instance().displayImg(context, tkBean.getPic(), imgCover, R.mipmap.icon_place_holder_rect);
        // The club name label is always hidden in this list.
        holder.getView(R.id.item_fm_home_tuanke_tv_lesson_club).setVisibility(View.GONE);
        // 课程名字
        holder.setTvTxt(R.id.item_fm_home_tuanke_tv_lesson_name, bean.getCurriCulumName());
        // 教练名字
        holder.setTvTxt(R.id.item_fm_home_tuanke_tv_lesson_date, "教练·" + tkBean.getCoachName() + " " + tkBean.getTime());
        // survey 1
        TextView tvSurveyName0 = (TextView) holder.getView(R.id.item_fm_home_tuanke_rating0_name0);
        RatingBar ratingSurvey0 = (RatingBar) holder.getView(R.id.item_fm_home_tuanke_rating0);
        // survey 2
        TextView tvSurveyName1 = (TextView) holder.getView(R.id.item_fm_home_tuanke_rating1_name1);
        RatingBar ratingSurvey1 = (RatingBar) holder.getView(R.id.item_fm_home_tuanke_rating1);
        // data: survey 1 & survey 2
        String survey1 = tkBean.getSurvey1();
        String survey2 = tkBean.getSurvey2();
        // The survey string is read as "name-score". For example, "服务-4.5" shows the label 服务 and
        // 4.5 stars. An empty string or one without a dash clears both views, and a score part that is
        // missing or not a number gives 0 stars.
        if (!TextUtils.isEmpty(survey1) && survey1.contains("-")) {
            // A limit of -1 keeps trailing empty parts, so "服务-" yields ["服务", ""] and split[1]
            // always exists; the empty score then fails parsing and falls to 0. With more than one
            // dash, as in "a-1-2", only the first two parts are read.
            String[] split = survey1.split("-", -1);
            tvSurveyName0.setText(split[0]);
            try {
                ratingSurvey0.setRating(Float.parseFloat(split[1]));
            } catch (NumberFormatException e) {
                ratingSurvey0.setRating(0f);
            }
        } else {
            tvSurveyName0.setText("");
            ratingSurvey0.setRating(0f);
        }
        if (!TextUtils.isEmpty(survey2) && survey2.contains("-")) {
            String[] split = survey2.split("-", -1);
            tvSurveyName1.setText(split[0]);
            try {
                ratingSurvey1.setRating(Float.parseFloat(split[1]));
            } catch (NumberFormatException e) {
                ratingSurvey1.setRating(0f);
            }
        } else {
            tvSurveyName1.setText("");
            ratingSurvey1.setRating(0f);
        }
        // 预约状态
        TextView tvProcess = (TextView) holder.getView(R.id.item_fm_home_tuanke_tv_process);

        /**
         * 状态：
         * 0=已排队
         * 1=已预约
         * 2=可预约
         * 3=可预约
         * 4=排队人数，无人排队时为已约满
         */
        String status = tkBean.getLineStatus();
        // A null status leaves the badge text, background and colour as a previous bind of this
        // recycled view left them.
        if (status != null) {
            String text = "";
            Drawable drawable = null;
            // White text stays for statuses 0 and 1, which use the orange badge; statuses 2, 3 and
            // 4 switch to orange text on the white badge.
            int textColor = 0xFFFFFFFF;
            if (status.equals("0")) {
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_orange);
                text = "已排队";
            } else if (status.equals("1")) {
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_orange);
                text = "已预约";
            } else if (status.equals("2")) {
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                text = "可预约";
                textColor = 0xFFF67107;
            } else if (status.equals("4")) {
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                int lineNum = tkBean.getLineNum();
                if (lineNum == 0) {
                    text = "已约满";
                } else {
                    // With lineNum 3 this gives "排队3人"; a lineNum of 0 means nobody is queuing and
                    // the class shows as full.
                    text = String.format(Locale.getDefault(), "排队%d人", lineNum);
                }
                textColor = 0xFFF67107;
            } else if (status.equals("3")) {
                drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                text = "可预约";
                textColor = 0xFFF67107;
            }
            // A status outside 0 to 4 leaves drawable null, so nothing on the badge is changed.
            if (drawable != null) {
                tvProcess.setText(text);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvProcess.setBackground(drawable);
                tvProcess.setTextColor(textColor);
            }
        }
    }

    @Override
    protected int itemViewType(int position) {
        return list.get(position).getFlag_empty();
    }

    @Override
    protected FrameLayout emptyView(Context context) {
        // The empty view pairs the failed-load placeholder image with the empty reservation-list
        // message.
        return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_resever_tk_list_empty));
    }

    @Override
    protected void itemClickObtain(View itemView, ReserveTkListBean bean, int position) {
        super.itemClickObtain(itemView, bean, position);
        // Only a non-empty style id opens LessonDetail_Tuanke, with the cover URL passed along; a
        // row without one does nothing beyond the base click handling.
        final String sid = bean.getStyleId();
        if (!TextUtils.isEmpty(sid))
            context.startActivity(new Intent(context, LessonDetail_Tuanke.class)
                    .putExtra("sunpig_tk_head_cover_url", bean.getPic())
                    .putExtra("sunpig_tk_style_id", sid));
    }
}

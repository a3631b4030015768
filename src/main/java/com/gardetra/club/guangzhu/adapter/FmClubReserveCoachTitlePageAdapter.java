/*
 * Pages coach summary cards for booking private lessons. When the coach count matches the current
 * page count, setData refreshes the existing page views in place; otherwise it discards them and
 * inflates a fresh view for each coach. After non-empty input it calls notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, that call makes the ViewPager destroy and
 * re-create every page, so replaced views get swapped in. Arrow visibility on every card comes
 * from the single dtPos argument, not from each card's own index.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ReserveCoachListBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpanTypeface;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmClubReserveCoachTitlePageAdapter extends PagerAdapter {
    private static final String TAG = "FmClubReserveCoachTitle";
    private Context context;
    private LayoutInflater inflater;
    /**
     * The page views themselves, built by setData and handed out as pages by instantiateItem.
     */
    private List<View> data;

    public FmClubReserveCoachTitlePageAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be rebuilt on each notify, which is what lets newly inflated views
        // from setData replace the old ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is removed directly, since setData may have replaced the views in data.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Hands out the view built in setData; isViewFromObject matches pages by this same
        // reference.
        View view = data.get(position);
        container.addView(view);

        return view;
    }

    /**
     * Returns the live list, so any edit by the caller changes the pages directly and needs
     * notifyDataSetChanged afterwards.
     */
    public List<View> getData() {
        return data;
    }

    public void setData(List<ReserveCoachListBean> dt, int dtPos) {
        // Null or empty input keeps the current pages as they are and skips the notify.
        if (dt == null || dt.isEmpty())
            return;

        // The current page count decides between updating views in place and rebuilding them all.
        int coachNum = data.size();
        GzLog.e(TAG, "setData: \n私教显示数量=" + coachNum + " 刷新pos=" + dtPos);
        // The in-place path also sets the coach name. An empty coach type shows "综合私教课" as the
        // lesson type.
        if (coachNum == dt.size()) {
            for (int i = 0; i < dt.size(); i++) {
                ReserveCoachListBean bean = dt.get(i);

                View contentView = data.get(i);
                TextView tvName = contentView.findViewById(R.id.item_club_reserve_title_tv_name);
                tvName.setText(bean.getCoachName());
                TextView tvLessonCount = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_count);
                TextView tvLessonPrice = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_price);
                TextView tvLessonType = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_type);
                View contentLeft = contentView.findViewById(R.id.item_club_reserve_title_iv_backleft);
                View contentRight = contentView.findViewById(R.id.item_club_reserve_title_iv_moreright);

                String coachType = bean.getCoachtype();
                if (TextUtils.isEmpty(coachType)) {
                    tvLessonPrice.setText(String.format(Locale.CHINESE, "%s元/节课", GzCharTool.formatNum4SportRecord(bean.price, 2)));
                    tvLessonType.setText("综合私教课");
                } else {
                    // Keeps only the text before the first space in the expiry date.
                    String timeTemp = bean.getExpiryDate();
                    if (timeTemp.contains(" ")) {
                        timeTemp = timeTemp.substring(0, timeTemp.indexOf(" "));
                    }
                    tvLessonPrice.setText(String.format(Locale.CHINESE, "%s元/节课\n课程到期日: %s", GzCharTool.formatNum4SportRecord(bean.price, 2), timeTemp));

                    tvLessonType.setText(bean.getCurriculumName());
                }
                // With several coaches, dtPos 0 hides the back arrow, the last index hides the
                // more arrow, and any other index shows both. With one coach, both are hidden. For
                // example, dtPos 2 of 3 shows only the back arrow, and it does so on every card.
                // INVISIBLE keeps the arrow's space in the layout.
                if (dt.size() > 1) {
                    if (dtPos == 0) {
                        contentLeft.setVisibility(View.INVISIBLE);
                        contentRight.setVisibility(View.VISIBLE);
                    } else if (dtPos == dt.size() - 1) {
                        contentLeft.setVisibility(View.VISIBLE);
                        contentRight.setVisibility(View.INVISIBLE);
                    } else {
                        contentLeft.setVisibility(View.VISIBLE);
                        contentRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentLeft.setVisibility(View.INVISIBLE);
                    contentRight.setVisibility(View.INVISIBLE);
                }

                CornerImageView coachAvatar = contentView.findViewById(R.id.item_club_reserve_title_iv_avatar);
                // Loads the coach avatar, showing the square placeholder until the image is
                // loaded.
                GzImgLoader.instance().displayImgAsBitmap(context, bean.getHeadUrl(), coachAvatar, R.mipmap.icon_place_holder_square);

                tvLessonCount.setText(String.format(Locale.CHINESE, "可约 %d 节", bean.getNum()));
            }
        } else {
            // 清除
            data.clear();

            for (ReserveCoachListBean bean : dt) {
                // Inflated with a null parent, so the root's layout attributes are not applied as
                // layout params; the ViewPager supplies its own when instantiateItem adds the
                // view.
                View contentView = inflater.inflate(R.layout.item_club_reserve_title_list, null);
                TextView tvName = contentView.findViewById(R.id.item_club_reserve_title_tv_name);
                TextView tvLessonCount = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_count);
                TextView tvLessonPrice = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_price);
                TextView tvLessonType = contentView.findViewById(R.id.item_club_reserve_title_tv_lesson_type);
                View contentLeft = contentView.findViewById(R.id.item_club_reserve_title_iv_backleft);
                View contentRight = contentView.findViewById(R.id.item_club_reserve_title_iv_moreright);

                String coachType = bean.getCoachtype();
                // Unlike the in-place path, the lesson type here is always the curriculum name,
                // even when the coach type is empty.
                tvLessonType.setText(bean.getCurriculumName());
                if (TextUtils.isEmpty(coachType)) {
                    tvLessonPrice.setText(String.format(Locale.CHINESE, "%s元/节课", GzCharTool.formatNum4SportRecord(bean.price, 2)));
                } else {
                    String timeTemp = bean.getExpiryDate();
                    if (timeTemp.contains(" ")) {
                        timeTemp = timeTemp.substring(0, timeTemp.indexOf(" "));
                    }
                    tvLessonPrice.setText(String.format(Locale.CHINESE, "%s元/节课\n课程到期日: %s", GzCharTool.formatNum4SportRecord(bean.price, 2), timeTemp));
                }
                if (dt.size() > 1) {
                    if (dtPos == 0) {
                        contentLeft.setVisibility(View.INVISIBLE);
                        contentRight.setVisibility(View.VISIBLE);
                    } else if (dtPos == dt.size() - 1) {
                        contentLeft.setVisibility(View.VISIBLE);
                        contentRight.setVisibility(View.INVISIBLE);
                    } else {
                        contentLeft.setVisibility(View.VISIBLE);
                        contentRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentLeft.setVisibility(View.INVISIBLE);
                    contentRight.setVisibility(View.INVISIBLE);
                }

                CornerImageView coachAvatar = contentView.findViewById(R.id.item_club_reserve_title_iv_avatar);
                GzImgLoader.instance().displayImgAsBitmap(context, bean.getHeadUrl(), coachAvatar, R.mipmap.icon_place_holder_square);

                tvName.setText(bean.getCoachName());
                tvLessonCount.setText(String.format(Locale.CHINESE, "可约 %d 节", bean.getNum()));

                data.add(contentView);
            }
        }

        // Together with POSITION_NONE, this makes the pager rebuild every page from the current
        // list.
        notifyDataSetChanged();
    }


    /**
     * 节课数量特殊层叠效果
     */
    void lessonCount(TextView tvLessonCount, int count) {
        // For example, count 12 gives "12节课". The span below styles "12", the part before "节",
        // with the custom number font and a 22sp size converted to pixels.
        String tempLessonCount = count + "节课";
        SpannableString tempSt = new SpannableString(tempLessonCount);
        Typeface ywzyTypeface = ResourcesCompat.getFont(tvLessonCount.getContext(), R.font.moment_user_index_number_font);
        tempSt.setSpan(new GzSpanTypeface("", ywzyTypeface, ViewUtils.INSTANCE.sp2px(tvLessonCount.getContext(), 22)), 0, tempLessonCount.lastIndexOf("节"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLessonCount.setText(tempSt);
    }
}

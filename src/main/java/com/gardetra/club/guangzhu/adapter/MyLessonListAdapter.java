/*
 * Binds a list of lesson bookings into RecyclerView rows whose view type is each bean's state: -1
 * gives a gray empty-list placeholder, 0 a pending-confirmation row, 1 and 2 a shared row, and 3 a
 * reviewed row with ratings. The confirmation and reviewed holders extend the shared row holder,
 * so binding fills the common parts first, then solvedRightBtn sets the right button by state, and
 * then solvedOtherHolder overrides it for states 0 and 3. Sort-list mode swaps in a second button
 * and adds lesson counts to titles. Button taps go to a single IListener.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.MyLessonListBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.List;
import java.util.Locale;

public class MyLessonListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MyLessonListAdapter";
    private Context context;
    /**
     * The caller's list, kept by reference and read by position on every bind and view-type query,
     * so changes to it show only after a notify call.
     */
    private List<MyLessonListBean> data;
    private LayoutInflater inflater;
    private IListener listener;
    /**
     * These view-type ids equal the values of MyLessonListBean.getState(), because getItemViewType
     * returns the state itself; 1 and 2 share one layout.
     */
    private static final int LAYOUT_TYPE_$_UNCONFIRM = 0;
    private static final int LAYOUT_TYPE_$_UNINCLASS = 1;
    private static final int LAYOUT_TYPE_$_UNREVIEW = 2;
    private static final int LAYOUT_TYPE_$_REVIEWED = 3;
    private static final int LAYOUT_TYPE_$_EMPTY = -1;

    /**
     * In sort-list mode btnOne2 is shown and receives the button text and clicks, the state area
     * is hidden, and type-0 titles get a lesson count; the setter does not notify, so set it
     * before binding or refresh afterwards.
     */
    private boolean isMyLessonSortList = false;

    public MyLessonListAdapter(Context context, List<MyLessonListBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setMyLessonSortList(boolean myLessonSortList) {
        isMyLessonSortList = myLessonSortList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share VhUnInclass; what separates them is applied at bind time from the
        // bean state.
        RecyclerView.ViewHolder vh = null;

        if (viewType == LAYOUT_TYPE_$_UNINCLASS || viewType == LAYOUT_TYPE_$_UNREVIEW)
            vh = new VhUnInclass(inflater.inflate(R.layout.item_my_lesson_type_uninclass, parent, false));
        else if (viewType == LAYOUT_TYPE_$_UNCONFIRM)
            vh = new VhUnConfirm(inflater.inflate(R.layout.item_my_lesson_type_unconfirm, parent, false));
        else if (viewType == LAYOUT_TYPE_$_REVIEWED)
            vh = new VhReviewed(inflater.inflate(R.layout.item_my_lesson_type_reviewed, parent, false));
        else if (viewType == LAYOUT_TYPE_$_EMPTY) {
            // The -1 row is built in code rather than inflated: ViewUtils supplies a frame with
            // the placeholder icon and the empty-list message, which then gets a light gray
            // background.
            final FrameLayout emptyView = ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_my_lesson_list_empty));
            emptyView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            vh = new VhEmpty(emptyView);
        }
        return vh;
    }

    private String convertTxt(int resId) {
        return context.getResources().getString(resId);
    }

    // 此处使用的数据状态处理方式，以计算形式为主，即每次使用或者更改数据，会重新计算并且判断
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 改变比邻条目之间的距离
        if (holder instanceof VhUnInclass) {
            // Runs for the subclasses too, since VhUnConfirm and VhReviewed extend VhUnInclass:
            // the first row gets a 10dp split line and every later row 5dp, giving a larger gap
            // above the list.
            VhUnInclass vh = (VhUnInclass) holder;
            ViewGroup.LayoutParams lp = vh.line.getLayoutParams();
            lp.height = ViewUtils.INSTANCE.dp2px(context, position == 0 ? 10 : 5);
            vh.line.setLayoutParams(lp);
        }
        final MyLessonListBean bean = data.get(position);
        // Visibility is reset on every bind because holders are recycled and an earlier bean may
        // have hidden the button; the steps that follow run in order (name, avatar, date, right
        // button, per-type overrides) and may hide it again.
        if (bean != null && holder instanceof VhUnInclass) {
            ((VhUnInclass) holder).btnOne.setVisibility(View.VISIBLE);
            ((VhUnInclass) holder).btnOne2.setVisibility(isMyLessonSortList ? View.VISIBLE : View.GONE);
            ((VhUnInclass) holder).layoutStateRoot.setVisibility(isMyLessonSortList ? View.GONE : View.VISIBLE);
            final int state = bean.getState();
            if (state == -1)
                return;
            // 名称处理
            ((VhUnInclass) holder).tvName.setText(convertName(bean));

            // 图标
            int lesson_unInClass_type = bean.getLessonType();
            ((VhUnInclass) holder).ivAvatar.setImage(lesson_unInClass_type == 1 ? bean.getImage() : GzCharTool.parseImg2Compress$B(bean.getImage()));

            // 日期
            solvedDate((VhUnInclass) holder, bean);

            // 右侧按钮
            solvedRightBtn(isMyLessonSortList ? ((VhUnInclass) holder).btnOne2 : ((VhUnInclass) holder).btnOne, (VhUnInclass) holder, bean);

            // 其他类型界面的单独处理
            solvedOtherHolder(holder, ((VhUnInclass) holder), bean, isMyLessonSortList ? ((VhUnInclass) holder).btnOne2 : ((VhUnInclass) holder).btnOne);
        }
    }

    // 处理日期显示
    private void solvedDate(VhUnInclass holder, MyLessonListBean bean) {
        // Type-0 lessons get two lines, the rm lesson name and then the time; for example "瑜伽" and
        // "09:00" give "瑜伽\n上课时间 09:00", while every other type shows only the time line.
        final int lesson_unInclass_type = bean.getLessonType();
        if (lesson_unInclass_type == 0) {
            holder.tvDate.setText(String.format(Locale.getDefault(), "%s\n上课时间 %s",
                    bean.getRmLessonName(), bean.getTime()));
        } else {
            holder.tvDate.setText(String.format(Locale.getDefault(), "上课时间 %s",
                    bean.getTime()));
        }
    }

    /**
     * Builds the title and paints it in the theme color from the first " (" to the end. Example:
     * title "瑜伽" with 3 times in sort-list mode gives "瑜伽  (3节)"; " (" starts at index 3, so "
     * (3节)" is colored.
     */
    private SpannableString convertName(MyLessonListBean bean) {
        // 名称处理
        int lessonType = bean.getLessonType();
        String name = bean.getTitle();
        if (lessonType == 0 && isMyLessonSortList) {
            name = String.format(Locale.getDefault(), "%s  (%d节)", bean.getTitle(), bean.getTimes());
        }
        final SpannableString nameSpan = new SpannableString(name);
        // The check runs on any title, so a plain title that itself contains " (" is also colored
        // from that point.
        if (name.contains(" ("))
            nameSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), name.indexOf(" ("), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return nameSpan;
    }

    // 针对不同类型的ViewHolder做单独的逻辑处理
    private void solvedOtherHolder(RecyclerView.ViewHolder holder, VhUnInclass unInClassHolder, MyLessonListBean bean, TextView btnOne) {
        // holder and unInClassHolder are the same object; this runs after solvedRightBtn, so the
        // text and visibility set here on the button replace what that method set.
        if (holder instanceof VhReviewed) {
            final VhReviewed reviewed = ((VhReviewed) holder);
            unInClassHolder.tvState.setText("已评价");

            // 隐藏右侧按钮
            btnOne.setVisibility(View.GONE);
            // Shown only in reviewed rows; because the view type equals the state, this holder
            // type is only ever bound to state-3 beans and is not reset elsewhere.
            unInClassHolder.layoutRoot.setVisibility(View.VISIBLE);
            // 评分
            reviewed.rb0.setRating(bean.getEffectLevel());
            reviewed.rb1.setRating(bean.getEnvironmentLeval());
            reviewed.rb2.setRating(bean.getMajorLevel());
            reviewed.rb3.setRating(bean.getServiceLeval());

            // Tags and the written evaluation are merged: when both are present the result is the
            // evaluation, a blank line, then the tags; otherwise it is whichever one is non-empty;
            // when neither is present the label is hidden.
            final String originReviewMsg = bean.getTags();
            String joinedReviewMsg = bean.getEvaluate();
            // 评价内容与标签的拼接处理
            final StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(joinedReviewMsg)) {
                if (!TextUtils.isEmpty(originReviewMsg))
                    sb.append(originReviewMsg);
            } else {
                if (TextUtils.isEmpty(originReviewMsg))
                    sb.append(joinedReviewMsg);
                else {
                    sb.append(joinedReviewMsg).append("\n\n").append(originReviewMsg);
                }
            }
            // 文本处理
            if (TextUtils.isEmpty(sb.toString())) {
                ((VhReviewed) holder).tvReviewTip.setVisibility(View.GONE);
            } else {
                reviewed.tvReviewTip.setVisibility(View.VISIBLE);
                // 评价内容和标签同时存在时，标签部分使用主题色
                final String content = sb.toString();
                final SpannableString contentSpan = new SpannableString(content);
                // With both parts present the span starts at the last newline. Example: "好" and
                // "专业" give "好\n\n专业", lastIndex is 2, so indices 2 to 5 (a newline plus the tags)
                // are colored.
                int lastIndex = content.lastIndexOf("\n");
                if (lastIndex > -1 && !TextUtils.isEmpty(originReviewMsg) && !TextUtils.isEmpty(joinedReviewMsg)) {
                    int start = lastIndex;
                    contentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 最后设置文本内容
                reviewed.tvReviewTip.setText(contentSpan);
            }
        } else if (holder instanceof VhUnConfirm) {
            ((VhUnInclass) holder).tvState.setText("待确认");
            ((VhUnConfirm) holder).tvConfirmTip.setVisibility(View.VISIBLE);
            ((VhUnConfirm) holder).tvConfirmTip.setText(bean.getInfo());
            // For state 0 this is the only place the button gets its text; flag "0" or an empty
            // flag hides it, "1" shows it, and any other value leaves the visibility set at the
            // start of onBindViewHolder.
            btnOne.setText("取消预约");
            // Flag状态：0 不可以取消，1 可以取消
            final String flagStr = bean.getFlag();
            if (!TextUtils.isEmpty(flagStr)) {
                if (flagStr.equals("0"))
                    btnOne.setVisibility(View.GONE);
                else if (flagStr.equals("1"))
                    btnOne.setVisibility(View.VISIBLE);
            } else
                btnOne.setVisibility(View.GONE);
        }
    }

    // 右侧按钮的处理
    private void solvedRightBtn(TextView btnOne, VhUnInclass holder, MyLessonListBean bean) {
        // The state is read once and captured by the click lambda; the listener is replaced on
        // every bind, so a recycled button always acts on its current bean.
        final int state = bean.getState();
        if (state == 1) { // 待上课
            holder.tvState.setText("待上课");
            btnOne.setText("取消预约");
            // Flag状态：0 不可以取消，1 可以取消
            final String flagStr = bean.getFlag();
            // Flag "0" or an empty flag hides the cancel button, "1" shows it, and any other value
            // keeps the current visibility.
            if (!TextUtils.isEmpty(flagStr)) {
                if (flagStr.equals("0"))
                    btnOne.setVisibility(View.GONE);
                else if (flagStr.equals("1"))
                    btnOne.setVisibility(View.VISIBLE);
            } else
                btnOne.setVisibility(View.GONE);
        } else if (state == 2) {// 待评价
            btnOne.setText(convertTxt(R.string.self_review_title));
            holder.tvState.setText("待评价");
        }

        // 右侧按钮点击事件监听
        btnOne.setOnClickListener(v -> {
            GzLog.e(TAG, "onClick: 点击按钮\nstate=" + state + "   unclassType=" + bean.getUnInClassType());
            // State 0 shares the cancel path with state 1. getUnInClassType 0 calls onCoachCancel
            // with the course id, 1 calls onTkCancel with the course and store ids, and any other
            // value sends nothing; state 3 sends nothing at all.
            if (state == 1 || state == 0) { // 取消预约
                // The analytics count is recorded before the listener check, so it is recorded
                // even when no listener is set.
                GzJAnalysisHelper.eventCount(context, "我的课程_按钮_取消预约");

                // The else-if belongs to the inner type check, not to the null check, so a missing
                // listener just skips both calls.
                if (listener != null)
                    if (bean.getUnInClassType() == 0) // 私教
                        listener.onCoachCancel(bean.getCourseId());
                    else if (bean.getUnInClassType() == 1) // 团课
                        listener.onTkCancel(bean.getCourseId(), bean.getStoreId());

            } else if (state == 2) { // 待评价
                GzJAnalysisHelper.eventCount(context, "我的课程_按钮_评价");

                if (listener != null)
                    listener.onAppriseClick(bean.getUnInClassType(), bean.getCourseId(), bean.getStoreId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows; the empty placeholder appears only when the list holds a
        // bean whose state is -1.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only states -1 to 3 have a layout in onCreateViewHolder.
        return data.get(position).getState();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the right-hand button. onAppriseClick is used for state-2 rows and receives
     * the bean's getUnInClassType value along with the course and store ids.
     */
    public interface IListener {
        void onAppriseClick(int unInClassType, String courseId, String storeId);

        /**
         * Called with the bean's course id for items whose getUnInClassType is 0.
         */
        void onCoachCancel(String reserveId);

        void onTkCancel(String courseId, String storeId);
    }

    /**
     * Base holder for every lesson row; the subclasses look up extra views on top of these ids, so
     * each row layout has to contain all of them.
     */
    class VhUnInclass extends RecyclerView.ViewHolder {
        LinearLayout layoutStateRoot, layoutRoot;
        /**
         * Split line whose height is set per position on every bind.
         */
        View line;
        GzAvatarView ivAvatar;
        /**
         * btnOne2 is the right button used in sort-list mode, and btnOne is used otherwise.
         */
        TextView tvState, tvName, tvDate, btnOne, btnOne2;

        VhUnInclass(View view) {
            super(view);
            layoutStateRoot = view.findViewById(R.id.item_my_lesson_uninclass_state_root);
            btnOne2 = view.findViewById(R.id.item_my_lesson_uninclass_btn_one_2);
            // 评价后才显示
            layoutRoot = view.findViewById(R.id.layout_club_detail_content_root);
            line = view.findViewById(R.id.item_my_lesson_splitline);
            tvState = view.findViewById(R.id.item_my_lesson_uninclass_tv_state);
            tvName = view.findViewById(R.id.item_my_lesson_uninclass_tv_name);
            tvDate = view.findViewById(R.id.item_my_lesson_uninclass_tv_date);
            btnOne = view.findViewById(R.id.item_my_lesson_uninclass_btn_one);
            ivAvatar = view.findViewById(R.id.item_my_lesson_uninclass_iv_avatar);
        }
    }

    // 待确认
    class VhUnConfirm extends VhUnInclass {
        /**
         * Shows bean.getInfo() in pending-confirmation rows.
         */
        TextView tvConfirmTip;

        VhUnConfirm(View view) {
            super(view);
            tvConfirmTip = view.findViewById(R.id.item_my_lesson_unconfirm_tv_tip);
        }
    }

    // 已评价
    class VhReviewed extends VhUnInclass {
        LinearLayout labelRoot;
        TextView tvReviewTip;
        /**
         * Filled in order from the effect, environment, major and service levels of the bean.
         */
        RatingBar rb0, rb1, rb2, rb3;

        VhReviewed(View view) {
            super(view);
            labelRoot = view.findViewById(R.id.item_my_lesson_reviewed_label_root);
            tvReviewTip = view.findViewById(R.id.item_my_lesson_reviewed_tv_label);
            rb0 = view.findViewById(R.id.item_my_lesson_rb_0);
            rb1 = view.findViewById(R.id.item_my_lesson_rb_1);
            rb2 = view.findViewById(R.id.item_my_lesson_rb_2);
            rb3 = view.findViewById(R.id.item_my_lesson_rb_3);
        }
    }

    /**
     * Holds the empty view built in code; nothing is bound to it.
     */
    class VhEmpty extends RecyclerView.ViewHolder {

        VhEmpty(View itemView) {
            super(itemView);
        }
    }
}

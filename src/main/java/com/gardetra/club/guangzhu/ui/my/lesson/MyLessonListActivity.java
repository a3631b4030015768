/*
 * Shows the user's lessons for one day under a calendar, with a year-month picker behind the
 * title. initTitle takes the start date from the launching intent, or uses today, and sets it on
 * the calendar. onCalendarChanged runs as the calendar changes. It records the date in
 * selector_time and asks the MyLessonPresenter for that day's lessons and the month's date states.
 * The IMyLessonView methods handle the replies. Coach and group cancels go through the shared
 * confirmation dialog, and reviews go through a child screen; each success calls reload, which
 * reissues both requests for selector_time. init must run first, because every later step uses the
 * views and objects it creates.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MyLessonListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.MyLessonListBean;
import com.gardetra.club.guangzhu.bean.MyLessonParseBean;
import com.gardetra.club.guangzhu.bean.TuankeCanceledBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.calendar.NCalendar;
import com.gardetra.club.guangzhu.widget.calendar.OnCalendarChangedListener;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Acts as its own view, calendar listener, picker result handler and list-item listener, so every
 * one of these callbacks lands on this one instance.
 */
public class MyLessonListActivity extends BaseActivityWrapper implements
        IMyLessonView,
        OnCalendarChangedListener,
        CustomDatePicker.ResultHandler,
        MyLessonListAdapter.IListener {
    private static final String TAG = "MyLessonListActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amll_recycler_view)
    RecyclerView amllRecyclerView;
    @BindView(R.id.amll_month_pager)
    NCalendar amllMonthPager;
    private MyLessonListAdapter lessonListAdapter;
    /**
     * This is the list handed to the adapter in init. onLoaded clears and refills this same
     * instance and then notifies the adapter.
     */
    private List<MyLessonListBean> data = new ArrayList<>();
    private MyLessonPresenter presenter;
    private CustomDatePicker datePicker;
    private GzLoadingDialog loadingDialog;
    /**
     * A single dialog instance is reused for both cancel confirmations and the cancel result. Each
     * use sets its own message and OK action before play.
     */
    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_lesson_list;
    }

    @Override
    public void init() {
        // Binding must come first, because every @BindView field stays null until this call.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        amllRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amllRecyclerView.setHasFixedSize(true);
        lessonListAdapter = new MyLessonListAdapter(this, data);
        lessonListAdapter.addListener(this);
        amllRecyclerView.setAdapter(lessonListAdapter);

        // The presenter is attached and the calendar listener registered before initTitle, so both
        // are in place when the date initTitle queues reaches the calendar.
        presenter = new MyLessonPresenter();
        presenter.attach(this);
        amllMonthPager.setOnCalendarChangedListener(this);

        initTitle();

        datePicker = CustomDatePicker.instance(this);
        datePicker.setSelectedResultListener(this);
        // The picker allows a full date, not just year and month. handle keeps only the first 10
        // characters of the picked text.
        datePicker.showOnlyYear$Month(false);
        datePicker.setIsLoop(true);
        datePicker.setTitle("选择日期");

        loadingDialog = GzLoadingDialog.attach(this);

        // This is only a default message; each cancel flow overwrites it before showing the
        // dialog.
        norDialog = GzNorDialog.attach(this)
                .msg("确定取消预约该课程吗?");
    }

    /**
     * Current calendar date as year-month-day text separated by '-'. reload reads the year and
     * month parts from it, so it needs at least those two parts. initTitle fills it during init.
     */
    private String selector_time = "";

    private void initTitle() {
        String selectorTime = getIntent().getStringExtra("sunpig_lesson_start_date");
        // One locale-default yyyy-MM-dd format serves both to parse the extra and to write
        // selector_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // This is the fallback when the extra is missing or empty: the current time, cut to its
        // date when format writes it.
        Date date = new Date(System.currentTimeMillis());
        if (!TextUtils.isEmpty(selectorTime)) {
            try {
                // On ParseException the assignment is skipped, so date keeps the current time and
                // the error is only logged.
                date = format.parse(selectorTime);
            } catch (ParseException e) {
                GzLog.e(TAG, "initTitle: 我的课程 解析日期错误\n" + e.getMessage());
            }
        }
        selector_time = format.format(date);
        GzLog.e(TAG, "initTitle: 跳转到指定日期\n" + selector_time);
        // Queued with post, so setDate runs after the current setup pass instead of inside init.
        amllMonthPager.post(() -> amllMonthPager.setDate(selector_time));
    }

    /**
     * Puts year and month text in the title with a pull-down icon to its right. Tapping the title
     * opens the date picker (see onClick).
     */
    private void setTitle(String title) {
        layoutTitleTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        layoutTitleTvTitle.setCompoundDrawablePadding(ViewUtils.INSTANCE.dp2px(getResources(), 5.0F));
        Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_my_lesson_title_pull);
        //这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        layoutTitleTvTitle.setCompoundDrawables(null, null, drawableRight, null);
        layoutTitleTvTitle.setText(title);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_tv_title, R.id.layout_title_btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "我的课程_按钮_返回");
                // 1003 is the same result onKeyDown sets, so both back paths report the same
                // result to the caller.
                setResult(1003);
                finish();
                break;
            case R.id.layout_title_btn_right:
                // The right button is bound, but its click does nothing.
                break;
            case R.id.layout_title_tv_title:
                datePicker.showNow();
                GzJAnalysisHelper.eventCount(this, "我的课程_下拉_年月");
                break;
        }
    }

    /**
     * 课程列表
     *
     * @param response
     */
    @Override
    public void onLoaded(Response<String> response) {
        // Dismisses the loading dialog whatever the reply holds, including a null parse or a
        // failed status.
        loadingDialog.cancel();
        GzLog.e(TAG, "onLoaded: 课程列表\n" + response.body());

        // Gson returns null for an empty body, and then nothing else happens. A non-zero status
        // shows the server message and leaves the old list in place.
        MyLessonParseBean parse = new Gson().fromJson(response.body(), MyLessonParseBean.class);
        if (parse != null) {
            if (parse.status == 0) {
                // Only a successful reply replaces the list. Sections are appended in a fixed
                // order: pending confirmation, then upcoming coach and group, then unreviewed
                // coach and group, then reviewed coach and group.
                if (!data.isEmpty()) data.clear();

                // 待确认
                if (parse.getConfirmListArray() != null) {
                    for (MyLessonParseBean.ConfirmListArrayBean confirmListArrayBean : parse.getConfirmListArray()) {
                        // copy turns each section bean into the common MyLessonListBean item type
                        // that data holds.
                        data.add(confirmListArrayBean.copy());
                    }
                }

                // 待上课
                // 私教
                if (parse.getCoachList_class() != null) {
                    for (MyLessonParseBean.CoachListClassBean coachListClassBean : parse.getCoachList_class()) {
                        data.add(coachListClassBean.copy());
                    }
                }
                // 团操
                if (parse.getLessonList_class() != null) {
                    for (MyLessonParseBean.LessonListClassBean lessonListClassBean : parse.getLessonList_class()) {
                        data.add(lessonListClassBean.copy());
                    }
                }

                // 未评价
                // 私教
                if (parse.getCoachList_noEvaluated() != null) {
                    for (MyLessonParseBean.CoachListNoEvaluatedBean coachListNoEvaluatedBean : parse.getCoachList_noEvaluated()) {
                        data.add(coachListNoEvaluatedBean.copy());
                    }
                }
                // 团操
                if (parse.getLessonList_noEvaluated() != null) {
                    for (MyLessonParseBean.LessonListNoEvaluatedBean lessonListNoEvaluatedBean : parse.getLessonList_noEvaluated()) {
                        data.add(lessonListNoEvaluatedBean.copy());
                    }
                }

                // 已评价
                // 私教
                if (parse.getCoachList_Evaluated() != null) {
                    for (MyLessonParseBean.CoachListEvaluatedBean coachListEvaluatedBean : parse.getCoachList_Evaluated()) {
                        data.add(coachListEvaluatedBean.copy());
                    }
                }
                // 团操
                if (parse.getLessonList_Evaluated() != null) {
                    for (MyLessonParseBean.LessonListEvaluatedBean lessonListEvaluatedBean : parse.getLessonList_Evaluated()) {
                        data.add(lessonListEvaluatedBean.copy());
                    }
                }

                GzLog.e(TAG, "onLoaded: 数据集合\n" + data.size());

                // 加载课程列表后，日历切换到月视图
                amllMonthPager.toMonth();

                // After a successful load data is never empty. If all seven sections are null or
                // empty, data ends up with exactly one -1 item.
                if (data.isEmpty()) data.add(new MyLessonListBean(-1)); // 空数据的显示

                // A full refresh is used because the list was cleared and rebuilt, not changed
                // item by item.
                lessonListAdapter.notifyDataSetChanged();
            } else {
                GzToastTool.instance(this).show(parse.msg);
                // 加载课程列表后，日历切换到月视图
                amllMonthPager.toMonth();
            }
        }
    }

    /**
     * 月状态
     *
     * @param response
     */
    @Override
    public void onCalendarDateState(Response<String> response) {
        // This reply never cancels the loading dialog. Only onLoaded, onLoadFailed and a cancel
        // reply do.
        GzLog.e(TAG, "onCalendarDateState: 日历日期状态\n" + response.body());
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // BaseListRespose<String> with a list of strings.
        Type type = new TypeToken<BaseListRespose<String>>() {
        }.getType();
        BaseListRespose<String> respose = new Gson().fromJson(response.body(), type);
        if (respose.status == 0) {
            // This local data shadows the lesson-list field; it holds only the date-state strings
            // given to the calendar.
            List<String> data = respose.getList();
            if (data != null) {
                amllMonthPager.setDateStatus(data);
            }
        } else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    /**
     * 取消课程预约
     *
     * @param response
     * @param which
     */
    @Override
    public void onCancelCourseCompleted(Response<String> response, int which) {
        // Dismisses the loading dialog that the confirm handler in onCoachCancel or onTkCancel
        // started.
        loadingDialog.cancel();
        TuankeCanceledBean parse = new Gson().fromJson(response.body(), TuankeCanceledBean.class);
        // On success it sends the club-main reload broadcast action, then reuses the shared dialog
        // to show the result.
        if (parse.status == 0) {
            sendBroadcast(new Intent("sunpig.action_club_main_reload"));
            // The title is cleared first so a coach result shows only its message. The group
            // branch sets its own title and formats getSubCount into a string resource.
            norDialog.title("");
            if (which == 0) // 私教
                norDialog.msg("取消成功");
            else // 团课
                norDialog.title("取消成功").msg(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_tuanke_cancel_reserve), parse.getSubCount()));

            // OK dismisses the dialog and then calls reload, so the day list and month states are
            // fetched again after the cancel.
            norDialog.btnOk("知道了", (dialog, v) -> {
                dialog.dismiss();
                reload();
            }).play();
        } else {
            GzToastTool.instance(this).show(parse.msg);
        }
    }

    /**
     * 数据加载失败-回调
     *
     * @param errorMsg
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        // Both fields are null-checked, so a failure reported while they are unset does not throw.
        // The calendar goes back to month view, just as after a load.
        if (loadingDialog != null)
            loadingDialog.cancel();
        if (amllMonthPager != null)
            amllMonthPager.toMonth();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * 日历月切换时-回调
     *
     * @param target
     */
    @Override
    public void onCalendarChanged(DateTime target) {
        // Month numbers are not padded; for example, month 7 is shown as 7月.
        setTitle(String.format(Locale.getDefault(), "%d年%d月", target.getYear(), target.getMonthOfYear()));
        // Month and day are not zero-padded here, unlike initTitle. lessonList gets the value
        // through formatDate4MyLesson, here and in reload.
        selector_time = "" + target.getYear() + "-" + target.getMonthOfYear() + "-" + target.getDayOfMonth();
        presenter.lessonList(GzCharTool.formatDate4MyLesson(selector_time));
        // Month states are requested from the year and month numbers directly, not from
        // selector_time.
        presenter.calendarDateStatus(GzCharTool.formatMonth4MyLesson(String.valueOf(target.getYear()), String.valueOf(target.getMonthOfYear())));

        // Started after both requests are issued. onLoaded and onLoadFailed dismiss it; the
        // date-state reply does not.
        loadingDialog.start();
    }

    // 选择年月
    @Override
    public void handle(String time) {
        GzLog.e(TAG, "handle: 选择年月\n" + time);
        // Keeps the first 10 characters, which is the yyyy-MM-dd part, so any time part is
        // dropped. A shorter string throws StringIndexOutOfBoundsException.
        amllMonthPager.setDate(time.substring(0, 10));
    }

    // 私教课取消
    @Override
    public void onCoachCancel(String courseId) {
        // The confirmation comes first. Only its OK action starts the loading dialog and sends the
        // coach cancel with courseId.
        norDialog.msg("确定取消该节私教课吗?")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, v) -> {
                    dialog.dismiss();
                    loadingDialog.start();
                    presenter.cancelCoach(courseId);
                }).play();
    }

    // 团课课取消
    @Override
    public void onTkCancel(String expendId, String storeId) {
        // Same flow as onCoachCancel, except the presenter needs both the expend id and the store
        // id.
        norDialog.msg("确定取消该节团操课吗?")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, v) -> {
                    dialog.dismiss();
                    loadingDialog.start();
                    presenter.calcelTuanke(expendId, storeId);
                }).play();
    }

    // 课程评价
    @Override
    public void onAppriseClick(int type, String courseId, String storeId) {
        // Request code 4000 pairs with onActivityResult, which reloads only when the review screen
        // returns 4001.
        startActivityForResult(new Intent(this, UserAppraiseActivity.class)
                        .putExtra("sunpig_course_type", type) // 课程类型：0=私教，1=团课
                        .putExtra("sunpig_course_id", courseId)
                        .putExtra("sunpig_store_id", storeId),
                4000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4000) {
            if (resultCode == 4001) {
                reload();
            }
        }
    }

    // reload
    void reload() {
        // Reissues both requests for the date in selector_time. It does not move the calendar or
        // start the loading dialog.
        presenter.lessonList(GzCharTool.formatDate4MyLesson(selector_time));
        // Splitting either the padded or the unpadded text gives year, month and day. Only the
        // first two are used for the month states.
        String[] split = selector_time.split("-");
        presenter.calendarDateStatus(GzCharTool.formatMonth4MyLesson(split[0], split[1]));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sets the same 1003 result as the title back button. Every other
        // key returns false, meaning it was not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1003);
            finish();
            return true;
        }
        return false;
    }
}

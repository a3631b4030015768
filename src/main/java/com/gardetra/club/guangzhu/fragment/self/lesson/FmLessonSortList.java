/*
 * Shows one category of the user's booked lessons as a paged, pull-to-refresh list, and lets the
 * user cancel a private or group lesson or open the rating screen. The category comes from the
 * "fm_lesson_list_type" argument set by instance; it is sent to MyLessonPresenter and stamped on
 * every loaded bean. initFm must run before data(), which starts the first refresh only while
 * loaded is false. The refresh layout then calls onRefresh or onLoadMore, and the presenter
 * answers through onLoaded, onLoadFailed or onCancelCourseCompleted. page and loadingMore are
 * shared across these callbacks so that a failed page can be rolled back.
 */
package com.gardetra.club.guangzhu.fragment.self.lesson;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MyLessonListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.MyLessonListBean;
import com.gardetra.club.guangzhu.bean.TuankeCanceledBean;
import com.gardetra.club.guangzhu.callback.GzDialogClickListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.my.lesson.IMyLessonView;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonPresenter;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonSortListActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.UserAppraiseActivity;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmLessonSortList extends BaseLazyFragment
        implements MyLessonListAdapter.IListener, IMyLessonView, XRecyclerView.LoadingListener {
    @BindView(R.id.layout_fm_lesson_sort_refresh_layout)
    GzRefreshLayout layoutFmLessonSortRefreshLayout;

    /**
     * Built around the same data list that this fragment edits, so every change to data must be
     * followed by a notify call on this adapter.
     */
    private MyLessonListAdapter lessonListAdapter;
    private List<MyLessonListBean> data;
    private MyLessonPresenter presenter;

    /**
     * One dialog instance serves both cancel confirmations and the result message, so each use
     * sets the text it needs.
     */
    private GzNorDialog norDialog;
    private GzLoadingDialog loadingDialog;

    /**
     * Page number of the most recent list request, starting at 1; onRefresh resets it, onLoadMore
     * advances it, and failures step it back.
     */
    private int page = 1;
    /**
     * Set by the first response so that later data() calls do not refresh again; reload clears it.
     */
    private boolean loaded = false;
    /**
     * Set while a load-more request is pending, so a failed request can roll the page back.
     */
    private boolean loadingMore = false;
    /**
     * Lesson category read from the arguments; it stays 0 when no arguments or no key were given.
     */
    private int fmLessonListType;

    public FmLessonSortList() {
        data = new ArrayList<>();
    }

    /**
     * Passes the category through the arguments Bundle, which initFm reads back.
     */
    public static FmLessonSortList instance(int lessonListType) {
        FmLessonSortList list = new FmLessonSortList();
        Bundle bundle = new Bundle();
        bundle.putInt("fm_lesson_list_type", lessonListType);
        list.setArguments(bundle);
        return list;
    }

    @Override
    protected void initFm(View contentView) {
        ButterKnife.bind(this, contentView);

        Bundle bundle = getArguments();
        if (bundle != null) fmLessonListType = bundle.getInt("fm_lesson_list_type");

        layoutFmLessonSortRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFmLessonSortRefreshLayout.setHasFixedSize(true);
        // With this fragment as loading listener, pulls and scrolls reach onRefresh and
        // onLoadMore.
        layoutFmLessonSortRefreshLayout.setLoadingListener(this);

        lessonListAdapter = new MyLessonListAdapter(context, data);
        lessonListAdapter.addListener(this);
        lessonListAdapter.setMyLessonSortList(true);
        layoutFmLessonSortRefreshLayout.setAdapter(lessonListAdapter);

        presenter = new MyLessonPresenter();
        // The presenter must be attached before any refresh starts, because onRefresh calls it at
        // once.
        presenter.attach(this);

        loadingDialog = GzLoadingDialog.attach(context);
        norDialog = GzNorDialog.attach(context).msg("确定取消预约该课程吗?");
    }

    @Override
    protected void data() {
        // Only the first call loads, and the null check skips calls made before the view is bound.
        if (!loaded)
            if (layoutFmLessonSortRefreshLayout != null)
                layoutFmLessonSortRefreshLayout.refresh();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onCoachCancel(final String courseId) {
        // Confirming dismisses the dialog, shows the loading dialog and asks the presenter to
        // cancel; the result comes back in onCancelCourseCompleted, which closes the loading
        // dialog.
        norDialog
                .msg("确定取消该节私教吗?").btnCancel("取消", null).btnOk("确定", new GzDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                loadingDialog.start();
                presenter.cancelCoach(courseId);
            }
        }).play();
    }

    @Override
    public void onTkCancel(final String courseId, final String storeId) {
        // Same flow as onCoachCancel, except the group-lesson request also needs the store id.
        norDialog
                .msg("确定取消该节团课吗?").btnCancel("取消", null).btnOk("确定", new GzDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                loadingDialog.start();
                presenter.calcelTuanke(courseId, storeId);
            }
        }).play();
    }

    /**
     * The rating screen is started through the host MyLessonSortListActivity with request code
     * 4000, so its result goes to that activity; with any other host, nothing is opened.
     */
    @Override
    public void onAppriseClick(int courseType, String courseId, String storeId) {
        // 跳转到用户评价界面
        if (context != null
                && context instanceof MyLessonSortListActivity) {
            ((MyLessonSortListActivity) context).startActivityForResult(
                    new Intent(context, UserAppraiseActivity.class)
                            .putExtra("sunpig_course_type", courseType)
                            .putExtra("sunpig_course_id", courseId)
                            .putExtra("sunpig_store_id", storeId)
                    , 4000);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The flags and the refresh spinner are reset before parsing, so a non-zero status below
        // and onLoadFailed cannot both roll page back.
        loaded = true;
        loadingMore = false;
        layoutFmLessonSortRefreshLayout.refreshComplete();

        Type type = new TypeToken<BaseListRespose<MyLessonListBean>>() {
        }.getType();
        BaseListRespose<MyLessonListBean> respose = new Gson().fromJson(response.body(), type);

        if (respose.status == 0) {
            List<MyLessonListBean> temp = respose.getList();
            if (temp != null) {
                // Page 1 replaces the old rows, including an earlier empty placeholder, while
                // later pages append to them.
                if (page == 1 && !data.isEmpty()) data.clear();

                if (!temp.isEmpty()) {
                    for (MyLessonListBean bean : temp) {
                        // Each bean's type is copied into both its un-in-class type and its lesson
                        // type, and its state is set to this fragment's category. For lesson type
                        // 0, the display name is a fixed label when coachtype is empty and
                        // curriculumName otherwise.
                        bean.setUnInClassType(bean.getType());
                        bean.setLessonType(bean.getType());
                        bean.setState(fmLessonListType);

                        if (bean.getLessonType() == 0)
                            bean.setRmLessonName(TextUtils.isEmpty(bean.coachtype) ? "综合私教课" : bean.curriculumName);
                    }
                }

                data.addAll(temp);

                // After a successful load with a list, data is never left empty: when there are no
                // rows at all, a single bean constructed with -1 is added.
                if (data.isEmpty())
                    data.add(new MyLessonListBean(-1));
                else {
                    // This page's item count is passed together with 10 to decide the layout's
                    // no-more state.
                    layoutFmLessonSortRefreshLayout.setNoMore(temp.size(), 10);
                }

                lessonListAdapter.notifyDataSetChanged();
            }
        } else {
            // A rejected load-more is undone: if page 3 comes back with a non-zero status, page
            // returns to 2, so the next load-more asks for page 3 again; page 1 is never
            // decremented.
            if (page > 1) page--;
            GzToastTool.instance(context).show(respose.msg);
        }
    }

    @Override
    public void onCalendarDateState(Response<String> response) {

    }

    @Override
    public void onCancelCourseCompleted(Response<String> response, final int cancelType) {
        loadingDialog.cancel();

        TuankeCanceledBean bean = new Gson().fromJson(response.body(), TuankeCanceledBean.class);

        if (bean.status == 0) {
            // 取消成功后通知首页重新加载
            context.sendBroadcast(new Intent("sunpig.action_club_main_reload"));

            // The title is cleared first because the group-lesson branch sets one on the reused
            // dialog. cancelType 0 shows only a message; other types format getSubCount into a
            // string resource under a title.
            norDialog.title("");
            if (cancelType == 0)
                norDialog.msg("取消成功");
            else
                norDialog
                        .title("取消成功")
                        .msg(String.format(Locale.getDefault(),
                                resString(R.string.sunpig_tip_tuanke_cancel_reserve),
                                bean.getSubCount()));

            // Closing the result dialog reloads the list from page 1, so the cancelled lesson's
            // new state is shown.
            norDialog.btnOk("知道了", new GzDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    layoutFmLessonSortRefreshLayout.refresh();
                }
            }).play();
        } else GzToastTool.instance(context).show(bean.msg);
    }

    @Override
    public void onLoadFailed(String msg) {
        loadingDialog.cancel();
        layoutFmLessonSortRefreshLayout.refreshComplete();

        // Only a pending load-more moves page back: a load-more from 2 to 3 that fails returns
        // page to 2, while a failed refresh leaves it at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }

        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and clears loadingMore, so a failure of this request is not
        // treated as a load-more.
        page = 1;
        loadingMore = false;
        presenter.lessonSortList(fmLessonListType, page);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadingMore = true;
        presenter.lessonSortList(fmLessonListType, page);
    }

    /**
     * Clearing loaded makes the following data() call refresh at once, provided the view is bound.
     */
    public void reload() {
        loaded = false;

        data();
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_lesson_sort;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy, and the null check covers a fragment
        // whose view was never bound.
        if (layoutFmLessonSortRefreshLayout != null)
            layoutFmLessonSortRefreshLayout.removeListener();

        super.onDestroy();
    }
}

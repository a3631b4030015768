/*
 * Shows one user's sport records. init seeds seven placeholder rows, gives them to the adapter and
 * starts a refresh. onRefresh asks the presenter for the records of the user id taken from the
 * intent. onLoaded parses the JSON reply into the adapter's monthly summary and into the seven
 * rows, matching rows by position, and onLoadFailed shows a toast. The footer note is set after
 * both outcomes, and the other callbacks of the shared user-home view interface do nothing here.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentUHSportRecordAdapter;
import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentUHSportRecordBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MomentUserHomeSportRecordActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMomentUserHomeView {
    private static final String TAG = "MomentUserHomeSportReco";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amuhsr_refresh_layout)
    GzRefreshLayout amuhsrRefreshLayout;

    /**
     * User whose records are requested, read from the intent extra "moment_sport_record_userid";
     * it is passed to the presenter unchanged, even if the extra was absent and this is null.
     */
    private String recordUserid;
    private MomentUserHomePresenter presenter;

    private MomentUHSportRecordAdapter adapter;
    /**
     * Passed to the adapter in init; onLoaded later edits these same record objects in place and
     * then notifies the adapter, so the list is never replaced.
     */
    private List<MomentUHSportRecordBean.Record> list = new ArrayList<>();

    /**
     * Turns a duration in seconds, taken as epoch millis, into clock text, e.g. 3725 s → 3725000
     * ms → "01:02:05".
     */
    private SimpleDateFormat sdf;

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_user_home_sport_record;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // slide back
        GzSlidr.init(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("运动记录");

        amuhsrRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amuhsrRefreshLayout.setLoadingListener(this);

        sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // GMT adds no zone offset, so the formatted time equals the elapsed time rather than a
        // shifted local hour.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        recordUserid = getIntent().getStringExtra("moment_sport_record_userid");

        presenter = new MomentUserHomePresenter();
        // onRefresh calls this presenter, so it is created and attached before the refresh at the
        // end of init.
        presenter.attach(this);

        // The position of each placeholder is the contract used by the index loop in onLoaded;
        // reordering or inserting rows here changes which response field fills which row.
        list.add(new MomentUHSportRecordBean.Record("0", "最长跑步时间", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "最远跑步距离(km)", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "单日最大消耗(kcal)", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "单日最重举铁(kg)", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "单次最多举铁(kg)", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "月度最多私教课(节)", ""));
        list.add(new MomentUHSportRecordBean.Record("0", "月度最多团操课(节)", ""));

        adapter = new MomentUHSportRecordAdapter(this, list);
        amuhsrRefreshLayout.setAdapter(adapter);
        amuhsrRefreshLayout.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        presenter.sportRecord(recordUserid);
    }

    @Override
    public void onLoadMore() {
        // Everything comes back in one request, so load-more is switched off at once.
        amuhsrRefreshLayout.setNoMore(true);
    }

    @Override
    public void onPreBadgeList(Response<String> response) {
    }

    @Override
    public void onFollowedOrNot(int isAttention) {
    }

    @Override
    public void onRemarked() {
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The refresh indicator is stopped before parsing, so it has already ended even if parsing
        // below throws.
        amuhsrRefreshLayout.refreshComplete();

        GzLog.e(TAG, "onLoaded: 运动记录\n" + response.body());

        Type type = new TypeToken<BaseDataRespose<MomentUHSportRecordBean>>() {
        }.getType();
        BaseDataRespose<MomentUHSportRecordBean> respose = new Gson().fromJson(response.body(), type);

        // Status 0 counts as success; any other status only shows the server's msg as a toast and
        // leaves the rows untouched.
        if (respose.status == 0) {
            MomentUHSportRecordBean data = respose.getData();
            if (data != null) {

                // The summary object belongs to the adapter and is filled in place. Empty values
                // fall back to "0", and distance is divided by 1000 before formatting with 2
                // passed to the formatter, e.g. 12500 becomes 12.5.
                MomentUHSportRecordBean.CurMonthData topData = adapter.getTopData();
                topData.totalKcal = TextUtils.isEmpty(data.kcal) ? "0" : GzCharTool.formatNum4SportRecord(Double.parseDouble(data.kcal));
                topData.totalCurMonthInClub = String.valueOf(data.storeNum);
                topData.totalCurMonthMilage = TextUtils.isEmpty(data.distance) ? "0" : GzCharTool.formatNum4SportRecord(Double.parseDouble(data.distance) / 1000D, 2);
                topData.totalCurMonthWeight = TextUtils.isEmpty(data.kgCount) ? "0" : GzCharTool.formatNum4SportRecord(Double.parseDouble(data.kgCount));

                // Calendar.MONTH counts from zero, hence the +1: a month part "07" reads as 6 and
                // is stored as 7. A parse failure is only logged and leaves topData.month as it
                // was.
                Calendar calendar = Calendar.getInstance();
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(data.month);
                } catch (ParseException e) {
                    GzLog.e(TAG, "onLoaded: 异常\n" + e.getMessage());
                }

                if (date != null) {
                    calendar.setTime(date);
                    // The assignment to topData.month sits inside the log argument, so deleting
                    // this log call also drops the month update.
                    GzLog.e(TAG, "onLoaded: 月份\n" + (topData.month = calendar.get(Calendar.MONTH) + 1));
                }

                // 7项能力赋值
                for (int i = 0; i < list.size(); i++) {
                    // Index i picks the response field for this row, in the order seeded in init;
                    // each empty field shows "0", and scoreDate is copied as received.
                    MomentUHSportRecordBean.Record record = list.get(i);
                    if (0 == i) {
                        // 最长跑步时间
                        record.score = TextUtils.isEmpty(data.distanceMaxTime) ? "0"
                                : sdf.format(new Date(Long.parseLong(data.distanceMaxTime) * 1000));
                        // The score above multiplies distanceMaxTime by 1000 to get millis for
                        // sdf, e.g. 1800 → "00:30:00".
                        record.scoreDate = data.maxtimeDate;

                    } else if (1 == i) {
                        // 最远跑步距离(km)
                        record.score = TextUtils.isEmpty(data.distanceMax) ? "0"
                                : GzCharTool.formatNum4SportRecord(Double.parseDouble(data.distanceMax) / 1000D, 2);
                        // Like the monthly mileage, distanceMax is divided by 1000 before
                        // formatting.
                        record.scoreDate = data.distanceMaxdate;

                    } else if (2 == i) {
                        // 单日最大消耗(kcal)
                        record.score = TextUtils.isEmpty(data.maxCalorie) ? "0"
                                : GzCharTool.formatNum4SportRecord(Double.parseDouble(data.maxCalorie));
                        record.scoreDate = data.maxCalorieDate;

                    } else if (3 == i) {
                        // 单日最重举铁(kg)
                        record.score = TextUtils.isEmpty(data.kgMaxweight) ? "0"
                                : GzCharTool.parseNum4Moment(Double.parseDouble(data.kgMaxweight), 2);
                        record.scoreDate = data.maxweightDate;

                    } else if (4 == i) {
                        // 单次最多举铁(kg)
                        record.score = TextUtils.isEmpty(data.kgMaxnum) ? "0"
                                : GzCharTool.parseNum4Moment(Double.parseDouble(data.kgMaxnum), 2);
                        record.scoreDate = data.maxnumDate;

                    } else if (5 == i) {
                        // 月度最多私教课(节)
                        record.score = TextUtils.isEmpty(data.coachNum) ? "0" : data.coachNum;
                        // Course counts are shown as the server strings, without any number
                        // parsing.
                        record.scoreDate = data.coachDate;

                    } else if (6 == i) {
                        // 月度最多团操课(节)
                        record.score = TextUtils.isEmpty(data.curriculumNum) ? "0" : data.curriculumNum;
                        record.scoreDate = data.curriculumDate;
                    }
                }
                // One full refresh redraws the summary and all seven rows together.
                adapter.notifyDataSetChanged();
            }
        } else
            GzToastTool.instance(this).show(respose.msg);
        // Runs after both the success and the error status, so the footer note follows every reply
        // that parses.
        amuhsrRefreshLayout.setPureNoMore(true, "以上数据仅来自光猪智能设备", R.mipmap.icon_attention_sport_record_bottom);
    }

    @Override
    public void onLoadFailed() {
        amuhsrRefreshLayout.refreshComplete();
        amuhsrRefreshLayout.setPureNoMore(true, "以上数据仅来自光猪智能设备", R.mipmap.icon_attention_sport_record_bottom);
        // On failure the rows keep their placeholder or previously loaded values.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}

/*
 * Turns data-detail requests from a screen into calls on ExpendDataDetailModel and sends each
 * reply back to the attached view. A successful reply goes to onSubLoaded, or to onDeviceData for
 * the per-device request, but only when isDataAvailable() holds; an error goes straight to
 * onError. Besides the requests, the presenter keeps display state for the screen. convertTitle
 * picks a title and one shared colour from an option code 0–4, preCompareData builds a zero-filled
 * list with one entry per day of the chosen month, and parseData fills the description adapter
 * from the selected entry. parseData keeps the last entry's y value in lastY between calls, so its
 * result depends on the order in which entries are selected.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ExpendDataDescAdapter;
import com.gardetra.club.guangzhu.adapter.ExpendDataDescListAdapter;
import com.gardetra.club.guangzhu.bean.ExpendDataDetailBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpendDataDetailPresenter extends BasePresenter<IExpendDataDetailView>
{
    private static final String TAG = "ExpendDataDetailPresent";
    /**
     * The single model instance that every request in this presenter goes through.
     */
    private ExpendDataDetailModel model = new ExpendDataDetailModel();
    /**
     * Chart colours read from outside the presenter. All three start at the option 0 colour, and
     * convertTitle sets them together, so they stay equal after any recognised option.
     */
    public int barColor              = 0xff99c934;
    public int highlightColor        = 0xffb4eb45;
    public int centerGridLineColor   = 0xff99c934;
    /**
     * Holds the y value of the entry parseData handled last. It starts at 0, so on the first call
     * the previous entry counts as empty.
     */
    private float lastY              = 0;
    /**
     * Parser for the time string given to preCompareData; only the date part of the parsed value
     * is used afterwards.
     */
    private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    public BaseModel getModel4Tag()
    {
        // Supplies this presenter's model instance to BasePresenter.
        return model;
    }

    public void subDataDetail()
    {

    }

    void tuankeDataDetail(String deviceId)
    {
        // Each request method below uses the same callback pattern. On success the raw response is
        // forwarded only if isDataAvailable() holds. On error onError is called without that
        // check.
        model.tuankeDataDetail(deviceId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                // Logs the full response body on success; the failure branch below does the same.
                GzLog.e(TAG, "onSuccess: 团课数据详情\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                GzLog.e(TAG, "onError: 团课数据详情Failed\n" + response.body());
                getMvpView().onError();
            }
        });
    }

    void coachDataDetail(String userId)
    {
        model.coachDataDetail(userId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 私教数据详情\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                GzLog.e(TAG, "onError: 私教数据详情Failed\n" + response.body());
                getMvpView().onError();
            }
        });
    }

    void noOyxDataDetail(String deviceId)
    {
        model.noOyxDataDetail(deviceId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 无氧运动 数据详情\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                GzLog.e(TAG, "onError: 无氧运动 数据详情Failed\n" + response.body());
                getMvpView().onError();
            }
        });
    }

    void oyxDataDetail(String userId)
    {
        model.oyxDataDetail(userId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                GzLog.e(TAG, "onSuccess: 有氧运动 数据详情\n" + response.body());
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                GzLog.e(TAG, "onError: 有氧运动  数据详情Failed\n" + response.body());
                getMvpView().onError();
            }
        });
    }

    /**
     * This and the following request methods take numeric ids and do not log the response body.
     */
    void expendDataNoOyx(int deviceId)
    {
        model.detailNoOyx(deviceId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void expendDataNoOyxInDetail(int deviceId, String logId, String subType)
    {
        model.noOyxInDetail(deviceId, logId, subType, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void expendDataOyx(int userId)
    {
        model.detailOyx(userId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    void expendDataTuanke(int userId)
    {
        model.detailTuanke(userId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });

    }

    void expendDataCoach(int userId)
    {
        model.detailCoach(userId, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });

    }

    /**
     * The methods ending in 181228 pass the extra option argument through to the model unchanged.
     */
    public void userDataOyx181228(int uid, int option)
    {
        model.oyxDetail181228(uid, option, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void userDataNoyx181228(int uid, int option)
    {
        model.noyxDetail181228(uid, option, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void userDataNoyxDevice181228(String uid, String id, int position)
    {
        // position is not sent to the model; it is kept in the callback and handed back with the
        // reply.
        model.noOyxInDetail181228(uid, id, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                {
                    // Only a view implementing IExpendDataNoyxDeviceView receives this reply. For
                    // any other view a successful response is dropped without notice.
                    if (getMvpView() instanceof IExpendDataNoyxDeviceView)
                        ((IExpendDataNoyxDeviceView) getMvpView()).onDeviceData(response, position);
                }
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void userDataTuanke181228(int uid, int option)
    {
        model.tuankeDetail181228(uid, option, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });

    }

    public void userDataCoach181228(int uid, int option)
    {
        model.coachDetail181228(uid, option, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    public void userDataHistory181228(int uid, int option)
    {
        model.history181228(uid, option, new GzStringCallback()
        {
            @Override
            public void onSuccess(Response<String> response)
            {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onSubLoaded(response);
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                getMvpView().onError();
            }
        });
    }

    /**
     * An option outside 0–4 matches no case and leaves both the title text and the three colours
     * as they were.
     */
    public void convertTitle(int option, TextView tvTitle)
    {
        switch (option)
        {
            case 0://综合页面
                tvTitle.setText(resString(R.string.data_detail_title_expend_total));
                // The chained assignment gives all three colour fields the same value.
                centerGridLineColor = barColor = highlightColor = 0xff99c934;
                break;
            case 1://团课
                tvTitle.setText(resString(R.string.data_detail_title_expend_tuanke));
                centerGridLineColor = barColor = highlightColor = 0xffa56bfc;
                break;
            case 2://私教
                tvTitle.setText(resString(R.string.data_detail_title_expend_coach));
                centerGridLineColor = barColor = highlightColor = 0xfff6ca33;
                break;
            case 3://无氧运动
                tvTitle.setText(resString(R.string.data_detail_title_sport_havenot));
                centerGridLineColor = barColor = highlightColor = 0xfffd973c;
                break;
            case 4://有氧运动
                tvTitle.setText(resString(R.string.data_detail_title_sport_have));
                centerGridLineColor = barColor = highlightColor = 0xff71c1f6;
                break;
        }
    }

    /**
     * Fills showDataList with one placeholder bean per day of the month in time. The list stops at
     * today when time falls on today's date.
     */
    void preCompareData(List<ExpendDataDetailBean> showDataList, String time)
    {
        //解析年月日
        try
        {
            // A string that does not match yyyy-MM-dd HH:mm throws ParseException here. The throw
            // comes before the list is cleared, so bad input leaves showDataList with its old
            // contents.
            Date timeD    = parseFormat.parse(time);
            Calendar tD   = Calendar.getInstance();
            int y, m, d;
            tD.setTime(timeD);
            y = tD.get(Calendar.YEAR);
            // Calendar months are 0-based, so 1 is added to get 1–12 for the date strings.
            m = tD.get(Calendar.MONTH) + 1;
            d = tD.get(Calendar.DAY_OF_MONTH);
            int day;
            //当前时间
            Calendar now = Calendar.getInstance();
            //所选日期是今天则只到今天, 否则取整月天数
            if (now.get(Calendar.YEAR) == y && now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) == d)
                day = now.get(Calendar.DAY_OF_MONTH);
            else
            {
                // tD is moved to the last day of the selected month from here on.
                tD.set(Calendar.DAY_OF_MONTH, 1);
                // roll changes only the day field and wraps within the month. Rolling day 1 back
                // by one therefore lands on the month's last day without moving into the previous
                // month. For February 2019 this gives 28.
                tD.roll(Calendar.DAY_OF_MONTH, -1);
                day = tD.get(Calendar.DAY_OF_MONTH);
            }
            // Zero-pads the month to two digits, so 3 becomes "03" and 11 stays "11".
            String month1 = m < 10 ? String.format(Locale.getDefault(), "0%d", m) : String.valueOf(m);
            showDataList.clear();
            // i is incremented inside the body, so index runs from 1 to day. With day = 28 and
            // month "02" of 2019, the list gets 28 beans dated 2019-02-01 to 2019-02-28.
            for (int i = 0; i < day; )
            {
                int index = ++i;
                String tmp = i < 10 ? String.format(Locale.getDefault(), "0%d", index) : String.valueOf(index);
                ExpendDataDetailBean cec = new ExpendDataDetailBean(index, 0, String.format(Locale.getDefault(), "%d-%s-%s", y, month1, tmp));
                // Every placeholder starts with calorie "0", so days without data still have a
                // value to show.
                cec.setCalorie("0");
                showDataList.add(cec);
            }
            GzLog.e(TAG, "setShowDate: 逆解析 结果\n" + "year=" + y + " month=" + month1 + " days=" + day);
        }
        catch (ParseException e)
        {
            //解析异常
            GzLog.e(TAG, "setShowDate: 解析异常\n" + e.getMessage());
        }
    }

    /**
     * Preconditions: position must be a valid index into dataList. The descAdapter list must
     * already hold as many entries as the option writes: one for options 1 and 2, two for option
     * 4, four for option 3.
     */
    void parseData(ExpendDataDescAdapter descAdapter, ExpendDataDescListAdapter listAdapter, FrameLayout flFlash, List<ExpendDataDetailBean> dataList, int position, int option)
    {
        // For options 3 and 4 the time length is reset to "0分钟" only when both this entry and the
        // previously handled one, held in lastY, have a y of 0.
        ExpendDataDetailBean current = dataList.get(position);
        // option: 0 综合, 1 团课, 2 私教, 3 无氧运动, 4 有氧运动
        if (lastY == 0 && current.getY() == 0)
            if (option == 3)
                current.setTimeLength("0分钟");
            else if (option == 4)
                current.setTimeLength("0分钟");
        // The adapter's own list is overwritten in place and then redrawn with
        // notifyDataSetChanged. Option 0 writes nothing here but still triggers the refresh.
        List<String> decs = descAdapter.getData();
        if (option == 1)
            decs.set(0, String.format(Locale.getDefault(), "上课时长\n%s分钟", current.getTimeLength()));
        else if (option == 2)
            decs.set(0, String.format(Locale.getDefault(), "上课时长\n%s分钟", current.getTimeLength()));
        else if (option == 4)
        {
            // Calorie and time length are inserted as the stored strings, with no number
            // formatting applied.
            decs.set(0, String.format(Locale.getDefault(), "总消耗\n%s千卡", current.getCalorie()));
            // For options 3 and 4 the time length is printed without an added unit. The zero case
            // set above therefore shows as 运动时长 0分钟.
            decs.set(1, String.format(Locale.getDefault(), "运动时长\n%s", current.getTimeLength()));
        } else if (option == 3)
        {
            // Uses a single text entry to show both the maximum and minimum weight of the selected
            // entry.
            decs.set(0, String.format(Locale.getDefault(), "最大重量: %s千克\n最小重量: %s千克", current.getMaxWeight(), current.getMinWeight()));
            decs.set(1, String.format(Locale.getDefault(), "运动时长\n%s", current.getTimeLength()));
            decs.set(2, String.format(Locale.getDefault(), "运动次数\n%s次", current.getMovementNum()));
            decs.set(3, String.format(Locale.getDefault(), "累计消耗\n%s千卡", current.getCalorie()));
        }
        descAdapter.notifyDataSetChanged();

        // The detail list appears only for options 1–4 with a non-null result list. Option 0 or a
        // null list hides flFlash and leaves the data already attached to listAdapter untouched.
        if (option != 0 && current.getResultList() != null)
        {
            flFlash.setVisibility(View.VISIBLE);
            listAdapter.attachData(current.getResultList());
        } else
            flFlash.setVisibility(View.GONE);
        // lastY is stored after the checks above, so the next call compares against this entry
        // rather than the current one.
        lastY = current.getY();
    }

    private String resString(int t)
    {
        // Resolves a string resource id through the presenter's context. convertTitle uses it for
        // the screen titles.
        return context.getResources().getString(t);
    }
}

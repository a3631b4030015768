/*
 * Lets a member request leave: on creation it shows a loading indicator and fetches the member's
 * leave info, and this activity's own onSuccess stores the membership id, the allowed number of
 * leave days and the server's "now" value. The user then picks a start date in a wheel popup and
 * sets a day count with the + and − buttons, which keep days between 0 and membershipleave. The
 * popup opens only after "now" has arrived, and setPicker sets its floor to tomorrow and makes the
 * wheels snap back to that floor. Confirm sends membership, startDate and days, and a dialog
 * closes the screen on success.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.request.AccountLeaveRequest;
import com.gardetra.club.guangzhu.response.AccountLeaveinfoResponse;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.pickerview.TimePopupWindow;
import com.pickerview.lib.WheelTime;
import com.pickerview.lib.WheelView;
import com.pickerview.lib.onWheelAreaAcrollingListener;

import org.xutils.common.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the callback for the leave-info request made in getLeaveInfos, so onSuccess, onError,
 * onCancelled and onFinished below all belong to that fetch.
 */
public class LeaveActivity extends SuperActivity implements Callback.CommonCallback<AccountLeaveinfoResponse> {


    private DataService dataService = new DataService();
    private TitleManager titleManager;
    private LoadProgressManager loadProgressManager;
    private RelativeLayout rl_time;
    private TextView tvConfirm; // 提交
    private TimePopupWindow pwTime;

    private ImageView ivReduce; // -
    private TextView tvDays;
    private LinearLayout iv_reducell; // -
    private ImageView ivAdd; // +
    private LinearLayout iv_addll; // +
    private TextView tv_leave_date;
    private TextView tv_leave_des;

    /**
     * Stays empty until a date is picked; submitLeave refuses to send while it equals "".
     */
    private String startDate = "";
    /**
     * Requested leave days, changed only by the + and − buttons and sent as leavedays.
     */
    private int days = 0;
    private static final String TAG = "LeaveActivity";
    private String membership;
    /**
     * Upper bound for days, taken from the leave-info response; it stays 0 until that response
     * succeeds, so + does nothing before then.
     */
    private int membershipleave;

    private String msg = "";
    /**
     * Holds 404 until a leave-info response overwrites it with the server status.
     */
    private int status = 404;
    /**
     * Null until a successful leave-info response, and the date row ignores taps while it is null.
     */
    private String now;
    private TextView tv_days_warn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_layout);
        ApplicationInfo.addActivity(this);
        loadProgressManager = new LoadProgressManager(this, this);
        // The indicator started here is stopped in onFinished, which runs after both a success and
        // an error.
        loadProgressManager.start();
        getLeaveInfos();
    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(this, "请假", this);
    }

    @Override
    public void initView() {

        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        tv_days_warn = (TextView) findViewById(R.id.tv_days_warn);
        ivReduce = (ImageView) findViewById(R.id.iv_reduce);
        tvDays = (TextView) findViewById(R.id.tv_days);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tv_leave_date = (TextView) findViewById(R.id.tv_leave_date);
        tv_leave_des = (TextView) findViewById(R.id.tv_leave_des);
        iv_reducell = (LinearLayout) findViewById(R.id.iv_reducell);
        iv_addll = (LinearLayout) findViewById(R.id.iv_addll);

        tvConfirm.setOnClickListener(this);
        // Confirm starts disabled and is enabled either by a positive allowance in onSuccess or by
        // the first + step.
        tvConfirm.setEnabled(false);
        iv_reducell.setOnClickListener(this);
        iv_addll.setOnClickListener(this);
        rl_time.setOnClickListener(this);

        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.isNeed2Over(false);
// 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_leave_date.setText(getTime(date));
                // Stored as yyyy-MM-dd, for example 2017-05-10, which is the form submitted as the
                // start date.
                startDate = getTime(date);
            }
        });
        pwTime.setCyclic(true);
//设置PopupWindow消失监听
        pwTime.setOnDismissListener(new poponDismissListener());
        getMonthDay(2016, 1);
        getMonthDay(2016, 2);
        getMonthDay(2016, 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Refreshes the displayed count just before the same value is sent.
                tvDays.setText("" + days);
                submitLeave();
                break;
            case R.id.rl_time:
                if (now != null) {
                    // The popup opens at today's date, and setPicker then moves it to tomorrow and
                    // installs the snap-back listeners.
                    pwTime.showAtLocation(rl_time, Gravity.BOTTOM, 0, 0, new Date());
                    setPicker(now);
                }
                break;

            case R.id.iv_reducell: //-
                // At 0 the count is not lowered further and confirm is disabled.
                if (days <= 0) {
                    tvConfirm.setEnabled(false);
                    break;
                }
                days--;
                // Reaching 0 swaps both button icons back to their starting images.
                if (days == 0) {
                    ivReduce.setBackgroundResource(R.mipmap.reduce_icon);
                    ivAdd.setBackgroundResource(R.mipmap.addday);
                }

                tvDays.setText("" + days);
                break;

            case R.id.iv_addll: //+
                // With membershipleave 3 and days already 3, + leaves days at 3 and only resets
                // the icon.
                if (days >= membershipleave) {
                    ivAdd.setBackgroundResource(R.mipmap.addday);
                    break;
                }
                days++;
                // The first step above 0 enables confirm, so a user with no allowance from
                // onSuccess can never reach this.
                if (days > 0) {
                    ivAdd.setBackgroundResource(R.mipmap.add_icon);
                    ivReduce.setBackgroundResource(R.mipmap.jian);
                    tvConfirm.setEnabled(true);
                }

                tvDays.setText("" + days);
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    // 提交请假
    public void submitLeave() {
        // Without a picked date, only a toast is shown and nothing is sent.
        if (startDate.equals("")) {
            ToolBox.showToast(this, "请选择请假时间...");
        } else {
            // The waiting dialog is closed in onFinished, so it goes away after a success and
            // after an error alike.
            ProgressDialogManager.showWaiteDialog(this, "请假中...");
            AccountLeaveRequest param = new AccountLeaveRequest();
            param.setMembership(membership);
            param.setStartdate(startDate);
            param.setLeavedays(days);
            dataService.getAccountLeave_GG(this, null, 0, new Callback.CommonCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    // Status 0 opens a dialog whose button closes this screen; any other status
                    // shows the server's message.
                    if (result.getStatus() == 0) {
                        ReminderRueueup("请假成功", "祝您假期愉快！", "返回首页");
                    } else {
                        String msg = result.getMsg();
                        ToolBox.showToast(LeaveActivity.this, msg);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToolBox.showToast(LeaveActivity.this, "请假失败，请稍后重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    ProgressDialogManager.cancelWaiteDialog();
                }
            }, param);
        }
    }

    //获取当前的请假信息
    public void getLeaveInfos() {

        dataService.getAccountLeaveinfo_GG(this, null, 0, this);
    }

    @Override
    public void onSuccess(AccountLeaveinfoResponse result) {
        // Status and message are kept in the fields, replacing the 404 default.
        status = result.getStatus();
        msg = result.getMsg();
        if (status != 0) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            // Any non-zero status shows the message and makes confirm unfocusable, but the screen
            // closes only when the message matches this exact text.
            tvConfirm.setFocusable(false);
            if (msg.equals("没有可用请假天数！")) {
                finish();
            }
        } else {

            membership = result.getMembership();
            membershipleave = result.getMembershipleave();
            // A positive allowance enables confirm; otherwise confirm stays off and the warning
            // line is shown.
            if (membershipleave > 0) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
                tv_days_warn.setVisibility(View.VISIBLE);
            }
            // Only checked for null in onClick and split on ":" in setPicker.
            now = result.getNow();
            String leavedesc = result.getLeavedesc();
            if (TextUtils.isEmpty(leavedesc)) {
                tv_leave_des.setText("");
            } else {
                tv_leave_des.setText("" + leavedesc);
            }
        }
    }

    /**
     * Earliest selectable date, set by setPicker and read by the wheel listeners; minMonth is
     * zero-based like Calendar.MONTH.
     */
    int minYear;
    int minMonth;
    int minDay;

    public void setPicker(String now) {

        WheelView wheelViewDay = pwTime.getWheelTime().getWheelViewDay();
        WheelView wheelViewMonth = pwTime.getWheelTime().getWheelViewMonth();
        WheelView wheelViewYear = pwTime.getWheelTime().getWheelViewYear();
        String hour = "";
        if (now != null) {
            hour = now.split(":")[0].trim();
            Calendar c1 = Calendar.getInstance();
            //+1为明天的时间
            c1.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
            int year = c1.get(Calendar.YEAR);
            int month = c1.get(Calendar.MONTH);
            int day = c1.get(Calendar.DATE);
            int houra = c1.get(Calendar.HOUR_OF_DAY);
            int mine = c1.get(Calendar.MINUTE);
            // Calendar.MONTH is zero-based, so month + 1 is passed; if tomorrow is 31 January
            // 2017, month is 0, i is 31 and the floor becomes (2017, 0, 31).
            int i = getMonthDay(year, month + 1);
            // When tomorrow's day equals the value getMonthDay returns, the floor stays at tomorrow
            // in (year, month), or moves to 1 January of the next year when month is 12.
            if (day == i) {
                if (month == 12) {
                    pwTime.wheelTime.setPicker(year + 1, 0, 1);
                    minYear = year + 1;
                    minMonth = 0;
                    minDay = 1;
                } else {
                    pwTime.wheelTime.setPicker(year, month, day);
                    minYear = year;
                    minMonth = month;
                    minDay = day;
                }

            } else {
                pwTime.wheelTime.setPicker(year, month, day);
                minYear = year;
                minMonth = month;
                minDay = day;
            }
        }


        // The day wheel snaps back only when the day, month and year are all at or before the
        // floor; with a floor of 2017-05-10, picking 2017-05-08 returns to the floor, but
        // 2017-06-08 stays.
        wheelViewDay.addAreaScrollingListeners(new onWheelAreaAcrollingListener() {
            @Override
            public void wheelAreaAcrollingListener() {
                try {
                    // The selection is parsed and then reformatted as yyyy-MM-dd so that it can be
                    // split into year, month and day.
                    Date date = WheelTime.dateFormat.parse(pwTime.wheelTime.getTime());
                    String time = getTime(date);
                    int myYear = Integer.parseInt(time.split("-")[0].trim());
                    // Subtracting 1 makes the month zero-based so that it matches minMonth.
                    int myMonth = Integer.parseInt(time.split("-")[1].trim()) - 1;
                    int myDay = Integer.parseInt(time.split("-")[2].trim());

                    if (myDay < minDay) {
                        if (myMonth <= minMonth) {
                            if (myYear <= minYear) {
                                pwTime.wheelTime.setPicker(minYear, minMonth, minDay);
                            }
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // The month wheel ignores the day: with a floor of 2017-05-10, any date in May 2017 or
        // earlier, including 2017-05-20, returns to 2017-05-10.
        wheelViewMonth.addAreaScrollingListeners(new onWheelAreaAcrollingListener() {
            @Override
            public void wheelAreaAcrollingListener() {
                try {
                    Date date = WheelTime.dateFormat.parse(pwTime.wheelTime.getTime());
                    String time = getTime(date);
                    int myYear = Integer.parseInt(time.split("-")[0].trim());
                    int myMonth = Integer.parseInt(time.split("-")[1].trim()) - 1;
                    int myDay = Integer.parseInt(time.split("-")[2].trim());
                    Log.e(TAG, "wheelAreaAcrollingListener: 滑动月份\n" + "myMonth-" + myMonth + "-" + myDay + "    minMonth-" + minMonth);
                    if (myMonth <= minMonth) {
                        if (myYear <= minYear) {
                            pwTime.wheelTime.setPicker(minYear, minMonth, minDay);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Any selection in the floor year or earlier snaps back, so moving this wheel within the
        // floor year also resets the month and day.
        wheelViewYear.addAreaScrollingListeners(new onWheelAreaAcrollingListener() {
            @Override
            public void wheelAreaAcrollingListener() {
                try {
                    Date date = WheelTime.dateFormat.parse(pwTime.wheelTime.getTime());
                    String time = getTime(date);
                    int myYear = Integer.parseInt(time.split("-")[0].trim());
                    int myMonth = Integer.parseInt(time.split("-")[1].trim()) - 1;
                    int myDay = Integer.parseInt(time.split("-")[2].trim());
                    if (myYear <= minYear) {
                        pwTime.wheelTime.setPicker(minYear, minMonth, minDay);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only a toast is shown; the loading indicator is stopped in onFinished.
        ToolBox.showToast(this, "获取请假信息失败，请稍后重试");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        loadProgressManager.end();
    }


    public String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call and gives zero-padded yyyy-MM-dd text, for example
        // 2017-05-10.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Attached to the date popup in initView.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // 恢复背景透明度
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Created on first use and reused by later calls.
     */
    public MyMaterialDialog mMaterialDialog;

    public void ReminderRueueup(String title, String content, String cancelBtn) {
        if (mMaterialDialog == null)
            mMaterialDialog = new MyMaterialDialog(this);
        mMaterialDialog.setTitle(title);
        mMaterialDialog.setMessage(content);
        mMaterialDialog.setPositiveButton(cancelBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Dismisses the dialog first and then closes the activity.
                finish();
            }
        });
        mMaterialDialog.show();
        // Outside taps are ignored, so the positive button is the only way to leave the dialog.
        mMaterialDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 判断二月多少天
     *
     * @param year
     */

    public int judgeDay(int year) {
        // Gives the length of February, for example 29 for 2016 and 28 for 2017.
        Calendar c = Calendar.getInstance();
//设置年份
        c.set(Calendar.YEAR, year);
//设置月份为3月
        c.set(Calendar.MONTH, Calendar.MARCH);
//设置天数为1号
        c.set(Calendar.DAY_OF_MONTH, 1);
//减去一天，变为2月的最后一天
        c.add(Calendar.DAY_OF_MONTH, -1);
//得到2月几号
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes a one-based month and returns its number of days: (2016, 2) gives 29 and (2016, 4)
     * gives 30.
     */
    public int getMonthDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Setting day 1 keeps the date valid in every month, so a current day of 31 cannot push
        // February into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the statistics helper under this class's full name; onPause sends
        // the matching pause.
        YouMengSTA.getInstance().Activity_onResume(this, LeaveActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, LeaveActivity.class.getName());
    }
}

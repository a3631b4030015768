/*
 * Lets a member request leave against a membership card. onCreate wires the views, sets the start
 * date and builds the date picker before dataLoad fetches the card details, whose reply fills
 * count_max and memberShipCardId. The add and reduce buttons keep the day count in etDays between
 * 1 and count_max, and the picker writes the chosen start date into tvStartDateDate. The OK button
 * sends the card id, start date and day count through submitLeave. A successful submit opens a
 * dialog whose only button closes the screen, and the title bar's right button opens the leave
 * record list.
 */
package com.gardetra.club.guangzhu.tabhome.leave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.base.BaseRespLord;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles clicks on its own views and receives the picker's chosen time through handle.
 */
public class LeaveNewActivity extends Activity implements View.OnClickListener, CustomDatePicker.ResultHandler {
    private static final String TAG = "LeaveNewActivity";
    private TextView tvCardType, tvDaySurplus, tvStartDateDate, btnReduce, btnAdd, btnOk,
            tvLeaveExplain, tvCardName;
    private EditText etDays;
    private FrameLayout layoutLeaveExplain, layoutProgressBar;
    /**
     * Upper bound for the day count, filled from the detail reply. It stays 0 until that reply
     * arrives, so the add button refuses any increase before then.
     */
    private int count_max = 0;
    private LinearLayout btnNumChange;
    private ContentLoadingProgressBar progressBar;
    // 会员卡ID
    private String memberShipCardId = "";

    // 捆绑时间的selector控件
    private CustomDatePicker datePicker;
    /**
     * Pattern yyyy-MM-dd HH:mm, assigned in initBandCalendar and used for the picker's start and
     * end strings.
     */
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_new);
        // init must run first, because it assigns every view field and the date picker that
        // dataLoad's callbacks and later clicks read.
        init();
        dataLoad();
    }

    /**
     * Fetches the card detail for the current user and store. RequestURL.getParams turns the raw
     * map into the request parameters.
     */
    private void dataLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("store", ApplicationInfo.storeId);

        Map<String, String> params = RequestURL.getParams(map);

        OkHttpUtils
                .get()
                .url(RequestURL.LEAVE_NEW_DETAIL)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Hides the spinner and reports the failure; count_max stays 0, so the day
                        // count cannot rise.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LeaveNewActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: 请假Failed\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 请假详情\n" + response);
                        // Status 0 means success; any other status shows the server's msg instead.
                        LeaveDeatilBean deatilBean = new Gson().fromJson(response, LeaveDeatilBean.class);
                        if (deatilBean.getStatus() == 0) {
                            // The overlay is removed only on success, which reveals the filled-in
                            // form.
                            layoutProgressBar.setVisibility(View.GONE);
                            LeaveDeatilBean.MembershipBean membership = deatilBean.getMembership();
                            // 假期天数
                            count_max = membership.getNum();
                            memberShipCardId = membership.getId();

                            // Redraws the remaining-days label with the real count in place of the
                            // 0 drawn by init.
                            txtChange(count_max);

                            tvCardName.setText(membership.getName());
                            tvCardType.setText("类型: " + membership.getTypename());

                            // 请假说明
                            String leavedesc = deatilBean.getLeavedesc();
                            // A null or empty description hides the explanation block but keeps
                            // its space, since INVISIBLE is used rather than GONE.
                            if (leavedesc == null || leavedesc.equals("")) {
                                layoutLeaveExplain.setVisibility(View.INVISIBLE);
                            } else {
                                tvLeaveExplain.setText("请假说明:\n" + leavedesc);
                            }

                            // With no days left the OK button is greyed out and stops taking
                            // clicks, so submitLeave cannot run.
                            if (count_max <= 0) {
                                btnOk.setEnabled(false);
                                btnOk.setClickable(false);
                                btnOk.setTextColor(0xff616161);
                            }
                        } else {
                            // On a non-zero status only the spinner is hidden before the server's
                            // message is shown.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(LeaveNewActivity.this, deatilBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void init() {
        // 顶部标题栏
        TextView btnBack = ((TextView) findViewById(R.id.title_left_text));
        TextView tvTitle = ((TextView) findViewById(R.id.title_text));
        TextView btnRight = ((TextView) findViewById(R.id.title_right_text));
        // 会员
        tvCardType = (TextView) findViewById(R.id.aup_pay_cont_tv_card_type);
        // 假期天数
        tvDaySurplus = (TextView) findViewById(R.id.aup_pay_cont_tv_card_price);
        // 开始日期按钮
        LinearLayout btnSelectStartDate = (LinearLayout) findViewById(R.id.aup_member_layuout);
        tvStartDateDate = (TextView) findViewById(R.id.aup_member_tv_choose);

        btnReduce = (TextView) findViewById(R.id.layout_num_btn_reduce);
        btnAdd = (TextView) findViewById(R.id.layout_num_btn_add);
        etDays = (EditText) findViewById(R.id.layout_num_et_num);

        btnNumChange = (LinearLayout) findViewById(R.id.layout_layout_num_change);
        //说明项不存在的时候，隐藏 LayoutLeaveExplain 对应FrameLayout
        layoutLeaveExplain = (FrameLayout) findViewById(R.id.aln_layout_leave_explain);
        tvLeaveExplain = (TextView) findViewById(R.id.aln_tv_leave_explain);
        btnOk = (TextView) findViewById(R.id.aln_btn_ok);
        tvCardName = (TextView) findViewById(R.id.aln_tv_card_name);
        layoutProgressBar = (FrameLayout) findViewById(R.id.aln_progress_bar_layout);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.aln_progress_bar);

        tvTitle.setText("请假");
        btnRight.setText("请假记录");

        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        btnSelectStartDate.setOnClickListener(this);
        btnReduce.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The day field takes no focus and shows no cursor, so the user cannot type into it; only
        // the buttons and the watcher change its text.
        etDays.setCursorVisible(false);
        etDays.setFocusable(false);
        etDays.setFocusableInTouchMode(false);
        etDays.addTextChangedListener(numCount);
        tvLeaveExplain.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Shows 0 remaining days until the detail reply arrives.
        txtChange(0);

        // Sets the initial start-date text, which the picker and submitLeave both read later.
        initBandCalendar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                startActivity(new Intent(LeaveNewActivity.this, LeaveRecordActivity.class));
                break;

            // 开始时间选择
            case R.id.aup_member_layuout:
                Tool.backgroundAlpha(this, 0);
                // The label holds only yyyy-MM-dd. Appending " 00:00" matches the yyyy-MM-dd HH:mm
                // format the picker was built with, so the picker opens on the shown date.
                datePicker.show(tvStartDateDate.getText().toString().trim() + " 00:00");
                break;

            case R.id.layout_num_btn_reduce:
                // The count drops only while it is above 1; otherwise the row shakes. For example,
                // at 3 a press gives 2, and at 1 it shakes.
                int n_r = Integer.parseInt(etDays.getText().toString().trim());
                if (n_r > 1) {
                    n_r--;
                    etDays.setText(String.valueOf(n_r));
                } else {
                    YoYo.with(Techniques.Shake)
                            .duration(400)
                            .repeat(1)
                            .playOn((btnNumChange));
                }
                break;
            case R.id.layout_num_btn_add:
                // The count rises only while it is below count_max. With count_max at 5 and the
                // field at 5, the row shakes instead.
                int n_a = Integer.parseInt(etDays.getText().toString().trim());
                if (n_a < count_max) {
                    n_a++;
                    etDays.setText(String.valueOf(n_a));
                } else {
                    YoYo.with(Techniques.Shake)
                            .duration(400)
                            .repeat(1)
                            .playOn((btnNumChange));
                }
                break;
            case R.id.aln_btn_ok:
                submitLeave();
                break;
        }
    }

    /**
     * Normalises the day text after each change. Every setText inside this watcher fires it again
     * with the new text.
     */
    TextWatcher numCount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            if (!trim.equals("")) {
                // A leading zero is removed by parsing to an int, so "05" becomes "5".
                if (trim.charAt(0) == '0') {
                    String value = "" + Math.abs(Integer.parseInt(trim));
                    etDays.setText(value);
                } else {
                    // Values above 999 are clamped to 999.
                    if (Integer.parseInt(trim) > 999) {
                        etDays.setText("999");
                    }
                }
            } else {
                // Empty text is replaced by "1", the smallest count the reduce button allows.
                etDays.setText("1");
            }
        }
    };

    /**
     * 提交请假
     */

    private void submitLeave() {
        // Sends the user, the card id from the detail reply (empty until that reply succeeds), the
        // yyyy-MM-dd start date and the day count, all as strings.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("membership", memberShipCardId);
        map.put("startdate", tvStartDateDate.getText().toString().trim());
        map.put("leavedays", etDays.getText().toString().trim());

        Map<String, String> params = RequestURL.getParams(map);
        Tool.printParams("确定请假", RequestURL.ACCOUNT_LEAVE, params);

        // The overlay and spinner cover the form while the request runs, and both callbacks hide
        // the overlay again.
        layoutProgressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        OkHttpUtils
                .get()
                .url(RequestURL.ACCOUNT_LEAVE)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        layoutProgressBar.setVisibility(View.GONE);
                        Log.e(TAG, "onError: 请假提交Failed\n" + e.getMessage());
                        Toast.makeText(LeaveNewActivity.this, "异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        layoutProgressBar.setVisibility(View.GONE);
                        Log.e(TAG, "onResponse: 请假提交\n" + response);
                        BaseRespLord baseRespLord = new Gson().fromJson(response, BaseRespLord.class);
                        // Status 0 opens the success dialog; otherwise the server's msg is shown
                        // and the form stays usable.
                        if (baseRespLord.getStatus() == 0) {
                            showDialog();
                        } else {
                            Toast.makeText(LeaveNewActivity.this, baseRespLord.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only its
     * button dismisses it and finishes the activity.
     */
    void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请假成功!")
                .setMessage("祝您假期愉快!")
                .setCancelable(false)
                .setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }

    /**
     * Builds the remaining-days text with the count enlarged 1.5x and coloured. indexOf finds the
     * first 假 at index 3, so the span runs from index 4 up to 天 and takes in the spaces around the
     * number. For example, with 12 the text is 剩余请假 12 天 and the span covers " 12 " at indices 4
     * to 7.
     */
    void txtChange(int count) {
        String temp = "剩余请假 " + count + " 天";
        SpannableString ss = new SpannableString(temp);

        int start = temp.indexOf("假");
        int end = temp.indexOf("天");

        ss.setSpan(new RelativeSizeSpan(1.5f), start + 1, end, 0);
        ss.setSpan(new ForegroundColorSpan(0xff74ce21), start + 1, end, 0);
        tvDaySurplus.setText(ss);
    }

    /**
     * Picks the earliest start date and builds the picker. now is formatted with hours and
     * minutes; parsing it again with the date-only pattern yields local midnight, because the
     * parse stops after the date part. That makes currentTimeMillis minus dayStart the time
     * elapsed today.
     */
    void initBandCalendar() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        String now = simpleDateFormat.format(new Date(currentTimeMillis));
        try {
            long dayStart = temp.parse(now).getTime();
            // 当天10点以后，开始日期从第二天算起
            boolean isNextDay = ((currentTimeMillis - dayStart) > 10 * 60 * 60 * 1000);
            Date resultDate = new Date(currentTimeMillis + (isNextDay ? (24 * 60 * 60 * 1000) : 0));
            if (isNextDay) {
                now = simpleDateFormat.format(resultDate);
            }
        } catch (ParseException e) {
            Log.e(TAG, "initBandCalendar: 转换错误\n" + e.getMessage());
        }

        // Keeps only the date part, before the first space.
        tvStartDateDate.setText(now.substring(0, now.indexOf(" ")));

        // The picker's range ends at the same moment 100 years later: the leading four-digit year
        // is raised by 100 and the rest of the string is kept.
        String end = (Integer.parseInt(now.substring(0, 4)) + 100) + now.substring(4, now.length());
        datePicker = new CustomDatePicker(this, this, now, end);
        // Only the date is chosen, and the wheels wrap around.
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(true);
        datePicker.setTitle("请选择请假时间");
    }

    @Override
    public void handle(String time) {
        Log.e(TAG, "handle: 选择日期\n" + time);
        String result = time.substring(0, time.indexOf(" "));
        tvStartDateDate.setText(result);
    }
}

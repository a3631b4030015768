/*
 * Lets a member request leave. init prepares the title bar, a day-count control and a date picker,
 * then shows a loading dialog and asks the presenter for leave details. onLeaveDetail parses the
 * response with Gson, stores the membership id and sets the day limit, which enables or disables
 * submitting. The OK button checks the id, the day count and the chosen start date before calling
 * leaveSubmit. onSuccess then either shows a dialog that closes the screen or toasts the server
 * message. Returning from the record screen with result 1021 reloads the details.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.UserLeaveDataBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PayCountManager;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserLeaveActivity extends BaseActivityWrapper implements CustomDatePicker.ResultHandler, ILeaveView {

    private final static String TAG = "UserLeaveActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.aul_leave_tip_start_date)
    TextView aulLeaveTipStartDate;
    @BindView(R.id.aul_leave_tv_start_date)
    TextView aulLeaveTvStartDate;
    @BindView(R.id.aul_leave_tv_des)
    TextView aulLeaveTvDes;
    @BindView(R.id.aul_leave_bottom_btn_ok)
    TextView aulLeaveBottomBtnOk;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.aul_leave_head_iv_cover)
    CornerImageView aulLeaveHeadIvCover;
    @BindView(R.id.aul_leave_head_tv_card_name)
    TextView aulLeaveHeadTvCardName;
    @BindView(R.id.aul_leave_head_tv_count)
    TextView aulLeaveHeadTvCount;
    @BindView(R.id.layout_order_pay_count)
    LinearLayout layoutOrderPayCount;
    @BindView(R.id.aul_leave_head_tv_term)
    TextView aulLeaveHeadTvTerm;

    /**
     * Built only once, in initDatePicker, so its allowed range is fixed when the activity starts.
     */
    private CustomDatePicker datePicker;
    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;
    private UserLeavePresenter presenter;
    private PayCountManager payCountManager;
    // 会籍编号
    private String memberShipId = "";
    // 开始日期提示的初始文字
    private CharSequence startDateTip;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_leave;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.club_header_leave_now));
        layoutTitleBtnRight.setText(resString(R.string.leave_record_list));
        aulLeaveBottomBtnOk.setText(resString(R.string.pick_date_title_ok));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        aulLeaveTvDes.setMovementMethod(new ScrollingMovementMethod());
        // The layout's original tip text is saved here so onLeaveDetail can restore it after the
        // zero-days message has replaced it.
        startDateTip = aulLeaveTipStartDate.getText();

        /* 请假天数view控制*/
        payCountManager = PayCountManager.init(this, layoutOrderPayCount);
        // Until the details load, the count is capped at 0 and the OK button is disabled, so
        // nothing can be submitted from the initial state.
        payCountManager.maxCount(0);
        payCountManager.setCurrentValue(0);

        aulLeaveBottomBtnOk.setSelected(true);
        aulLeaveBottomBtnOk.setEnabled(false);

        presenter = new UserLeavePresenter();
        presenter.attach(this);

        loadingDialog = GzLoadingDialog.attach(this);
        norDialog = GzNorDialog.attach(this);

        // The loading dialog opened here is closed by onLeaveDetail or onLoadFailed.
        loadingDialog.start();
        presenter.leaveDetail();

        initDatePicker();
    }

    // 检查请假规则（日期）：10点及以后从第二天开始
    private String checkLeaveRule() {
        // If the current hour is 10 or later, the returned day moves forward by 24 hours. At 9:59
        // the result is today; at 10:00 it is tomorrow.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);

        if (calendar.get(Calendar.HOUR_OF_DAY) >= 10) {
            date.setTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
        }

        // Formatted as yyyy-MM-dd. initDatePicker reads the first four characters as the year, and
        // handle keeps ten characters in the same shape.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    // 初始化datepicker
    private void initDatePicker() {
        // The picker range runs from the earliest leave day at 00:00 to the same month, day and
        // time five years later. A start year Y becomes Y+5 because only the leading four year
        // characters are replaced.
        String currentStartTime = checkLeaveRule() + " 00:00";
        int year = Integer.valueOf(currentStartTime.substring(0, 4));
        String currentEndTime = (year + 5) + currentStartTime.substring(4, currentStartTime.length());

        datePicker = new CustomDatePicker(this, currentStartTime, currentEndTime);
        datePicker.setSelectedResultListener(this);
        // 不显示时和分
        datePicker.showSpecificTime(false);
        // 是否允许循环滚动
        datePicker.setIsLoop(true);
        datePicker.setTitle("请假开始时间");
    }

    @OnClick({R.id.layout_title_btn_back, R.id.aul_leave_tv_start_date, R.id.layout_title_btn_right, R.id.aul_leave_bottom_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "请假_按钮_返回");
                finish();
                break;
            case R.id.aul_leave_tv_start_date:
                // 显示日期选择，默认最早可请假日期
                datePicker.show(checkLeaveRule() + " 00:00");
                break;
            // 点击请假记录
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.eventCount(this, "请假_按钮_请假记录");
                // onActivityResult matches request code 1020, and only result code 1021 triggers a
                // reload of the details.
                startActivityForResult(new Intent(this, UserLeaveRecordActivity.class), 1020);
                break;
            // 请假确定
            case R.id.aul_leave_bottom_btn_ok:
                // 判断会籍编号是否存在
                if (memberShipId == null || memberShipId.equals(""))
                    return;

                // The count is compared as an int, so zero or negative days stop the submit with a
                // toast.
                if (payCountManager.currentValue().intValue() <= 0) {
                    GzToastTool.instance(this).show("请假天数为0!");
                    return;
                }

                // handle sets this text from the picker. An empty field after trimming blocks the
                // submit.
                String startDate = aulLeaveTvStartDate.getText().toString().trim();
                if (TextUtils.isEmpty(startDate)) {
                    GzToastTool.instance(this).show("您还未选择日期");
                    return;
                }

                GzJAnalysisHelper.eventCount(this, "请假_按钮_确定");
                loadingDialog.start();
                // onSuccess cancels the loading dialog that was started just above.
                presenter.leaveSubmit(startDate, payCountManager.currentValue(), memberShipId);
                break;
        }
    }

    @Override
    public void handle(String time) {
        // The picker returns date and time together. Keeping the first ten characters shows only
        // the yyyy-MM-dd part as the start date.
        aulLeaveTvStartDate.setText((time.substring(0, 10)));
    }

    @Override
    public void onSuccess(Response<String> response) {
        loadingDialog.cancel();
        GzLog.e(TAG, "onSuccess: 提交请假\n" + response.body());
        // A status of 0 means success. Any other status shows the server's msg as a toast and
        // keeps the screen open.
        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status == 0) {
            // The cancel button gets an empty label. The OK action dismisses the dialog and then
            // finishes the activity.
            norDialog
                    .msg(resString(R.string.leave_submit_success))
                    .btnCancel("", null)
                    .btnOk("确定", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .play();
        } else
            GzToastTool.instance(this).show(respose.msg);
    }

    @Override
    public void onRecordLoaded(Response<String> response) {

    }

    @Override
    public void onLeaveDetail(Response<String> response) {
        loadingDialog.cancel();
        GzLog.e(TAG, "onLeaveDetail: 请假界面信息\n" + response.body());
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
        // UserLeaveDataBean for getData rather than a generic map.
        Type type = new TypeToken<BaseDataRespose<UserLeaveDataBean>>() {
        }.getType();
        BaseDataRespose<UserLeaveDataBean> respose = new Gson().fromJson(response.body(), type);
        if (respose.status == 0) {
            UserLeaveDataBean data = respose.getData();
            // A null data object leaves every field and control as it was, including the initial
            // zero limit and the disabled button.
            if (data != null) {
                // 保存会籍编号
                memberShipId = data.getMemberShipId();

                // 会籍到期时间
                aulLeaveHeadTvTerm.setText(String.format(Locale.CHINESE, "会籍到期: %s", data.getExpiryDate()));

                /* 请假次数*/
                int leaveDays = data.getLeaveDays();
                aulLeaveHeadTvCount.setText(String.format(Locale.getDefault(), "剩余请假%d天", leaveDays));
                // 记录请假天数——存储在pm中
                payCountManager.maxCount(leaveDays);
                // 设置pm初始请假天数1
                payCountManager.setCurrentValue(1);

                // The selected and enabled states are set together. With no days left, the button
                // is selected but disabled, the date field is hidden, and the counter is forced to
                // 0 and locked. With days left, the button is enabled and the count starts at 1.
                aulLeaveBottomBtnOk.setSelected(leaveDays <= 0);

                if (leaveDays <= 0) {
                    aulLeaveBottomBtnOk.setEnabled(false);
                    aulLeaveTvStartDate.setVisibility(View.GONE);
                    aulLeaveTipStartDate.setText(resString(R.string.leave_days_zero));
                    payCountManager.setCurrentValue(0);
                    // 禁用
                    payCountManager.setEnable(false);
                } else {
                    aulLeaveBottomBtnOk.setEnabled(true);
                    aulLeaveTvStartDate.setVisibility(View.VISIBLE);
                    aulLeaveTipStartDate.setText(startDateTip);
                    payCountManager.setEnable(true);
                }

                // Shows the membership name on one line and, below it, the price formatted by
                // formatNum4SportRecord with 2 as its second argument.
                aulLeaveHeadTvCardName
                        .setText(String.format(Locale.getDefault(), "%s\n%s元", data.getMemberShipName(), GzCharTool.formatNum4SportRecord(data.getMemberShipPrice(), 2)));
                aulLeaveTvDes.setText(data.getLeaveExplain());
                aulLeaveHeadIvCover.setImageResource(ViewUtils.INSTANCE.initMemberCardDetailCover(data.getMemberShipType()));
            }
        } else
            GzToastTool.instance(this).show(respose.msg);
    }

    @Override
    public void onLoadFailed(String error) {
        loadingDialog.cancel();
        // The error string passed in is not displayed; a fixed load-failure message is shown
        // instead.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload goes back through onLeaveDetail, which resets the counter to 1 when days
        // remain, so any count picked earlier is replaced.
        if (requestCode == 1020 && resultCode == 1021) {
            presenter.leaveDetail();
        }
    }
}

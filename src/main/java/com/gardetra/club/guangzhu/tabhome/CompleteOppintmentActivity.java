/*
 * Shows one booked private-coach session and lets the member cancel it. onCreate reads the booking
 * id from the intent, starts the loading overlay and requests the details. The activity itself is
 * that request's callback, so onSuccess fills the coach header, price, duration, start time and
 * countdown, and onFinished removes the overlay. The confirm button opens a confirmation dialog.
 * Its positive button calls cancleOpp, which sends the cancellation with the same booking id; on
 * status 0 it sets the static refresh flag, returns result code 101 and closes.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.CoachExpendingInfoResponse;
import com.gardetra.club.guangzhu.utils.ImageLoadTool;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;

import org.xutils.common.Callback;

/**
 * 已预约私教
 */


public class CompleteOppintmentActivity extends SuperActivity implements Callback.CommonCallback<CoachExpendingInfoResponse> {
    /**
     * One DataService instance serves both the detail request and the cancel request.
     */
    private DataService dataService = new DataService();
    private TextView tvConfirm;
    private TitleManager titleManager;
    private String expendid;

    private LoadProgressManager loadProgressManager;
    private LinearLayout left;
    private ImageView ivTitle;
    private TextView name;
    private ImageView ivSex;
    private RatingBar roomRatingbar;
    private TextView tvComentNumber;
    private TextView tvPrice;
    private TextView tvPerTime;
    private TextView tvTime;
    private TextView tvResttime;
    public MyMaterialDialog mMaterialDialog;
    private String membership;
    private int membershipleave;
    private String now;
    private TextView tvLimittime;
    private int days = 0;
    private String msg = "";
    /**
     * The defaults 404 and an empty message stand until the detail response arrives, and onSuccess
     * then overwrites both with the server's status and message.
     */
    private int status = 404;
    /**
     * Static, so every instance shares it and it can be read without one; initView clears it and
     * only a successful cancellation sets it true.
     */
    public static boolean isrefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completeopp_layout);
        ApplicationInfo.addActivity(this);
        loadProgressManager = new LoadProgressManager(this, this);
        // The overlay started here is ended in onFinished, which xUtils calls after success, error
        // or cancellation alike.
        loadProgressManager.start();
        // The booking id must be read before getInfos, because the detail request sends it.
        expendid = getIntent().getStringExtra("expendid");
        getInfos();

    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(this, "已预约私教", this);
    }

    @Override
    public void initView() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        left = (LinearLayout) findViewById(R.id.left);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        name = (TextView) findViewById(R.id.name);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        roomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        tvComentNumber = (TextView) findViewById(R.id.tv_coment_number);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPerTime = (TextView) findViewById(R.id.tv_per_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvResttime = (TextView) findViewById(R.id.tv_resttime);
        tvLimittime = (TextView) findViewById(R.id.tv_limittime);
        tvConfirm.setOnClickListener(this);
        isrefresh = false;

    }

    @Override
    public void onClick(View v) {
        // tv_confirm only opens the confirmation dialog, and the cancel request itself is sent
        // from the dialog's positive button; title_left_text closes the screen.
        switch (v.getId()) {
            case R.id.tv_confirm:
                ReminderRueueup();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    // 取消预约
    public void cancleOpp() {
        // The wait dialog shown here is dismissed in the callback's onFinished, so it closes on
        // success and on failure alike.
        ProgressDialogManager.showWaiteDialog(this, "取消预约中...");
        dataService.getCoachUnexpending_GG(this, null,
                0, new Callback.CommonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Status 0 means the cancellation went through; any other status only
                        // shows the server's message and keeps the screen open.
                        if (baseResponse.getStatus() == 0) {
                            ToolBox.showToast(CompleteOppintmentActivity.this, "取消预约成功");
                            isrefresh = true;
                            // setResult comes before finish so the caller receives result code 101
                            // when this activity closes.
                            setResult(101);
                            finish();
                        } else {
                            ToolBox.showToast(CompleteOppintmentActivity.this, baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        ToolBox.showToast(CompleteOppintmentActivity.this, "取消预约失败，请稍后重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        ProgressDialogManager.cancelWaiteDialog();
                    }
                }, expendid);
    }

    public void getInfos() {
        // This activity is passed as the callback, so the response arrives in onSuccess or onError
        // below and then in onFinished.
        dataService.getCoachExpendinginfo_GG(this, null, 0, this, expendid);

    }

    @Override
    public void onSuccess(CoachExpendingInfoResponse result) {
        status = result.getStatus();
        msg = result.getMsg();
        // A non-zero status only shows the server message, and the views keep their layout
        // defaults.
        if (status != 0) {
            ToolBox.showToast(this, msg);
        } else {
            String cname = result.getCoachname();
            name.setText(cname);
            // Only the exact string 男 picks the boy icon; every other value, including an empty
            // one, picks the girl icon.
            if (result.getSex().equals("男")) {
                ivSex.setImageResource(R.mipmap.boy_icon);
            } else {
                ivSex.setImageResource(R.mipmap.girl_icon);

            }
            String headurl = result.getHeadurl();
            // A null URL leaves ivTitle as laid out and no image load is started.
            if (headurl != null) {
                ImageLoadTool.getInstance().disPlayRadiu(headurl, ivTitle, R.mipmap.coachhead, 3);
            }
            int appraiselevel = result.getAppraiselevel();
            roomRatingbar.setRating(appraiselevel);
            String appraisenum = result.getAppraisenum();
            // appraisenum arrives as a string and must parse as an integer, because
            // Integer.parseInt throws NumberFormatException otherwise. Counts above 999 are capped
            // in the label: level 4 with 1200 reviews shows [4(>999)], and with 37 reviews shows
            // [4(37)].
            if (Integer.parseInt(appraisenum) > 999) {
                appraisenum = "(>999)";
                tvComentNumber.setText("[" + appraiselevel + appraisenum + "]");
            } else {
                appraisenum = "(" + appraisenum + ")";
                tvComentNumber.setText("[" + appraiselevel + appraisenum + "]");
            }
            float price = result.getPrice();
            tvPrice.setText(price + "");
            int longtime = result.getLongtime();
            tvPerTime.setText(longtime + "");

            tvTime.setText(result.getAppointment());
            // remaintime is a count of hours. At 24 or more it is split into days and hours, so 50
            // gives 50/24 = 2 days and 50%24 = 2 hours; below 24 it is shown as hours only.
            int remaintime = Integer.parseInt(result.getRemaintime());
            if (remaintime >= 24) {
                int day = remaintime / 24;
                int hour = remaintime % 24;
                tvResttime.setText("距上课时间还有" + day + "天 " + hour + "小时");
            } else {
                tvResttime.setText("距上课时间还有" + remaintime + "小时");
                // 距上课不足2小时则不可取消预约
                if (remaintime <= 2) {
                    // This is reached only from the under-24-hour branch, and the test is <= 2, so
                    // at 0, 1 or 2 hours the button is disabled and its background alpha is set to
                    // 230.
                    tvConfirm.setEnabled(false);
                    tvConfirm.getBackground().setAlpha(230);

                }

            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Any request failure only shows a toast; onFinished still removes the overlay.
        ToolBox.showToast(this, "获取预约信息失败，请稍后重试");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
        loadProgressManager.end();

    }

    /**
     * 取消提醒对话框
     */
    public void ReminderRueueup() {
        // The dialog is created once and then reused; its title, message and both button listeners
        // are set again on every call.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MyMaterialDialog(this);
        }
        mMaterialDialog.setTitle("取消预约");
        mMaterialDialog.setMessage("确认后，您预约的课程将被取消！");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed first, and cancleOpp then shows its own wait dialog.
                mMaterialDialog.dismiss();
                cancleOpp();

            }
        });
        mMaterialDialog.setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.show();
        // Touches outside the dialog do not close it, so the user closes it through its buttons.
        mMaterialDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here and the matching end in onPause both use the class name as
        // the page key.
        YouMengSTA.getInstance().Activity_onResume(this, CompleteOppintmentActivity.class.getName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, CompleteOppintmentActivity.class.getName());
    }
}

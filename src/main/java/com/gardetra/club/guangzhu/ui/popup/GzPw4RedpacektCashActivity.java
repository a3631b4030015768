/*
 * Shows one of twelve popup layouts chosen by the integer extra pw_rp_mode: a cash red packet that
 * opens with animations, a share gift card, share prompts, an integral conversion tip, and several
 * friend-boost screens. layoutResId reads the mode into redpacketMode and picks the layout, and
 * init then binds only that layout's views and fills them from intent extras, so both methods
 * share that field. In boost mode 6, an end time is split into day, hour, minute and second
 * fields, which a background thread ticks down once a second through a main-thread Handler. Share
 * buttons start ShareWebActivity for a result, and onActivityResult maps those results to this
 * activity's own result codes. The presenter is attached with this activity, which implements
 * ITkCardView and so supplies onLoaded and onLoadFailed.
 */
package com.gardetra.club.guangzhu.ui.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.MainNewerGiftAndCashBean;
import com.gardetra.club.guangzhu.bean.SelectWhetherBulletBoxBoostBean;
import com.gardetra.club.guangzhu.callback.GzAssetsToLocalListener;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity;
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketActivity;
import com.gardetra.club.guangzhu.ui.my.tkcard.ITkCardView;
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzShareType;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzShareDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * describe:通用type类型的红包popwindow
 */
public class GzPw4RedpacektCashActivity extends BaseActivityWrapper implements ITkCardView {
    private final static String TAG = "GzPw4RedpacektCashActiv";

    /**
     * Bound in init for every mode and given a click listener without a null check, so each of the
     * twelve layouts must contain agprc_btn_close.
     */
    ImageView agprcBtnClose;
    LinearLayout agprcRoot;
    // unopen
    ImageView agprcUnopenBtnOpen;
    /**
     * Views of the unopened cash packet; bound only in mode 0, so they stay null in every other
     * mode.
     */
    TextView agprcUnopenTvDesc;
    FrameLayout agprcUnopenRoot;
    // opened
    TextView agprcOpenedTvCashValue;
    FrameLayout agprcOpenedRoot;
    /**
     * Looked up in every mode but only built into a confetti stream in mode 0; destroy resets it
     * when the layout had one.
     */
    KonfettiView agprcKonfettiView;
    // share gift list
    TextView agpsgItemTvValue;
    TextView agpsgItemTvName;
    TextView agpsgBtnReceived;
    // guide user to share
    TextView agpgutsBtnToShare;
    // share for pay complete
    ImageView agppcsBtnToShare;
    // convert intergral tip
    TextView agpcitTvContent;
    TextView agpcitBtnGo;

    // 分享弹框
    GzShareDialog shareDialog;
    /**
     * Boost-screen buttons, bound only in the modes among 5 to 10 that use them, so each is null
     * elsewhere.
     */
    Button btnBoostInviteComplete, btnBoostInvite;
    /**
     * The four dialog countdown views are bound only in mode 6, the only mode that starts the
     * countdown thread that writes to them.
     */
    TextView dialogDaysTv, dialogHoursTv, dialogMinutesTv, dialogSecondsTv, tvBoostInviteDialogPeoplenum, tvBoostInviteSuccessCenterPrice, tvBoostInviteName, tvCompletePrice;
    /**
     * Shared by modes 6 and 8 (five-column avatar grid) and mode 11 (vertical coupon list).
     */
    RecyclerView recyclerView;
    ListView listView;
    // 邀请好友助力工具.
    GzPw4RedpacektPresenter pw4RedpacektPresenter;

    /**
     * Breathing effect on the unopened button: scales between 1.0 and 1.25 until cancelled.
     */
    private ValueAnimator animUnOpenBtnScale;
    /**
     * Flip of the open button; when it ends, the opened view, the confetti and animOpenedArea
     * follow.
     */
    private ValueAnimator animUpOpenBtnRotate;
    /**
     * Slides the cash amount text upward once the packet has opened.
     */
    private ValueAnimator animOpenedArea;
    /**
     * Set in layoutResId from pw_rp_mode, defaulting to -1; a value outside 0..11 leaves the
     * layout id at 0 and makes no mode branch in init run.
     */
    private int redpacketMode;
    /**
     * Reassigned by both setImg and setRedPacketListDate; whichever ran last owns the
     * RecyclerView's adapter.
     */
    private UnicoRecyListEmptyAdapter<SelectWhetherBulletBoxBoostBean.ListBean> listEmptyAdapter;
    /**
     * End time of the boost countdown, read in mode 6 and parsed in schedule with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    private String times;

    @Override
    public int layoutResId() {
        int layoutResId = 0;
        // init reads redpacketMode and nothing else sets it, so this method has to run before
        // init.
        redpacketMode = getIntent().getIntExtra("pw_rp_mode", -1);
        // Each mode maps to one layout, for example mode 3 to the pay-complete share screen and
        // mode 11 to the coupon list.
        switch (redpacketMode) {
            case 0:
                layoutResId = R.layout.activity_gz_pw4_redpacekt_cash;
                break;
            case 1:
                layoutResId = R.layout.activity_gz_pw4_share_gift;
                break;
            case 2:
                layoutResId = R.layout.activity_gz_pw4_guide_user_to_share;
                break;
            case 3:
                layoutResId = R.layout.activity_gz_pw4_pay_complete_share;
                break;
            case 4:
                layoutResId = R.layout.activity_gz_pw4_convert_integral_tip;
                break;
            case 5:
                layoutResId = R.layout.activity_boost_invite_complete_share;
                break;
            case 6:
                layoutResId = R.layout.activity_boost_invite_receive_hare_ing;
                break;
            case 7:
                layoutResId = R.layout.activity_friend_boost_failure_share;
                break;
            case 8:
                layoutResId = R.layout.activity_friend_boost_success_share;
                break;
            case 9:
                layoutResId = R.layout.activity_receive_exclusive_universal_coupon;
                break;
            case 10:
                layoutResId = R.layout.activity_boost_invite_receive_hare;
                break;
            case 11:
                layoutResId = R.layout.activity_friend_success_list_share;
                break;
        }
        return layoutResId;
    }

    /**
     * Binds the views of the current mode, wires their clicks, then fills them from intent extras;
     * the binding half must finish before the content half, which writes to those views.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void init() {
        // Attached up front because the share flow in initBoostSuccessReceive uses it from modes 6
        // and 10.
        shareDialog = GzShareDialog.attach(this);
        // Portrait is requested at runtime only before Android O; from O on this code leaves the
        // orientation as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        agprcBtnClose = findViewById(R.id.agprc_btn_close);
        agprcRoot = findViewById(R.id.agprc_root);
        agprcKonfettiView = findViewById(R.id.agprc_konfetti_view);

        // Attached with this activity as its ITkCardView, which supplies onLoaded and
        // onLoadFailed.
        pw4RedpacektPresenter = new GzPw4RedpacektPresenter();
        pw4RedpacektPresenter.attach(this);
        if (redpacketMode == 0) {
            agprcUnopenBtnOpen = findViewById(R.id.agprc_unopen_btn_open);
            agprcUnopenTvDesc = findViewById(R.id.agprc_unopen_tv_desc);
            agprcUnopenRoot = findViewById(R.id.agprc_unopen_root);
            agprcOpenedTvCashValue = findViewById(R.id.agprc_opened_tv_cash_value);
            agprcOpenedRoot = findViewById(R.id.agprc_opened_root);

            // The flip animator is created later in this same init call by initCash; the lambda
            // reads the field at click time, so it finds it.
            agprcUnopenBtnOpen.setOnClickListener(v -> {
                if (animUpOpenBtnRotate != null)
                    animUpOpenBtnRotate.start();
            });
        } else if (redpacketMode == 1) {
            agpsgItemTvValue = (TextView) findViewById(R.id.agpsg_item_tv_value);
            agpsgItemTvName = (TextView) findViewById(R.id.agpsg_item_tv_name);
            agpsgBtnReceived = (TextView) findViewById(R.id.agpsg_btn_received);
            // Closing is the only action of the received button.
            agpsgBtnReceived.setOnClickListener(v -> finish());
        } else if (redpacketMode == 2)
            agpgutsBtnToShare = (TextView) findViewById(R.id.agpguts_btn_to_share);
        else if (redpacketMode == 3)
            agppcsBtnToShare = (ImageView) findViewById(R.id.agppcs_btn_to_share);
        else if (redpacketMode == 4) {
            agpcitTvContent = (TextView) findViewById(R.id.agpcit_tv_content);
            agpcitBtnGo = (TextView) findViewById(R.id.agpcit_btn_go);
            // Lets a long tip scroll inside the TextView instead of being cut off.
            agpcitTvContent.setMovementMethod(new ScrollingMovementMethod());
        } else if (redpacketMode == 5) {
            tvCompletePrice = findViewById(R.id.tv_boost_invite_complete_price);
            tvBoostInviteName = findViewById(R.id.tv_boost_invite_complete_name);
        } else if (redpacketMode == 6) {
            recyclerView = findViewById(R.id.rv_shape_boost_invite_img);
            // Five columns match the five avatar slots that the content step pads the helper list
            // to.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The grid sits in a popup and does not scroll, so nested scrolling and focus are off
            // and its size is fixed.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
            tvBoostInviteDialogPeoplenum = findViewById(R.id.tv_boost_invite_dialog_peoplenum);
            btnBoostInvite = findViewById(R.id.btn_boost_invite);

            dialogDaysTv = findViewById(R.id.dialog_days_tv);
            dialogHoursTv = findViewById(R.id.dialog_hours_tv);
            dialogMinutesTv = findViewById(R.id.dialog_minutes_tv);
            dialogSecondsTv = findViewById(R.id.dialog_seconds_tv);
        } else if (redpacketMode == 7) {
            btnBoostInviteComplete = findViewById(R.id.btn_boost_invite_complete);
        } else if (redpacketMode == 8) {
            recyclerView = findViewById(R.id.rv_shape_boost_invite_img);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
            tvBoostInviteSuccessCenterPrice = findViewById(R.id.tv_boost_invite_success_center_price);
            btnBoostInviteComplete = findViewById(R.id.btn_boost_invite_complete);
        } else if (redpacketMode == 9) {
            btnBoostInviteComplete = findViewById(R.id.btn_boost_invite_complete);
        } else if (redpacketMode == 10) {
            btnBoostInvite = findViewById(R.id.btn_boost_invite);
        } else if (redpacketMode == 11) {
            recyclerView = findViewById(R.id.rc_redPack_list);
            recyclerView.setFocusable(false);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
        }

        // In mode 2, closing reports 10201, the same code the back key and an unsuccessful share
        // report.
        agprcBtnClose.setOnClickListener(v -> {
            if (redpacketMode == 2)
                setResult(10201);
            finish();
        });

        // Set immersive status bar color and theme.
        StatusBarUtil.setStatusBarDarkFontAndTransparent(this, false);
        GzSlidr.init(this);

        Intent intent = getIntent();
        // Initialize content for the current mode.
        if (redpacketMode == 0) {
            // Defaults the cash value to 0.0 when the extra is missing.
            initCash(intent.getDoubleExtra("pw_rp_cash_value", 0.0D), intent.getStringExtra("pw_rp_cash_type"));
        } else if (redpacketMode == 1) {
            initShareGift(intent.getParcelableArrayListExtra("pw_rp_share_gift_list"));
        } else if (redpacketMode == 2) {
            initGuideUser2Share();
        } else if (redpacketMode == 3) {
            // Whether this is a first order decides both the hand marker and which share page URL
            // is opened.
            boolean isFirstShareOrder = intent.getBooleanExtra("pw_rp_share_isfirst_order", false);
            int isFirstShareOrderType = intent.getIntExtra("pw_rp_share_isfirst_order_type", -1);
            String isFirstShareOrderId = intent.getStringExtra("pw_rp_share_isfirst_order_id");
            GzLog.e(TAG, "init: 初始化支付成功后分享 \nisFirstShareOrder=" + isFirstShareOrder + "  isFirstShareOrderType=" + isFirstShareOrderType + " isFirstShareOrderId=" + isFirstShareOrderId);
            initShareForPayComplete(isFirstShareOrder, isFirstShareOrderType, isFirstShareOrderId);
        } else if (redpacketMode == 4) {
            initConvertIntegralTip(intent.getBooleanExtra("pw_convert_integral_tip_btn_show", false));
        } else if (redpacketMode == 5) {
            // shape--抢兑券邀请好友完成助力后的分享界面
            String redIvName = intent.getStringExtra("redIvName");
            int redIvPrice = intent.getIntExtra("redIvPrice", 0);
            // The 16 dip size covers only the last character, the trailing 元 unit, so the number
            // keeps the layout's text size.
            String numStrTemp = GzCharTool.formatNum4SportRecord(redIvPrice, 2) + "元";
            SpannableString spanOfPrice = new SpannableString(numStrTemp);
            spanOfPrice.setSpan(new AbsoluteSizeSpan(16, true), numStrTemp.length() - 1, numStrTemp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCompletePrice.setText(spanOfPrice);
            tvBoostInviteName.setText(redIvName);
        } else if (redpacketMode == 6) {
            ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> pwRpList = intent.getParcelableArrayListExtra("pw_rp_list");
            times = intent.getStringExtra("pw_rp_time_list");
            // Padding goes into a copy, so pwRpList keeps the real helper count; the loop bound
            // therefore stays fixed and initBoostInvite still sees how many are missing. With 2
            // helpers, 3 placeholders are added; with 5 or more, none.
            ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> listAdapter = new ArrayList<>(pwRpList);
            for (int i = 0; i < 5 - pwRpList.size(); i++) {
                SelectWhetherBulletBoxBoostBean.ListBean listBean = new SelectWhetherBulletBoxBoostBean.ListBean();
                // An empty head URL makes setImg show the placeholder icon in that slot.
                listBean.setHeadUrl("");
                listAdapter.add(listBean);
            }
            // setImg runs before initBoostInvite, which then starts the countdown.
            setImg(listAdapter);
            initBoostInvite(pwRpList);
        } else if (redpacketMode == 7) {
            // Mode 7 only offers a close action.
            btnBoostInviteComplete.setOnClickListener(v -> finish());
        } else if (redpacketMode == 8) {
            String numStrTemp = "\u00a520";
            SpannableString spanOfPrice = new SpannableString(numStrTemp);
            // Shrinks only the first character, the currency sign, to 12 dip so the amount stands
            // out.
            spanOfPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBoostInviteSuccessCenterPrice.setText(spanOfPrice);
            ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> pwRpList = intent.getParcelableArrayListExtra("pw_rp_list");
            ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> listAdapter = new ArrayList<>(pwRpList);
            // Same padding to five slots as mode 6, so the grid always shows five avatars.
            for (int i = 0; i < 5 - pwRpList.size(); i++) {
                SelectWhetherBulletBoxBoostBean.ListBean listBean = new SelectWhetherBulletBoxBoostBean.ListBean();
                listBean.setHeadUrl("");
                listAdapter.add(listBean);
            }
            setImg(listAdapter);
            // Opens the red packet list and closes this popup.
            btnBoostInviteComplete.setOnClickListener(v -> {
                startActivity(new Intent(this, MyRedpacketActivity.class));
                finish();
            });
        } else if (redpacketMode == 9) {
            btnBoostInviteComplete.setOnClickListener(v -> {
                startActivity(new Intent(this, MyRedpacketActivity.class));
                finish();
            });
        } else if (redpacketMode == 10) {
            initBoostNoInvite();
        } else if (redpacketMode == 11) {
            ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> pwRpList = intent.getParcelableArrayListExtra("pw_rp_list");
            // Mode 11 shows the received coupons as a list rather than avatars.
            setRedPacketListDate(pwRpList);
        }
    }

    /**
     * Binds the padded list to the five-column grid: a bean with an empty head URL shows the local
     * placeholder icon, otherwise the avatar loads from the URL. No empty view and a single view
     * type are used.
     */
    private void setImg(ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> list) {
        listEmptyAdapter = new UnicoRecyListEmptyAdapter<SelectWhetherBulletBoxBoostBean.ListBean>(this, list, R.layout.item_boost_success_avatar_img) {
            @Override
            protected void convert(UnicoViewsHolder holder, SelectWhetherBulletBoxBoostBean.ListBean bean, int position, List list) {
                GzAvatarView boostSuccessAvatar = holder.getView(R.id.av_boost_success_img);
                if (TextUtils.isEmpty(bean.getHeadUrl())) {
                    boostSuccessAvatar.setImage(R.mipmap.icon_redpacket_people);
                } else {
                    boostSuccessAvatar.setImage(bean.getHeadUrl());
                }
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return null;
            }

            @Override
            protected int itemViewType(int i) {
                return 0;
            }
        };
        recyclerView.setAdapter(listEmptyAdapter);
        listEmptyAdapter.notifyDataSetChanged();
    }

    /**
     * describe:初始化邀请好友助力提示
     */
    private void initBoostNoInvite() {
        // The presenter's share-help call and the share dialog start together; the dialog opens
        // without waiting for onLoaded.
        btnBoostInvite.setOnClickListener(v -> {
            pw4RedpacektPresenter.selectShareHelp();
            initBoostSuccessReceive();
        });
    }

    /**
     * Fills the mode 11 list; each row reads the captured listBeanList by position rather than the
     * bean parameter, so both must refer to the same list.
     */
    private void setRedPacketListDate(ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> listBeanList) {
        listEmptyAdapter = new UnicoRecyListEmptyAdapter<SelectWhetherBulletBoxBoostBean.ListBean>(this, listBeanList, R.layout.item_fm_dialog_redpacket_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, SelectWhetherBulletBoxBoostBean.ListBean listBean, int position, List payloads) {
                TextView redpacketType = holder.getView(R.id.item_fm_my_redpacket_tv_type);
                TextView redpacketDetail = holder.getView(R.id.item_fm_my_redpacket_tv_detail);
                TextView redpacketName = holder.getView(R.id.item_fm_my_redpacket_tv_name);
                TextView redpacketPrice = holder.getView(R.id.item_fm_my_redpacket_tv_price);
                TextView couponNum = holder.getView(R.id.tv_my_redpacket_list_hopetype_num);

                // The ¥ sign at index 0 is shrunk to 8 dip so the amount dominates.
                String price = "¥" + listBeanList.get(position).getCouponPrice();
                SpannableString priceSpan = new SpannableString(price);
                priceSpan.setSpan(new AbsoluteSizeSpan(8, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                redpacketPrice.setText(priceSpan);

                //设置时间
                String startDate = listBeanList.get(position).getStartDate().replace("-", ".");
                String endDate = listBeanList.get(position).getEndDate().replace("-", ".");
                redpacketDetail.setText("期限:" + startDate + "-" + endDate);

                //设置券名和数量
                redpacketType.setText(listBeanList.get(position).getCouponName());
                couponNum.setText(listBeanList.get(position).getCouponNum() + "张");


                //设置红包类型. redPacketName
                if (listBeanList.get(position).getCouponType() == 0) {
                    redpacketName.setText("满减券");
                } else if (listBeanList.get(position).getCouponType() == 1) {
                    redpacketName.setText("直减券");
                } else {
                    redpacketName.setText("通用券");
                }
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return null;
            }

            @Override
            protected int itemViewType(int i) {
                return 0;
            }
        };
        recyclerView.setAdapter(listEmptyAdapter);
        listEmptyAdapter.notifyDataSetChanged();
    }

    /**
     * describe:每秒执行的方法.
     */
    private void startRun() {
        new Thread(() -> {
            while (isRun) {
                try {
                    Thread.sleep(1000);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    timeHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * describe:每秒计算自动减一.得到最终显示的倒计时
     */
    private void computeTime() {
        // Counts down one second and borrows from the larger unit when a field drops below zero.
        // For example, 0d 1h 0m 0s becomes 0d 0h 59m 59s. The countdown stops at zero.
        if (mDay <= 0 && mHour <= 0 && mMin <= 0 && mSecond <= 0) {
            // Already at zero (for example when schedule clamped a past end time) the countdown
            // stops without changing any field.
            isRun = false;
            return;
        }
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
        // Reaching exactly zero clears isRun, which stops the worker loop after its current sleep.
        if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0)
            isRun = false;
    }

    /**
     * Placeholder start values; schedule overwrites all four before the thread starts.
     */
    private int mDay = 0;
    private int mHour = 1;
    private int mMin = 23;
    private int mSecond = 12;
    /**
     * Volatile because the main thread writes it (computeTime, destroy) while the worker thread
     * reads it in its loop.
     */
    private volatile boolean isRun = true;
    /**
     * Created during construction on the main thread with no Looper argument, so it binds to that
     * thread's looper and may touch views.
     */
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A tick that arrives after the countdown stopped is ignored.
                    if (!isRun)
                        break;
                    // Counts down first, so the shown values are the ones after this second; the
                    // toast appears on the tick that reaches zero.
                    computeTime();
                    dialogDaysTv.setText(String.valueOf(mDay));
                    dialogHoursTv.setText(String.valueOf(mHour));
                    dialogMinutesTv.setText(String.valueOf(mMin));
                    dialogSecondsTv.setText(String.valueOf(mSecond));
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0)
                        GzToastTool.instance(GzPw4RedpacektCashActivity.this).show("倒计时结束!");
                    break;
            }
        }

    };

    /**
     * describe:今日助力倒计时,助力成功列表.
     */
    private void initBoostInvite(ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> listBeans) {
        // Starts the countdown first, then shows how many helpers are missing. For 3 helpers the
        // text is 还差2人,助力即将成功, and the size and colour spans run from index 2 up to the index of
        // 人, covering just the number.
        schedule();
        int couponSetUp = 5 - listBeans.size();
        String peopleNum = "还差" + couponSetUp + "人,助力即将成功";
        SpannableString spanOfPrice = new SpannableString(peopleNum);
        spanOfPrice.setSpan(new AbsoluteSizeSpan(22, true), 2, peopleNum.indexOf("人"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanOfPrice.setSpan(new ForegroundColorSpan(resColor(R.color.color_fa7e0f)), 2, peopleNum.indexOf("人"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBoostInviteDialogPeoplenum.setText(spanOfPrice);

        // Same action as in mode 10: request share help and open the share dialog.
        btnBoostInvite.setOnClickListener(v -> {
            pw4RedpacektPresenter.selectShareHelp();
            initBoostSuccessReceive();
        });
    }


    /**
     * describe:计算当前时间到结束时间的剩余时长并开始倒计时
     */
    private void schedule() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date nowData = new Date(System.currentTimeMillis());
        String nowDataTime = sdf.format(nowData);
        Date nd = null;
        Date endTimes = null;
        try {
            nd = sdf.parse(nowDataTime);
            endTimes = sdf.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A past end time is clamped to 0, so all four fields become 0 and the first tick stops
        // the countdown.
        long diff = endTimes.getTime() - nd.getTime();
        if (diff < 0)
            diff = 0;

        // Worked example: diff 90061000 ms gives 1 day (86400000), then 3661000 left gives 1 hour,
        // 61000 gives 1 minute, and 1000 gives 1 second.
        long endDays = diff / (24 * 3600 * 1000);

        long endHours = diff % (24 * 3600 * 1000) / (3600 * 1000);

        long endMinutes = diff % (3600 * 1000) / (60 * 1000);

        long endSeconds = diff % (60 * 1000) / 1000;
        mDay = ((int) endDays);
        mHour = ((int) endHours);
        mMin = ((int) endMinutes);
        mSecond = ((int) endSeconds);
        GzLog.e(TAG, "Date获取当前日期时间差" + mDay + mHour + mHour + mSecond);

        // Started only after the fields are set, so the first tick counts down from the real
        // remaining time.
        startRun();
    }


    /**
     * describe:boost 邀请好友分享界面.
     */
    private void initBoostSuccessReceive() {
        // The invite link carries the current user's id from GzSpUtil as memberId.
        String inviteReceiveUrl = "http://api.app.example/redPackets/help_start.html?type=0&memberId=" + GzSpUtil.instance().userId();
        // Copies the bundled share image into the cache share folder; onSuccess stores the copy's
        // path in shareImg, and onFailed leaves it as it was.
        SysUtils.writeAssetsFile2LocalWithoutPermission(this, getCacheDir().getAbsolutePath() + "/share/", "shareImgs/share_boost_redpacke.jpg", new GzAssetsToLocalListener() {
            @Override
            public void onSuccess(String localImg) {
                shareImg = localImg;
            }

            @Override
            public void onFailed() {

            }
        });
        // Limits the dialog to WeChat friends and moments and switches it to its boost variant
        // before building the share.
        shareDialog.types(GzShareType.WECHAT, GzShareType.WECHAT_MOMENT);
        shareDialog.GzShareDialogBoost(true);
        // shareImg is read here, at the moment the share is built.
        shareDialog.shareBoostMomentActivities("帮我点一下，你也有机会得红包，最高30元！", "最高30元通用红包券~快快来领吧~", shareImg, inviteReceiveUrl).play();

    }

    /**
     * Local path of the copied share image; only the asset copy's onSuccess sets it.
     */
    String shareImg;

    /**
     * describe:初始化转换积分的提示
     */
    private void initConvertIntegralTip(boolean isBtnShow) {
        // The go button is hidden unless the caller asks for it.
        agpcitBtnGo.setVisibility(isBtnShow ? View.VISIBLE : View.GONE);
        agpcitBtnGo.setOnClickListener(v -> {
            // Opens the coin screen flagged for integral conversion with a coin value of "0", then
            // closes the tip.
            Intent intent4Sp = new Intent(this, SunpigCoinActivity.class);
            intent4Sp.putExtra("convert_integral_tocoin", true);
            intent4Sp.putExtra("fm_user_coin", "0");
            startActivity(intent4Sp);
            finish();
        });
    }

    /**
     * describe:初始化完成支付后做分享
     */
    private void initShareForPayComplete(boolean isFirstOrder, int isFirstShareOrderType, String orderId) {
        // For a first order, a hand marker is added beside the share button. post waits for layout
        // so the button has a real size and position.
        if (isFirstOrder) {
            FrameLayout agppcsRoot = findViewById(R.id.agppcs_root);
            final ImageView markHand = new ImageView(this);
            markHand.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            markHand.setImageResource(R.mipmap.icon_label_pay_first_order_complete_share);
            agppcsBtnToShare.post(() -> {
                float x = agppcsBtnToShare.getX();
                float y = agppcsBtnToShare.getY();
                int width = agppcsBtnToShare.getWidth();
                int height = agppcsBtnToShare.getHeight();
                int[] temp = new int[2];
                agppcsBtnToShare.getLocationOnScreen(temp);
                GzLog.e(TAG, "init: 位置\nx=" + x + "  y=" + y + " width=" + width + " height=" + height + " temp.x=" + temp[0] + " temp.y=" + temp[1]);
                // Worked example: button at screen (600, 1200), size 200 by 100, status bar 60,
                // density 3: x = 600 + 200 - 345 = 455 and y = 1200 - 60 + 100 - 129 = 1111.
                // Subtracting the status bar turns screen y into a y within agppcsRoot.
                markHand.setX(temp[0] + width - ViewUtils.INSTANCE.dp2px(this, 115));
                markHand.setY(temp[1] - StatusBarUtil.getStatusBarHeight(this) + height - ViewUtils.INSTANCE.dp2px(this, 43));
                agppcsRoot.addView(markHand);
            });
        }
        agppcsBtnToShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShareWebActivity.class);
            intent.putExtra("adsTitle", "分享返红包");
            intent.putExtra("shareOrderType", isFirstShareOrderType);
            // A first order shares the first-gift page; any other order shares the order page with
            // type 1.
            if (isFirstOrder)
                intent.putExtra("adsUrl", GzConfig.shareWebOfFirstGift(orderId));
            else
                intent.putExtra("adsUrl", GzConfig.shareWebOfOrder(1, orderId));
            // Result code 50300 is handled in onActivityResult, which passes the share result back
            // and closes.
            startActivityForResult(intent, 50300);
        });
    }

    /**
     * describe:初始化邀请好友分享的提示
     */
    private void initGuideUser2Share() {
        agpgutsBtnToShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShareWebActivity.class);
            intent.putExtra("adsTitle", "分享返红包");
            intent.putExtra("adsUrl", GzConfig.shareWebOfElderGift());
            // Result code 50200 is handled in onActivityResult, which maps success to 10200 and
            // anything else to 10201.
            startActivityForResult(intent, 50200);
        });
    }

    /**
     * describe:初始化分享有礼数据
     */
    private void initShareGift(ArrayList<MainNewerGiftAndCashBean> beanList) {
        // Nothing is shown for a missing or empty list; only the first bean is used.
        if (beanList == null || beanList.isEmpty())
            return;
        // 目前只显示1个值的
        MainNewerGiftAndCashBean bean = beanList.get(0);
        double priceValue;
        String billUnitStr;
        // Category "2" shows a count in 次 taken from productNum (empty means 0); any other
        // category shows the price in 元.
        if (bean.getDiscount_category().equals("2")) {
            priceValue = TextUtils.isEmpty(bean.getProductNum()) ? 0 : Double.parseDouble(bean.getProductNum());
            billUnitStr = "次";
        } else {
            priceValue = bean.getPrice();
            billUnitStr = "元";
        }
        String priceStrTemp = GzCharTool.formatNum4SportRecord(priceValue, 2) + billUnitStr;
        SpannableString spanTemp = new SpannableString(priceStrTemp);
        // The number before the unit is drawn 2.5 times larger and bold, and the unit keeps the
        // base size.
        spanTemp.setSpan(new RelativeSizeSpan(2.5f), 0, priceStrTemp.indexOf(billUnitStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTemp.setSpan(new StyleSpan(Typeface.BOLD), 0, priceStrTemp.indexOf(billUnitStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agpsgItemTvValue.setText(spanTemp);

        // The validity reads 无限制 (unlimited) when compareDateAndDate with start, end and 50
        // returns true, otherwise 至 followed by the end time.
        String conpousNameAndAmountTemp = bean.getCouponsName() + "\n有效期 " + (GzCharTool.compareDateAndDate(bean.getStarttime(), bean.getEndtime(), 50) ? "无限制" : "至" + bean.getEndtime());
        SpannableString spanTemp4Common = new SpannableString(conpousNameAndAmountTemp);
        // The validity line after the newline is shrunk to 0.76 and only the coupon name is bold.
        spanTemp4Common.setSpan(new RelativeSizeSpan(0.76f), conpousNameAndAmountTemp.indexOf("\n"), conpousNameAndAmountTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTemp4Common.setSpan(new StyleSpan(Typeface.BOLD), 0, conpousNameAndAmountTemp.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agpsgItemTvName.setText(spanTemp4Common);

    }

    /**
     * describe:初始化现金红包.
     */
    private void initCash(double cashValue, String cashType) {
        String cashValueStrTemp = "";
        // If formatting throws, the plain value string is shown instead.
        try {
            cashValueStrTemp = GzCharTool.formatNum4SportRecord(cashValue) + "元\n恭喜获得现金红包";
        } catch (Exception e) {
            cashValueStrTemp = String.valueOf(cashValue);
        }

        SpannableString cashValueSpan = new SpannableString(cashValueStrTemp);
        // Red covers the whole first line; the number before 元 is drawn 3.52 times larger, and 元
        // itself 1.29 times larger.
        cashValueSpan.setSpan(new ForegroundColorSpan(0xffff4444), 0, cashValueStrTemp.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashValueSpan.setSpan(new RelativeSizeSpan(3.52f), 0, cashValueStrTemp.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cashValueSpan.setSpan(new RelativeSizeSpan(1.29f), cashValueStrTemp.indexOf("元"), cashValueStrTemp.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agprcOpenedTvCashValue.setText(cashValueSpan);

        String cashTypeStrTemp = "恭喜您获得\n" + cashType;
        SpannableString cashTypeSpan = new SpannableString(cashTypeStrTemp);
        // Only the first line, 恭喜您获得, is enlarged to 1.64; the packet type below keeps the base
        // size.
        cashTypeSpan.setSpan(new RelativeSizeSpan(1.64f), 0, cashTypeStrTemp.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agprcUnopenTvDesc.setText(cashTypeSpan);

        // Breathing: 1.0 to 1.25 in 500 ms, then back, forever, until the flip cancels it.
        animUnOpenBtnScale = ValueAnimator.ofFloat(1.0f, 1.25f);
        animUnOpenBtnScale.setRepeatCount(ValueAnimator.INFINITE);
        animUnOpenBtnScale.setDuration(500);
        animUnOpenBtnScale.setRepeatMode(ValueAnimator.REVERSE);
        animUnOpenBtnScale.setInterpolator(new LinearInterpolator());
        animUnOpenBtnScale.setTarget(agprcUnopenBtnOpen);
        animUnOpenBtnScale.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            agprcUnopenBtnOpen.setScaleX(scale);
            agprcUnopenBtnOpen.setScaleY(scale);
        });

        animUpOpenBtnRotate = ValueAnimator.ofFloat(0.0f, 360);
        // One repeat means the button spins twice, about 1000 ms in total, before onAnimationEnd
        // fires.
        animUpOpenBtnRotate.setRepeatCount(1);
        animUpOpenBtnRotate.setDuration(500);
        animUpOpenBtnRotate.setRepeatMode(ValueAnimator.RESTART);
        animUpOpenBtnRotate.setInterpolator(new LinearInterpolator());
        animUpOpenBtnRotate.addUpdateListener(animation -> {
            float angle = (float) animation.getAnimatedValue();
            agprcUnopenBtnOpen.setRotationY(angle);
        });

        animUpOpenBtnRotate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stops the breathing so the scale does not keep changing while the button flips.
                if (animUnOpenBtnScale.isRunning())
                    animUnOpenBtnScale.cancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (agprcUnopenRoot.getVisibility() != View.GONE)
                    agprcUnopenRoot.setVisibility(View.GONE);

                // Confetti starts 50 px beyond each side and above the top edge, flying in every
                // direction at 150 particles per second for 3 seconds, each fading out after 900
                // ms.
                agprcKonfettiView.build()
                        .addColors(0xfffce18a, 0xffff726d, 0xffb48def, 0xfff4306d)
                        .setDirection(0.0, 359.0)
                        .setSpeed(4f, 7f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(900L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(new Size(9, 6f))
                        .setPosition(-50f, agprcKonfettiView.getWidth() + 50f, -50f, -50f)
                        .streamFor(150, 3000L);
                if (agprcOpenedRoot.getVisibility() != View.VISIBLE)
                    agprcOpenedRoot.setVisibility(View.VISIBLE);

                // animOpenedArea is assigned further down in initCash, well before the flip can
                // end, so it is set here.
                animOpenedArea.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Y = 181dp - r, so the amount moves from 181dp - 1 up to 41dp + 1; at density 2 that is
        // from y 361 to y 83 in 500 ms.
        animOpenedArea = ValueAnimator.ofFloat(1, ViewUtils.INSTANCE.dp2px(this, 140) - 1);
        animOpenedArea.setRepeatCount(0);
        animOpenedArea.setDuration(500);
        animOpenedArea.setInterpolator(new LinearInterpolator());
        animOpenedArea.setTarget(agprcOpenedTvCashValue);
        animOpenedArea.addUpdateListener(animation -> {
            float r = (float) animation.getAnimatedValue();
            agprcOpenedTvCashValue.setY(ViewUtils.INSTANCE.dp2px(this, 181) - r);
        });


        // Waits for layout so width and height are real, so the pivot sits at the centre for both
        // the scale and the flip.
        agprcUnopenBtnOpen.post(() -> {
            agprcUnopenBtnOpen.setPivotX(agprcUnopenBtnOpen.getWidth() / 2);
            agprcUnopenBtnOpen.setPivotY(agprcUnopenBtnOpen.getHeight() / 2);
            // 开启呼吸灯动画
            animUnOpenBtnScale.start();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 50000 and 50100 take no action here.
        if (requestCode == 50000 ||
                requestCode == 50100) {
        } else if (requestCode == 50200) {
            // A share page result of 200 counts as success and becomes 10200; anything else
            // becomes 10201.
            if (resultCode == 200) {
                setResult(10200);
            } else {
                setResult(10201);
            }
            finish();
        } else if (requestCode == 50300) {
            // On success, the main screen reload broadcast is sent; the share result code is then
            // passed straight through.
            if (resultCode == 200) {
                // 通知主页刷新
                sendBroadcast(new Intent("sunpig.action_main_reload"));
            }
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stop the countdown thread.
        isRun = false;
        if (animUnOpenBtnScale != null) {
            animUnOpenBtnScale.cancel();
            animUnOpenBtnScale = null;
        }
        // Cancelling a running flip still fires its onAnimationEnd, which starts animOpenedArea,
        // so animOpenedArea is cancelled after the flip to stop that as well.
        if (animUpOpenBtnRotate != null) {
            animUpOpenBtnRotate.cancel();
            animUpOpenBtnRotate = null;
        }
        if (animOpenedArea != null) {
            animOpenedArea.cancel();
            animOpenedArea = null;
        }

        // Null in layouts without a confetti view, hence the check.
        if (agprcKonfettiView != null)
            agprcKonfettiView.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode 2, the back key sets 10201 before the usual back handling.
        if (redpacketMode == 2
                && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10201);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoaded(Response<String> body) {
        GzLog.e(TAG, "onLoaded: 好友助力\n" + body.body());
        // Status 0 means the boost started and is only logged; any other status shows the server
        // message as a toast.
        BaseRespose respose = new Gson().fromJson(body.body(), BaseRespose.class);
        if (respose.status == 0)
            GzLog.e(TAG, "onLoaded: 好友助力开始\n");
        else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        // Shows 助力失败 (boost failed); the popup stays open.
        GzToastTool.instance(this).show("助力失败");
    }
}

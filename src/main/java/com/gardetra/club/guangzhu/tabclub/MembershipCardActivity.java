/*
 * Shows a store's membership cards in a pull-to-refresh list and runs the queueing and
 * pending-payment prompts that depend on the server's reply. Each onResume and each pull-down call
 * getMembershipType_GG with the "storeid" Intent extra. callBack then either asks for real-name
 * verification, or fills the adapter and branches on getIslineup into a payment dialog, a
 * queue-confirm dialog or a queue-position banner. Requestlineup, the LineUpCallBack entry point,
 * posts a queue request whose reply lucallBack turns into a success dialog. Dialog buttons choose
 * their action by comparing title strings, so the titles passed to ReminderRueueupOK double as
 * action keys.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MembershipCardAdapter;
import com.gardetra.club.guangzhu.adapter.MembershipCardAdapter.MembershipCardAdapterData;
import com.gardetra.club.guangzhu.entity.ModelData;
import com.gardetra.club.guangzhu.listener.ActivityWindowManager;
import com.gardetra.club.guangzhu.listener.LineUpCallBack;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.LineupAppendResponse;
import com.gardetra.club.guangzhu.response.MembershiptypeListMode;
import com.gardetra.club.guangzhu.response.MembershiptypeListResponse;
import com.gardetra.club.guangzhu.tabme.MyProfileActivity;
import com.gardetra.club.guangzhu.userpay.UserPayActivity;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.DialogAccessRueueup;
import com.gardetra.club.guangzhu.widget.ReminderRueueup;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh listener, queue callback and window manager, so it passes itself
 * as "this" to the list, the ReminderRueueup dialog and TitleManager.
 */
public class MembershipCardActivity extends SuperActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, LineUpCallBack, ActivityWindowManager {
    private ListView membershipcardListView;
    private PullToRefreshListView membershipcardRefreshlist;
    private CharSequence pullUpToRefresh;
    private CharSequence pullDownToRefresh;
    private ImageView imageview;
    private MembershipCardAdapter adapter;
    private DataService dataService;
    private LineupAppendResponse lar;
    private MembershiptypeListResponse memberlr;
    private DialogAccessRueueup dar;
    private ReminderRueueup rr;
    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static MembershipCardActivity activity;
    private static final String ONERROR = "onerror";
    /**
     * Reused across ReminderRueueupOK calls; each call overwrites its title, message and listeners
     * before showing it.
     */
    MyMaterialDialog mMaterialDialog;
    /**
     * Recreated on every showMaterDialog call, unlike mMaterialDialog.
     */
    private MyMaterialDialog myMaterDialog;
    private View ll_lineup;
    private View includ_view;
    private String storeid;
    private LoadProgressManager loadProgressManager;
    /**
     * The last title given to ReminderRueueupOK; the positive-button listener reads it when
     * clicked to decide what to do.
     */
    String title;
    /**
     * Comes from the "isuser" extra, defaulting to -1 when absent, and is handed to the adapter.
     */
    private int isuser;
    private CommonCallback<LineupAppendResponse> lucallBack = new CommonCallback<LineupAppendResponse>() {

        @Override
        public void onCancelled(CancelledException cex) {
            Logger.e(ONERROR, "请求排队---onCancelled---->" + cex.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            Logger.e(ONERROR, "请求排队---onError---->" + ex.getMessage());
        }

        @Override
        public void onFinished() {

            Logger.e(ONERROR, "请求排队------->onFinished");
        }

        @Override
        public void onSuccess(LineupAppendResponse result) {

            // Kept in a field because the "排队成功" dialog's button later reads
            // getMembershiplineupnum from it.
            lar = result;
            if (null != lar) {
                // Status 0 counts as success. The confirm dialog is dismissed and dropped so the
                // next ReminderRueueup call builds a new one. Any other status toasts the server's
                // message.
                if (lar.getStatus() == 0) {
                    ReminderRueueupOK("排队成功", getResources().getString(R.string.accessok), "返回");
                    rr.dismiss();
                    rr = null;
                } else {
                    ToolBox.showToast(MembershipCardActivity.this, lar.getMsg());
                }
            } else {
                ToolBox.showToast(MembershipCardActivity.this, "请求排队错误");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_membershipcard);
        // Registered in taskActivity here and removed again in onDestroy.
        ApplicationInfo.taskActivity.add(this);
        ApplicationInfo.addActivity(this);
        activity = this;
        SetupViews();
    }

    private void SetupViews() {
        // The loading overlay stays up until callBack calls end() or replaces it with showEmpty.
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        dataService = new DataService();
        Intent intent = getIntent();
        storeid = intent.getStringExtra("storeid");
        isuser = intent.getIntExtra("isuser", -1);
        adapter = new MembershipCardAdapter(this, isuser);
        imageview = (ImageView) findViewById(R.id.imageview);
        membershipcardRefreshlist = (PullToRefreshListView) findViewById(R.id.membershipcardRefreshlist);
        membershipcardListView = membershipcardRefreshlist.getRefreshableView();
        // Turns off the over-scroll glow, so only the refresh header reacts to pulls past the
        // edge.
        membershipcardListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ll_lineup = findViewById(R.id.ll_lineup);
        includ_view = findViewById(R.id.includ_view);
        initRefresh();
    }

    private void initRefresh() {
        // Only pull-down is enabled, so the pull-up label set below is configured but
        // onPullUpToRefresh is left empty.
        membershipcardRefreshlist.setMode(Mode.PULL_DOWN_TO_REFRESH);
        pullUpToRefresh = getText(R.string.pulluptorefresh);
        pullDownToRefresh = getText(R.string.pulldowntorefresh);
        membershipcardRefreshlist.setOnRefreshListener(this);
        membershipcardRefreshlist.getLoadingLayoutProxy(true, false).setPullLabel(pullDownToRefresh);
        membershipcardRefreshlist.getLoadingLayoutProxy(false, true).setPullLabel(pullUpToRefresh);
        // Blocks list scrolling while a reload is in flight.
        membershipcardRefreshlist.setScrollingWhileRefreshingEnabled(false);
    }

    // 需要确认排队
    private void ReminderRueueup() {
        // Created lazily and reused until lucallBack clears rr after a successful queue request.
        if (null == rr) {
            rr = new ReminderRueueup(this, this, this);
        }
        rr.show();
        rr.setCanceledOnTouchOutside(true);
        rr.setCanceledable(true);
    }

    private void AccessRueueup(int num) {
        // Shows the queue banner. The second listener set below replaces this one, so tapping the
        // banner closes the screen.
        ll_lineup.setVisibility(View.VISIBLE);
        ll_lineup.setOnClickListener(this);
        TextView queueupText = (TextView) includ_view.findViewById(R.id.queueupText);
        setText(queueupText, num);
        ll_lineup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Buckets the queue count instead of showing it exactly: 5 gives "<10", 42 gives ">10" and 250
     * gives ">100". Zero or negative counts fall into the first branch.
     */
    public void setText(TextView queueupText, int queuenum) {
        if (queuenum < 10) {
            queueupText.setText("前面还有" + "<10" + "位用户");
        } else if (queuenum >= 10 && queuenum < 100) {
            queueupText.setText("前面还有" + ">10" + "位用户");
        } else if (queuenum >= 100) {
            queueupText.setText("前面还有" + ">100" + "位用户");
        }
    }

    // 提示对话框，确认后的动作由标题决定
    private void ReminderRueueupOK(String titles, String content, String cancelBtn) {
        // Three titles are recognised. "注意" opens UserPayActivity for the unpaid order, "排队成功"
        // shows the queue banner and "等待确认" just closes the screen. Any other title leaves the
        // button without an action.
        title = titles;
        if (null == mMaterialDialog) {
            mMaterialDialog = new MyMaterialDialog(this);
        }
        mMaterialDialog.setTitle(title);
        mMaterialDialog.setMessage(content);
        mMaterialDialog.setPositiveButton(cancelBtn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("注意")) {
                    Intent intent = new Intent();
                    intent.putExtra("statusType", "needpay_userbuyactivity");
                    intent.putExtra("orderType", "1");
                    // memberlr is non-null here, because this title is only used from callBack
                    // after memberlr passed its null check.
                    intent.putExtra("needpayid", memberlr.getNeedpayid());
                    intent.putExtra("needpaystore", storeid);
                    // Stored globally before the pay screen starts, alongside the "needpaystore"
                    // extra.
                    ApplicationInfo.storeId = storeid;
                    intent.setClass(MembershipCardActivity.this, UserPayActivity.class);
                    startActivity(intent);
                    mMaterialDialog.dismiss();
                    finish();
                } else if (title.equals("排队成功")) {
                    mMaterialDialog.dismiss();
                    // lar was set by lucallBack just before this dialog was shown, so the banner
                    // shows the freshly returned position.
                    AccessRueueup(lar.getMembershiplineupnum());
                } else if (title.equals("等待确认")) {
                    mMaterialDialog.dismiss();
                    finish();
                }
            }
        });
        mMaterialDialog.setOnListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first Back press, not auto-repeats, closes both the dialog and the activity.
                // Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mMaterialDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        mMaterialDialog.show();
        // Touches outside are ignored, so the dialog closes only through its button or Back.
        mMaterialDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Handles the membership-type list reply that drives the whole screen.
     */
    private CommonCallback<MembershiptypeListResponse> callBack = new CommonCallback<MembershiptypeListResponse>() {
        @Override
        public void onSuccess(MembershiptypeListResponse result) {
            membershipcardRefreshlist.onRefreshComplete();
            memberlr = result;
            if (null != memberlr) {
                if (memberlr.getStatus() == 0) {
                    // On this path the list is not built and loadProgressManager.end() is not
                    // reached. The overlay stays up behind the verification dialog.
                    if (memberlr.getNeedauth() == 1) {
                        showMaterDialog("实名认证", "为了保护您的权益,请完成实名认证", "认证", "返回");
                    } else {
                        int blacklist = memberlr.getBlacklist();
                        List<MembershiptypeListMode> membershiptypelist = memberlr.getMembershiptypelist();
                        List<ModelData> modeArrayList = memberlr.getParttimelist();
                        List<Object> countList = new ArrayList<>();
                        // Rows are rebuilt only when both lists are non-null. An empty list drops
                        // its header: 2 full-time cards and no part-time ones give ["全日制卡:",
                        // card1, card2].
                        if (membershiptypelist != null && modeArrayList != null) {
                            if (membershiptypelist.size() > 0) {
                                countList.add("全日制卡:");
                                countList.addAll(membershiptypelist);
                            }
                            if (modeArrayList.size() > 0) {
                                countList.add("非高峰卡:");
                                countList.addAll(modeArrayList);
                            }
                            List<MembershipCardAdapterData> membershipCardAdapterDataList = new ArrayList<>();
                            // Header strings and card models are each wrapped in
                            // MembershipCardAdapterData.object, giving the adapter a single
                            // element type.
                            for (int i = 0; i < countList.size(); i++) {
                                MembershipCardAdapterData membershipCardAdapterData = new MembershipCardAdapterData();
                                membershipCardAdapterData.object = countList.get(i);
                                membershipCardAdapterDataList.add(membershipCardAdapterData);
                            }
                            adapter.setMdata(membershipCardAdapterDataList);
                            adapter.setBlackList(blacklist);
                            // Setting the adapter again on every reply replaces whatever rows were
                            // shown before.
                            membershipcardListView.setAdapter(adapter);
                        }
                        // Values other than 0, 1 and 2 trigger no dialog or banner.
                        switch (memberlr.getIslineup()) {
                            case 0:
                                // Pending payment plus payBuyActivityStatus 1 shows the waiting
                                // notice. Pending payment with any other flag value asks the user
                                // to pay. No pending payment resets the flag to 0.
                                if (memberlr.getNeedpay() == 1 && ApplicationInfo.payBuyActivityStatus == 1) {
                                    ReminderRueueupOK("等待确认", "正在等待俱乐部确认订单，请稍后!", "返回");
                                } else if (memberlr.getNeedpay() == 1 && ApplicationInfo.payBuyActivityStatus != 1) {
                                    ReminderRueueupOK("注意", "您还有一个未完成支付的订单请确认", "确定");
                                } else if (memberlr.getNeedpay() == 0) {
                                    ApplicationInfo.payBuyActivityStatus = 0;
                                }
                                break;
                            case 1:
                                ReminderRueueup();
                                break;
                            case 2:
                                AccessRueueup(memberlr.getMembershiplineupnum());
                                break;
                        }
                        // Reached only for status 0 when no verification is needed, whatever the
                        // islineup branch did.
                        loadProgressManager.end();
                    }
                } else {
                    // A nonzero status shows the server's message both in the empty view and as a
                    // toast.
                    loadProgressManager.showEmpty(memberlr.getMsg());
                    ToolBox.showToast(MembershipCardActivity.this, memberlr.getMsg());
                }
            } else {
                loadProgressManager.showEmpty("获取会籍卡信息错误！");
                ToolBox.showToast(MembershipCardActivity.this, "获取会籍卡信息错误！");
            }
        }

        @Override
        public void onFinished() {
            // Closes the refresh header whatever the outcome, since onFinished follows success,
            // error and cancel.
            membershipcardRefreshlist.onRefreshComplete();
            Logger.e(ONERROR, "获取会籍卡------->onFinished");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network failure shows the same fallback text as a null reply.
            membershipcardRefreshlist.onRefreshComplete();
            Logger.e(ONERROR, "获取会籍卡---onError---->" + ex.getMessage());
            loadProgressManager.showEmpty("获取会籍卡信息错误！");
            ToolBox.showToast(MembershipCardActivity.this, "获取会籍卡信息错误！");
        }

        @Override
        public void onCancelled(CancelledException cex) {
            membershipcardRefreshlist.onRefreshComplete();
            Logger.e(ONERROR, "获取会籍卡---onCancelled---->" + cex.getMessage());
        }
    };

    @Override
    public void initTitle() {
        new TitleManager(this, "门店会籍卡", this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * The button texts double as action keys. "认证" opens MyProfileActivity and closes this screen.
     * "返回" closes it only when the title is "实名认证", which is the one combination callBack uses.
     */
    private void showMaterDialog(String title, String message, String positive, String negative) {
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new OnClickListener() {

            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
                if (positive.equals("认证")) {
                    startActivity(new Intent(MembershipCardActivity.this, MyProfileActivity.class));
                    finish();
                }
            }
        });
        myMaterDialog.setNegativeButton(negative, new OnClickListener() {

            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
                if (title.equals("实名认证") && negative.equals("返回")) {
                    myMaterDialog.dismiss();
                    finish();
                }
            }
        });
        myMaterDialog.setOnListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back behaves like the negative button: it closes the dialog and the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    myMaterDialog.dismiss();
                    finish();
                }
                return false;
            }
        });

        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void Requestlineup() {
        // Requests a queue slot for the current storeid; lucallBack receives the result.
        dataService.getLineupAppend_GG(this, null, 0, lucallBack, 0, storeid);
    }

    @Override
    public void activityDistroy() {
        // Finishes only while a queue-confirm dialog exists, dismissing it first.
        if (rr != null) {
            rr.dismiss();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                ret = true;
                break;
        }
        return ret;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry added in onCreate before the superclass teardown.
        ApplicationInfo.taskActivity.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate. Returning from the pay or profile
        // screen reloads the cards and queue state.
        dataService.getMembershipType_GG(this, null, 0, callBack, storeid);
        // Reports the resume to the analytics helper, paired with the onPause call below.
        YouMengSTA.getInstance().Activity_onResume(this, MembershipCardActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, MembershipCardActivity.class.getName());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reuses the same request and callback as onResume, so a refresh can reopen the
        // same dialogs.
        dataService.getMembershipType_GG(this, null, 0, callBack, storeid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}

/*
 * Shows one coach's details, passed in the launching Intent as a CoachListMode, in a list header,
 * and pages that coach's comments into a pull-to-refresh list below it. SetupViews starts two
 * DataService requests: the comment page returns to the callBack field, and the coach info returns
 * to this activity's own CommonCallback methods, which load the picture carousel and may raise a
 * real-name or unpaid-order dialog. Pulling up at the list end asks for the next page, and a
 * failed load steps the page back. Tapping a carousel picture calls magnifyPic, which fills the
 * full-screen FlashBigView from b_List; Back hides that view before it closes the screen.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.CoachDetailsAdapter;
import com.gardetra.club.guangzhu.listener.BigPicListener;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BaseModel;
import com.gardetra.club.guangzhu.response.CoachAppraiselistMode;
import com.gardetra.club.guangzhu.response.CoachAppraiselistResponse;
import com.gardetra.club.guangzhu.response.CoachInfoResponse;
import com.gardetra.club.guangzhu.response.CoachListMode;
import com.gardetra.club.guangzhu.response.PicListMode;
import com.gardetra.club.guangzhu.tabhome.OppintmentActivity1;
import com.gardetra.club.guangzhu.tabme.MyProfileActivity;
import com.gardetra.club.guangzhu.userpay.UserPay2Activity;
import com.gardetra.club.guangzhu.userpay.UserPayActivity;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.FlashBigView;
import com.gardetra.club.guangzhu.widget.FlashView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练详情页面
 */
public class CoachDetailsActivity extends SuperActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, org.xutils.common.Callback.CommonCallback<CoachInfoResponse>,
        BigPicListener {
    private ListView coachCommentListView;
    /**
     * Static handle to the instance most recently created, assigned in onCreate so other code can
     * reach this screen.
     */
    public static CoachDetailsActivity activity;
    private FlashBigView flashViewbig;
    private PullToRefreshListView coachcommentRefreshlist;
    private CharSequence pullUpToRefresh;// 上拉刷新
    private CharSequence pullDownToRefresh;// 下拉刷新
    /**
     * Latest comment response; every successful comment load overwrites it.
     */
    private CoachAppraiselistResponse car;
    private DataService dataService;
    /**
     * num is the page size and page the 1-based page index sent with each comment request; page
     * goes up before a pull-up request and back down on a failed one.
     */
    private int num = 10;
    private int page = 1;
    private CoachDetailsAdapter adapter;
    /**
     * Read from the "isuser" extra, with -1 when absent; only the value 1 hides the bottom buy and
     * subscribe bar.
     */
    private int isuser;

    private TextView priceText;
    private RelativeLayout phoneview;
    private TextView phoneText;
    private RatingBar gradeview;
    private TextView gradenumText;
    private TextView commentnumText;
    private TextView coachIntroText;
    private CoachListMode cm; //教练数据
    private View bottomView;
    private View buyView;
    private View subscribeView;
    private View bigView;
    /**
     * From the "isexistcoach" extra: 0 shows include_two with only a buy button, and any other
     * value, including the default -1, shows include_one with buy and subscribe.
     */
    private int isexistcoach = -1;

    /**
     * Big-image models shared by the small carousel and the full-screen view; each coach-info
     * success rebuilds the list.
     */
    private List<BaseModel> b_List = new ArrayList<BaseModel>();// 图片

    private TextView coachdetail_honor_tv;//教练详情获取荣耀的证言
    private TextView coachdetail_speciality_tv;//教练详情擅长的证言
    private LinearLayout coachdetail_speciality;
    private LinearLayout coachdetail_honor;
    /**
     * Honor text comes from the "getHonor" extra, not from the coach model.
     */
    private String getHonor = null;

    /**
     * Dialog currently shown; its button and key listeners dismiss it through this field.
     */
    private MyMaterialDialog myMaterDialog;

    @Override
    public void initTitle() {

    }

    private View buycourseView;

    @Override
    public void initView() {

    }

    private FlashView flashView;

    private static final String ONERROR = "onerror";
    private RelativeLayout rl_zhengtipingfen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachdetails);
        ApplicationInfo.addActivity(this);
        SetupViews();
        // Assigned only after SetupViews returns, so during setup the static field still holds
        // whatever was assigned before.
        activity = this;
    }

    private void SetupViews() {
        dataService = new DataService();
        // The "coachBean" extra is required here: its name and id are read a few lines below
        // without a null check.
        cm = (CoachListMode) getIntent().getParcelableExtra("coachBean");
        isuser = getIntent().getIntExtra("isuser", -1);
        getHonor = getIntent().getStringExtra("getHonor");
        new TitleManager(CoachDetailsActivity.this, cm.getCoachname(), this);
        adapter = new CoachDetailsAdapter(this);
        View view_one = findViewById(R.id.include_one);
        View view_two = findViewById(R.id.include_two);
        findViewById(R.id.include_three);

        View bottomView = findViewById(R.id.bottomViews);
        isexistcoach = getIntent().getIntExtra("isexistcoach", -1);
        // Example: isuser 0 and isexistcoach 0 show the bar with only buy; isuser 0 and
        // isexistcoach absent show buy and subscribe; isuser 1 hides the bar whatever isexistcoach
        // is.
        if (isuser != 1) {
            bottomView.setVisibility(View.VISIBLE);
            if (isexistcoach != 0) {
                view_one.setVisibility(View.VISIBLE);
                buyView = view_one.findViewById(R.id.buyView);
                subscribeView = view_one.findViewById(R.id.subscribeView);
                subscribeView.setOnClickListener(this);
                buyView.setOnClickListener(this);
            } else if (isexistcoach == 0) {
                view_two.setVisibility(View.VISIBLE);
                buyView = view_two.findViewById(R.id.buyView);
                buyView.setOnClickListener(this);
            }
        } else {
            bottomView.setVisibility(View.GONE);
        }

        coachcommentRefreshlist = (PullToRefreshListView) findViewById(R.id.coachcommentRefreshlist);
        initRefresh();
        coachCommentListView = coachcommentRefreshlist.getRefreshableView();
        coachCommentListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inflated with no parent, so the ListView owns the header's layout.
        View headview = LayoutInflater.from(this).inflate(
                R.layout.activity_coachdetails_headview, null);
        initHeadView(headview);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        coachCommentListView.addHeaderView(headview);
        coachCommentListView.setAdapter(adapter); //设置适配器
        // Both requests start together and their responses can arrive in either order; the comment
        // request asks for page 1 with 10 items.
        dataService.getCoachAppraiselist_GG(this, null, 0, callBack, cm.getCoachid(), page, num);//私教评论列表
        dataService.getCoachInfo_GG(this, null, 0, this, cm.getCoachid()); //获取私教详情
    }

    /**
     * Ends the pull-to-refresh animation whenever it receives a message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            coachcommentRefreshlist.onRefreshComplete();
            super.handleMessage(msg);
        }
    };

    private void initHeadView(View headview) {
        rl_zhengtipingfen = (RelativeLayout) headview.findViewById(R.id.rl_zhengtipingfen);
        flashView = (FlashView) headview.findViewById(R.id.flashView);
        flashView.setListener(this);
        flashViewbig = (FlashBigView) findViewById(R.id.flashViewbig);
        bigView = findViewById(R.id.bigView);
        buycourseView = headview.findViewById(R.id.buycourseView);
        buycourseView.setOnClickListener(this);
        coachIntroText = ((TextView) headview
                .findViewById(R.id.coachIntroText));
        priceText = ((TextView) headview.findViewById(R.id.priceText));
        coachdetail_honor_tv = ((TextView) headview.findViewById(R.id.coachdetail_honor_tv));
        coachdetail_honor = (LinearLayout) headview.findViewById(R.id.coachdetail_honor);
        coachdetail_speciality = (LinearLayout) headview.findViewById(R.id.coachdetail_speciality);

        coachdetail_speciality_tv = ((TextView) headview.findViewById(R.id.coachdetail_speciality_tv));
        phoneview = (RelativeLayout) headview.findViewById(R.id.phoneview);
        phoneview.setOnClickListener(this);
        phoneText = (TextView) headview.findViewById(R.id.phoneText);
        gradenumText = (TextView) headview.findViewById(R.id.gradenumText);
        Typeface tf = ApplicationInfo.getInstance().gettf();
        gradenumText.setTypeface(tf);
        gradeview = (RatingBar) headview.findViewById(R.id.gradeview);
        // Every touch is consumed, so the rating bar displays the score but cannot be changed.
        gradeview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //评价星星不在修改
            }
        });
        commentnumText = (TextView) headview.findViewById(R.id.commentnumText);
        commentnumText.setTypeface(tf);
        //数据绑定-------------------------------

        if (cm != null) {
            coachIntroText.setText(cm.getResume());
            // Example: price 200 and longtime 60 give "200 / 60分钟".
            priceText.setText(cm.getPrice() + " / " + cm.getLongtime() + "分钟"); //价格

            String mobile = cm.getMobile();
            Log.i("String mobile ", "" + mobile);
            // With no mobile number, phoneText keeps its layout text, and that text is what the
            // phone row dials.
            if (mobile != null && !"".equals(mobile)) {
                phoneText.setText(mobile); //手机信息
            }
            // An empty honor hides both the honor block and its text.
            if (getHonor != null && !"".equals(getHonor)) {
                coachdetail_honor_tv.setText(getHonor);
            } else {
                coachdetail_honor.setVisibility(View.GONE);
                coachdetail_honor_tv.setVisibility(View.GONE);
            }
            if (cm.getForte() != null && !"".equals(cm.getForte())) {
                coachdetail_speciality_tv.setText(cm.getForte());
            } else {
                coachdetail_speciality_tv.setVisibility(View.GONE);
                coachdetail_speciality.setVisibility(View.GONE);
            }

            String Appraiselevel = cm.getAppraiselevel();
            // A null level hides the whole rating row; a level that is present must be numeric,
            // since Float.parseFloat throws on any other string.
            if (Appraiselevel == null) {
                rl_zhengtipingfen.setVisibility(View.GONE);
            } else {
                gradenumText.setText(Appraiselevel);
                gradeview.setRating(Float.parseFloat(Appraiselevel)); //开始评星
            }


            // A null count also hides the rating row even when a level is set; a count of "12"
            // shows as "(12)".
            String Appraisenum = cm.getAppraisenum();
            if (Appraisenum == null) {
                rl_zhengtipingfen.setVisibility(View.GONE);
            } else {
                commentnumText.setText("(" + Appraisenum + ")");
            }
        }
    }

    private void initRefresh() {
        // Only pulling from the list end is enabled, so onPullUpToRefresh fires and
        // onPullDownToRefresh stays empty.
        coachcommentRefreshlist.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullUpToRefresh = getText(R.string.pulluptorefresh);
        pullDownToRefresh = getText(R.string.pulldowntorefresh);
        coachcommentRefreshlist.setOnRefreshListener(this);
        // The (true, false) proxy sets the start-of-list label and the (false, true) proxy sets
        // the end-of-list label.
        coachcommentRefreshlist.getLoadingLayoutProxy(true, false).setPullLabel(pullDownToRefresh);
        coachcommentRefreshlist.getLoadingLayoutProxy(false, true).setPullLabel(pullUpToRefresh);
        // Scrolling is blocked while a load runs, so a second pull cannot start before the current
        // page arrives.
        coachcommentRefreshlist.setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page counter moves forward before the request; callBack.onError moves it back if the
        // load fails.
        page++;
        dataService.getCoachAppraiselist_GG(this, null, 0, callBack, cm.getCoachid(), page, num); //获取评论信息
    }


    /**
     * Handles comment-list responses for both the first load and every pull-up page.
     */
    private org.xutils.common.Callback.CommonCallback<CoachAppraiselistResponse> callBack = new org.xutils.common.Callback.CommonCallback<CoachAppraiselistResponse>() {
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Logger.e(ONERROR, "获取私教评论列表---onError---->" + cex.getMessage());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(ONERROR, "获取私教评论列表---onError---->" + ex.getMessage());
            // The page > 1 guard keeps the counter at least 1: a failed first page stays at page
            // 1, and a failed page 3 returns to 2.
            if (page > 1) {
                page--;
            }
            // Closes the footer spinner so the user can pull again.
            coachcommentRefreshlist.onRefreshComplete();
        }

        @Override
        public void onFinished() {
            Logger.e(ONERROR, "获取私教评论列表------->onFinished");
        }

        @Override
        public void onSuccess(CoachAppraiselistResponse result) {
            car = result;
            if (car != null) {
                if (car.getStatus() == 0) {
                    ArrayList<CoachAppraiselistMode> applist = car
                            .getApplist();
                    // A non-empty page is passed to the adapter; the adapter decides how it merges
                    // with earlier pages.
                    if (applist != null && applist.size() > 0) {
                        adapter.setLists(applist);
                    }else {
                        // An empty page after the first shows a "no more" toast. An empty first
                        // page gets one blank CoachAppraiselistMode so the list has a row, and the
                        // adapter is reattached with its visibility flag set to true.
                        if(page > 1){
                            Toast.makeText(CoachDetailsActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        }else {
                            if (applist == null) {
                                applist = new ArrayList<CoachAppraiselistMode>();
                            }
                            CoachAppraiselistMode coachAppraiselistMode = new CoachAppraiselistMode();
                            applist.add(coachAppraiselistMode);
                            adapter.setLists(applist);
                            coachCommentListView.setAdapter(adapter);
                            adapter.setIsvisebler(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-zero status shows the server's message instead of list rows.
                    ToolBox.showToast(CoachDetailsActivity.this, car.getMsg());
                }
            } else {
                ToolBox.showToast(CoachDetailsActivity.this, "获取评价信息错误！");
            }
            // Runs on every success path, so the refresh footer always closes after a response.
            coachcommentRefreshlist.onRefreshComplete();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_image:
                ToolBox.showToast(CoachDetailsActivity.this, "分享");
                break;
            // Starts a purchase of this coach's course: order type "2", the coach id as product,
            // the price as a string, the coach's name and avatar, and backType 1.
            case R.id.buyView: // 购买私教课
                Intent intent = new Intent(this, UserPay2Activity.class);
                intent.putExtra("orderType", "2");
                intent.putExtra("productId", cm.getCoachid());
                intent.putExtra("statusType", "buyactivity");
                intent.putExtra("productMoney", "" + cm.getPrice());
                intent.putExtra("productName", cm.getCoachname());
                intent.putExtra("coachAvatar", cm.getHeadurl());

                intent.putExtra("img_name", "");
                intent.putExtra("backType", 1);
                startActivity(intent);
                break;
            case R.id.subscribeView:
                Intent intentss = new Intent(this, OppintmentActivity1.class);
                startActivity(intentss);
                break;
            case R.id.phoneview: // 电话
                // Dials the trimmed phoneText; ACTION_CALL needs CALL_PHONE, and when that
                // permission is not granted the tap does nothing and does not ask for it.
                Intent intents = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString().trim()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intents);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Coach-info callback: fills the carousel from piclist, then checks for pending real-name or
     * payment steps.
     */
    @Override
    public void onSuccess(CoachInfoResponse result) {
        CoachInfoResponse cr = result;
        if (cr != null) {
            if (cr.getStatus() == 0) {
                List<PicListMode> piclist = cr.getPiclist();
                if (piclist != null && piclist.size() > 0) {
                    List<BaseModel> s_List = new ArrayList<BaseModel>();
                    // Clearing first keeps repeated responses from duplicating pictures.
                    if (b_List != null & b_List.size() > 0) {
                        b_List.clear();
                    }
                    for (PicListMode pm : piclist) {
                        BaseModel bm = new BaseModel();
                        BaseModel _bm = new BaseModel();
                        String url = pm.getPicfilename();
                        // The big-image URL adds "b_" before the file name. Example: "a/b/c.jpg"
                        // has its last slash at 3, giving "a/b/" + "b_" + "c.jpg" = "a/b/b_c.jpg",
                        // prefixed with picurl. A name with no slash gives index -1, so "b_" goes
                        // before the whole name.
                        int lastindex = url.lastIndexOf("/");
                        String newUrl1 = url.substring(0, lastindex + 1);
                        String newUrl2 = url.substring(lastindex + 1, url.length());

                        String fianlUrl = newUrl1 + "b_" + newUrl2;
                        bm.mImageUrl = pm.getPicurl() + fianlUrl;
                        _bm.mImageUrl = pm.getPicurl() + fianlUrl;
                        s_List.add(bm);
                        b_List.add(_bm);
                    }
                    // The carousel gets b_List, the same list magnifyPic later hands to the
                    // full-screen view, so carousel positions match its indexes.
                    flashView.setData(b_List);
                }
                // The real-name check comes first; the unpaid-order dialog shows only when no
                // real-name check is due. Each dialog closes this screen on back or on its action
                // button.
                if (cr.getNeedauth() == 1) {// 查看是否需要实名认证
                    // The dialog check runs whether or not the response carried pictures.
                    showMaterDialog("实名认证", "为了保护您的权益,请完成实名认证", "认证", "返回", cr);
                } else if (cr.getNeedpay() == 1) { // 是否有未支付的订单
                    // The unpaid-order dialog has an empty positive label, so its only action is
                    // the negative button labeled "确认".
                    showMaterDialog("注意", "您还有一个未支付的订单，请确认!", "", "确认", cr);
                }
            } else {
                ToolBox.showToast(CoachDetailsActivity.this, cr.getMsg());
            }
        } else {
            ToolBox.showToast(CoachDetailsActivity.this, "私教详情获取错误！");
        }
    }

    /**
     * 出现对话框
     */
    private void showMaterDialog(final String title, final String message, final String positive,
                                 final String negative, final CoachInfoResponse cr) {
        // Each call builds a new dialog and replaces the field, so the listeners below act on this
        // instance.
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
                // Only the real-name dialog's "认证" button opens MyProfileActivity and closes this
                // screen; any other positive label just dismisses.
                if (positive.equals("认证")) {
                    startActivity(new Intent(CoachDetailsActivity.this,
                            MyProfileActivity.class));
                    CoachDetailsActivity.this.finish();
                }
            }
        });
        myMaterDialog.setNegativeButton(negative, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
                // Negative actions are keyed on the title and label pair: the real-name dialog's
                // "返回" closes the screen, while the unpaid dialog's "确认" opens UserPayActivity for
                // the pending order and then closes it.
                if (title.equals("实名认证") && negative.equals("返回")) {
                    myMaterDialog.dismiss();
                    finish();
                }
                if (title.equals("注意") && negative.equals("确认")) {
                    myMaterDialog.dismiss();
                    Intent intent = new Intent(CoachDetailsActivity.this,
                            UserPayActivity.class);
                    // The pending order's type, the store id from ApplicationInfo, and the order
                    // id from the coach-info response identify the order to pay.
                    intent.putExtra("orderType", "" + cr.getNeedpaytype());
                    intent.putExtra("needpaystore", ApplicationInfo.storeId);
                    intent.putExtra("needpayid", cr.getNeedpayid());
                    intent.putExtra("statusType",
                            "needpay_userbuyactivity");
                    startActivity(intent);
                    finish();
                }
            }
        });

        myMaterDialog.setOnListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back, counted once per press because repeats are ignored, closes both the dialog
                // and the screen; returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    myMaterDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        myMaterDialog.show();
        // Taps outside the dialog do not dismiss it, so the user must choose a button or press
        // Back.
        myMaterDialog.setCanceledOnTouchOutside(false);// 点击其它地方不响应
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Coach-info failures are only logged, so the header keeps the data from the Intent and
        // the carousel stays empty.
        Logger.e(ONERROR, "获取私教详情---onError---->" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        Logger.e(ONERROR, "获取私教详情---onCancelled---->" + e.getMessage());
    }

    @Override
    public void onFinished() {
        Logger.e(ONERROR, "获取私教详情------->onFinished");
    }


    @Override
    public void magnifyPic(int position) {
        // With no pictures or no full-screen view, the overlay is hidden; otherwise the position
        // opens the matching entry of the shared b_List.
        if (b_List != null && b_List.size() > 0 && flashViewbig != null) {
            flashViewbig.setData(b_List);
            flashViewbig.setcurrentPosition(position);
            bigView.setVisibility(View.VISIBLE);
        } else {
            bigView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and other keys return false; this method does not call the
        // superclass handler for any key.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only when the overlay and all its ancestors are visible, so Back
            // hides a visible overlay before it closes the screen.
            if (bigView != null && bigView.isShown()) {
                bigView.setVisibility(View.GONE);
            } else {
                finish();
            }
            flag = true;
        }
        return flag;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume to YouMengSTA under the class name, matching the onPause
        // report below.
        YouMengSTA.getInstance().Activity_onResume(this,
                CoachDetailsActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this,
                CoachDetailsActivity.class.getName());
    }
}

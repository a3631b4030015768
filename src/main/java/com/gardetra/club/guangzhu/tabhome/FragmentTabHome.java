/*
 * Shows the member's home tab: it fetches the account index, fills in level, title, experience,
 * progress, course and store counts, and starts a progress animation. Clicks open the store member
 * lists, card purchase, appointments and leave screens. onCreateView inflates and wires the view
 * once and caches it; setUserVisibleHint(true) then calls getDate, which makes the request with
 * this fragment as its callback, and onSuccess fills the views. onSuccess also sets store and
 * isexistcoach, which onClick later reads. It calls methods on activity, which onAttach sets.
 * Errors and cancels send message 1 to MainActivity.handler.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.EventMessage;
import com.gardetra.club.guangzhu.entity.ThankMessage;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.MainActivity;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.AccountIndexResponse;
import com.gardetra.club.guangzhu.tabhome.leave.LeaveNewActivity;
import com.gardetra.club.guangzhu.userbuy.UserBuy2Activity;
import com.gardetra.club.guangzhu.userbuy.UserBuyActivity;
import com.gardetra.club.guangzhu.utils.DialogUtils;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.VeDate;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SpiritAnimation;
import com.sloop.utils.fonts.FontsManager;

import org.xutils.common.Callback;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class FragmentTabHome extends Fragment implements View.OnClickListener, Callback.CommonCallback<AccountIndexResponse> {
    private static final String TAG = "FragmentTabHome";
    /**
     * Cached across onCreateView calls so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View view;
    private TextView tvTrianRank, tvTrainName, textNumber, tvManNumber, tvWomanNumber, tvAirQuality,
            TextView01, TextView02, TextView03, TextView04, TextView05, TextView06, buyTv, tvOppintment, tvLeave, tvSignNumber,
            tvFinishcourseNumber, tvClassHour, tvPcoursenum, textprogress, expText;
    private RelativeLayout layoutGoStore, layoutOppPrivateCourse, canshu, alertView;
    private SpiritAnimation fllowerAnimation;
    private LinearLayout linearTop;
    private DataService dataService;
    /**
     * True after a load triggered by a visible hint; onCreateView forces a load while it is false.
     */
    private boolean isload = false;
    private FrameLayout rltAnimationLayout;
    public MyMaterialDialog mMaterialDialog;
    private SharedPreferences sharedPreferences;
    private String msg;
    private ImageView gifview;
    /**
     * Set by onAttach; onSuccess and parseCouponNum call methods on it.
     */
    MainActivity activity;
    /**
     * 40dp in pixels, passed as both size arguments of startAnimation.
     */
    private int viewXP;
    /**
     * True from assignViews until onDestroyView; onSuccess only calls setItem(true) while it is
     * set.
     */
    private boolean isexecute = false;
    /**
     * Each message's what is the progress percentage from onSuccess, posted 500 ms late; the
     * static gif is hidden and the sprite animation starts with that value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            gifview.setVisibility(View.GONE);
            gifview.clearAnimation();
            Log.e(TAG, "handleMessage: RA 进入handler\n");
            fllowerAnimation.startAnimation(gifview, msg.what, viewXP, viewXP);
            super.handleMessage(msg);
        }
    };
    private int screenWidth;
    private int screenHeight;

    /**
     * Step added to cnum on each counter tick, derived in onSuccess from experience and ratio.
     */
    private long aveNum;
    private long cnum = 0;
    /**
     * Final value shown when the counter ends; it is 300 until the first response replaces it.
     */
    private long experience = 300;
    /**
     * Given to SpiritAnimation.init, which is expected to post counter ticks here; what == 1 ends
     * the count, any other value advances it.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                textNumber.setText(experience + "");
                // All three are cleared after the final value is shown, so another what == 1
                // before the next onSuccess would show 0.
                aveNum = 0;
                experience = 0;
                cnum = 0;
            } else {
                // Shows the current value and then advances it, so with aveNum 20 the display runs
                // 0, 20, 40, and so on.
                textNumber.setText(cnum + "");
                cnum += aveNum;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Makes the ThankMessage in onSuccess go out only once per fragment instance.
     */
    boolean isFirst = true;
    private int status = 404;
    private String store = "";
    /**
     * Stays -1 until a response arrives; onClick treats any value other than 0 as "open
     * appointments directly".
     */
    private int                 isexistcoach = -1;
    private String              expirydate;
    /**
     * Starts at -1, so the first response starts the animation unless its ratio is also -1.
     */
    private int                      mRatio = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.trbaba));
        // The view is built only once; later calls reuse the cached view and skip assignViews and
        // initSpirit.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
            assignViews();
            initSpirit();
        }
        // The cached view may still be attached to a previous container; returning it without
        // detaching would make the framework's addView throw because the child already has a
        // parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // view is non-null at this point, so this call reaches getDate and loads data for the
        // first creation.
        if (!isload) {
            setUserVisibleHint(true);
        }
        // Read later by parseCouponNum when a response arrives.
        sharedPreferences = ApplicationInfo.getPreferences().getSharedPreferences();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty handler; greenrobot EventBus 2 refuses to register a subscriber that has no onEvent
     * method, so registration depends on it.
     */
    public void onEvent(EventMessage messaging) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers may call this before onCreateView; without a view the request is skipped and
        // isload stays false, so onCreateView loads later.
        if (isVisibleToUser && view != null) {
            getDate();
            isload = true;
        } else {
            isload = false;
        }
    }

    private void initSpirit() {
        viewXP = ToolBox.dip2px(getActivity(), 40);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        fllowerAnimation = (SpiritAnimation) view.findViewById(R.id.fllowerAnimation);
        // The animation area is the full screen width and a third of the height plus 20 pixels;
        // the counter handler is passed so the animation can drive the number display.
        fllowerAnimation.init(getActivity(), MainActivity.handler, handlers, screenWidth, screenHeight / 3 + 20);
        fllowerAnimation.setSaveEnabled(true);
    }


    private void assignViews() {
        // Marks the view as live for onSuccess until onDestroyView clears it.
        isexecute = true;
        rltAnimationLayout = (FrameLayout) view.findViewById(R.id.rlt_animation_layout);
        tvTrianRank = (TextView) view.findViewById(R.id.tv_trian_rank);
        tvTrianRank.setTypeface(ApplicationInfo.getInstance().gettf());
        tvTrainName = (TextView) view.findViewById(R.id.tv_train_name);
        linearTop = (LinearLayout) view.findViewById(R.id.linear_top);
        textNumber = (TextView) view.findViewById(R.id.text_number);
        expText = (TextView) view.findViewById(R.id.expText);
        textprogress = (TextView) view.findViewById(R.id.textprogress);
        canshu = (RelativeLayout) view.findViewById(R.id.canshu);
        tvManNumber = (TextView) view.findViewById(R.id.tv_man_number);
        tvWomanNumber = (TextView) view.findViewById(R.id.tv_woman_number);
        tvAirQuality = (TextView) view.findViewById(R.id.tv_air_quality);
        tvSignNumber = (TextView) view.findViewById(R.id.tv_sign_number);
        TextView01 = (TextView) view.findViewById(R.id.TextView01);
        TextView04 = (TextView) view.findViewById(R.id.TextView04);
        tvFinishcourseNumber = (TextView) view.findViewById(R.id.tv_finishcourse_number);
        TextView02 = (TextView) view.findViewById(R.id.TextView02);
        TextView05 = (TextView) view.findViewById(R.id.TextView05);
        tvClassHour = (TextView) view.findViewById(R.id.tv_class_hour);
        TextView03 = (TextView) view.findViewById(R.id.TextView03);
        TextView06 = (TextView) view.findViewById(R.id.TextView06);
        layoutGoStore = (RelativeLayout) view.findViewById(R.id.layout_go_store);
        buyTv = (TextView) view.findViewById(R.id.buy_tv);
        layoutOppPrivateCourse = (RelativeLayout) view.findViewById(R.id.layout_opp_private_course);
        tvOppintment = (TextView) view.findViewById(R.id.tv_oppintment);
        tvLeave = (TextView) view.findViewById(R.id.tv_leave);
        alertView = (RelativeLayout) view.findViewById(R.id.alertView);
        tvPcoursenum = (TextView) view.findViewById(R.id.tv_pcoursenum);
        gifview = (ImageView) view.findViewById(R.id.gifview);
        // Glide shows the static image here until the handler hides it when the animation starts.
        Glide.with(this).load(R.mipmap.ag).into(gifview);
        buyTv.setOnClickListener(this);
        tvOppintment.setOnClickListener(this);
        tvLeave.setOnClickListener(this);
        //联盟部分
        LinearLayout ll_man = (LinearLayout) view.findViewById(R.id.ll_man);
        ll_man.setOnClickListener(this);
        LinearLayout ll_women = (LinearLayout) view.findViewById(R.id.ll_woman);
        ll_women.setOnClickListener(this);


        //初始化字体库
        FontsManager.initFormAssets(getActivity(), "fonts/SourceHanSansCN-Light.otf");
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView01));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView02));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView03));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView04));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView05));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView06));

        FontsManager.changeFonts((TextView) view.findViewById(R.id.tv_air));

        FontsManager.changeFonts(buyTv);                         //购卡

        FontsManager.changeFonts(tvOppintment);                       //约课

        FontsManager.changeFonts(tvLeave);

        //修改自己的字体
        FontsManager.initFormAssets(getActivity(), "fonts/num.ttf");
        //修改字体
        textNumber.setTypeface(ApplicationInfo.getInstance().gettf());

        textprogress.setTypeface(ApplicationInfo.getInstance().gettf());

        tvSignNumber.setTypeface(ApplicationInfo.getInstance().gettf());

        tvFinishcourseNumber.setTypeface(ApplicationInfo.getInstance().gettf());

        tvClassHour.setTypeface(ApplicationInfo.getInstance().gettf());

        tvManNumber.setTypeface(ApplicationInfo.getInstance().gettf());

        tvWomanNumber.setTypeface(ApplicationInfo.getInstance().gettf());

        tvAirQuality.setTypeface(ApplicationInfo.getInstance().gettf());

        FontsManager.changeFonts(tvTrainName);
        FontsManager.changeFonts(expText);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //联盟男女生
            case R.id.ll_man:
                // "1" marks the male list and "0" the female list; both use request code 1011,
                // which onActivityResult checks.
                Intent intent_man = new Intent(getActivity(), StorePersonNumberActivity.class);
                intent_man.putExtra("sex", "1");
                intent_man.putExtra("store", store);
                startActivityForResult(intent_man, 1011);
                break;
            case R.id.ll_woman:
                Intent intent_wome = new Intent(getActivity(), StorePersonNumberActivity.class);
                intent_wome.putExtra("sex", "0");
                intent_wome.putExtra("store", store);
                startActivityForResult(intent_wome, 1011);
                break;
            case R.id.buy_tv://购卡
                Intent intent1 = new Intent(getActivity(), UserBuy2Activity.class);
                // The global store id is set before the purchase screen opens.
                ApplicationInfo.storeId = store;//会员门店信息
                intent1.putExtra("store", store);
                startActivity(intent1);
                break;
            case R.id.tv_oppintment://我的预约
                // When the cached flag is 0 the account index is fetched again and its fresh
                // isexistcoach picks the mode. dataService is the instance made in getDate, which
                // must already have run for the flag to be 0.
                if (isexistcoach == 0) {
                    ProgressDialogManager.showWaiteDialog(getActivity(), "加载中...");
                    dataService.getAccountIndex_GG("FragmentTabHome", getActivity(), null, 0, new Callback.CommonCallback<AccountIndexResponse>() {
                        @Override
                        public void onSuccess(AccountIndexResponse result) {
                            String msg = result.getMsg();
                            int status = result.getStatus();
                            if (status != 0) {
                                ToolBox.showToast(getActivity(), msg);
                            } else {
                                isexistcoach = result.getIsexistcoach();
                                // A 0 flag opens the appointment screen with the extra
                                // oppintmentType set; otherwise it opens without that extra.
                                if (isexistcoach == 0) {
                                    store = result.getStore();
                                    Intent intent_opp = new Intent(getActivity(), OppintmentActivity1.class);
                                    intent_opp.putExtra("store", store);
                                    intent_opp.putExtra("oppintmentType", "LeagueclassFragemnt");
                                    startActivity(intent_opp);
                                } else {
                                    store = result.getStore();
                                    Intent intent_opp = new Intent(getActivity(), OppintmentActivity1.class);
                                    intent_opp.putExtra("store", store);
                                    startActivity(intent_opp);
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // Runs after success, error or cancel, so the wait dialog shown above
                            // always closes.
                            ProgressDialogManager.cancelWaiteDialog();
                        }
                    });
                } else {

                    Intent intent_opp = new Intent(getActivity(), OppintmentActivity1.class);
                    intent_opp.putExtra("store", store);
                    startActivity(intent_opp);
                }
                break;
            case R.id.tv_leave://请假
                Intent intent_leave = new Intent(getActivity(), LeaveNewActivity.class);
                startActivity(intent_leave);
                break;
            default:
                break;
        }
    }

    /*创建申明指示框*/
    public void ReminderRueueup(String title, String msg, String confirbtn, String cancelbtn) {
        // One dialog is created lazily and reused; each call replaces its title, message and
        // buttons.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MyMaterialDialog(getActivity());
        }
        mMaterialDialog.setTitle(title);
        mMaterialDialog.setMessage(msg);
        // The positive button carries cancelbtn's text and only dismisses; the negative button
        // carries confirbtn's text and opens the card purchase screen.
        mMaterialDialog.setPositiveButton(cancelbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton(confirbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMaterialDialog.dismiss();
                Intent intent = new Intent(getActivity(), UserBuyActivity.class);
                intent.putExtra("store", store);//会员卡信息
                startActivity(intent);
            }
        });
        mMaterialDialog.show();
        mMaterialDialog.setCanceledOnTouchOutside(false);//点击外部不消失
    }

    public void getDate() {
        // A new DataService is made on each load, and onClick reuses the latest one.
        dataService = new DataService();
        dataService.getAccountIndex_GG("FragmentTabHome", getActivity(), null, 0, this);
    }

    @Override
    public void onSuccess(AccountIndexResponse result) {
        msg = result.getMsg();
        status = result.getStatus();
        // A non-zero status means failure and shows the server message; the views keep their old
        // values.
        if (status != 0) {
            ToolBox.showToast(getActivity(), msg);
        } else {
            int isMember = result.getIsmember();
            // ismember 0 calls recoveryState on the activity; 1 calls setItem(true), but only
            // while this fragment's view is live.
            if (isMember == 0) {
                activity.recoveryState();
            } else if (isMember == 1 && isexecute) {
                activity.setItem(true);
            }
            int couponNum = result.getCouponNum();
            // The coupon count is stored on the activity first because parseCouponNum reads it
            // from there.
            activity.couponGlobalNum = couponNum;
            parseCouponNum();
            int grade = result.getMygrade();
            tvTrianRank.setText("LV " + grade);

            //体种称号
            String title = result.getMytitle();
            tvTrainName.setText(title);

            //经验
            experience = result.getExperience();
            //距离下一级
            int ratio = (int) (result.getDifference() * 100);
            // With no positive percentage there is nothing to count up, so the experience is shown
            // at once.
            if (ratio <= 0) {
                aveNum = 0;
                textNumber.setText(experience + "");
            } else {
                // Step per tick so the count climbs over ratio ticks, e.g. experience 1300 and
                // ratio 65 give 20.
                aveNum = (long) (result.getExperience() / ratio);
            }
            // The animation is replayed only when the percentage changes, so a reload with the
            // same progress does not restart it.
            if (mRatio != ratio) {
                Log.e(TAG, "onSuccess: RA 路线动画数据请求\n经验百分比--" + ratio);
                handler.sendEmptyMessageDelayed(ratio, 500);     //延迟后再动画
                mRatio = ratio;
            }

            textprogress.setText("[" + ratio + "%]");      //设置百分比

            //签到次数
            tvSignNumber.setText(result.getSigning() + "");


            //完成课程数量+单位
            double accomplish = result.getAccomplish();
            String accomplish_ex_str, accomplish_value_str;
            // Above 24 hours the value is shown in days with one decimal (36 gives "1.5" 天);
            // otherwise in truncated hours, so exactly 24 stays "24" 小时.
            if (accomplish > 24) {
                accomplish_ex_str = "天";
                accomplish_value_str = getStringOne(accomplish / 24.0);
            } else {
                accomplish_ex_str = "小时";
                accomplish_value_str = (int) accomplish + "";
            }
            //完成课程个数
            TextView02.setText(accomplish_ex_str);
            tvFinishcourseNumber.setText(accomplish_value_str);

            //累计课程小时数+单位
            double perido = result.getPeriod();
            String perido_ex_str, perido_value_str;
            // Unlike accomplish, exactly 24 here already switches to days and shows "1.0".
            if (perido >= 24) {
                perido_ex_str = "天";
                perido_value_str = getStringOne(perido / 24.0);
            } else {
                perido_ex_str = "小时";
                perido_value_str = (int) perido + "";
            }

            //累计课时个数
            TextView03.setText(perido_ex_str);
            tvClassHour.setText(perido_value_str);

            //男人数量
            tvManNumber.setText(result.getMalenum() + "");
            //女人数量
            tvWomanNumber.setText(result.getFemalenum() + "");
            // An empty air quality value is shown as "0".
            if (ToolBox.isEmpty(result.getAirquality())) tvAirQuality.setText("0");
            else tvAirQuality.setText(result.getAirquality() + "");

            store = result.getStore();          //会员门店信息
            // The global store id is updated on every successful load, not only on purchase.
            ApplicationInfo.storeId = store;
            if (isFirst) {
                // Posted only on the first successful load so subscribers receive the store once.
                ThankMessage message = new ThankMessage();
                message.setStore(store);
                EventBus.getDefault().post(message);
                isFirst = false;
            }
            isexistcoach = result.getIsexistcoach();

            //判断会员是否过期
            expirydate = result.getExpirydate();
            if (!ToolBox.isEmpty(expirydate)) {//如果不为空判断日期
                if (!ToolBox.getCurrentDate().equals(VeDate.getStringDateShort())) {//如果当前日期与上次日期相同，不进行操作。不同的话，弹出过期
                    // The renewal button opens the card purchase screen for this store, and the
                    // back button does nothing more.
                    final DialogUtils dialog = DialogUtils.getDialogUtilsInstance(getActivity());
                    dialog.ReminderRueueup("即将到期", "您的会籍卡将于" + expirydate + "日到期，请及时续费！", "续费", "返回");
                    dialog.addBtnListener(new DialogUtils.ConfirmListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), UserBuyActivity.class);
                            intent.putExtra("store", store);//会员卡信息
                            startActivity(intent);
                        }
                    }, new DialogUtils.CancelListener() {
                        @Override
                        public void cancel() {
                        }
                    });
                    // Recording today's date stops the prompt until the date changes, even if the
                    // expiry date is unchanged.
                    ToolBox.setCurrentDate(VeDate.getStringDateShort());
                }
            }

        }


    }

    private void parseCouponNum() {
        // The count last stored locally, 0 if missing; a larger server count turns both coupon
        // dots on, and nothing here turns them off.
        int couponDot = sharedPreferences.getInt("couponDot", 0);
        Log.e(TAG, "onSuccess: 优惠券剩余\n  -请求到的数量 " + activity.couponGlobalNum + " - 本地存储 " + couponDot);
        if (activity.couponGlobalNum > couponDot) {
            activity.setTabMeBtnLabelVisiable(true);
            activity.setMhFragmentDotVisiable(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or the cast throws ClassCastException.
        activity = (MainActivity) context;

    }

    /**
     * Formats with one decimal and at least one integer digit, using DecimalFormat's default
     * half-even rounding: 1.25 gives "1.2" and 0.04 gives "0.0". If formatting throws, an empty
     * string is returned.
     */
    public String getStringOne(double done) {
        DecimalFormat df1 = new DecimalFormat("######0.0");    //调用对象的format()方法格式化
        String ss = "";
        try {
            ss = df1.format(done);
        } catch (Exception e) {
        }
        return ss;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failure and cancel both send message 1 to the main activity's handler; the views are
        // left as they were.
        MainActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        MainActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(FragmentTabHome.class.getName());
        Log.e(TAG, "onResume: RA\n" + "activity生命周期");
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(FragmentTabHome.class.getName());
        Log.e(TAG, "onResume: RA\n" + "activity生命周期");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onSuccess from calling setItem(true) once the view is gone.
        isexecute = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the data when a store member list opened with code 1011 returns result 1012.
        if (requestCode == 1011 && resultCode == 1012) {
            getDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Builds the "me" tab screen: a profile header, a row of shortcuts to other screens, a message
 * badge and an ad banner that can take the place of the title bar. When the view is created it
 * first fills the header from the user info cached in UserConfig. It then sends an account request
 * through DataService, and this fragment is its own callback, so onSuccess saves and redraws the
 * fresh data. Ads arrive by an "adsShowQ" broadcast and are handed to a Handler that switches
 * between the banner and the title. The static field cu exposes the live instance so other code
 * can call changeUserinfo to redraw the header.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.activity.MyBandIndex;
import com.gardetra.club.guangzhu.coupon.MyCoupon;
import com.gardetra.club.guangzhu.db.UserDao;
import com.gardetra.club.guangzhu.entity.AdsBean;
import com.gardetra.club.guangzhu.listener.ChangeUserinfo;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.MainActivity;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.tabme.mycoach.view.MyCoachActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.gardetra.club.guangzhu.widget.SharePopupWindow;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;
import com.gardetra.club.guangzhu.widget.banner_youth.listener.OnBannerListener;

import im.unicolas.trollbadgeview.LabelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Plays three roles at once: click listener for every shortcut, xUtils callback for the account
 * request started in initViews, and ChangeUserinfo target reached through the static cu.
 */
public class FragmentTabme extends Fragment implements View.OnClickListener, org.xutils.common.Callback.CommonCallback<UserDataInfo>, ChangeUserinfo {
    private static final String TAG = "FragmentTabme";
    private View view;
    private RoundImageView mineHeadIv;
    private RoundImageView mine_pro_head_white_imageview;
    private TextView mineUserNameTv, homePersonalDataTv, motionMyorderText, take_exercise_text, motionRecordsText, mycoach_text, consumeSettingLl, btnMyBand, databody_mine_tv;
    private static final String ONERROR = "onerror";
    private DataService dataService;
    private View layoutPersonalData, btnMyMsg, btnMyCoupon;
    private TextView tvPersonalPhone;
    private LabelView labelMyMsg;

    // roll广告的模块
    private FrameLayout adsLayout;
    /**
     * The ad banner and the title view share the top of the page, and the handler keeps exactly
     * one of them visible.
     */
    private Banner rollPagerView;
    private View title;
    private LabelView motionMyCouponTxt;
    /**
     * Cleared and refilled in place, never replaced, so the banner click listener indexes the same
     * list that was passed to setImages.
     */
    private List<AdsBean.ResultListBean> offerAdsList = new ArrayList<>();
    /**
     * Assigned only at the end of onCreateView; onClick uses it to record the coupon count, so
     * taps must come after view creation.
     */
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: FragmentTabMe\n");
        // 1. 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarUtils.clearView(getActivity(), getResources().getColor(R.color.trbaba));
        }
        // The inflated view is cached on the fragment, so on later onCreateView calls the layout
        // and title are not built again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_me, container, false);
            // 1.1 标题栏
            TitleManager tm = new TitleManager(view, "我", null);
            tm.onlyTitle();
        }
        // 2. 获取当前控件的parent
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        // 广播接收广告的模块
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("adsShowQ");
        getActivity().registerReceiver(adsReceiver, intentFilter);
        // 3. 初始化个人中心视图
        initViews(view);
        // Publishes this instance so code elsewhere can ask it to redraw the header after the user
        // info changes.
        cu = this;
        // 4. 获取SharedPreferences
        sharedPreferences = ApplicationInfo.getPreferences().getSharedPreferences();
        return view;
    }

    // 广播接收广告的方法
    public BroadcastReceiver adsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A non-null list, even an empty one, replaces offerAdsList and posts message 0, while
            // a missing extra posts message 1. The view changes themselves are left to the
            // handler.
            if (intent.getAction().equals("adsShowQ")) {
                // 获取传递进来的广告的集合
                ArrayList<AdsBean.ResultListBean> adsList = intent.getParcelableArrayListExtra("adsList");
                if (adsList != null) {
                    offerAdsList.clear();
                    offerAdsList.addAll(adsList);
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    // 根据广告数据切换广告栏与标题栏
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 有广告信息，展示广告
                    if (offerAdsList != null) {
                        // An empty list falls through to the else branch: the banner is hidden and
                        // the title bar shown again.
                        if (offerAdsList.size() > 0) {
                            title.setVisibility(View.GONE);
                            rollPagerView.setVisibility(View.VISIBLE);
                            rollPagerView.setImages(offerAdsList);
                            // With three ads the banner autoplays, uses style 1 and indicator
                            // gravity 6. With a single ad it uses style 0, so no indicator, and
                            // does not autoplay.
                            if (offerAdsList.size() != 1) {
                                // 设置轮播
                                rollPagerView.isAutoPlay(true);
                                rollPagerView.setBannerStyle(1);
                                rollPagerView.setIndicatorGravity(6);
                            } else {
                                rollPagerView.setBannerStyle(0);// 不显示指示器
                                rollPagerView.isAutoPlay(false);

                            }
                            // Called after the images and style are set, so the banner starts with
                            // its final settings.
                            rollPagerView.start();
                        } else {
                            rollPagerView.setBannerStyle(0);// 不显示指示器
                            rollPagerView.setVisibility(View.GONE);
                            title.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rollPagerView.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Message 1 means the broadcast had no list, so the title bar returns.
                    rollPagerView.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    //初始化view
    private void initViews(View view) {
        // Finds and wires the views first and sets up the banner. It then fills the header from
        // cached data and sets the message badge, and only after that fires the network request
        // whose reply arrives in onSuccess.
        dataService = new DataService();
        mineHeadIv = (RoundImageView) view.findViewById(R.id.mine_head_iv);
        mineHeadIv.setType(0);
        mine_pro_head_white_imageview = (RoundImageView) view.findViewById(R.id.mine_pro_head_white_imageview);
        mine_pro_head_white_imageview.setType(0);
        mineHeadIv.setBorderRadius(5);
        mine_pro_head_white_imageview.setBorderRadius(5);
        mineUserNameTv = (TextView) view.findViewById(R.id.mine_user_name_tv);
        homePersonalDataTv = (TextView) view.findViewById(R.id.home_personal_data_tv);
        take_exercise_text = (TextView) view.findViewById(R.id.take_exercise_text);
        motionRecordsText = (TextView) view.findViewById(R.id.motion_records_text);
        motionMyorderText = (TextView) view.findViewById(R.id.motion_myorder_text);
        mycoach_text = (TextView) view.findViewById(R.id.mycoach_text);
        consumeSettingLl = (TextView) view.findViewById(R.id.consume_setting_ll);
        databody_mine_tv = (TextView) view.findViewById(R.id.databody_mine_tv);

        labelMyMsg = (LabelView) view.findViewById(R.id.fm_me_label_my_msg);
        btnMyMsg = view.findViewById(R.id.fm_me_layout_my_msg);
        btnMyCoupon = view.findViewById(R.id.motion_mycoupon_text_layout);
        btnMyBand = (TextView) view.findViewById(R.id.my_band_mine_tv);
        motionMyCouponTxt = (LabelView) view.findViewById(R.id.motion_mycoupon_text);
        motionMyCouponTxt.setWordShow("我的优惠券");
        motionMyCouponTxt.setWordColor(0xffeeeeee);
        labelMyMsg.setWordShow("我的消息");
        labelMyMsg.setWordColor(0xffeeeeee);

        homePersonalDataTv.setOnClickListener(this);
        take_exercise_text.setOnClickListener(this);
        motionRecordsText.setOnClickListener(this);
        motionMyorderText.setOnClickListener(this);
        btnMyMsg.setOnClickListener(this);
        btnMyCoupon.setOnClickListener(this);
        consumeSettingLl.setOnClickListener(this);
        databody_mine_tv.setOnClickListener(this);
        mycoach_text.setOnClickListener(this);
        btnMyBand.setOnClickListener(this);
        title = view.findViewById(R.id.fm_me_personal_title);

        adsLayout = (FrameLayout) view.findViewById(R.id.fm_me_ads_layout);
        rollPagerView = (Banner) view.findViewById(R.id.fm_me_ads_detail_viewpager);
        rollPagerView.setImageLoader(new AdsImageLoader());
        // Each slide of the auto-playing banner stays for 4500 ms.
        rollPagerView.setDelayTime(4500);//时间间隔
        rollPagerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes offerAdsList. An ad with a null or empty address does
                // nothing, and an empty title falls back to "详情" for the opened page.
                AdsBean.ResultListBean resultListBean = offerAdsList.get(position);
                String addressUrl = resultListBean.getAddressUrl();
                String title = resultListBean.getTitle();
                if (addressUrl != null && !addressUrl.equals("")) {
                    startActivity(new Intent(getActivity(), HtmlActivity.class).putExtra("adsTitle", TextUtils.isEmpty(title) ? "详情" : title).putExtra("adsUrl", addressUrl));
                }
            }
        });
        layoutPersonalData = view.findViewById(R.id.fm_me_personal_data);
        layoutPersonalData.setOnClickListener(this);
        tvPersonalPhone = (TextView) view.findViewById(R.id.fm_me_personal_phone);
        // Cached user info fills the header at once, so the page is not blank while the network
        // reply is pending.
        setupViews(UserConfig.getInstance().getUserinfo());
        UserDao userDao = new UserDao(getActivity());
        // Checks every stored message row of state "System" that has a non-empty version. The
        // badge shows only when that version differs from the app's versionName, and since each
        // such row sets the badge, the last one wins. For example, stored "2.1.0" with app "2.1.0"
        // hides it, while "2.2.0" shows it.
        List<UserDao.Messagetab> famous = userDao.getMessagetab();
        Iterator it = famous.iterator();
        while (it.hasNext()) {
            String versionService = null;
            String messagestate = null;
            UserDao.Messagetab messagetab = (UserDao.Messagetab) it.next();
            versionService = messagetab.getVersion();
            messagestate = messagetab.getMessagestate();
            if (messagestate!= null && versionService != null && messagestate != null) {
                if ("System".equals(messagestate)) {
                    if (versionService != null && !"".equals(versionService)) {
                        String versionApp = getVersion(getActivity());
                        if (versionService.equals(versionApp)) {
                            labelMyMsg.setLabelViewVisiable(false);
                        } else {
                            labelMyMsg.setLabelViewVisiable(true);
                        }
                    }
                }
            }
        }
        // 获取用户信息
        dataService.getAccountInfo_GG(getActivity(), null, 0, this);
    }

    /**
     * Puts the nickname and phone on screen and chooses the avatar. A null info, an empty head URL
     * or a URL that contains the substring "null" all give the default image. Otherwise xUtils
     * loads the URL with FIT_XY scaling and uses the default image on failure.
     */
    private void setupViews(UserDataInfo udInfo) {
        if (udInfo != null) {
            mineUserNameTv.setText(udInfo.getNickname());
            tvPersonalPhone.setText("手机号 : " + udInfo.getPhone());

            // 加载头像
            if (!TextUtils.isEmpty(udInfo.getHeadurl()) && getActivity() != null) {
                if (udInfo.getHeadurl().contains("null")) {
                    mineHeadIv.setImageResource(R.mipmap.fm_me_banner_def);
                } else {
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setIgnoreGif(false)
                            .setFailureDrawable(getActivity().getResources().getDrawable(R.mipmap.fm_me_banner_def))
                            .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                    x.image().bind(mineHeadIv, udInfo.getHeadurl(), imageOptions);
                }
            } else {
                mineHeadIv.setImageResource(R.mipmap.fm_me_banner_def);
            }
        } else {
            mineHeadIv.setImageResource(R.mipmap.fm_me_banner_def);
        }
    }

    public static ChangeUserinfo cu;

    @Override
    public void onClick(View v) {
        // The two profile ids open the same screen, so tapping either the header or the text row
        // leads to MyProfileActivity.
        switch (v.getId()) {
            case R.id.home_personal_data_tv:
                // 个人资料
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            case R.id.fm_me_personal_data:
                // 个人资料
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            case R.id.take_exercise_text:
                // 锻炼数据
                startActivity(new Intent(getActivity(), ExerciseDataActivity.class));
                break;
            case R.id.motion_records_text:
                // 健身记录
                startActivity(new Intent(getActivity(), FitnessDataActivity.class));
                break;
            case R.id.databody_mine_tv:
                // 身体数据
                Intent intents = new Intent(getActivity(), BodyMeasurement.class);
                startActivity(intents);
                break;
            case R.id.my_band_mine_tv:
                // 我的手环
                if (Build.VERSION.SDK_INT >= 21) {
                    startActivity(new Intent(getActivity(), MyBandIndex.class));
                } else {
                    Toast.makeText(getActivity(), "系统版本过低", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.motion_myorder_text:
                // 我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.motion_mycoupon_text_layout:
                // 我的优惠券
                MainActivity mainActivity = (MainActivity) getActivity();
                int couponGlobalNum = mainActivity.couponGlobalNum;
                Log.e(TAG, "onClick: MainActivity 中的剩余优惠券数量\n" + couponGlobalNum);
                // 启动优惠券界面
                startActivityForResult(new Intent(mainActivity, MyCoupon.class), 300);
                // 告诉主页面更新我的优惠券标签
                sharedPreferences.edit().putInt("couponDot", couponGlobalNum).apply();
                mainActivity.setTabMeBtnLabelVisiable(false);
                setMyCouponLabelVisiable(false);
                break;
            case R.id.mycoach_text:
                // 我的私教
                startActivity(new Intent(getActivity(), MyCoachActivity.class));
                break;
            case R.id.fm_me_layout_my_msg:
                // 我的消息
                startActivity(new Intent(getActivity(), MyMessage.class));
                break;
            case R.id.consume_setting_ll:
                // 设置
                startActivity(new Intent(getActivity(), MineSetActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(UserDataInfo result) {
        UserDataInfo uinfo = result;
        if (uinfo != null) {
            // Status 0 means success. The userid and reqtoken are carried over from the stored
            // info, the login flag is set, the result is saved and the header is redrawn. Any
            // other status shows the server's msg as a toast.
            if (uinfo.getStatus() == 0) {
                String userid = UserConfig.getInstance().getUserID();
                uinfo.setUserid(userid);
                uinfo.setReqtoken(UserConfig.getInstance().getUserinfo().getReqtoken());
                uinfo.setLogin(true);//成功的获取用户信息之后再更新本地用户信息为true
                UserConfig.getInstance().saveUserInfo(uinfo);
                setupViews(uinfo);
            } else {
                ToolBox.showToast(getActivity(), uinfo.getMsg());
            }
        } else {
            // A null result is only logged, and the header keeps the cached data.
            Logger.e(ONERROR, "获取用户信息失败！");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures are only logged, so the screen keeps whatever setupViews last showed.
        Logger.e(ONERROR, "获取用户信息---onError---->" + ex.getMessage());
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        Logger.e(ONERROR, "获取用户信息---onCancelled---->" + cex.getMessage());
    }

    @Override
    public void onFinished() {
        // Runs after success, error or cancel alike, and does nothing but log.
        Logger.e(ONERROR, "获取用户信息------->onFinished");
    }

    @Override
    public void changeUserinfo(int type) {
        // The type argument is ignored; the header is always redrawn from the info UserConfig
        // holds now.
        setupViews(UserConfig.getInstance().getUserinfo());
    }

    /**
     * Returns the package's versionName, or null if any exception is thrown along the way.
     */
    private String getAppInfo() {
        try {
            String pkName = getActivity().getPackageName();
            String versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionCode;
            return versionName;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Dismissed in onResume whenever it has been set.
     */
    SharePopupWindow share = null;
    /**
     * Returns the versionName that the message badge check compares against. If the package lookup
     * fails it returns the text "版本号未知" instead.
     */
    private String getVersion(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号未知";
        }
        return versionName;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (share != null)
            share.dismiss();
        // Reports this page to YouMengSTA as resumed, paired with the pause report in onPause.
        YouMengSTA.getInstance().Fragment_onResume(FragmentTabme.class.getName());

    }



    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(FragmentTabme.class.getName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(adsReceiver);
    }

    // 设置我的优惠券标签的标签是否显示
    public void setMyCouponLabelVisiable(boolean labelVisiable) {
        // The null check lets callers use this before initViews has bound the label.
        if (motionMyCouponTxt != null)
            motionMyCouponTxt.setLabelViewVisiable(labelVisiable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes to super, so the result of the coupon screen (request 300) needs no handling
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

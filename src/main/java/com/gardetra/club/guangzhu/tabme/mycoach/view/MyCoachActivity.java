/*
 * Hosts four coach-booking fragments in a ViewPager with a tab indicator, and a bottom popup for
 * picking a start and end date that is broadcast over EventBus. onCreate builds the views, then
 * the fragment list and adapter, then styles the indicator, then builds the popup, and only then
 * registers with EventBus; show relies on the popup and layoutParams created in initPopupWindow.
 * The date icon and its trigger are active only on the fourth page. The popup's confirm button
 * posts an EventClass carrying both date strings, and onActivityResult either posts a reload
 * EventClass or asks the wait-confirmed fragment to reset.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.EventClass;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.CoachPagerAdapter;
import com.gardetra.club.guangzhu.utils.DateUtilsl;
import com.gardetra.club.guangzhu.utils.Utils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的私教
 */

public class MyCoachActivity extends FragmentActivity implements View.OnClickListener {

    private CoachPagerAdapter coachPagerAdapter;    // 适配器
    /**
     * Despite its name, this field holds the WaitGoClassFragment, which sits at page index 1.
     */
    private WaitGoClassFragment alreadyConfirmedFragment = null;    // 待上课
    private AreadyEvaluateFragment areadyEvaluateFragment = null;   // 已评价
    private WaitConfirmedFragment waitConfirmedFragment = null; // 待确定
    private WaitEvaluateFragment waitEvaluateFragment = null;   // 待评价
    private ViewPager mPager;   // viewpager
    private List<Fragment> fragments = new ArrayList<>();   // 这里面放的是4个Fragent页面的引用
    private TabPageIndicator indicator; // 页签指示器
    private LinearLayout hous_details_back; // 返回
    private LinearLayout clear_ll;  // 弹出日期选择
    private ImageView showdate_tv;   // 仅在最后一页显示的日期图标
    private PopupWindow popupWindow = null; // popupwindow
    private DatePicker picker;
    /**
     * Holds this window's own attributes object, so changing alpha on it and reapplying it dims or
     * restores the whole activity behind the popup.
     */
    private WindowManager.LayoutParams layoutParams = null;  // 视图参数
    private View parentView;    // 弹出窗口的视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoach);
        initView();
        initData();
        setTabPagerIndicator();
        initPopupWindow();
        // 注册
        EventBus.getDefault().register(this);
    }

    private void initView() {
        showdate_tv = (ImageView) findViewById(R.id.showdate_tv);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.message_viewpager);
        hous_details_back = (LinearLayout) findViewById(R.id.hous_details_back);
        hous_details_back.setOnClickListener(this);
        clear_ll = (LinearLayout) findViewById(R.id.clear_ll);
        clear_ll.setOnClickListener(this);
        // Disabled at start because the pager opens on page 0 and onPageSelected is not called for
        // that first page; the listener below enables it only on page 3.
        clear_ll.setEnabled(false);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last fragment added in initData, the already-evaluated page;
                // every other page hides the icon and disables the trigger so its clicks never
                // reach onClick.
                if (position == 3) {
                    showdate_tv.setVisibility(View.VISIBLE);
                    clear_ll.setEnabled(true);
                } else {
                    showdate_tv.setVisibility(View.INVISIBLE);
                    clear_ll.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        alreadyConfirmedFragment = new WaitGoClassFragment();
        areadyEvaluateFragment = new AreadyEvaluateFragment();
        waitConfirmedFragment = new WaitConfirmedFragment();
        waitEvaluateFragment = new WaitEvaluateFragment();

        // Insertion order fixes the page indices: 0 wait-confirmed, 1 wait-class, 2 wait-evaluate,
        // 3 already-evaluated, which is what the position check in onPageSelected relies on.
        fragments.add(waitConfirmedFragment);
        fragments.add(alreadyConfirmedFragment);
        fragments.add(waitEvaluateFragment);
        fragments.add(areadyEvaluateFragment);
        coachPagerAdapter = new CoachPagerAdapter(getSupportFragmentManager());   // ViewPager的适配器
        coachPagerAdapter.setContentList(fragments);
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(coachPagerAdapter);
        indicator.setViewPager(mPager);
    }

    /**
     * 设置滑动栏
     */
    private void setTabPagerIndicator() {
        // Divider padding, indicator height and text size are converted from dp or sp to pixels
        // against the application context; the #05FFFFFF divider and underline are white with an
        // alpha of 0x05, so they are barely visible.
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        indicator.setDividerColor(Color.parseColor("#05FFFFFF"));
        indicator.setDividerPadding(CommonUtils.dip2px(ApplicationInfo.getInstance(), 10));
        indicator.setIndicatorColor(Color.parseColor("#98dd59"));
        indicator.setIndicatorHeight(CommonUtils.dip2px(ApplicationInfo.getInstance(), 2));
        indicator.setTextColorSelected(Color.parseColor("#FFFFFF"));
        indicator.setTextColor(Color.parseColor("#FFFFFF"));
        indicator.setUnderlineColor(Color.parseColor("#05FFFFFF"));
        indicator.setTextSize(CommonUtils.sp2px(ApplicationInfo.getInstance(),16));
    }

    @Override
    public void onClick(View v) {
        // The clear_ll case can only fire while that view is enabled, which is only on page 3.
        switch (v.getId()){
            case R.id.hous_details_back:
                finish();
                break;
            case R.id.clear_ll:
                show(clear_ll);

                break;
        }

    }

    LinearLayout circle_pay;
    TextView endtime_tv;
    TextView starttime_tv;
    /**
     * Chooses which text field the date picker writes into; tapping the start or end field sets
     * it, and onDatePicked reads it. It starts at 0, so picks fill the start field until the end
     * field is tapped.
     */
    int isStartAndEnd = 0;   // 0开始时间----1结束时间


    /**
     * 初始化弹出popupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent because the view becomes the popup's content rather than part
        // of the activity layout.
        parentView = LayoutInflater.from(this).inflate(R.layout.text1, null);
        layoutParams = getWindow().getAttributes();
        picker = (DatePicker) parentView.findViewById(R.id.main_dp);      //时间控件
        endtime_tv = (TextView) parentView.findViewById(R.id.endtime_tv);
        starttime_tv = (TextView) parentView.findViewById(R.id.starttime_tv);
        circle_pay = (LinearLayout) parentView.findViewById(R.id.circle_pay);  // 按钮


        // Both default strings use the yyyy-MM-dd pattern, giving the 30 days that end today; for
        // example, opened on the 31st of a 31-day month, the start becomes the 1st of that month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        String endDate = sdf.format(today);
        System.out.println("endDate--------->" + endDate);

        Calendar theCa = Calendar.getInstance();
        theCa.setTime(today);
        theCa.add(Calendar.DATE, -30);  // 30天之前的
        Date start = theCa.getTime();
        String currtime = sdf.format(start);

        starttime_tv.setText(currtime);
        endtime_tv.setText(endDate);


        starttime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isStartAndEnd = 0;
                starttime_tv.setBackgroundResource(R.drawable.classblock);
                endtime_tv.setBackgroundResource(R.drawable.classabcol2);

            }
        });

        endtime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isStartAndEnd = 1;
                endtime_tv.setBackgroundResource(R.drawable.classblock);
                starttime_tv.setBackgroundResource(R.drawable.classabcol2);
            }
        });


        circle_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String starttime = starttime_tv.getText().toString();
                String endtime = endtime_tv.getText().toString();

                // Both strings go through DateUtilsl and the resulting long values are compared;
                // equal values pass the check, so a start equal to the end is accepted.
                long time1 = DateUtilsl.getStringServiceToda2(starttime);
                long time2 = DateUtilsl.getStringServiceToda2(endtime);

                if (time2 >= time1) {


                    //点击完成
                    EventClass eventClass = new EventClass();
                    eventClass.setStarttime(starttime);
                    eventClass.setEndtime(endtime);
                    // Every EventBus subscriber for EventClass receives the range; dismissing
                    // afterwards fires the dismiss listener, which restores the window brightness.
                    EventBus.getDefault().post(eventClass);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(MyCoachActivity.this, "开始时间不能大于或等于结束时间", Toast.LENGTH_LONG).show();
                }

            }
        });


        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so adding 1 passes a 1 to 12 month to the picker; March is
        // read as 2 and passed as 3.
        picker.setDate(year, month + 1, day);
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picked string replaces the selected field's text as is; a value other than 0
                // or 1 would drop the pick.
                switch (isStartAndEnd) {

                    case 0:
                        starttime_tv.setText(date);
                        break;
                    case 1:
                        endtime_tv.setText(date);
                        break;
                }

            }
        });

        // The popup spans the full width and 64 percent of the screen height, truncated to int; a
        // height of 1920 gives 1228.8, passed as 1228.
        double height = Utils.getScreenHeight(this);
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.64));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置popupWindow显示的时候的动画
        popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);

        //设置点击popupwindow外屏幕其它地方时关闭popupwindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //popupwindow关闭时恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;//由于popupwindow的出现后，背景成暗。此处设置为全亮
                getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });

    }


    //弹出
    public void show(View v) {
        // Every way the popup closes runs the dismiss listener, which resets alpha to 1, so the
        // dimming set here does not persist.
        layoutParams.alpha = (float) 0.6;  //由于popupwindow的出现后，背景变暗。此处设置为半透明
        getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(EventClass event) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent: request code 1 only broadcasts an EventClass with
        // loadingData set and leaves the reload to its subscribers, while code 100 with result 101
        // resets just the wait-confirmed page.
        if (requestCode == 1) {
            EventClass eventClass = new EventClass();
            eventClass.setLoadingData(true);
            EventBus.getDefault().post(eventClass);
        }

        if (requestCode == 100 && resultCode == 101) {
            if (waitConfirmedFragment != null) {
                waitConfirmedFragment.resetData();// 回来的时候刷新页面
            }
        }
    }
}

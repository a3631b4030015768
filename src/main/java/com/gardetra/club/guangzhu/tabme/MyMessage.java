/*
 * Lists locally stored messages for the current user, opens the screen that fits each message type
 * when a row is tapped, and lets the user clear messages. onResume reloads the rows from UserDao
 * each time the screen becomes visible. Clearing goes through two handlers: the dialog's positive
 * button posts what 1 to mWorkHandler, whose background thread calls delteMsgByTypeAndVersion with
 * the user id and installed version name and then posts what 2 to mainHandler. mainHandler drops
 * the matching rows from the adapter's list on the main thread. umlist is written on the main
 * thread in initData and read on the worker thread while clearing.
 */
package com.gardetra.club.guangzhu.tabme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MyMessageAdapter;
import com.gardetra.club.guangzhu.coupon.MyCoupon;
import com.gardetra.club.guangzhu.db.UserDao;
import com.gardetra.club.guangzhu.tabme.mycoach.view.MyCoachActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.DateUtilsl;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：我的消息
 */
public class MyMessage extends Activity implements View.OnClickListener {

    private static final String TAG = "MyMessage";
    private LinearLayout clear_ll;
    private LinearLayout hous_details_back;
    private PullToRefreshListView mymessage_lv;
    List<String> stringList = new ArrayList<>();
    private LoadProgressManager loadProgressManager = null;
    UserDao userDao = null;
    private MyMaterialDialog myMaterDialog = null;
    private MyMessageAdapter myMessageAdapter;
    List<UserDao.Messagetab> umlist = null;
    /**
     * Replaced in onCreate by the thread that is actually started; the replacement is the one
     * onDestroy quits.
     */
    HandlerThread handlerThread = new HandlerThread("com.gardetra.MyMessage");
    /**
     * Runs on the background thread's looper, so the database deletion in its handleMessage stays
     * off the main thread.
     */
    Handler mWorkHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        HandlerThread mHandlerThread = new HandlerThread("testHandlerThread");
        mHandlerThread.start();
        handlerThread = mHandlerThread;
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        getVersion(MyMessage.this);
                        // Nothing is deleted when the list was never loaded or is empty, and in
                        // that case mainHandler gets no message.
                        if (umlist != null) {
                            if (umlist.size() > 0) {
                                String version = getVersion(MyMessage.this);
                                String acount = UserConfig.getInstance().getUserID();
                                userDao.delteMsgByTypeAndVersion(acount, version);
                                // Passing the list edit to mainHandler keeps adapter changes and
                                // notifyDataSetChanged on the main thread.
                                mainHandler.sendEmptyMessage(2);
                            }
                        }
                        break;
                }
            }
        };
        initView();
    }

    /***
     * 初始化控件
     */
    public void initView() {
        clear_ll = (LinearLayout) findViewById(R.id.clear_ll);
        clear_ll.setOnClickListener(this);
        hous_details_back = (LinearLayout) findViewById(R.id.hous_details_back);
        hous_details_back.setOnClickListener(this);
        mymessage_lv = (PullToRefreshListView) findViewById(R.id.mymessage_lv);
        // Pulling is disabled; the control is used only as a plain list.
        mymessage_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        loadProgressManager = new LoadProgressManager(this, null);
        userDao = new UserDao(this);
        myMessageAdapter = new MyMessageAdapter(this);
        mymessage_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list reports row positions one higher than the adapter index, so i - 1
                // selects the tapped entry from the adapter's list.
                UserDao.Messagetab mtab = myMessageAdapter.getStringList().get(i - 1);
                final int _id = mtab.get_id();
                String VersionService = mtab.getVersion();
                String messagestate = mtab.getMessagestate();
                if (messagestate != null) {
                    if ("Buy".equals(messagestate)) {
                        // Each type branch marks the row read (state 0) in the database and on the
                        // in-memory row, then refreshes, so the change shows without reloading
                        // from the database.
                        userDao.updateMessagetab(_id, 0);
                        mtab.setAlre9adystate(0);
                        myMessageAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(MyMessage.this, MyOrderActivity.class);
                        startActivity(intent);
                    } else if ("Coach".equals(messagestate)) {
                        userDao.updateMessagetab(_id, 0);
                        mtab.setAlre9adystate(0);
                        myMessageAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(MyMessage.this, MyCoachActivity.class);
                        intent.putExtra("MessageType", "Coach");
                        startActivity(intent);
                    } else if ("System".equals(messagestate)) {
                        // The update dialog is shown whenever a version name is available; the row
                        // is marked read only when the message's version equals the installed one.
                        String version = getVersion(MyMessage.this);
                        if (version != null) {
                            //判断未读和读的状态
                            if (VersionService != null && version.equals(VersionService)) {
                                userDao.updateMessagetab(_id, 0);
                                mtab.setAlre9adystate(0);
                                myMessageAdapter.notifyDataSetChanged();
                            }
                            showMaterDialog(null,
                                    Html.fromHtml("     请前往各大应用市场更新APP  <font color='#69A32C'>"),
                                    null, null, true, true);
                        }
                    } else if ("Coupon".equals(messagestate)) {

                        userDao.updateMessagetab(_id, 0);
                        mtab.setAlre9adystate(0);
                        myMessageAdapter.notifyDataSetChanged();
                        startActivity(new Intent(MyMessage.this, MyCoupon.class));
                    }
                }
            }
        });
    }

    /**
     * 绑定数据源
     */

    private void initData() {
        // Rows are read fresh from the database on every resume; reversing shows them in the
        // opposite order to the one getMessagetab returns.
        umlist = userDao.getMessagetab();
        Collections.reverse(umlist);
        myMessageAdapter.setStringList(umlist);
        mymessage_lv.setAdapter(myMessageAdapter);
        myMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hous_details_back:
                finish();
                break;

            // Both dismissal flags are passed as false, so this confirm dialog relies on its two
            // buttons to close.
            case R.id.clear_ll:
                showMaterDialog("清空消息列表"
                        , Html.fromHtml("是否要清理信息  <font color='#69A32C'>")
                        , "确定"
                        , "取消"
                        , false
                        , false);
                break;
        }

    }

    /**
     * 显示dialog
     *
     * @param title
     * @param message
     * @param positive
     * @param negtive
     * @param canceledOnTouchOutside
     * @param cancelable
     */
    private void showMaterDialog(String title, Spanned message, String positive, String negtive, boolean canceledOnTouchOutside, boolean cancelable) {
        myMaterDialog = new MyMaterialDialog(MyMessage.this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWorkHandler.sendEmptyMessage(1);
                myMaterDialog.dismiss();
            }
        });

        myMaterDialog.setNegativeButton(negtive, new View.OnClickListener() {
            @Override
            @TargetApi(17)
            public void onClick(View v) {
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        myMaterDialog.setCanceledable(cancelable);
    }

    /**
     * Created during activity construction without a looper argument, so its messages are handled
     * on the main thread.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    List<UserDao.Messagetab> famous = myMessageAdapter.getStringList();
                    // Iterator.remove is used because removing from the list inside a for-each
                    // loop would throw ConcurrentModificationException.
                    Iterator<UserDao.Messagetab> it = famous.iterator();
                    while (it.hasNext()) {
                        UserDao.Messagetab mtab = it.next();
                        // Buy and Coach rows are removed every time; System rows only when their
                        // version equals the installed version name; Coupon and any other rows
                        // stay.
                        if ("Buy".equals(mtab.getMessagestate())) {
                            it.remove();
                        } else if ("Coach".equals(mtab.getMessagestate())) {
                            it.remove();
                        } else if ("System".equals(mtab.getMessagestate())) {
                            String versionService = mtab.getVersion();
                            if (versionService != null) {
                                String versionApp = getVersion(MyMessage.this);
                                if (versionService.equals(versionApp)) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    myMessageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    @TargetApi(18)
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely needs API 18, hence the annotation; pending messages are then cleared from
        // both handlers.
        handlerThread.quitSafely();
        mWorkHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Returns the installed versionName, or fixed fallback text when the package lookup fails;
     * this is the value compared with message versions.
     */
    private String getVersion(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "版本号未知";
        }
        return version;
    }


    /**
     * Formats a server date by age: from 24 hours (86,400,000 ms) before now up to now it uses
     * getDateToString, anything older uses getDateToStringService, and a time after now returns an
     * empty string; e.g. a message 2 hours old takes the first branch, one 30 hours old the
     * second.
     */
    public String getPushMsgWay2(String date) {

        long current_time = System.currentTimeMillis();
        long today_start = current_time - 24 * 60 * 60 * 1000;
        long today_end = current_time;
        long result_Date = DateUtilsl.getStringServiceToday(date);

        /**
         * 如果消息时间在最近24小时之内
         */
        if (result_Date >= today_start && result_Date <= today_end) {
            return DateUtilsl.getDateToString(result_Date);
        } else if (result_Date < today_start) {
            date = DateUtilsl.getDateToStringService(result_Date);
            return date;
        }
        date = "";
        return date;
    }

}

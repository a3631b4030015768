/*
 * Splash screen that waits two seconds and then routes onward. It opens FlashActivity when the
 * guide flag is unset; otherwise it opens MainActivity for a logged-in user (signing them in to
 * Umeng) or LoginActivity. A static field exposes the live instance through getInstanse.
 * offsetDate stores today's date in preferences, together with whether it matched the date saved
 * before.
 */
package com.gardetra.club.guangzhu.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.SharePreferenceUtil;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IndexActivity extends SuperActivity
{

    private static final String TAG = "IndexActivity";
    private View ll_bac, rl_bac;
    /**
     * Holds only the newest instance; onDestroy clears it only when it still points to the
     * instance being destroyed.
     */
    private static Activity activity;

    @Override
    protected void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        setContentView(R.layout.indexlayout);
        // Static reference to the most recent instance. It is cleared when this instance is
        // destroyed.
        activity = this;
    }


    /**
     * 记录当天日期，并保存与上次记录日期的比较结果
     */
    private void offsetDate()
    {
        // Dates use yyyy-MM-dd, so splitting on "-" yields year, month and day at indices 0 to 2.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        SharePreferenceUtil spUtils = new SharePreferenceUtil(this);
        String offsetDate = spUtils.getString("offsetDate");
        boolean offset;
        // An empty stored value counts as a match, so dayOffset is saved as true.
        if (offsetDate.equals(""))
        {
            offset = true;
        } else
        {
            String[] splitIndex = offsetDate.split("-");
            String[] splitMain = date.split("-");
            boolean year = splitMain[0].equals(splitIndex[0]);
            boolean month = splitMain[1].equals(splitIndex[1]);
            boolean day = splitMain[2].equals(splitIndex[2]);
            // Equals year && month && day: dayOffset is true only when today equals the saved
            // date, and false if any field differs.
            offset = year ? month ? day ? true : false : false : false;
        }
        // Today's date replaces the saved one on every call; apply writes asynchronously.
        spUtils.getSharedPreferences().edit().putString("offsetDate", date).putBoolean("dayOffset", offset).apply();
    }


    public static Activity getInstanse()
    {
        return activity;
    }

    @Override
    public void initTitle()
    {
    }

    @Override
    public void initView()
    {
        ll_bac = findViewById(R.id.ll_bac);
        rl_bac = findViewById(R.id.rl_bac);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The worker thread only queues the message; the two-second delay and the handling
                // run on the handler's thread.
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }).start();

    }

    @Override
    public void onClick(View v)
    {

    }


    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // An unset guide flag means the guide pager has not been completed, so the guide is
            // shown first.
            final boolean isflag = ToolBox.getGuideFlag();
            if (!isflag)
            {
                final Intent intent = new Intent(IndexActivity.this, FlashActivity.class);
                IndexActivity.this.startActivity(intent);// 启动一个新的Activity
                finish();
            } else
            {
                UserDataInfo uInfo = UserConfig.getInstance().getUserinfo();
                if (null != uInfo && uInfo.isLogin())
                {
                    MobclickAgent.onProfileSignIn(uInfo.getUserid());
                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                    finish();
                } else
                {
                    startActivity(new Intent(IndexActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }
    };
    Handler handlers = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending delayed message so a destroyed splash cannot start another screen.
        handler.removeCallbacksAndMessages(null);
        if (activity == this)
        {
            activity = null;
        }
        super.onDestroy();
    }
}

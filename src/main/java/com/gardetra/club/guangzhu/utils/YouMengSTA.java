/*
 * Wraps Umeng MobclickAgent calls behind one shared instance. The Activity pair reports both the
 * page and the session. The FragmentActivity pair reports only the session, and the Fragment pair
 * reports only pages, so a screen that hosts fragments needs both of those pairs to record pages
 * and sessions. CustomEvent forwards an event id unchanged.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计工具类
 */

public class YouMengSTA {

    /**
     * The holder class loads only on the first getInstance call, so class initialisation creates
     * the single instance lazily and without extra locking.
     */
    private static class YuMengSTAHolder {
        private static final YouMengSTA YMS = new YouMengSTA();
    }

    public static YouMengSTA getInstance() {
        return YuMengSTAHolder.YMS;
    }

    public void Activity_onResume(Context mContext, String pagename) {
        Base_onPageStart(pagename);
        Base_onResume(mContext);
    }

    public void Activity_onPause(Context mContext, String pagename) {
        Base_onPageEnd(pagename);
        Base_onPause(mContext);
    }

    public void FragmentActivity_onResume(Context mContext, String pagename) {
        Base_onResume(mContext);
    }

    public void FragmentActivity_onPause(Context mContext, String pagename) {
        Base_onPause(mContext);
    }

    public void Fragment_onResume(String pagename) {
        Base_onPageStart(pagename);
    }

    public void Fragment_onPause(String pagename) {
        Base_onPageEnd(pagename);
    }


    private void Base_onPageStart(String pagename) {
        MobclickAgent.onPageStart(pagename);
    }

    private void Base_onResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    private void Base_onPageEnd(String pagename) {
        MobclickAgent.onPageEnd(pagename);
    }

    private void Base_onPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    public void CustomEvent(Context mContext, String event_id) {
        MobclickAgent.onEvent(mContext, event_id);
    }

}

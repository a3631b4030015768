/*
 * Reads the logged-in user's info, which is stored as JSON in the private "user_config"
 * preferences. A lazily created, synchronized singleton holds the preferences. Each getter parses
 * the stored JSON again, so no parsed copy is kept between calls.
 */
package com.gardetra.club.guangzhu.usermanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardetra.club.guangzhu.GzApp;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.google.gson.Gson;

/**
 * 用户信息：登录用户保存在本地（SharedPreferences，JSON），没有时返回空的 UserDataInfo
 */
public class UserConfig {

    private static final String SP_NAME = "user_config";
    private static final String KEY_USERINFO = "userinfo";
    private static UserConfig instance;

    private final SharedPreferences sp;

    private UserConfig(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserConfig getInstance() {
        if (instance == null) {
            // GzApp.appContext has to be set before the first call, because the preferences are
            // opened from it.
            instance = new UserConfig(GzApp.appContext);
        }
        return instance;
    }

    public UserDataInfo getUserinfo() {
        // A missing key parses the default "{}" into an empty object, and the null check covers
        // Gson returning null, so callers always get an object.
        UserDataInfo info = new Gson().fromJson(sp.getString(KEY_USERINFO, "{}"), UserDataInfo.class);
        return info == null ? new UserDataInfo() : info;
    }

    public String getUserID() {
        return getUserinfo().getUserid();
    }

    public String getReqtoken() {
        return getUserinfo().getReqtoken();
    }

}

/*
 * Turns HTTP replies for classes annotated with it into objects. Each body is logged and checked
 * for a status field, then deserialised with fastjson into the requested class. A status value is
 * copied into shared static state on ApplicationInfo, and status 100 can route the app to login.
 */
package com.gardetra.club.guangzhu.response;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.GzApp;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
    private static final String TAG = "JsonObject";

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        Log.e(TAG, "parse: 接口返回结果\n" + result);
        JSONObject jsonObj = new JSONObject(result);
        // isNull is true both when status is missing and when it is JSON null; in either case the
        // body is mapped without touching ApplicationInfo.
        if (jsonObj.isNull("status")) {
            return JSON.parseObject(result, resultClass);
        } else {
            // getString coerces non-string values, so a numeric 100 in the reply becomes "100" and
            // still matches the check below.
            String status = jsonObj.getString("status");
            ApplicationInfo.status = status;
            // exitStatus guards the return to login: the first status "100" goes there, and later "100"
            // responses skip it while exitStatus stays "YES".
            if (status.equals("100") && ApplicationInfo.exitStatus.equals("NO")) {
                ApplicationInfo.exitStatus = "YES";
                SysUtils.exit2Login(GzApp.appContext);
            }
            return JSON.parseObject(result, resultClass);
        }
    }
}

package com.gardetra.club.guangzhu.ui.web;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSysTools;
import com.gardetra.club.guangzhu.utils.web.LddMemJSInterface;

import cn.jiguang.share.android.api.JShareInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support for the web screens. Robolectric's WebView runs no JavaScript: a page's calls are made as the page
 * makes them (the interfaces the screen added to its WebView), and its answers are read from what the app asked the
 * WebView to evaluate.
 */
public class WebPages {
    private static final Pattern CALLBACK = Pattern.compile("^javascript:(\\w+)\\((\".*?\"), (.*)\\);$", Pattern.DOTALL);

    /** The page's bridge (window.Bridge). */
    public static LddMemJSInterface bridge(WebView web) {
        return (LddMemJSInterface) shadowOf(web).getJavascriptInterface("Bridge");
    }

    /** What the WebView was last asked to load. */
    public static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The bundled page (file:///android_asset/...) the WebView was last asked to load, as the app's assets hold it. */
    public static String asset(WebView web) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(loaded(web).replace("file:///android_asset/", ""))) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** One answer of the bridge to the page: the callback called, its error message and its result. */
    public static class Answer {
        public final String callback;
        public final String errMsg;
        public final String result;

        Answer(String callback, String errMsg, String result) {
            this.callback = callback;
            this.errMsg = errMsg;
            this.result = result;
        }

        /** The JSON the result wraps ({"result": "<json>"}). */
        public JSONObject json() throws JSONException {
            return new JSONObject(new JSONObject(result).getString("result"));
        }
    }

    /** The page calls Bridge.touchRouter(req, callback); waits for the app to answer that callback. */
    public static Answer touch(WebView web, String req, String callback) {
        bridge(web).touchRouter(req, callback);
        waitFor(() -> answer(web, callback) != null);
        return answer(web, callback);
    }

    private static Answer answer(WebView web, String callback) {
        final String js = shadowOf(web).getLastEvaluatedJavascript();
        if (js == null) return null;
        final Matcher m = CALLBACK.matcher(js);
        if (!m.matches() || !m.group(1).equals(callback)) return null;
        try {
            return new Answer(m.group(1), new JSONObject("{\"e\":" + m.group(2) + "}").getString("e"), m.group(3));
        } catch (JSONException e) {
            throw new AssertionError(js, e);
        }
    }

    /**
     * The member agreed to the privacy terms, so the share SDK is set up as GzApp sets it up then (with its debug log
     * on, which shared() reads), and this device has the WeChat app (the SDK shares to WeChat and its Moments only then).
     */
    public static void shareReady() {
        GzSpUtil.instance().putBoolean("sunpig.sp_privacy_agreement_update_201912", true);
        GzSysTools.INSTANCE.initJGuangModule(RuntimeEnvironment.getApplication());
        JShareInterface.setDebugMode(true);
        final PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Whether the share SDK logged this answer (its debug log: "share Wechat: ok", "share Wechat: no image" ...). */
    public static boolean shared(String line) {
        return ShadowLog.getLogsForTag("JShareInterface").stream().anyMatch(l -> l.msg.equals(line));
    }
}

package com.gardetra.club.guangzhu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.gardetra.club.guangzhu.bean.UserLoginBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import clubserver.ClubServer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

/**
 * The app with the backend stand-in (stubs/clubserver) running: use with
 * {@code @Config(application = StandInApp.class)}. The stand-in starts once per JVM; before GzApp.onCreate its URL
 * goes into the app's own debug-domain setting, which GzConfig (DEBUG) reads for every domain.
 */
public class StandInApp extends GzApp {
    // the stand-in user and the code its SMS gateway "sends" (stubs/clubserver/data/start.json)
    public static final String USER_ID = "10001";
    public static final String USER_PHONE = "13800138000";
    public static final String USER_PASSWORD = "gym2024";
    public static final String SMS_CODE = "246810";

    @Override
    public void onCreate() {
        // each test starts as a fresh process would: GzSpUtil keeps the first context it is given, and the clock
        // (which starts each test at the same time) must not meet the last test's click
        resetStatic(GzSpUtil.class, "gzSpUtil", null);
        resetStatic(SysUtils.class, "lastClickTime", 0L);
        GzSpUtil.instance().init(this);
        GzSpUtil.instance().putString("sunpig.sp_debug_selected_domain", serverUrl());
        super.onCreate();
    }

    /**
     * Robolectric ends each test with onTerminate: the answers still on their way land now, on this test's screens,
     * and not on the main looper while the next test starts; the screens' timed work (RxJava intervals, e.g. the band
     * home's reads and uploads) ends with the test.
     */
    @Override
    public void onTerminate() {
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        Schedulers.shutdown();
        Schedulers.start();
        super.onTerminate();
    }

    /** The stand-in's URL; the first call starts it (once per JVM, whichever Robolectric sandbox asks). */
    public static synchronized String serverUrl() {
        String url = System.getProperty("clubserver.url");
        if (url == null) {
            try {
                url = ClubServer.start().url();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("clubserver.url", url);
        }
        return url;
    }

    /** Runs the main looper, sleeping a little between runs, until the condition holds (network answers come back on it). */
    public static void waitFor(BooleanSupplier condition) {
        final long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks the view as a user would: the clock first moves on a second, so the app's guard against fast double
     * clicks (SysUtils.isFastDoubleClick) lets the click through; then the main looper runs what is due.
     */
    public static void click(View view) {
        settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on a second, running what comes due (animations, delayed posts, count-downs). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Signs the stand-in user in with the password: the request LoginPresenter.signIn sends, then the user stored as
     * LoginFragment.onLoginSuccess stores it (GzSpUtil.localDataAfterSignin and the phone).
     */
    public static void logIn() {
        final AtomicReference<String> body = new AtomicReference<>();
        GzOkgo.instance()
                .params("phone", USER_PHONE)
                .params("type", "password")
                .params("password", USER_PASSWORD)
                .post(GzConfig.instance().SIGN_IN, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        body.set(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        body.set("");
                    }
                });
        waitFor(() -> body.get() != null);
        final UserLoginBean bean = new Gson().fromJson(body.get(), UserLoginBean.class);
        if (bean == null || bean.status != 0) throw new AssertionError("stand-in login failed: " + body.get());
        GzSpUtil.instance().localDataAfterSignin(bean);
        GzSpUtil.instance().putString("sunpig_sp_user_phone", USER_PHONE);
    }

    private static void resetStatic(Class<?> type, String field, Object value) {
        try {
            final Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

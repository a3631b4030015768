package com.gardetra.club.guangzhu.ui.my;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.UserLoginBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The stand-in's users of the me-tab tests, other than the first one (whose balances, coupons and reservations the
 * products area's tests change): the second is the one whose me tab is looked at, the third the one whose coins,
 * nickname and check-ins change, and one deletes the account; so each screen shows what the data set has whatever
 * order the tests run in.
 */
public final class MeUsers {
    /** start.json's second member: the member whose me tab the tests look at. */
    public static final String SECOND_ID = "10002";
    public static final String SECOND_PHONE = "13800138001";
    public static final String SECOND_PASSWORD = "run2024";
    /** me.json's member whose coins, nickname and check-ins the tests change. */
    public static final String THIRD_PHONE = "13800138003";
    public static final String THIRD_PASSWORD = "pump2024";
    /** me.json's member with an enterprise account whose card the club tab's test chooses (the enterprise tests choose the second's and third's). */
    public static final String ENTERPRISE_PHONE = "13800138006";
    public static final String ENTERPRISE_PASSWORD = "corp2024";
    /** me.json's member who deletes the account. */
    public static final String LEAVING_PHONE = "13800138009";
    public static final String LEAVING_PASSWORD = "bye2024";

    private MeUsers() {
    }

    /** Signs in the member whose me tab the tests look at (the first one is the other areas'). */
    public static void logIn() {
        logIn(SECOND_PHONE, SECOND_PASSWORD);
    }

    /** Signs the user in as StandInApp.logIn does the first one. */
    public static void logIn(String phone, String password) {
        final AtomicReference<String> body = new AtomicReference<>();
        GzOkgo.instance()
                .params("phone", phone)
                .params("type", "password")
                .params("password", password)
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
        GzSpUtil.instance().putString("sunpig_sp_user_phone", phone);
    }
}

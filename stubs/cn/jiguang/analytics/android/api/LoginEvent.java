// Stand-in for JAnalytics' login event (cn.jiguang.analytics.android.api.LoginEvent): the login
// method and whether it succeeded.
package cn.jiguang.analytics.android.api;

import java.util.Collections;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
        super("login");
        addExtMap(Collections.singletonMap(loginMethod, String.valueOf(loginSuccess)));
    }
}

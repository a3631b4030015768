// Stand-in for the club's backend server (see ClubServer): the paths of the start: the launcher's ad, the signature
// check (always "not valid"), sign-in, verify codes, sign-up, profile completion, forgotten password and the main
// screen's data (MAIN_*). Users and codes are kept in data/start.json; the SMS gateway can't be had: a code "sent"
// to a phone is the data set's smsCode.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class RoutesStart {
    static void register(ClubServer s) {
        // 启动页广告 -> BaseListRespose<AdsIndexBean>
        s.route("/index/ads", req -> ClubServer.list(s.data("start").getAsJsonArray("ads")));

        // 签名校验 -> BaseDataRespose<SignCheckBean>: the app's signing key can't be had, so no certificate is valid
        s.route("/sunpig/signverify", req -> {
            final JsonObject bean = new JsonObject();
            bean.addProperty("signValid", 0);
            final JsonObject o = ClubServer.fail(200, "签名校验未通过");
            o.add("data", bean);
            return o;
        });

        // 验证码预校验: type l (登录) / r (注册) / f (忘记密码); the token is the device id followed by the phone
        s.route("/sign/in_token", req -> {
            if (req.param("token") == null) return ClubServer.fail(1, "token 为空");
            state(s, "tokens").addProperty(req.param("token"), req.param("type", ""));
            return ClubServer.ok();
        });
        s.route("/verify/code_sign_in", req -> sendCode(s, req, true));
        s.route("/verify/code_reset_pwd", req -> sendCode(s, req, true));
        s.route("/verify/code_sign_up", req -> sendCode(s, req, false));
        s.route("/verify/voice_code", req -> sendCode(s, req, !"r".equals(req.param("type"))));

        // 登录 -> UserLoginBean
        s.route("/sign/in", req -> {
            final JsonObject user = ClubServer.find(users(s), "phone", req.param("phone"));
            if (user == null) return ClubServer.fail(2, "该手机号未注册");
            if ("code".equals(req.param("type"))) {
                if (!useCode(s, req.param("phone"), req.param("code"))) return ClubServer.fail(1, "验证码错误");
            } else if (!str(user, "password").equals(req.param("password")))
                return ClubServer.fail(1, "手机号或密码错误");
            return login(user, "登录成功");
        });

        // 注册: a registered phone signs in at once (status 4); otherwise the phone is verified for profile completion
        s.route("/sign/up_no_pwd", req -> signUp(s, req, ""));
        s.route("/sign/up", req -> signUp(s, req, req.param("password", "")));

        // 完善信息 -> UserLoginBean of the new user
        s.route("/sign/up_profile_no_pwd", req -> {
            final String phone = req.param("phone");
            if (phone == null || !state(s, "signUps").has(phone)) return ClubServer.fail(1, "请先验证手机号");
            if (ClubServer.find(users(s), "phone", phone) != null) return ClubServer.fail(3, "该手机号已注册");
            int id = 10000;
            for (JsonElement e : users(s)) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "userId")));
            // me.json's users join the list only once the me area is first asked
            for (JsonElement e : s.data("me").getAsJsonArray("users")) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "userId")));
            final JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(id + 1));
            user.addProperty("phone", phone);
            user.addProperty("password", state(s, "signUps").remove(phone).getAsString());
            user.addProperty("memberName", req.param("name", ""));
            user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("headUrl", req.files.containsKey("headurl") ? s.url() + "/img/head_" + (id + 1) + ".png" : "");
            user.addProperty("sex", req.param("sex", ""));
            user.addProperty("height", req.param("height", ""));
            user.addProperty("birthday", req.param("birthday", ""));
            user.addProperty("storeId", "");
            user.addProperty("storeName", "");
            // 非会员
            user.addProperty("userStatus", 2);
            user.addProperty("statusId", "2");
            users(s).add(user);
            // the new member's profile in the me area (RoutesMe: me.json "profiles", or its list once built)
            final JsonObject profile = new JsonObject();
            profile.addProperty("userId", str(user, "userId"));
            profile.addProperty("pic", str(user, "headUrl"));
            profile.addProperty("name", str(user, "memberName"));
            profile.addProperty("nickname", str(user, "nickName"));
            profile.addProperty("sex", str(user, "sex"));
            profile.addProperty("phone", phone);
            profile.addProperty("birthday", str(user, "birthday"));
            profile.addProperty("height", req.intParam("height", 0));
            for (String k : new String[]{"weight", "step", "scorecurrency", "expireScore", "branchscore", "enterprise"}) profile.addProperty(k, 0);
            profile.addProperty("age", "");
            profile.addProperty("creditScore", "100");
            final JsonObject me = s.data("me");
            if (me.has("profileList")) me.getAsJsonArray("profileList").add(profile);
            else me.getAsJsonObject("profiles").add(str(user, "userId"), profile);
            return login(user, "注册成功");
        });

        // 忘记密码
        s.route("/sign/forget_pwd", req -> {
            final JsonObject user = ClubServer.find(users(s), "phone", req.param("phone"));
            if (user == null) return ClubServer.fail(2, "该手机号未注册");
            if (!useCode(s, req.param("phone"), req.param("code"))) return ClubServer.fail(1, "验证码错误");
            user.addProperty("password", req.param("password", ""));
            return ClubServer.ok("密码重置成功");
        });

        // 首页用户基本信息 -> MainUserInfoBean
        s.route("/main/user_basic_info", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            for (String k : new String[]{"memberName", "nickName", "remarkName", "headUrl", "storeId", "storeName", "statusId"})
                o.addProperty(k, str(user, k));
            for (String k : new String[]{"userStatus", "arrearage", "enterprise", "isnationalPass"})
                o.addProperty(k, user.has(k) ? user.get(k).getAsInt() : 0);
            o.addProperty("branchscore", user.has("branchscore") ? user.get("branchscore").getAsDouble() : 0);
            if (user.has("ban")) o.add("ban", user.get("ban"));
            return o;
        });

        // 版本升级 -> VersionUpgradeBean when the data set's version is newer than the app's
        s.route("/main/ver_upgrade", req -> {
            final JsonObject latest = s.data("start").getAsJsonObject("version");
            if (compareVersions(str(latest, "version"), req.param("version", "0")) <= 0)
                return ClubServer.fail(1, "已是最新版本");
            final JsonObject o = ClubServer.ok();
            for (Map.Entry<String, JsonElement> e : latest.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        });

        // 每日打开 app
        s.route("/main/day_open_app", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (today.equals(str(user, "lastOpenDay"))) return ClubServer.ok("今日已打开");
            user.addProperty("lastOpenDay", today);
            return ClubServer.ok("每日打开 积分+" + s.data("start").get("dayOpenScore").getAsInt());
        });

        // 置换红包 -> ChecketIsReplacementBean
        s.route("/main/home_replacement", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            o.addProperty("needPrompt", user.has("needPrompt") ? str(user, "needPrompt") : "0");
            return o;
        });

        // 新人红包(type 0) / 现金红包(type 1) -> BaseListRespose<MainNewerGiftAndCashBean>: the member's gifts of that type
        s.route("/main/home_gift_list", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject gifts = user.has("gifts") ? user.getAsJsonObject("gifts") : new JsonObject();
            final String type = req.param("type", "0");
            return ClubServer.list(gifts.has(type) ? gifts.getAsJsonArray(type) : new JsonArray());
        });

        // 助力红包是否弹出 -> SelectWhetherBulletBoxBoostBean
        s.route("/main/home_share_can_show", req -> {
            if (user(s, req) == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            for (Map.Entry<String, JsonElement> e : s.data("start").getAsJsonObject("boost").entrySet())
                o.add(e.getKey(), e.getValue());
            return o;
        });

        // 邀请好友助力: the member's friends are asked through the share that follows
        s.route("/self/shale_boost", req -> {
            if (user(s, req) == null) return ClubServer.fail(1, "用户不存在");
            return ClubServer.ok("助力已发起");
        });
    }

    /** The users of the data set (start.json "users"): other areas read and change them here. */
    public static JsonArray users(ClubServer s) {
        return s.data("start").getAsJsonArray("users");
    }

    /** The user the request names (userId, memberId or analysis4UserId), or null. */
    public static JsonObject user(ClubServer s, ClubServer.Req req) {
        return ClubServer.find(users(s), "userId", req.userId());
    }

    private static JsonObject sendCode(ClubServer s, ClubServer.Req req, boolean registeredOnly) {
        final String phone = req.param("phone");
        final String token = req.param("token");
        if (phone == null) return ClubServer.fail(1, "请输入手机号");
        if (token == null || !state(s, "tokens").has(token) || !token.endsWith(phone)) return ClubServer.fail(1, "请求无效, 请重试");
        if (registeredOnly && ClubServer.find(users(s), "phone", phone) == null) return ClubServer.fail(2, "该手机号未注册");
        state(s, "codes").add(phone, s.data("start").get("smsCode"));
        return ClubServer.ok("验证码已发送");
    }

    // a code is good once
    private static boolean useCode(ClubServer s, String phone, String code) {
        final JsonObject codes = state(s, "codes");
        if (phone == null || code == null || !codes.has(phone) || !code.equals(codes.get(phone).getAsString())) return false;
        codes.remove(phone);
        return true;
    }

    // kept with the data set: pre-checked tokens (SIGN_IN_TOKEN), codes sent per phone, phones verified for sign-up
    // (phone -> password or "")
    private static JsonObject state(ClubServer s, String name) {
        final JsonObject start = s.data("start");
        if (!start.has(name)) start.add(name, new JsonObject());
        return start.getAsJsonObject(name);
    }

    private static JsonObject signUp(ClubServer s, ClubServer.Req req, String password) {
        final String phone = req.param("phone");
        if (!useCode(s, phone, req.param("vcode"))) return ClubServer.fail(1, "验证码错误");
        final JsonObject user = ClubServer.find(users(s), "phone", phone);
        if (user != null) {
            final JsonObject o = login(user, "该手机号已注册, 已为您登录");
            o.addProperty("status", 4);
            return o;
        }
        state(s, "signUps").addProperty(phone, password);
        return ClubServer.ok("验证成功");
    }

    // UserLoginBean: userStateType (首页状态), userStatus (用户状态), userId, storeId, storeName
    private static JsonObject login(JsonObject user, String msg) {
        final JsonObject o = ClubServer.ok(msg);
        o.addProperty("userId", str(user, "userId"));
        o.addProperty("userStateType", user.get("userStatus").getAsInt());
        o.addProperty("userStatus", str(user, "statusId"));
        o.addProperty("storeId", str(user, "storeId"));
        o.addProperty("storeName", str(user, "storeName"));
        return o;
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // "3.0.10" > "3.0.9"
    private static int compareVersions(String a, String b) {
        final String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            final int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

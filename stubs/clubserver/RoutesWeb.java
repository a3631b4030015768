// Stand-in for the club's backend server (see ClubServer): the paths of the web pages, the web bridge and sharing: the
// H5 pages the app opens (plain HTML from web/page.html that calls the app's bridge: token, user info, system info,
// share, WeChat binding), an activity's share data, the points market's redirect, the share counts and the gifts
// handed out after a share, and, for DOMAIN_WECHAT_API, WeChat's OAuth code -> token -> user info (a code is good
// once). Data: data/web.json, kept and changed in memory.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

class RoutesWeb {
    static void register(ClubServer s) {
        // H5 页面 (GzConfig.SunpigWebH5, SunpigWebActivity, shareWeb*, MATCH_ENTRANCE ...)
        for (Map.Entry<String, JsonElement> e : s.data("web").getAsJsonObject("pages").entrySet()) {
            final JsonObject page = e.getValue().getAsJsonObject();
            s.route(e.getKey(), req -> s.text("web/page.html")
                    .replace("{{title}}", html(str(page, "title")))
                    .replace("{{kind}}", str(page, "kind"))
                    .replace("{{text}}", html(str(page, "text"))));
        }

        // 活动分享数据 -> BaseDataRespose<ObtainShareDataViaActivity>
        s.route("/share/data_via_activities", req -> {
            final JsonObject activities = s.data("web").getAsJsonObject("activities");
            final String id = req.param("activityId");
            if (id == null || !activities.has(id)) return ClubServer.fail(1, "活动不存在");
            return ClubServer.data(activities.get(id));
        });

        // 积分商城重定向: msg 为带会员参数的商城地址 (& 转义为 &amp;)
        s.route("/integral/market_index_rediect", req -> {
            if (RoutesStart.user(s, req) == null) return ClubServer.fail(1, "请先登录");
            return ClubServer.ok(String.format(str(s.data("web"), "integralMarket"), req.userId()));
        });

        // 分享统计: activitytype 的分享次数 (按会员)
        s.route("/analysis/share_gift", req -> {
            final String member = req.param("memberid", "");
            final JsonObject counts = state(s, "shareCounts");
            if (!counts.has(member)) counts.add(member, new JsonObject());
            final JsonObject mine = counts.getAsJsonObject(member);
            final String type = req.param("activitytype", "");
            mine.addProperty(type, mine.has(type) ? mine.get(type).getAsInt() + 1 : 1);
            return ClubServer.ok();
        });

        // 分享后领取的红包 -> BaseListRespose<MainNewerGiftAndCashBean>: each member gets a voucher's gifts once
        s.route("/order/share_gift_query", req -> gifts(s, req.userId() + "/" + req.param("voucherId", "")));
        s.route("/order/share_first_gift_athome", req -> gifts(s, req.userId() + "/home"));

        // 微信开放接口 (DOMAIN_WECHAT_API): code -> access_token + openid -> user info; WechatInfo reads errCode
        s.route("/sns/oauth2/access_token", req -> {
            final JsonObject codes = s.data("web").getAsJsonObject("wechat").getAsJsonObject("codes");
            final String code = req.param("code");
            if (!"authorization_code".equals(req.param("grant_type")) || code == null || !codes.has(code))
                return wxError(40029, "invalid code");
            final JsonObject user = codes.remove(code).getAsJsonObject();
            final String token = UUID.randomUUID().toString().replace("-", "");
            state(s, "wxTokens").add(token, user);
            final JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("openid", str(user, "openid"));
            return o;
        });
        s.route("/sns/userinfo", req -> {
            final JsonObject tokens = state(s, "wxTokens");
            final String token = req.param("access_token");
            if (token == null || !tokens.has(token)) return wxError(40001, "invalid credential, access_token is invalid");
            final JsonObject user = tokens.getAsJsonObject(token);
            if (!str(user, "openid").equals(req.param("openid"))) return wxError(40003, "invalid openid");
            return user;
        });
    }

    private static JsonObject gifts(ClubServer s, String key) {
        final JsonObject given = state(s, "giftsGiven");
        if (given.has(key)) return ClubServer.list(new JsonArray());
        given.addProperty(key, true);
        return ClubServer.list(s.data("web").getAsJsonArray("shareGifts"));
    }

    private static JsonObject wxError(int code, String msg) {
        final JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    // kept with the data set: share counts per member, gifts handed out, WeChat tokens
    private static JsonObject state(ClubServer s, String name) {
        final JsonObject web = s.data("web");
        if (!web.has(name)) web.add(name, new JsonObject());
        return web.getAsJsonObject(name);
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// Stand-in for the club's backend server (see ClubServer): the paths of the home tab, club search and club detail:
// the home list (banners and the nearest club's products), more clubs by city, the cities with clubs, club search, a
// club's detail with its products, its introduction, reviews of group classes and coaches, national common use
// (cities, clubs, a club's info, the apply calendar, apply, records, cancel) and the daily share card. Clubs, banners,
// applications and share covers are kept in data/home.json; the products of a club are the products area's data set
// (data/product.json), so that a club shows what its product pages sell.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class RoutesHome {
    static void register(ClubServer s) {
        // 首页 附近推荐列表 -> FmHomeListBean: the user's club, else the club of the city nearest to the user
        s.route("/home/data_list_1", req -> {
            final JsonObject user = ClubServer.find(RoutesStart.users(s), "userId", req.param("userid", req.userId()));
            JsonObject store = user == null ? null : store(s, str(user, "storeId"));
            if (store == null) store = nearest(s, req, sameCity(s, req.param("city")));
            final JsonObject o = ClubServer.ok();
            final JsonArray banners = new JsonArray();
            for (JsonElement e : home(s).getAsJsonArray("banners")) banners.add(e.deepCopy());
            o.add("bannerlist", banners);
            o.addProperty("autoPaymentStatus", store != null && !ofStore(s, "renewal", str(store, "storeId")).isEmpty() ? 0 : 1);
            if (store == null) return o;
            final String storeId = str(store, "storeId");
            final JsonArray groupList = new JsonArray();
            for (JsonObject t : ofStore(s, "tuanke", storeId)) {
                final JsonObject g = new JsonObject();
                final boolean full = t.get("reserved").getAsInt() >= t.get("capacity").getAsInt();
                copy(t, g, "styleId", "curriculumId", "curriculumName", "coachName", "price", "isSeat", "storeId");
                g.addProperty("picUrl", str(t, "pic"));
                g.addProperty("usedDate", "今天 " + str(t, "startDate"));
                g.addProperty("storeName", str(store, "storeName"));
                g.addProperty("num", t.get("reserved").getAsInt());
                g.addProperty("sumCount", t.get("capacity").getAsInt());
                g.addProperty("lineStatus", full ? "4" : "2");
                g.addProperty("lineNum", 0);
                g.addProperty("survey1", "课程-" + str(t, "curriculumAppraise"));
                g.addProperty("survey2", "教练-" + str(t, "coachAppraise"));
                groupList.add(g);
            }
            o.add("groupList", groupList);
            final JsonArray coachlist = new JsonArray();
            for (JsonObject c : ofStore(s, "coaches", storeId)) {
                final JsonObject h = new JsonObject();
                copy(c, h, "coachId", "coachName", "headUrl", "appraiseLevel", "price");
                h.addProperty("coachLabel", join(c.getAsJsonArray("speciality")));
                h.addProperty("num", Integer.parseInt(str(c, "num")));
                coachlist.add(h);
            }
            o.add("coachlist", coachlist);
            o.add("supremeList", lessons(s, "refinement", storeId));
            o.add("specialList", lessons(s, "featured", storeId));
            final JsonArray membercardlist = new JsonArray();
            for (JsonObject m : ofStore(s, "memberCards", storeId)) {
                final JsonObject h = new JsonObject();
                h.addProperty("membershiptypeId", str(m, "membershipId"));
                h.addProperty("membershiptypeName", str(m, "memberShipName"));
                h.addProperty("memberShipType", str(m, "memberShipType"));
                h.addProperty("desption", str(m, "descr"));
                h.addProperty("price", m.get("memberShipPrice").getAsDouble());
                h.addProperty("validity", m.get("dayNum").getAsInt());
                h.addProperty("storeId", storeId);
                h.addProperty("storeName", str(store, "storeName"));
                membercardlist.add(h);
            }
            o.add("membercardlist", membercardlist);
            return o;
        });

        // 首页 更多门店: the clubs of the city, nearest first, a page at a time -> BaseListRespose<FmHome_MoreListBean>
        s.route("/home/club_more_list", req -> ClubServer.list(page(req, clubItems(s, req, sameCity(s, req.param("city"))))));

        // 定位城市: the cities with clubs -> BaseListRespose<CityEntity>
        s.route("/home/club_city", req -> {
            final JsonArray cities = new JsonArray();
            final List<String> seen = new ArrayList<>();
            for (JsonElement e : stores(s)) {
                final String city = str(e.getAsJsonObject(), "city");
                if (seen.contains(city)) continue;
                seen.add(city);
                final JsonObject c = new JsonObject();
                c.addProperty("city", city);
                cities.add(c);
            }
            return ClubServer.list(cities);
        });

        // 搜索 (首页-更多门店 / 代付卡 / 全国通 / 邀约): clubs whose name or address holds the text
        s.route("/search/store_on_home", req -> ClubServer.list(page(req, clubItems(s, req, search(s, req, false)))));
        s.route("/search/todo", req -> ClubServer.list(page(req, clubItems(s, req, search(s, req, "1".equals(req.param("isnationalPass")))))));
        // 连续包搜索: the clubs that sell a continuous package
        s.route("/search/todo_renew", req -> {
            final List<JsonObject> found = new ArrayList<>();
            for (JsonObject store : search(s, req, false))
                if (!ofStore(s, "renewal", str(store, "storeId")).isEmpty()) found.add(store);
            return ClubServer.list(page(req, clubItems(s, req, found)));
        });

        // 门店主页: the club and its products -> ClubDetailListBean
        s.route("/club/detail_and_products", req -> clubDetail(s, req));
        s.route("/club/products_list", req -> clubDetail(s, req));

        // 门店介绍 -> ClubIntroBean
        s.route("/club/introduce", req -> {
            final JsonObject store = store(s, req.param("storeId"));
            if (store == null) return ClubServer.fail(1, "门店不存在");
            final JsonObject o = ClubServer.ok();
            copy(store, o, "storeName", "storeStatus", "appraiseLevel", "appraiseNum", "attentions", "address", "phone", "city", "descr", "pics");
            return o;
        });

        // 评价详情: a group class's (styleId) or a coach's (coachId) reviews, 15 a page -> CommentsDetailListResp
        s.route("/tk/review_detail", req -> {
            final JsonObject t = ClubServer.find(product(s).getAsJsonArray("tuanke"), "styleId", req.param("styleId"));
            if (t == null) return ClubServer.fail(1, "课程不存在");
            return reviews(req, str(t, "curriculumAppraise"), t.getAsJsonArray("appriaseList"));
        });
        s.route("/coach/review_detail", req -> {
            final JsonObject c = ClubServer.find(product(s).getAsJsonArray("coaches"), "coachId", req.param("coachId"));
            if (c == null) return ClubServer.fail(1, "教练不存在");
            return reviews(req, str(c, "appraiseLevel"), c.getAsJsonArray("appraiseList"));
        });

        // 全国通: the cities with national-pass clubs -> BaseListRespose<PayCard4OtherBean.City>
        s.route("/national/common_cities", req -> {
            final JsonArray cities = new JsonArray();
            final List<String> seen = new ArrayList<>();
            for (JsonElement e : stores(s)) {
                final JsonObject store = e.getAsJsonObject();
                if (store.get("isnationalPass").getAsInt() != 1 || seen.contains(str(store, "city"))) continue;
                seen.add(str(store, "city"));
                final JsonObject c = new JsonObject();
                c.addProperty("city", str(store, "city"));
                cities.add(c);
            }
            return ClubServer.list(cities);
        });

        // 全国通: the clubs of a city, or the user's clubs ("常去门店") -> BaseListRespose<FmHome_MoreListBean>
        s.route("/national/common_club_withcity", req -> {
            final List<JsonObject> found = new ArrayList<>();
            if ("常去门店".equals(req.param("city"))) {
                final JsonArray visited = national(s).getAsJsonObject("visited").getAsJsonArray(req.param("userId", ""));
                if (visited != null) for (JsonElement id : visited) found.add(store(s, id.getAsString()));
            } else
                for (JsonObject store : sameCity(s, req.param("city")))
                    if (store.get("isnationalPass").getAsInt() == 1) found.add(store);
            return ClubServer.list(page(req, clubItems(s, req, found)));
        });

        // 全国通 门店基本信息 -> NationalCommonClubDetailTitleInfoBean
        s.route("/national/common_club_info", req -> {
            final JsonObject store = store(s, req.param("storeId"));
            if (store == null) return ClubServer.fail(1, "门店不存在");
            final JsonObject o = ClubServer.ok();
            copy(store, o, "storeName", "address", "city", "workDay", "restDay", "pics", "labelList");
            o.addProperty("mobile", str(store, "phone"));
            o.addProperty("desc", str(store, "descr"));
            o.addProperty("isnationalPass", str(store, "isnationalPass"));
            return o;
        });

        // 全国通 申请基本信息: the card's end and the days taken (0 applied, 1 closed) -> NationalCommonConfirmBasicBean
        s.route("/national/common_apply_basic_info", req -> {
            final String expiry = expiry(s, req.param("userId"));
            if (expiry == null) return ClubServer.fail(1, "您还没有会籍卡");
            final JsonObject o = ClubServer.ok();
            o.addProperty("expiryDate", expiry);
            final JsonArray selected = new JsonArray();
            for (JsonElement e : national(s).getAsJsonArray("records")) {
                final JsonObject r = e.getAsJsonObject();
                if (!str(r, "userId").equals(req.param("userId")) || r.get("status").getAsInt() != 0) continue;
                for (JsonElement day : r.getAsJsonArray("days")) selected.add(usedDay(day.getAsString(), 0));
            }
            o.add("selected", selected);
            o.add("days", new JsonArray());
            return o;
        });

        // 全国通 确定申请: days "yyyy-MM-dd,…" at a national-pass club, each free, not past and within the card
        s.route("/national/common_apply", req -> {
            final String userId = req.param("userId");
            final String expiry = expiry(s, userId);
            if (expiry == null) return ClubServer.fail(1, "您还没有会籍卡");
            final JsonObject store = store(s, req.param("storeId"));
            if (store == null || store.get("isnationalPass").getAsInt() != 1) return ClubServer.fail(1, "所选门店不支持全国通");
            if (req.param("days") == null) return ClubServer.fail(1, "请选择出差日期");
            final String today = day(new Date());
            final JsonArray days = new JsonArray();
            for (String day : req.param("days").split(",")) {
                if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) return ClubServer.fail(1, "日期格式有误");
                if (day.compareTo(today) < 0) return ClubServer.fail(1, day + " 已过, 不能申请");
                if (day.compareTo(expiry) > 0) return ClubServer.fail(1, day + " 超出会籍卡有效期");
                if (takenBy(s, userId, day)) return ClubServer.fail(1, day + " 已申请过");
                days.add(day);
            }
            final JsonObject r = new JsonObject();
            final JsonArray records = national(s).getAsJsonArray("records");
            r.addProperty("travelId", "tr" + (9001 + records.size()));
            r.addProperty("userId", userId);
            r.addProperty("storeId", str(store, "storeId"));
            r.add("days", days);
            r.addProperty("regdate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            r.addProperty("status", 0);
            records.add(r);
            return ClubServer.ok("申请成功");
        });

        // 全国通 申请记录, newest first -> BaseListRespose<NationalCommonRecordListBean>
        s.route("/national/common_record", req -> {
            final List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : national(s).getAsJsonArray("records")) {
                final JsonObject r = e.getAsJsonObject();
                if (!str(r, "userId").equals(req.param("userId"))) continue;
                final JsonObject store = store(s, str(r, "storeId"));
                final JsonObject item = new JsonObject();
                item.addProperty("travelId", str(r, "travelId"));
                item.addProperty("storeName", str(store, "storeName"));
                item.addProperty("applicationStore", str(store, "storeId"));
                item.addProperty("picUrl", str(store, "picUrl"));
                item.addProperty("applicationTime", join(r.getAsJsonArray("days")));
                item.addProperty("regdate", str(r, "regdate"));
                item.addProperty("status", r.get("status").getAsInt());
                mine.add(0, item);
            }
            return ClubServer.list(page(req, mine));
        });

        // 全国通 取消申请: only an application still pending (0) can be cancelled (2)
        s.route("/national/common_cancel_apply", req -> {
            final JsonObject r = ClubServer.find(national(s).getAsJsonArray("records"), "travelId", req.param("travelId"));
            if (r == null || !str(r, "userId").equals(req.param("userId"))) return ClubServer.fail(1, "申请不存在");
            if (r.get("status").getAsInt() != 0) return ClubServer.fail(1, "该申请不能取消");
            r.addProperty("status", 2);
            return ClubServer.ok("取消成功");
        });

        // 每日分享 -> BaseDataRespose<SunpigDailyShareBean>: today's card, the cover of the day
        s.route("/share/daily", req -> {
            final JsonArray covers = share(s).getAsJsonArray("covers");
            final JsonObject d = covers.get((int) (System.currentTimeMillis() / 86_400_000L % covers.size())).getAsJsonObject().deepCopy();
            d.addProperty("date", day(new Date()));
            final JsonObject dayNum = share(s).getAsJsonObject("dayNum");
            d.addProperty("dayNum", dayNum.has(req.param("userId", "")) ? str(dayNum, req.param("userId")) : "1");
            return ClubServer.data(d);
        });
        // 数据分享 封面与鸡汤: the cover after the one shown (shareId)
        s.route("/share/data_cover", req -> {
            final JsonArray covers = share(s).getAsJsonArray("covers");
            int next = 0;
            for (int i = 0; i < covers.size(); i++)
                if (str(covers.get(i).getAsJsonObject(), "shareId").equals(req.param("shareId", ""))) next = (i + 1) % covers.size();
            return ClubServer.data(covers.get(next).getAsJsonObject().deepCopy());
        });
        // 数据分享 所需数据: the user's training of the day
        s.route("/share/data_detail", req -> {
            final JsonObject data = share(s).getAsJsonObject("data").getAsJsonObject(req.param("userId", ""));
            final JsonObject d = data == null ? new JsonObject() : data.deepCopy();
            d.addProperty("date", req.param("date", day(new Date())));
            return ClubServer.data(d);
        });
    }

    // ---- clubs

    private static JsonObject home(ClubServer s) {
        return s.data("home");
    }

    private static JsonObject product(ClubServer s) {
        return s.data("product");
    }

    private static JsonObject national(ClubServer s) {
        return home(s).getAsJsonObject("nationalCommon");
    }

    private static JsonObject share(ClubServer s) {
        return home(s).getAsJsonObject("dailyShare");
    }

    private static JsonArray stores(ClubServer s) {
        return home(s).getAsJsonArray("stores");
    }

    private static JsonObject store(ClubServer s, String storeId) {
        return ClubServer.find(stores(s), "storeId", storeId);
    }

    // "广州" and "广州市" are one city; no city means every club
    private static List<JsonObject> sameCity(ClubServer s, String city) {
        final List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : stores(s))
            if (city == null || str(e.getAsJsonObject(), "city").replace("市", "").equals(city.replace("市", "")))
                found.add(e.getAsJsonObject());
        return found;
    }

    private static List<JsonObject> search(ClubServer s, ClubServer.Req req, boolean nationalPassOnly) {
        final String text = req.param("storeInfo", req.param("storeId", ""));
        final List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : stores(s)) {
            final JsonObject store = e.getAsJsonObject();
            if (nationalPassOnly && store.get("isnationalPass").getAsInt() != 1) continue;
            if (str(store, "storeName").contains(text) || str(store, "address").contains(text) || str(store, "storeId").equals(text))
                found.add(store);
        }
        return found;
    }

    // km from the user's place (locatex longitude, locatey latitude), 0 when the place is unknown
    private static double distance(ClubServer.Req req, JsonObject store) {
        final double x, y;
        try {
            x = Double.parseDouble(req.param("locatex", "0"));
            y = Double.parseDouble(req.param("locatey", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
        if (x == 0 && y == 0) return 0;
        final double lat1 = Math.toRadians(y), lat2 = Math.toRadians(store.get("lat").getAsDouble());
        final double dLat = lat2 - lat1, dLng = Math.toRadians(store.get("lng").getAsDouble() - x);
        final double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    private static JsonObject nearest(ClubServer s, ClubServer.Req req, List<JsonObject> stores) {
        JsonObject best = null;
        for (JsonObject store : stores)
            if (best == null || distance(req, store) < distance(req, best)) best = store;
        return best;
    }

    // FmHome_MoreListBean items, nearest first
    private static List<JsonObject> clubItems(ClubServer s, ClubServer.Req req, List<JsonObject> stores) {
        final List<JsonObject> items = new ArrayList<>();
        for (JsonObject store : stores) {
            final JsonObject item = new JsonObject();
            copy(store, item, "storeId", "storeName", "departmentName", "address", "city", "picUrl", "storeStatus", "minPrice", "appraiseLevel", "isnationalPass");
            item.addProperty("distance", distance(req, store));
            items.add(item);
        }
        items.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return items;
    }

    // page (from 1) of num items
    private static JsonArray page(ClubServer.Req req, List<JsonObject> items) {
        final int num = Math.max(1, req.intParam("num", 15)), page = Math.max(1, req.intParam("page", 1));
        final JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(items.size(), page * num); i++) out.add(items.get(i));
        return out;
    }

    private static JsonObject clubDetail(ClubServer s, ClubServer.Req req) {
        final JsonObject store = store(s, req.param("storeId"));
        if (store == null) return ClubServer.fail(1, "门店不存在");
        final String storeId = str(store, "storeId");
        final JsonObject o = ClubServer.ok();
        final JsonObject baseInfo = new JsonObject();
        copy(store, baseInfo, "storeId", "storeName", "city", "address", "phone", "workDay", "restDay", "descr", "storeStatus",
                "appraiseLevel", "appraiseNum", "attentions", "memberNum", "isnationalPass", "labelList");
        o.add("baseInfo", baseInfo);
        o.add("pics", store.get("pics").deepCopy());
        final JsonArray membershipList = new JsonArray();
        for (JsonObject m : ofStore(s, "memberCards", storeId)) {
            final JsonObject c = new JsonObject();
            c.addProperty("membershipTypeId", str(m, "membershipId"));
            c.addProperty("membershipName", str(m, "memberShipName"));
            c.addProperty("membershipType", str(m, "memberShipType"));
            c.addProperty("price", m.get("memberShipPrice").getAsDouble());
            c.addProperty("count", m.get("dayNum").getAsInt());
            membershipList.add(c);
        }
        o.add("membershipList", membershipList);
        final JsonArray curriCulumList = new JsonArray();
        for (JsonObject t : ofStore(s, "tuanke", storeId)) {
            final JsonObject c = new JsonObject();
            copy(t, c, "styleId", "curriculumId", "curriculumName", "price", "pic", "startDate");
            c.addProperty("sellNum", t.get("reserved").getAsInt());
            curriCulumList.add(c);
        }
        o.add("curriCulumList", curriCulumList);
        final JsonArray coachList = new JsonArray();
        for (JsonObject c : ofStore(s, "coaches", storeId)) {
            final JsonObject h = new JsonObject();
            copy(c, h, "coachId", "coachName", "headUrl", "appraiseLevel", "price");
            h.addProperty("sex", str(c, "coachSex"));
            h.addProperty("coachLabel", join(c.getAsJsonArray("speciality")));
            h.addProperty("teachNum", Integer.parseInt(str(c, "num")));
            h.addProperty("totalTeachNum", Integer.parseInt(str(c, "allnum")));
            coachList.add(h);
        }
        o.add("coachList", coachList);
        o.add("specialList", lessons(s, "featured", storeId));
        o.add("supremeCoachList", lessons(s, "refinement", storeId));
        final JsonArray extendproductList = new JsonArray();
        for (JsonObject w : ofStore(s, "showers", storeId)) {
            final JsonObject e = new JsonObject();
            e.addProperty("extendproductId", str(w, "extendProductId"));
            e.addProperty("priceName", str(w, "extendProductName"));
            e.addProperty("price", w.get("price").getAsDouble());
            extendproductList.add(e);
        }
        o.add("extendproductList", extendproductList);
        final JsonArray groupCardList = new JsonArray();
        for (JsonObject g : ofStore(s, "tkCards", storeId)) {
            final JsonObject e = new JsonObject();
            copy(g, e, "groupcardId", "price");
            e.addProperty("cardName", str(g, "groupName"));
            groupCardList.add(e);
        }
        o.add("groupCardList", groupCardList);
        final JsonArray lockerList = new JsonArray();
        for (JsonObject l : ofStore(s, "lockers", storeId)) {
            final JsonObject e = new JsonObject();
            copy(l, e, "lockerId", "lockerName", "styleId", "price", "days");
            lockerList.add(e);
        }
        o.add("lockerList", lockerList);
        return o;
    }

    // the products area's items of one kind at the club
    private static List<JsonObject> ofStore(ClubServer s, String kind, String storeId) {
        final List<JsonObject> found = new ArrayList<>();
        final JsonArray all = product(s).getAsJsonArray(kind);
        if (all != null)
            for (JsonElement e : all)
                if (str(e.getAsJsonObject(), "storeId").equals(storeId)) found.add(e.getAsJsonObject());
        return found;
    }

    // featured / refinement lessons -> FeaturedCoachLessonListBean, RefinementCoachLessonListBean
    private static JsonArray lessons(ClubServer s, String kind, String storeId) {
        final JsonArray out = new JsonArray();
        for (JsonObject l : ofStore(s, kind, storeId)) {
            final JsonObject e = new JsonObject();
            copy(l, e, "appstyleId", "product_id", "product_name", "coverPic", "headPic", "courseLabel", "curriSlogans", "period");
            e.addProperty("product_price", Double.parseDouble(str(l, "product_price")));
            e.addProperty("deptName", str(store(s, storeId), "departmentName"));
            out.add(e);
        }
        return out;
    }

    private static JsonObject reviews(ClubServer.Req req, String level, JsonArray list) {
        final List<JsonObject> items = new ArrayList<>();
        if (list != null) for (JsonElement e : list) items.add(e.getAsJsonObject());
        final JsonObject o = ClubServer.ok();
        o.addProperty("appraiseLevel", level);
        o.addProperty("appraiseNum", items.size());
        o.add("appraiseList", page(req, items));
        return o;
    }

    // ---- national common use

    private static String expiry(ClubServer s, String userId) {
        final JsonObject expiry = national(s).getAsJsonObject("expiryDate");
        return userId != null && expiry.has(userId) ? expiry.get(userId).getAsString() : null;
    }

    private static boolean takenBy(ClubServer s, String userId, String day) {
        for (JsonElement e : national(s).getAsJsonArray("records")) {
            final JsonObject r = e.getAsJsonObject();
            if (str(r, "userId").equals(userId) && r.get("status").getAsInt() == 0 && r.getAsJsonArray("days").contains(new JsonPrimitive(day)))
                return true;
        }
        return false;
    }

    private static JsonObject usedDay(String date, int state) {
        final JsonObject d = new JsonObject();
        d.addProperty("date", date);
        d.addProperty("state", state);
        return d;
    }

    // ---- helpers

    private static String day(Date date) {
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k).deepCopy());
    }

    private static String join(JsonArray array) {
        final StringBuilder b = new StringBuilder();
        if (array != null)
            for (JsonElement e : array) b.append(b.length() == 0 ? "" : ",").append(e.getAsString());
        return b.toString();
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

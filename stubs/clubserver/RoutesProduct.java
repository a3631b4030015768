// Stand-in for the club's backend server (see ClubServer): the paths of the products, buying and paying, automatic
// renewal. Products, seats, coupons, group-card balances and renewal subscriptions are kept in data/product.json;
// orders are created here (voucherId), paid at once only when nothing is left to pay or the group card pays; WeChat
// and Alipay orders stay unpaid (their servers can't be had).
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the club app's product, order and auto-renewal requests from the "product" data set held
 * by ClubServer, and changes that set in place (orders, coupons, balances, reservations) without
 * contacting any payment service. An order is marked paid here only when its pay price is at most
 * 0.001 or the group card pays. Orders paid by WeChat, Alipay or Alipay instalments always stay
 * unpaid.
 */
public class RoutesProduct {
    // CLUB_PPRODUCT_LIST type -> the data set's array and the FmProductsListBean fields of its rows
    private static final String[][] KINDS = {
            {"7", "memberCards", "membershipId", "memberShipName", "memberShipType", "memberShipPrice", "costPrice", "dayNum", "leaveDay", "styleId"},
            {"1", "memberCards", "membershipId", "memberShipName", "memberShipType", "memberShipPrice", "costPrice", "dayNum", "leaveDay", "styleId"},
            {"8", "featured", "appstyleId", "product_id", "product_name", "product_price", "coverPic", "courseLabel"},
            {"2", "coaches", "coachId", "coachName", "coachSex", "price", "appraiselevel=appraiseLevel", "num", "allnum", "coachPic=headUrl"},
            {"4", "showers", "extendProductId", "extendProductName", "price", "quantity"},
            {"5", "lockers", "lockerId", "styleId", "lockerName", "price", "days"},
            {"3", "tuanke", "styleId", "curriCulumName=curriculumName", "curriCulumPic=pic", "useTime=startDate", "num=reserved", "price"},
            {"6", "tkCards", "groupcardId", "groupName", "price"},
    };

    static void register(ClubServer s) {
        // 门店产品列表 (type 7 会籍 / 1 代付会籍 / 8 特色课程 / 2 私教 / 4 淋浴 / 5 出租柜 / 3 团课 / 6 团操卡) -> BaseListRespose<FmProductsListBean>
        s.route("/club/pproduct_list", req -> {
            for (String[] kind : KINDS)
                if (kind[0].equals(req.param("type"))) {
                    final JsonArray rows = new JsonArray();
                    for (JsonElement e : d(s).getAsJsonArray(kind[1])) {
                        final JsonObject p = e.getAsJsonObject();
                        if (!str(p, "storeId").equals(req.param("storeId", ""))) continue;
                        final JsonObject row = new JsonObject();
                        for (int i = 2; i < kind.length; i++) {
                            final String[] f = kind[i].split("=");
                            if (p.has(f[f.length - 1])) row.add(f[0], p.get(f[f.length - 1]));
                        }
                        rows.add(row);
                    }
                    return ClubServer.list(page(rows, req));
                }
            return ClubServer.fail(1, "产品类型异常");
        });

        // 门店手环列表 -> BaseListRespose<FmProductsListBean>
        s.route("/club/pproduct_band_list", req -> {
            final JsonArray rows = new JsonArray();
            for (JsonElement e : d(s).getAsJsonArray("bands")) {
                final JsonObject b = e.getAsJsonObject();
                if (!str(b, "storeId").equals(req.param("storeId", ""))) continue;
                rows.add(pick(b, "commodityId", "productName", "subtitle", "productUrl"));
                rows.get(rows.size() - 1).getAsJsonObject().add("price", b.get("lowPrice"));
            }
            return ClubServer.list(page(rows, req));
        });

        // 会籍卡详情 -> MemberCardBasicInfoBean
        s.route("/member/card_detail", req -> {
            final JsonObject c = ClubServer.find(d(s).getAsJsonArray("memberCards"), "membershipId", req.param("membershipId"));
            if (c == null) return ClubServer.fail(1, "该会籍卡已下架");
            final JsonObject o = ClubServer.ok();
            o.addProperty("storeId", str(c, "storeId"));
            o.addProperty("storeName", storeName(s, str(c, "storeId")));
            o.addProperty("membershipName", str(c, "memberShipName"));
            o.addProperty("membershipType", str(c, "memberShipType"));
            o.add("price", c.get("memberShipPrice"));
            o.add("costPrice", c.get("costPrice"));
            o.add("days", c.get("dayNum"));
            o.add("holiday", c.get("leaveDay"));
            o.add("descr", c.get("descr"));
            o.add("message", c.get("message"));
            return o;
        });

        // 私教基本信息 -> CoachBasciInfoBean
        s.route("/coach/basic_info", req -> {
            final JsonObject c = coach(s, req.param("coachId"));
            if (c == null) return ClubServer.fail(1, "该教练不存在");
            final JsonObject o = ClubServer.ok();
            for (String k : new String[]{"coachId", "coachName", "headUrl", "storeId", "appraiseLevel", "price", "selfEvaluation", "honors", "speciality", "coachPics", "appraiseList"})
                o.add(k, c.get(k));
            o.addProperty("storeName", storeName(s, str(c, "storeId")));
            o.addProperty("appraiseNum", c.getAsJsonArray("appraiseList").size());
            o.add("lessonClassBeans", c.get("lessons"));
            return o;
        });

        // 特色私教课 / 精品私教课 详情 -> RefinementCoachLessonDetailBean
        s.route("/featured/coach_lesson_detail", req -> lessonDetail(s, "featured", req.param("appstyleId")));
        s.route("/refinement/coach_lesson_detail", req -> lessonDetail(s, "refinement", req.param("appstyleId")));
        // 精品私教课列表 -> BaseListRespose<RefinementCoachLessonListBean>
        s.route("/refinement/coach_lesson_list", req -> {
            final JsonArray rows = new JsonArray();
            for (JsonElement e : d(s).getAsJsonArray("refinement")) {
                final JsonObject l = e.getAsJsonObject();
                if (req.param("storeId") != null && !str(l, "storeId").equals(req.param("storeId"))) continue;
                final JsonObject row = pick(l, "appstyleId", "product_id", "product_name", "product_price", "headPic", "coverPic", "period", "curriSlogans", "courseLabel");
                row.addProperty("deptName", storeName(s, str(l, "storeId")));
                rows.add(row);
            }
            return ClubServer.list(page(rows, req));
        });

        // 手环详情 -> BaseDataRespose<ProductBandDetailBean>
        s.route("/product/bands_detail", req -> {
            final JsonObject b = ClubServer.find(d(s).getAsJsonArray("bands"), "commodityId", req.param("commodityId"));
            if (b == null) return ClubServer.fail(1, "该商品已下架");
            return ClubServer.data(pick(b, "commodityId", "productName", "subtitle", "productUrl", "OfficialPrice", "lowPrice", "highPrice", "picList", "productInfo", "buyList"));
        });

        // 团课基本信息 -> TkBasicInfoBean; lineStatus for this user: 0 排队中, 1 已预约, 2 可预约, 3 可预约(选座), 4 已满(可排队)
        s.route("/tk/basic_info", req -> {
            final JsonObject t = ClubServer.find(d(s).getAsJsonArray("tuanke"), "styleId", req.param("styleId"));
            if (t == null) return ClubServer.fail(1, "该课程已下线");
            final JsonObject o = ClubServer.ok();
            for (String k : new String[]{"styleId", "storeId", "curriculumId", "curriculumName", "typeName", "calorie", "className", "coachName", "headUrl", "pic", "price",
                    "startDate", "survey", "memo", "curriculumAppraise", "coachAppraise", "speciality", "isSeat", "appriaseList"})
                o.add(k, t.get(k));
            o.addProperty("storeName", storeName(s, str(t, "storeId")));
            o.addProperty("count", String.valueOf(t.get("reserved").getAsInt()));
            final JsonObject r = reservation(s, req.userId(), str(t, "styleId"));
            if (r != null && r.has("expendingId")) {
                o.addProperty("lineStatus", "1");
                o.add("expendingId", r.get("expendingId"));
                if (r.has("row")) {
                    o.addProperty("seat_row", r.get("row").getAsString());
                    o.addProperty("seat_culnum", r.get("column").getAsString());
                }
            } else if (r != null)
                o.addProperty("lineStatus", "0");
            else if (t.get("reserved").getAsInt() >= t.get("capacity").getAsInt())
                o.addProperty("lineStatus", "4");
            else
                o.addProperty("lineStatus", "1".equals(str(t, "isSeat")) ? "3" : "2");
            return o;
        });

        // 团课排队 (lineuptype 3 排队 / 4 取消排队)
        s.route("/tk/line_up", req -> {
            final JsonObject u = user(s, req.userId());
            if (u == null) return ClubServer.fail(1, "请先登录");
            final String styleId = req.param("styleId", "");
            final JsonObject r = reservation(s, req.userId(), styleId);
            if ("3".equals(req.param("lineuptype"))) {
                if (r != null) return ClubServer.fail(1, r.has("expendingId") ? "您已预约该课程" : "您已在排队中");
                u.getAsJsonObject("reservations").add(styleId, new JsonObject());
                return ClubServer.ok("排队成功");
            }
            if (r == null || r.has("expendingId")) return ClubServer.fail(1, "您当前未在排队");
            u.getAsJsonObject("reservations").remove(styleId);
            return ClubServer.ok("已取消排队");
        });

        // 取消团课预约 -> TuankeCanceledBean (subCount: 本月还可取消的次数)
        s.route("/self/cancel_tk_course", req -> {
            final JsonObject u = user(s, req.userId());
            if (u == null) return ClubServer.fail(1, "请先登录");
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("reservations").entrySet()) {
                final JsonObject r = e.getValue().getAsJsonObject();
                if (!str(r, "expendingId").equals(req.param("expendingId", "-"))) continue;
                if (u.get("subCount").getAsInt() <= 0) return ClubServer.fail(1, "本月取消次数已用完");
                final JsonObject t = ClubServer.find(d(s).getAsJsonArray("tuanke"), "styleId", e.getKey());
                t.addProperty("reserved", t.get("reserved").getAsInt() - 1);
                if (r.has("seatId")) seat(t, str(r, "seatId")).addProperty("isSelect", 0);
                // the card pays back what the reservation cost
                u.addProperty("tkcardBalance", u.get("tkcardBalance").getAsDouble() + r.get("paid").getAsDouble());
                u.getAsJsonObject("reservations").remove(e.getKey());
                u.addProperty("subCount", u.get("subCount").getAsInt() - 1);
                final JsonObject o = ClubServer.ok("取消成功");
                o.add("subCount", u.get("subCount"));
                return o;
            }
            return ClubServer.fail(1, "未找到该预约");
        });

        // 团课座位 -> SeatSelectDetailBean<SeatListBean>
        s.route("/tk/seat_info", req -> {
            final JsonObject t = ClubServer.find(d(s).getAsJsonArray("tuanke"), "styleId", req.param("styleId"));
            if (t == null || !t.has("seats")) return ClubServer.fail(1, "该课程无需选座");
            final JsonArray rows = new JsonArray();
            int n = 0;
            for (JsonElement row : t.getAsJsonArray("seats")) {
                final JsonObject r = new JsonObject();
                r.addProperty("seat_row", ++n);
                r.add("data", row.deepCopy());
                rows.add(r);
            }
            final JsonObject o = ClubServer.list(rows);
            o.addProperty("classRoomName", str(t, "className"));
            return o;
        });

        // 购买说明 (type membership / curriculum / coach / … / specialcoach) -> {message}
        s.route("/order/buy_desc", req -> {
            final JsonObject desc = d(s).getAsJsonObject("buyDesc");
            if (req.param("type") == null || !desc.has(req.param("type"))) return ClubServer.fail(1, "暂无购买说明");
            final JsonObject o = ClubServer.ok();
            o.add("message", desc.get(req.param("type")));
            return o;
        });

        // 下单前的商品信息
        s.route("/order/buy_info_member_180614", req -> {
            final JsonObject c = ClubServer.find(d(s).getAsJsonArray("memberCards"), "membershipId", req.param("productId"));
            if (c == null) return ClubServer.fail(1, "该会籍卡已下架");
            final JsonObject o = offers(s, req.userId(), 0, c.get("memberShipPrice").getAsDouble(), ClubServer.ok());
            o.addProperty("membershipId", str(c, "membershipId"));
            o.addProperty("membershipName", str(c, "memberShipName"));
            o.addProperty("membershipType", str(c, "memberShipType"));
            o.addProperty("storeId", str(c, "storeId"));
            o.addProperty("storeName", storeName(s, str(c, "storeId")));
            o.add("price", c.get("memberShipPrice"));
            o.add("advisorList", d(s).get("advisors"));
            return o;
        });
        s.route("/order/buy_info_coach_180614", req -> {
            // the coach, or (from a coach's lesson list) the lesson's appstyleId under the coachId key
            final String id = req.param("coachId", "");
            JsonObject c = coach(s, id), lesson = null;
            for (JsonElement e : d(s).getAsJsonArray("coaches"))
                if (c == null && (lesson = ClubServer.find(e.getAsJsonObject().getAsJsonArray("lessons"), "appstyleId", id)) != null)
                    c = e.getAsJsonObject();
            if (c == null) return ClubServer.fail(1, "该教练不存在");
            final JsonObject o = ClubServer.ok();
            o.addProperty("productId", lesson == null ? str(c, "coachId") : id);
            o.addProperty("productName", lesson == null ? "私教课" : str(lesson, "curriculumName"));
            o.addProperty("coachName", str(c, "coachName"));
            o.addProperty("headUrl", str(c, "headUrl"));
            o.add("price", lesson == null ? c.get("price") : lesson.get("curriculumPrice"));
            o.addProperty("redPacket", fund(s, req.userId()));
            return o;
        });
        s.route("/order/buy_info_feature_coach", req -> {
            final JsonObject c = coach(s, req.param("coachId"));
            final JsonObject f = ClubServer.find(d(s).getAsJsonArray("featured"), "appstyleId", req.param("appstyleId"));
            if (c == null || f == null) return ClubServer.fail(1, "该课程已下架");
            final JsonObject o = ClubServer.ok();
            o.addProperty("productId", str(f, "product_id"));
            o.addProperty("productName", str(f, "product_name"));
            o.addProperty("coachName", str(c, "coachName"));
            o.addProperty("headUrl", str(c, "headUrl"));
            o.addProperty("price", str(f, "product_price"));
            return o;
        });
        s.route("/order/buy_info_shower_180614", req -> {
            final JsonObject w = ClubServer.find(d(s).getAsJsonArray("showers"), "extendProductId", req.param("productId"));
            if (w == null) return ClubServer.fail(1, "该商品已下架");
            final JsonObject o = pick(w, "extendproductName=extendProductName", "price", "quantity", "isOnce");
            o.addProperty("productId", str(w, "extendProductId"));
            o.addProperty("redPacket", fund(s, req.userId()));
            return status(o);
        });
        s.route("/order/buy_info_locker_180614", req -> {
            final JsonObject l = ClubServer.find(d(s).getAsJsonArray("lockers"), "styleId", req.param("styleId"));
            if (l == null) return ClubServer.fail(1, "该出租柜已租完");
            final JsonObject o = offers(s, req.userId(), 4, l.get("price").getAsDouble(), pick(l, "productId=lockerId", "styleId", "lockerName", "price", "expiryDays=days"));
            o.addProperty("balance", fund(s, req.userId()));
            return status(o);
        });
        s.route("/order/buy_info_tkcard", req -> {
            final JsonObject g = ClubServer.find(d(s).getAsJsonArray("tkCards"), "groupcardId", req.param("productId"));
            if (g == null) return ClubServer.fail(1, "该团操卡已下架");
            return status(pick(g, "productId=groupcardId", "styleId=groupcardId", "groupcardName=groupName", "price"));
        });
        s.route("/order/buy_info_tuanke", req -> {
            final JsonObject t = ClubServer.find(d(s).getAsJsonArray("tuanke"), "styleId", req.param("styleId"));
            final JsonObject u = user(s, req.userId());
            if (t == null) return ClubServer.fail(1, "该课程已下线");
            if (u == null) return ClubServer.fail(1, "请先登录");
            final JsonObject o = offers(s, req.userId(), 2, t.get("price").getAsDouble(),
                    pick(t, "styleId", "curriculumId", "curriculumName", "pic", "className", "startDate", "culumPrice=price"));
            o.addProperty("storeName", storeName(s, str(t, "storeId")));
            o.add("accountBalance", u.get("tkcardBalance"));
            o.add("isOriginal", u.get("isOriginal"));
            final JsonObject seat = req.param("seatId") == null || !t.has("seats") ? null : seat(t, req.param("seatId"));
            if (seat != null) {
                o.add("seatId", seat.get("idInfo"));
                o.add("seatPrice", seat.get("price"));
                o.addProperty("seat_row", seat.get("row").getAsString());
                o.addProperty("seat_column", seat.get("column").getAsString());
            }
            return status(o);
        });
        s.route("/order/buy_info_band", req -> {
            for (JsonElement e : d(s).getAsJsonArray("bands")) {
                final JsonObject p = ClubServer.find(e.getAsJsonObject().getAsJsonArray("buyList"), "appDetailId", req.param("attributeId"));
                if (p != null) {
                    final JsonObject o = offers(s, req.userId(), 6, p.get("price").getAsDouble(), status(pick(p, "price", "pic", "spec")));
                    o.addProperty("balance", fund(s, req.userId()));
                    return o;
                }
            }
            return ClubServer.fail(1, "该规格已售罄");
        });

        // 优惠信息: 红包余额与可用/不可用优惠券个数 -> OrderOfferSituationInfoBean.data
        s.route("/offer/red_envelope_info", req -> {
            if (user(s, req.userId()) == null) return ClubServer.fail(1, "请先登录");
            final JsonObject counts = offers(s, req.userId(), req.intParam("type", -1), receivable(req), new JsonObject());
            final JsonObject data = new JsonObject();
            data.addProperty("fundPrice", fund(s, req.userId()));
            data.add("couponMemberCount", counts.get("couponNum"));
            data.add("couponMemberNoUseCount", counts.get("unCouponNum"));
            return ClubServer.data(data);
        });

        // 下单可用/不可用优惠券 -> OrderOfferSituationInfoBean.couponMemberUse / couponMemberNotUse
        s.route("/order/check_coupon_180614", req -> {
            final JsonObject u = user(s, req.userId());
            if (u == null) return ClubServer.fail(1, "请先登录");
            final JsonArray use = new JsonArray(), notUse = new JsonArray();
            for (JsonElement e : u.getAsJsonArray("coupons")) {
                final JsonObject c = e.getAsJsonObject().deepCopy();
                final boolean usable = usable(c, req.intParam("type", -1), receivable(req));
                c.remove("types");
                (usable ? use : notUse).add(c);
            }
            final JsonObject o = ClubServer.ok();
            o.add("couponMemberUse", use);
            o.add("couponMemberNotUse", notUse);
            return o;
        });

        // 提交订单 (payType 0 微信 / 1 支付宝 / 4 花呗分期 / 2 团操卡) -> voucherId and the payment's parameters
        s.route("/order/pay_submit", req -> submit(s, req, false));
        s.route("/order/pay_submit_present", req -> submit(s, req, false));
        s.route("/order/pay_submit_continuous_package", req -> submit(s, req, true));

        // 支付后的首单礼 -> SelectWhetherBulletBoxBoostBean: no gift in this data set
        s.route("/order/check_first", req -> {
            final JsonObject o = ClubServer.ok();
            o.addProperty("isFirst", 0);
            o.addProperty("num", 0);
            o.add("list", new JsonArray());
            return o;
        });

        // ---- 自动续费
        s.route("/atmt/renewal_product_list", req -> {
            final JsonArray rows = new JsonArray();
            for (JsonElement e : d(s).getAsJsonArray("renewal"))
                if (str(e.getAsJsonObject(), "storeId").equals(req.param("storeId", "")))
                    rows.add(pick(e.getAsJsonObject(), "appstyleId", "storeId", "productName", "minPrice", "originalPrice"));
            return ClubServer.list(rows);
        });
        s.route("/atmt/renewal_product_detail", req -> {
            JsonObject p = null;
            for (JsonElement e : d(s).getAsJsonArray("renewal"))
                if (str(e.getAsJsonObject(), "appstyleId").equals(req.param("appsytleId", ""))
                        && (req.param("storeId") == null || str(e.getAsJsonObject(), "storeId").equals(req.param("storeId"))))
                    p = e.getAsJsonObject();
            if (p == null) return ClubServer.fail(1, "该门店未开通自动续费");
            final JsonObject o = pick(p, "productId", "productName", "appstyleId", "storeId", "price", "minPrice", "originalPrice", "memo", "message");
            o.addProperty("departmentName", storeName(s, str(p, "storeId")));
            o.add("advisorList", d(s).get("advisors"));
            return status(o);
        });
        s.route("/atmt/renewal_city_list", req -> {
            final JsonArray cities = new JsonArray();
            final StringBuilder seen = new StringBuilder("|");
            for (JsonElement e : d(s).getAsJsonArray("renewal")) {
                final String city = str(d(s).getAsJsonObject("stores").getAsJsonObject(str(e.getAsJsonObject(), "storeId")), "city");
                if (seen.indexOf("|" + city + "|") >= 0) continue;
                seen.append(city).append('|');
                final JsonObject c = new JsonObject();
                c.addProperty("city", city);
                cities.add(c);
            }
            return ClubServer.list(cities);
        });
        s.route("/atmt/renewal_store_list", req -> {
            final JsonArray rows = new JsonArray();
            for (JsonElement e : d(s).getAsJsonArray("renewal")) {
                final JsonObject p = e.getAsJsonObject();
                final JsonObject store = d(s).getAsJsonObject("stores").getAsJsonObject(str(p, "storeId"));
                if (!str(store, "city").equals(req.param("city", ""))) continue;
                if (req.param("storeInfo") != null && !str(store, "storeName").contains(req.param("storeInfo"))) continue;
                final JsonObject row = pick(store, "storeName", "address", "picUrl", "distances");
                row.addProperty("storeId", str(p, "storeId"));
                row.addProperty("departmentName", str(store, "storeName"));
                row.addProperty("minPrice", str(p, "minPrice"));
                row.addProperty("storeStatus", "1");
                rows.add(row);
            }
            return ClubServer.list(page(rows, req));
        });
        // 自动续费管理: 0 已订阅 (map), 1 门店已开通未订阅, -1 门店未开通
        s.route("/atmt/renewal_manage_detail", req -> {
            final JsonObject u = user(s, req.userId());
            final JsonObject account = RoutesStart.user(s, req);
            if (u == null || account == null) return ClubServer.fail(1, "请先登录");
            if (u.has("renewal")) {
                final JsonObject map = pick(u.getAsJsonObject("renewal"), "shipcardName", "nextprice", "nextdate", "regdate");
                map.addProperty("nickname", str(account, "nickName"));
                map.addProperty("picurl", str(account, "headUrl"));
                final JsonObject o = ClubServer.ok();
                o.add("map", map);
                return o;
            }
            final String storeId = req.param("storeId", str(account, "storeId"));
            for (JsonElement e : d(s).getAsJsonArray("renewal"))
                if (str(e.getAsJsonObject(), "storeId").equals(storeId)) return ClubServer.fail(1, "未开通自动续费");
            return ClubServer.fail(-1, "该门店未开通服务");
        });
        s.route("/atmt/renewal_manage_realse", req -> {
            final JsonObject u = user(s, req.userId());
            if (u == null || !u.has("renewal")) return ClubServer.fail(1, "您未开通自动续费");
            u.remove("renewal");
            return ClubServer.ok("解约成功");
        });
    }

    /** The orders created here (newest last): other areas' order lists may read them. */
    public static JsonArray orders(ClubServer s) {
        return d(s).getAsJsonArray("orders");
    }

    // ---- orders

    private static Object submit(ClubServer s, ClubServer.Req req, boolean continuous) {
        final JsonObject u = user(s, req.userId());
        if (u == null) return ClubServer.fail(1, "请先登录");
        // paying an order again from my orders (voucherId): that order, with what it was placed with; me.json's orders
        // (placed before this data set) keep their own record there
        final JsonObject again = ClubServer.find(orders(s), "voucherId", req.param("voucherId"));
        final JsonObject seeded = again == null ? ClubServer.find(s.data("me").getAsJsonArray("orders"), "voucherId", req.param("voucherId")) : null;
        if (again != null) for (Map.Entry<String, JsonElement> e : again.entrySet()) req.params.putIfAbsent(e.getKey(), e.getValue().getAsString());
        final String type = req.param("type", ""), payType = req.param("payType", "");
        final double payPrice = number(req.param("payPrice", req.param("receivable", "0")));
        if (!"0124".contains(payType) || payType.isEmpty()) return ClubServer.fail(1, "支付方式异常");
        if ("4".equals(payType) && req.param("fqNum") == null) return ClubServer.fail(1, "请选择分期期数");
        // the coupon must be the user's and fit the order
        final String grantId = req.param("grantId");
        if (grantId != null) {
            final JsonObject c = ClubServer.find(u.getAsJsonArray("coupons"), "couponMemberId", grantId);
            if (c == null || !usable(c, couponType(type), number(req.param("receivable", "0"))))
                return ClubServer.fail(1, "该优惠券不可用于本订单");
        }
        final String redPacket = req.param("redPacketsPrice");
        if (redPacket != null && number(redPacket) > fund(s, req.userId()) + 0.001) return ClubServer.fail(1, "幸运红包余额不足");
        // 团课: the seat must be free; one reservation per class
        JsonObject tk = null, seat = null;
        if ("2".equals(type)) {
            tk = ClubServer.find(d(s).getAsJsonArray("tuanke"), "styleId", req.param("styleId"));
            if (tk == null) return ClubServer.fail(1, "该课程已下线");
            final JsonObject r = reservation(s, req.userId(), str(tk, "styleId"));
            if (r != null && r.has("expendingId")) return ClubServer.fail(1, "您已预约该课程");
            if ("1".equals(str(tk, "isSeat"))) {
                if (req.param("seatId") == null) return ClubServer.fail(1, "请先选择座位");
                seat = seat(tk, req.param("seatId"));
                if (seat == null || seat.get("isSelect").getAsInt() != 0) return ClubServer.fail(1, "该座位已被预约, 请重新选择");
            } else if (tk.get("reserved").getAsInt() >= tk.get("capacity").getAsInt())
                return ClubServer.fail(1, "该课程已约满");
        }
        if ("2".equals(payType)) {
            if (!"2".equals(type)) return ClubServer.fail(1, "团操卡仅可用于预约团课");
            if (!"1".equals(str(u, "isOriginal")) && u.get("tkcardBalance").getAsDouble() + 0.001 < payPrice)
                return ClubServer.fail(1, "团操卡余额不足");
        }

        final JsonObject order = again != null ? again : new JsonObject();
        final String voucherId = again != null || seeded != null ? req.param("voucherId") : "V" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format(Locale.CHINA, "%03d", orders(s).size() + 1);
        order.addProperty("voucherId", voucherId);
        order.addProperty("userId", req.userId());
        order.addProperty("continuous", continuous);
        for (String k : new String[]{"type", "payType", "storeId", "productId", "productName", "styleId", "seatId", "grantId", "redPacketsPrice", "quantity", "receivable", "coachId", "advisorId", "phone", "buyMessage", "fqNum"})
            if (req.param(k) != null) order.addProperty(k, req.param(k));
        order.addProperty("payPrice", payPrice);
        if (again == null && seeded == null) {
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.addProperty("payStatus", "unpaid");
            orders(s).add(order);
        }

        final JsonObject o = ClubServer.ok("下单成功");
        o.addProperty("voucherId", voucherId);
        // nothing left to pay, or the group card pays: paid at once
        if ("2".equals(payType) || payPrice <= 0.001) {
            if ("2".equals(payType) && !"1".equals(str(u, "isOriginal")))
                u.addProperty("tkcardBalance", u.get("tkcardBalance").getAsDouble() - payPrice);
            paid(s, u, order, tk, seat, payPrice);
            if (seeded != null) seeded.addProperty("orderStatus", 1);
            o.addProperty("msg", "2".equals(type) ? "预约成功" : "支付成功");
            return o;
        }
        // For WeChat (payType 0) the app-pay fields are built locally. The prepayid is "wx" plus
        // the voucherId, and appid, partnerid and sign are fixed values. WeChat Pay instead issues
        // the prepayid from its own order API and checks a sign made with the merchant key, so
        // these fields cannot complete a real payment. The Alipay and instalment branch likewise
        // returns a plain, unsigned query string, unlike Alipay's signed order string.
        if ("0".equals(payType)) {
            final JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + voucherId);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "stand-in");
            o.add("pay_url_info", wx);
        } else
            o.addProperty("pay_url_info", String.format(Locale.CHINA, "out_trade_no=%s&total_amount=%.2f&subject=%s%s",
                    voucherId, payPrice, req.param("productName", "订单"), "4".equals(payType) ? "&hb_fq_num=" + req.param("fqNum") : ""));
        return o;
    }

    // a paid order: coupon and red packet spent, a group class reserved (and its seat taken)
    private static void paid(ClubServer s, JsonObject u, JsonObject order, JsonObject tk, JsonObject seat, double paid) {
        order.addProperty("payStatus", "paid");
        if (order.has("grantId")) {
            final JsonArray coupons = u.getAsJsonArray("coupons");
            coupons.remove(ClubServer.find(coupons, "couponMemberId", str(order, "grantId")));
        }
        if (order.has("redPacketsPrice"))
            u.addProperty("fundPrice", Math.max(0, u.get("fundPrice").getAsDouble() - number(str(order, "redPacketsPrice"))));
        if (tk == null) return;
        final JsonObject r = new JsonObject();
        r.addProperty("expendingId", "E" + str(order, "voucherId"));
        r.addProperty("paid", paid);
        if (seat != null) {
            seat.addProperty("isSelect", 1);
            r.add("seatId", seat.get("idInfo"));
            r.add("row", seat.get("row"));
            r.add("column", seat.get("column"));
        }
        tk.addProperty("reserved", tk.get("reserved").getAsInt() + 1);
        u.getAsJsonObject("reservations").add(str(tk, "styleId"), r);
    }

    // ---- helpers

    private static JsonObject d(ClubServer s) {
        return s.data("product");
    }

    // the user's product state (coupons, balances, reservations, renewal), or null
    private static JsonObject user(ClubServer s, String userId) {
        final JsonObject users = d(s).getAsJsonObject("users");
        return userId == null ? null : users.getAsJsonObject(userId);
    }

    private static JsonObject reservation(ClubServer s, String userId, String styleId) {
        final JsonObject u = user(s, userId);
        return u == null ? null : u.getAsJsonObject("reservations").getAsJsonObject(styleId);
    }

    private static double fund(ClubServer s, String userId) {
        final JsonObject u = user(s, userId);
        return u == null ? 0 : u.get("fundPrice").getAsDouble();
    }

    private static JsonObject coach(ClubServer s, String coachId) {
        return ClubServer.find(d(s).getAsJsonArray("coaches"), "coachId", coachId);
    }

    private static String storeName(ClubServer s, String storeId) {
        final JsonObject store = d(s).getAsJsonObject("stores").getAsJsonObject(storeId);
        return store == null ? "" : str(store, "storeName");
    }

    // the seat of a class by id, with its 1-based row and column added
    private static JsonObject seat(JsonObject tk, String seatId) {
        final JsonArray rows = tk.getAsJsonArray("seats");
        for (int r = 0; r < rows.size(); r++) {
            final JsonArray row = rows.get(r).getAsJsonArray();
            for (int c = 0; c < row.size(); c++) {
                final JsonObject seat = row.get(c).getAsJsonObject();
                if (!str(seat, "idInfo").equals(seatId)) continue;
                seat.addProperty("row", r + 1);
                seat.addProperty("column", c + 1);
                return seat;
            }
        }
        return null;
    }

    private static Object lessonDetail(ClubServer s, String kind, String appstyleId) {
        JsonObject l = ClubServer.find(d(s).getAsJsonArray(kind), "appstyleId", appstyleId);
        // the featured path serves the coaches' own lessons too (a coach page's lesson rows)
        if (l == null && "featured".equals(kind)) l = coachLesson(s, appstyleId);
        if (l == null) return ClubServer.fail(1, "该课程已下架");
        final JsonObject top = pick(l, "appstyleId", "product_id", "product_name", "product_price", "headPic", "courseLabel", "curriSlogans", "period", "validity",
                "trainingEffect", "introduction", "isuseAdvise");
        top.addProperty("deptName", storeName(s, str(l, "storeId")));
        final JsonArray pics = new JsonArray();
        final JsonObject pic = new JsonObject();
        pic.add("picUrl", l.get("coverPic"));
        pic.addProperty("picWidth", 750);
        pic.addProperty("picHeight", 420);
        pics.add(pic);
        top.add("picList", pics);
        final JsonArray coaches = new JsonArray();
        for (JsonElement id : l.getAsJsonArray("coaches")) {
            final JsonObject c = coach(s, id.getAsString());
            final JsonObject row = pick(c, "chnName=coachName", "appraiseLevel", "coachId", "headUrl", "mobile", "weixin");
            row.addProperty("coachPrice", str(l, "product_price"));
            final StringBuilder label = new StringBuilder();
            for (JsonElement t : c.getAsJsonArray("speciality")) label.append(label.length() == 0 ? "" : ",").append(t.getAsString());
            row.addProperty("coachLabel", label.toString());
            coaches.add(row);
        }
        final JsonObject o = ClubServer.ok();
        o.add("topMap", top);
        o.add("coachList", coaches);
        return o;
    }

    // a coach's own lesson as a featured one: its name, price and pictures, the coach's store, the coach
    private static JsonObject coachLesson(ClubServer s, String appstyleId) {
        for (JsonElement e : d(s).getAsJsonArray("coaches")) {
            final JsonObject c = e.getAsJsonObject(), l = ClubServer.find(c.getAsJsonArray("lessons"), "appstyleId", appstyleId);
            if (l == null) continue;
            final JsonObject o = pick(l, "appstyleId", "product_id=appstyleId", "product_name=curriculumName", "product_price=curriculumPrice",
                    "coverPic", "headPic=coverPic", "curriSlogans", "validity", "introduction", "isuseAdvise");
            o.add("storeId", c.get("storeId"));
            final JsonArray coaches = new JsonArray();
            coaches.add(c.get("coachId"));
            o.add("coaches", coaches);
            return o;
        }
        return null;
    }

    // offer query type of a submit's order type: the same numbers (0 会籍 1 私教 2 团课 3 淋浴 4 出租柜 5 团操卡 6 手环)
    private static int couponType(String orderType) {
        return (int) number(orderType.isEmpty() ? "-1" : orderType);
    }

    private static boolean usable(JsonObject coupon, int type, double receivable) {
        boolean typeOk = false;
        for (JsonElement t : coupon.getAsJsonArray("types")) typeOk |= t.getAsInt() == type;
        return typeOk && receivable + 0.001 >= coupon.get("couponTriggerPrice").getAsDouble();
    }

    // adds couponNum / unCouponNum (and the coupons' counterparts under the bean names) for the order's type and price
    private static JsonObject offers(ClubServer s, String userId, int type, double receivable, JsonObject o) {
        int use = 0, notUse = 0;
        final JsonObject u = user(s, userId);
        if (u != null)
            for (JsonElement e : u.getAsJsonArray("coupons")) {
                if (usable(e.getAsJsonObject(), type, receivable)) use++;
                else notUse++;
            }
        o.addProperty("couponNum", use);
        o.addProperty("unCouponNum", notUse);
        o.addProperty("couponsNum", use);
        o.addProperty("unCouponsNum", notUse);
        o.addProperty("redPacket", fund(s, userId));
        o.addProperty("canUseRedpacket", fund(s, userId));
        return o;
    }

    private static double receivable(ClubServer.Req req) {
        return number(req.param("receivable", "0"));
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    // the page (page, num) of the rows
    private static JsonArray page(JsonArray rows, ClubServer.Req req) {
        final int num = req.intParam("num", 15), page = Math.max(1, req.intParam("page", 1));
        final JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(rows.size(), page * num); i++) out.add(rows.get(i));
        return out;
    }

    // the listed keys of o ("name=key" renames), as a new object
    private static JsonObject pick(JsonObject o, String... keys) {
        final JsonObject out = new JsonObject();
        for (String k : keys) {
            final String[] f = k.split("=");
            if (o.has(f[f.length - 1])) out.add(f[0], o.get(f[f.length - 1]));
        }
        return out;
    }

    private static JsonObject status(JsonObject o) {
        o.addProperty("status", 0);
        o.addProperty("msg", "成功");
        return o;
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

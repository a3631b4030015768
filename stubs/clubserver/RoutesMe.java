// Stand-in for the club's backend server (see ClubServer): the paths of the me tab: profile and counters, orders,
// lessons (by day, by state, cancel, rate), coupons and red packets, redeem codes, coins, badges, the enterprise
// account, paying a card for someone else, the group-class card, settings (feedback, account deletion) and the two
// events. The data set is data/me.json; users are start.json's (RoutesStart.users), plus me.json's own. What the
// products area keeps per user (data/product.json "users": the group-class card and lucky red packet balances, the
// red packet coupons, the group classes reserved) and the orders it takes are read and changed there, so that
// both areas show one member; me.json's "productUsers" adds the users that data set lacks.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class RoutesMe {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static void register(ClubServer s) {
        // ---- the me tab
        // 我的: 个人信息与课程统计 -> UserSelfBean
        s.route("/self/basic_info_180613", req -> {
            final JsonObject p = profile(s, req);
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            o.addProperty("pic", str(p, "pic"));
            o.addProperty("name", str(p, "nickname"));
            o.addProperty("sex", str(p, "sex"));
            o.addProperty("age", str(p, "age"));
            o.addProperty("creditScore", str(p, "creditScore"));
            final int[] counts = new int[4];
            for (JsonObject l : mine(s, "lessons", req)) counts[l.get("state").getAsInt()]++;
            counts[1] += reservedClasses(s, req.userId()).size();
            o.addProperty("DQR", counts[0]);
            o.addProperty("DSK", counts[1]);
            o.addProperty("DPJ", counts[2]);
            o.addProperty("YPJ", counts[3]);
            o.addProperty("scorecurrency", String.valueOf(p.get("scorecurrency").getAsInt()));
            final JsonObject shop = productUser(s, req.userId());
            o.addProperty("cardbalance", shop == null ? "0" : str(shop, "tkcardBalance"));
            o.addProperty("fundPrice", shop == null ? "0" : str(shop, "fundPrice"));
            int coupons = 0;
            for (JsonObject r : redpackets(s, req.userId())) if (redpacketStatus(r) == 0) coupons++;
            o.addProperty("couponMemberCount", String.valueOf(coupons));
            o.addProperty("enterprise", enterpriseFlag(s, req.userId()));
            return o;
        });
        // 会员是否可以弹助力红包 (我的页面) -> SelectWhetherBulletBoxBoostBean: the same as the main screen's
        s.route("/main/home_share_can_show_main", req -> {
            if (RoutesStart.user(s, req) == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            for (Map.Entry<String, JsonElement> e : s.data("start").getAsJsonObject("boost").entrySet())
                o.add(e.getKey(), e.getValue());
            return o;
        });

        // ---- profile: UserProfileBean, and the edit (only the changed fields are sent)
        s.route("/self/basic_info_check", req -> {
            final JsonObject p = profile(s, req);
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.ok();
            for (String k : new String[]{"pic", "name", "nickname", "sex", "birthday", "phone"}) o.addProperty(k, str(p, k));
            for (String k : new String[]{"height", "weight", "step"}) o.addProperty(k, p.get(k).getAsInt());
            return o;
        });
        s.route("/self/basic_info_edit_submit", req -> {
            final JsonObject p = profile(s, req);
            if (p == null) return ClubServer.fail(1, "用户不存在");
            if (req.params.containsKey("nickname") && req.param("nickname") == null) return ClubServer.fail(1, "昵称不能为空");
            for (String k : new String[]{"name", "nickname", "sex", "birthday", "phone"})
                if (req.param(k) != null) p.addProperty(k, req.param(k));
            for (String k : new String[]{"height", "weight", "step"})
                if (req.param(k) != null) p.addProperty(k, req.intParam(k, p.get(k).getAsInt()));
            if (req.files.containsKey("headurl")) p.addProperty("pic", s.url() + "/img/head_" + req.userId() + "_" + System.currentTimeMillis() + ".png");
            // the main screen's user info (start.json) shows the same person
            final JsonObject user = RoutesStart.user(s, req);
            if (req.param("nickname") != null) user.addProperty("nickName", req.param("nickname"));
            if (req.param("name") != null) user.addProperty("memberName", req.param("name"));
            if (req.files.containsKey("headurl")) user.addProperty("headUrl", str(p, "pic"));
            return ClubServer.ok("更新成功");
        });

        // ---- orders: type 3 all, 1 paid, 0 unpaid -> BaseListRespose<FmOrderListBean>
        s.route("/self/order_list_180709", req -> {
            final int type = req.intParam("type", 3);
            final JsonArray list = new JsonArray();
            for (JsonObject order : mine(s, "orders", req))
                if (type == 3 || order.get("orderStatus").getAsInt() == type) list.add(orderItem(order));
            for (JsonElement e : s.data("product").getAsJsonArray("orders")) {
                final JsonObject order = e.getAsJsonObject();
                if (str(order, "userId").equals(req.userId()) && (type == 3 || productOrderStatus(order) == type))
                    list.add(productOrderItem(s, order));
            }
            return ClubServer.list(page(list, req));
        });
        // 订单详情 -> OrderDetailBean
        s.route("/self/order_detail_180713", req -> {
            final JsonObject order = order(s, req);
            final JsonObject bought = productOrder(s, req);
            if (order == null && bought == null) return ClubServer.fail(1, "订单不存在");
            final JsonObject o = ClubServer.ok();
            if (order != null)
                for (Map.Entry<String, JsonElement> e : order.getAsJsonObject("detail").entrySet()) o.add(e.getKey(), e.getValue());
            else {
                final String[] payments = {"微信支付", "支付宝", "团操卡", "", "花呗分期"};
                o.addProperty("voucher", str(bought, "voucherId"));
                o.addProperty("payment", payments[Math.min(4, Math.max(0, Integer.parseInt(str(bought, "payType"))))]);
                o.addProperty("price", Double.parseDouble(str(bought, "payPrice")));
                o.addProperty("commodity", Double.parseDouble(bought.has("receivable") ? str(bought, "receivable") : str(bought, "payPrice")));
                o.addProperty("coupon", 0);
                o.addProperty("redpacket", bought.has("redPacketsPrice") ? Double.parseDouble(str(bought, "redPacketsPrice")) : 0);
                o.addProperty("num", bought.has("quantity") ? Integer.parseInt(str(bought, "quantity")) : 1);
                o.addProperty("buyMessage", str(bought, "buyMessage"));
                o.addProperty("productId", str(bought, "productId"));
                o.addProperty("isuseredpacket", "1");
            }
            return o;
        });
        // 删除订单 (未付款的即取消)
        s.route("/self/order_del_180717", req -> {
            final JsonObject order = order(s, req);
            final JsonObject bought = productOrder(s, req);
            if (order == null && bought == null) return ClubServer.fail(1, "订单不存在");
            if (order != null) s.data("me").getAsJsonArray("orders").remove(order);
            else s.data("product").getAsJsonArray("orders").remove(bought);
            return ClubServer.ok("删除成功");
        });

        // ---- lessons
        // 某一天的课程, 按状态分组 -> MyLessonParseBean
        s.route("/self/my_lessons", req -> {
            final String day = req.param("time", "");
            final String[] keys = {"confirmListArray", "coachList_class", "lessonList_class", "coachList_noEvaluated",
                    "lessonList_noEvaluated", "coachList_Evaluated", "lessonList_Evaluated"};
            final JsonObject o = ClubServer.ok();
            for (String k : keys) o.add(k, new JsonArray());
            for (JsonObject l : lessons(s, req)) {
                if (!lessonTime(l).startsWith(day)) continue;
                final int state = l.get("state").getAsInt(), kind = l.get("kind").getAsInt();
                // 待确认 is for coach lessons only
                o.getAsJsonArray(state == 0 ? keys[0] : keys[2 * state - 1 + kind]).add(lessonItem(l));
            }
            return o;
        });
        // 当月有课程的日期 -> BaseListRespose<String> (yyyy-MM-dd)
        s.route("/slef/my_lesson_date_status", req -> {
            final String month = req.param("time", "");
            final JsonArray days = new JsonArray();
            for (JsonObject l : lessons(s, req)) {
                final String day = lessonTime(l).substring(0, 10);
                if (day.startsWith(month) && !days.contains(new JsonPrimitive(day))) days.add(day);
            }
            return ClubServer.list(days);
        });
        // 按状态的课程列表: type 0 待确认, 1 待上课, 2 待评价, 3 已评价 -> BaseListRespose<MyLessonListBean>
        s.route("/self/my_lessons_sort", req -> {
            final int state = req.intParam("type", 0);
            final JsonArray list = new JsonArray();
            for (JsonObject l : lessons(s, req))
                if (l.get("state").getAsInt() == state) list.add(lessonItem(l));
            return ClubServer.list(page(list, req));
        });
        // 取消私教预约 (a group class is cancelled on the products area's /self/cancel_tk_course)
        s.route("/self/cancel_coach_course", req -> {
            final JsonObject l = lesson(s, req, req.param("courseId"));
            if (l == null || l.get("kind").getAsInt() != 0 || l.get("state").getAsInt() > 1) return ClubServer.fail(1, "该课程不可取消");
            if (!"1".equals(str(l, "flag"))) return ClubServer.fail(1, "已超过可取消时间");
            s.data("me").getAsJsonArray("lessons").remove(l);
            return ClubServer.ok("取消成功");
        });
        // 评价标签 -> BaseListRespose<FlowTagBean>
        s.route("/self/appraise_tags", req -> ClubServer.list(s.data("me").getAsJsonArray("appraiseTags")));
        // 评价 (expendId 为课程 id)
        s.route("/self/appraise_submit_1", req -> {
            final JsonObject l = lesson(s, req, req.param("expendId"));
            if (l == null || l.get("state").getAsInt() != 2) return ClubServer.fail(1, "该课程不可评价");
            final String[] levels = {"EffectLevel", "effectLevel", "MajorLevel", "majorLevel", "EnvironmentLeval", "environmentLeval",
                    "ServiceLeval", "serviceLeval"};
            for (int i = 0; i < levels.length; i += 2) {
                final int level = req.intParam(levels[i], 0);
                if (level < 1 || level > 5) return ClubServer.fail(1, "请为每一项打分");
                l.addProperty(levels[i + 1], level);
            }
            final JsonObject tag = ClubServer.find(s.data("me").getAsJsonArray("appraiseTags"), "id", req.param("appraiseId"));
            l.addProperty("tags", tag == null ? "" : str(tag, "title"));
            l.addProperty("evaluate", req.param("appraisecon", ""));
            l.addProperty("state", 3);
            return ClubServer.ok("评价成功");
        });

        // ---- coupons (优惠券): type 1 usable, 2 not -> BaseListRespose<FmCouponListBean>
        s.route("/self/my_coupon", req -> {
            final boolean usable = req.intParam("type", 1) == 1;
            final JsonArray list = new JsonArray();
            for (JsonObject c : mine(s, "coupons", req)) {
                if (usable != (str(c, "endDate").compareTo(today()) >= 0)) continue;
                final JsonObject o = new JsonObject();
                for (String k : new String[]{"couponId", "name", "useType", "typeName", "startDate", "endDate"}) o.addProperty(k, str(c, k));
                o.addProperty("price", c.get("price").getAsDouble());
                o.addProperty("type", 0);
                o.addProperty("storeNumber", c.getAsJsonArray("storeIds").size());
                o.addProperty("unStoreNumber", stores(s).size() - c.getAsJsonArray("storeIds").size());
                list.add(o);
            }
            return ClubServer.list(page(list, req));
        });
        // 优惠券适用门店: type 1 适用, 2 不适用 -> BaseListRespose<FmCouponDeatilListBean>
        s.route("/self/my_coupon_detail", req -> {
            final JsonObject c = ClubServer.find(s.data("me").getAsJsonArray("coupons"), "couponId", req.param("couponId"));
            if (c == null) return ClubServer.fail(1, "优惠券不存在");
            final boolean applies = req.intParam("type", 1) == 1;
            final JsonArray list = new JsonArray();
            for (JsonElement e : stores(s)) {
                final JsonObject store = e.getAsJsonObject();
                if (applies != c.getAsJsonArray("storeIds").contains(store.get("storeId"))) continue;
                final JsonObject o = new JsonObject();
                o.addProperty("storename", str(store, "storeName"));
                o.addProperty("addr", str(store, "address"));
                list.add(o);
            }
            return ClubServer.list(page(list, req));
        });

        // ---- red packet coupons (红包券): couponStatus 0 unused, 1 used, 2 expired -> BaseListRespose<MineRedpacketListBean>
        s.route("/self/redpacket_list", req -> {
            final int status = req.intParam("couponStatus", 0);
            final JsonArray list = new JsonArray();
            for (JsonObject r : redpackets(s, req.userId())) {
                if (redpacketStatus(r) != status) continue;
                final JsonObject o = new JsonObject();
                for (String k : new String[]{"couponMemberId", "couponId", "couponSDate", "couponEDate", "couponName"})
                    o.addProperty(k, str(r, k));
                o.addProperty("activityId", activityId(s, r));
                for (String k : new String[]{"giveSource", "couponType", "couponPrice", "couponTriggerPrice"}) o.add(k, r.get(k));
                list.add(o);
            }
            return ClubServer.list(page(list, req));
        });
        // 红包券详情 -> MineRedpackJBean (data + list of the products it applies to)
        s.route("/self/redpacket_detail", req -> {
            JsonObject r = null;
            for (JsonObject c : redpackets(s, req.userId())) if (str(c, "couponMemberId").equals(req.param("couponMemberId"))) r = c;
            if (r == null) return ClubServer.fail(1, "红包券不存在");
            final JsonObject info = redpacketInfo(s, r);
            final JsonObject data = new JsonObject();
            for (String k : new String[]{"couponMemberId", "couponId", "couponSDate", "couponEDate", "couponName"})
                data.addProperty(k, str(r, k));
            data.addProperty("activityId", activityId(s, r));
            data.addProperty("couponInstructions", info == null ? "全部产品" : str(info, "couponInstructions"));
            for (String k : new String[]{"giveSource", "couponType", "couponPrice", "couponTriggerPrice", "relationRedPacket"}) data.add(k, r.get(k));
            final JsonArray storeIds = couponStores(s, r);
            data.addProperty("storeCount", storeIds.size());
            final JsonObject first = ClubServer.find(stores(s), "storeId", storeIds.get(0).getAsString());
            data.addProperty("departmentName", first == null ? "" : str(first, "departmentName"));
            final JsonObject o = ClubServer.list(info == null ? new JsonArray() : info.getAsJsonArray("products"));
            o.add("data", data);
            return o;
        });
        // 红包券适用门店 (activityId) -> BaseListRespose<MyRedpacketApplyClubListBean>
        s.route("/self/redpacket_apply_club", req -> {
            JsonObject r = null;
            for (JsonObject c : redpackets(s, req.userId())) if (activityId(s, c).equals(req.param("activityId"))) r = c;
            if (r == null) return ClubServer.fail(1, "红包券不存在");
            final JsonArray list = new JsonArray();
            for (JsonElement id : couponStores(s, r)) {
                final JsonObject store = ClubServer.find(stores(s), "storeId", id.getAsString());
                final JsonObject o = new JsonObject();
                for (String k : new String[]{"storeId", "departmentName", "address"}) o.addProperty(k, str(store, k));
                o.add("distances", store.get("distances"));
                list.add(o);
            }
            return ClubServer.list(page(list, req));
        });
        // 幸运红包: 余额 fundPrice 与明细 -> BaseListRespose<MyRedpacketCashListBean>
        s.route("/self/redpacket_cash_list", req -> {
            final JsonObject shop = productUser(s, req.userId());
            if (shop == null) return ClubServer.fail(1, "用户不存在");
            final JsonArray list = new JsonArray();
            for (JsonObject c : mine(s, "cashRecords", req)) list.add(copyWithout(c, "userId"));
            final JsonObject o = ClubServer.list(page(list, req));
            o.addProperty("fundPrice", str(shop, "fundPrice"));
            return o;
        });

        // ---- redeem codes
        // 验证兑换码 -> BaseListRespose<FuzzyResultBean>: the stores where it can be redeemed
        s.route("/self/redeem_verify", req -> {
            final JsonObject code = ClubServer.find(s.data("me").getAsJsonArray("redeemCodes"), "code", req.param("redeem"));
            if (code == null) return ClubServer.fail(1, "兑换码无效, 请核对后重新输入");
            if (!str(code, "usedBy").isEmpty()) return ClubServer.fail(2, "该兑换码已被使用");
            final JsonArray list = new JsonArray();
            for (JsonElement id : code.getAsJsonArray("storeIds")) {
                final JsonObject store = ClubServer.find(stores(s), "storeId", id.getAsString());
                final JsonObject o = new JsonObject();
                o.addProperty("storeid", str(store, "storeId"));
                o.addProperty("storename", str(store, "storeName"));
                o.addProperty("address", str(store, "address"));
                o.add("distance", store.get("distance"));
                list.add(o);
            }
            return ClubServer.list(list);
        });
        // 选择门店兑换
        s.route("/self/redeem_select_club", req -> {
            final JsonObject code = ClubServer.find(s.data("me").getAsJsonArray("redeemCodes"), "code", req.param("redeem"));
            if (code == null || !str(code, "usedBy").isEmpty()) return ClubServer.fail(1, "兑换码无效");
            final JsonObject store = ClubServer.find(stores(s), "storeId", req.param("storeId"));
            if (store == null || !code.getAsJsonArray("storeIds").contains(store.get("storeId"))) return ClubServer.fail(1, "该门店不可兑换");
            code.addProperty("usedBy", req.userId());
            final Calendar c = Calendar.getInstance();
            final JsonObject record = new JsonObject();
            record.addProperty("userId", req.userId());
            record.addProperty("type", 5);
            record.addProperty("activename", str(code, "name"));
            record.addProperty("departmentname", str(store, "departmentName"));
            record.addProperty("storeId", str(store, "storeId"));
            record.addProperty("cardsType", str(code, "cardsType"));
            record.addProperty("redeemDate", TIME.format(c.getTime()));
            record.addProperty("starttime", DAY.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, code.get("days").getAsInt() - 1);
            record.addProperty("endtime", DAY.format(c.getTime()));
            s.data("me").getAsJsonArray("redeemRecords").add(record);
            return ClubServer.ok("兑换成功! " + str(code, "name") + "已存入您的账户");
        });
        // 兑换记录 -> BaseListRespose<RedeemRecordListBean>
        s.route("/self/redeem_record", req -> {
            final JsonArray list = new JsonArray();
            for (JsonObject r : mine(s, "redeemRecords", req)) list.add(copyWithout(r, "userId"));
            return ClubServer.list(page(list, req));
        });

        // ---- coins (member = userId)
        // 圈币首页 -> CoinIndexBean (+ the tasks)
        s.route("/coin/index", req -> {
            final JsonObject p = ClubServer.find(profiles(s), "userId", req.param("member"));
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.list(coinTasks(s));
            o.addProperty("branchscore", p.get("branchscore").getAsDouble());
            o.addProperty("scorecurrency", p.get("scorecurrency").getAsInt());
            o.addProperty("expireScore", p.get("expireScore").getAsInt());
            return o;
        });
        s.route("/coin/tasks_list", req -> ClubServer.list(coinTasks(s)));
        // 圈币明细 -> BaseListRespose<CoinHistoryListBean>, newest first
        s.route("/coin/using_history", req -> {
            final JsonArray list = new JsonArray();
            for (JsonElement e : s.data("me").getAsJsonArray("coinHistory")) {
                final JsonObject h = e.getAsJsonObject();
                if (str(h, "userId").equals(req.param("member"))) list.add(copyWithout(h, "userId"));
            }
            return ClubServer.list(page(list, req));
        });
        // 积分转圈币: every started 100 points give one coin
        s.route("/coin/integral_to_coin", req -> {
            final JsonObject p = ClubServer.find(profiles(s), "userId", req.param("member"));
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final double points = p.get("branchscore").getAsDouble();
            if (points <= 0) return ClubServer.fail(1, "暂无可转换的积分");
            final int coins = (int) Math.ceil(points / 100);
            p.addProperty("branchscore", 0);
            p.addProperty("scorecurrency", p.get("scorecurrency").getAsInt() + coins);
            final JsonObject user = ClubServer.find(RoutesStart.users(s), "userId", req.param("member"));
            if (user != null) user.addProperty("branchscore", 0);
            final JsonObject h = new JsonObject();
            h.addProperty("userId", req.param("member"));
            h.addProperty("name", "积分转换");
            h.addProperty("regdate", TIME.format(new Date()));
            h.addProperty("scorenum", coins);
            prepend(s.data("me").getAsJsonArray("coinHistory"), h);
            return ClubServer.ok("转换成功");
        });
        // 是否去新商城: 0 = the score market
        s.route("/meb/member_scoreinfo", req -> ClubServer.ok());

        // ---- badges (memberId)
        // 勋章页头部与分类 -> MineBadgeHeadInfoBean
        s.route("/badge/mine_head_info", req -> {
            final JsonObject p = ClubServer.find(profiles(s), "userId", req.param("memberId"));
            if (p == null) return ClubServer.fail(1, "用户不存在");
            int got = 0;
            for (JsonObject b : badgesOf(s, req.param("memberId"))) if ("1".equals(str(b, "status"))) got++;
            final JsonObject info = new JsonObject();
            info.addProperty("pic", str(p, "pic"));
            info.addProperty("medalnum", String.valueOf(got));
            final JsonObject o = ClubServer.ok();
            o.add("memberMedal", info);
            o.add("data", s.data("me").getAsJsonArray("badgeTypes"));
            return o;
        });
        // 勋章墙: medalType = typeId (马拉松墙为 1 -> the marathon type) -> BaseListWithDataResponse<FmMineBadgeListBean>
        s.route("/badge/wall_list_1907", req -> {
            String typeId = req.param("medalType", "");
            final JsonArray types = s.data("me").getAsJsonArray("badgeTypes");
            if ("1".equals(typeId)) typeId = str(types.get(types.size() - 1).getAsJsonObject(), "typeId");
            final JsonObject type = ClubServer.find(types, "typeId", typeId);
            final JsonArray groups = new JsonArray();
            if (type != null) {
                final JsonArray list = new JsonArray();
                for (JsonObject b : badgesOf(s, req.param("memberId"))) if (typeId.equals(str(b, "typeId"))) list.add(b);
                final JsonObject group = new JsonObject();
                group.addProperty("typeId", typeId);
                group.addProperty("typeName", str(type, "typeName"));
                group.add("list", list);
                groups.add(group);
            }
            return withData(groups);
        });
        // 我的页面的勋章预览: the badges got, newest first -> BaseListWithDataResponse<BadgePreviewListBean>
        s.route("/badge/preview_list_1907", req -> {
            final JsonArray list = new JsonArray();
            for (JsonObject b : badgesOf(s, req.param("memberId"))) if ("1".equals(str(b, "status"))) list.add(b);
            return withData(list);
        });
        // 勋章详情 -> BaseDataRespose<MyBadgeListBean>
        final ClubServer.Route badgeDetail = req -> {
            for (JsonObject b : badgesOf(s, req.param("memberId")))
                if (str(b, "medalId").equals(req.param("medalId"))) return ClubServer.data(b);
            return ClubServer.fail(1, "勋章不存在");
        };
        s.route("/badge/fore_detail_1907", badgeDetail);
        s.route("/badge/fore_detail", badgeDetail);
        // 首页的新勋章 -> BaseDataRespose<MyNewObtainBadgeBean>: a badge got and not shown yet (isNew), shown once
        s.route("/badge/check_has_new", req -> {
            final JsonObject o = new JsonObject();
            for (JsonObject b : badgesOf(s, req.param("memberId")))
                if (b.has("isNew") && "1".equals(str(b, "status"))) {
                    b.remove("isNew");
                    o.addProperty("medalId", str(b, "medalId"));
                    o.addProperty("medalName", str(b, "medalname"));
                    o.addProperty("medalPic", str(b, "medalpic"));
                    o.addProperty("marathonName", str(b, "marathonName"));
                    break;
                }
            return ClubServer.data(o);
        });
        // 马拉松战绩 -> BaseListWithDataResponse<BadgeRunRecordListBean>
        s.route("/badge/back_detail", req -> {
            final JsonArray list = new JsonArray();
            for (JsonElement e : s.data("me").getAsJsonArray("runRecords")) {
                final JsonObject r = e.getAsJsonObject();
                if (str(r, "memberId").equals(req.param("memberId")) && str(r, "marathonId").equals(req.param("marathonId"))) list.add(r);
            }
            return withData(list);
        });

        // ---- enterprise account
        // -> EnterpriseIndexBaseBean<EnterpriseAccountListBean>
        s.route("/enterprise/index_list", req -> {
            final JsonObject e = enterprise(s, req.userId());
            if (e == null) return ClubServer.fail(1, "您还没有企业账户");
            final JsonObject o = ClubServer.list(page(e.getAsJsonArray("cards"), req));
            for (String k : new String[]{"joinDate", "leading", "phone", "company"}) o.addProperty(k, str(e, k));
            o.add("membershipState", e.get("membershipState"));
            return o;
        });
        // -> BaseListRespose<EnterpriseUsingHistoryListBean>
        s.route("/enterprise/using_history", req -> {
            final JsonObject e = enterprise(s, req.userId());
            if (e == null) return ClubServer.fail(1, "您还没有企业账户");
            return ClubServer.list(page(e.getAsJsonArray("history"), req));
        });
        // 会籍卡设置: type 1 选企业会籍卡 (state 3), 2 选个人会籍卡 (state 1), 3 恢复个人会籍卡 (the enterprise account ends)
        s.route("/enterprise/restore", req -> {
            final JsonObject e = enterprise(s, req.userId());
            if (e == null) return ClubServer.fail(1, "您还没有企业账户");
            final int type = req.intParam("type", 0), state = e.get("membershipState").getAsInt();
            if ((type == 1 || type == 2) && state != 2 || type == 3 && state != 4 || type < 1 || type > 3)
                return ClubServer.fail(1, "当前状态不能进行该设置");
            if (type == 3) s.data("me").getAsJsonObject("enterprise").remove(req.userId());
            else e.addProperty("membershipState", type == 1 ? 3 : 1);
            return ClubServer.ok("设置成功");
        });

        // ---- paying a card for someone else
        // 校验被代买人 -> PayCard4OtherBean.Indentity
        s.route("/self/paycard4one_check_member", req -> {
            final String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return ClubServer.fail(1, "请输入正确的手机号");
            final JsonObject buyer = RoutesStart.user(s, req);
            if (buyer == null) return ClubServer.fail(1, "用户不存在");
            if (mobile.equals(str(buyer, "phone"))) return ClubServer.fail(2, "不能为自己代买会籍卡");
            final JsonObject o = ClubServer.ok();
            final JsonObject target = ClubServer.find(RoutesStart.users(s), "phone", mobile);
            final boolean member = target != null && !str(target, "storeId").isEmpty();
            o.addProperty("userStateByPhone", member ? "1" : "2");
            o.addProperty("storeIdByPhone", member ? str(target, "storeId") : "");
            o.addProperty("storeNameByPhone", member ? str(target, "storeName") : "");
            o.addProperty("storeIdByPurchaser", str(buyer, "storeId"));
            o.addProperty("storeNameByPurchaser", str(buyer, "storeName"));
            return o;
        });
        // 城市 -> BaseListRespose<PayCard4OtherBean.City>; 城市的门店 -> BaseListRespose<FmHome_MoreListBean>
        s.route("/self/paycard4one_find_cities", req -> ClubServer.list(s.data("me").getAsJsonArray("cities")));
        s.route("/self/paycard4one_find_clubofcity", req -> ClubServer.list(page(storesOfCity(s, req.param("city")), req)));

        // ---- group-class card (团课卡): balance and top-up amounts -> MyTkcardBean; records -> BaseListRespose<TkcardRecordListBean>
        s.route("/self/tkcard_info", req -> {
            final JsonObject shop = productUser(s, req.userId());
            if (shop == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject o = ClubServer.list(s.data("me").getAsJsonArray("tkcardAmounts"));
            o.addProperty("balance", shop.get("tkcardBalance").getAsDouble());
            return o;
        });
        s.route("/self/tkcard_record", req -> {
            final JsonArray list = new JsonArray();
            for (JsonObject r : mine(s, "tkcardRecords", req)) list.add(copyWithout(r, "userId"));
            return ClubServer.list(page(list, req));
        });

        // ---- settings
        s.route("/self/user_feedback", req -> {
            if (req.param("title") == null) return ClubServer.fail(1, "请填写标题!");
            final JsonObject f = new JsonObject();
            f.addProperty("userId", req.userId());
            f.addProperty("title", req.param("title"));
            f.addProperty("content", req.param("content", ""));
            s.data("me").getAsJsonArray("feedbacks").add(f);
            return ClubServer.ok("提交成功");
        });
        // 注销账号: the user can no longer sign in
        s.route("/account/delete", req -> {
            final JsonObject user = RoutesStart.user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            RoutesStart.users(s).remove(user);
            return ClubServer.ok("注销成功");
        });

        // ---- event: 赠卡特权 (msp1m)
        // 会员的活力值与可赠送次数 -> BaseDataRespose<Msp1mCorrectActivePointBean>
        s.route("/event/2004_msp1m_correct_base_data", req -> {
            if (RoutesStart.user(s, req) == null) return ClubServer.fail(1, "用户不存在");
            return ClubServer.data(s.data("me").getAsJsonObject("msp1m"));
        });
        // 赠卡给好友 -> memberId of the friend
        s.route("/event/2004_msp1m_correct_send_present", req -> {
            final JsonObject msp = s.data("me").getAsJsonObject("msp1m");
            final String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return ClubServer.fail(1, "请输入正确的手机号");
            if (ClubServer.find(stores(s), "storeId", req.param("storeId")) == null) return ClubServer.fail(1, "请选择门店");
            if (msp.get("surplusNum").getAsInt() <= 0) return ClubServer.fail(1, "剩余次数不足!");
            final JsonObject friend = ClubServer.find(RoutesStart.users(s), "phone", mobile);
            if (friend != null && !str(friend, "storeId").isEmpty()) return ClubServer.fail(1, "该好友已是会员");
            msp.addProperty("surplusNum", msp.get("surplusNum").getAsInt() - 1);
            msp.addProperty("giveStore", msp.get("giveStore").getAsInt() + 1);
            msp.getAsJsonArray("presents").add(mobile);
            final JsonObject o = ClubServer.ok("赠送成功");
            o.addProperty("memberId", friend == null ? "m" + mobile : str(friend, "userId"));
            return o;
        });
        // 非会员领卡信息: nothing received
        s.route("/event/2004_msp1m_check_register_receive", req -> ClubServer.fail(1, "您还没有领取赠卡"));
        // 活动是否开启 (activityStatus 0: 进行中)
        s.route("/event/2004_msp1m_check_available", req -> {
            final JsonObject o = ClubServer.ok();
            o.add("activityStatus", s.data("me").getAsJsonObject("msp1m").get("activityStatus"));
            return o;
        });
        // 首页赠卡弹框: 20065 (注册领卡) for a non-member whose phone a member gave a card to, while the event is on
        s.route("/event/2004_msp1m_check_member", req -> {
            final JsonObject user = RoutesStart.user(s, req);
            if (user == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject msp = s.data("me").getAsJsonObject("msp1m");
            if (msp.get("activityStatus").getAsInt() != 0) return ClubServer.fail(1, "活动已结束");
            if (user.get("userStatus").getAsInt() == 2 && msp.getAsJsonArray("presents").contains(user.get("phone")))
                return ClubServer.fail(20065, "好友送您的健身月卡待领取");
            return ClubServer.ok();
        });
        s.route("/event/2004_msp1m_cities", req -> ClubServer.list(s.data("me").getAsJsonArray("cities")));
        s.route("/event/2004_msp1m_stores_with_city", req -> ClubServer.list(page(storesOfCity(s, req.param("city")), req)));

        // ---- event: 每日签到 (1908) -> Event1908DailyCheckDataBean; 签到 -> {name: 圈币, bonus: 红包}
        s.route("/event/1908_daily_check_data", req -> {
            final JsonObject p = ClubServer.find(profiles(s), "userId", req.param("memberId"));
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final JsonObject check = s.data("me").getAsJsonObject("dailyCheck");
            final JsonObject o = ClubServer.ok();
            final JsonArray days = new JsonArray();
            for (JsonElement e : check.getAsJsonArray("checked"))
                if (str(e.getAsJsonObject(), "memberId").equals(req.param("memberId"))) days.add(e);
            o.addProperty("num", days.size());
            o.addProperty("gymFund", productUser(s, req.param("memberId")).get("fundPrice").getAsDouble());
            o.addProperty("time", System.currentTimeMillis());
            o.add("list", days);
            return o;
        });
        s.route("/event/1908_daily_check_action", req -> {
            final JsonObject p = ClubServer.find(profiles(s), "userId", req.param("memberId"));
            if (p == null) return ClubServer.fail(1, "用户不存在");
            final JsonArray checked = s.data("me").getAsJsonObject("dailyCheck").getAsJsonArray("checked");
            for (JsonElement e : checked)
                if (str(e.getAsJsonObject(), "createTime").equals(today()) && str(e.getAsJsonObject(), "memberId").equals(req.param("memberId")))
                    return ClubServer.fail(1, "今天已经签到过了, 明天再来吧");
            final JsonObject day = new JsonObject();
            day.addProperty("createTime", today());
            day.addProperty("memberId", req.param("memberId"));
            checked.add(day);
            final double bonus = s.data("me").getAsJsonObject("dailyCheck").get("bonus").getAsDouble();
            final JsonObject shop = productUser(s, req.param("memberId"));
            shop.addProperty("fundPrice", Math.round((shop.get("fundPrice").getAsDouble() + bonus) * 100) / 100.0);
            p.addProperty("scorecurrency", p.get("scorecurrency").getAsInt() + 2);
            final JsonObject record = new JsonObject();
            record.addProperty("userId", req.param("memberId"));
            record.addProperty("fundType", 1);
            record.addProperty("fundTypeName", "签到红包");
            record.addProperty("fundDetailId", "f" + System.currentTimeMillis());
            record.addProperty("regDate", TIME.format(new Date()));
            record.addProperty("productType", "");
            record.addProperty("usePrice", bonus);
            prepend(s.data("me").getAsJsonArray("cashRecords"), record);
            final JsonObject o = ClubServer.ok("签到成功");
            o.addProperty("name", "幸运红包");
            o.addProperty("bonus", bonus);
            return o;
        });

        // me.json's users can sign in from the start
        profiles(s);
    }

    // ---- data helpers

    /** me.json's profiles as an array of objects with their userId (the users of me.json join start.json's). */
    private static JsonArray profiles(ClubServer s) {
        final JsonObject me = s.data("me");
        if (!me.has("profileList")) {
            for (JsonElement u : me.getAsJsonArray("users")) RoutesStart.users(s).add(u);
            final JsonObject shopUsers = s.data("product").getAsJsonObject("users");
            for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("productUsers").entrySet())
                if (!shopUsers.has(e.getKey())) shopUsers.add(e.getKey(), e.getValue());
            final JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : me.getAsJsonObject("profiles").entrySet()) {
                e.getValue().getAsJsonObject().addProperty("userId", e.getKey());
                list.add(e.getValue());
            }
            me.add("profileList", list);
        }
        return me.getAsJsonArray("profileList");
    }

    private static JsonObject profile(ClubServer s, ClubServer.Req req) {
        return ClubServer.find(profiles(s), "userId", req.userId());
    }

    /** The objects of one of me.json's lists that belong to the request's user. */
    private static Iterable<JsonObject> mine(ClubServer s, String list, ClubServer.Req req) {
        profiles(s);
        final java.util.List<JsonObject> out = new java.util.ArrayList<>();
        final String userId = req.userId();
        for (JsonElement e : s.data("me").getAsJsonArray(list))
            if (str(e.getAsJsonObject(), "userId").equals(userId)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray stores(ClubServer s) {
        return s.data("me").getAsJsonArray("stores");
    }

    private static JsonArray storesOfCity(ClubServer s, String city) {
        final JsonArray list = new JsonArray();
        for (JsonElement e : stores(s)) if (str(e.getAsJsonObject(), "city").equals(city)) list.add(e);
        return list;
    }

    private static JsonArray page(JsonArray all, ClubServer.Req req) {
        final int page = Math.max(1, req.intParam("page", 1)), num = Math.max(1, req.intParam("num", 15));
        final JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < Math.min(all.size(), page * num); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject withData(JsonArray list) {
        final JsonObject o = ClubServer.ok();
        o.add("data", list);
        return o;
    }

    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    private static JsonObject copyWithout(JsonObject o, String key) {
        final JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static String today() {
        return DAY.format(new Date());
    }

    // ---- orders

    private static JsonObject order(ClubServer s, ClubServer.Req req) {
        return ClubServer.find(s.data("me").getAsJsonArray("orders"), "voucherId", req.param("voucherId"));
    }

    /** FmOrderListBean: an unpaid order was placed minutesAgo before the data set was first read (it can be paid for 5 minutes). */
    private static JsonObject orderItem(JsonObject order) {
        if (!order.has("regdate2")) {
            final Date placed = new Date(System.currentTimeMillis() - order.get("minutesAgo").getAsLong() * 60_000);
            if (str(order, "regdate").isEmpty()) order.addProperty("regdate", TIME.format(placed));
            order.addProperty("regdate2", order.get("minutesAgo").getAsInt() > 0 ? TIME.format(placed) : str(order, "regdate"));
        }
        final JsonObject o = copyWithout(order, "detail");
        o.remove("userId");
        o.remove("minutesAgo");
        o.addProperty("receivable", order.get("Receivable").getAsDouble());
        return o;
    }

    // ---- lessons: "day" is days from today, "clock" the time of day

    private static String lessonTime(JsonObject l) {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, l.get("day").getAsInt());
        return DAY.format(c.getTime()) + " " + str(l, "clock");
    }

    /** MyLessonListBean's JSON: type 0 coach, 1 group class. */
    private static JsonObject lessonItem(JsonObject l) {
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"courseId", "storeId", "title", "image", "coachtype", "curriculumName", "flag", "info", "tags", "evaluate"})
            if (l.has(k)) o.addProperty(k, str(l, k));
        for (String k : new String[]{"times", "effectLevel", "environmentLeval", "majorLevel", "serviceLeval"})
            if (l.has(k)) o.add(k, l.get(k));
        o.addProperty("time", lessonTime(l));
        o.add("type", l.get("kind"));
        return o;
    }

    private static JsonObject lesson(ClubServer s, ClubServer.Req req, String courseId) {
        for (JsonObject l : mine(s, "lessons", req)) if (str(l, "courseId").equals(courseId)) return l;
        return null;
    }

    // ---- red packets: the products area's coupons of the user (unused, or expired past their end date) and me.json's
    // used ones; me.json's redpacketInfo adds what the detail shows (activity, stores, products, instructions)

    private static java.util.List<JsonObject> redpackets(ClubServer s, String userId) {
        final java.util.List<JsonObject> out = new java.util.ArrayList<>();
        final JsonObject shop = productUser(s, userId);
        if (shop != null) for (JsonElement e : shop.getAsJsonArray("coupons")) out.add(e.getAsJsonObject());
        for (JsonElement e : s.data("me").getAsJsonArray("usedRedpackets"))
            if (str(e.getAsJsonObject(), "userId").equals(userId)) out.add(e.getAsJsonObject());
        return out;
    }

    private static int redpacketStatus(JsonObject r) {
        if (r.has("couponStatus") && r.get("couponStatus").getAsInt() == 1) return 1;
        return str(r, "couponEDate").compareTo(today()) < 0 ? 2 : 0;
    }

    private static JsonObject redpacketInfo(ClubServer s, JsonObject r) {
        if (r.has("storeIds")) return r;
        final JsonObject all = s.data("me").getAsJsonObject("redpacketInfo");
        return all.has(str(r, "couponMemberId")) ? all.getAsJsonObject(str(r, "couponMemberId")) : null;
    }

    private static String activityId(ClubServer s, JsonObject r) {
        final JsonObject info = redpacketInfo(s, r);
        return info == null ? str(r, "couponId") : str(info, "activityId");
    }

    /** The stores a coupon applies to: its info's, or every store. */
    private static JsonArray couponStores(ClubServer s, JsonObject r) {
        final JsonObject info = redpacketInfo(s, r);
        if (info != null) return info.getAsJsonArray("storeIds");
        final JsonArray ids = new JsonArray();
        for (JsonElement e : stores(s)) ids.add(e.getAsJsonObject().get("storeId"));
        return ids;
    }

    // ---- the products area's data of a user: balances, coupons, reserved group classes (styleId -> {expendingId})

    private static JsonObject productUser(ClubServer s, String userId) {
        final JsonObject users = s.data("product").getAsJsonObject("users");
        // a member the products area has nothing for yet (one who has just signed up) starts with product.json's newUser
        if (userId != null && !users.has(userId) && ClubServer.find(RoutesStart.users(s), "userId", userId) != null)
            users.add(userId, s.data("product").getAsJsonObject("newUser").deepCopy());
        return userId != null && users.has(userId) ? users.getAsJsonObject(userId) : null;
    }

    /** The group classes the user has reserved (paid), as lessons to attend today at the class's start. */
    private static java.util.List<JsonObject> reservedClasses(ClubServer s, String userId) {
        final java.util.List<JsonObject> out = new java.util.ArrayList<>();
        final JsonObject shop = productUser(s, userId);
        if (shop == null) return out;
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("reservations").entrySet()) {
            final JsonObject r = e.getValue().getAsJsonObject();
            final JsonObject tk = ClubServer.find(s.data("product").getAsJsonArray("tuanke"), "styleId", e.getKey());
            if (!r.has("expendingId") || tk == null) continue;
            final JsonObject l = new JsonObject();
            l.addProperty("courseId", str(r, "expendingId"));
            l.addProperty("storeId", str(tk, "storeId"));
            l.addProperty("title", str(tk, "curriculumName"));
            l.addProperty("image", str(tk, "pic"));
            l.addProperty("kind", 1);
            l.addProperty("state", 1);
            l.addProperty("day", 0);
            l.addProperty("clock", str(tk, "startDate").split("-")[0]);
            l.addProperty("times", 1);
            l.addProperty("flag", "1");
            out.add(l);
        }
        return out;
    }

    /** me.json's lessons of the request's user and the group classes reserved through the products area. */
    private static java.util.List<JsonObject> lessons(ClubServer s, ClubServer.Req req) {
        final java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject l : mine(s, "lessons", req)) out.add(l);
        out.addAll(reservedClasses(s, req.userId()));
        return out;
    }

    private static JsonObject productOrder(ClubServer s, ClubServer.Req req) {
        return ClubServer.find(s.data("product").getAsJsonArray("orders"), "voucherId", req.param("voucherId"));
    }

    private static int productOrderStatus(JsonObject order) {
        return "paid".equals(str(order, "payStatus")) ? 1 : 0;
    }

    // the submit's type (0 会籍卡, 1 私教, 2 团课, 3 淋浴, 4 出租柜, 5 团操卡, 6 手环) -> the list's (1 会籍卡, 2 私教, 3 出租柜, 4 淋浴, 5 团操卡, 6 团课, 8 手环)
    private static final int[] LIST_TYPES = {1, 2, 6, 4, 3, 5, 8};

    /** A products-area order as FmOrderListBean: its own type, paid or not, the price paid or to pay. */
    private static JsonObject productOrderItem(ClubServer s, JsonObject order) {
        final JsonObject o = new JsonObject();
        final double price = Double.parseDouble(str(order, "payPrice"));
        final JsonObject store = ClubServer.find(stores(s), "storeId", str(order, "storeId"));
        o.addProperty("voucherId", str(order, "voucherId"));
        o.addProperty("type", LIST_TYPES[Integer.parseInt(str(order, "type"))]);
        o.addProperty("orderStatus", productOrderStatus(order));
        o.addProperty("num", order.has("quantity") ? Integer.parseInt(str(order, "quantity")) : 1);
        o.addProperty("storeId", str(order, "storeId"));
        o.addProperty("storeName", store == null ? "" : str(store, "departmentName"));
        o.addProperty("productName", str(order, "productName"));
        o.addProperty("name", str(order, "productName"));
        o.addProperty("regdate", str(order, "createTime"));
        o.addProperty("regdate2", str(order, "createTime"));
        o.addProperty("unitPrice", price);
        o.addProperty("receivable", price);
        o.addProperty("Receivable", price);
        o.addProperty("Received", productOrderStatus(order) == 1 ? price : 0);
        o.addProperty("isShare", 1);
        o.addProperty("buyOtherType", 1);
        return o;
    }

    // ---- coins

    private static JsonArray coinTasks(ClubServer s) {
        return s.data("me").getAsJsonArray("coinTasks");
    }

    // ---- badges

    private static java.util.List<JsonObject> badgesOf(ClubServer s, String memberId) {
        final java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.data("me").getAsJsonArray("badges"))
            if (str(e.getAsJsonObject(), "memberId").equals(memberId)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- enterprise: the me tab's flag is 1 while the account is in use, 2 once it has lapsed (state 4), else 0

    static JsonObject enterprise(ClubServer s, String userId) {
        final JsonObject all = s.data("me").getAsJsonObject("enterprise");
        return userId != null && all.has(userId) ? all.getAsJsonObject(userId) : null;
    }

    private static int enterpriseFlag(ClubServer s, String userId) {
        final JsonObject e = enterprise(s, userId);
        if (e == null) return 0;
        return e.get("membershipState").getAsInt() == 4 ? 2 : 1;
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

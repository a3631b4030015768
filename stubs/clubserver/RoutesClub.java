// Stand-in for the club's backend server (see ClubServer): the paths of the club tab: the tab's main data and vigour,
// who trains now, coach and group-class reservations, my card / coach / locker / shower / leave details and their
// histories, leave apply / cancel / records, level details, rankings and inviting a friend. Data: data/club.json, kept
// and changed in memory (a reservation uses a lesson and blocks the coach's hour, a leave uses days, a cancel gives
// them back, an invite is remembered).
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Nearly every route looks up the caller's member object in the club data through member() and
 * fails with code 1 when there is none; the /self store routes read only the store list and need
 * no membership. The routes read and change the member object directly. A coach reservation lowers
 * surplusClass and appends a status-3 lesson under coachLessons, which busy() then reports as a
 * blocked hour to every member and nextReservation() shows on the main data. Leave days are never
 * stored as a count: leaveLeft() takes the dayNum of the leave records not cancelled off the
 * membership's leave, so a cancel that sets isCancel to "1" gives those days back. List routes
 * pass through page(), which slices by the page and num parameters and returns everything when num
 * is absent.
 */
class RoutesClub {
    static void register(ClubServer s) {
        // 健身房主数据 -> FmCurClubBean
        s.route("/club/main_data", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject user = RoutesStart.user(s, req);
            final JsonObject store = store(s, str(m, "storeId"));
            final JsonObject d = new JsonObject();
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("stats").entrySet()) d.add(e.getKey(), e.getValue());
            d.addProperty("storeId", str(store, "storeId"));
            d.addProperty("storeName", str(store, "storeName"));
            d.addProperty("memberName", str(user, "memberName"));
            d.addProperty("memberPic", str(user, "headUrl"));
            // 企业账户: the member's enterprise state (RoutesMe), where she has an enterprise account
            final JsonObject enterprise = RoutesMe.enterprise(s, req.userId());
            d.addProperty("membershipState", (enterprise != null ? enterprise : m).get("membershipState").getAsInt());
            // 会籍状态: 会籍卡/私教/出租柜/淋浴/假期
            d.addProperty("memberShip", String.valueOf(sum(daysLeft(m.getAsJsonArray("memberCards"), "expirydate"), "surplusDay")));
            d.addProperty("coach", String.valueOf(sum(m.getAsJsonArray("coachBuys"), "surplusClass")));
            d.addProperty("locker", String.valueOf(sum(daysLeft(m.getAsJsonArray("lockers"), "endTime"), "surplusDay")));
            d.addProperty("extendproduct", String.valueOf(sum(m.getAsJsonArray("showers"), "buyNum") - sum(m.getAsJsonArray("showers"), "buy_ExpendNum")));
            d.addProperty("leaveNum", String.valueOf(leaveLeft(m)));
            // 在馆人数与头像
            final JsonArray online = online(s, str(store, "storeId"));
            d.addProperty("storeNum", online.size());
            final JsonArray heads = new JsonArray();
            for (JsonElement e : online) {
                final JsonObject h = new JsonObject();
                h.addProperty("headUrl", str(e.getAsJsonObject(), "pic"));
                heads.add(h);
            }
            d.add("headList", heads);
            // 最近一次待上的预约
            final JsonObject next = nextReservation(m);
            if (next != null) {
                d.addProperty("appointment", str(next, "startTime").substring(0, 16));
                d.addProperty("curriculumName", str(next, "curriculumName"));
                d.addProperty("coachName", str(next, "coachName"));
                d.addProperty("picUrl", str(next, "pic"));
            }
            // 等级与排名
            final JsonObject health = m.getAsJsonObject("levels").getAsJsonObject("1");
            final JsonObject level = new JsonObject();
            level.addProperty("levelType", "1");
            level.addProperty("levelName", str(health, "levelName"));
            level.addProperty("levelNum", "3");
            level.addProperty("experience", str(health, "experience"));
            level.addProperty("upExperience", str(health, "upExperience"));
            final JsonArray levels = new JsonArray();
            levels.add(level);
            d.add("levelList", levels);
            final JsonArray ranks = new JsonArray();
            for (String type : new String[]{"1", "2", "3"}) {
                final JsonArray board = s.data("club").getAsJsonObject("rankings").getAsJsonObject("1").getAsJsonArray(type);
                final int i = indexOf(board, req.userId());
                final JsonObject r = new JsonObject();
                r.addProperty("type", type);
                r.addProperty("value", i < 0 ? "" : str(board.get(i).getAsJsonObject(), "number"));
                r.addProperty("storeNum", i < 0 ? "" : String.valueOf(i + 1));
                r.addProperty("rank", i + 1);
                ranks.add(r);
            }
            d.add("rankList", ranks);
            return ClubServer.data(d);
        });

        // 健身活力值 -> ClubVigorInfoBean: the daily values end today
        s.route("/club/vigor_info", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject v = m.getAsJsonObject("vigor");
            final JsonObject o = ClubServer.ok();
            for (String k : new String[]{"vitalityNum", "accountNum", "percent", "type"}) o.add(k, v.get(k));
            final JsonArray daily = v.getAsJsonArray("daily");
            final JsonArray list = new JsonArray();
            for (int i = 0; i < daily.size(); i++) {
                final JsonObject day = new JsonObject();
                day.addProperty("vitalityNum", daily.get(i).getAsString());
                day.addProperty("regdate", day(i - daily.size() + 1));
                list.add(day);
            }
            o.add("vitalitylist", list);
            return o;
        });

        // 门店在线人数 -> ClubOnlineDetailSubList
        s.route("/club/online_count", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonArray online = online(s, str(m, "storeId"));
            final JsonObject o = ClubServer.list(page(online, req));
            o.addProperty("storeNum", String.valueOf(online.size()));
            return o;
        });

        // 预约列表: type 1 私教 -> BaseListRespose<ReserveCoachListBean>, other types 团课 -> BaseListRespose<ReserveTkListBean>
        s.route("/club/reserve_list", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            if (!"1".equals(req.param("type"))) return ClubServer.list(s.data("club").getAsJsonArray("tuanke"));
            final JsonArray list = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("coachBuys")) {
                final JsonObject buy = e.getAsJsonObject();
                if (buy.get("surplusClass").getAsInt() <= 0) continue;
                final JsonObject coach = coach(s, str(buy, "coachId"));
                final JsonObject c = new JsonObject();
                c.addProperty("buyId", str(buy, "coachbuyID"));
                c.addProperty("coachId", str(buy, "coachId"));
                c.addProperty("coachName", str(coach, "coachName"));
                c.addProperty("headUrl", str(coach, "headUrl"));
                c.addProperty("coachtype", str(buy, "coachtype"));
                c.addProperty("curriculumName", str(buy, "curriculumName"));
                c.addProperty("expiryDate", str(buy, "expiryDate"));
                c.addProperty("price", buy.get("price").getAsDouble());
                c.addProperty("num", buy.get("surplusClass").getAsInt());
                // the seven days from today; the times are the coach's busy hours that day
                final JsonArray dates = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    final JsonObject date = new JsonObject();
                    date.addProperty("date", day(i));
                    date.addProperty("type", "0");
                    date.add("time", busy(s, str(buy, "coachId"), day(i)));
                    dates.add(date);
                }
                c.add("dateData", dates);
                list.add(c);
            }
            return ClubServer.list(list);
        });

        // 预约私教: uses a lesson of the purchase and blocks the coach's hour
        s.route("/club/reserve_coach", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject buy = ClubServer.find(m.getAsJsonArray("coachBuys"), "coachbuyID", req.param("buyId"));
            if (buy == null) return ClubServer.fail(1, "未找到该私教课程");
            if (buy.get("surplusClass").getAsInt() <= 0) return ClubServer.fail(2, "该课程已无剩余课时");
            final String time = req.param("appointmentTime", "");
            final Date start;
            try {
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            } catch (ParseException e) {
                return ClubServer.fail(1, "预约时间格式错误");
            }
            if (start.getTime() < System.currentTimeMillis()) return ClubServer.fail(3, "不能预约已过去的时间");
            final String date = time.substring(0, 10), hm = time.substring(11, 16);
            final int from = minutes(hm), to = from + 60;
            for (JsonElement e : busy(s, str(buy, "coachId"), date)) {
                final JsonObject b = e.getAsJsonObject();
                if (from < minutes(str(b, "endTime")) && minutes(str(b, "startTime")) < to)
                    return ClubServer.fail(4, "该时段已被预约, 请重新选择");
            }
            buy.addProperty("surplusClass", buy.get("surplusClass").getAsInt() - 1);
            final JsonObject lesson = new JsonObject();
            lesson.addProperty("departmentName", str(buy, "departmentName"));
            lesson.addProperty("startTime", time);
            lesson.addProperty("times", 1);
            lesson.addProperty("status", 3);
            lesson.addProperty("statusName", "已预约");
            lesson.addProperty("coachId", str(buy, "coachId"));
            lesson.addProperty("coachName", str(coach(s, str(buy, "coachId")), "coachName"));
            lesson.addProperty("curriculumName", str(buy, "coachtype").isEmpty() ? "综合私教课" : str(buy, "curriculumName"));
            lesson.addProperty("pic", str(buy, "pic"));
            lessons(m, str(buy, "coachbuyID")).add(lesson);
            return ClubServer.ok("预约成功\n" + date + " " + hm + " " + str(lesson, "coachName"));
        });

        // 请假主数据 -> BaseDataRespose<UserLeaveDataBean>
        s.route("/club/user_leave_data", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject ms = m.getAsJsonObject("membership");
            final JsonObject d = new JsonObject();
            for (String k : new String[]{"membershipId", "memberShipName", "memberShipType", "memberShipPrice", "expiryDate", "typeName", "leaveExplain"})
                d.add(k, ms.get(k));
            d.addProperty("leaveDays", leaveLeft(m));
            return ClubServer.data(d);
        });

        // 发起请假: startDate, leaveDays, membershipId
        s.route("/club/user_leave_apply", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject ms = m.getAsJsonObject("membership");
            if (!str(ms, "membershipId").equals(req.param("membershipId"))) return ClubServer.fail(1, "会籍信息有误");
            final int days = req.intParam("leaveDays", 0);
            if (days <= 0) return ClubServer.fail(2, "请假天数为0");
            if (days > leaveLeft(m)) return ClubServer.fail(3, "剩余请假天数不足");
            final Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(req.param("startDate", "")));
            } catch (ParseException e) {
                return ClubServer.fail(1, "请选择请假开始日期");
            }
            final String startDate = req.param("startDate");
            c.add(Calendar.DAY_OF_MONTH, days - 1);
            final String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            for (JsonElement e : m.getAsJsonArray("leaveRecords")) {
                final JsonObject r = e.getAsJsonObject();
                if ("0".equals(str(r, "isCancel")) && startDate.compareTo(str(r, "endDate")) <= 0 && str(r, "startDate").compareTo(endDate) <= 0)
                    return ClubServer.fail(4, "该时间段已有请假");
            }
            int id = 8000;
            for (JsonElement e : m.getAsJsonArray("leaveRecords")) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "leaveDetailId").substring(2)));
            final JsonObject r = new JsonObject();
            r.addProperty("leaveDetailId", "lv" + (id + 1));
            r.addProperty("startDate", startDate);
            r.addProperty("endDate", endDate);
            r.addProperty("dayNum", days);
            r.addProperty("isCancel", "0");
            r.addProperty("regdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            m.getAsJsonArray("leaveRecords").add(r);
            return ClubServer.ok("请假成功");
        });

        // 取消请假: the days come back
        s.route("/club/user_leave_cancel", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject r = ClubServer.find(m.getAsJsonArray("leaveRecords"), "leaveDetailId", req.param("leaveDetailId"));
            if (r == null) return ClubServer.fail(1, "未找到该请假记录");
            if (!"0".equals(str(r, "isCancel"))) return ClubServer.fail(2, "该请假已取消");
            r.addProperty("isCancel", "1");
            return ClubServer.ok("取消成功");
        });

        // 请假记录 -> BaseListRespose<LeaveRecordListBean>, newest first
        s.route("/club/user_leave_record", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject ms = m.getAsJsonObject("membership");
            final JsonArray list = new JsonArray();
            final JsonArray records = m.getAsJsonArray("leaveRecords");
            for (int i = records.size() - 1; i >= 0; i--) {
                final JsonObject r = records.get(i).getAsJsonObject().deepCopy();
                r.addProperty("memberShipName", str(ms, "memberShipName"));
                r.addProperty("memberShipType", str(ms, "memberShipType"));
                list.add(r);
            }
            return ClubServer.list(page(list, req));
        });

        // 我的会籍卡 / 出租柜 (MineMemberCardInfo4ClubListBean): the first item carries the total left
        s.route("/club/detail_membercard", req -> detail(s, req, "memberCards", "surplusDay", "surplusAllDay", "expirydate"));
        s.route("/club/detail_membercard_history", req -> detail(s, req, "memberCardHistory", null, null, null));
        s.route("/club/detail_locker", req -> detail(s, req, "lockers", "surplusDay", "surplusAllDay", "endTime"));
        s.route("/club/detail_locker_history", req -> detail(s, req, "lockerHistory", null, null, null));
        // 我的私教 / 淋浴 (MineCoachInfo4ClubListBean)
        s.route("/club/detail_coach", req -> detail(s, req, "coachBuys", "surplusClass", "surplusAllClass", null));
        s.route("/club/detail_coach_history", req -> detail(s, req, "coachHistory", null, null, null));
        s.route("/club/detail_shower", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonArray list = m.getAsJsonArray("showers").deepCopy();
            final int left = sum(list, "buyNum") - sum(list, "buy_ExpendNum");
            for (JsonElement e : list) e.getAsJsonObject().addProperty("surplusAllTimes", left);
            return ClubServer.list(page(list, req));
        });
        s.route("/club/detail_shower_history", req -> detail(s, req, "showerHistory", null, null, null));
        // 我的假期: the membership's leave days, the used ones from the leave records
        s.route("/club/detail_leave", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject ms = m.getAsJsonObject("membership");
            final JsonObject item = new JsonObject();
            for (String k : new String[]{"memberShipBuyId", "memberShipName", "activatedate", "departmentName", "regdate"})
                item.add(k, ms.get(k));
            item.addProperty("expirydate", str(ms, "expiryDate"));
            item.addProperty("leave", ms.get("leave").getAsInt());
            item.addProperty("leaved", ms.get("leave").getAsInt() - leaveLeft(m));
            item.addProperty("surplusAllDay", leaveLeft(m));
            final JsonArray list = new JsonArray();
            list.add(item);
            return ClubServer.list(page(list, req));
        });
        s.route("/club/detail_leave_history", req -> detail(s, req, "leaveHistory", null, null, null));

        // 使用详情 -> BaseListRespose<MineCoachInfo4ClubDetailListBean>
        s.route("/club/detail_coach_lesson", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonArray list = new JsonArray();
            final JsonArray lessons = lessons(m, req.param("coachBuyId", ""));
            for (int i = lessons.size() - 1; i >= 0; i--) list.add(lessons.get(i));
            return ClubServer.list(page(list, req));
        });
        s.route("/club/detail_shower_using", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject using = m.getAsJsonObject("showerUsing");
            final String id = req.param("productBuyId", "");
            return ClubServer.list(page(using.has(id) ? using.getAsJsonArray(id) : new JsonArray(), req));
        });
        s.route("/club/detail_leave_using", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonArray list = new JsonArray();
            if (str(m.getAsJsonObject("membership"), "memberShipBuyId").equals(req.param("memberShipBuyId")))
                for (JsonElement e : m.getAsJsonArray("leaveRecords")) {
                    final JsonObject r = e.getAsJsonObject();
                    if (!"0".equals(str(r, "isCancel"))) continue;
                    final JsonObject u = new JsonObject();
                    u.add("startDate", r.get("startDate"));
                    u.add("endDate", r.get("endDate"));
                    u.add("submitDate", r.get("regdate"));
                    u.add("eachLeaved", r.get("dayNum"));
                    list.add(u);
                }
            return ClubServer.list(page(list, req));
        });

        // 等级明细 (type 0 消费, 1 健身) -> BaseListRespose<FmLevelDetailBean>
        s.route("/club/user_level_detail", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject levels = m.getAsJsonObject("levels");
            final String type = req.param("type", "");
            if (!levels.has(type)) return ClubServer.fail(1, "等级类型有误");
            final JsonArray list = new JsonArray();
            list.add(levels.get(type));
            return ClubServer.list(list);
        });

        // 排行 (type 0 卡路里, 1 里程, 2 重量; monthType 1 本月, 2 上月) -> FmRankingSubListBean
        s.route("/club/ranking_sub_list", req -> {
            final JsonObject user = RoutesStart.user(s, req);
            if (member(s, req) == null || user == null) return ClubServer.fail(1, "您还不是门店会员");
            final JsonObject month = s.data("club").getAsJsonObject("rankings").getAsJsonObject(req.param("monthType", "1"));
            final String type = "0".equals(req.param("type")) ? "3" : req.param("type", "");
            if (month == null || !month.has(type)) return ClubServer.fail(1, "排行类型有误");
            final JsonArray board = month.getAsJsonArray(type);
            final int i = indexOf(board, req.userId());
            final JsonObject mine = new JsonObject();
            mine.addProperty("memberName", str(user, "memberName"));
            mine.addProperty("pic", str(user, "headUrl"));
            mine.addProperty("number", i < 0 ? 0 : board.get(i).getAsJsonObject().get("number").getAsDouble());
            mine.addProperty("storeNum", i < 0 ? "-" : String.valueOf(i + 1));
            mine.addProperty("allNum", String.valueOf(board.size()));
            final JsonObject o = ClubServer.list(page(board, req));
            o.add("data", mine);
            return o;
        });

        // 邀请好友来健身: the card the friend gets (its name is the msg), and the invitation itself
        s.route("/club/invite_user_exercise_basic_info", req -> {
            if (member(s, req) == null) return ClubServer.fail(1, "仅门店会员可邀请好友");
            return ClubServer.ok(s.data("club").get("cardName").getAsString());
        });
        s.route("/club/invite_user_exercise_confirm", req -> {
            final JsonObject m = member(s, req);
            if (m == null) return ClubServer.fail(1, "仅门店会员可邀请好友");
            final String phone = req.param("mobile", "");
            if (!phone.matches("1\\d{10}")) return ClubServer.fail(2, "请输入正确手机号");
            final JsonObject store = store(s, req.param("storeId"));
            if (store == null) return ClubServer.fail(3, "请选择门店");
            final JsonObject friend = ClubServer.find(RoutesStart.users(s), "phone", phone);
            if (friend != null && "1".equals(str(friend, "statusId"))) return ClubServer.fail(4, "该好友已是会员, 无需赠卡");
            final JsonObject d = new JsonObject();
            d.addProperty("storeName", str(store, "storeName"));
            d.addProperty("address", str(store, "address"));
            d.addProperty("phone", str(store, "phone"));
            d.addProperty("time", day(7));
            final JsonObject o = ClubServer.data(d);
            final JsonArray invited = m.getAsJsonArray("invited");
            for (JsonElement e : invited)
                if (phone.equals(e.getAsString())) {
                    o.addProperty("status", -6);
                    o.addProperty("msg", "您已邀请过该好友, 是否继续分享?");
                    return o;
                }
            invited.add(phone);
            o.addProperty("msg", "赠卡成功");
            return o;
        });
        // 赠卡门店: cities, then the clubs of a city ("附近" = all, nearest first is not known here)
        s.route("/self/paycard4one_find_cities_deg", req -> {
            final JsonArray list = new JsonArray();
            final List<String> seen = new ArrayList<>();
            for (JsonElement e : s.data("club").getAsJsonArray("stores")) {
                final String city = str(e.getAsJsonObject(), "city");
                if (seen.contains(city)) continue;
                seen.add(city);
                final JsonObject c = new JsonObject();
                c.addProperty("city", city);
                list.add(c);
            }
            return ClubServer.list(list);
        });
        s.route("/self/paycard4one_find_clubofcity_deg", req -> {
            final String city = req.param("city", "");
            final JsonArray list = new JsonArray();
            for (JsonElement e : s.data("club").getAsJsonArray("stores"))
                if ("附近".equals(city) || city.equals(str(e.getAsJsonObject(), "city"))) list.add(e);
            return ClubServer.list(page(list, req));
        });
    }

    // the user's club data (club.json "members"), or null for one who is no member of a club
    private static JsonObject member(ClubServer s, ClubServer.Req req) {
        final JsonObject members = s.data("club").getAsJsonObject("members");
        final String id = req.userId();
        return id != null && members.has(id) ? members.getAsJsonObject(id) : null;
    }

    private static JsonObject store(ClubServer s, String storeId) {
        return ClubServer.find(s.data("club").getAsJsonArray("stores"), "storeId", storeId);
    }

    private static JsonObject coach(ClubServer s, String coachId) {
        return s.data("club").getAsJsonObject("coaches").getAsJsonObject(coachId);
    }

    private static JsonArray online(ClubServer s, String storeId) {
        final JsonObject online = s.data("club").getAsJsonObject("online");
        return online.has(storeId) ? online.getAsJsonArray(storeId) : new JsonArray();
    }

    // the lessons (usage records) of a coach purchase
    private static JsonArray lessons(JsonObject m, String buyId) {
        final JsonObject all = m.getAsJsonObject("coachLessons");
        if (!all.has(buyId)) all.add(buyId, new JsonArray());
        return all.getAsJsonArray(buyId);
    }

    // the coach's busy hours on the date: the fixed ones and every member's reservations with the coach
    private static JsonArray busy(ClubServer s, String coachId, String date) {
        final JsonArray out = coach(s, coachId).getAsJsonArray("busy").deepCopy();
        for (Map.Entry<String, JsonElement> member : s.data("club").getAsJsonObject("members").entrySet())
            for (Map.Entry<String, JsonElement> buy : member.getValue().getAsJsonObject().getAsJsonObject("coachLessons").entrySet())
                for (JsonElement e : buy.getValue().getAsJsonArray()) {
                    final JsonObject l = e.getAsJsonObject();
                    if (l.get("status").getAsInt() != 3 || !coachId.equals(str(l, "coachId")) || !str(l, "startTime").startsWith(date)) continue;
                    final int from = minutes(str(l, "startTime").substring(11, 16));
                    final JsonObject b = new JsonObject();
                    b.addProperty("startTime", str(l, "startTime").substring(11, 16));
                    b.addProperty("endTime", String.format(Locale.CHINA, "%02d:%02d:00", (from + 60) / 60, (from + 60) % 60));
                    out.add(b);
                }
        return out;
    }

    // the earliest reservation still to come
    private static JsonObject nextReservation(JsonObject m) {
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject next = null;
        for (Map.Entry<String, JsonElement> buy : m.getAsJsonObject("coachLessons").entrySet())
            for (JsonElement e : buy.getValue().getAsJsonArray()) {
                final JsonObject l = e.getAsJsonObject();
                if (l.get("status").getAsInt() == 3 && str(l, "startTime").compareTo(now) > 0
                        && (next == null || str(l, "startTime").compareTo(str(next, "startTime")) < 0))
                    next = l;
            }
        return next;
    }

    // leave days left: the membership's days less those of the leaves not cancelled
    private static int leaveLeft(JsonObject m) {
        int used = 0;
        for (JsonElement e : m.getAsJsonArray("leaveRecords"))
            if ("0".equals(str(e.getAsJsonObject(), "isCancel"))) used += e.getAsJsonObject().get("dayNum").getAsInt();
        return m.getAsJsonObject("membership").get("leave").getAsInt() - used;
    }

    // a list of the member's data; when totalKey is given, each item also carries the sum of its countKey; when endKey
    // is given, the days left until that date are the items' surplusDay
    private static JsonObject detail(ClubServer s, ClubServer.Req req, String listKey, String countKey, String totalKey, String endKey) {
        final JsonObject m = member(s, req);
        if (m == null) return ClubServer.fail(1, "您还不是门店会员");
        final JsonArray list = endKey == null ? m.getAsJsonArray(listKey).deepCopy() : daysLeft(m.getAsJsonArray(listKey), endKey);
        if (totalKey != null) {
            final int total = sum(list, countKey);
            for (JsonElement e : list) e.getAsJsonObject().addProperty(totalKey, total);
        }
        return ClubServer.list(page(list, req));
    }

    // copies of the items, each with surplusDay: the days from today to its end date (yyyy-MM-dd)
    private static JsonArray daysLeft(JsonArray items, String endKey) {
        final JsonArray out = items.deepCopy();
        for (JsonElement e : out)
            try {
                final long end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str(e.getAsJsonObject(), endKey)).getTime();
                final long today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day(0)).getTime();
                e.getAsJsonObject().addProperty("surplusDay", Math.max(0, (end - today) / 86_400_000L));
            } catch (ParseException ex) {
                e.getAsJsonObject().addProperty("surplusDay", 0);
            }
        return out;
    }

    // the page the request asks for (page from 1, num per page; all when absent)
    private static JsonArray page(JsonArray all, ClubServer.Req req) {
        final int num = req.intParam("num", all.size());
        final int from = (req.intParam("page", 1) - 1) * num;
        final JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(all.size(), from + num); i++) out.add(all.get(i));
        return out;
    }

    private static int sum(JsonArray list, String key) {
        int total = 0;
        for (JsonElement e : list) total += e.getAsJsonObject().get(key).getAsInt();
        return total;
    }

    private static int indexOf(JsonArray board, String memberId) {
        for (int i = 0; i < board.size(); i++)
            if (str(board.get(i).getAsJsonObject(), "memberId").equals(memberId)) return i;
        return -1;
    }

    private static int minutes(String hm) {
        final String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // today plus the days, yyyy-MM-dd
    private static String day(int offset) {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

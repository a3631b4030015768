// Stand-in for the club's backend server (see ClubServer): the paths of the training data. The data set
// (data/data.json) holds each member's workouts (aerobic "oyx", anaerobic "noyx" with its sets, group class "tuanke",
// personal coaching "coach"; "day" is days from today) and body tests; every answer is summed up from them per day,
// week (Monday to Sunday) or month, newest first, one page at a time.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class RoutesData {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM.dd");

    static void register(ClubServer s) {
        // 数据首页 -> UserDataHomeBean: 今日运动、累计数据、最近一次体测
        s.route("/data/user_data_home", req -> {
            final List<JsonObject> all = workouts(s, req.userId(), null);
            final List<JsonObject> today = new ArrayList<>();
            final Set<LocalDate> days = new LinkedHashSet<>();
            long calorieAll = 0, secondsAll = 0;
            for (JsonObject w : all) {
                days.add(date(w));
                calorieAll += w.get("calorie").getAsInt();
                secondsAll += w.get("seconds").getAsLong();
                if (date(w).equals(LocalDate.now())) today.add(w);
            }
            final JsonObject o = ClubServer.ok();
            final JsonObject day = new JsonObject();
            day.addProperty("calorieDay", String.valueOf(sum(today, "calorie")));
            day.addProperty("minDay", String.valueOf(sum(today, "seconds")));
            day.addProperty("runDistance", String.format(Locale.US, "%.2f", distance(of(today, "oyx"))));
            day.addProperty("anaerobic", String.valueOf(kg(of(today, "noyx"))));
            day.addProperty("coachTime", String.valueOf(of(today, "coach").size()));
            day.addProperty("curriculumTime", String.valueOf(of(today, "tuanke").size()));
            o.add("cumulativeDataDay", day);
            final JsonObject total = new JsonObject();
            total.addProperty("cumulativeDays", days.size());
            total.addProperty("calorieAll", calorieAll);
            total.addProperty("minAll", secondsAll / 60);
            o.add("cumulativeData", total);
            final List<JsonObject> tests = bodyTests(s, req.userId());
            if (!tests.isEmpty()) {
                final JsonObject t = tests.get(0);
                final JsonObject test = new JsonObject();
                test.addProperty("date", dateTime(t));
                for (String k : new String[]{"weight", "ffm", "pbf", "bmi", "gslm"}) test.add(k, t.get(k));
                o.add("testData", test);
            }
            return o;
        });

        // 有氧 / 无氧 / 团课 / 私教 / 运动历史: type 0 日，1 周，2 月 -> BaseListRespose<ExpendUserDataDetailBean>
        s.route("/data/detail_oyx_181228", req -> periods(s, req, "oyx"));
        s.route("/data/detail_noyx_181228", req -> periods(s, req, "noyx"));
        s.route("/data/detail_tuanke_181228", req -> periods(s, req, "tuanke"));
        s.route("/data/detail_coach_181228", req -> periods(s, req, "coach"));
        s.route("/data/history_181228", req -> periods(s, req, null));

        // 无氧：某天某台器械的每一组 -> UserDataExpendNoyxIndetailBean
        s.route("/data/detail_noyx_group_181228", req -> deviceDay(s, req));
        // 无氧：某天某台器械的使用详情 (时长、消耗、每一组), 一页 num 次 -> UserDataExpendNoyxIndetailBean
        s.route("/data/detail_expend_no_oyx_deteail", req -> deviceDay(s, req));

        // 体测详情: testId 为空时是最近一次 -> BaseDataRespose<UserBodyMeasureDetailDataBean>
        s.route("/data/bm_detail_190313", req -> {
            final List<JsonObject> tests = bodyTests(s, req.userId());
            if (tests.isEmpty()) return ClubServer.fail(1, "暂无体测数据，到店体测后即可查看");
            JsonObject test = req.param("testId") == null ? tests.get(0) : null;
            for (JsonObject t : tests) if (str(t, "testId").equals(req.param("testId"))) test = t;
            if (test == null) return ClubServer.fail(2, "体测记录不存在");
            final JsonObject data = new JsonObject();
            for (String k : new String[]{"synType", "score", "bodyId", "scanId"}) data.add(k, test.get(k));
            data.addProperty("date", dateTime(test));
            // 历次评分：这一次及更早的，最近的在前
            final JsonArray scores = new JsonArray();
            for (JsonObject t : tests) {
                if (date(t).isAfter(date(test))) continue;
                final JsonObject score = new JsonObject();
                score.addProperty("date", date(t).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                score.add("score", t.get("score"));
                scores.add(score);
            }
            data.add("scoreList", scores);
            data.add("list", test.get("items"));
            return ClubServer.data(data);
        });

        // 体测历史 -> BaseListRespose<BodyHistoryDataListBean>
        s.route("/data/bm_history_190313", req -> {
            final JsonArray list = new JsonArray();
            for (JsonObject t : bodyTests(s, req.userId())) {
                final JsonObject o = new JsonObject();
                o.add("testid", t.get("testId"));
                o.addProperty("date", dateTime(t));
                for (String k : new String[]{"weight", "gslm", "pbf", "bmi"}) o.add(k, t.get(k));
                list.add(o);
            }
            return ClubServer.list(page(list, req.intParam("page", 1), req.intParam("num", 50)));
        });
    }

    /**
     * The user's uses of one device (deviceNo) on one day (dateStr): their time, calories and the first one's start, and
     * one page of them, each with its sets.
     */
    private static JsonObject deviceDay(ClubServer s, ClubServer.Req req) {
        final String dateStr = req.param("dateStr", "");
        if (req.param("deviceNo") == null || dateStr.length() < 10) return ClubServer.fail(1, "参数错误");
        final List<JsonObject> uses = new ArrayList<>();
        for (JsonObject w : workouts(s, req.userId(), "noyx"))
            if (date(w).format(DAY).equals(dateStr.substring(0, 10)) && req.param("deviceNo").equals(str(w, "deviceNo")))
                uses.add(w);
        final JsonArray sessions = new JsonArray();
        for (JsonObject w : uses) {
            final JsonArray sets = new JsonArray();
            for (JsonElement e : w.getAsJsonArray("sets")) {
                final JsonObject set = new JsonObject();
                set.addProperty("kgCount", e.getAsJsonObject().get("kg").getAsString());
                set.addProperty("kgCountNum", e.getAsJsonObject().get("count").getAsString());
                sets.add(set);
            }
            sessions.add(sets);
        }
        final JsonObject o = ClubServer.ok();
        o.addProperty("calorie", sum(uses, "calorie"));
        o.addProperty("timeLength", sum(uses, "seconds"));
        if (!uses.isEmpty()) {
            o.addProperty("apparatusName", str(uses.get(0), "apparatusName"));
            o.addProperty("dateTime", dateTime(uses.get(uses.size() - 1)) + ":00");
        }
        o.add("resultList", page(sessions, req.intParam("page", 1), req.intParam("num", 100)));
        return o;
    }

    /**
     * The user's workouts of one kind (all kinds for null), newest first.
     */
    private static List<JsonObject> workouts(ClubServer s, String userId, String kind) {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("data").getAsJsonArray("workouts")) {
            final JsonObject w = e.getAsJsonObject();
            if (str(w, "userId").equals(userId) && (kind == null || kind.equals(str(w, "kind")))) list.add(w);
        }
        list.sort((a, b) -> (date(b) + str(b, "time")).compareTo(date(a) + str(a, "time")));
        return list;
    }

    private static List<JsonObject> bodyTests(ClubServer s, String userId) {
        final List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data("data").getAsJsonArray("bodyTests"))
            if (str(e.getAsJsonObject(), "userId").equals(userId)) list.add(e.getAsJsonObject());
        list.sort((a, b) -> date(b).compareTo(date(a)));
        return list;
    }

    /**
     * One page of the user's days, weeks or months (req "type" 0, 1, 2) that hold workouts of the kind, each with its
     * totals and, for a day, its workouts.
     */
    private static JsonObject periods(ClubServer s, ClubServer.Req req, String kind) {
        final int type = req.intParam("type", 0);
        final Map<LocalDate, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject w : workouts(s, req.userId(), kind))
            groups.computeIfAbsent(start(date(w), type), k -> new ArrayList<>()).add(w);
        final JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> g : groups.entrySet())
            list.add(kind == null ? history(g.getKey(), type, g.getValue()) : period(g.getKey(), type, kind, g.getValue()));
        return ClubServer.list(page(list, req.intParam("page", 1), req.intParam("num", 100)));
    }

    private static LocalDate start(LocalDate d, int type) {
        return type == 1 ? d.with(DayOfWeek.MONDAY) : type == 2 ? d.withDayOfMonth(1) : d;
    }

    private static LocalDate end(LocalDate start, int type) {
        return type == 1 ? start.plusDays(6) : type == 2 ? start.withDayOfMonth(start.lengthOfMonth()) : start;
    }

    /**
     * The dates every period carries: regdate (day yyyy-MM-dd, week its Monday, month yyyy-MM), startDate, endDate and
     * the short sDate / eDate.
     */
    private static JsonObject dates(LocalDate start, int type) {
        final JsonObject o = new JsonObject();
        final LocalDate end = end(start, type);
        o.addProperty("regdate", type == 2 ? start.format(MONTH) : start.format(DAY));
        o.addProperty("startDate", start.format(DAY));
        o.addProperty("endDate", end.format(DAY));
        o.addProperty("sDate", start.format(SHORT));
        o.addProperty("eDate", end.format(SHORT));
        return o;
    }

    private static JsonObject period(LocalDate start, int type, String kind, List<JsonObject> ws) {
        final JsonObject o = dates(start, type);
        final long calorie = sum(ws, "calorie"), seconds = sum(ws, "seconds");
        o.addProperty("calorie", String.valueOf(calorie));
        o.addProperty("fat", String.format(Locale.US, "%.2f", fat(calorie)));
        o.addProperty("duration_min", String.valueOf(seconds / 60));
        o.addProperty("duration_sec", String.valueOf(seconds % 60));
        final JsonArray rows = new JsonArray();
        switch (kind) {
            case "oyx":
                o.addProperty("date", type == 2 ? start.format(MONTH) : start.format(DAY));
                o.addProperty("totalDistance", String.format(Locale.US, "%.2f", distance(ws)));
                o.addProperty("distancekm", String.format(Locale.US, "%.2f", distance(ws)));
                o.addProperty("timeLength", String.valueOf(seconds));
                for (JsonObject w : ws) {
                    final JsonObject r = new JsonObject();
                    final double km = w.get("distance").getAsDouble(), hours = w.get("seconds").getAsDouble() / 3600;
                    r.addProperty("time", str(w, "time"));
                    r.addProperty("timeLength", str(w, "seconds"));
                    r.addProperty("calorie", str(w, "calorie"));
                    r.addProperty("totalDistance", String.format(Locale.US, "%.2f", km));
                    r.addProperty("averageVelocity", String.format(Locale.US, "%.2f", hours * 60 / km));
                    r.addProperty("averageSpeed", String.format(Locale.US, "%.2f", km / hours));
                    rows.add(r);
                }
                break;
            case "noyx": {
                int reps = 0, maxKg = 0;
                for (JsonObject w : ws)
                    for (JsonElement e : w.getAsJsonArray("sets")) {
                        reps += e.getAsJsonObject().get("count").getAsInt();
                        maxKg = Math.max(maxKg, e.getAsJsonObject().get("kg").getAsInt());
                    }
                o.addProperty("add_time", start.format(DAY));
                o.addProperty("kgCount", String.valueOf(kg(ws)));
                o.addProperty("countTime", String.valueOf(reps));
                o.addProperty("kgTimes", String.valueOf(reps));
                o.addProperty("maxKg", String.valueOf(maxKg));
                o.addProperty("averageMin", String.valueOf(seconds / 60 / ws.size()));
                for (JsonObject w : ws) {
                    int wReps = 0;
                    for (JsonElement e : w.getAsJsonArray("sets")) wReps += e.getAsJsonObject().get("count").getAsInt();
                    final JsonObject r = new JsonObject();
                    r.addProperty("add_time", date(w).format(DAY) + "\n" + str(w, "time"));
                    r.addProperty("apparatusName", str(w, "apparatusName"));
                    r.addProperty("deviceNo", str(w, "deviceNo"));
                    r.addProperty("groupTime", String.valueOf(w.getAsJsonArray("sets").size()));
                    r.addProperty("countTime", String.valueOf(wReps));
                    r.addProperty("calorie", str(w, "calorie"));
                    r.addProperty("kgCount", String.valueOf(kg(Collections.singletonList(w))));
                    rows.add(r);
                }
                break;
            }
            case "tuanke":
                o.addProperty("curriCount", ws.size());
                o.addProperty("long_time", String.valueOf(seconds / 60));
                o.add("playPeoples", ws.get(0).get("playPeoples"));
                for (JsonObject w : ws) {
                    final JsonObject r = new JsonObject();
                    r.addProperty("regdate", date(w).format(DAY) + " " + str(w, "time"));
                    r.add("productName", w.get("name"));
                    r.addProperty("calorie", str(w, "calorie"));
                    r.addProperty("longTime", w.get("seconds").getAsLong() / 60);
                    rows.add(r);
                }
                break;
            default: // coach
                o.addProperty("min", seconds / 60);
                o.addProperty("times", String.valueOf(ws.size()));
                for (JsonObject w : ws) {
                    final LocalDateTime from = LocalDateTime.of(date(w), LocalTime.parse(str(w, "time")));
                    final JsonObject r = new JsonObject();
                    r.addProperty("startDate", str(w, "time"));
                    r.addProperty("endDate", from.plusSeconds(w.get("seconds").getAsLong()).toLocalTime().toString());
                    r.add("pic", w.get("pic"));
                    r.add("chnname", w.get("coach"));
                    r.add("appraiseLevel", w.get("appraiseLevel"));
                    r.add("productName", w.get("name"));
                    r.addProperty("calorie", str(w, "calorie"));
                    r.addProperty("min", w.get("seconds").getAsLong() / 60);
                    rows.add(r);
                }
        }
        if (type == 0) {
            o.add("resultList", rows);
            // 团课、私教：当天上过的课
            if (kind.equals("tuanke") || kind.equals("coach")) o.add("list", rows);
        }
        return o;
    }

    /**
     * A period of the sport history: all kinds together and each kind on its own.
     */
    private static JsonObject history(LocalDate start, int type, List<JsonObject> ws) {
        final JsonObject o = dates(start, type);
        final long seconds = sum(ws, "seconds");
        o.addProperty("allCalorie", String.valueOf(sum(ws, "calorie")));
        o.addProperty("allMin", String.valueOf(seconds / 60));
        o.addProperty("allSec", String.valueOf(seconds % 60));
        final String[][] kinds = {{"oyx", "aerobicData"}, {"noyx", "anaerobicData"}, {"tuanke", "curriculumData"}, {"coach", "coachData"}};
        for (String[] k : kinds) {
            final List<JsonObject> of = of(ws, k[0]);
            if (of.isEmpty()) continue;
            final JsonObject d = new JsonObject();
            final long sec = sum(of, "seconds");
            d.addProperty("calorie", sum(of, "calorie"));
            d.addProperty("min", sec / 60);
            // 团课和私教只记分钟
            if (k[0].endsWith("yx")) d.addProperty("sec", sec % 60);
            o.add(k[1], d);
        }
        return o;
    }

    private static JsonArray page(JsonArray all, int page, int num) {
        final JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * num); i < Math.min(all.size(), page * num); i++) out.add(all.get(i));
        return out;
    }

    private static List<JsonObject> of(List<JsonObject> ws, String kind) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : ws) if (kind.equals(str(w, "kind"))) out.add(w);
        return out;
    }

    private static long sum(List<JsonObject> ws, String key) {
        long n = 0;
        for (JsonObject w : ws) n += w.get(key).getAsLong();
        return n;
    }

    private static double distance(List<JsonObject> oyx) {
        double km = 0;
        for (JsonObject w : oyx) km += w.get("distance").getAsDouble();
        return km;
    }

    /**
     * The weight lifted: kg x reps over every set.
     */
    private static int kg(List<JsonObject> noyx) {
        int kg = 0;
        for (JsonObject w : noyx)
            for (JsonElement e : w.getAsJsonArray("sets"))
                kg += e.getAsJsonObject().get("kg").getAsInt() * e.getAsJsonObject().get("count").getAsInt();
        return kg;
    }

    /**
     * Grams of fat the calories stand for (7.7 kcal a gram).
     */
    private static double fat(long calorie) {
        return calorie / 7.7;
    }

    private static LocalDate date(JsonObject o) {
        return LocalDate.now().plusDays(o.get("day").getAsInt());
    }

    private static String dateTime(JsonObject o) {
        return date(o).format(DAY) + " " + str(o, "time");
    }

    private static String str(JsonObject o, String key) {
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

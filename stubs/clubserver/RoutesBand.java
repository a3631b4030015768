// Stand-in for the club's backend server (see ClubServer): the paths of the smart band — the band home's data (step
// goal, latest heart rate and blood pressure), the step goal, the days the band uploads, the seven-day step and sleep
// records, and the heart-rate and blood-pressure records with their uploads. Each user's records are kept in
// data/band.json, where dates are given as days or minutes before the day the stand-in starts.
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

/**
 * Each route first resolves the caller through user(), which adds a record with a step goal of
 * 8000 and empty days, hearts and bloods lists for an id not yet known. On every call, user() also
 * turns any daysAgo or minutesAgo offsets into absolute dates counted from the current clock, and
 * for a reading with a hearts list it sets heart to the average of that list. Uploads change that
 * same record, either appending a reading or merging the nonzero fields of a day. The read paths
 * build their answers from it: week() fills the seven days with zeroed entries where none exist,
 * and page() walks an array backwards so the newest items come first.
 */
class RoutesBand {
    private static final String[] DAY_FIELDS = {"steps", "distance", "calorie", "sportDate", "deepSleep", "lightSleep"};
    private static final int PAGE_SIZE = 10;

    static void register(ClubServer s) {
        // 手环首页 -> BandBasicDataBean: the step goal and the latest heart rate and blood pressure
        s.route("/band/main_data", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "请先登录");
            final JsonObject o = ClubServer.ok();
            o.addProperty("target", user.get("target").getAsInt());
            final JsonArray hearts = user.getAsJsonArray("hearts");
            if (hearts.size() > 0) {
                final JsonObject last = hearts.get(hearts.size() - 1).getAsJsonObject();
                o.addProperty("heart", String.valueOf(last.get("heart").getAsInt()));
                o.addProperty("heartDate", last.get("date").getAsString());
            }
            final JsonArray bloods = user.getAsJsonArray("bloods");
            if (bloods.size() > 0) {
                final JsonObject last = bloods.get(bloods.size() - 1).getAsJsonObject();
                o.addProperty("blood", last.get("highBlood").getAsInt() + "/" + last.get("lowBlood").getAsInt());
                o.addProperty("bloodDate", last.get("date").getAsString());
            }
            return o;
        });

        // 步数目标
        s.route("/band/steps_target", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "请先登录");
            final int target = req.intParam("target", 0);
            if (target <= 0) return ClubServer.fail(1, "步数目标不正确");
            user.addProperty("target", target);
            return ClubServer.ok("设置成功");
        });

        // 手环上传一天的数据 (date y-M-d): only the values given and not 0 replace the stored ones
        s.route("/band/history_data_upload", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "请先登录");
            final Date date = parse("yyyy-M-d", req.param("date"));
            if (date == null) return ClubServer.fail(1, "日期不正确");
            boolean any = false;
            for (String f : DAY_FIELDS) any |= number(req.param(f)) != 0;
            if (!any) return ClubServer.fail(-1, "传入为null或者0");
            final String day = format("yyyy-MM-dd", date);
            JsonObject record = ClubServer.find(user.getAsJsonArray("days"), "date", day);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("date", day);
                for (String f : DAY_FIELDS) record.addProperty(f, "0");
                user.getAsJsonArray("days").add(record);
            }
            for (String f : DAY_FIELDS)
                if (number(req.param(f)) != 0) record.addProperty(f, req.param(f));
            return ClubServer.ok("上传成功");
        });

        // 七天步数 / 睡眠 -> BandStepDataDetailBean: the seven days ending on date (yyyy-MM-dd), 0 for days without data
        s.route("/band/steps_detail", req -> week(s, req));
        s.route("/band/sleep_detail", req -> week(s, req));

        // 心率 / 血压记录 -> BaseDataListRespose<BandDataMeasureBean>, newest first, PAGE_SIZE a page
        s.route("/band/heart_rate_list", req -> page(s, req, "hearts"));
        s.route("/band/blood_list", req -> page(s, req, "bloods"));

        // 上传心率: hearts is one reading ("72") or the readings of a real-time measurement ("72,75,")
        s.route("/band/heart_rate_upload", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "请先登录");
            final List<Integer> readings = new ArrayList<>();
            for (String h : req.param("hearts", "").split(",")) {
                if (h.trim().isEmpty()) continue;
                final int v = (int) number(h.trim());
                if (v <= 0 || v >= 255) return ClubServer.fail(1, "心率数据不正确");
                readings.add(v);
            }
            if (readings.isEmpty()) return ClubServer.fail(1, "心率数据不正确");
            final JsonObject record = new JsonObject();
            record.addProperty("date", req.param("date", format("yyyy-MM-dd HH:mm:ss", new Date())));
            record.addProperty("endDate", req.param("endDate", record.get("date").getAsString()));
            int sum = 0;
            for (int v : readings) sum += v;
            record.addProperty("heart", sum / readings.size());
            if (req.param("hearts").contains(",")) record.addProperty("hearts", req.param("hearts"));
            user.getAsJsonArray("hearts").add(record);
            return ClubServer.ok("上传成功");
        });

        s.route("/band/blood_upload", req -> {
            final JsonObject user = user(s, req);
            if (user == null) return ClubServer.fail(1, "请先登录");
            final int high = req.intParam("highBlood", 0), low = req.intParam("lowBlood", 0);
            if (high <= 0 || low <= 0 || low >= high) return ClubServer.fail(1, "血压数据不正确");
            final JsonObject record = new JsonObject();
            record.addProperty("date", req.param("date", format("yyyy-MM-dd HH:mm:ss", new Date())));
            record.addProperty("highBlood", high);
            record.addProperty("lowBlood", low);
            user.getAsJsonArray("bloods").add(record);
            return ClubServer.ok("上传成功");
        });
    }

    private static JsonObject week(ClubServer s, ClubServer.Req req) {
        final JsonObject user = user(s, req);
        if (user == null) return ClubServer.fail(1, "请先登录");
        final Date end = parse("yyyy-MM-dd", req.param("date"));
        if (end == null) return ClubServer.fail(1, "日期不正确");
        final JsonArray list = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            final String day = format("yyyy-MM-dd", daysBefore(end, i));
            JsonObject record = ClubServer.find(user.getAsJsonArray("days"), "date", day);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("date", day);
                for (String f : DAY_FIELDS) record.addProperty(f, "0");
            }
            list.add(record);
        }
        final JsonObject o = ClubServer.ok();
        o.add("dataList", list);
        return o;
    }

    private static JsonObject page(ClubServer s, ClubServer.Req req, String kind) {
        final JsonObject user = user(s, req);
        if (user == null) return ClubServer.fail(1, "请先登录");
        final JsonArray all = user.getAsJsonArray(kind);
        final int page = Math.max(1, req.intParam("page", 1));
        final JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--)
            list.add(all.get(i));
        return ClubServer.data(list);
    }

    /** The user's band records, with the data set's relative dates made absolute the first time; null without a user. */
    private static JsonObject user(ClubServer s, ClubServer.Req req) {
        final String userId = req.userId();
        if (userId == null) return null;
        final JsonObject users = s.data("band").getAsJsonObject("users");
        if (!users.has(userId)) {
            final JsonObject fresh = new JsonObject();
            fresh.addProperty("target", 8000);
            fresh.add("days", new JsonArray());
            fresh.add("hearts", new JsonArray());
            fresh.add("bloods", new JsonArray());
            users.add(userId, fresh);
        }
        final JsonObject user = users.getAsJsonObject(userId);
        final Date now = new Date();
        for (String kind : new String[]{"days", "hearts", "bloods"})
            for (JsonElement e : user.getAsJsonArray(kind)) {
                final JsonObject o = e.getAsJsonObject();
                if (o.has("daysAgo"))
                    o.addProperty("date", format("yyyy-MM-dd", daysBefore(now, o.remove("daysAgo").getAsInt())));
                if (o.has("minutesAgo")) {
                    final Date at = new Date(now.getTime() - o.remove("minutesAgo").getAsLong() * 60_000L);
                    o.addProperty("date", format("yyyy-MM-dd HH:mm:ss", at));
                    o.addProperty("endDate", format("yyyy-MM-dd HH:mm:ss", new Date(at.getTime() + 90_000L)));
                    if (o.has("hearts")) {
                        int sum = 0, n = 0;
                        for (String h : o.get("hearts").getAsString().split(","))
                            if (!h.isEmpty()) {
                                sum += Integer.parseInt(h);
                                n++;
                            }
                        o.addProperty("heart", sum / n);
                    }
                }
            }
        return user;
    }

    private static double number(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Date daysBefore(Date date, int days) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    private static Date parse(String pattern, String value) {
        if (value == null) return null;
        try {
            final SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

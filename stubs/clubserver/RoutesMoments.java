// Stand-in for the club's backend server (see ClubServer): the paths of the moments (the members' feed), topics,
// messages and chat: the feed by range, a moment's detail, likes, favourites, comments, publishing, topics, a member's
// home with follow / remark / background and sport record, follow and fan lists, block and report, and the message box
// with its lists. Data: data/moments.json, kept and changed in memory (a like, a comment or a follow also leaves a
// message for the member it concerns); the sport record sums up the member's workouts in data/data.json.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class RoutesMoments {
    // 消息盒子的各类通知: type (即 MsgDetailActivity 的 sunpig_msg_type) -> 名称
    private static final String[][] NOTICE_KINDS = {{"3", "系统消息"}, {"4", "教练消息"}, {"5", "订单消息"}};
    // 圈子消息: type 0 评论和@, 1 新的粉丝, 2 收到的赞
    private static final String[] MOMENT_MSG_TITLES = {"评论和@", "新的粉丝", "收到的赞"};
    // 屏蔽选项: 1 不看Ta的动态, 2 禁止Ta与我互动, 3 禁止Ta关注我
    private static final String[] BLOCK_NAMES = {"不看Ta的动态", "禁止Ta与我互动", "禁止Ta关注我"};

    static void register(ClubServer s) {
        // ---------------------------------------------------------------- 动态列表

        // 圈子首页: type 1 全国, 2 关注, 3 精选, 4 同城, 5 本店 -> MomentMainRespBean (list + 话题)
        s.route("/moments/moudle_index", req -> {
            final String uid = req.userId();
            final int type = req.intParam("type", 1);
            final JsonObject self = member(s, uid);
            final List<JsonObject> found = moments(s, uid, m -> {
                final JsonObject author = member(s, str(m, "memberId"));
                switch (type) {
                    case 2:
                        return relation(s, uid, str(m, "memberId")) != 0;
                    case 3:
                        // boutique "0": 精华
                        return "0".equals(str(m, "boutique"));
                    case 4:
                        return self != null && author != null && str(self, "city").equals(str(author, "city"));
                    case 5:
                        return str(m, "storeId").equals(req.param("storeId", self == null ? "" : str(self, "storeId")));
                    default:
                        return true;
                }
            });
            final JsonObject o = ClubServer.list(page(req, found, m -> momentItem(s, uid, m)));
            if (req.intParam("page", 1) == 1) o.add("topicList", topicList(s, t -> "0".equals(str(t, "type"))));
            return o;
        });

        // 动态详情 -> BaseDataRespose<MomentDetailDataBean>: detail, commentList (按页), likes
        s.route("/moments/detail", req -> {
            final String uid = req.userId();
            final JsonObject m = moment(s, req.param("msgInfoId"));
            // 80010: 动态已删除 (详情页随即关闭)
            if (m == null) return ClubServer.fail(80010, "该动态已删除");
            final JsonObject d = new JsonObject();
            d.add("detail", momentItem(s, uid, m));
            d.add("commentList", page(req, comments(s, str(m, "msginfoId")), c -> comment(s, uid, c)));
            final JsonArray likes = new JsonArray();
            for (JsonObject l : byMoment(s, "likes", str(m, "msginfoId"))) {
                final JsonObject like = new JsonObject();
                like.addProperty("memebrId", str(l, "userId"));
                like.addProperty("image", str(member(s, str(l, "userId")), "image"));
                likes.add(like);
            }
            d.add("likes", likes);
            return ClubServer.data(d);
        });

        // 评论列表 -> BaseListRespose<MomentsReviewListBean>
        s.route("/moments/review_list", req -> {
            final JsonObject m = moment(s, req.param("msgInfoId"));
            if (m == null) return ClubServer.fail(1, "该动态已删除");
            return ClubServer.list(page(req, comments(s, str(m, "msginfoId")), c -> comment(s, req.userId(), c)));
        });

        // 我的收藏 / 我的点赞 -> BaseListRespose<MomentsMainListBean>
        s.route("/moments/my_favorate_list", req -> mine(s, req, "collects", "collectdate"));
        s.route("/moments/my_like_list", req -> mine(s, req, "likes", "likeregdate"));

        // 某人的动态 -> MomentIndexBean
        s.route("/moments/user_index", req -> {
            final String uid = req.userId();
            final String who = req.param("friendId", uid);
            if (member(s, who) == null) return ClubServer.fail(1, "用户不存在");
            return ClubServer.list(page(req, moments(s, uid, m -> who.equals(str(m, "memberId"))), m -> momentItem(s, uid, m)));
        });

        // ---------------------------------------------------------------- 动态操作

        // 点赞: type 0 点赞, 1 取消
        s.route("/moments/like_ornot", req -> {
            final JsonObject m = moment(s, req.param("msgInfoId"));
            final String uid = req.userId();
            if (m == null) return ClubServer.fail(1, "该动态已删除");
            if (member(s, uid) == null) return ClubServer.fail(1, "用户不存在");
            if (blocks(s, str(m, "memberId"), uid, '2')) return ClubServer.fail(2, "对方已设置禁止互动");
            final boolean on = req.intParam("type", 0) == 0;
            if (toggle(s, "likes", uid, str(m, "msginfoId"), on) && on)
                momentMsg(s, str(m, "memberId"), 2, "11", uid, str(m, "msginfoId"), "", "");
            return ClubServer.ok(on ? "点赞成功" : "已取消点赞");
        });

        // 收藏: type 0 收藏, 1 取消
        s.route("/moments/favorate_ornot", req -> {
            final JsonObject m = moment(s, req.param("msgInfoId"));
            if (m == null) return ClubServer.fail(1, "该动态已删除");
            if (member(s, req.userId()) == null) return ClubServer.fail(1, "用户不存在");
            final boolean on = req.intParam("type", 0) == 0;
            toggle(s, "collects", req.userId(), str(m, "msginfoId"), on);
            return ClubServer.ok(on ? "收藏成功" : "已取消收藏");
        });

        // 删除我的动态
        s.route("/moments/mine_delete", req -> {
            final JsonObject m = moment(s, req.param("msgInfoId"));
            if (m == null) return ClubServer.fail(1, "该动态已删除");
            if (!str(m, "memberId").equals(req.userId())) return ClubServer.fail(1, "只能删除自己的动态");
            m.addProperty("deleted", true);
            return ClubServer.ok("删除成功");
        });

        // 用户行为记录
        s.route("/moment/views", req -> ClubServer.ok());

        // 评论 / 回复: replyId 为被回复的会员
        s.route("/moments/review_submit", req -> {
            final JsonObject m = moment(s, req.param("msgInfoId"));
            final String uid = req.userId();
            final String content = req.param("content");
            if (m == null) return ClubServer.fail(1, "该动态已删除");
            if (member(s, uid) == null) return ClubServer.fail(1, "用户不存在");
            if (content == null) return ClubServer.fail(1, "请输入评论");
            if (blocks(s, str(m, "memberId"), uid, '2')) return ClubServer.fail(2, "对方已设置禁止互动");
            final JsonObject c = new JsonObject();
            c.addProperty("commentId", nextId(s, "comments", "commentId", "c"));
            c.addProperty("msginfoId", str(m, "msginfoId"));
            c.addProperty("memberId", uid);
            c.addProperty("replyId", req.param("replyId", ""));
            c.addProperty("content", content);
            c.addProperty("regdate", now());
            c.add("likes", new JsonArray());
            s.data("moments").getAsJsonArray("comments").add(c);
            momentMsg(s, str(m, "memberId"), 0, "1", uid, str(m, "msginfoId"), str(c, "commentId"), content);
            if (!str(c, "replyId").equals(str(m, "memberId")))
                momentMsg(s, str(c, "replyId"), 0, "2", uid, str(m, "msginfoId"), str(c, "commentId"), content);
            return ClubServer.ok("评论成功");
        });

        // 删除我的评论
        s.route("/moments/review_delete", req -> {
            final JsonObject c = ClubServer.find(s.data("moments").getAsJsonArray("comments"), "commentId", req.param("commentId"));
            if (c == null || c.has("deleted")) return ClubServer.fail(1, "该评论已删除");
            if (!str(c, "memberId").equals(req.userId())) return ClubServer.fail(1, "只能删除自己的评论");
            c.addProperty("deleted", true);
            return ClubServer.ok("删除成功");
        });

        // 评论点赞: type 0 点赞, 1 取消
        s.route("/moments/review_like_ornot", req -> {
            final JsonObject c = ClubServer.find(s.data("moments").getAsJsonArray("comments"), "commentId", req.param("commentId"));
            final String uid = req.userId();
            if (c == null || c.has("deleted")) return ClubServer.fail(1, "该评论已删除");
            if (member(s, uid) == null) return ClubServer.fail(1, "用户不存在");
            final JsonArray likes = c.getAsJsonArray("likes");
            final boolean on = req.intParam("type", 0) == 0;
            if (on && !contains(likes, uid)) {
                likes.add(uid);
                momentMsg(s, str(c, "memberId"), 2, "12", uid, str(c, "msginfoId"), str(c, "commentId"), str(c, "content"));
            } else if (!on) likes.remove(new com.google.gson.JsonPrimitive(uid));
            return ClubServer.ok();
        });

        // 发布动态 (multipart): content, headurl 图片, topicId "t1,t2,", friendId "10002,", locateName...
        s.route("/moments/publish", req -> {
            final String uid = req.userId();
            final JsonObject author = member(s, uid);
            if (author == null) return ClubServer.fail(1, "用户不存在");
            final List<ClubServer.Upload> files = req.files.getOrDefault("headurl", new ArrayList<>());
            if (req.param("content") == null && files.isEmpty()) return ClubServer.fail(1, "请输入动态内容");
            final JsonObject m = new JsonObject();
            final String id = nextId(s, "moments", "msginfoId", "m");
            m.addProperty("msginfoId", id);
            m.addProperty("memberId", uid);
            m.addProperty("content", req.param("content", ""));
            m.addProperty("regdate", now());
            m.addProperty("type", 1);
            final JsonArray pics = new JsonArray();
            for (int i = 0; i < files.size(); i++) {
                final JsonObject pic = new JsonObject();
                pic.addProperty("picUrl", s.url() + "/img/moment_" + id + "_" + (i + 1) + ".png");
                pic.addProperty("picWidth", "800");
                pic.addProperty("picHeight", "800");
                pics.add(pic);
            }
            m.add("pic", pics);
            m.add("topicIds", ids(req.param("topicId")));
            m.add("friendIds", ids(req.param("friendId")));
            m.addProperty("locateName", req.param("locateName", ""));
            m.addProperty("storeId", req.param("storeId", str(author, "storeId")));
            m.addProperty("istop", 1);
            m.addProperty("boutique", "");
            s.data("moments").getAsJsonArray("moments").add(m);
            for (JsonElement f : m.getAsJsonArray("friendIds"))
                momentMsg(s, f.getAsString(), 0, "11", uid, id, "", "@" + str(member(s, f.getAsString()), "nickName"));
            return ClubServer.ok("发布成功");
        });

        // ---------------------------------------------------------------- 话题

        // 话题列表 -> BaseListRespose<MomentTopicListBean>
        s.route("/moment/topic_list", req -> {
            final List<JsonObject> all = new ArrayList<>();
            for (JsonElement t : topicList(s, t -> true)) all.add(t.getAsJsonObject());
            return ClubServer.list(page(req, all, t -> t));
        });

        // 话题详情 -> MomentTopicDetailBean: topicMap + 该话题的动态
        s.route("/moment/topic_detail", req -> {
            final String topicId = req.param("topicId");
            final JsonObject topic = ClubServer.find(topics(s), "topicId", topicId);
            if (topic == null) return ClubServer.fail(1, "话题不存在");
            final String uid = req.userId();
            final JsonObject o = ClubServer.list(page(req, moments(s, uid, m -> contains(m.getAsJsonArray("topicIds"), topicId)), m -> momentItem(s, uid, m)));
            o.add("topicMap", topic(s, topic));
            return o;
        });

        // ---------------------------------------------------------------- 个人主页与关系

        // 个人主页 -> UserMomentHomeBean: top, msginfoList (最近 3 条), sportReport, courseList
        s.route("/moments/userhome_index", req -> {
            final String uid = req.userId();
            final String who = req.param("friendId", uid);
            final JsonObject mb = member(s, who);
            if (mb == null) return ClubServer.fail(1, "用户不存在");
            final List<JsonObject> own = moments(s, uid, m -> who.equals(str(m, "memberId")));
            final JsonObject top = new JsonObject();
            top.addProperty("memberId", who);
            top.addProperty("nickName", str(mb, "nickName"));
            top.addProperty("remarkName", remark(s, uid, who));
            top.addProperty("sex", str(mb, "sex"));
            top.addProperty("pic", str(mb, "image"));
            top.addProperty("backGroundPic", str(mb, "backGroundPic"));
            top.addProperty("storeId", str(mb, "storeId"));
            top.addProperty("departmentName", str(mb, "storeName"));
            top.addProperty("levelName1", str(mb, "levelName1"));
            top.addProperty("levelName2", str(mb, "levelName2"));
            top.addProperty("relationship", relation(s, uid, who));
            top.addProperty("msginfoCount", own.size());
            top.addProperty("fanscount", follows(s, null, who).size());
            top.addProperty("followcount", follows(s, who, null).size());
            top.addProperty("likescount", byUser(s, "likes", who).size());
            top.addProperty("collectioncount", byUser(s, "collects", who).size());
            final JsonArray list = new JsonArray();
            for (JsonObject m : own.subList(0, Math.min(3, own.size()))) {
                final JsonObject item = momentItem(s, uid, m);
                // 主页的最近动态 (UserMomentHomeBean.MsgInfo): pic 为第一张图片的地址, type 0 有图 / 1 纯文字
                final JsonArray pics = item.getAsJsonArray("pic");
                item.addProperty("pic", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "picUrl"));
                item.addProperty("relationType", item.get("type").getAsInt());
                item.addProperty("type", pics.size() == 0 ? 1 : 0);
                list.add(item);
            }
            final JsonObject sport = new JsonObject();
            sport.addProperty("memberShip", str(mb, "memberShip"));
            for (String k : new String[]{"storeCount", "totalMileage", "totalWeight"}) sport.add(k, mb.get(k));
            final JsonObject o = ClubServer.ok();
            o.add("top", top);
            o.add("msginfoList", list);
            o.add("sportReport", sport);
            o.add("courseList", new JsonArray());
            return o;
        });

        // 个人主页 运动记录 -> BaseDataRespose<MomentUHSportRecordBean>: 这位会员 (userId) 在 data/data.json 的运动
        // (day 为距今天数) 中的本月合计, 以及各项最高和它的日期 (月度的课时为其月份)
        s.route("/moments/userhome_sport_record", req -> {
            final String month = LocalDate.now().toString().substring(0, 7);
            final JsonObject d = new JsonObject();
            final Map<String, long[]> days = new HashMap<>(), months = new HashMap<>();
            long kcal = 0, metres = 0, kg = 0;
            final Set<String> inClub = new HashSet<>();
            for (JsonElement e : s.data("data").getAsJsonArray("workouts")) {
                final JsonObject w = e.getAsJsonObject();
                if (!str(w, "userId").equals(req.userId())) continue;
                final String day = LocalDate.now().plusDays(w.get("day").getAsInt()).toString(), kind = str(w, "kind");
                final long m = Math.round((w.has("distance") ? w.get("distance").getAsDouble() : 0) * 1000);
                long wKg = 0;
                if (w.has("sets"))
                    for (JsonElement set : w.getAsJsonArray("sets"))
                        wKg += set.getAsJsonObject().get("kg").getAsLong() * set.getAsJsonObject().get("count").getAsLong();
                final long[] dd = days.computeIfAbsent(day, k -> new long[2]), mm = months.computeIfAbsent(day.substring(0, 7), k -> new long[2]);
                dd[0] += w.get("calorie").getAsLong();
                dd[1] += wKg;
                mm[0] += kind.equals("coach") ? 1 : 0;
                mm[1] += kind.equals("tuanke") ? 1 : 0;
                if (kind.equals("oyx")) {
                    max(d, "distanceMaxTime", "maxtimeDate", w.get("seconds").getAsLong(), day);
                    max(d, "distanceMax", "distanceMaxdate", m, day);
                }
                max(d, "kgMaxnum", "maxnumDate", wKg, day);
                if (day.startsWith(month)) {
                    kcal += w.get("calorie").getAsLong();
                    metres += m;
                    kg += wKg;
                    inClub.add(day);
                }
            }
            for (Map.Entry<String, long[]> e : days.entrySet()) {
                max(d, "maxCalorie", "maxCalorieDate", e.getValue()[0], e.getKey());
                max(d, "kgMaxweight", "maxweightDate", e.getValue()[1], e.getKey());
            }
            for (Map.Entry<String, long[]> e : months.entrySet()) {
                max(d, "coachNum", "coachDate", e.getValue()[0], e.getKey());
                max(d, "curriculumNum", "curriculumDate", e.getValue()[1], e.getKey());
            }
            d.addProperty("month", month);
            d.addProperty("kcal", String.valueOf(kcal));
            d.addProperty("distance", String.valueOf(metres));
            d.addProperty("kgCount", String.valueOf(kg));
            d.addProperty("storeNum", inClub.size());
            return ClubServer.data(d);
        });

        // 关注 / 取消关注: type 0 关注, 1 取消 -> relationType 0 未关注, 1 已关注, 2 相互关注
        s.route("/moments/follow_ornor", req -> {
            final String uid = req.userId();
            final String fid = req.param("followId");
            if (member(s, uid) == null || member(s, fid) == null) return ClubServer.fail(1, "用户不存在");
            if (uid.equals(fid)) return ClubServer.fail(1, "不能关注自己");
            final JsonArray follows = s.data("moments").getAsJsonArray("follows");
            final List<JsonObject> mine = follows(s, uid, fid);
            final JsonObject o;
            if (req.intParam("type", 0) == 0) {
                if (blocks(s, fid, uid, '3')) return ClubServer.fail(2, "对方已禁止你关注");
                if (mine.isEmpty()) {
                    final JsonObject f = new JsonObject();
                    f.addProperty("userId", uid);
                    f.addProperty("followId", fid);
                    f.addProperty("date", now());
                    follows.add(f);
                    momentMsg(s, fid, 1, "", uid, "", "", "");
                }
                o = ClubServer.ok("关注成功");
            } else {
                for (JsonObject f : mine) follows.remove(f);
                o = ClubServer.ok("已取消关注");
            }
            o.addProperty("relationType", relation(s, uid, fid));
            return o;
        });

        // 两人关系 (私聊)
        s.route("/moments/user_relation", req -> {
            final JsonObject o = ClubServer.ok();
            o.addProperty("relationType", relation(s, req.userId(), req.param("followId")));
            return o;
        });

        // 设置备注
        s.route("/moment/user_setremark", req -> {
            final String uid = req.userId();
            final String fid = req.param("followId");
            if (member(s, fid) == null) return ClubServer.fail(1, "用户不存在");
            final JsonArray remarks = s.data("moments").getAsJsonArray("remarks");
            for (JsonElement e : remarks)
                if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "followId").equals(fid)) {
                    remarks.remove(e);
                    break;
                }
            final JsonObject r = new JsonObject();
            r.addProperty("userId", uid);
            r.addProperty("followId", fid);
            r.addProperty("remarkName", req.param("remarkName", ""));
            remarks.add(r);
            return ClubServer.ok("备注已保存");
        });

        // 修改主页背景 (multipart headurl)
        s.route("/moment/user_backgroud", req -> {
            final JsonObject mb = member(s, req.userId());
            if (mb == null) return ClubServer.fail(1, "用户不存在");
            if (!req.files.containsKey("headurl")) return ClubServer.fail(1, "请选择图片");
            mb.addProperty("backGroundPic", s.url() + "/img/moment_bg_" + req.userId() + "_" + System.currentTimeMillis() + ".png");
            return ClubServer.ok("背景已更换");
        });

        // 关注(type 0) / 粉丝(type 1) 列表 -> MomentsStarsListBean; type 2: 我关注的人 (提醒谁看) -> MomentPublishSelectedContractBean
        s.route("/moments/follower_list", req -> {
            final String uid = req.userId();
            final String listId = req.param("listId", uid);
            final int type = req.intParam("type", 0);
            final List<JsonObject> found = type == 1 ? follows(s, null, listId) : follows(s, listId, null);
            found.sort(Comparator.comparing((JsonObject f) -> str(f, "date")).reversed());
            return ClubServer.list(page(req, found, f -> {
                final String who = str(f, type == 1 ? "userId" : "followId");
                final JsonObject o = person(s, uid, who);
                o.addProperty("date", str(f, "date"));
                return o;
            }));
        });

        // 点赞列表 -> MomentsStarsListBean (nickName, pic, regdate)
        s.route("/moments/like_list", req -> {
            final String viewer = req.userId();
            return ClubServer.list(page(req, byMoment(s, "likes", req.param("msgInfoId")), l -> {
                final JsonObject o = person(s, viewer, str(l, "userId"));
                o.addProperty("nickName", str(o, "memberNickName"));
                o.addProperty("pic", str(o, "memberPic"));
                o.addProperty("regdate", str(l, "date"));
                return o;
            }));
        });

        // 圈子联系人 (相互关注) -> MomentsContactListBean
        s.route("/moments/friends_list", req -> {
            final String uid = req.userId();
            final JsonArray list = new JsonArray();
            for (JsonObject f : follows(s, uid, null))
                if (relation(s, uid, str(f, "followId")) == 2) list.add(person(s, uid, str(f, "followId")));
            return ClubServer.list(list);
        });

        // ---------------------------------------------------------------- 屏蔽与举报

        // 对某人的屏蔽选项 -> BaseListRespose<UserBlockDialogContList>: checkType 0 已选, 1 未选
        s.route("/moments/other_block_setting", req -> {
            final JsonObject b = block(s, req.userId(), req.param("blackId"));
            final String code = b == null ? "000" : str(b, "bl_status");
            final JsonArray list = new JsonArray();
            for (int i = 0; i < 3; i++) {
                final JsonObject o = new JsonObject();
                o.addProperty("checkType", code.indexOf((char) ('1' + i)) >= 0 ? 0 : 1);
                o.addProperty("blackType", String.valueOf(i + 1));
                o.addProperty("title", BLOCK_NAMES[i]);
                list.add(o);
            }
            return ClubServer.list(list);
        });

        // 屏蔽: bl_status 三位, 每位 0 或该选项的序号 (如 "103")
        s.route("/moments/block_add", req -> {
            final String uid = req.userId();
            final String who = req.param("bl_memberId");
            final String code = req.param("bl_status", "000");
            if (member(s, uid) == null || member(s, who) == null) return ClubServer.fail(1, "用户不存在");
            if (uid.equals(who)) return ClubServer.fail(1, "不能屏蔽自己");
            final JsonArray blocks = s.data("moments").getAsJsonArray("blocks");
            JsonObject b = block(s, uid, who);
            if (code.replace("0", "").isEmpty()) {
                if (b != null) blocks.remove(b);
                return ClubServer.ok("已解除屏蔽");
            }
            if (b == null) {
                b = new JsonObject();
                b.addProperty("bl_Id", nextId(s, "blocks", "bl_Id", "b"));
                b.addProperty("userId", uid);
                b.addProperty("bl_memberId", who);
                blocks.add(b);
            }
            b.addProperty("bl_status", code);
            // 禁止Ta关注我: 解除Ta对我的关注
            if (code.indexOf('3') >= 0)
                for (JsonObject f : follows(s, who, uid)) s.data("moments").getAsJsonArray("follows").remove(f);
            return ClubServer.ok("屏蔽设置成功");
        });

        // 黑名单 -> MomentsBlockListBean
        s.route("/moments/block_list", req -> {
            final List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.data("moments").getAsJsonArray("blocks"))
                if (str(e.getAsJsonObject(), "userId").equals(req.userId())) mine.add(e.getAsJsonObject());
            return ClubServer.list(page(req, mine, b -> {
                final JsonObject mb = member(s, str(b, "bl_memberId"));
                final JsonObject o = new JsonObject();
                o.addProperty("bl_Id", str(b, "bl_Id"));
                o.addProperty("picurl", str(mb, "image"));
                o.addProperty("nickName", str(mb, "nickName"));
                o.addProperty("sex", str(mb, "sex"));
                final JsonArray tags = new JsonArray();
                for (char c : str(b, "bl_status").toCharArray())
                    if (c >= '1' && c <= '3') {
                        final JsonObject tag = new JsonObject();
                        tag.addProperty("statusType", String.valueOf(c));
                        tag.addProperty("statusName", BLOCK_NAMES[c - '1']);
                        tags.add(tag);
                    }
                o.add("blackList", tags);
                return o;
            }));
        });

        // 移出黑名单
        s.route("/moments/block_remove", req -> {
            final JsonObject b = ClubServer.find(s.data("moments").getAsJsonArray("blocks"), "bl_Id", req.param("bl_Id"));
            if (b == null) return ClubServer.fail(1, "该用户不在黑名单中");
            s.data("moments").getAsJsonArray("blocks").remove(b);
            return ClubServer.ok("已移出黑名单");
        });

        // 举报类型 -> BaseListRespose<MomentsReportListBean>
        s.route("/moments/report_type_list", req -> ClubServer.list(s.data("moments").getAsJsonArray("reportTypes")));

        // 举报: memberid, msginfoid, type (举报类型), content (补充说明)
        s.route("/moments/report", req -> {
            if (moment(s, req.param("msginfoid")) == null) return ClubServer.fail(1, "该动态已删除");
            if (ClubServer.find(s.data("moments").getAsJsonArray("reportTypes"), "reportId", req.param("type")) == null)
                return ClubServer.fail(1, "请选择举报类型");
            final JsonObject r = new JsonObject();
            for (String k : new String[]{"memberid", "msginfoid", "type", "content"}) r.addProperty(k, req.param(k, ""));
            r.addProperty("date", now());
            s.data("moments").getAsJsonArray("reports").add(r);
            return ClubServer.ok("举报成功, 我们会尽快处理");
        });

        // 活动列表 -> BaseListRespose<MomentActivitiesListBean>
        s.route("/moments/activities", req -> {
            final List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.data("moments").getAsJsonArray("activities")) all.add(e.getAsJsonObject());
            return ClubServer.list(page(req, all, a -> a));
        });

        // ---------------------------------------------------------------- 消息

        // 消息盒子 -> BaseListRespose<MsgBoxListBean>: 每类一行, 未读数和最新一条
        s.route("/user/msg_box", req -> {
            final String uid = req.userId();
            if (member(s, uid) == null) return ClubServer.fail(1, "用户不存在");
            final JsonArray list = new JsonArray();
            for (int type = 0; type < 3; type++) {
                final List<JsonObject> msgs = momentMsgs(s, uid, type);
                list.add(boxRow(3, type, MOMENT_MSG_TITLES[type], msgs, msgs.isEmpty() ? "" : momentMsgText(s, msgs.get(0))));
            }
            for (String[] kind : NOTICE_KINDS) {
                final List<JsonObject> msgs = notices(s, uid, kind[0]);
                list.add(boxRow("3".equals(kind[0]) ? 0 : 1, Integer.parseInt(kind[0]), kind[1], msgs, msgs.isEmpty() ? "" : str(msgs.get(0), "content")));
            }
            return ClubServer.list(list);
        });

        // 消息列表: msgType 3 为圈子消息 (type 0 评论和@, 1 新的粉丝, 2 收到的赞), 否则 type 为通知类别
        s.route("/user/msg_detail_190524", req -> {
            final String uid = req.userId();
            final int type = req.intParam("type", 0);
            if (req.intParam("msgType", 0) != 3)
                return ClubServer.list(page(req, notices(s, uid, String.valueOf(type)), n -> n));
            return ClubServer.list(page(req, momentMsgs(s, uid, type), m -> momentMsgItem(s, uid, m)));
        });

        // 退出消息列表: 该类消息记为已读
        s.route("/user/msg_finish_detail", req -> {
            final String uid = req.userId();
            final int type = req.intParam("type", 0);
            final List<JsonObject> msgs = req.intParam("msgType", 0) == 3 ? momentMsgs(s, uid, type) : notices(s, uid, String.valueOf(type));
            for (JsonObject m : msgs) m.addProperty("isRead", 1);
            return ClubServer.ok();
        });

        // 全部已读
        s.route("/user/msg_all_read", req -> {
            final String uid = req.userId();
            for (String list : new String[]{"momentMsgs", "notices"})
                for (JsonElement e : s.data("moments").getAsJsonArray(list))
                    if (str(e.getAsJsonObject(), "userId").equals(uid)) e.getAsJsonObject().addProperty("isRead", 1);
            return ClubServer.ok("全部已读");
        });

        // 删除一条消息
        s.route("/user/msg_del", req -> {
            for (String list : new String[]{"momentMsgs", "notices"}) {
                final JsonObject m = ClubServer.find(s.data("moments").getAsJsonArray(list), "messageId", req.param("messageId"));
                if (m != null && str(m, "userId").equals(req.userId())) {
                    s.data("moments").getAsJsonArray(list).remove(m);
                    return ClubServer.ok("删除成功");
                }
            }
            return ClubServer.fail(1, "该消息已删除");
        });
    }

    // ---------------------------------------------------------------- 数据

    // a member moments.json lacks (one who has just signed up) is her sign-in user, under the names read here
    private static JsonObject member(ClubServer s, String id) {
        final JsonObject mb = ClubServer.find(s.data("moments").getAsJsonArray("members"), "memberId", id);
        final JsonObject user = mb == null ? ClubServer.find(RoutesStart.users(s), "userId", id) : null;
        if (user == null) return mb;
        user.addProperty("memberId", id);
        user.add("image", user.get("headUrl"));
        return user;
    }

    private static JsonObject moment(ClubServer s, String id) {
        final JsonObject m = ClubServer.find(s.data("moments").getAsJsonArray("moments"), "msginfoId", id);
        return m == null || m.has("deleted") ? null : m;
    }

    private static JsonArray topics(ClubServer s) {
        return s.data("moments").getAsJsonArray("topics");
    }

    // the moments the user may see, newest first: not deleted, not by a member the user chose not to see
    private static List<JsonObject> moments(ClubServer s, String uid, Predicate<JsonObject> filter) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray("moments")) {
            final JsonObject m = e.getAsJsonObject();
            if (m.has("deleted") || blocks(s, uid, str(m, "memberId"), '1') || !filter.test(m)) continue;
            out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "regdate")).reversed());
        return out;
    }

    private static List<JsonObject> comments(ClubServer s, String msginfoId) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray("comments"))
            if (str(e.getAsJsonObject(), "msginfoId").equals(msginfoId) && !e.getAsJsonObject().has("deleted"))
                out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "regdate")).reversed());
        return out;
    }

    // likes / collects of a moment, or of a user, newest first
    private static List<JsonObject> byMoment(ClubServer s, String list, String msginfoId) {
        return select(s, list, "msginfoId", msginfoId);
    }

    private static List<JsonObject> byUser(ClubServer s, String list, String userId) {
        return select(s, list, "userId", userId);
    }

    private static List<JsonObject> select(ClubServer s, String list, String key, String value) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray(list))
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
        return out;
    }

    // sets or clears the user's like / collect of a moment; true when it changed
    private static boolean toggle(ClubServer s, String list, String uid, String msginfoId, boolean on) {
        final JsonArray all = s.data("moments").getAsJsonArray(list);
        for (JsonElement e : all)
            if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "msginfoId").equals(msginfoId)) {
                if (!on) all.remove(e);
                return !on;
            }
        if (!on) return false;
        final JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("msginfoId", msginfoId);
        o.addProperty("date", now());
        all.add(o);
        return true;
    }

    // follow records: userId follows followId (null matches any)
    private static List<JsonObject> follows(ClubServer s, String userId, String followId) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray("follows")) {
            final JsonObject f = e.getAsJsonObject();
            if ((userId == null || str(f, "userId").equals(userId)) && (followId == null || str(f, "followId").equals(followId)))
                out.add(f);
        }
        return out;
    }

    // 0 未关注, 1 已关注, 2 相互关注
    private static int relation(ClubServer s, String uid, String other) {
        if (uid == null || other == null || uid.equals(other) || follows(s, uid, other).isEmpty()) return 0;
        return follows(s, other, uid).isEmpty() ? 1 : 2;
    }

    private static String remark(ClubServer s, String uid, String other) {
        for (JsonElement e : s.data("moments").getAsJsonArray("remarks"))
            if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "followId").equals(other))
                return str(e.getAsJsonObject(), "remarkName");
        return "";
    }

    private static JsonObject block(ClubServer s, String uid, String other) {
        for (JsonElement e : s.data("moments").getAsJsonArray("blocks"))
            if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "bl_memberId").equals(other))
                return e.getAsJsonObject();
        return null;
    }

    // whether uid has set the block option (1, 2 or 3) against other
    private static boolean blocks(ClubServer s, String uid, String other, char option) {
        final JsonObject b = block(s, uid, other);
        return b != null && str(b, "bl_status").indexOf(option) >= 0;
    }

    // ---------------------------------------------------------------- 应答的形状

    // MomentsMainListBean as the viewer sees it: islike / iscollect 0 = yes, type = relation with the author
    private static JsonObject momentItem(ClubServer s, String uid, JsonObject m) {
        final JsonObject author = member(s, str(m, "memberId"));
        final String id = str(m, "msginfoId");
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"msginfoId", "memberId", "content", "regdate", "locateName", "storeId", "boutique"})
            o.addProperty(k, str(m, k));
        o.addProperty("istop", m.get("istop").getAsInt());
        o.addProperty("nickName", str(author, "nickName"));
        o.addProperty("remarkName", remark(s, uid, str(m, "memberId")));
        o.addProperty("image", str(author, "image"));
        o.addProperty("sex", str(author, "sex"));
        o.addProperty("storeName", str(author, "storeName"));
        o.addProperty("type", relation(s, uid, str(m, "memberId")));
        o.addProperty("islike", find(s, "likes", uid, id) == null ? 1 : 0);
        o.addProperty("iscollect", find(s, "collects", uid, id) == null ? 1 : 0);
        o.addProperty("likesCount", byMoment(s, "likes", id).size());
        final List<JsonObject> comments = comments(s, id);
        o.addProperty("commentCount", comments.size());
        final JsonObject collect = find(s, "collects", uid, id), like = find(s, "likes", uid, id);
        if (collect != null) o.addProperty("collectdate", str(collect, "date"));
        if (like != null) o.addProperty("likeregdate", str(like, "date"));
        o.add("pic", m.getAsJsonArray("pic").deepCopy());
        final JsonArray topics = new JsonArray();
        for (JsonElement t : m.getAsJsonArray("topicIds")) {
            final JsonObject topic = ClubServer.find(topics(s), "topicId", t.getAsString());
            if (topic == null) continue;
            final JsonObject item = new JsonObject();
            item.addProperty("topicId", str(topic, "topicId"));
            item.addProperty("topicName", str(topic, "topicName"));
            item.addProperty("picUrl", str(topic, "topicImage"));
            // "0": 话题已暂停使用
            item.addProperty("delete", "0".equals(str(topic, "type")) ? "1" : "0");
            topics.add(item);
        }
        o.add("topicList", topics);
        final JsonArray friends = new JsonArray();
        for (JsonElement f : m.getAsJsonArray("friendIds")) {
            final JsonObject friend = new JsonObject();
            friend.addProperty("friendId", f.getAsString());
            friend.addProperty("friendName", str(member(s, f.getAsString()), "nickName"));
            friends.add(friend);
        }
        o.add("friendList", friends);
        final JsonArray top = new JsonArray();
        for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) top.add(comment(s, uid, c));
        o.add("listComment", top);
        return o;
    }

    // MomentsReviewListBean: isclike 1 = the viewer liked it; nickName2 / remarkName2 name the member replied to
    private static JsonObject comment(ClubServer s, String uid, JsonObject c) {
        final JsonObject who = member(s, str(c, "memberId"));
        final JsonObject o = new JsonObject();
        for (String k : new String[]{"commentId", "memberId", "content", "regdate"}) o.addProperty(k, str(c, k));
        o.addProperty("replyid", str(c, "replyId"));
        o.addProperty("nickName", str(who, "nickName"));
        o.addProperty("remarkName", remark(s, uid, str(c, "memberId")));
        o.addProperty("sex", str(who, "sex"));
        o.addProperty("pic", str(who, "image"));
        o.addProperty("storeId", str(who, "storeId"));
        o.addProperty("storeName", str(who, "storeName"));
        if (!str(c, "replyId").isEmpty()) {
            o.addProperty("nickName2", str(member(s, str(c, "replyId")), "nickName"));
            o.addProperty("remarkName2", remark(s, uid, str(c, "replyId")));
        }
        o.addProperty("isclike", contains(c.getAsJsonArray("likes"), uid) ? 1 : 0);
        o.addProperty("likeCount", c.getAsJsonArray("likes").size());
        return o;
    }

    // a member as a list row (follow / fan / contact lists): MomentsStarsListBean and the contact beans
    private static JsonObject person(ClubServer s, String viewer, String who) {
        final JsonObject mb = member(s, who);
        final JsonObject o = new JsonObject();
        o.addProperty("memberId", who);
        o.addProperty("memberNickName", str(mb, "nickName"));
        o.addProperty("remarkName", remark(s, viewer, who));
        o.addProperty("memberPic", str(mb, "image"));
        o.addProperty("sex", str(mb, "sex"));
        o.addProperty("storeName", str(mb, "storeName"));
        o.addProperty("type", relation(s, viewer, who));
        return o;
    }

    private static JsonObject topic(ClubServer s, JsonObject t) {
        final JsonObject o = t.deepCopy();
        o.addProperty("msgCount", moments(s, null, m -> contains(m.getAsJsonArray("topicIds"), str(t, "topicId"))).size());
        return o;
    }

    private static JsonArray topicList(ClubServer s, Predicate<JsonObject> filter) {
        final JsonArray out = new JsonArray();
        for (JsonElement e : topics(s))
            if (filter.test(e.getAsJsonObject())) out.add(topic(s, e.getAsJsonObject()));
        return out;
    }

    private static JsonObject mine(ClubServer s, ClubServer.Req req, String list, String dateKey) {
        final String uid = req.userId();
        if (member(s, uid) == null) return ClubServer.fail(1, "用户不存在");
        final List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : byUser(s, list, uid)) {
            final JsonObject m = moment(s, str(r, "msginfoId"));
            if (m != null) found.add(m);
        }
        return ClubServer.list(page(req, found, m -> momentItem(s, uid, m)));
    }

    // ---------------------------------------------------------------- 消息

    private static List<JsonObject> momentMsgs(ClubServer s, String uid, int type) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray("momentMsgs"))
            if (str(e.getAsJsonObject(), "userId").equals(uid) && e.getAsJsonObject().get("type").getAsInt() == type)
                out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "regDate")).reversed());
        return out;
    }

    private static List<JsonObject> notices(ClubServer s, String uid, String kind) {
        final List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("moments").getAsJsonArray("notices"))
            if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "kind").equals(kind))
                out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "regDate")).reversed());
        return out;
    }

    // a message for `to` (not for one's own actions): type 0 评论和@ (sub "1" 评论, "2" 回复, "11" @), 1 关注, 2 赞 (sub "11" 动态, "12" 评论)
    private static void momentMsg(ClubServer s, String to, int type, String sub, String from, String msginfoId, String commentId, String content) {
        if (to == null || to.isEmpty() || to.equals(from) || member(s, to) == null) return;
        final JsonObject m = new JsonObject();
        m.addProperty("messageId", nextId(s, "momentMsgs", "messageId", "mm"));
        m.addProperty("userId", to);
        m.addProperty("type", type);
        m.addProperty("sub", sub);
        m.addProperty("sendId", from);
        m.addProperty("msginfoId", msginfoId);
        m.addProperty("commentId", commentId);
        m.addProperty("content", content);
        m.addProperty("regDate", now());
        m.addProperty("isRead", 0);
        s.data("moments").getAsJsonArray("momentMsgs").add(m);
    }

    private static String momentMsgText(ClubServer s, JsonObject m) {
        final String name = str(member(s, str(m, "sendId")), "nickName");
        switch (m.get("type").getAsInt()) {
            case 0:
                return name + ": " + str(m, "content");
            case 1:
                return name + " 关注了你";
            default:
                return name + " 赞了你";
        }
    }

    // MsgDetailReviewListBean / MsgDetailFollowerListBean / MsgDetailReceivedLikesListBean
    private static JsonObject momentMsgItem(ClubServer s, String uid, JsonObject m) {
        final String from = str(m, "sendId");
        final JsonObject sender = member(s, from);
        final JsonObject o = new JsonObject();
        o.addProperty("messageId", str(m, "messageId"));
        o.addProperty("isRead", m.get("isRead").getAsInt());
        o.addProperty("regDate", str(m, "regDate"));
        if (m.get("type").getAsInt() == 1) {
            o.addProperty("memberId", from);
            o.addProperty("memberNickName", str(sender, "nickName"));
            o.addProperty("remarkName", remark(s, uid, from));
            o.addProperty("memberPic", str(sender, "image"));
            o.addProperty("sex", str(sender, "sex"));
            o.addProperty("date", str(m, "regDate"));
            o.addProperty("type", String.valueOf(relation(s, uid, from)));
            return o;
        }
        o.addProperty("type", str(m, "sub"));
        o.addProperty("sendId", from);
        o.addProperty("sendName", str(sender, "nickName"));
        o.addProperty("sendPic", str(sender, "image"));
        o.addProperty("sendSex", str(sender, "sex"));
        o.addProperty("remarkName", remark(s, uid, from));
        final JsonObject moment = moment(s, str(m, "msginfoId"));
        o.addProperty("msgInfoId", str(m, "msginfoId"));
        o.addProperty("msgDeleted", moment == null ? "0" : "1");
        if (moment != null) {
            final JsonObject item = momentItem(s, uid, moment);
            o.addProperty("userId", str(moment, "memberId"));
            o.addProperty("msgInfoContent", str(moment, "content"));
            o.addProperty("msgInfoNickname", str(item, "nickName"));
            o.addProperty("remarkName2", str(item, "remarkName"));
            final JsonArray pics = moment.getAsJsonArray("pic");
            o.addProperty("msgInfoPic", pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "picUrl"));
            o.add("topicList", item.getAsJsonArray("topicList"));
        }
        final String commentId = str(m, "commentId");
        o.addProperty("commentId", commentId);
        final JsonObject c = ClubServer.find(s.data("moments").getAsJsonArray("comments"), "commentId", commentId);
        o.addProperty("commentDeleted", commentId.isEmpty() ? "" : c == null || c.has("deleted") ? "0" : "1");
        o.addProperty("commentContent", str(m, "content"));
        o.addProperty("content", str(m, "content"));
        return o;
    }

    private static JsonObject boxRow(int msgType, int type, String title, List<JsonObject> msgs, String latest) {
        final JsonObject o = new JsonObject();
        o.addProperty("msgType", msgType);
        o.addProperty("type", type);
        o.addProperty("title", title);
        int unread = 0;
        for (JsonObject m : msgs) if (m.get("isRead").getAsInt() == 0) unread++;
        o.addProperty("count", unread);
        o.addProperty("content", latest);
        o.addProperty("createdate", msgs.isEmpty() ? "" : str(msgs.get(0), "regDate"));
        return o;
    }

    // ---------------------------------------------------------------- 工具

    // one page of the list (page from 1, num rows, 15 by default), each row shaped by the function
    private static JsonArray page(ClubServer.Req req, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> shape) {
        final int num = Math.max(1, req.intParam("num", 15));
        final int from = (Math.max(1, req.intParam("page", 1)) - 1) * num;
        final JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + num); i++) out.add(shape.apply(all.get(i)));
        return out;
    }

    private static JsonObject find(ClubServer s, String list, String uid, String msginfoId) {
        for (JsonElement e : s.data("moments").getAsJsonArray(list))
            if (str(e.getAsJsonObject(), "userId").equals(uid) && str(e.getAsJsonObject(), "msginfoId").equals(msginfoId))
                return e.getAsJsonObject();
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    // "t1,t2," -> ["t1", "t2"]
    private static JsonArray ids(String joined) {
        final JsonArray out = new JsonArray();
        if (joined != null)
            for (String id : joined.split(","))
                if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static String nextId(ClubServer s, String list, String key, String prefix) {
        int max = 0;
        for (JsonElement e : s.data("moments").getAsJsonArray(list)) {
            final String id = str(e.getAsJsonObject(), key);
            if (id.startsWith(prefix) && id.substring(prefix.length()).matches("\\d+"))
                max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    // 记下 key 的最高值 (字符串) 和它的日期 dateKey; 0 不记
    private static void max(JsonObject d, String key, String dateKey, long value, String date) {
        if (value <= (d.has(key) ? d.get(key).getAsLong() : 0)) return;
        d.addProperty(key, String.valueOf(value));
        d.addProperty(dateKey, date);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        final JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

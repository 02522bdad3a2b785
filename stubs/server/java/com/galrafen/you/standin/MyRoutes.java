/*
 * Answers the profile tab's HTTP routes from the server's Store: each handler registered here
 * reads request parameters or the JSON body, looks up rows in tables such as users, signs,
 * notices, contents, supports and the three ledgers, and returns a bean, a page from Store.page, a
 * string, a count or null. Most handlers start with call.requireUser(). Handlers that change a
 * profile or a balance write straight into that user's JsonObject, and each balance change made
 * here (sign reward, retroactive sign cost, exchange) is paired with a MallRoutes.ledger entry.
 * Sign-in state comes from the signs table, matched by yyyy-MM-dd date strings, a repair flag and
 * the day the sign was made. Failures are reported by throwing StandInServer.ApiError with code
 * -1.
 */
package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The 我的 tab's endpoints (my_module): member info and profile edits, phone and bound accounts,
 * monthly sign-in with retroactive signs, wallets (应援棒 "money", 应援豆 "gold", love) and
 * their ledgers, the stick-to-bean exchange, my comments, messages (notices), my articles and
 * likes, follows, my supports, daily tasks, feedback and identity verification.
 */
class MyRoutes implements StandInServer.Routes {

    /** 应援豆 a day's sign-in gives. */
    static final int SIGN_REWARD = 5;
    /** 应援豆 a retroactive sign costs. */
    static final int REPAIR_COST = 1;
    /** 应援豆 one 应援棒 exchanges into (what maxHitGoldCount reports as "exchange"). */
    static final int EXCHANGE_RATE = 1;

    @Override
    public void register(StandInServer server) {
        // ---- member ----
        server.on("GET", "member/getUserId", call -> {
            JsonObject member = user(call, call.param("userId", ""));
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"userId", "nickname", "photo", "background", "autograph", "birthday", "areaName", "starId"}) {
                bean.add(f, member.get(f));
            }
            bean.addProperty("sex", (int) num(member, "sex"));
            bean.addProperty("type", (int) num(member, "type"));
            bean.addProperty("official", bool(member, "official"));
            bean.addProperty("officialCertification", bool(member, "officialCertification"));
            String me = call.param("myUserId", "");
            bean.addProperty("friend", !call.store().where("friendships", r -> me.equals(text(r, "userId")) && text(member, "userId").equals(text(r, "toUserId"))).isEmpty());
            call.absolute(bean, "photo");
            call.absolute(bean, "background");
            return bean;
        });
        // the caller's profile: nickname, signature, photo, background, sex, birthday, area
        server.on("PUT", "member/updateMember", call -> {
            JsonObject me = call.requireUser();
            JsonObject in = call.bodyObject();
            if (in.has("nickname") && (text(in, "nickname") == null || text(in, "nickname").trim().isEmpty())) {
                throw new StandInServer.ApiError(-1, "昵称不能为空");
            }
            for (String f : new String[]{"nickname", "autograph", "photo", "background", "sex", "birthday", "areaName"}) {
                if (in.has(f) && !in.get(f).isJsonNull()) me.add(f, in.get(f));
            }
            return null;
        });
        server.on("GET", "member/getMobile", call -> {
            String mobile = text(call.requireUser(), "mobile");
            return mobile == null ? "" : mobile;
        });
        // a new phone number, proven by the code sent to it (smsCodes, kept by AccountRoutes)
        server.on("PUT", "member/replaceMobile", call -> {
            JsonObject me = call.requireUser();
            String mobile = call.param("mobile", ""), code = call.param("smsCode", "");
            if (mobile.isEmpty()) throw new StandInServer.ApiError(-1, "请输入手机号");
            checkCode(call, mobile, code);
            if (call.store().first("users", "mobile", mobile) != null) throw new StandInServer.ApiError(-1, "该手机号已被绑定");
            me.addProperty("mobile", mobile);
            return null;
        });
        server.on("GET", "user/getBindingAccount", call -> {
            JsonObject me = call.requireUser();
            JsonObject bean = new JsonObject();
            bean.addProperty("isWx", text(me, "wxId") != null && !text(me, "wxId").isEmpty());
            bean.addProperty("isQq", text(me, "qqId") != null && !text(me, "qqId").isEmpty());
            bean.addProperty("isWb", text(me, "wbId") != null && !text(me, "wbId").isEmpty());
            bean.add("mobile", me.get("mobile"));
            return bean;
        });
        // ---- sign-in ----
        server.on("PUT", "sign/signAdd", call -> {
            JsonObject me = call.requireUser();
            if (signed(call, me, today())) throw new StandInServer.ApiError(-1, "今天已经签到过了");
            sign(call, me, today(), false);
            me.addProperty("gold", num(me, "gold") + SIGN_REWARD);
            MallRoutes.ledger(call, "goldLedger", me, SIGN_REWARD, 1, "每日签到", null);
            return null;
        });
        // signs the latest day of this month before today that has no sign, for REPAIR_COST beans
        server.on("PUT", "sign/signRepair", call -> {
            JsonObject me = call.requireUser();
            if (repairedToday(call, me)) throw new StandInServer.ApiError(-1, "今天已经补签过了");
            String day = missedDay(call, me);
            if (day == null) throw new StandInServer.ApiError(-1, "没有可补签的日期");
            if (num(me, "gold") < REPAIR_COST) throw new StandInServer.ApiError(-1, "应援豆不足");
            sign(call, me, day, true);
            me.addProperty("gold", num(me, "gold") - REPAIR_COST);
            MallRoutes.ledger(call, "goldLedger", me, -REPAIR_COST, 2, "补签", null);
            return null;
        });
        // this month's signs; signToday: a retroactive sign was made today; signRepair: today is
        // signed and a day can still be (or today was) made up
        server.on("GET", "sign/countSign", call -> {
            JsonObject me = call.requireUser();
            JsonArray history = new JsonArray();
            String month = today().substring(0, 7);
            for (JsonObject s : signs(call, me)) {
                if (!text(s, "date").startsWith(month)) continue;
                JsonObject h = new JsonObject();
                h.addProperty("signTime", text(s, "date") + " 08:00:00");
                history.add(h);
            }
            boolean repaired = repairedToday(call, me);
            JsonObject bean = new JsonObject();
            bean.add("signHistoryList", history);
            bean.addProperty("signToday", repaired);
            bean.addProperty("signRepair", signed(call, me, today()) && (repaired || missedDay(call, me) != null));
            bean.addProperty("signTime", MallRoutes.now());
            return bean;
        });
        // days signed this month
        server.on("GET", "sign/count", call -> {
            JsonObject me = call.requireUser();
            String month = today().substring(0, 7);
            int n = 0;
            for (JsonObject s : signs(call, me)) if (text(s, "date").startsWith(month)) n++;
            return n;
        });
        // ---- wallets ----
        server.on("GET", "moneyLedger/list", call -> ledgerPage(call, "moneyLedger"));
        server.on("GET", "goldLedger/list", call -> ledgerPage(call, "goldLedger"));
        server.on("GET", "loveLedger/list", call -> ledgerPage(call, "loveLedger"));
        server.on("GET", "member/getLoveCount", call -> {
            String userId = call.param("userId", "");
            int love = 0;
            for (JsonObject r : call.store().where("loveLedger", r -> userId.equals(text(r, "userId")))) love += (int) num(r, "loveValue");
            return love;
        });
        // exchanges 应援棒 (money) into 应援豆 (gold)
        server.on("POST", "moneyLedger/exchange", call -> {
            JsonObject me = call.requireUser();
            double price = num(call.bodyObject(), "price");
            if (price <= 0) throw new StandInServer.ApiError(-1, "兑换数量不正确");
            if (num(me, "money") < price) throw new StandInServer.ApiError(-1, "应援棒不足");
            me.addProperty("money", MallRoutes.round(num(me, "money") - price));
            me.addProperty("gold", MallRoutes.round(num(me, "gold") + price * EXCHANGE_RATE));
            MallRoutes.ledger(call, "moneyLedger", me, -price, 2, "兑换应援豆", null);
            MallRoutes.ledger(call, "goldLedger", me, price * EXCHANGE_RATE, 5, "应援棒兑换", null);
            return null;
        });
        // ---- comments and messages ----
        server.on("GET", "comment/findMyComment", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newest(call.store().where("comments", r -> text(me, "userId").equals(text(r, "userId"))))) rows.add(comment(call, c));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // notices (noticeType 0) of the caller
        server.on("GET", "Notice/list", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = newest(notices(call, me, 0));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // comments made to the caller: notices of type 1 with the comment they point at
        server.on("GET", "Notice/commentsList", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : newest(notices(call, me, 1))) {
                JsonObject c = call.store().first("comments", "uuid", text(n, "commentId"));
                if (c == null) continue;
                JsonObject row = comment(call, c);
                row.add("noticeId", n.get("uuid"));
                row.add("whetherRead", n.get("whetherRead"));
                row.add("titile", n.get("title"));
                JsonObject parent = text(c, "parentComments") == null ? null : call.store().first("comments", "uuid", text(c, "parentComments"));
                if (parent != null) row.add("parentContent", parent.get("content"));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "Notice/newMessage", call -> {
            JsonObject me = call.requireUser();
            int type = call.intParam("noticeType", 0);
            int unread = 0;
            for (JsonObject n : notices(call, me, type)) if (!bool(n, "whetherRead")) unread++;
            return unread;
        });
        // ---- contents (articles, kept by HomeRoutes) ----
        server.on("GET", "Content/myContentList", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : contentsOf(call, text(me, "userId"))) rows.add(content(call, c));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "UserLikeContent/list", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : call.store().where("contentLikes", r -> text(me, "userId").equals(text(r, "userId")))) {
                JsonObject c = call.store().first("contents", "uuid", text(l, "contentId"));
                if (c != null) rows.add(content(call, c));
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("DELETE", "Content/del/{uuid}", call -> {
            JsonObject me = call.requireUser();
            JsonObject c = call.store().first("contents", "uuid", call.param("uuid"));
            if (c == null || !text(me, "userId").equals(text(c, "userId"))) throw new StandInServer.ApiError(-1, "内容不存在");
            call.store().table("contents").remove(c);
            call.store().table("contentLikes").removeIf(l -> text(c, "uuid").equals(text(l, "contentId")));
            return null;
        });
        server.on("GET", "Content/findByContent", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : contentsOf(call, call.param("userId", ""))) rows.add(content(call, c));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "Content/findByContentNum", call -> contentsOf(call, call.param("userId", "")).size());
        // likes the user's contents received
        server.on("GET", "Content/findByLoveNum", call -> {
            int likes = 0;
            for (JsonObject c : contentsOf(call, call.param("userId", ""))) likes += likes(call, text(c, "uuid"));
            return likes;
        });
        // how many the user follows (friendships, kept by HomeRoutes)
        server.on("GET", "friendship/getFriendNum", call -> {
            String userId = call.param("userId", "");
            return call.store().where("friendships", r -> userId.equals(text(r, "userId"))).size();
        });
        // ---- my supports (campaigns kept by ActivityRoutes) ----
        server.on("GET", "SupportGold/getUserId", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : call.store().where("supportGolds", r -> text(me, "userId").equals(text(r, "userId")))) rows.add(support(call, g));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "SupportGoldParticipate/getUserId", call -> {
            JsonObject me = call.requireUser();
            return Store.page(joined(call, me, "supportGoldJoins", "supportGolds"), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "SupportActivityParticipate/getUserId", call -> {
            JsonObject who = call.param("userId") == null || call.param("userId").isEmpty() ? call.requireUser() : user(call, call.param("userId"));
            return Store.page(joined(call, who, "supportActivityJoins", "supportActivities"), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // ---- daily tasks: every reward rule with today's progress and whether it was drawn ----
        server.on("POST", "ruleNew/listEveryWelfare", call -> {
            JsonObject me = call.requireUser();
            JsonArray rows = new JsonArray();
            String today = today();
            for (JsonObject rule : call.store().table("rules")) {
                JsonObject row = rule.deepCopy();
                int current = "login".equals(text(rule, "name")) ? 1 : 0;
                for (JsonObject p : call.store().where("ruleProgress", r -> text(me, "userId").equals(text(r, "userId"))
                        && text(rule, "type").equals(text(r, "type")) && today.equals(text(r, "date")))) {
                    current = (int) num(p, "count");
                }
                row.addProperty("currentNum", Math.min(current, (int) num(rule, "targetNum")));
                row.addProperty("isdraw", CommunityRoutes.drawn(call, me, text(rule, "type")));
                rows.add(row);
            }
            JsonObject bean = new JsonObject();
            bean.add("rows", rows);
            return bean;
        });
        // ---- feedback and help ----
        server.on("POST", "feedback/create", call -> {
            JsonObject me = call.requireUser();
            String content = call.param("content", "").trim();
            if (content.isEmpty()) throw new StandInServer.ApiError(-1, "请输入反馈内容");
            JsonObject row = new JsonObject();
            row.addProperty("uuid", "fb" + call.store().newId());
            row.add("userId", me.get("userId"));
            row.addProperty("content", content);
            row.addProperty("reply", "");
            row.addProperty("updateTime", MallRoutes.now());
            call.store().insert("feedbacks", row);
            return null;
        });
        server.on("GET", "feedback/listByUserId", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = call.store().where("feedbacks", r -> text(me, "userId").equals(text(r, "userId")));
            rows.sort(Comparator.comparing((JsonObject r) -> text(r, "updateTime")).reversed());
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "rule/query", call -> Store.page(call.store().where("questions", r -> bool(r, "state")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        // ---- identity verification: state 0 under review (isAuthentication reads "authentication") ----
        server.on("POST", "idApplication/create", call -> {
            JsonObject me = call.requireUser();
            String name = call.param("userName", "").trim(), idCard = call.param("idCard", "").trim();
            if (name.isEmpty()) throw new StandInServer.ApiError(-1, "请输入真实姓名");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw new StandInServer.ApiError(-1, "身份证号格式不正确");
            if (num(me, "authentication") == 1) throw new StandInServer.ApiError(-1, "已通过实名认证");
            JsonObject row = new JsonObject();
            row.add("userId", me.get("userId"));
            row.addProperty("userName", name);
            row.addProperty("idCard", idCard);
            row.addProperty("idCardPhoto", call.param("idCardPhoto", ""));
            row.addProperty("createTime", MallRoutes.now());
            call.store().insert("idApplications", row);
            me.addProperty("authentication", 0);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject user(Call call, String userId) {
        JsonObject u = call.store().first("users", "userId", userId);
        if (u == null) throw new StandInServer.ApiError(-1, "用户不存在");
        return u;
    }

    private static void checkCode(Call call, String mobile, String code) {
        for (JsonObject c : call.store().where("smsCodes", r -> mobile.equals(text(r, "mobile")))) {
            if (code.equals(text(c, "code"))) return;
        }
        throw new StandInServer.ApiError(-1, "验证码错误");
    }

    private static List<JsonObject> signs(Call call, JsonObject me) {
        return call.store().where("signs", r -> text(me, "userId").equals(text(r, "userId")));
    }

    private static boolean signed(Call call, JsonObject me, String day) {
        for (JsonObject s : signs(call, me)) if (day.equals(text(s, "date"))) return true;
        return false;
    }

    private static boolean repairedToday(Call call, JsonObject me) {
        for (JsonObject s : signs(call, me)) if (bool(s, "repair") && today().equals(text(s, "madeOn"))) return true;
        return false;
    }

    /** The latest day of this month before today without a sign, or null. */
    private static String missedDay(Call call, JsonObject me) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int d = c.get(Calendar.DAY_OF_MONTH) - 1; d >= 1; d--) {
            c.set(Calendar.DAY_OF_MONTH, d);
            String day = f.format(c.getTime());
            if (!signed(call, me, day)) return day;
        }
        return null;
    }

    private static void sign(Call call, JsonObject me, String day, boolean repair) {
        JsonObject s = new JsonObject();
        s.add("userId", me.get("userId"));
        s.addProperty("date", day);
        s.addProperty("repair", repair);
        s.addProperty("madeOn", today());
        call.store().insert("signs", s);
    }

    private static JsonObject ledgerPage(Call call, String table) {
        JsonObject me = call.requireUser();
        return Store.page(call.store().where(table, r -> text(me, "userId").equals(text(r, "userId"))),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20));
    }

    private static List<JsonObject> notices(Call call, JsonObject me, int type) {
        return call.store().where("notices", r -> text(me, "userId").equals(text(r, "userId")) && (int) num(r, "noticeType") == type);
    }

    /** A comment row as CommentRowBean, with its author's name and photo. */
    private static JsonObject comment(Call call, JsonObject c) {
        JsonObject row = c.deepCopy();
        JsonObject author = call.store().first("users", "userId", text(c, "userId"));
        if (author != null) {
            row.add("nickname", author.get("nickname"));
            row.add("userName", author.get("nickname"));
            row.add("photo", author.get("photo"));
            call.absolute(row, "photo");
        }
        return row;
    }

    private static List<JsonObject> contentsOf(Call call, String userId) {
        return newest(call.store().where("contents", r -> userId.equals(text(r, "userId"))));
    }

    private static int likes(Call call, String contentId) {
        return call.store().where("contentLikes", r -> contentId.equals(text(r, "contentId"))).size();
    }

    /** A content row with its like count (read as CommunityRowsBean, LikeBean or ContentBean). */
    private static JsonObject content(Call call, JsonObject c) {
        JsonObject row = c.deepCopy();
        row.addProperty("likeNum", likes(call, text(c, "uuid")));
        row.addProperty("commentsNum", call.store().where("comments", r -> text(c, "uuid").equals(text(r, "activityId"))).size());
        call.absolute(row, "picUrl");
        return row;
    }

    private static List<JsonObject> joined(Call call, JsonObject who, String joins, String campaigns) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject j : call.store().where(joins, r -> text(who, "userId").equals(text(r, "userId")))) {
            if (seen.contains(text(j, "activityId"))) continue;
            seen.add(text(j, "activityId"));
            JsonObject g = call.store().first(campaigns, "uuid", text(j, "activityId"));
            if (g != null) rows.add(support(call, g));
        }
        return rows;
    }

    private static JsonObject support(Call call, JsonObject g) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"uuid", "activityName", "activityPic", "reachGold", "targetGold", "endTime", "reachSupportGold",
                "supportGold", "supportType", "useType", "supportNum", "settingGoalsNum"}) {
            row.add(f, g.get(f));
        }
        call.absolute(row, "activityPic");
        return row;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject r) -> String.valueOf(text(r, "createTime"))).reversed());
        return sorted;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return MallRoutes.text(row, field);
    }

    private static double num(JsonObject row, String field) {
        return MallRoutes.num(row, field);
    }

    private static boolean bool(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsBoolean();
    }
}

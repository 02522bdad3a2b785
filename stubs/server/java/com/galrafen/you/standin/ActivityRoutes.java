package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.galrafen.you.standin.CommunityRoutes.files;
import static com.galrafen.you.standin.CommunityRoutes.id;
import static com.galrafen.you.standin.CommunityRoutes.now;
import static com.galrafen.you.standin.CommunityRoutes.str;

/**
 * The campaigns' endpoints (com.cyrivan.activity_module): welfare campaigns and joining them with
 * gold (应援豆), offline "support gold" crowd-funding (support with sticks or gold, ranking, the
 * initiator's refund and withdrawal), online support campaigns, support rooms, and the app's
 * order call (order/create) with the balances it draws on.
 *
 * Tables: users (gold = 应援豆, money = 应援棒, authentication 1 = verified), welfares, welfareJoins
 * {activityId,userId,num,createTime}, supportGolds (SupportDetailBean fields + prices),
 * supportGoldJoins {activityId,userId,amount,createTime}, supportActivities,
 * supportActivityJoins {activityId,userId,createTime}, supportRooms {uuid,type,title,content,pic},
 * supportRoomBuys, orders.
 */
class ActivityRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // ---- welfare campaigns
        server.on("GET", "ActivityWelfare/list", call -> {
            String title = call.param("title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : call.store().where("welfares", w -> str(w, "title").contains(title))) rows.add(welfare(call, w));
            if ("true".equals(call.param("isHot"))) rows.sort(Comparator.comparing((JsonObject w) -> w.get("hits").getAsInt()).reversed());
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "ActivityWelfare/v2/get/{uuid}", call -> {
            JsonObject w = find(call, "welfares", call.param("uuid"), "活动不存在");
            w.addProperty("hits", w.get("hits").getAsInt() + 1);
            JsonObject bean = welfare(call, w);
            for (String f : new String[]{"movieUrl", "description", "content", "allowComment", "showComment", "activityType"}) {
                if (w.has(f)) bean.add(f, w.get(f));
            }
            bean.addProperty("welfareNum", w.get("num").getAsInt());
            // its price: goldNum 应援豆 for welfareNum 福利签
            bean.add("goldNum", w.get("goldNum"));
            JsonObject price = new JsonObject();
            price.add("welfareNum", w.get("welfareNum"));
            price.add("goldNum", w.get("goldNum"));
            bean.add("priceInfo", price);
            // a welfare reward rule not yet drawn today by the caller
            JsonObject me = call.user(), rule = call.store().first("rules", "name", "welfare");
            bean.addProperty("needDraw", me != null && rule != null && !CommunityRoutes.drawn(call, me, str(rule, "type")));
            if (rule != null) bean.add("ruleType", rule.get("type"));
            boolean ended = ended(str(w, "endTime"));
            bean.addProperty("type", ended ? 1 : 0);
            List<JsonObject> members = members(call, str(w, "uuid"));
            JsonArray last = new JsonArray();
            for (JsonObject m : members.subList(Math.max(0, members.size() - 5), members.size())) last.add(m);
            bean.add("lastParticipators", last);
            JsonArray winners = new JsonArray();
            for (JsonObject m : members) if (ended && m.get("num").getAsInt() > 0) winners.add(m);
            bean.add("winParticipators", winners);
            return bean;
        });
        server.on("GET", "ActivityWelfareParticipate/count/{activityId}", call -> joiners(call, call.param("activityId")).size());
        server.on("GET", "ActivityWelfareParticipate/list", call -> {
            return Store.page(members(call, call.param("activityId", "")), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // joining through a share: once per user, no gold
        server.on("GET", "ActivityWelfareParticipate/create", call -> {
            JsonObject me = call.requireUser();
            JsonObject w = find(call, "welfares", call.param("activityId", ""), "活动不存在");
            if (!joinsOf(call, str(w, "uuid"), id(me)).isEmpty()) throw new StandInServer.ApiError(-1, "您已参与过该活动");
            join(call, w, me, 0);
            return null;
        });
        // joining with gold: num draws take the campaign's price in 应援豆 and num of its remaining
        server.on("POST", "ActivityWelfareParticipate/v2/create", call -> {
            JsonObject me = call.requireUser();
            JsonObject w = find(call, "welfares", call.param("activityId", ""), "活动不存在");
            int num = call.intParam("num", 0);
            if (num < 1) throw new StandInServer.ApiError(-1, "数量不能小于1");
            if (ended(str(w, "endTime"))) throw new StandInServer.ApiError(-1, "活动已结束");
            if (w.get("remainNum").getAsInt() < num) throw new StandInServer.ApiError(-1, "剩余数量不足");
            double cost = Math.ceil(num * w.get("goldNum").getAsDouble() / w.get("welfareNum").getAsInt());
            if (balance(me, "gold") < cost) throw new StandInServer.ApiError(-1, "应援豆不足");
            me.addProperty("gold", balance(me, "gold") - cost);
            w.addProperty("remainNum", w.get("remainNum").getAsInt() - num);
            join(call, w, me, num);
            return null;
        });
        // (the caller's 应援豆 (gold) balance, member/getGoldCount, is StarRoutes')
        // the caller's 应援棒 (sticks) balance
        server.on("GET", "member/getMoney", call -> balance(call.requireUser(), "money"));

        // ---- offline support gold campaigns
        server.on("GET", "SupportGold/list", call -> {
            int type = call.intParam("supportType", 2);
            String name = call.param("activityName", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : call.store().where("supportGolds", s -> (type == 2 || s.get("supportType").getAsInt() == type)
                    && str(s, "activityName").contains(name))) {
                rows.add(supportRow(call, s));
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "SupportGold/get/{uuid}", call -> supportDetail(call, find(call, "supportGolds", call.param("uuid"), "活动不存在")));
        server.on("GET", "SupportGoldParticipate/supportGoldRanking", call -> {
            JsonObject s = find(call, "supportGolds", call.param("activityId", ""), "活动不存在");
            List<JsonObject> ranking = ranking(call, str(s, "uuid"));
            JsonObject bean = new JsonObject();
            bean.add("supportGoldParticipateModelPageInfo", Store.page(ranking, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
            JsonObject me = call.user();
            for (JsonObject row : ranking) {
                if (me != null && str(row, "userId").equals(id(me))) bean.add("currentSupportGoldParticipateModel", row);
            }
            return bean;
        });
        // what the pay screen offers: the prices (stock) and the caller's balances
        server.on("GET", "SupportGold/getPay/{activityId}", call -> {
            JsonObject me = call.requireUser();
            JsonObject s = find(call, "supportGolds", call.param("activityId"), "活动不存在");
            JsonObject bean = new JsonObject();
            bean.add("activityId", s.get("uuid"));
            // the balance an order of this campaign draws on (see createOrder)
            double purse = balance(me, purse(s));
            bean.addProperty("userSupportGold", purse);
            bean.addProperty("goldCount", purse);
            bean.add("prices", s.has("prices") ? s.get("prices") : new JsonArray());
            return bean;
        });
        // the initiator's view of their campaign
        server.on("GET", "SupportGold/getSupportGoldMyModel/{activityId}", call -> {
            JsonObject me = call.requireUser();
            JsonObject s = find(call, "supportGolds", call.param("activityId"), "活动不存在");
            if (!str(s, "userId").equals(id(me))) throw new StandInServer.ApiError(-1, "不是您发起的应援");
            JsonObject bean = supportDetail(call, s);
            for (String f : new String[]{"reachGold", "reachSupportGold", "supportGold", "targetGold"}) {
                bean.addProperty(f, (int) bean.get(f).getAsDouble());
            }
            return bean;
        });
        // the initiator asks for a refund (type 0) or, verified, to withdraw (type 1) once it ended
        server.on("POST", "ActivityFundApplication/create", call -> {
            JsonObject me = call.requireUser();
            JsonObject s = find(call, "supportGolds", call.param("activityId", ""), "活动不存在");
            if (!str(s, "userId").equals(id(me))) throw new StandInServer.ApiError(-1, "不是您发起的应援");
            if (!ended(str(s, "endTime"))) throw new StandInServer.ApiError(-1, "应援尚未结束");
            if (s.get("refundStatus").getAsInt() != 0) throw new StandInServer.ApiError(-1, "已提交过申请");
            if (call.intParam("type", 0) == 0) {
                s.addProperty("refundStatus", 1);
            } else {
                if (balance(me, "authentication") != 1) throw new StandInServer.ApiError(-1, "您还未实名认证，请先认证");
                if (call.param("alipayAccount", "").isEmpty() || call.param("alipayUsername", "").isEmpty()) {
                    throw new StandInServer.ApiError(-1, "请填写支付宝账号和姓名");
                }
                s.addProperty("refundStatus", 4);
                s.addProperty("alipayAccount", call.param("alipayAccount"));
                s.addProperty("alipayUsername", call.param("alipayUsername"));
            }
            return null;
        });
        server.on("GET", "idApplication/isAuthentication", call -> (int) balance(call.requireUser(), "authentication"));

        // ---- online support campaigns: each user supports once, which counts one more supporter
        server.on("GET", "SupportActivity/get/{uuid}", call -> {
            JsonObject a = find(call, "supportActivities", call.param("uuid"), "活动不存在");
            JsonObject bean = supportDetail(call, a);
            String userId = call.param("userId", "");
            bean.addProperty("ifAid", !call.store().where("supportActivityJoins", j -> str(j, "activityId").equals(str(a, "uuid"))
                    && str(j, "userId").equals(userId)).isEmpty());
            return bean;
        });
        server.on("PUT", "SupportActivity/updateSupportNum", call -> {
            JsonObject me = call.requireUser();
            JsonObject a = find(call, "supportActivities", call.param("activityId", ""), "活动不存在");
            if (ended(str(a, "endTime"))) throw new StandInServer.ApiError(-1, "活动已结束");
            if (!call.store().where("supportActivityJoins", j -> str(j, "activityId").equals(str(a, "uuid"))
                    && str(j, "userId").equals(id(me))).isEmpty()) {
                throw new StandInServer.ApiError(-1, "您已支持过该活动");
            }
            JsonObject j = new JsonObject();
            j.add("activityId", a.get("uuid"));
            j.add("userId", me.get("userId"));
            j.addProperty("createTime", now());
            call.store().insert("supportActivityJoins", j);
            a.addProperty("supportNum", a.get("supportNum").getAsInt() + 1);
            return null;
        });
        server.on("GET", "SupportActivityParticipate/findByActivityId/{activityId}", call -> {
            String activityId = call.param("activityId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject j : call.store().where("supportActivityJoins", j -> str(j, "activityId").equals(activityId))) {
                JsonObject user = call.store().first("users", "userId", str(j, "userId"));
                JsonObject row = new JsonObject();
                row.add("userId", j.get("userId"));
                row.add("createTime", j.get("createTime"));
                row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
                row.addProperty("photo", user == null ? "" : files(call, str(user, "photo")));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });

        // ---- support rooms
        server.on("GET", "SupportPavilion/list", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : call.store().where("supportRooms", r -> r.get("type").getAsInt() == type)) rows.add(room(call, r));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "SupportPavilion/get/{uuid}", call -> room(call, find(call, "supportRooms", call.param("uuid"), "应援项目不存在")));
        server.on("POST", "SupportPavilionUserInformation/create", call -> {
            JsonObject me = call.requireUser();
            JsonObject body = call.bodyObject();
            find(call, "supportRooms", str(body, "pavilionId"), "应援项目不存在");
            for (String f : new String[]{"name", "wxNumber", "starName", "clubName"}) {
                if (str(body, f).trim().isEmpty()) throw new StandInServer.ApiError(-1, "请填写完整信息");
            }
            JsonObject row = body.deepCopy();
            row.addProperty("uuid", "sb" + call.store().newId());
            row.add("creator", me.get("userId"));
            row.addProperty("createTime", now());
            call.store().insert("supportRoomBuys", row);
            return null;
        });

        // ---- orders: support a campaign, top up, pay a mall order
        server.on("POST", "order/create", ActivityRoutes::createOrder);
    }

    /**
     * An order (ApplyAppOrder). Support of a campaign (orderType 0) whose whole price the
     * caller's balance covers (supportBean; sticks for a 棒 campaign, gold for a 豆 one) is
     * settled at once: the balance drops, the campaign's total and the caller's supports grow.
     * Anything left to pay goes to the payment app: the order is kept unpaid, with the
     * parameters the app hands to Alipay or WeChat Pay (which answer unpaid).
     */
    private static Object createOrder(Call call) {
        JsonObject me = call.requireUser();
        JsonObject o = call.bodyObject();
        double price = num(o, "price");
        int qty = o.has("qty") ? Math.max(1, o.get("qty").getAsInt()) : 1;
        double supportBean = num(o, "supportBean");
        double toPay = num(o, "ticketsAmount");
        int orderType = o.has("orderType") ? o.get("orderType").getAsInt() : 0;
        if (price < 0 || supportBean < 0 || toPay < 0) throw new StandInServer.ApiError(-1, "金额错误");
        JsonObject campaign = orderType == 0 ? call.store().first("supportGolds", "uuid", str(o, "activityId")) : null;
        if (orderType == 0 && campaign == null) throw new StandInServer.ApiError(-1, "活动不存在");
        if (campaign != null && ended(str(campaign, "endTime"))) throw new StandInServer.ApiError(-1, "应援已结束");
        String purse = campaign != null ? purse(campaign) : "money";
        if (supportBean > balance(me, purse)) {
            throw new StandInServer.ApiError(-1, "gold".equals(purse) ? "应援豆不足" : "应援棒不足");
        }
        JsonObject order = o.deepCopy();
        order.addProperty("uuid", "o" + call.store().newId());
        order.add("userId", me.get("userId"));
        order.addProperty("createTime", now());
        JsonObject bean = new JsonObject();
        bean.add("payType", o.get("payType"));
        if (toPay <= 0 && campaign != null) {
            double amount = price * qty;
            if (supportBean < amount) throw new StandInServer.ApiError(-1, "金额错误");
            me.addProperty(purse, balance(me, purse) - supportBean);
            campaign.addProperty("reachGold", num(campaign, "reachGold") + amount);
            campaign.addProperty("supportGold", num(campaign, "supportGold") + amount);
            JsonObject j = new JsonObject();
            j.add("activityId", campaign.get("uuid"));
            j.add("userId", me.get("userId"));
            j.addProperty("amount", amount);
            j.addProperty("createTime", now());
            call.store().insert("supportGoldJoins", j);
            order.addProperty("state", "paid");
        } else {
            order.addProperty("state", "unpaid");
            // Alipay's app SDK takes a signed order string that carries the app id, method,
            // business content and signature; this stub hands over only the order id and the
            // amount to pay, unsigned.
            bean.addProperty("aliPayOrderStr", "out_trade_no=" + str(order, "uuid") + "&total_amount=" + toPay);
            // WeChat Pay's app payment needs appid, partnerid and sign besides prepayid, package,
            // noncestr and timestamp, and its prepayid comes from WeChat's unified order call;
            // here the three are left out and the order's own uuid stands as prepayid.
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", str(order, "uuid"));
            wx.addProperty("noncestr", call.store().newId());
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            bean.add("wxPayParams", wx);
        }
        call.store().insert("orders", order);
        return bean;
    }

    /** The balance a campaign is supported with: gold (应援豆) for useType 1, else sticks (应援棒). */
    private static String purse(JsonObject campaign) {
        return campaign.get("useType").getAsInt() == 1 ? "gold" : "money";
    }

    // ---- rows as the app reads them

    private static JsonObject welfare(Call call, JsonObject w) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"uuid", "title", "num", "remainNum", "endTime", "createTime", "hits"}) row.add(f, w.get(f));
        row.addProperty("picUrl", files(call, str(w, "picUrl")));
        row.addProperty("commentsNum", call.store().where("comments", c -> str(c, "activityId").equals(str(w, "uuid"))).size());
        return row;
    }

    /** MemberRowsBean rows: each user who joined, with the draws taken, in joining order. */
    private static List<JsonObject> members(Call call, String activityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (String userId : joiners(call, activityId)) {
            JsonObject user = call.store().first("users", "userId", userId);
            JsonObject row = new JsonObject();
            row.addProperty("activityId", activityId);
            row.addProperty("userId", userId);
            row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
            row.addProperty("photo", user == null ? "" : files(call, str(user, "photo")));
            int num = 0;
            String first = null;
            for (JsonObject j : joinsOf(call, activityId, userId)) {
                num += j.get("num").getAsInt();
                if (first == null) first = str(j, "createTime");
            }
            row.addProperty("num", num);
            row.addProperty("createTime", first);
            row.addProperty("ranking", rows.size() + 1);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject supportRow(Call call, JsonObject s) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"uuid", "activityName", "endTime", "supportType", "useType"}) row.add(f, s.get(f));
        row.addProperty("activityPic", files(call, str(s, "activityPic")));
        for (String f : new String[]{"reachGold", "targetGold", "reachSupportGold", "supportGold"}) row.addProperty(f, num(s, f));
        return row;
    }

    /** SupportDetailBean of a campaign: its stored fields, the initiator and the supporters' count. */
    private static JsonObject supportDetail(Call call, JsonObject s) {
        JsonObject bean = s.deepCopy();
        bean.remove("prices");
        JsonObject owner = call.store().first("users", "userId", str(s, "userId"));
        bean.addProperty("nickname", owner == null ? "" : str(owner, "nickname"));
        bean.addProperty("photo", owner == null ? "" : files(call, str(owner, "photo")));
        bean.addProperty("officialCertification", owner != null && balance(owner, "authentication") == 1);
        bean.addProperty("activityPic", files(call, str(s, "activityPic")));
        for (String f : new String[]{"reachGold", "targetGold", "reachSupportGold", "supportGold"}) bean.addProperty(f, num(s, f));
        if (!bean.has("supportNum")) {
            bean.addProperty("supportNum", call.store().where("supportGoldJoins", j -> str(j, "activityId").equals(str(s, "uuid"))).size());
        }
        return bean;
    }

    /** PartnerRowsBean rows: each supporter with the sum given, largest first. */
    private static List<JsonObject> ranking(Call call, String activityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : call.store().where("supportGoldJoins", j -> str(j, "activityId").equals(activityId))) {
            JsonObject row = null;
            for (JsonObject r : rows) if (str(r, "userId").equals(str(j, "userId"))) row = r;
            if (row == null) {
                JsonObject user = call.store().first("users", "userId", str(j, "userId"));
                row = new JsonObject();
                row.add("userId", j.get("userId"));
                row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
                row.addProperty("photo", user == null ? "" : files(call, str(user, "photo")));
                row.addProperty("totalPrice", 0.0);
                rows.add(row);
            }
            row.addProperty("totalPrice", num(row, "totalPrice") + num(j, "amount"));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> num(r, "totalPrice")).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("ranking", i + 1);
        return rows;
    }

    private static JsonObject room(Call call, JsonObject r) {
        JsonObject row = r.deepCopy();
        row.addProperty("pic", files(call, str(r, "pic")));
        return row;
    }

    // ---- stored state helpers

    private static JsonObject find(Call call, String table, String uuid, String missing) {
        JsonObject row = call.store().first(table, "uuid", uuid == null ? "" : uuid);
        if (row == null) throw new StandInServer.ApiError(-1, missing);
        return row;
    }

    private static void join(Call call, JsonObject w, JsonObject me, int num) {
        JsonObject j = new JsonObject();
        j.add("activityId", w.get("uuid"));
        j.add("userId", me.get("userId"));
        j.addProperty("num", num);
        j.addProperty("createTime", now());
        call.store().insert("welfareJoins", j);
    }

    private static List<JsonObject> joinsOf(Call call, String activityId, String userId) {
        return call.store().where("welfareJoins", j -> str(j, "activityId").equals(activityId) && str(j, "userId").equals(userId));
    }

    /** The users who joined, in the order they first joined. */
    private static List<String> joiners(Call call, String activityId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject j : call.store().where("welfareJoins", j -> str(j, "activityId").equals(activityId))) {
            if (!ids.contains(str(j, "userId"))) ids.add(str(j, "userId"));
        }
        return ids;
    }

    static double balance(JsonObject user, String field) {
        return num(user, field);
    }

    private static double num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" end time has passed (no end time: never ends). */
    private static boolean ended(String endTime) {
        return !endTime.isEmpty() && endTime.compareTo(now()) <= 0;
    }
}

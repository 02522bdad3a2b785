package com.galrafen.you.standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The endpoints the app's start calls: adverts, token refresh, update check, the daily login
 * reward rule and drawing that reward.
 */
class StartRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // adverts of one position, newest first as stored
        server.on("GET", "advert", call -> {
            String position = call.param("position", "1");
            List<JsonObject> rows = call.store().where("adverts", r -> position.equals(r.get("position").getAsString()));
            JsonObject page = Store.page(rows, call.intParam("page", 1), call.intParam("pageSize", 20));
            for (com.google.gson.JsonElement row : page.getAsJsonArray("rows")) call.absolute(row.getAsJsonObject(), "picUrl");
            return page;
        });
        // a new token for a valid (token, userId) pair; the old one stops working
        server.on("PUT", "tokens", call -> {
            JsonObject session = call.store().first("tokens", "token", call.param("refreshToken", ""));
            if (session == null || !session.get("userId").getAsString().equals(call.param("userId"))) {
                throw new StandInServer.ApiError(401, "登录已过期");
            }
            String token = "t" + call.store().newId();
            session.addProperty("token", token);
            return token;
        });
        // the newest version of the platform above the caller's, or null when it is up to date
        server.on("POST", "VersionNo/findNewVersion", call -> {
            JsonObject newest = null;
            for (JsonObject v : call.store().where("versions", r -> r.get("platform").getAsString().equals(call.param("platform")))) {
                if (compare(v.get("versionNo").getAsString(), call.param("version", "0")) > 0
                        && (newest == null || compare(v.get("versionNo").getAsString(), newest.get("versionNo").getAsString()) > 0)) {
                    newest = v;
                }
            }
            return newest;
        });
        // whether the caller may still draw today's login reward
        server.on("POST", "ruleNew/getLoginRule", call -> {
            JsonObject answer = new JsonObject();
            JsonObject user = call.user();
            JsonObject rule = call.store().first("rules", "name", "login");
            answer.addProperty("ruleType", rule.get("type").getAsInt());
            answer.addProperty("needDraw", user != null && drawnToday(call, user, rule.get("type").getAsString()) == null);
            return answer;
        });
        // draws today's reward of a rule: the user's gold grows once a day
        server.on("PUT", "ruleNew/drawGoldCount", call -> {
            JsonObject user = call.requireUser();
            JsonObject rule = call.store().first("rules", "type", call.param("type", ""));
            if (rule == null) throw new StandInServer.ApiError(-1, "没有该任务");
            if (drawnToday(call, user, rule.get("type").getAsString()) != null) throw new StandInServer.ApiError(-1, "今日已领取");
            JsonObject draw = new JsonObject();
            draw.add("userId", user.get("userId"));
            draw.add("type", rule.get("type"));
            draw.addProperty("date", today());
            call.store().insert("draws", draw);
            double gold = user.has("gold") ? user.get("gold").getAsDouble() : 0;
            user.addProperty("gold", gold + rule.get("reward").getAsDouble());
            JsonObject bean = rule.deepCopy();
            bean.addProperty("currentNum", 1);
            bean.addProperty("isdraw", true);
            return bean;
        });
    }

    private static JsonObject drawnToday(Call call, JsonObject user, String type) {
        for (JsonObject d : call.store().where("draws", r -> r.get("userId").equals(user.get("userId")))) {
            if (d.get("type").getAsString().equals(type) && d.get("date").getAsString().equals(today())) return d;
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}

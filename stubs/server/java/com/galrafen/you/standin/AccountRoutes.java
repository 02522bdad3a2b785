package com.galrafen.you.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The account endpoints: SMS codes, login by password / SMS / third party, register, reset
 * password, phone and third-party binding, logout, rule texts and the Qiniu upload token.
 * Tables: users {userId, mobile, password (lowercase MD5 hex, as the app sends it), nickname,
 * photo, type, inviteCode, invitedBy, createTime, qqId, wxId, wxUnionId, wbId}, smsCodes {mobile, code, type},
 * tokens {token, userId}, ruleTexts {type, content}.
 * An SMS code is printed on this process's output, where a phone would receive it.
 */
class AccountRoutes implements StandInServer.Routes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** accountType of a third-party login -> the user field holding its id (2 QQ, 3 WeChat, 4 Weibo). */
    private static final String[] THIRD_FIELDS = {null, null, "qqId", "wxId", "wbId"};

    @Override
    public void register(StandInServer server) {
        // a new 6-digit code for the phone; it replaces an earlier one
        server.on("GET", "smsCodes", call -> {
            String mobile = call.param("mobile", "");
            if (!mobile.matches("\\d{8,11}")) throw new StandInServer.ApiError(-1, "手机号格式不正确");
            call.store().table("smsCodes").removeIf(r -> mobile.equals(r.get("mobile").getAsString()));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("type", call.param("type", ""));
            call.store().insert("smsCodes", sms);
            System.out.println("[stand-in SMS] " + mobile + ": " + sms.get("code").getAsString());
            return null;
        });
        // password login by phone (accountType 1)
        server.on("POST", "tokens/login", call -> {
            JsonObject body = call.bodyObject();
            JsonObject user = call.store().first("users", "mobile", str(body, "account"));
            if (user == null) throw new StandInServer.ApiError(-1, "该手机号未注册");
            if (!str(user, "password").equals(str(body, "password"))) throw new StandInServer.ApiError(-1, "密码错误");
            return login(call, user);
        });
        // SMS login; an unknown phone is registered on the way (with an optional inviter's code)
        server.on("POST", "tokens/loginSms", call -> {
            String mobile = str(call.bodyObject(), "account");
            checkCode(call, mobile, call.param("code", ""));
            JsonObject user = call.store().first("users", "mobile", mobile);
            if (user == null) user = newUser(call, mobile, "", call.param("inviteCode", ""));
            return login(call, user);
        });
        // register with phone, SMS code and password
        server.on("POST", "user/register", call -> {
            JsonObject body = call.bodyObject();
            String mobile = str(body, "account");
            checkCode(call, mobile, call.param("smsCode", ""));
            if (call.store().first("users", "mobile", mobile) != null) throw new StandInServer.ApiError(-1, "该手机号已注册");
            return login(call, newUser(call, mobile, str(body, "password"), str(body, "inviteCode")));
        });
        // forgotten password: a new one for the phone, proven by an SMS code
        server.on("PUT", "user/forgetPassword", call -> {
            String mobile = call.param("mobile", "");
            checkCode(call, mobile, call.param("smsCode", ""));
            JsonObject user = call.store().first("users", "mobile", mobile);
            if (user == null) throw new StandInServer.ApiError(-1, "该手机号未注册");
            user.addProperty("password", call.param("password", ""));
            return null;
        });
        // third-party login: a known id logs its user in; an unknown one must bind a phone first
        server.on("POST", "tokens/v2/thirdPartyLogin", call -> {
            JsonObject body = call.bodyObject();
            JsonObject user = call.store().first("users", thirdField(str(body, "accountType")), str(body, "account"));
            if (user == null) throw new StandInServer.ApiError(-13000, "请先绑定手机号");
            return login(call, user);
        });
        // binds a phone to the logged-in user
        server.on("PUT", "user/updateMobile", call -> {
            JsonObject user = call.requireUser();
            String mobile = call.param("mobile", "");
            checkCode(call, mobile, call.param("smsCode", ""));
            JsonObject owner = call.store().first("users", "mobile", mobile);
            if (owner != null && owner != user) throw new StandInServer.ApiError(-1, "该手机号已绑定其他账号");
            user.addProperty("mobile", mobile);
            return login(call, user);
        });
        // binds a phone to a third-party account (the body): the phone's user, or a new one
        server.on("PUT", "user/bindMobile", call -> {
            JsonObject body = call.bodyObject();
            String mobile = call.param("mobile", "");
            checkCode(call, mobile, call.param("smsCode", ""));
            JsonObject user = call.store().first("users", "mobile", mobile);
            if (user == null) user = newUser(call, mobile, "", call.param("InviteCode", ""));
            String field = thirdField(str(body, "accountType"));
            JsonObject owner = call.store().first("users", field, str(body, "account"));
            if (owner != null && owner != user) throw new StandInServer.ApiError(-1, "该账号已绑定其他手机号");
            user.addProperty(field, str(body, "account"));
            if (!str(body, "unionId").isEmpty()) user.addProperty("wxUnionId", str(body, "unionId"));
            if (str(user, "nickname").isEmpty() || str(user, "nickname").equals(defaultNick(mobile))) {
                user.addProperty("nickname", str(body, "nickname"));
            }
            if (str(user, "photo").isEmpty()) user.addProperty("photo", str(body, "photo"));
            return login(call, user);
        });
        // binds (or, with an empty id, unbinds) a third-party account to the logged-in user
        server.on("PUT", "user/updateQq", call -> bindThird(call, "qqId", call.param("qqId", "")));
        server.on("PUT", "user/updateWb", call -> bindThird(call, "wbId", call.param("wbId", "")));
        server.on("PUT", "user/updateWxId", call -> {
            bindThird(call, "wxId", call.param("wxId", ""));
            call.requireUser().addProperty("wxUnionId", call.param("wxUnionId", ""));
            return null;
        });
        // logout: the caller's token stops working
        server.on("DELETE", "tokens", call -> {
            call.requireUser();
            call.store().table("tokens").removeIf(r -> r.get("token").getAsString().equals(call.header("Authorization")));
            return null;
        });
        // the text of a rule page (register, privacy_policy, gold, ...)
        server.on("GET", "CommonContent/findByType", call -> {
            JsonObject rule = call.store().first("ruleTexts", "type", call.param("type", ""));
            if (rule == null) throw new StandInServer.ApiError(-1, "暂无内容");
            return rule.get("content").getAsString();
        });
        // an upload token for the caller, in Qiniu's form, for this server's Qiniu stand-in, and
        // the address its uploads are served at (the app adds "/" and the key)
        server.on("GET", "qiNiu/getToken", call -> {
            JsonObject user = call.requireUser();
            JsonObject token = new JsonObject();
            token.addProperty("uptoken", server.qiniu().token(str(user, "userId")));
            token.addProperty("url", "http://" + call.header("Host"));
            return token;
        });
    }

    /** The SMS code last sent to the phone must match; it is used up. */
    private static void checkCode(Call call, String mobile, String code) {
        JsonObject sms = call.store().first("smsCodes", "mobile", mobile);
        if (sms == null || !sms.get("code").getAsString().equals(code)) throw new StandInServer.ApiError(-1, "验证码错误");
        call.store().table("smsCodes").remove(sms);
    }

    private static JsonObject newUser(Call call, String mobile, String password, String inviteCode) {
        JsonObject inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = call.store().first("users", "inviteCode", inviteCode);
            if (inviter == null) throw new StandInServer.ApiError(-1, "邀请码不存在");
        }
        JsonObject user = new JsonObject();
        String userId = call.store().newId();
        user.addProperty("userId", userId);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", defaultNick(mobile));
        user.addProperty("photo", "");
        user.addProperty("type", 0);
        user.addProperty("inviteCode", "I" + userId);
        if (inviter != null) user.add("invitedBy", inviter.get("userId"));
        user.addProperty("createTime", CommunityRoutes.now());
        if (inviter != null) MallRoutes.inviteAward(call, inviter);
        return call.store().insert("users", user);
    }

    private static String defaultNick(String mobile) {
        return "粉丝" + mobile.substring(Math.max(0, mobile.length() - 4));
    }

    /** A new session for the user: {userId, account, token, type, member}. */
    private static JsonObject login(Call call, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", "t" + call.store().newId());
        session.add("userId", user.get("userId"));
        call.store().insert("tokens", session);
        JsonObject member = new JsonObject();
        for (String field : new String[]{"userId", "nickname", "photo", "mobile", "type"}) member.add(field, user.get(field));
        if (!str(member, "photo").isEmpty()) call.absolute(member, "photo");
        JsonObject answer = new JsonObject();
        answer.add("userId", user.get("userId"));
        answer.add("account", user.get("mobile"));
        answer.add("token", session.get("token"));
        answer.add("type", user.get("type"));
        answer.add("member", member);
        return answer;
    }

    private static Object bindThird(Call call, String field, String id) {
        JsonObject user = call.requireUser();
        JsonObject owner = id.isEmpty() ? null : call.store().first("users", field, id);
        if (owner != null && owner != user) throw new StandInServer.ApiError(-1, "该账号已绑定其他用户");
        user.addProperty(field, id);
        return null;
    }

    private static String thirdField(String accountType) {
        int type = accountType.matches("[2-4]") ? Integer.parseInt(accountType) : 0;
        if (THIRD_FIELDS.length <= type || THIRD_FIELDS[type] == null) throw new StandInServer.ApiError(-1, "不支持的登录方式");
        return THIRD_FIELDS[type];
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}

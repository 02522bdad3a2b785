package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The endpoints of star_module (com.cyrivan.star_module): stars and their regions, follows, hits
 * (gold spent on a star) and the hit rankings they make, star pages (details, dynamics, lives,
 * activities, fans), vote activities with their prizes and rewards (shipped to the mall part's
 * delivery addresses).
 */
class StarRoutes implements StandInServer.Routes {

    /** Ranking types: 1 week, 2 month, 4 year (RankingFragment). */
    private static final int[] TYPES = {1, 2, 4};

    @Override
    public void register(StandInServer server) {
        // the pages of the 首页 tab: -1 the summary, -2 the vote activities, then one ranking a region
        server.on("GET", "starHitRank/v2/getRegionType", call ->
                Store.page(call.store().table("starRegions"), 1, 100));
        // stars of a region whose name holds the keyword; each row says whether the caller follows it
        server.on("GET", "star/list", call -> {
            String region = call.param("region", "");
            String name = call.param("name", "");
            Set<String> followed = followed(call, call.user());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject star : call.store().table("stars")) {
                if (!region.isEmpty() && !region.equals(str(star, "region"))) continue;
                if (!name.isEmpty() && !str(star, "name").contains(name)) continue;
                JsonObject row = star.deepCopy();
                row.addProperty("isFollow", followed.contains(str(star, "uuid")));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "star/details", call -> {
            JsonObject star = star(call, call.param("starId"));
            JsonObject row = star.deepCopy();
            row.addProperty("fansCount", call.store().where("follows", f -> str(f, "starId").equals(str(star, "uuid"))).size());
            row.addProperty("ranking", ranking(call, str(star, "uuid"), 1, currentPeriods(call, 1)));
            // the month's hits: the star's heat and its place in the month's ranking (0: none yet)
            int month = score(call, str(star, "uuid"), 2, currentPeriods(call, 2));
            row.addProperty("contributionNum", month);
            row.addProperty("monthRank", month == 0 ? 0 : ranking(call, str(star, "uuid"), 2, currentPeriods(call, 2)));
            JsonObject answer = new JsonObject();
            JsonArray rows = new JsonArray();
            rows.add(row);
            answer.add("rows", rows);
            return answer;
        });
        // the stars a user follows (the caller when no userId is given)
        server.on("GET", "fans/starList", call -> {
            JsonObject user = call.param("userId") == null ? call.requireUser() : call.store().first("users", "userId", call.param("userId"));
            List<JsonObject> rows = new ArrayList<>();
            for (String starId : followed(call, user)) {
                JsonObject row = star(call, starId).deepCopy();
                row.addProperty("isFollow", true);
                row.addProperty("ranking", ranking(call, starId, 1, currentPeriods(call, 1)));
                row.addProperty("score", score(call, starId, 1, currentPeriods(call, 1)));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // the caller's followed stars become exactly the given list
        server.on("POST", "fans/create", call -> {
            JsonObject user = call.requireUser();
            call.store().table("follows").removeIf(f -> str(f, "userId").equals(str(user, "userId")));
            for (JsonElement id : call.body().getAsJsonArray()) {
                star(call, id.getAsString());
                JsonObject follow = new JsonObject();
                follow.add("userId", user.get("userId"));
                follow.addProperty("starId", id.getAsString());
                call.store().insert("follows", follow);
            }
            return null;
        });
        server.on("GET", "starHitRank/maxHitGoldCount", call -> goldCount(call.requireUser()));
        server.on("GET", "member/getGoldCount", call -> goldCount(call.requireUser()));
        // spends the caller's gold on a star: its score grows in the current period of each ranking
        server.on("POST", "starHitRank/hit", call -> {
            JsonObject user = call.requireUser();
            JsonObject star = star(call, call.param("starId"));
            int count = call.intParam("countNum", 0);
            if (count <= 0) throw new StandInServer.ApiError(-1, "请选择打榜数量");
            spend(user, count);
            for (int type : TYPES) {
                String periods = currentPeriods(call, type);
                JsonObject score = scoreRow(call, str(star, "uuid"), type, periods);
                score.addProperty("score", score.get("score").getAsInt() + count);
            }
            JsonObject hit = new JsonObject();
            hit.add("userId", user.get("userId"));
            hit.add("starId", star.get("uuid"));
            hit.addProperty("countNum", count);
            hit.addProperty("periods", currentPeriods(call, 1));
            hit.addProperty("hitTime", call.param("hitTime", now()));
            call.store().insert("starHits", hit);
            return hitAnswer(call, user, star, count);
        });
        server.on("GET", "starHitRank/getPeriods", call -> {
            int type = call.intParam("type", 1);
            return Store.page(call.store().where("hitPeriods", p -> p.get("type").getAsInt() == type),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // the ranking of one period: stars of the region by score, with the change against the period before
        server.on("GET", "starHitRank/list", call -> {
            int type = call.intParam("type", 1);
            String periods = call.param("periods", currentPeriods(call, type));
            return Store.page(rankRows(call, type, periods, call.intParam("region", 0)),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // the top three of each region in the current week (codes below 0 are the special pages)
        server.on("GET", "starHitRank/summary", call -> {
            String periods = currentPeriods(call, 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject region : call.store().where("starRegions", r -> r.get("code").getAsInt() >= 0)) {
                JsonObject row = new JsonObject();
                row.addProperty("periods", periods);
                row.add("regionCode", region.get("code"));
                row.add("regionName", region.get("region"));
                JsonArray stars = new JsonArray();
                List<JsonObject> rank = rankRows(call, 1, periods, region.get("code").getAsInt());
                for (JsonObject r : rank.subList(0, Math.min(3, rank.size()))) stars.add(r);
                row.add("stars", stars);
                rows.add(row);
            }
            return Store.page(rows, 1, 100);
        });
        // fans of a star by what they hit in the period (type 1 month, 2 quarter, 4 year)
        server.on("GET", "fans/fansListNew", call -> Store.page(fans(call, call.param("starId", call.param("starUuid")), call.param("periods"), call.intParam("type", 1)),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        server.on("GET", "friendship/findFriendList", call -> {
            JsonObject user = call.requireUser();
            Set<String> friends = new HashSet<>();
            for (JsonObject f : call.store().where("friendships", r -> str(r, "userId").equals(str(user, "userId")))) friends.add(str(f, "toUserId"));
            List<JsonObject> rows = new ArrayList<>();
            String starId = call.param("starId", call.param("starUuid"));
            if (starId == null || starId.isEmpty()) { // no star: all the caller follows (MyFriendActivity)
                for (String f : friends) if (call.store().first("users", "userId", f) != null) rows.add(member(call.store().first("users", "userId", f)));
            }
            for (JsonObject fan : fans(call, starId, call.param("periods"), call.intParam("type", 1))) {
                if (friends.contains(str(fan, "userId"))) rows.add(fan);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "fans/myFansContribute", call -> {
            JsonObject user = call.requireUser();
            for (JsonObject fan : fans(call, call.param("starUuid"), call.param("periods"), call.intParam("type", 1))) {
                if (str(fan, "userId").equals(str(user, "userId"))) {
                    fan.addProperty("rank", fan.get("ranking").getAsInt());
                    return fan;
                }
            }
            JsonObject mine = member(user);
            mine.addProperty("contributionNum", 0);
            mine.addProperty("rank", 0);
            return mine;
        });
        server.on("GET", "StarWeekHitRank/findPeriodsByMonth", call -> fanPeriods(call, 2));
        server.on("GET", "StarWeekHitRank/findPeriodsBySeason", call -> fanPeriods(call, 3));
        server.on("GET", "StarWeekHitRank/findPeriodsByYearList", call -> fanPeriods(call, 4));
        server.on("GET", "Content/listStarDyDynamic", call -> byStar(call, "starDynamics"));
        server.on("GET", "ActivityAssociation/list", call -> byStar(call, "starActivities").getAsJsonArray("rows"));
        // lives of a star (or all), whose title holds the keyword
        server.on("GET", "starlive/list", call -> {
            String starId = call.param("starId", "");
            String title = call.param("liveTitle", "");
            return Store.page(call.store().where("lives", l -> (starId.isEmpty() || starId.equals(str(l, "starUuid")))
                            && str(l, "liveTitle").contains(title)),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "starlive/takeone", call -> found(call.store().first("lives", "uuid", call.param("uuid", "")), "直播不存在"));
        // a publicity page with the caller's like and its counts
        server.on("GET", "publicity/takeone", call -> {
            JsonObject row = found(call.store().first("publicities", "uuid", call.param("uuid", "")), "内容不存在").deepCopy();
            JsonObject me = call.user();
            String uuid = str(row, "uuid");
            row.addProperty("likeNum", call.store().where("contentLikes", l -> str(l, "contentId").equals(uuid)).size());
            row.addProperty("like", me != null && !call.store().where("contentLikes", l -> str(l, "contentId").equals(uuid) && str(l, "userId").equals(str(me, "userId"))).isEmpty());
            row.addProperty("commentsNum", call.store().where("comments", c -> str(c, "activityId").equals(uuid)).size());
            return row;
        });
        // vote activities
        server.on("GET", "StarVote/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject vote : call.store().table("starVotes")) rows.add(vote(vote));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "StarVote/get/{uuid}", call -> {
            JsonObject vote = vote(found(call.store().first("starVotes", "uuid", call.param("uuid")), "活动不存在"));
            for (JsonElement t : vote.getAsJsonArray("starVoteTopicAppModelList")) {
                JsonObject topic = t.getAsJsonObject();
                int total = 0;
                for (JsonElement p : topic.getAsJsonArray("starVotePersonAppModels")) total += voteCount(call, str(topic, "uuid"), str(p.getAsJsonObject(), "starId"));
                for (JsonElement p : topic.getAsJsonArray("starVotePersonAppModels")) {
                    JsonObject person = p.getAsJsonObject();
                    int n = voteCount(call, str(topic, "uuid"), str(person, "starId"));
                    person.addProperty("hitTotalNum", String.valueOf(n));
                    person.addProperty("percent", total == 0 ? "0" : String.valueOf(n * 100 / total));
                }
            }
            return vote;
        });
        // votes for a star in a topic with the caller's gold
        server.on("POST", "StarVotePerson/hit", call -> {
            JsonObject user = call.requireUser();
            JsonObject vote = found(call.store().first("starVotes", "uuid", call.param("activityId", call.param("uuid", ""))), "活动不存在");
            int num = call.intParam("hitNum", 0);
            if (num <= 0) throw new StandInServer.ApiError(-1, "请选择投票数量");
            spend(user, num);
            JsonObject row = new JsonObject();
            row.add("userId", user.get("userId"));
            row.add("activityId", vote.get("uuid"));
            row.addProperty("topicId", call.param("topicId", ""));
            row.addProperty("starId", call.param("starId", ""));
            row.addProperty("hitNum", num);
            call.store().insert("starVoteHits", row);
            return hitAnswer(call, user, star(call, call.param("starId")), num);
        });
        // the prizes of a topic: what the caller has voted there decides which can be drawn
        server.on("GET", "StarVoteTopic/listPrize", call -> {
            JsonObject user = call.requireUser();
            String topicId = call.param("topicId", "");
            int mine = 0;
            for (JsonObject h : call.store().where("starVoteHits", r -> str(r, "topicId").equals(topicId) && str(r, "userId").equals(str(user, "userId")))) {
                mine += h.get("hitNum").getAsInt();
            }
            JsonArray prizes = new JsonArray();
            int next = 0;
            for (JsonObject prize : call.store().where("prizes", p -> str(p, "topicId").equals(topicId))) {
                JsonObject row = prize.deepCopy();
                boolean drawn = drawn(call, user, str(prize, "uuid")) != null;
                row.addProperty("prizeId", str(prize, "uuid"));
                row.addProperty("draw", drawn);
                row.addProperty("canReceive", !drawn && mine >= prize.get("hitNum").getAsInt() && prize.get("remainNum").getAsInt() > 0);
                if (next == 0 && mine < prize.get("hitNum").getAsInt()) next = prize.get("hitNum").getAsInt();
                prizes.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("nowHitNum", mine);
            answer.addProperty("nextHitNum", next);
            answer.addProperty("rangeHitNum", Math.max(0, next - mine));
            answer.addProperty("totalNum", prizes.size());
            answer.addProperty("rewardDesc", "投票达到档位即可领取奖品");
            answer.add("topicPrizeAppModelList", prizes);
            return answer;
        });
        // draws a prize the caller has reached; a reward row is kept for it
        server.on("PUT", "StarVoteReward/draw", call -> {
            JsonObject user = call.requireUser();
            JsonObject prize = found(call.store().first("prizes", "uuid", call.param("prizeId", "")), "奖品不存在");
            if (drawn(call, user, str(prize, "uuid")) != null) throw new StandInServer.ApiError(-1, "已领取过该奖品");
            int mine = 0;
            for (JsonObject h : call.store().where("starVoteHits", r -> str(r, "topicId").equals(str(prize, "topicId")) && str(r, "userId").equals(str(user, "userId")))) {
                mine += h.get("hitNum").getAsInt();
            }
            if (mine < prize.get("hitNum").getAsInt()) throw new StandInServer.ApiError(-1, "投票数未达到领取条件");
            if (prize.get("remainNum").getAsInt() <= 0) throw new StandInServer.ApiError(-1, "奖品已领完");
            prize.addProperty("remainNum", prize.get("remainNum").getAsInt() - 1);
            prize.addProperty("receiveNum", prize.get("receiveNum").getAsInt() + 1);
            JsonObject reward = new JsonObject();
            reward.addProperty("uuid", call.store().newId());
            reward.add("userId", user.get("userId"));
            reward.add("awardId", prize.get("uuid"));
            reward.add("awardName", prize.get("prizeName"));
            reward.add("imageUrl", prize.get("picUrl"));
            // RewardBean's states: 1 waits for an address, 2 needs none (sent by itself)
            reward.addProperty("status", prize.has("material") && prize.get("material").getAsBoolean() ? 1 : 2);
            reward.addProperty("trackingNumber", "");
            call.store().insert("rewards", reward);
            JsonObject answer = new JsonObject();
            answer.addProperty("material", prize.has("material") && prize.get("material").getAsBoolean());
            return answer;
        });
        server.on("GET", "StarVoteReward/list", call -> {
            JsonObject user = call.requireUser();
            return Store.page(call.store().where("rewards", r -> str(r, "userId").equals(str(user, "userId"))),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // binds one of the caller's addresses to a reward: it is then waiting to be shipped
        server.on("PUT", "StarVoteReward/confirmAddress", call -> {
            JsonObject user = call.requireUser();
            JsonObject reward = call.store().first("rewards", "uuid", call.param("uuid", ""));
            if (reward == null || !str(reward, "userId").equals(str(user, "userId"))) throw new StandInServer.ApiError(-1, "记录不存在");
            JsonObject address = call.store().first("addresses", "uuid", call.param("addressId", ""));
            if (address == null || !str(address, "userId").equals(str(user, "userId"))) throw new StandInServer.ApiError(-1, "请选择收货地址");
            reward.add("addressId", address.get("uuid"));
            reward.addProperty("status", 3);
            return null;
        });
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static <T> T found(T row, String message) {
        if (row == null) throw new StandInServer.ApiError(-1, message);
        return row;
    }

    static JsonObject star(Call call, String uuid) {
        return found(call.store().first("stars", "uuid", uuid == null ? "" : uuid), "明星不存在");
    }

    static Set<String> followed(Call call, JsonObject user) {
        Set<String> ids = new java.util.LinkedHashSet<>();
        if (user == null) return ids;
        for (JsonObject f : call.store().where("follows", r -> str(r, "userId").equals(str(user, "userId")))) ids.add(str(f, "starId"));
        return ids;
    }

    private static JsonObject goldCount(JsonObject user) {
        JsonObject answer = new JsonObject();
        double gold = user.has("gold") ? user.get("gold").getAsDouble() : 0;
        answer.addProperty("goldCount", gold);
        answer.addProperty("exchange", 1);
        answer.addProperty("hitGoldCount", gold);
        return answer;
    }

    /** Takes gold from the user, or the backend's "not enough gold" answer. */
    static void spend(JsonObject user, int count) {
        double gold = user.has("gold") ? user.get("gold").getAsDouble() : 0;
        if (gold < count) throw new StandInServer.ApiError(-1, "金币不足");
        user.addProperty("gold", gold - count);
    }

    static String currentPeriods(Call call, int type) {
        for (JsonObject p : call.store().where("hitPeriods", r -> r.get("type").getAsInt() == type)) {
            if (p.get("current").getAsBoolean()) return str(p, "periods");
        }
        return "";
    }

    private static JsonObject scoreRow(Call call, String starId, int type, String periods) {
        for (JsonObject s : call.store().table("starScores")) {
            if (str(s, "starId").equals(starId) && s.get("type").getAsInt() == type && str(s, "periods").equals(periods)) return s;
        }
        JsonObject s = new JsonObject();
        s.addProperty("starId", starId);
        s.addProperty("type", type);
        s.addProperty("periods", periods);
        s.addProperty("score", 0);
        return call.store().insert("starScores", s);
    }

    private static int score(Call call, String starId, int type, String periods) {
        return scoreRow(call, starId, type, periods).get("score").getAsInt();
    }

    /** The stars of a region (0: all) by score in one period, highest first. */
    private static List<JsonObject> rankRows(Call call, int type, String periods, int region) {
        String before = "";
        List<JsonObject> all = call.store().where("hitPeriods", r -> r.get("type").getAsInt() == type);
        for (int i = 0; i < all.size() - 1; i++) if (str(all.get(i), "periods").equals(periods)) before = str(all.get(i + 1), "periods");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject star : call.store().table("stars")) {
            if (region != 0 && !String.valueOf(region).equals(str(star, "region"))) continue;
            JsonObject row = new JsonObject();
            row.add("starId", star.get("uuid"));
            row.add("name", star.get("name"));
            row.add("photo", star.get("photo"));
            row.add("enter", star.get("enter"));
            row.addProperty("periods", periods);
            row.addProperty("score", score(call, str(star, "uuid"), type, periods));
            row.addProperty("loveCount", row.get("score").getAsInt());
            row.addProperty("week", type);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("score").getAsInt()));
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("ranking", i + 1);
            int previous = before.isEmpty() ? 0 : ranking(call, str(row, "starId"), type, before);
            // trend: 1 up, 2 down, 0 unchanged or new
            row.addProperty("trend", previous == 0 || previous == i + 1 ? 0 : previous > i + 1 ? 1 : 2);
        }
        return rows;
    }

    private static int ranking(Call call, String starId, int type, String periods) {
        int mine = score(call, starId, type, periods);
        int rank = 1;
        for (JsonObject star : call.store().table("stars")) {
            if (!str(star, "uuid").equals(starId) && score(call, str(star, "uuid"), type, periods) > mine) rank++;
        }
        return rank;
    }

    /**
     * What a hit answers: the star's place in the week's ranking after the hit, against the
     * nearest star above it (state 1: NO. of that star and the gap), level with another (state 2:
     * their shared NO.), or at the top ahead of the next (state 3: NO. of the next and the lead);
     * state 0 when no other star is ranked. needDraw: a hit reward rule not yet drawn today.
     */
    private static JsonObject hitAnswer(Call call, JsonObject user, JsonObject star, int count) {
        String periods = currentPeriods(call, 1);
        int mine = score(call, str(star, "uuid"), 1, periods);
        int above = Integer.MAX_VALUE, below = -1, higher = 0;
        boolean level = false;
        List<Integer> others = new ArrayList<>();
        for (JsonObject other : call.store().table("stars")) {
            if (!str(other, "uuid").equals(str(star, "uuid"))) others.add(score(call, str(other, "uuid"), 1, periods));
        }
        for (int s : others) {
            if (s > mine) above = Math.min(above, s);
            else if (s == mine) level = true;
            else below = Math.max(below, s);
        }
        for (int s : others) if (s > above) higher++;
        int state = above != Integer.MAX_VALUE ? 1 : level ? 2 : below >= 0 ? 3 : 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("countNum", count);
        answer.add("starNmae", star.get("name"));
        answer.addProperty("ranking", state == 1 ? higher + 1 : state == 3 ? 2 : ranking(call, str(star, "uuid"), 1, periods));
        answer.addProperty("distance", state == 1 ? above - mine : state == 3 ? mine - below : 0);
        answer.addProperty("state", state);
        answer.addProperty("love", mine);
        JsonObject rule = call.store().first("rules", "name", "hit");
        answer.addProperty("ruleType", rule == null ? 0 : rule.get("type").getAsInt());
        answer.addProperty("needDraw", rule != null && !CommunityRoutes.drawn(call, user, str(rule, "type")));
        return answer;
    }

    /** A copy of the vote, open to votes (hitFlag) between its start and end. */
    private static JsonObject vote(JsonObject row) {
        JsonObject vote = row.deepCopy();
        String now = now();
        vote.addProperty("hitFlag", now.compareTo(str(row, "startTime")) >= 0 && now.compareTo(str(row, "endTime")) <= 0);
        return vote;
    }

    private static int voteCount(Call call, String topicId, String starId) {
        int n = 0;
        for (JsonObject h : call.store().where("starVoteHits", r -> str(r, "topicId").equals(topicId) && str(r, "starId").equals(starId))) {
            n += h.get("hitNum").getAsInt();
        }
        return n;
    }

    private static JsonObject drawn(Call call, JsonObject user, String prizeId) {
        for (JsonObject r : call.store().where("rewards", x -> str(x, "userId").equals(str(user, "userId")))) {
            if (str(r, "awardId").equals(prizeId)) return r;
        }
        return null;
    }

    static JsonObject member(JsonObject user) {
        JsonObject m = new JsonObject();
        m.add("userId", user.get("userId"));
        m.addProperty("nickname", str(user, "nickname"));
        m.addProperty("photo", str(user, "photo"));
        m.addProperty("official", false);
        m.addProperty("officialCertification", false);
        return m;
    }

    /** Fans of a star ranked by the gold they hit it with (in one period when given). */
    private static List<JsonObject> fans(Call call, String starId, String periods, int type) {
        java.util.Map<String, Integer> sums = new java.util.LinkedHashMap<>();
        for (JsonObject h : call.store().where("starHits", r -> str(r, "starId").equals(starId == null ? "" : starId))) {
            if (periods != null && !periods.isEmpty() && !periodOf(h, type).equals(periods)) continue;
            sums.merge(str(h, "userId"), h.get("countNum").getAsInt(), Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, Integer> e : sums.entrySet()) {
            JsonObject user = call.store().first("users", "userId", e.getKey());
            JsonObject row = user == null ? new JsonObject() : member(user);
            row.addProperty("userId", e.getKey());
            row.addProperty("contributionNum", e.getValue());
            row.addProperty("loveCount", e.getValue());
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("contributionNum").getAsInt()));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("ranking", i + 1);
        return rows;
    }

    /** The month ("2026-12"), quarter ("2026-4") or year of a hit, as the fans' period pickers name them. */
    private static String periodOf(JsonObject hit, int type) {
        String time = str(hit, "hitTime");
        int month = Integer.parseInt(time.substring(5, 7));
        return type == 4 ? time.substring(0, 4) : time.substring(0, 5) + (type == 2 ? (month - 1) / 3 + 1 : month);
    }

    private static JsonObject fanPeriods(Call call, int type) {
        return Store.page(call.store().where("fanPeriods", p -> p.get("type").getAsInt() == type),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20));
    }

    private static JsonObject byStar(Call call, String table) {
        String starId = call.param("starId", "");
        return Store.page(call.store().where(table, r -> str(r, "starId").equals(starId)),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.galrafen.you.standin.StarRoutes.found;
import static com.galrafen.you.standin.StarRoutes.str;

/**
 * The endpoints of home_module (com.galrafen.you.home_module): community articles (detail, like,
 * lists, search, publish), star projects with their votes and floor prizes, talent shows with
 * their works, votes and winners, exclusive videos, talents and follows, quizzes, and the
 * comment lists the detail screens add to the community part's comments.
 */
class HomeRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // articles
        server.on("GET", "Content/findByUuid/{uuid}", call -> {
            JsonObject content = found(call.store().first("contents", "uuid", call.param("uuid")), "内容不存在");
            content.addProperty("hits", content.get("hits").getAsInt() + 1);
            return content(call, content, call.user());
        });
        // likes an article, or takes the like back when the caller already likes it
        server.on("POST", "UserLikeContent/save358", call -> {
            JsonObject me = call.requireUser();
            JsonObject content = likeable(call, call.param("contentId", ""));
            List<JsonObject> mine = call.store().where("contentLikes", r -> str(r, "contentId").equals(str(content, "uuid")) && str(r, "userId").equals(str(me, "userId")));
            boolean like = mine.isEmpty();
            if (like) {
                JsonObject row = new JsonObject();
                row.add("contentId", content.get("uuid"));
                row.add("userId", me.get("userId"));
                call.store().insert("contentLikes", row);
            } else {
                call.store().table("contentLikes").removeAll(mine);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("state", like ? 1 : 0);
            answer.addProperty("love", likes(call, str(content, "uuid")));
            answer.addProperty("countNum", likes(call, str(content, "uuid")));
            return answer;
        });
        // star news, most read first
        server.on("GET", "Content/findAllByHeat", call -> {
            List<JsonObject> rows = contents(call, c -> str(c, "title").contains(call.param("title", "")));
            rows.sort(Comparator.comparingInt((JsonObject c) -> -c.get("his").getAsInt()));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "content-index/searchContentByTitle", call -> Store.page(contents(call, title(call, "title")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        // articles or videos whose title holds the keyword: the app asks type 0 for articles
        // (content type 1) and 1 for videos (content type 2)
        server.on("GET", "Content/listByTitle", call -> {
            String type = call.param("type", "").isEmpty() ? "" : String.valueOf(call.intParam("type", 0) + 1);
            return Store.page(contents(call, c -> str(c, "title").contains(call.param("title", ""))
                    && (type.isEmpty() || type.equals(str(c, "type")))), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "Content/listContentByStarId", call -> Store.page(contents(call, c -> starIds(c).contains(call.param("starId", "-"))),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        // the community search page: stars, articles, videos and users that match
        server.on("GET", "Content/searchListByTitle", call -> {
            String word = call.param("title", "");
            int pageNo = call.intParam("pageNo", 1), pageSize = call.intParam("pageSize", 20);
            JsonObject answer = new JsonObject();
            answer.add("contentSearchModelPageInfo", Store.page(contents(call, c -> str(c, "title").contains(word) && !"2".equals(str(c, "type"))), pageNo, pageSize));
            answer.add("moviceModelPageInfo", Store.page(contents(call, c -> str(c, "title").contains(word) && "2".equals(str(c, "type"))), pageNo, pageSize));
            answer.add("memberSearchModelPageInfo", Store.page(members(call, word), pageNo, pageSize));
            answer.add("starModelPageInfo", Store.page(call.store().where("stars", s -> str(s, "name").contains(word)), pageNo, pageSize));
            return answer;
        });
        // publishes an article; it shows in the lists and in search
        server.on("POST", "Content/create", call -> {
            JsonObject me = call.requireUser();
            JsonObject body = call.bodyObject();
            if (str(body, "title").trim().isEmpty()) throw new StandInServer.ApiError(-1, "请输入标题");
            JsonObject c = new JsonObject();
            c.addProperty("uuid", "c" + call.store().newId());
            for (String f : new String[]{"title", "content", "picUrl", "movieUrl", "starIds"}) c.addProperty(f, str(body, f));
            c.addProperty("type", str(body, "movieUrl").isEmpty() ? 1 : 2);
            c.add("userId", me.get("userId"));
            c.addProperty("releaseTime", StarRoutes.now());
            c.addProperty("createTime", StarRoutes.now());
            c.addProperty("hits", 0);
            c.addProperty("his", 0);
            c.addProperty("shareNum", 0);
            c.addProperty("allowComment", true);
            c.addProperty("activityType", 1);
            call.store().insert("contents", c);
            return null;
        });
        server.on("GET", "Content/findStar", call -> call.store().table("stars"));

        // the recommend tab: exclusive videos, star projects, support campaigns and welfare
        server.on("GET", "FirstPage/firstPageList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("classificationList", StandInServer.GSON.toJsonTree(call.store().table("exclusives")));
            answer.add("starDeedsList", StandInServer.GSON.toJsonTree(call.store().table("starDeeds")));
            answer.add("supportActivityList", StandInServer.GSON.toJsonTree(call.store().table("supportGolds")));
            answer.add("activityWelfareList", StandInServer.GSON.toJsonTree(call.store().table("welfares")));
            return answer;
        });
        server.on("GET", "FirstPage/commodityList", call -> Store.page(call.store().table("commodities"),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));

        // star projects
        server.on("GET", "StarDeeds/list", call -> Store.page(call.store().table("starDeeds"), call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        server.on("GET", "start-index/searchStardeedsByTitle", call -> Store.page(call.store().where("starDeeds", title(call, "title")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        server.on("GET", "StarDeeds/get/{uuid}", call -> {
            JsonObject deed = found(call.store().first("starDeeds", "uuid", call.param("uuid")), "项目不存在");
            deed.addProperty("hits", deed.get("hits").getAsInt() + 1);
            JsonObject row = deed.deepCopy();
            JsonObject me = call.user();
            row.addProperty("like", me != null && liked(call, me, str(deed, "uuid")));
            row.addProperty("likeNum", likes(call, str(deed, "uuid")));
            row.addProperty("commentsNum", comments(call, str(deed, "uuid")));
            // the vote block: 1 open, 2 voted, 3 over
            row.addProperty("voteStatus", StarRoutes.now().compareTo(str(deed, "interactEndTime")) > 0 ? 3
                    : me != null && ballot(call, me, str(deed, "uuid")) != null ? 2 : 1);
            JsonObject finish = new JsonObject();
            // the quiz entry: 1 open to answer, 2 answered (with the right answers), 3 over
            int correct = correct(call, me, str(deed, "uuid"));
            finish.addProperty("status", correct >= 0 ? 2 : StarRoutes.now().compareTo(str(deed, "interactEndTime")) > 0 ? 3 : 1);
            if (correct >= 0) finish.addProperty("correctNum", correct);
            row.add("subjectFinishStateModel", finish);
            return row;
        });
        // the vote of a content with each option's count and the caller's choice
        server.on("GET", "Vote/list", call -> {
            JsonObject vote = found(call.store().first("votes", "contentId", call.param("contentId", "")), "暂无投票").deepCopy();
            JsonObject me = call.user();
            JsonObject mine = me == null ? null : ballot(call, me, str(vote, "contentId"));
            int total = call.store().where("ballots", b -> str(b, "voteId").equals(str(vote, "uuid"))).size();
            for (JsonElement o : vote.getAsJsonArray("voteOptionModelList")) {
                JsonObject option = o.getAsJsonObject();
                int n = call.store().where("ballots", b -> str(b, "optionId").equals(str(option, "uuid"))).size();
                option.addProperty("optionNum", n);
                option.addProperty("pollNum", n);
                option.addProperty("percentage", String.valueOf(total == 0 ? 0 : n * 100 / total));
                boolean chosen = me != null && !call.store().where("ballots", b -> str(b, "userId").equals(str(me, "userId"))
                        && str(b, "optionId").equals(str(option, "uuid"))).isEmpty();
                option.addProperty("isChecked", chosen);
                option.addProperty("checked", chosen ? 1 : 0);
            }
            vote.add("ballot", mine == null ? null : mine.get("optionId"));
            return vote;
        });
        // votes once for the chosen options of a content's vote
        server.on("POST", "Vote/vote", call -> {
            JsonObject me = call.requireUser();
            JsonObject body = call.bodyObject();
            String contentId = str(body, "contentId");
            JsonObject vote = found(call.store().first("votes", "contentId", contentId), "暂无投票");
            if (ballot(call, me, contentId) != null) throw new StandInServer.ApiError(-1, "您已投过票");
            JsonArray chosen = body.has("voteOptionModelList") && body.get("voteOptionModelList").isJsonArray() ? body.getAsJsonArray("voteOptionModelList") : new JsonArray();
            if (chosen.size() == 0) throw new StandInServer.ApiError(-1, "请选择投票选项");
            for (JsonElement o : chosen) {
                String optionId = o.isJsonObject() ? str(o.getAsJsonObject(), "uuid") : o.getAsString();
                JsonObject b = new JsonObject();
                b.add("userId", me.get("userId"));
                b.addProperty("contentId", contentId);
                b.addProperty("optionId", optionId);
                b.add("voteId", vote.get("uuid"));
                call.store().insert("ballots", b);
            }
            return null;
        });
        // who holds the prize floors of a content's comments
        server.on("GET", "comment/getPrizeFloorsUser/{activityId}", call -> {
            String activityId = call.param("activityId");
            JsonArray rows = new JsonArray();
            for (JsonObject c : call.store().where("comments", c -> str(c, "activityId").equals(activityId))) {
                for (String floor : call.param("floors", "").split(",")) {
                    if (!floor.trim().isEmpty() && floor.trim().equals(str(c, "floorNum"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("commentsStorey", Integer.parseInt(floor.trim()));
                        row.add("userId", c.get("userId"));
                        JsonObject writer = call.store().first("users", "userId", str(c, "userId"));
                        row.addProperty("photo", writer == null ? "" : str(writer, "photo"));
                        row.addProperty("type", 1);
                        rows.add(row);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("prizeFloorsUserList", rows);
            return answer;
        });

        // talent shows
        server.on("GET", "GodShow/list", call -> Store.page(call.store().where("godShows", title(call, "showName")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        // the show with the caller's joinState: that of the caller's latest work in it, else by the show's
        // dates: 11 before startTime, 0 open for entries until voteStartTime, 12 voting until endTime, 13 over
        server.on("GET", "GodShow/info", call -> {
            JsonObject show = found(call.store().first("godShows", "uuid", call.param("uuid", "")), "活动不存在").deepCopy();
            JsonObject me = call.user();
            List<JsonObject> mine = call.store().where("works", w -> me != null && str(w, "godShowId").equals(str(show, "uuid")) && str(w, "userId").equals(str(me, "userId")));
            String now = StarRoutes.now();
            show.addProperty("joinState", !mine.isEmpty() ? mine.get(mine.size() - 1).get("state").getAsInt()
                    : now.compareTo(str(show, "startTime")) < 0 ? 11 : now.compareTo(str(show, "endTime")) > 0 ? 13
                    : now.compareTo(str(show, "voteStartTime")) >= 0 ? 12 : 0);
            return show;
        });
        // the works of a show: newest first, or by votes (orderFlag 1)
        server.on("GET", "JoinShow/list", call -> {
            String godShowId = call.param("godShowId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : call.store().where("works", w -> str(w, "godShowId").equals(godShowId) && str(w, "title").contains(call.param("search", "")))) {
                rows.add(work(call, w, call.user()));
            }
            if ("1".equals(call.param("orderFlag"))) rows.sort(Comparator.comparingInt((JsonObject w) -> -w.get("voteNumTotal").getAsInt()));
            else rows.sort(Comparator.comparing((JsonObject w) -> str(w, "releaseTime")).reversed());
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "JoinShow/info", call -> work(call, found(call.store().first("works", "uuid", call.param("uuid", "")), "作品不存在"), call.user()));
        // one vote a day for one work of a show
        server.on("POST", "Vote/joinShowVote", call -> {
            JsonObject me = call.requireUser();
            JsonObject work = found(call.store().first("works", "uuid", call.param("joinShowId", "")), "作品不存在");
            String today = StarRoutes.now().substring(0, 10);
            List<JsonObject> mine = call.store().where("workVotes", v -> str(v, "userId").equals(str(me, "userId")) && str(v, "godShowId").equals(str(work, "godShowId")));
            for (JsonObject v : mine) {
                if (str(v, "date").equals(today)) throw new StandInServer.ApiError(-1, "今天已经投过票了");
            }
            JsonObject v = new JsonObject();
            v.add("userId", me.get("userId"));
            v.add("joinShowId", work.get("uuid"));
            v.add("godShowId", work.get("godShowId"));
            v.addProperty("date", today);
            call.store().insert("workVotes", v);
            JsonObject answer = new JsonObject();
            answer.addProperty("first", mine.isEmpty());
            answer.addProperty("shareAwardNum", 1);
            return answer;
        });
        // the prizes of a show, each won by the works with the most votes in turn
        server.on("GET", "GodShow/prizeList", call -> {
            String godShowId = call.param("godShowId", "");
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject w : call.store().where("works", w -> str(w, "godShowId").equals(godShowId))) ranked.add(work(call, w, null));
            ranked.sort(Comparator.comparingInt((JsonObject w) -> -w.get("voteNumTotal").getAsInt()));
            List<JsonObject> rows = new ArrayList<>();
            int next = 0;
            for (JsonObject prize : call.store().where("godPrizes", p -> str(p, "godShowId").equals(godShowId))) {
                JsonObject row = new JsonObject();
                row.add("prizeId", prize.get("uuid"));
                row.add("prizeName", prize.get("prizeName"));
                JsonArray winners = new JsonArray();
                for (int i = 0; i < prize.get("count").getAsInt() && next < ranked.size(); i++, next++) {
                    JsonObject w = ranked.get(next);
                    JsonObject winner = new JsonObject();
                    winner.add("userId", w.get("userId"));
                    winner.add("nickname", w.get("nickname"));
                    winner.add("photo", w.get("photo"));
                    winner.add("voteNumTotal", w.get("voteNumTotal"));
                    winner.addProperty("orderNo", next + 1);
                    winners.add(winner);
                }
                row.add("prizeWinners", winners);
                rows.add(row);
            }
            return Store.page(rows, 1, 100);
        });
        // enters a work (pictures or a video) into a show
        server.on("POST", "JoinShow/save", call -> {
            JsonObject me = call.requireUser();
            JsonObject body = call.bodyObject();
            found(call.store().first("godShows", "uuid", str(body, "godShowId")), "活动不存在");
            if (str(body, "title").trim().isEmpty()) throw new StandInServer.ApiError(-1, "请输入标题");
            JsonObject w = new JsonObject();
            w.addProperty("uuid", "w" + call.store().newId());
            for (String f : new String[]{"title", "godShowId", "introduction", "picUrl", "starIds"}) w.addProperty(f, str(body, f));
            w.add("contents", body.has("contents") ? body.get("contents") : new JsonArray());
            w.addProperty("type", body.has("contents") && body.getAsJsonArray("contents").size() > 0
                    && "video".equals(str(body.getAsJsonArray("contents").get(0).getAsJsonObject(), "type")) ? 2 : 1);
            w.add("userId", me.get("userId"));
            w.addProperty("releaseTime", StarRoutes.now());
            w.addProperty("state", 1);
            call.store().insert("works", w);
            return null;
        });

        // exclusive videos by section
        server.on("GET", "Exclusive/list", call -> {
            JsonObject answer = new JsonObject();
            String[] lists = {"anInterviewList", "vLogList", "lightVarietyList", "idList"};
            for (int i = 0; i < lists.length; i++) {
                int type = i + 1;
                JsonArray rows = new JsonArray();
                for (JsonObject e : call.store().where("exclusives", e -> e.get("exclusiveType").getAsInt() == type)) rows.add(e);
                answer.add(lists[i], rows);
            }
            return answer;
        });
        server.on("GET", "Exclusive/getListByType", call -> Store.page(call.store().where("exclusives", e -> str(e, "exclusiveType").equals(call.param("type", "1"))),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        server.on("GET", "Exclusive/get/{uuid}", call -> {
            JsonObject e = found(call.store().first("exclusives", "uuid", call.param("uuid")), "内容不存在");
            e.addProperty("his", e.get("his").getAsInt() + 1);
            JsonObject row = e.deepCopy();
            JsonObject me = call.user();
            row.addProperty("like", me != null && liked(call, me, str(e, "uuid")));
            row.addProperty("likeNum", likes(call, str(e, "uuid")));
            row.addProperty("commentsNum", comments(call, str(e, "uuid")));
            return row;
        });

        // talents and follows
        server.on("GET", "KolHitRank/findByKol", call -> {
            JsonObject me = call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : call.store().table("talents")) {
                JsonObject row = t.deepCopy();
                List<JsonObject> own = call.store().where("contents", c -> str(c, "userId").equals(str(t, "userId")));
                row.addProperty("contentNums", own.size());
                row.addProperty("fansNums", call.store().where("friendships", f -> str(f, "toUserId").equals(str(t, "userId"))).size());
                row.addProperty("friend", me != null && friend(call, me, str(t, "userId")));
                row.add("contentUrls", Store.page(own, 1, 3));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("POST", "friendship/create", call -> {
            JsonObject me = call.requireUser();
            String to = call.param("toUserId", "");
            if (to.equals(str(me, "userId"))) throw new StandInServer.ApiError(-1, "不能关注自己");
            if (!friend(call, me, to)) {
                JsonObject f = new JsonObject();
                f.add("userId", me.get("userId"));
                f.addProperty("toUserId", to);
                call.store().insert("friendships", f);
            }
            return null;
        });
        server.on("DELETE", "friendship/deleteAttention", call -> {
            JsonObject me = call.requireUser();
            call.store().table("friendships").removeIf(f -> str(f, "userId").equals(str(me, "userId")) && str(f, "toUserId").equals(call.param("toUserId", "")));
            return null;
        });
        server.on("GET", "member-index/searchListByNikName", call -> Store.page(members(call, call.param("nickName", "")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 20)));

        // quizzes
        server.on("GET", "subject/list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : call.store().where("subjects", s -> str(s, "contentId").equals(call.param("contentId", "")))) {
                JsonObject row = s.deepCopy();
                row.remove("correct");
                rows.add(row);
            }
            return Store.page(rows, 1, 100);
        });
        // answers one question once; the answer says whether it was right
        server.on("POST", "userAnswer/commit", call -> {
            JsonObject me = call.requireUser();
            JsonObject subject = found(call.store().first("subjects", "uuid", call.param("subjectId", "")), "题目不存在");
            if (!call.store().where("answers", a -> str(a, "userId").equals(str(me, "userId")) && str(a, "subjectId").equals(str(subject, "uuid"))).isEmpty()) {
                throw new StandInServer.ApiError(-1, "该题已作答");
            }
            String chosen = "";
            for (JsonElement o : subject.getAsJsonArray("subjectOptionModels")) {
                if (str(o.getAsJsonObject(), "uuid").equals(call.param("subjectOptionId", ""))) chosen = str(o.getAsJsonObject(), "orderNo");
            }
            if (chosen.isEmpty()) throw new StandInServer.ApiError(-1, "请选择答案");
            JsonObject a = new JsonObject();
            a.add("userId", me.get("userId"));
            a.add("contentId", subject.get("contentId"));
            a.add("subjectId", subject.get("uuid"));
            a.addProperty("correct", chosen.equals(str(subject, "correct")));
            call.store().insert("answers", a);
            JsonObject answer = new JsonObject();
            answer.add("correctOptionCode", subject.get("correct"));
            answer.addProperty("isCorrect", a.get("correct").getAsBoolean());
            return answer;
        });
        // the caller's score on a quiz and the awards it reaches
        server.on("GET", "subject/getScore", call -> {
            JsonObject me = call.requireUser();
            String contentId = call.param("contentId", "");
            int correct = Math.max(0, correct(call, me, contentId));
            JsonObject answer = new JsonObject();
            answer.addProperty("correctNum", correct);
            JsonArray awards = new JsonArray();
            for (JsonObject award : call.store().where("quizAwards", w -> str(w, "contentId").equals(contentId))) {
                if (correct >= award.get("correctNum").getAsInt()) awards.add(award.get("awardName"));
            }
            answer.add("awardNames", awards);
            return answer;
        });

        // comment lists of the detail screens (the community part keeps the comments)
        server.on("GET", "comment/findPopularComments/{activityId}", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : topComments(call, call.param("activityId"), true)) rows.add(CommunityRoutes.comment(call, c, call.user()));
            return rows;
        });
        // type 0 hot (most praised), 1 latest
        server.on("GET", "comment/findContentPopularComments/{activityId}", call -> {
            List<JsonObject> top = topComments(call, call.param("activityId"), call.intParam("type", 0) == 0);
            return comments(call, Store.page(top, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        });
        server.on("GET", "comment/findSubComments/{parentId}", call -> {
            List<JsonObject> replies = call.store().where("comments", c -> str(c, "parentId").equals(call.param("parentId")));
            return comments(call, Store.page(replies, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
        });
        server.on("GET", "comment/getCommentsTemplate", call -> templates(call, call.param("starIds", "")));
        server.on("GET", "comment/getCommentsTemplateByTags", call -> templates(call, call.param("tagNames", "")));
    }

    private static Predicate<JsonObject> title(Call call, String param) {
        String word = call.param(param, "");
        return row -> str(row, "title").contains(word) || (!str(row, "showName").isEmpty() && str(row, "showName").contains(word));
    }

    private static List<String> starIds(JsonObject row) {
        return java.util.Arrays.asList(str(row, "starIds").split(","));
    }

    /** Articles, each with its writer, likes and comment count. */
    private static List<JsonObject> contents(Call call, Predicate<JsonObject> test) {
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : call.store().where("contents", test)) rows.add(content(call, c, me));
        rows.sort(Comparator.comparing((JsonObject c) -> str(c, "releaseTime")).reversed());
        return rows;
    }

    private static JsonObject content(Call call, JsonObject c, JsonObject me) {
        JsonObject row = c.deepCopy();
        JsonObject writer = call.store().first("users", "userId", str(c, "userId"));
        row.addProperty("nickname", writer == null ? "" : str(writer, "nickname"));
        row.addProperty("nickName", writer == null ? "" : str(writer, "nickname"));
        row.addProperty("photo", writer == null ? "" : str(writer, "photo"));
        row.addProperty("likeNum", likes(call, str(c, "uuid")));
        row.addProperty("like", me != null && liked(call, me, str(c, "uuid")));
        row.addProperty("commentsNum", comments(call, str(c, "uuid")));
        row.addProperty("friend", me != null && friend(call, me, str(c, "userId")));
        row.addProperty("fansNum", call.store().where("friendships", f -> str(f, "toUserId").equals(str(c, "userId"))).size());
        return row;
    }

    /** What can be liked: an article, a star project, a show's work, an exclusive video or a publicity page. */
    private static JsonObject likeable(Call call, String uuid) {
        for (String table : new String[]{"contents", "starDeeds", "works", "exclusives", "publicities"}) {
            JsonObject row = call.store().first(table, "uuid", uuid);
            if (row != null) return row;
        }
        throw new StandInServer.ApiError(-1, "内容不存在");
    }

    private static int likes(Call call, String contentId) {
        return call.store().where("contentLikes", r -> str(r, "contentId").equals(contentId)).size();
    }

    private static boolean liked(Call call, JsonObject me, String contentId) {
        return !call.store().where("contentLikes", r -> str(r, "contentId").equals(contentId) && str(r, "userId").equals(str(me, "userId"))).isEmpty();
    }

    private static int comments(Call call, String activityId) {
        return call.store().where("comments", c -> str(c, "activityId").equals(activityId)).size();
    }

    private static boolean friend(Call call, JsonObject me, String userId) {
        return !call.store().where("friendships", f -> str(f, "userId").equals(str(me, "userId")) && str(f, "toUserId").equals(userId)).isEmpty();
    }

    private static JsonObject ballot(Call call, JsonObject me, String contentId) {
        for (JsonObject b : call.store().where("ballots", b -> str(b, "contentId").equals(contentId))) {
            if (str(b, "userId").equals(str(me, "userId"))) return b;
        }
        return null;
    }

    /** The caller's right answers on a quiz, or -1 before answering. */
    private static int correct(Call call, JsonObject me, String contentId) {
        if (me == null) return -1;
        List<JsonObject> mine = call.store().where("answers", a -> str(a, "userId").equals(str(me, "userId")) && str(a, "contentId").equals(contentId));
        if (mine.isEmpty()) return -1;
        int n = 0;
        for (JsonObject a : mine) if (a.get("correct").getAsBoolean()) n++;
        return n;
    }

    private static List<JsonObject> members(Call call, String word) {
        JsonObject me = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store().where("users", u -> str(u, "nickname").contains(word))) {
            JsonObject m = StarRoutes.member(u);
            m.addProperty("friend", me != null && friend(call, me, str(u, "userId")));
            m.addProperty("likeNums", call.store().where("contentLikes", l -> {
                JsonObject c = call.store().first("contents", "uuid", str(l, "contentId"));
                return c != null && str(c, "userId").equals(str(u, "userId"));
            }).size());
            rows.add(m);
        }
        return rows;
    }

    /** A work with its writer, votes, likes and comment count. */
    private static JsonObject work(Call call, JsonObject w, JsonObject me) {
        JsonObject row = w.deepCopy();
        JsonObject writer = call.store().first("users", "userId", str(w, "userId"));
        row.addProperty("nickname", writer == null ? "" : str(writer, "nickname"));
        row.addProperty("photo", writer == null ? "" : str(writer, "photo"));
        row.addProperty("voteNumTotal", call.store().where("workVotes", v -> str(v, "joinShowId").equals(str(w, "uuid"))).size());
        row.addProperty("likeNumTotal", likes(call, str(w, "uuid")));
        row.addProperty("commentsNumTotal", comments(call, str(w, "uuid")));
        row.addProperty("like", me != null && liked(call, me, str(w, "uuid")));
        row.addProperty("isFriend", me != null && friend(call, me, str(w, "userId")));
        JsonArray stars = new JsonArray();
        for (String id : starIds(w)) {
            JsonObject star = call.store().first("stars", "uuid", id);
            if (star != null) stars.add(star);
        }
        row.add("starNameModelList", stars);
        return row;
    }

    private static List<JsonObject> topComments(Call call, String activityId, boolean hot) {
        List<JsonObject> top = call.store().where("comments", c -> str(c, "activityId").equals(activityId) && str(c, "parentId").isEmpty());
        top.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        if (hot) top.sort(Comparator.comparingInt((JsonObject c) -> -c.get("praiseCount").getAsInt()));
        return top;
    }

    private static JsonObject comments(Call call, JsonObject page) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : page.getAsJsonArray("rows")) rows.add(CommunityRoutes.comment(call, c.getAsJsonObject(), call.user()));
        page.add("rows", rows);
        return page;
    }

    /** Ready-made comments for the given stars or tags (all when none match). */
    private static JsonObject templates(Call call, String keys) {
        JsonArray texts = new JsonArray();
        for (JsonObject t : call.store().table("commentTemplates")) {
            for (String key : keys.split(",")) {
                if (key.trim().equals(str(t, "key"))) texts.add(t.get("text"));
            }
        }
        if (texts.size() == 0) for (JsonObject t : call.store().where("commentTemplates", t -> str(t, "key").isEmpty())) texts.add(t.get("text"));
        JsonObject answer = new JsonObject();
        answer.add("commentsTemplateList", texts);
        return answer;
    }
}

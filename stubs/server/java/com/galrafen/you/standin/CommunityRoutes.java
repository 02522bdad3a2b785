package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The community tab's endpoints (plan.community): post feeds, likes, follows, search, tags, new
 * posts, post detail, comments (every activityType: 8 is a post), notices and their unread
 * counts, shares and the daily task progress they feed.
 *
 * Tables: users, posts {uuid,userId,content,tags,imageUrls,releaseTime,shareNum}, postLikes
 * {postId,userId}, postFriendships {userId,toUserId}, userStars {userId,name,photo}, tags
 * {uuid,tagName}, comments (CommentRowBean fields), commentLikes {commentsId,userId},
 * postNotices {uuid,userId,noticeType,action,activityId,activityType,sendUserId,title,detail,
 * commentId,createTime,whetherRead}, ruleProgress {userId,type,date,count}.
 */
class CommunityRoutes implements StandInServer.Routes {

    /** Posts per page of the recommend and follow feeds (they page by release time). */
    static final int FEED_PAGE = 10;
    /** The activityType of a post's comments and notices. */
    static final int POST = 8;
    /** Notice types: 2 the notice tab (likes, follows), 3 the comment tab. */
    static final int NOTICE = 2, COMMENT = 3;
    /** Task rule types: 2 a daily comment; 3, 4, 5 a share to Weibo, WeChat, QQ. */
    static final String RULE_COMMENT = "2";
    /** A post's release time, as the app parses it (also the feeds' paging cursor). */
    static final String RELEASE_TIME = "yyyy-MM-dd HH:mm:ss:SSS";

    @Override
    public void register(StandInServer server) {
        // ---- feeds: newest first, the next page starts below the last release time received
        server.on("GET", "post/postRecommendList", call ->
                feed(call, call.store().table("posts")));
        server.on("GET", "post/postFriendshipList", call -> {
            JsonObject me = call.requireUser();
            List<String> followed = followed(call, id(me));
            return feed(call, call.store().where("posts", p -> followed.contains(p.get("userId").getAsString())));
        });
        // people the caller doesn't follow yet, each shown with their newest post
        server.on("GET", "post/didNotConcern", call -> {
            JsonObject me = call.requireUser();
            List<String> followed = followed(call, id(me));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : call.store().table("users")) {
                String userId = id(user);
                if (userId.equals(id(me)) || followed.contains(userId)) continue;
                JsonObject newest = newestPost(call, userId);
                if (newest != null) rows.add(post(call, newest, me));
            }
            return socialPage(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "post/postByUserId", call -> {
            String userId = call.param("userId", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : newestFirst(call.store().where("posts", p -> p.get("userId").getAsString().equals(userId)))) {
                rows.add(post(call, p, call.user()));
            }
            return socialPage(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("GET", "post/details", call -> post(call, findPost(call, call.param("uuid", "")), call.user()));

        // ---- writing
        server.on("POST", "post/save", call -> {
            JsonObject me = call.requireUser();
            JsonObject body = call.bodyObject();
            String content = text(body, "content");
            if (content.trim().isEmpty() && text(body, "imageUrls").isEmpty()) {
                throw new StandInServer.ApiError(-1, "内容不能为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("uuid", "post" + call.store().newId());
            p.add("userId", me.get("userId"));
            p.addProperty("content", content);
            p.addProperty("tags", text(body, "tags"));
            p.addProperty("imageUrls", text(body, "imageUrls"));
            p.addProperty("releaseTime", new SimpleDateFormat(RELEASE_TIME, Locale.US).format(new Date()));
            p.addProperty("shareNum", 0);
            call.store().insert("posts", p);
            return null;
        });
        server.on("PUT", "PostLike/like", call -> {
            JsonObject me = call.requireUser();
            JsonObject p = findPost(call, call.param("postId", ""));
            boolean like = "1".equals(call.param("likeStatus"));
            JsonObject row = likeOf(call, str(p, "uuid"), id(me));
            if (like && row == null) {
                row = new JsonObject();
                row.add("postId", p.get("uuid"));
                row.add("userId", me.get("userId"));
                call.store().insert("postLikes", row);
                notice(call, str(p, "userId"), me, NOTICE, 1, str(p, "uuid"), "赞了你的动态", str(p, "content"), null);
            } else if (!like && row != null) {
                call.store().table("postLikes").remove(row);
            }
            return null;
        });
        server.on("POST", "post_friendship/create", call -> {
            JsonObject me = call.requireUser();
            String to = call.param("toUserId", "");
            if (to.equals(id(me))) throw new StandInServer.ApiError(-1, "不能关注自己");
            if (call.store().first("users", "userId", to) == null) throw new StandInServer.ApiError(-1, "用户不存在");
            if (followed(call, id(me)).contains(to)) throw new StandInServer.ApiError(-1, "已关注该用户");
            JsonObject row = new JsonObject();
            row.add("userId", me.get("userId"));
            row.addProperty("toUserId", to);
            call.store().insert("postFriendships", row);
            notice(call, to, me, NOTICE, 7, id(me), "关注了你", "", null);
            return null;
        });
        server.on("DELETE", "post_friendship/deleteAttention", call -> {
            JsonObject me = call.requireUser();
            String to = call.param("toUserId", "");
            boolean removed = call.store().table("postFriendships").removeIf(r ->
                    str(r, "userId").equals(id(me)) && str(r, "toUserId").equals(to));
            if (!removed) throw new StandInServer.ApiError(-1, "未关注该用户");
            return null;
        });

        // ---- search and tags
        server.on("GET", "community-post-index/searchPostByTitle", call -> {
            String word = call.param("title", "");
            JsonObject me = call.user();
            List<JsonObject> rows = new ArrayList<>();
            if (call.intParam("searchType", 1) == 1) {
                for (JsonObject p : newestFirst(call.store().where("posts", p -> str(p, "content").contains(word)))) {
                    rows.add(post(call, p, me));
                }
            } else {
                for (JsonObject user : call.store().where("users", u -> str(u, "nickname").contains(word))) {
                    JsonObject newest = newestPost(call, id(user));
                    JsonObject row = newest != null ? post(call, newest, me) : author(call, user, me);
                    if (newest == null) row.addProperty("content", str(user, "autograph"));
                    rows.add(row);
                }
            }
            return socialPage(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10));
        });
        server.on("GET", "tag/query", call -> {
            String word = call.param("tagName", "");
            return Store.page(call.store().where("tags", t -> str(t, "tagName").contains(word)),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("POST", "tag/save", call -> {
            call.requireUser();
            String name = call.param("tagName", "").trim();
            if (name.isEmpty()) throw new StandInServer.ApiError(-1, "话题不能为空");
            if (call.store().first("tags", "tagName", name) != null) throw new StandInServer.ApiError(-1, "话题已存在");
            JsonObject tag = new JsonObject();
            tag.addProperty("uuid", "tag" + call.store().newId());
            tag.addProperty("tagName", name);
            call.store().insert("tags", tag);
            return null;
        });

        // ---- a user's community profile
        server.on("GET", "member/findCommunityListByUserId", call -> {
            JsonObject user = call.store().first("users", "userId", call.param("userId", ""));
            if (user == null) throw new StandInServer.ApiError(-1, "用户不存在");
            JsonObject me = call.user();
            JsonObject bean = new JsonObject();
            bean.add("userId", user.get("userId"));
            bean.addProperty("nickname", str(user, "nickname"));
            bean.addProperty("photo", files(call, str(user, "photo")));
            bean.addProperty("background", files(call, str(user, "background")));
            bean.addProperty("autograph", str(user, "autograph"));
            // shown as the user's 动态 (posts) count, beside friendshipCount, their fans
            bean.addProperty("friendCount", call.store().where("posts", p -> str(p, "userId").equals(id(user))).size());
            bean.addProperty("friendshipCount", fans(call, id(user)));
            bean.addProperty("isFriendship", me != null && followed(call, id(me)).contains(id(user)) ? 1 : 0);
            bean.add("starModelList", stars(call, id(user)));
            return bean;
        });

        // ---- comments: a page of top-level comments (hot: most praised), new comment, praise, delete
        server.on("GET", "comment/findComments/{activityId}", call -> {
            String activityId = call.param("activityId");
            JsonObject me = call.user();
            List<JsonObject> top = call.store().where("comments", c -> str(c, "activityId").equals(activityId)
                    && str(c, "parentId").isEmpty());
            top.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
            if (call.intParam("orderType", 0) == 1) {
                top.sort(Comparator.comparing((JsonObject c) -> c.get("praiseCount").getAsInt()).reversed());
            }
            if ("1".equals(call.param("imageFlag"))) top.removeIf(c -> str(c, "image").isEmpty());
            JsonObject page = Store.page(top, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (JsonElement c : page.getAsJsonArray("rows")) rows.add(comment(call, c.getAsJsonObject(), me));
            page.add("rows", rows);
            return page;
        });
        server.on("POST", "comment/create", call -> {
            JsonObject me = call.requireUser();
            String content = call.param("content", "").trim();
            String image = call.param("image", "");
            if (content.isEmpty() && image.isEmpty()) throw new StandInServer.ApiError(-1, "评论内容不能为空");
            String activityId = call.param("activityId", "");
            int activityType = call.intParam("activityType", 0);
            JsonObject post = activityType == POST ? findPost(call, activityId) : null;
            JsonObject c = new JsonObject();
            c.addProperty("uuid", "cm" + call.store().newId());
            c.addProperty("activityId", activityId);
            c.addProperty("activityType", activityType);
            c.addProperty("content", content);
            c.addProperty("image", image);
            // a reply names its thread's top-level comment (parentCommentId) and whom it answers
            String thread = call.param("parentCommentId", "");
            if (!thread.isEmpty() && call.store().first("comments", "uuid", thread) == null) {
                throw new StandInServer.ApiError(-1, "评论不存在");
            }
            c.addProperty("parentId", thread);
            c.addProperty("parentComments", thread);
            c.addProperty("replyTo", call.param("parentId", ""));
            c.add("userId", me.get("userId"));
            c.addProperty("createTime", now());
            c.addProperty("praiseCount", 0);
            c.addProperty("floorNum", call.store().where("comments", o -> str(o, "activityId").equals(activityId)).size() + 1);
            call.store().insert("comments", c);
            if (post != null && !str(post, "userId").equals(id(me))) {
                notice(call, str(post, "userId"), me, COMMENT, 2, activityId, "评论了你的动态", content, str(c, "uuid"));
            } else if (post == null && !thread.isEmpty()) {
                // a reply elsewhere tells the one answered (the 我的 tab's messages, noticeType 1)
                JsonObject answered = call.store().first("comments", "uuid", str(c, "replyTo"));
                String to = answered != null ? str(answered, "userId")
                        : str(c, "replyTo").isEmpty() ? str(call.store().first("comments", "uuid", thread), "userId") : str(c, "replyTo");
                if (!to.equals(id(me)) && call.store().first("users", "userId", to) != null) {
                    JsonObject n = new JsonObject();
                    n.addProperty("uuid", "n" + call.store().newId());
                    n.addProperty("userId", to);
                    n.addProperty("noticeType", 1);
                    n.addProperty("action", 2);
                    n.addProperty("activityId", activityId);
                    n.addProperty("activityType", activityType);
                    n.add("sendUserId", me.get("userId"));
                    n.addProperty("title", str(me, "nickname") + "回复了你的评论");
                    n.addProperty("detail", content);
                    n.add("commentId", c.get("uuid"));
                    n.addProperty("createTime", now());
                    n.addProperty("whetherRead", false);
                    call.store().insert("notices", n);
                }
            }
            JsonObject bean = comment(call, c, me);
            progress(call, me, RULE_COMMENT);
            JsonObject rule = call.store().first("rules", "type", RULE_COMMENT);
            bean.addProperty("needDraw", rule != null && done(call, me, rule) && !drawn(call, me, RULE_COMMENT));
            if (rule != null) bean.addProperty("ruleType", rule.get("type").getAsInt());
            return bean;
        });
        server.on("PUT", "like/updateLikeStatus", call -> {
            JsonObject me = call.requireUser();
            JsonObject c = call.store().first("comments", "uuid", call.param("commentsId", ""));
            if (c == null) throw new StandInServer.ApiError(-1, "评论不存在");
            boolean like = "true".equals(call.param("likeStatus"));
            List<JsonObject> mine = call.store().where("commentLikes", r -> str(r, "commentsId").equals(str(c, "uuid")) && str(r, "userId").equals(id(me)));
            if (like && mine.isEmpty()) {
                JsonObject row = new JsonObject();
                row.add("commentsId", c.get("uuid"));
                row.add("userId", me.get("userId"));
                call.store().insert("commentLikes", row);
                c.addProperty("praiseCount", c.get("praiseCount").getAsInt() + 1);
            } else if (!like && !mine.isEmpty()) {
                call.store().table("commentLikes").removeAll(mine);
                c.addProperty("praiseCount", c.get("praiseCount").getAsInt() - 1);
            }
            JsonObject bean = new JsonObject();
            bean.add("likeNum", c.get("praiseCount"));
            bean.addProperty("likeStatus", like);
            return bean;
        });
        server.on("POST", "comment/delete/{commentsId}", call -> {
            JsonObject me = call.requireUser();
            JsonObject c = call.store().first("comments", "uuid", call.param("commentsId"));
            if (c == null) throw new StandInServer.ApiError(-1, "评论不存在");
            JsonObject post = call.store().first("posts", "uuid", str(c, "activityId"));
            if (!str(c, "userId").equals(id(me)) && (post == null || !str(post, "userId").equals(id(me)))) {
                throw new StandInServer.ApiError(-1, "只能删除自己的评论");
            }
            call.store().table("comments").removeIf(o -> o == c || str(o, "parentId").equals(str(c, "uuid")));
            call.store().table("postNotices").removeIf(n -> str(n, "commentId").equals(str(c, "uuid")));
            return null;
        });

        // ---- notices
        server.on("GET", "postNotice/newMessage", call -> {
            JsonObject me = call.user();
            if (me == null) return 0;
            int type = call.intParam("noticeType", -1);
            return call.store().where("postNotices", n -> str(n, "userId").equals(id(me))
                    && (type == -1 || n.get("noticeType").getAsInt() == type)
                    && !n.get("whetherRead").getAsBoolean()).size();
        });
        server.on("GET", "postNotice/list", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = newest(call.store().where("postNotices", n -> str(n, "userId").equals(id(me))
                    && n.get("noticeType").getAsInt() == NOTICE));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // comments others wrote on the caller's posts, newest first, each with its notice's id
        server.on("GET", "postNotice/commentsList", call -> {
            JsonObject me = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : newest(call.store().where("postNotices", n -> str(n, "userId").equals(id(me))
                    && n.get("noticeType").getAsInt() == COMMENT))) {
                JsonObject c = call.store().first("comments", "uuid", str(n, "commentId"));
                if (c == null) continue;
                JsonObject row = comment(call, c, me);
                row.add("noticeId", n.get("uuid"));
                row.add("whetherRead", n.get("whetherRead"));
                JsonObject post = call.store().first("posts", "uuid", str(c, "activityId"));
                row.addProperty("titile", post == null ? "" : str(post, "content"));
                rows.add(row);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        server.on("PUT", "Notice/Read", call -> {
            JsonObject me = call.requireUser();
            String id = call.param("noticeId", "");
            for (String table : new String[]{"postNotices", "notices"}) {
                for (JsonObject n : call.store().where(table, n -> str(n, "uuid").equals(id) && str(n, "userId").equals(id(me)))) {
                    n.addProperty("whetherRead", true);
                    return null;
                }
            }
            throw new StandInServer.ApiError(-1, "消息不存在");
        });

        // ---- shares, daily tasks (the upload token is AccountRoutes')
        // counts a share of a post (or of any stored activity row with a shareNum)
        server.on("GET", "share/share", call -> {
            String id = call.param("activityId", "");
            for (String table : new String[]{"posts", "welfares", "supportGolds", "publicities", "contents", "starDeeds", "godShows", "works", "exclusives"}) {
                JsonObject row = call.store().first(table, "uuid", id);
                if (row != null) {
                    row.addProperty("shareNum", (row.has("shareNum") ? row.get("shareNum").getAsInt() : 0) + 1);
                    return null;
                }
            }
            throw new StandInServer.ApiError(-1, "分享内容不存在");
        });
        // one more step of today's task of this type; the answer says whether its reward waits
        server.on("PUT", "ruleNew/saveRuleNew", call -> {
            JsonObject me = call.requireUser();
            String type = call.param("type", "");
            JsonObject rule = call.store().first("rules", "type", type);
            if (rule == null) throw new StandInServer.ApiError(-1, "没有该任务");
            int count = progress(call, me, type);
            JsonObject bean = rule.deepCopy();
            bean.addProperty("currentNum", Math.min(count, rule.get("targetNum").getAsInt()));
            bean.addProperty("isdraw", drawn(call, me, type));
            return bean;
        });
    }

    // ---- rows as the app reads them

    /** SocialBean: {rows, total} of one feed page (page = action, cursor = timestamp). */
    private static JsonObject feed(Call call, List<JsonObject> posts) {
        String cursor = call.param("timestamp", "");
        JsonObject me = call.user();
        JsonArray rows = new JsonArray();
        List<JsonObject> sorted = newestFirst(posts);
        for (JsonObject p : sorted) {
            if (!cursor.isEmpty() && str(p, "releaseTime").compareTo(cursor) >= 0) continue;
            if (rows.size() == FEED_PAGE) break;
            rows.add(post(call, p, me));
        }
        JsonObject bean = new JsonObject();
        bean.add("rows", rows);
        bean.addProperty("total", sorted.size());
        return bean;
    }

    private static JsonObject socialPage(List<JsonObject> rows, int pageNo, int pageSize) {
        return Store.page(rows, pageNo, pageSize);
    }

    /** SocialBean.SocialListBean of a stored post, seen by me (may be null). */
    static JsonObject post(Call call, JsonObject p, JsonObject me) {
        JsonObject author = call.store().first("users", "userId", str(p, "userId"));
        JsonObject row = author(call, author, me);
        for (String f : new String[]{"uuid", "content", "tags", "releaseTime", "shareNum"}) row.add(f, p.get(f));
        row.addProperty("imageUrls", files(call, str(p, "imageUrls")));
        String uuid = str(p, "uuid");
        boolean liked = me != null && likeOf(call, uuid, id(me)) != null;
        row.addProperty("likeNum", call.store().where("postLikes", l -> str(l, "postId").equals(uuid)).size());
        row.addProperty("commentsNum", call.store().where("comments", c -> str(c, "activityId").equals(uuid)).size());
        row.addProperty("like", liked);
        row.addProperty("isLike", liked);
        return row;
    }

    /** The author part of a post row: who, whether I follow them, their counts and stars. */
    private static JsonObject author(Call call, JsonObject user, JsonObject me) {
        JsonObject row = new JsonObject();
        String userId = user == null ? "" : id(user);
        row.addProperty("userId", userId);
        row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        row.addProperty("profilePhoto", user == null ? "" : files(call, str(user, "photo")));
        row.addProperty("isFriendship", me != null && followed(call, id(me)).contains(userId) ? "1" : "0");
        JsonObject relevance = new JsonObject();
        relevance.addProperty("postCount", call.store().where("posts", p -> str(p, "userId").equals(userId)).size());
        relevance.addProperty("friendshipCount", fans(call, userId));
        relevance.add("memberList", new JsonArray());
        relevance.add("starModelList", stars(call, userId));
        row.add("memberRelevanceData", relevance);
        return row;
    }

    /** CommentRowBean of a stored comment, with its writer, my praise and its replies' count. */
    static JsonObject comment(Call call, JsonObject c, JsonObject me) {
        JsonObject row = c.deepCopy();
        JsonObject writer = call.store().first("users", "userId", str(c, "userId"));
        row.addProperty("nickname", writer == null ? "" : str(writer, "nickname"));
        row.addProperty("userName", writer == null ? "" : str(writer, "nickname"));
        row.addProperty("photo", writer == null ? "" : files(call, str(writer, "photo")));
        row.addProperty("image", files(call, str(c, "image")));
        row.addProperty("likeStatus", me != null && !call.store().where("commentLikes", r ->
                str(r, "commentsId").equals(str(c, "uuid")) && str(r, "userId").equals(id(me))).isEmpty());
        JsonObject thread = call.store().first("comments", "uuid", str(c, "parentId"));
        if (thread != null) {
            JsonObject answered = call.store().first("comments", "uuid", str(c, "replyTo"));
            String toUser = answered != null ? str(answered, "userId") : str(c, "replyTo").isEmpty() ? str(thread, "userId") : str(c, "replyTo");
            JsonObject to = call.store().first("users", "userId", toUser);
            row.addProperty("parentComments", str(thread, "content"));
            row.addProperty("parentContent", str(thread, "content"));
            row.addProperty("parentNameId", toUser);
            row.addProperty("parentName", to == null ? "" : str(to, "nickname"));
        }
        List<JsonObject> replies = call.store().where("comments", o -> str(o, "parentId").equals(str(c, "uuid")));
        JsonObject child = Store.page(replies, 1, 3);
        JsonArray childRows = new JsonArray();
        for (JsonElement r : child.getAsJsonArray("rows")) childRows.add(comment(call, r.getAsJsonObject(), me));
        child.add("rows", childRows);
        row.add("childReply", child);
        return row;
    }

    // ---- stored state helpers

    private static JsonObject findPost(Call call, String uuid) {
        JsonObject p = call.store().first("posts", "uuid", uuid);
        if (p == null) throw new StandInServer.ApiError(-1, "动态不存在");
        return p;
    }

    private static JsonObject newestPost(Call call, String userId) {
        List<JsonObject> posts = newestFirst(call.store().where("posts", p -> str(p, "userId").equals(userId)));
        return posts.isEmpty() ? null : posts.get(0);
    }

    private static JsonObject likeOf(Call call, String postId, String userId) {
        for (JsonObject l : call.store().table("postLikes")) {
            if (str(l, "postId").equals(postId) && str(l, "userId").equals(userId)) return l;
        }
        return null;
    }

    static List<String> followed(Call call, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : call.store().where("postFriendships", r -> str(r, "userId").equals(userId))) ids.add(str(r, "toUserId"));
        return ids;
    }

    private static int fans(Call call, String userId) {
        return call.store().where("postFriendships", r -> str(r, "toUserId").equals(userId)).size();
    }

    private static JsonArray stars(Call call, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject s : call.store().where("userStars", s -> str(s, "userId").equals(userId))) {
            JsonObject star = new JsonObject();
            star.add("name", s.get("name"));
            star.addProperty("photo", files(call, str(s, "photo")));
            list.add(star);
        }
        return list;
    }

    private static void notice(Call call, String toUserId, JsonObject from, int noticeType, int action,
                               String activityId, String title, String detail, String commentId) {
        if (toUserId.equals(id(from))) return;
        JsonObject n = new JsonObject();
        n.addProperty("uuid", "n" + call.store().newId());
        n.addProperty("userId", toUserId);
        n.addProperty("noticeType", noticeType);
        n.addProperty("action", action);
        n.addProperty("activityId", activityId);
        n.addProperty("activityType", POST);
        n.add("sendUserId", from.get("userId"));
        n.addProperty("title", str(from, "nickname") + title);
        n.addProperty("detail", detail);
        n.addProperty("commentId", commentId == null ? "" : commentId);
        n.addProperty("createTime", now());
        n.addProperty("whetherRead", false);
        call.store().insert("postNotices", n);
    }

    /** Counts one more step of today's task of this type for the user; returns today's count. */
    static int progress(Call call, JsonObject user, String type) {
        String today = now().substring(0, 10);
        for (JsonObject r : call.store().where("ruleProgress", r -> str(r, "userId").equals(id(user)) && str(r, "type").equals(type) && str(r, "date").equals(today))) {
            r.addProperty("count", r.get("count").getAsInt() + 1);
            return r.get("count").getAsInt();
        }
        JsonObject r = new JsonObject();
        r.add("userId", user.get("userId"));
        r.addProperty("type", type);
        r.addProperty("date", today);
        r.addProperty("count", 1);
        call.store().insert("ruleProgress", r);
        return 1;
    }

    private static boolean done(Call call, JsonObject user, JsonObject rule) {
        String today = now().substring(0, 10);
        for (JsonObject r : call.store().where("ruleProgress", r -> str(r, "userId").equals(id(user)) && str(r, "type").equals(str(rule, "type")) && str(r, "date").equals(today))) {
            return r.get("count").getAsInt() >= rule.get("targetNum").getAsInt();
        }
        return false;
    }

    /** Whether today's reward of the type was drawn (the draws StartRoutes' drawGoldCount keeps). */
    static boolean drawn(Call call, JsonObject user, String type) {
        String today = now().substring(0, 10);
        return !call.store().where("draws", d -> str(d, "userId").equals(id(user)) && str(d, "type").equals(type) && str(d, "date").equals(today)).isEmpty();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparing((JsonObject p) -> str(p, "releaseTime")).reversed());
        return sorted;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
        return sorted;
    }

    /** Stored file paths ("/files/..."; one or comma-separated) as full addresses on this server. */
    static String files(Call call, String paths) {
        StringBuilder out = new StringBuilder();
        for (String path : paths.split(",")) {
            if (path.isEmpty()) continue;
            if (out.length() > 0) out.append(',');
            out.append(path.startsWith(StandInServer.FILES) ? "http://" + call.header("Host") + path : path);
        }
        return out.toString();
    }

    static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static String text(JsonObject body, String field) {
        return str(body, field);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

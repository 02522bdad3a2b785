package com.galrafen.you.standin;

import com.cylavik.liveactivity.LiZhiLiveActivity;
import com.cylavik.livebase.LiZhiLiveBase;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.cylavik.lkit.protocol.LKitPassport;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the live business of the long-link server (can't be had): the commands of the live
 * SDK's jobs, answered from this class's own state (users, lives, comments, wallets, follows, live
 * strings, comment bubbles, avatar widgets, live activities), in the protobuf messages of
 * src/main/proto. Join it to a server with {@link #register}.
 *
 * The session's user is the lizhiId that LKit login (8707) gave it, or the uid of the request head.
 */
public class LiveLongLinkHandlers {

    static final int COMMENT_MSG_TYPE = 6;
    static final int ENTER_NOTICE_MSG_TYPE = 8;
    static final int MSG_OP = 8208;
    static final int PAGE = 10;
    /** A passport phone: country code, dash, number ("86-13800000000"). */
    static final String PHONE = "\\+?[0-9]+-[0-9]+";
    /** The network the live SDK logs in on: its partner's openId stands for the phone, no code. */
    static final int SDK_NETWORK = 49;
    /** The country-code list of 8705: a header (code "0", title the letter) before its entries. */
    static final String[][] COUNTRY_CODES = {{"C", "0"}, {"中国", "+86"}, {"中国澳门", "+853"}, {"中国台湾", "+886"},
            {"中国香港", "+852"}, {"M", "0"}, {"马来西亚", "+60"}, {"美国", "+1"}, {"R", "0"}, {"日本", "+81"},
            {"X", "0"}, {"新加坡", "+65"}};

    static final class User {
        final long id;
        String name;
        /** Its picture, a file under standin/files; empty: none. */
        String portrait;
        int gender;
        String signature = "";
        String band;
        long coins;
        final Set<Long> follows = ConcurrentHashMap.newKeySet();
        /** Its comments' bubble (8243), 0: none; its icons beside its name, as live strings (8240). */
        long bubbleEffectId;
        final List<Long> iconStringIds = new ArrayList<>();
        /** Its avatar widget's animation package (a zip under standin/files), 0: none. */
        long widgetPackageId;

        User(long id, String name, int gender, long coins) {
            this.id = id;
            this.name = name;
            this.gender = gender;
            this.coins = coins;
            this.band = String.valueOf(id);
            this.portrait = "";
        }
    }

    static final class Live {
        final long id;
        final long hostId;
        final String title;
        final String subtitle;
        final String bulletin;
        /** The page of its activities (8336), under standin/files; empty: none. */
        String activityPage = "";
        int state = 1;
        final long startTime = System.currentTimeMillis() - 3600_000L;
        final Set<Long> listeners = ConcurrentHashMap.newKeySet();
        final List<LiZhiLivecomment.liveComment> comments = new ArrayList<>();
        /** The room's messages (comments, enter notices) by their sequence id, which the poll's ack follows. */
        final Map<Long, LiZhiLiveMessage.liveMessage> log = new TreeMap<>();

        Live(long id, long hostId, String title, String subtitle, String bulletin) {
            this.id = id;
            this.hostId = hostId;
            this.title = title;
            this.subtitle = subtitle;
            this.bulletin = bulletin;
        }
    }

    static final class Prop {
        final long id;
        final String name;
        final long price;
        /** Its full-screen animation's package (a zip under standin/files), 0: none. */
        long svgaPackageId;
        /** Its picture in the gift panel, a file under standin/files. */
        final String cover;

        Prop(long id, String name, long price) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.cover = "gift_" + id + ".png";
        }
    }

    final Map<String, String> codesByPhone = new ConcurrentHashMap<>();
    final Map<Long, String> phonesByUser = new ConcurrentHashMap<>();
    final Map<String, Long> usersByOpenId = new ConcurrentHashMap<>();
    final Map<Long, User> users = new ConcurrentHashMap<>();
    final Map<Long, Live> lives = new LinkedHashMap<>();
    final Map<Long, Prop> props = new LinkedHashMap<>();
    /** Live strings by id (8240): an icon (a file under standin/files) and its aspect. */
    final Map<Long, LiZhiLivereSource.liveString> strings = new LinkedHashMap<>();
    /** Comment bubbles by id (8243): a text colour and a background (a file under standin/files). */
    final Map<Long, LiZhiLivereSource.StructLiveBubbleEffect> bubbles = new LinkedHashMap<>();
    final AtomicLong nextUserId = new AtomicLong(5000);
    final AtomicLong nextCommentId = new AtomicLong(1);

    public LiveLongLinkHandlers() {
        reset();
    }

    /**
     * Puts the state back to its seed: two hosts (the first with a bound phone, the second with an
     * icon, a bubble, an avatar widget and a greeting in its live, which has activities) with three
     * lives, and the prop shelf.
     */
    public synchronized void reset() {
        usersByOpenId.clear();
        codesByPhone.clear();
        phonesByUser.clear();
        users.clear();
        lives.clear();
        props.clear();
        strings.clear();
        bubbles.clear();
        users.put(1001L, new User(1001L, "小荔枝", 2, 0));
        users.put(1002L, new User(1002L, "夜猫电台", 1, 0));
        users.get(1001L).portrait = "avatar1.png";
        users.get(1002L).portrait = "avatar2.png";
        phonesByUser.put(1001L, "86-13900001001");
        lives.put(2001L, new Live(2001L, 1001L, "深夜聊天室", "陪你聊到天亮", "欢迎来到深夜聊天室，文明发言。"));
        lives.put(2002L, new Live(2002L, 1002L, "周末音乐会", "点歌请留言", "每周六晚八点开播。"));
        lives.put(2003L, new Live(2003L, 1001L, "早安电台", "一起听新闻", "早安！"));
        props.put(3001L, new Prop(3001L, "荔枝", 1));
        props.put(3002L, new Prop(3002L, "玫瑰", 10));
        props.put(3003L, new Prop(3003L, "跑车", 500));
        props.get(3002L).svgaPackageId = 4002;
        strings.put(9001L, LiZhiLivereSource.liveString.newBuilder().setStringId(9001).setOriginContent("level_1.png")
                .setAspect(0.5).build());
        bubbles.put(1L, LiZhiLivereSource.StructLiveBubbleEffect.newBuilder().setEffectId(1).setTextColor(0xFFFFD700L)
                .setBackgroundImage("bubble_1.png").build());
        User singer = users.get(1002L);
        singer.bubbleEffectId = 1;
        singer.iconStringIds.add(9001L);
        singer.widgetPackageId = 4101;
        lives.get(2002L).activityPage = "activity_2002.html";
        comment(lives.get(2002L), singer, "点歌请留言，今晚唱给你听", 0);
    }

    public LiveLongLinkHandlers register(LongLinkServer server) {
        server.on(8707, (s, b) -> login(s, LKitPassport.RequestLKitLogin.parseFrom(b)));
        server.on(0x2103, (s, b) -> liveCards(LiZhiLiveFlow.RequestLiveCards.parseFrom(b)));
        server.on(0x2105, (s, b) -> doingThings());
        server.on(9217, (s, b) -> doingThings());
        server.on(9219, (s, b) -> syncStatus(LZLiveBusinessPB.RequestSyncLiveStatus.parseFrom(b)));
        server.on(9221, (s, b) -> bulletin(LZLiveBusinessPB.RequestLiveBulletin.parseFrom(b)));
        server.on(8192, (s, b) -> connect(s, LiZhiLiveConnect.RequestLiveConnect.parseFrom(b)));
        server.on(8193, (s, b) -> disconnect(s, LiZhiLiveConnect.RequestLiveDisconnect.parseFrom(b)));
        server.on(8194, (s, b) -> keepAlive(LiZhiLiveConnect.RequestLiveKeepAlive.parseFrom(b)));
        server.on(MSG_OP, (s, b) -> messages(LiZhiLiveMessage.RequestLiveMessage.parseFrom(b)));
        server.on(8256, (s, b) -> sendComment(s, LiZhiLivecomment.RequestSendLiveComment.parseFrom(b)));
        server.on(8225, (s, b) -> liveUsers(LiZhiLiveUser.RequestLiveUsers.parseFrom(b)));
        server.on(8226, (s, b) -> userPlus(LiZhiLiveUser.RequestUserPlusInfos.parseFrom(b)));
        server.on(8227, (s, b) -> follow(s, LiZhiLiveUser.RequestFollowUser.parseFrom(b)));
        server.on(8231, (s, b) -> relation(LiZhiLiveUser.RequestRelationToUser.parseFrom(b)));
        server.on(8232, (s, b) -> wallet(s, LiZhiLiveUser.RequestMyWallet.parseFrom(b)));
        server.on(8272, (s, b) -> propGroups());
        server.on(8274, (s, b) -> sendProp(s, LiZhiLiveProp.RequestLiveSendProp.parseFrom(b)));
        server.on(8706, (s, b) -> sendCode(LKitPassport.RequestLKitPhoneCodeSend.parseFrom(b)));
        server.on(8713, (s, b) -> bindPhone(s, LKitPassport.RequestLKitBindPhone.parseFrom(b)));
        server.on(8705, (s, b) -> countryCodes());
        server.on(8708, (s, b) -> registerUser(s, LKitPassport.RequestLKitRegister.parseFrom(b)));
        server.on(8709, (s, b) -> userInfo(LKitPassport.RequestLKitAccessUserInfo.parseFrom(b)));
        server.on(8711, (s, b) -> accountExists(LKitPassport.RequestLKitCheckAccountExist.parseFrom(b)));
        server.on(8712, (s, b) -> verifyCode(LKitPassport.RequestLKitVerifyPhoneCode.parseFrom(b)));
        server.on(8224, (s, b) -> LiZhiLiveUser.ResponseUserLive.newBuilder().setRcode(0).build().toByteArray());
        server.on(8228, (s, b) -> relatedUsers(LiZhiLiveUser.RequestRelatedUserList.parseFrom(b)));
        server.on(8229, (s, b) -> updateUser(s, LiZhiLiveUser.RequestUpdateUserInfo.parseFrom(b)));
        server.on(8230, (s, b) -> relatedInfo(LiZhiLiveUser.RequestUserRelatedInfo.parseFrom(b)));
        server.on(8240, (s, b) -> liveStrings(LiZhiLivereSource.RequestLiveString.parseFrom(b)));
        server.on(8241, (s, b) -> zipPackages(LiZhiLivereSource.RequestLiveZipPackages.parseFrom(b)));
        server.on(8243, (s, b) -> bubbleEffects(LiZhiLivereSource.RequestLiveBubbleEffects.parseFrom(b)));
        server.on(8273, (s, b) -> propCounts());
        server.on(8282, (s, b) -> LiZhiLiveProp.ResponseLiveParcelProducts.newBuilder().setRcode(0)
                .setPerformanceId("1").build().toByteArray());
        server.on(8304, (s, b) -> h5SignVerify(LiZhiLiveBase.RequestH5SignVerify.parseFrom(b)));
        server.on(8305, (s, b) -> appConfig(LiZhiLiveBase.RequestUserNewInfo.parseFrom(b)));
        server.on(8307, (s, b) -> h5Token(s, LiZhiLiveBase.RequestH5VerifyParams.parseFrom(b)));
        server.on(8336, (s, b) -> activities(LiZhiLiveActivity.RequestLiveActivities.parseFrom(b)));
        server.on(8337, (s, b) -> usersWidget(LiZhiLiveActivity.RequestUsersWidget.parseFrom(b)));
        return this;
    }

    /** The phone's current code; what the SMS would carry. */
    public String codeFor(String phone) {
        return codesByPhone.get(number(phone));
    }

    /** One number, with or without the "+" before its country code. */
    static String number(String phone) {
        return phone.startsWith("+") ? phone.substring(1) : phone;
    }

    byte[] sendCode(LKitPassport.RequestLKitPhoneCodeSend req) {
        if (!req.getPhone().matches(PHONE)) {
            return LKitPassport.ResponseLKitPhoneCodeSend.newBuilder().setRcode(2).build().toByteArray();
        }
        codesByPhone.put(number(req.getPhone()), String.valueOf(1000 + (int) (Math.random() * 9000)));
        return LKitPassport.ResponseLKitPhoneCodeSend.newBuilder().setRcode(0).build().toByteArray();
    }

    synchronized byte[] bindPhone(LongLinkServer.Session session, LKitPassport.RequestLKitBindPhone req) {
        long uid = caller(session, req.getHead());
        String phone = number(req.getPhone());
        String code = codesByPhone.get(phone);
        int rcode = !users.containsKey(uid) ? 8 : code == null || !code.equals(req.getCode()) ? 1
                : phonesByUser.containsValue(phone) ? 3 : 0;
        if (rcode == 0) {
            phonesByUser.put(uid, phone);
            codesByPhone.remove(phone);
        }
        return LKitPassport.ResponseLKitBindPhone.newBuilder().setRcode(rcode).build().toByteArray();
    }

    private LiZhiLiveUser.userPlus plus(User u) {
        return LiZhiLiveUser.userPlus.newBuilder().setUserId(u.id).setName(u.name).setBand(u.band)
                .setGender(u.gender).setPortrait(file(u.portrait)).setSignature(u.signature).build();
    }

    /** relation 1: whom the user follows; otherwise: who follows the user. Pages of PAGE by performanceId. */
    synchronized byte[] relatedUsers(LiZhiLiveUser.RequestRelatedUserList req) {
        List<User> list = new ArrayList<>();
        User me = users.get(req.getUserId());
        for (User u : users.values()) {
            boolean match = req.getRelation() == 1 ? me != null && me.follows.contains(u.id) : u.follows.contains(req.getUserId());
            if (match) {
                list.add(u);
            }
        }
        int from = 0;
        try {
            from = req.getFreshType() == 2 && !req.getPerformanceId().isEmpty() ? Integer.parseInt(req.getPerformanceId()) : 0;
        } catch (NumberFormatException ignored) {
        }
        int to = Math.min(list.size(), from + PAGE);
        LiZhiLiveUser.ResponseRelatedUserList.Builder b = LiZhiLiveUser.ResponseRelatedUserList.newBuilder().setRcode(0);
        for (int i = from; i < to; i++) {
            b.addUsers(plus(list.get(i)));
        }
        return b.setIsLastpage(to >= list.size()).setPerformanceId(String.valueOf(to)).build().toByteArray();
    }

    synchronized byte[] updateUser(LongLinkServer.Session session, LiZhiLiveUser.RequestUpdateUserInfo req) {
        User me = users.get(caller(session, req.getHead()));
        if (me == null) {
            return LiZhiLiveUser.ResponseUpdateUserInfo.newBuilder().setRcode(1).build().toByteArray();
        }
        if (req.getUserInfo().hasName()) {
            if (req.getUserInfo().getName().trim().isEmpty()) {
                return LiZhiLiveUser.ResponseUpdateUserInfo.newBuilder().setRcode(2)
                        .setPrompt(prompt("昵称不能为空")).build().toByteArray();
            }
            me.name = req.getUserInfo().getName();
        }
        if (req.getUserInfo().hasSignature()) {
            me.signature = req.getUserInfo().getSignature();
        }
        return LiZhiLiveUser.ResponseUpdateUserInfo.newBuilder().setRcode(0).build().toByteArray();
    }

    synchronized byte[] relatedInfo(LiZhiLiveUser.RequestUserRelatedInfo req) {
        User me = users.get(req.getUserId());
        int fans = 0;
        for (User u : users.values()) {
            if (u.follows.contains(req.getUserId())) {
                fans++;
            }
        }
        return LiZhiLiveUser.ResponseUserRelatedInfo.newBuilder().setRcode(me == null ? 1 : 0)
                .setInfo(LiZhiLiveUser.StructUserRelatedInfo.newBuilder().setFansCount(fans)
                        .setFollowCount(me == null ? 0 : me.follows.size())).build().toByteArray();
    }

    static final int PROP_MSG_TYPE = 10;
    static final int BROADCAST_MSG_TYPE = 7;

    /** The counts a gift can be sent in; countId i+1 is PROP_COUNTS[i] (none: one). */
    static final int[] PROP_COUNTS = {1, 10, 66, 188};

    byte[] propCounts() {
        LiZhiLiveProp.ResponseLivePropCountList.Builder b = LiZhiLiveProp.ResponseLivePropCountList.newBuilder()
                .setRcode(0).setPerformanceId("1");
        for (int i = 0; i < PROP_COUNTS.length; i++) {
            b.addCount(LiZhiLiveProp.StructLivePropCount.newBuilder().setCountId(i + 1).setCount(PROP_COUNTS[i])
                    .setTitle(String.valueOf(PROP_COUNTS[i])).setSubtitle(""));
        }
        return b.build().toByteArray();
    }

    private long caller(LongLinkServer.Session session, LZModelsPtlbuf.head head) {
        Object id = session.attributes.get("uid");
        if (id instanceof Long) {
            return (Long) id;
        }
        return head != null ? head.getUid() : 0;
    }

    private static LZModelsPtlbuf.Prompt prompt(String msg) {
        return LZModelsPtlbuf.Prompt.newBuilder().setType(0).setMsg(msg).build();
    }

    // ---- passport ----

    synchronized byte[] login(LongLinkServer.Session session, LKitPassport.RequestLKitLogin req) {
        if (req.getNetwork() != SDK_NETWORK) {
            return phoneLogin(session, req);
        }
        if (!req.hasPhone() || req.getPhone().isEmpty()) {
            return LKitPassport.ResponseLKitLogin.newBuilder().setRcode(1)
                    .setPrompt(prompt("账号不能为空")).build().toByteArray();
        }
        Long id = usersByOpenId.get(req.getPhone());
        if (id == null) {
            id = nextUserId.incrementAndGet();
            usersByOpenId.put(req.getPhone(), id);
            users.put(id, new User(id, "用户" + id, 1, 100));
        }
        session.attributes.put("uid", id);
        return LKitPassport.ResponseLKitLogin.newBuilder().setRcode(0).setLizhiId(id)
                .setSessionKey(UUID.randomUUID().toString()).build().toByteArray();
    }

    /** LKit's own login: by the code issued to the phone, or by a bound third party; unknown: 4 (register). */
    private byte[] phoneLogin(LongLinkServer.Session session, LKitPassport.RequestLKitLogin req) {
        LKitPassport.ResponseLKitLogin.Builder res = LKitPassport.ResponseLKitLogin.newBuilder();
        Long id;
        if (req.hasBindPlatform() && req.getPhone().isEmpty()) {
            id = usersByOpenId.get(platformKey(req.getBindPlatform()));
        } else {
            int rcode = checkCode(req.getPhone(), req.getCode(), 1, 3, 2);
            if (rcode != 0) {
                return res.setRcode(rcode).build().toByteArray();
            }
            id = userByPhone(req.getPhone());
            if (id != null) {
                codesByPhone.remove(number(req.getPhone()));
            }
        }
        if (id == null) {
            return res.setRcode(4).build().toByteArray();
        }
        session.attributes.put("uid", id);
        return res.setRcode(0).setLizhiId(id).setSessionKey(UUID.randomUUID().toString()).build().toByteArray();
    }

    /** 0 when the code is the one issued to the phone; else the caller's rcode for the fault. */
    private int checkCode(String phone, String code, int badPhone, int noCode, int wrongCode) {
        String issued = codesByPhone.get(number(phone));
        return !phone.matches(PHONE) ? badPhone : issued == null ? noCode : !issued.equals(code) ? wrongCode : 0;
    }

    private Long userByPhone(String phone) {
        for (Map.Entry<Long, String> e : phonesByUser.entrySet()) {
            if (e.getValue().equals(number(phone))) {
                return e.getKey();
            }
        }
        return null;
    }

    private static String platformKey(LKitPassport.StructLKitBindPlatform platform) {
        return platform.getPlatform() + ":" + platform.getOpenId();
    }

    byte[] countryCodes() {
        LKitPassport.ResponseLKitPhoneCountryCode.Builder b = LKitPassport.ResponseLKitPhoneCountryCode.newBuilder().setRcode(0);
        for (String[] c : COUNTRY_CODES) {
            b.addCountryCodes(LKitPassport.StructLKitCountryCode.newBuilder().setTitle(c[0]).setCode(c[1]));
        }
        return b.build().toByteArray();
    }

    /** A new account: by the phone's issued code (LKit), or by the live SDK's openId; the caller is logged in. */
    synchronized byte[] registerUser(LongLinkServer.Session session, LKitPassport.RequestLKitRegister req) {
        boolean sdk = req.getNetwork() == SDK_NETWORK;
        int rcode = sdk ? (req.getPhone().isEmpty() ? 1 : 0) : checkCode(req.getPhone(), req.getCode(), 1, 3, 2);
        if (rcode == 0 && (sdk ? usersByOpenId.containsKey(req.getPhone()) : userByPhone(req.getPhone()) != null)) {
            rcode = 6;
        } else if (rcode == 0 && req.getName().trim().isEmpty()) {
            rcode = 16;
        }
        if (rcode != 0) {
            return LKitPassport.ResponseLKitRegister.newBuilder().setRcode(rcode).build().toByteArray();
        }
        long id = nextUserId.incrementAndGet();
        users.put(id, new User(id, req.getName(), req.getGender(), 100));
        if (sdk) {
            usersByOpenId.put(req.getPhone(), id);
        } else {
            phonesByUser.put(id, number(req.getPhone()));
            codesByPhone.remove(number(req.getPhone()));
        }
        if (req.hasBindPlatform()) {
            usersByOpenId.put(platformKey(req.getBindPlatform()), id);
        }
        session.attributes.put("uid", id);
        return LKitPassport.ResponseLKitRegister.newBuilder().setRcode(0).setLizhiId(id)
                .setSessionKey(UUID.randomUUID().toString()).build().toByteArray();
    }

    byte[] userInfo(LKitPassport.RequestLKitAccessUserInfo req) {
        User u = users.get(req.getLizhiId());
        if (u == null) {
            return LKitPassport.ResponseLKitAccessUserInfo.newBuilder().setRcode(1).build().toByteArray();
        }
        return LKitPassport.ResponseLKitAccessUserInfo.newBuilder().setRcode(0).setUid(u.id).setName(u.name)
                .setGender(u.gender).setPortrait(LZModelsPtlbuf.image.newBuilder().setFile(file(u.portrait)))
                .setIsBindPhone(phonesByUser.containsKey(u.id)).build().toByteArray();
    }

    /** 0 = no account, 1 = an account holds the phone, 2 = not a phone. */
    byte[] accountExists(LKitPassport.RequestLKitCheckAccountExist req) {
        int rcode = !req.getPhone().matches(PHONE) ? 2 : userByPhone(req.getPhone()) != null ? 1 : 0;
        return LKitPassport.ResponseLKitCheckAccountExist.newBuilder().setRcode(rcode).build().toByteArray();
    }

    /** 0 = the issued code, 1 = another code, 2 = none issued (expired); the code stays for registering. */
    byte[] verifyCode(LKitPassport.RequestLKitVerifyPhoneCode req) {
        return LKitPassport.ResponseLKitVerifyPhoneCode.newBuilder()
                .setRcode(checkCode(req.getPhone(), req.getCode(), 1, 2, 1)).build().toByteArray();
    }

    // ---- flow ----

    private LiZhiLiveFlow.liveCard card(Live live) {
        User host = users.get(live.hostId);
        return LiZhiLiveFlow.liveCard.newBuilder().setLiveId(live.id).setUserId(live.hostId)
                .setTitle(live.title).setSubtitle(live.subtitle).setBadge(host.name).setTag("直播中")
                .setListeners(live.listeners.size()).setStream("").setStartTime(live.startTime)
                .setState(live.state == 1 ? 0 : 1).setAction("").setImage(file(host.portrait)).build();
    }

    synchronized byte[] liveCards(LiZhiLiveFlow.RequestLiveCards req) {
        List<Live> all = new ArrayList<>(lives.values());
        int from = 0;
        if (req.getFreshType() == 2 && req.hasLastLiveId()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id == req.getLastLiveId()) {
                    from = i + 1;
                }
            }
        }
        LiZhiLiveFlow.ResponseLiveCards.Builder b = LiZhiLiveFlow.ResponseLiveCards.newBuilder().setRcode(0);
        int to = Math.min(all.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            b.addCards(card(all.get(i)));
        }
        return b.setIsLastPage(to >= all.size()).setPerformanceId(String.valueOf(to)).build().toByteArray();
    }

    synchronized byte[] doingThings() {
        LiZhiLiveFlow.ResponseUserDoingThings.Builder b = LiZhiLiveFlow.ResponseUserDoingThings.newBuilder().setRcode(0);
        for (Live live : lives.values()) {
            if (live.state == 1) {
                b.addUserDoingThings(LiZhiLiveFlow.userDoingThing.newBuilder().setTitle(users.get(live.hostId).name)
                        .setSubtitle(live.title).setCover("").setAction(String.valueOf(live.id)));
            }
        }
        return b.build().toByteArray();
    }

    synchronized byte[] syncStatus(LZLiveBusinessPB.RequestSyncLiveStatus req) {
        LZLiveBusinessPB.ResponseSyncLiveStatus.Builder b = LZLiveBusinessPB.ResponseSyncLiveStatus.newBuilder().setRcode(0);
        for (long id : req.getLivesList()) {
            Live live = lives.get(id);
            if (live != null) {
                b.addLiveStatus(LZLiveBusinessPB.liveDynamicInfo.newBuilder().setLiveId(id)
                        .setState(live.state == 1 ? 0 : 1).setListeners(live.listeners.size()));
            }
        }
        return b.build().toByteArray();
    }

    synchronized byte[] bulletin(LZLiveBusinessPB.RequestLiveBulletin req) {
        Live live = lives.get(req.getLiveId());
        if (live == null) {
            return LZLiveBusinessPB.ResponseLiveBulletin.newBuilder().setRcode(1).build().toByteArray();
        }
        return LZLiveBusinessPB.ResponseLiveBulletin.newBuilder().setRcode(0).setName(live.title)
                .setBulletin(live.bulletin).build().toByteArray();
    }

    // ---- room ----

    synchronized byte[] connect(LongLinkServer.Session session, LiZhiLiveConnect.RequestLiveConnect req) {
        Live live = lives.get(req.getLiveId());
        if (live == null) {
            return LiZhiLiveConnect.ResponseLiveConnect.newBuilder().setRcode(1)
                    .setPrompt(prompt("直播不存在")).build().toByteArray();
        }
        long uid = caller(session, req.getHead());
        if (uid > 0 && live.listeners.add(uid) && users.containsKey(uid)) {
            User u = users.get(uid);
            live.log.put(nextCommentId.getAndIncrement(), LiZhiLiveMessage.liveMessage.newBuilder().setType(ENTER_NOTICE_MSG_TYPE)
                    .setRawData(LiZhiLiveMessage.liveEnterNotice.newBuilder().setUserId(uid).setWeight(1)
                            .setContent(u.name + " 进入了直播间").build().toByteString()).build());
        }
        return LiZhiLiveConnect.ResponseLiveConnect.newBuilder().setRcode(0).setState(live.state)
                .setStartTime(live.startTime).setStartDuration(System.currentTimeMillis() - live.startTime)
                .setPullStreamUrl("rtmp://127.0.0.1/live/" + live.id).setUserId(live.hostId)
                .addMsgOps(MSG_OP).build().toByteArray();
    }

    synchronized byte[] disconnect(LongLinkServer.Session session, LiZhiLiveConnect.RequestLiveDisconnect req) {
        Live live = lives.get(req.getLiveId());
        if (live != null) {
            live.listeners.remove(caller(session, req.getHead()));
        }
        return LiZhiLiveConnect.ResponseLiveDisconnect.newBuilder().setRcode(live == null ? 1 : 0).build().toByteArray();
    }

    synchronized byte[] keepAlive(LiZhiLiveConnect.RequestLiveKeepAlive req) {
        Live live = lives.get(req.getLiveId());
        if (live == null) {
            return LiZhiLiveConnect.ResponseLiveKeepAlive.newBuilder().setRcode(1).build().toByteArray();
        }
        return LiZhiLiveConnect.ResponseLiveKeepAlive.newBuilder().setRcode(0).setState(live.state)
                .setStartDuration(System.currentTimeMillis() - live.startTime).setInterval(10)
                .setAck(String.valueOf(System.currentTimeMillis())).build().toByteArray();
    }

    /** The room's messages after the ack (the last sequence id the client saw), as one batch. */
    synchronized byte[] messages(LiZhiLiveMessage.RequestLiveMessage req) {
        Live live = lives.get(req.getLiveId());
        if (live == null) {
            return LiZhiLiveMessage.ResponseLiveMessage.newBuilder().setRcode(1).build().toByteArray();
        }
        long after = 0;
        try {
            after = req.hasAck() && !req.getAck().isEmpty() ? Long.parseLong(req.getAck()) : 0;
        } catch (NumberFormatException ignored) {
        }
        LiZhiLiveMessage.liveMessages.Builder msgs = LiZhiLiveMessage.liveMessages.newBuilder().setLiveId(live.id);
        long last = after;
        for (Map.Entry<Long, LiZhiLiveMessage.liveMessage> m : live.log.entrySet()) {
            if (m.getKey() > after) {
                msgs.addMsgs(m.getValue());
                last = m.getKey();
            }
        }
        LiZhiLiveBase.liveCompressWrapper wrapper = LiZhiLiveBase.liveCompressWrapper.newBuilder()
                .setCompressType(0).setRawData(msgs.build().toByteString()).build();
        return LiZhiLiveMessage.ResponseLiveMessage.newBuilder().setRcode(0).setMsg(wrapper)
                .setAck(String.valueOf(last)).setInterval(3).build().toByteArray();
    }

    /** The user as the room shows it; its icons as the ids of their live strings, which the app asks 8240 for. */
    private LiZhiLiveUser.liveUser liveUser(User u) {
        LiZhiLiveUser.liveUser.Builder b = LiZhiLiveUser.liveUser.newBuilder().setUserId(u.id).setName(u.name)
                .setPortrait(file(u.portrait)).setGender(u.gender).setBubbleEffectId(u.bubbleEffectId);
        for (long id : u.iconStringIds) {
            b.addIconIds(LiZhiLivereSource.liveShortString.newBuilder()
                    .setRequest(LiZhiLivereSource.liveStringRequest.newBuilder().setRequestId(id)));
        }
        return b.build();
    }

    synchronized byte[] sendComment(LongLinkServer.Session session, LiZhiLivecomment.RequestSendLiveComment req) {
        Live live = lives.get(req.getLiveId());
        User user = users.get(caller(session, req.getHead()));
        if (user == null) {
            return LiZhiLivecomment.ResponseSendLiveComment.newBuilder().setRcode(2)
                    .setPrompt(prompt("请先登录")).build().toByteArray();
        }
        if (live == null || req.getContent().trim().isEmpty()) {
            return LiZhiLivecomment.ResponseSendLiveComment.newBuilder().setRcode(1)
                    .setPrompt(prompt("评论内容不能为空")).build().toByteArray();
        }
        long id = comment(live, user, req.getContent(), req.getType());
        return LiZhiLivecomment.ResponseSendLiveComment.newBuilder().setRcode(0).setCommentId(id).build().toByteArray();
    }

    /** The user's comment, kept with the live's comments and put in its message log; its id. */
    private long comment(Live live, User user, String content, int type) {
        long id = nextCommentId.getAndIncrement();
        LiZhiLivecomment.liveComment comment = LiZhiLivecomment.liveComment.newBuilder().setCommentId(id)
                .setUser(liveUser(user)).setContent(content).setCreateTime(System.currentTimeMillis())
                .setType(type).setFromServer(true).build();
        live.comments.add(comment);
        live.log.put(id, LiZhiLiveMessage.liveMessage.newBuilder().setType(COMMENT_MSG_TYPE).setRawData(comment.toByteString()).build());
        return id;
    }

    // ---- users ----

    synchronized byte[] liveUsers(LiZhiLiveUser.RequestLiveUsers req) {
        LiZhiLiveUser.ResponseLiveUsers.Builder b = LiZhiLiveUser.ResponseLiveUsers.newBuilder().setRcode(0);
        for (long id : req.getUserIdsList()) {
            User u = users.get(id);
            if (u != null) {
                b.addLiveUsers(liveUser(u));
            }
        }
        return b.build().toByteArray();
    }

    synchronized byte[] userPlus(LiZhiLiveUser.RequestUserPlusInfos req) {
        LiZhiLiveUser.ResponseUserPlusInfos.Builder b = LiZhiLiveUser.ResponseUserPlusInfos.newBuilder().setRcode(0);
        for (long id : req.getUserIdsList()) {
            User u = users.get(id);
            if (u != null) {
                b.addLiveUsers(liveUser(u));
                b.addUserPlus(plus(u));
            }
        }
        return b.build().toByteArray();
    }

    synchronized byte[] follow(LongLinkServer.Session session, LiZhiLiveUser.RequestFollowUser req) {
        User me = users.get(caller(session, req.getHead()));
        if (me == null || !users.containsKey(req.getUserId())) {
            return LiZhiLiveUser.ResponseFollowUser.newBuilder().setRcode(1).build().toByteArray();
        }
        if (req.getOperation() == 1) {
            me.follows.add(req.getUserId());
        } else {
            me.follows.remove(req.getUserId());
        }
        return LiZhiLiveUser.ResponseFollowUser.newBuilder().setRcode(0).build().toByteArray();
    }

    /** Whether the user follows the other one (to look into the state). */
    public synchronized boolean follows(long userId, long toUserId) {
        User me = users.get(userId);
        return me != null && me.follows.contains(toUserId);
    }

    /** The comments of a live, oldest first, and who is in it now (to look into the state). */
    public synchronized List<String> comments(long liveId) {
        List<String> texts = new ArrayList<>();
        for (LiZhiLivecomment.liveComment c : lives.get(liveId).comments) {
            texts.add(c.getContent());
        }
        return texts;
    }

    public synchronized Set<Long> listeners(long liveId) {
        return new java.util.HashSet<>(lives.get(liveId).listeners);
    }

    synchronized byte[] relation(LiZhiLiveUser.RequestRelationToUser req) {
        User me = users.get(req.getUserId());
        long flag = me != null && me.follows.contains(req.getToUserId()) ? 1 : 0;
        return LiZhiLiveUser.ResponseRelationToUser.newBuilder().setRcode(0)
                .setInfo(LiZhiLiveUser.StructUsersRelation.newBuilder().setUserId(req.getUserId())
                        .setToUserId(req.getToUserId()).setFlag(flag)).build().toByteArray();
    }

    synchronized byte[] wallet(LongLinkServer.Session session, LiZhiLiveUser.RequestMyWallet req) {
        User me = users.get(caller(session, req.getHead()));
        if (me == null) {
            return LiZhiLiveUser.ResponseMyWallet.newBuilder().setRcode(1).build().toByteArray();
        }
        return LiZhiLiveUser.ResponseMyWallet.newBuilder().setRcode(0)
                .setWallet(LiZhiLiveUser.StructWallet.newBuilder().addCoins(LiZhiLiveUser.StructWalletCoin.newBuilder()
                        .setCoinType("1").setCoinName("金币").setCoinCount((int) me.coins))).build().toByteArray();
    }

    // ---- h5 pages and the app's config ----

    /** The H5 pages the platform knows: host -> the sign such a page presents. */
    static final Map<String, String> H5_SIGNS = new LinkedHashMap<>();
    /** The app's config (8305): its id, time stamp and extend JSON (JS functions a page may call once signed). */
    static final long CONFIG_ID = 1;
    static final int CONFIG_STAMP = 1700000000;
    static final String CONFIG_EXTEND = "{\"protectedJsFunctions\":[\"getToken\"]}";

    static {
        H5_SIGNS.put("h5live.example", "h5live-7f3a");
    }

    byte[] h5SignVerify(LiZhiLiveBase.RequestH5SignVerify req) {
        String host = java.net.URI.create(req.getUrl()).getHost();
        boolean known = host != null && req.getSign().equals(H5_SIGNS.get(host));
        return LiZhiLiveBase.ResponseH5SignVerify.newBuilder().setRcode(known ? 0 : 1).build().toByteArray();
    }

    /** The config when the app's copy is another one; only the rcode when it is up to date. */
    byte[] appConfig(LiZhiLiveBase.RequestUserNewInfo req) {
        LiZhiLiveBase.ResponseUserNewInfo.Builder b = LiZhiLiveBase.ResponseUserNewInfo.newBuilder().setRcode(0);
        if (req.getUserNewInfoId() != CONFIG_ID || req.getTimeStamp() != CONFIG_STAMP) {
            b.setUserNewInfoId(CONFIG_ID).setTimeStamp(CONFIG_STAMP).setExtend(CONFIG_EXTEND);
        }
        return b.build().toByteArray();
    }

    /** A token for the logged-in user on the page's url. */
    synchronized byte[] h5Token(LongLinkServer.Session session, LiZhiLiveBase.RequestH5VerifyParams req) {
        if (!users.containsKey(caller(session, req.getHead())) || req.getUrl().isEmpty()) {
            return LiZhiLiveBase.ResponseH5VerifyParams.newBuilder().setRcode(1).build().toByteArray();
        }
        return LiZhiLiveBase.ResponseH5VerifyParams.newBuilder().setRcode(0)
                .setToken(UUID.randomUUID().toString()).build().toByteArray();
    }

    // ---- live strings, comment bubbles, avatar widgets, live activities ----

    /** How often (seconds) the app asks again for the avatar widgets of the host and of the comments' users. */
    static final int WIDGET_SYNC_SECONDS = 3;

    /** The asked strings that are known, their icons under the backend's /files/. */
    synchronized byte[] liveStrings(LiZhiLivereSource.RequestLiveString req) {
        LiZhiLivereSource.ResponseLiveString.Builder b = LiZhiLivereSource.ResponseLiveString.newBuilder().setRcode(0);
        for (LiZhiLivereSource.liveStringRequest r : req.getRequestList()) {
            LiZhiLivereSource.liveString string = strings.get(r.getRequestId());
            if (string != null) {
                b.addStrings(string.toBuilder().setOriginContent(files() + string.getOriginContent()));
            }
        }
        return b.build().toByteArray();
    }

    /** The bubbles, their backgrounds under /files/; none when the app already has this list (its performanceId). */
    synchronized byte[] bubbleEffects(LiZhiLivereSource.RequestLiveBubbleEffects req) {
        String version = String.valueOf(bubbles.keySet());
        LiZhiLivereSource.ResponseLiveBubbleEffects.Builder b = LiZhiLivereSource.ResponseLiveBubbleEffects.newBuilder()
                .setRcode(0).setPerformanceId(version);
        if (!version.equals(req.getPerformanceId())) {
            LiZhiLivereSource.StructLiveBubbleEffects.Builder effects = LiZhiLivereSource.StructLiveBubbleEffects.newBuilder();
            for (LiZhiLivereSource.StructLiveBubbleEffect e : bubbles.values()) {
                effects.addEffects(e.toBuilder().setBackgroundImage(files() + e.getBackgroundImage()));
            }
            b.setEffects(LiZhiLiveBase.liveCompressWrapper.newBuilder().setCompressType(0).setRawData(effects.build().toByteString()));
        }
        return b.build().toByteArray();
    }

    /** The page of the live's activities under /files/, empty when it has none. */
    synchronized byte[] activities(LiZhiLiveActivity.RequestLiveActivities req) {
        Live live = lives.get(req.getLiveId());
        if (live == null) {
            return LiZhiLiveActivity.ResponseLiveActivities.newBuilder().setRcode(1).build().toByteArray();
        }
        return LiZhiLiveActivity.ResponseLiveActivities.newBuilder().setRcode(0)
                .setWidgetUrl(live.activityPage.isEmpty() ? "" : files() + live.activityPage).build().toByteArray();
    }

    /** The avatar widgets of the asked users that have one. */
    synchronized byte[] usersWidget(LiZhiLiveActivity.RequestUsersWidget req) {
        LiZhiLiveActivity.ResponseUsersWidget.Builder b = LiZhiLiveActivity.ResponseUsersWidget.newBuilder().setRcode(0)
                .setCommentListDelaySyncTime(WIDGET_SYNC_SECONDS).setDelayTime(WIDGET_SYNC_SECONDS);
        for (long id : req.getUserIdsList()) {
            User u = users.get(id);
            if (u != null && u.widgetPackageId > 0) {
                b.addUserWidgets(LiZhiLiveActivity.StructUserWidget.newBuilder().setUserId(id).setPackageId(u.widgetPackageId));
            }
        }
        return b.build().toByteArray();
    }

    // ---- props ----

    /** Where the stand-in backend serves standin/files (System property api.baseUrl); empty when none is set. */
    static String files() {
        return System.getProperty("api.baseUrl", "").replaceFirst("/api/?$", "/files/");
    }

    /** A picture's address: its file under standin/files, served by the stand-in backend; empty: none. */
    public static String file(String name) {
        return name.isEmpty() ? "" : files() + name;
    }

    /**
     * The animation packages of the props and of the users' avatar widgets, served by the stand-in
     * backend's /files/; none when the app already has this list (its performanceId).
     */
    synchronized byte[] zipPackages(LiZhiLivereSource.RequestLiveZipPackages req) throws java.io.IOException {
        LiZhiLivereSource.ResponseLiveZipPackages.Builder b = LiZhiLivereSource.ResponseLiveZipPackages.newBuilder()
                .setRcode(0).setPerformanceId("1");
        String files = files();
        Set<Long> ids = new java.util.TreeSet<>();
        for (Prop p : props.values()) {
            ids.add(p.svgaPackageId);
        }
        for (User u : users.values()) {
            ids.add(u.widgetPackageId);
        }
        for (long id : ids) {
            String name = "package_" + id + ".zip";
            if (id <= 0 || "1".equals(req.getPerformanceId()) || files.isEmpty()) {
                continue;
            }
            try (java.io.InputStream in = LiveLongLinkHandlers.class.getResourceAsStream("/standin/files/" + name)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                byte[] zip = out.toByteArray();
                StringBuilder md5 = new StringBuilder();
                try {
                    for (byte x : java.security.MessageDigest.getInstance("MD5").digest(zip)) {
                        md5.append(String.format("%02x", x & 0xff));
                    }
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                b.addIncs(LiZhiLivereSource.liveZipPackage.newBuilder().setPackageId(id).setType(1)
                        .setUrl(files + name).setMd5(md5.toString()));
            }
        }
        return b.build().toByteArray();
    }

    synchronized byte[] propGroups() {
        LiZhiLiveProp.StructLivePropGroup.Builder group = LiZhiLiveProp.StructLivePropGroup.newBuilder()
                .setGroupId(1).setTitle("礼物").setSource(0);
        for (Prop p : props.values()) {
            group.addProducts(LiZhiLiveProp.StructLivePropProduct.newBuilder().setProductId(p.id).setType(1)
                    .setName(p.name).setPrice(p.price).setCover(file(p.cover)).setMultiple(true).setValue((int) p.price));
        }
        return LiZhiLiveProp.ResponseLivePropGroups.newBuilder().setRcode(0).setPerformanceId("1")
                .addGroups(group).build().toByteArray();
    }

    synchronized byte[] sendProp(LongLinkServer.Session session, LiZhiLiveProp.RequestLiveSendProp req) {
        User me = users.get(caller(session, req.getHead()));
        Prop prop = props.get(req.getProductId());
        User target = users.get(req.getTargetUserId());
        if (me == null || prop == null || target == null) {
            return LiZhiLiveProp.ResponseLiveSendProp.newBuilder().setRcode(1).build().toByteArray();
        }
        long countId = req.getCountId();
        int count = Math.max(1, req.getSum()) * (countId > 0 && countId <= PROP_COUNTS.length ? PROP_COUNTS[(int) countId - 1] : 1);
        long cost = prop.price * count;
        if (me.coins < cost) {
            return LiZhiLiveProp.ResponseLiveSendProp.newBuilder().setRcode(2)
                    .setPrompt(prompt("余额不足")).build().toByteArray();
        }
        me.coins -= cost;
        target.coins += cost;
        LiZhiLiveProp.StructLivePropEffect effect = LiZhiLiveProp.StructLivePropEffect.newBuilder()
                .setTransactionId(req.getTransactionId()).setSenderId(me.id).setSenderName(me.name)
                .setReceiverId(target.id).setReceiverName(target.name).setPropName(prop.name)
                .setSum(count).setStep(count).setWeight(cost).setSvgaPackageId(prop.svgaPackageId).build();
        Live live = lives.get(req.getLiveId());
        if (live != null) {
            // the room sees the gift (its effect) and its announcement
            live.log.put(nextCommentId.getAndIncrement(), LiZhiLiveMessage.liveMessage.newBuilder().setType(PROP_MSG_TYPE)
                    .setRawData(LiZhiLiveProp.StructLivePropAction.newBuilder().setPropEvent(1).setPropEffect(effect)
                            .build().toByteString()).build());
            live.log.put(nextCommentId.getAndIncrement(), LiZhiLiveMessage.liveMessage.newBuilder().setType(BROADCAST_MSG_TYPE)
                    .setRawData(LiZhiLiveMessage.liveBroadcast.newBuilder().setContent(me.name + " 送给 " + target.name
                            + " " + prop.name + " x" + count).build().toByteString()).build());
        }
        return LiZhiLiveProp.ResponseLiveSendProp.newBuilder().setRcode(0)
                .setLivePropAction(LiZhiLiveProp.StructLivePropAction.newBuilder().setPropEvent(1 | 2).setPropEffect(effect)
                        .setPropRawData("{\"walletCoin\":{\"coinCount\":" + me.coins + "}}"))
                .build().toByteArray();
    }
}

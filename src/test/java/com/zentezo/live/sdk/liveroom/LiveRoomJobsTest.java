/*
 * Drives the live room end to end under Robolectric. Each test opens the room from a Recommend
 * page live card, then runs the main looper with StandIn.idleUntil until the UI or the long-link
 * server's records reach an expected state, and asserts. The server's records are read through the
 * LiveLongLinkHandlers fetched for each test. openRoom hosts the community fragment in a bare
 * FragmentActivity, waits for its child pages and the live list's first refresh, taps a card and
 * builds the room from the started Intent. Before and after each test the app and the live SDK are
 * set back to logged out with no mini room, and tests that need a user log in through
 * StandIn.login. anotherListenerEnters speaks the long-link frame format over a raw socket to act
 * as a second client.
 */
package com.zentezo.live.sdk.liveroom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.testing.LongLinkStandIn;
import com.galrafen.you.home_module.fragment.CommunityLizhiFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.galrafen.you.home_module.fragment.RecommendFragment;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.cylavik.lkit.protocol.LKitPassport;
import com.galrafen.you.standin.LiveLongLinkHandlers;
import com.galrafen.you.standin.LongLinkServer;
import com.galrafen.you.testing.StandIn;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.liveflow.LiveDynamicInfo;
import com.galrafen.you.plan.PhoneLoginActivity;
import com.galrafen.you.plan.TLoginActivity;
import com.zentezo.live.sdk.liveroom.announce.AnnounceView;
import com.zentezo.live.sdk.liveroom.enternotice.view.EnterLiveRoomNoticeView;
import com.zentezo.live.sdk.liveroom.widgetWeb.LiveWidgetWebView;
import com.zentezo.live.sdk.widget.BindPhoneDialog;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.views.LiveChatContainerView;
import com.zentezo.liveroom.models.bean.LiveRoomSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room, entered the way the app enters it (the Recommend page's first live card, 深夜聊天室
 * of host 小荔枝), against the stand-in long-link server: header and follow, the comment list and
 * the bottom bar, enter notices, the announcement, exit and minimise, binding a phone; and the
 * SDK's live status sync with its login check.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    /**
     * Id of the live behind the first card; the server's listener and comment records are read
     * under it.
     */
    private static final long LIVE = 2001L;
    /**
     * Id of that live's host, checked as the follow target.
     */
    private static final long HOST = 1001L;
    private LiveLongLinkHandlers live;

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() throws IOException {
        // The handlers are fetched only after StandIn.reset, so each test reads them anew.
        StandIn.reset();
        UserSp.removeToken();
        UserSp.setUserId("");
        // There is no mini room unless a test turns it on, as minimisingKeepsTheLiveOn does before
        // entering.
        LzLiveClient.getDefault().setNeedMinRoom(false);
        // the live SDK logged out, as a fresh process has it
        LzLiveClient.getDefault().logout("-1");
        live = LongLinkStandIn.live();
        // the device has granted what enterRoom asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Runs even when a test fails, so the next test starts with the SDK singleton logged out and
     * the flag off.
     */
    @After
    public void leave() {
        // the SDK's flag and session are its singletons': back to a fresh start's (no mini room, logged out)
        LzLiveClient.getDefault().setNeedMinRoom(false);
        LzLiveClient.getDefault().logout("-1");
    }

    private static LiveRoomActivity enterRoom() {
        // Uses the first live card; the singer test passes lizhi_item_2 instead.
        return enterRoom(com.galrafen.you.home_module.R.id.lizhi_item_1);
    }

    private static LiveRoomActivity enterRoom(int card) {
        return openRoom(card).get();
    }

    /** A live card of the Recommend page tapped, and the room it opens, connected to the live. */
    private static ActivityController<LiveRoomActivity> openRoom(int card) {
        // The community page is built from its ARouter path and hosted in a plain
        // FragmentActivity, so no launcher screen is needed.
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Slot 0 holds the Recommend child and slot 1 the live-list child, each once its view
        // exists. An array is used because the lambda can only capture effectively final locals.
        Object[] page = new Object[2];
        StandIn.idleUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof RecommendFragment && f.getView() != null) page[0] = f;
                if (f instanceof CommunityLizhiFragment && f.getView() != null) page[1] = f;
            }
            return page[0] != null && page[1] != null;
        });
        // the live page's first refresh, which signs the live SDK out (openid "-1"), has begun before a card signs in
        SmartRefreshLayout lives = ((Fragment) page[1]).getView().findViewById(com.galrafen.you.home_module.R.id.smartRefreshLayout);
        RecyclerView list = ((Fragment) page[1]).getView().findViewById(com.galrafen.you.home_module.R.id.rvContent);
        // Passes once the list's refresh state has left None or the list already has rows; either
        // shows the refresh has begun before the tap below.
        StandIn.idleUntil(() -> lives.getState() != RefreshState.None || list.getAdapter().getItemCount() > 0);
        View root = ((Fragment) page[0]).getView();
        // Waits for the first card's title, so the Recommend data is bound before any card is
        // clicked.
        StandIn.idleUntil(() -> "深夜聊天室".contentEquals(((TextView) root.findViewById(com.galrafen.you.home_module.R.id.lizhi_title_1)).getText()));
        root.findViewById(card).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the Intent that ended the wait.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveRoomActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup();
        // An empty host name in the header means the room's data has not arrived. The controller
        // is returned so a caller can also recreate the room.
        StandIn.idleUntil(() -> !"".contentEquals(text(room.get(), R.id.live_room_head_user_name)));
        return room;
    }

    /** A logged-in app user (seeded c3) in the room, once the live SDK has logged them in too. */
    private LiveRoomActivity enterRoomAs(String appUser) {
        StandIn.login(appUser);
        LiveRoomActivity room = enterRoom();
        // Both sides must agree: the SDK holds a session, and the server lists that session's uid
        // among LIVE's listeners. Tests therefore start with the user inside the live.
        StandIn.idleUntil(() -> LzSession.getSession().hasSession()
                && live.listeners(LIVE).contains(LzSession.getSession().getSessionUid()));
        return room;
    }

    private static String text(LiveRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // A down at time 0 and an up at time 10, both at (1, 1), go through dispatchTouchEvent, so
        // touch listeners see the gesture as well, unlike with performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, parent before children, and returns the first view of the type, or
        // null when there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> shownComments(LiveRoomActivity room) {
        List<String> texts = new ArrayList<>();
        // Reads the comment models held by the first chat container, not the rows drawn on screen.
        for (LiveComment c : find(room.getWindow().getDecorView(), LiveChatContainerView.class).getLiveCommentList()) {
            texts.add(c.content);
        }
        return texts;
    }

    /** Taps the input, which opens the send button for a user with a phone, types and sends. */
    private static void sendComment(LiveRoomActivity room, String content) {
        tap(room.findViewById(R.id.editor_content));
        // The send button container may be absent or hidden until the tap has opened the input.
        StandIn.idleUntil(() -> room.findViewById(R.id.editor_send_btn_container) != null
                && room.findViewById(R.id.editor_send_btn_container).getVisibility() == View.VISIBLE);
        ((EditText) room.findViewById(R.id.editor_content)).setText(content);
        room.findViewById(R.id.editor_send_btn_container).performClick();
    }

    @Test
    public void theHeaderShowsTheHostAndFollowingIsStored() {
        LiveRoomActivity room = enterRoomAs("c3");
        assertEquals("小荔枝", text(room, R.id.live_room_head_user_name));
        TextView follow = room.findViewById(R.id.tv_live_room_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        long me = LzSession.getSession().getSessionUid();
        // Passes once the server records the session uid following HOST; the button hiding is
        // awaited separately after that.
        StandIn.idleUntil(() -> live.follows(me, HOST));
        StandIn.idleUntil(() -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void aSentCommentComesBackInTheList() {
        LiveRoomActivity room = enterRoomAs("c3");
        sendComment(room, "主播晚上好");
        StandIn.idleUntil(() -> live.comments(LIVE).contains("主播晚上好"));
        StandIn.idleUntil(() -> shownComments(room).contains("主播晚上好"));
        // shown once, though the poll brings it back after the send's own answer
        long end = System.currentTimeMillis() + 4000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > end);
        // Exactly one copy must be shown, so the polled copy did not add a second row.
        assertEquals(1, shownComments(room).stream().filter("主播晚上好"::equals).count());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        LiveRoomActivity room = enterRoomAs("c3");
        // The empty send still waits for the send button, then clicks it with no text.
        sendComment(room, "");
        sendComment(room, "在吗");
        StandIn.idleUntil(() -> live.comments(LIVE).contains("在吗"));
        // Only the second comment reached the server, so the empty one sent nothing.
        assertEquals(1, live.comments(LIVE).size());
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each call yields the next start
        // in order.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void commentingLoggedOutSignsInThroughTheAppsLogin() {
        LiveRoomActivity room = enterRoom();
        // With no app token, tapping the input starts the app's login instead of opening the
        // editor.
        tap(room.findViewById(R.id.editor_content));
        Intent login = nextStarted();
        assertEquals(TLoginActivity.class.getName(), login.getComponent().getClassName());
        // Nothing was sent while logged out.
        assertEquals(0, live.comments(LIVE).size());

        // signed in with the seeded password, then back in the room the input signs the SDK in
        Robolectric.buildActivity(TLoginActivity.class, login).setup().get()
                .findViewById(com.galrafen.you.plan.R.id.tvPswLogin).performClick();
        // The password option opens the phone login screen, whose Intent is taken next.
        Activity screen = Robolectric.buildActivity(PhoneLoginActivity.class, nextStarted()).setup().get();
        ((EditText) screen.findViewById(com.galrafen.you.plan.R.id.etPhoneNum)).setText("13900000001");
        ((EditText) screen.findViewById(com.galrafen.you.plan.R.id.etPassword)).setText("abc123");
        screen.findViewById(com.galrafen.you.plan.R.id.tvLogin).performClick();
        // A non-empty token marks the app login as done.
        StandIn.idleUntil(() -> !UserSp.getToken().isEmpty());
        // A second tap, now with a token, is what gives the SDK its session.
        tap(room.findViewById(R.id.editor_content));
        StandIn.idleUntil(() -> LzSession.getSession().hasSession());
        sendComment(room, "我来了");
        StandIn.idleUntil(() -> live.comments(LIVE).contains("我来了"));
    }

    /** Another listener's phone: its own long link to the server, logged in to the live SDK, entering a live. */
    private static Socket anotherListenerEnters(String openId, long liveId) throws IOException {
        // Connects straight to the long-link server's port and runs four calls in order, each
        // waiting for its answer before the next begins.
        Socket socket = new Socket("127.0.0.1", LongLinkStandIn.server().getPort());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        ByteBuffer reg = ByteBuffer.wrap(call(out, in, LongLinkServer.CMD_CHANNEL_REG, "cert:other".getBytes(StandardCharsets.UTF_8)));
        // The first answer byte is skipped; the connection id and a short key id follow it.
        reg.get();
        int connId = reg.getInt();
        int keyId = reg.getShort();
        // The token request is built from the registration's answer, so it must come after it.
        call(out, in, LongLinkServer.CMD_CHANNEL_TOKEN, ("token:" + keyId + ":connId=" + connId).getBytes(StandardCharsets.UTF_8));
        // Command 8707 carries a login request with the given open id in its phone field; command
        // 8192 then enters the live.
        call(out, in, 8707, LKitPassport.RequestLKitLogin.newBuilder().setPhone(openId).setNetwork(49).build().toByteArray());
        call(out, in, 8192, LiZhiLiveConnect.RequestLiveConnect.newBuilder().setLiveId(liveId).build().toByteArray());
        return socket;
    }

    private static byte[] call(DataOutputStream out, DataInputStream in, int cmdId, byte[] body) throws IOException {
        // The length field counts the whole frame: its own 4 bytes, 1 byte, two 2-byte shorts,
        // then the body. A 10-byte body is therefore sent with length 19.
        out.writeInt(9 + body.length);
        out.writeByte(5);
        out.writeShort(1);
        out.writeShort(cmdId);
        out.write(body);
        out.flush();
        // The answer is read the same way: a length of 20 leaves 11 body bytes after the 9 header
        // bytes, whose fields are read and dropped.
        byte[] answer = new byte[in.readInt() - 9];
        in.readUnsignedByte();
        in.readUnsignedShort();
        in.readUnsignedShort();
        in.readFully(answer);
        // Each call assumes the next frame on the socket is its own answer.
        return answer;
    }

    @Test
    public void someoneEnteringIsNoticedInTheRoom() throws IOException {
        LiveRoomActivity room = enterRoomAs("c3");
        // The notice view is found before the other client enters, so the wait watches that same
        // view.
        EnterLiveRoomNoticeView notice = find(room.getWindow().getDecorView(), EnterLiveRoomNoticeView.class);
        // The socket stays open while the wait runs and is closed on leaving the block.
        try (Socket other = anotherListenerEnters("guest_xiangjianni", LIVE)) {
            StandIn.idleUntil(() -> {
                // The notice text lives in the private mContent field, read by reflection; the
                // wait passes when it ends with the entry notice.
                TextView content = ReflectionHelpers.getField(notice, "mContent");
                return content.getText().toString().endsWith("进入了直播间");
            });
        }
    }

    @Test
    public void syncingTheLiveStatusCountsWhoIsIn() {
        enterRoomAs("c3");
        List<LiveDynamicInfo> infos = new ArrayList<>();
        // Asks for three live ids at once, and the callback adds whatever arrives to infos.
        LzLiveClient.getDefault().requestSyncLiveStatus(UserSp.getUserId(), Arrays.asList(LIVE, 2002L, 9999L), infos::addAll);
        // Only two of the three ids come back, the first of them LIVE.
        StandIn.idleUntil(() -> infos.size() == 2);
        assertEquals(LIVE, infos.get(0).liveId);
        // The one listener is the user that enterRoomAs put in the live; the second live has none.
        assertEquals(1, infos.get(0).listeners);
        assertEquals(0, infos.get(1).listeners);
    }

    @Test
    public void aHostUserNotLoggedInToTheLiveIsSentToTheAppsLogin() {
        List<LiveDynamicInfo> infos = new ArrayList<>();
        // The SDK is logged out here after reset, so asking with an app user id starts the app's
        // login.
        LzLiveClient.getDefault().requestSyncLiveStatus("c3", Arrays.asList(LIVE), infos::addAll);
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // the status still comes, for the lives the host shows
        StandIn.idleUntil(() -> infos.size() == 1);
    }

    @Test
    public void theSingersRoomShowsHerIconBubbleAndWidgetAndTheLivesActivities() {
        StandIn.login("c3");
        // Uses the second live card, not the default first.
        LiveRoomActivity room = enterRoom(com.galrafen.you.home_module.R.id.lizhi_item_2);
        View decor = room.getWindow().getDecorView();
        // her greeting; once the list takes a comment, her icon (a live string) beside her name and her bubble
        TextView[] content = new TextView[1];
        // Waits for the greeting to be shown and keeps its TextView.
        StandIn.idleUntil(() -> (content[0] = withText(decor, "点歌请留言，今晚唱给你听")) != null);
        StandIn.idleUntil(() -> LzSession.getSession().hasSession());
        // A comment of the user's own is sent first, and the checks below wait on the list after
        // it.
        sendComment(room, "想听晴天");
        StandIn.idleUntil(() -> {
            // The greeting is looked up again on every poll and stored back, so later steps use
            // the view on screen now.
            View row = content[0] = withText(decor, "点歌请留言，今晚唱给你听");
            while (row != null && row.findViewById(R.id.live_chat_user_level_layout) == null) row = (View) row.getParent();
            ViewGroup icons = row == null ? null : row.findViewById(R.id.live_chat_user_level_layout);
            // Passes only with exactly one visible level icon, the exact text colour given, and a
            // nine-patch drawable as background.
            return icons != null && icons.getChildCount() == 1 && icons.getChildAt(0).getVisibility() == View.VISIBLE
                    && content[0].getCurrentTextColor() == 0xFFFFD700 && content[0].getBackground() instanceof NinePatchDrawable;
        });
        // her picture, as the stand-in serves it, in the header and beside her greeting
        assertTrue(StandIn.showsServed(room.findViewById(R.id.live_room_head_user), "avatar2.png"));
        View row = content[0];
        while (row.findViewById(R.id.live_chat_user_icon) == null) row = (View) row.getParent();
        assertTrue(StandIn.showsServed(row.findViewById(R.id.live_chat_user_icon), "avatar2.png"));
        // her avatar widget in the header, and the page of the live's activities
        View widget = room.findViewById(R.id.live_room_head_user_avatar_widget).findViewById(R.id.svga_widget);
        StandIn.idleUntil(() -> widget.getVisibility() == View.VISIBLE);
        // The first LiveWidgetWebView in the window is the activities page.
        LiveWidgetWebView activities = find(decor, LiveWidgetWebView.class);
        StandIn.idleUntil(() -> activities.getVisibility() == View.VISIBLE);
        assertTrue(activities.getUrl().endsWith("/files/activity_2002.html"));
    }

    private static TextView withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so spanned text matches too.
        // The search returns the first match in depth-first order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAnnouncementShowsTheBulletin() {
        LiveRoomActivity room = enterRoom();
        AnnounceView announce = find(room.getWindow().getDecorView(), AnnounceView.class);
        // The bulletin is loaded into the announcement first; the view then hides on its own
        // before the tap shows it again.
        StandIn.idleUntil(() -> "欢迎来到深夜聊天室，文明发言。".contentEquals(((TextView) announce.findViewById(R.id.content)).getText()));
        StandIn.idleUntil(() -> announce.getVisibility() == View.GONE);
        room.findViewById(R.id.tv_announce).performClick();
        StandIn.idleUntil(() -> announce.getVisibility() == View.VISIBLE);
        assertEquals("深夜聊天室", ((TextView) announce.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void exitingLeavesTheLive() {
        LiveRoomActivity room = enterRoomAs("c3");
        long me = LzSession.getSession().getSessionUid();
        // Back asks first through a dialog rather than leaving at once.
        room.onBackPressed();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is identified by its cancel label before being confirmed.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Confirming both finishes the room and drops the user from LIVE's listeners on the
        // server.
        StandIn.idleUntil(() -> room.isFinishing() && !live.listeners(LIVE).contains(me));
    }

    @Test
    public void minimisingKeepsTheLiveOn() {
        // Set before entering, so it is in place when the room opens.
        LzLiveClient.getDefault().setNeedMinRoom(true);
        LiveRoomActivity room = enterRoomAs("c3");
        long me = LzSession.getSession().getSessionUid();
        room.findViewById(R.id.live_room_head_exit).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // With the mini room on, the dialog's cancel is what closes the room.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        StandIn.idleUntil(room::isFinishing);
        assertTrue(LiveRoomSession.getInst().isMinimized);
        // Once minimised, the user is still among the live's listeners.
        assertTrue(live.listeners(LIVE).contains(me));
    }

    @Test
    public void aRecreatedRoomStaysInItsLive() {
        ActivityController<LiveRoomActivity> room = openRoom(com.galrafen.you.home_module.R.id.lizhi_item_1);
        // The fragment is found by its tag before recreation, so the test can check it lets go
        // afterwards.
        Fragment before = room.get().getSupportFragmentManager().findFragmentByTag("LiveRoomFragment");
        // turning the phone makes the screen again from its saved state
        room.recreate();
        // The new activity's header name marks it as reloaded.
        StandIn.idleUntil(() -> !"".contentEquals(text(room.get(), R.id.live_room_head_user_name)));
        assertEquals(LIVE, LiveRoomSession.getInst().mLiveId);
        // The replaced fragment is no longer an EventBus subscriber.
        assertFalse(EventBus.getDefault().isRegistered(before));
    }

    @Test
    public void aUserWithoutAPhoneBindsOneBeforeCommenting() {
        StandIn.login("c3");
        // An empty stored mobile is the no-phone case.
        UserSp.saveUserMobile("");
        LiveRoomActivity room = enterRoom();
        StandIn.idleUntil(() -> LzSession.getSession().hasSession());
        tap(room.findViewById(R.id.editor_content));
        Fragment fragment = room.getSupportFragmentManager().findFragmentByTag("LiveRoomFragment");
        // bindPhoneDialog is a private field of the room fragment, read by reflection until it is
        // set.
        StandIn.idleUntil(() -> ReflectionHelpers.getField(fragment, "bindPhoneDialog") != null);
        BindPhoneDialog dialog = ReflectionHelpers.getField(fragment, "bindPhoneDialog");
        assertTrue(dialog.isShowing());
        View content = dialog.getContentView();
        ((EditText) content.findViewById(R.id.et_phone)).setText("13700000009");
        content.findViewById(R.id.tv_get_code).performClick();
        // the code is sent (the SDK's toast), and the server holds it for the phone
        StandIn.idleUntil(() -> StandIn.latestToast() != null && live.codeFor("+86-13700000009") != null);
        ((EditText) content.findViewById(R.id.et_verification_code)).setText(live.codeFor("+86-13700000009"));
        content.findViewById(R.id.tv_confirm).performClick();
        StandIn.idleUntil(() -> !dialog.isShowing());
        // After binding, the input opens the send button.
        StandIn.idleUntil(() -> room.findViewById(R.id.editor_send_btn_container) != null
                && room.findViewById(R.id.editor_send_btn_container).getVisibility() == View.VISIBLE);
    }
}

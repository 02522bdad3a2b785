/*
 * Robolectric tests that drive the personal screens of the module by clicking their views and then
 * poll until the screen or the server's store reaches the expected state. Each test builds one or
 * more activities, acts on them, and waits through StandIn.idleUntil on a condition read from
 * views or from the store's tables. The helpers rows, user and items read the store and adapters,
 * laidOut forces a RecyclerView to lay out so its rows exist, and tapOn sends a real touch to a
 * row. The tests expect the store to be reset and c1 logged in before each one.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal screens reached from the 我的 tab, each against the stand-in backend's state. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Runs once before any test in the class, so every test below shares the same server object.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    /**
     * Runs before each test, so the seeded amounts the tests assert on (gold 30, money 50 for c1)
     * are not carried over from an earlier test.
     */
    @Before
    public void login() {
        StandIn.reset();
        StandIn.login("c1");
    }

    /**
     * Returns the first users row whose userId matches, read fresh from the store on each call so
     * polls see updated values.
     */
    private static JsonObject user(String id) {
        return StandIn.server().store().first("users", "userId", id);
    }

    /**
     * Only rows that have a userId field equal to c1 are kept, so seeded rows of other members or
     * without an owner are not counted.
     */
    private static List<JsonObject> rows(String table) {
        return StandIn.server().store().where(table, r -> r.has("userId") && "c1".equals(r.get("userId").getAsString()));
    }

    /**
     * Reports zero while no adapter is set, so a poll that runs before the screen has loaded does
     * not throw.
     */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void signingInTodayOnceThenMakingUpAMissedDay() {
        // The rewards assume the bean screen's starting gold of 30: a sign-in adds 5 (30 to 35),
        // and a make-up sign costs 1 (35 to 34).
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Button butSignIn = sign.findViewById(R.id.butSignIn);
        butSignIn.performClick();
        // The button being disabled marks that the sign-in response has arrived.
        StandIn.idleUntil(() -> !butSignIn.isEnabled());
        assertEquals(1, rows("signs").size());
        assertEquals(35, user("c1").get("gold").getAsInt());

        butSignIn.performClick(); // a second sign on the same day is not sent
        // The condition is already true, so this expresses no wait on any state; the assertion
        // after it checks that the count stayed at one.
        StandIn.idleUntil(() -> true);
        assertEquals(1, rows("signs").size());

        // On the first day of the month there is no earlier day to make up, so the expected sign
        // count stays 1 and gold stays 35.
        boolean missedDayExists = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1;
        sign.findViewById(R.id.butFillSign).performClick();
        StandIn.idleUntil(() -> rows("signs").size() == (missedDayExists ? 2 : 1));
        assertEquals(missedDayExists ? 34 : 35, user("c1").get("gold").getAsInt());
    }

    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackShowsInTheHistory() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The commit is clicked with an empty question, and the feedbacks table is expected to
        // keep its two seeded rows.
        feedback.findViewById(R.id.tvCommit).performClick();
        StandIn.idleUntil(() -> true);
        assertEquals(2, rows("feedbacks").size());

        ((EditText) feedback.findViewById(R.id.etQuestion)).setText("消息页能否一键已读");
        feedback.findViewById(R.id.tvCommit).performClick();
        StandIn.idleUntil(() -> rows("feedbacks").size() == 3);

        // The history list is expected to show both seeded entries plus the one just sent.
        HistoryFeedbackActivity history = Robolectric.buildActivity(HistoryFeedbackActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> items(list) == 3);
    }

    @Test
    public void whoStickShowsTheBalanceAndTheBill() {
        WhoStickActivity sticks = Robolectric.buildActivity(WhoStickActivity.class).setup().get();
        TextView balance = sticks.findViewById(R.id.tvSupportMoney);
        RecyclerView bill = sticks.findViewById(R.id.rvContent);
        // Balance and bill are checked in one condition, because they may arrive in separate
        // responses.
        StandIn.idleUntil(() -> "50".equals(balance.getText().toString()) && items(bill) >= 2);
    }

    @Test
    public void exchangingASticksGivesBeansAndIsRefusedWithoutSticks() {
        SupportGoldActivity beans = Robolectric.buildActivity(SupportGoldActivity.class).setup().get();
        TextView balance = beans.findViewById(R.id.tvSupportMoney);
        StandIn.idleUntil(() -> "30".equals(balance.getText().toString()));
        beans.findViewById(R.id.tvExchange).performClick();
        // The confirm button is clicked without typing an amount; the balance rising from 30 to 31
        // and money falling from 50 to 49 show that one stick was exchanged for one bean.
        ShadowDialog.getLatestDialog().findViewById(R.id.butDetermine).performClick();
        StandIn.idleUntil(() -> "31".equals(balance.getText().toString()));
        assertEquals(49, user("c1").get("money").getAsInt());

        // c2 starts with 5 beans and no sticks, so the confirmed exchange must leave the gold at
        // 5.
        StandIn.login("c2"); // no sticks
        SupportGoldActivity poor = Robolectric.buildActivity(SupportGoldActivity.class).setup().get();
        TextView poorBalance = poor.findViewById(R.id.tvSupportMoney);
        StandIn.idleUntil(() -> "5".equals(poorBalance.getText().toString()));
        poor.findViewById(R.id.tvExchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butDetermine).performClick();
        StandIn.idleUntil(() -> true);
        assertEquals(5, user("c2").get("gold").getAsInt());
    }

    @Test
    public void aTypedAmountOfSticksIsExchangedAndListedInTheBeanRecords() {
        SupportGoldActivity beans = Robolectric.buildActivity(SupportGoldActivity.class).setup().get();
        TextView balance = beans.findViewById(R.id.tvSupportMoney);
        RecyclerView records = beans.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> "30".equals(balance.getText().toString()) && items(records) == 2);
        beans.findViewById(R.id.tvExchange).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etNum)).setText("2.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.butDetermine).performClick();
        StandIn.idleUntil(() -> "32.5".equals(balance.getText().toString()) && items(records) == 3);
        // The new record is expected at position 0, so the latest exchange is listed first.
        View record = laidOut(records).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+2.5", ((TextView) record.findViewById(R.id.tvConsumeMoney)).getText().toString());
    }

    @Test
    public void loveLedgerShowsTheLoveCountAndItsRecords() {
        LoveLedgerActivity love = Robolectric.buildActivity(LoveLedgerActivity.class).setup().get();
        TextView count = love.findViewById(R.id.tv_love_count);
        RecyclerView records = love.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> count.getText().toString().contains("15") && items(records) == 2);
    }

    @Test
    public void aPasswordChangeWithTheSmsCodeStoresTheNewPassword() throws Exception {
        // Stored area code that the screen reads along with the phone number from the intent.
        SharedPreferencesUtil.putData("areaNum", "+86"); // kept by the phone login
        Intent intent = new Intent().putExtra("title", "修改密码").putExtra("phone", "13800000001");
        UpdatePswActivity psw = Robolectric.buildActivity(UpdatePswActivity.class, intent).setup().get();
        psw.findViewById(R.id.tvVerifyCode).performClick();
        JsonObject[] sms = new JsonObject[1];
        // A one-slot array lets the lambda hand back the code row it found, since a lambda can
        // only capture effectively final locals.
        StandIn.idleUntil(() -> (sms[0] = StandIn.server().store().first("smsCodes", "mobile", "13800000001")) != null);
        ((EditText) psw.findViewById(R.id.etVerifyCode)).setText(sms[0].get("code").getAsString());
        ((EditText) psw.findViewById(R.id.etPassword)).setText("newpass1");
        psw.findViewById(R.id.tvRegister).performClick();
        // The password is compared as an MD5 hex string. BigInteger with signum 1 reads the digest
        // as positive, and %032x pads leading zeros to 32 digits. equalsIgnoreCase accepts either
        // letter case.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("newpass1".getBytes("UTF-8"))));
        StandIn.idleUntil(() -> user("c1").has("password") && md5.equalsIgnoreCase(user("c1").get("password").getAsString()));
    }

    @Test
    public void logoutEndsTheSession() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout is checked right after the click, with no wait, so the token must already be
        // cleared and the activity finishing.
        settings.findViewById(R.id.tvSignOut).performClick();
        assertTrue(UserSp.getToken() == null || UserSp.getToken().isEmpty());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void myArticlesAndMyLikesListTheStoredRowsAndOpenWhatIsTapped() {
        // EXTRA set to 2 opens the list of the member's own articles, and 1 opens the liked items
        // further down.
        MyLikeActivity articles = Robolectric.buildActivity(MyLikeActivity.class,
                new Intent().putExtra(MyLikeActivity.EXTRA, 2)).setup().get();
        RecyclerView list = articles.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> items(list) == 2);
        View article = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        // A real touch is sent to the content text instead of calling performClick, so it goes
        // through the row's own touch handling.
        tapOn(article, article.findViewById(R.id.txtContent));
        String opened = MineTabTest.nextStarted().getStringExtra("activityId");
        // The opened id must name a contents row owned by c1, proving the tapped row was one of
        // c1's articles.
        assertEquals("c1", StandIn.server().store().first("contents", "uuid", opened).get("userId").getAsString());

        MyLikeActivity likes = Robolectric.buildActivity(MyLikeActivity.class,
                new Intent().putExtra(MyLikeActivity.EXTRA, 1)).setup().get();
        RecyclerView likeList = likes.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> items(likeList) == 2);
        // The order of the two liked rows is not fixed, so both are checked and only the one with
        // the matching title is tapped.
        for (int i = 0; i < 2; i++) {
            View liked = laidOut(likeList).findViewHolderForAdapterPosition(i).itemView;
            TextView title = liked.findViewById(R.id.txtContent);
            // a liked project (type 1) opens the project's detail
            if ("林晓星新歌《星河》幕后故事".contentEquals(title.getText())) tapOn(liked, title);
        }
        assertEquals("ct1", MineTabTest.nextStarted().getStringExtra("activityId"));
    }

    @Test
    public void dailyTasksListEveryRuleWithTodaysProgress() {
        EveryDayActivity tasks = Robolectric.buildActivity(EveryDayActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rvEveryDay);
        // One list row is expected for each row in the rules table, whatever their number.
        int rules = StandIn.server().store().table("rules").size();
        StandIn.idleUntil(() -> items(list) == rules);
    }

    /** A finger's tap on what a row shows, passed down the row as Android does. */
    private static void tapOn(View row, View shown) {
        // The point starts at the centre of the shown view and is shifted by each ancestor's left
        // and top until the row is reached. For example, a 200 by 40 view at left 16 and top 8 in
        // a child at left 0 and top 20 ends at (116, 48). The shown view must be inside the row.
        float x = shown.getWidth() / 2f, y = shown.getHeight() / 2f;
        for (View v = shown; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Down and up share a start time, and the up comes 10 ms later at the same point, which
        // reads as a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper so handlers posted by the click run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measure and layout with a fixed 1080 by 4000 frame make the list bind its visible rows.
        // Without them findViewHolderForAdapterPosition returns null. The same list is returned
        // for chaining.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The system notices list of the message screen, once its two notices are shown. */
    private static RecyclerView noticesShown() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView[] notices = new RecyclerView[1];
        // The fragments are scanned on every poll because the notice fragment and its view may not
        // exist yet. A one-slot array carries the list out of the lambda.
        StandIn.idleUntil(() -> {
            for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.cyrivan.my_module.fragment.NotifyFragment && f.getView() != null) {
                    notices[0] = f.getView().findViewById(R.id.rvContent);
                }
            }
            return notices[0] != null && items(notices[0]) == 2;
        });
        return notices[0];
    }

    @Test
    public void tappingANoticeMarksItReadOnTheServer() {
        RecyclerView notices = noticesShown();
        laidOut(notices).findViewHolderForAdapterPosition(0).itemView.performClick();
        JsonObject notice = StandIn.server().store().first("notices", "uuid", "mn1");
        // Tapping the first notice is expected to set whetherRead on the stored row mn1.
        StandIn.idleUntil(() -> notice.get("whetherRead").getAsBoolean());
    }

    @Test
    public void aNoticeTappedBeforeAnotherNoticesReadLandsShowsRead() {
        RecyclerView notices = noticesShown();
        laidOut(notices).findViewHolderForAdapterPosition(0).itemView.performClick(); // unread
        // The second notice is tapped before the first one's response is handled. The first row's
        // unread marker must still end hidden, so the later response must not bring it back.
        notices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list is laid out again on each poll so the view holder read reflects the latest
        // binding.
        StandIn.idleUntil(() -> laidOut(notices).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.viewReadState).getVisibility() == View.GONE);
    }

    @Test
    public void myCommentsListTheMembersComments() {
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.rvContent);
        int mine = rows("comments").size();
        // Requiring at least two comments keeps the list comparison from passing trivially on an
        // empty table.
        assertTrue(mine >= 2);
        StandIn.idleUntil(() -> items(list) == mine);
    }

    @Test
    public void accountBindingShowsWhichAccountsAreBound() {
        // The stored user row is changed before the screen opens, so the screen's first request
        // already sees the WeChat binding.
        user("c1").addProperty("wxId", "wx-openid-c1"); // bound to WeChat only
        AccountGetBindActivity bind = Robolectric.buildActivity(AccountGetBindActivity.class).setup().get();
        TextView wx = bind.findViewById(R.id.tvWxBind);
        TextView qq = bind.findViewById(R.id.tvQq);
        StandIn.idleUntil(() -> "已绑定".equals(wx.getText().toString()));
        assertEquals("未绑定", qq.getText().toString());
    }

    @Test
    public void ruleScreenShowsTheStoredRuleText() {
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, new Intent().putExtra("rule", "sign")).setup().get();
        TextView content = rule.findViewById(R.id.tvRuleContent);
        StandIn.idleUntil(() -> content.getText().toString().contains("每日签到"));
    }

    @Test
    public void drawingADoneDailyTaskAddsItsReward() {
        EveryDayActivity tasks = Robolectric.buildActivity(EveryDayActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rvEveryDay);
        StandIn.idleUntil(() -> items(list) > 0);
        // Drawing the first task's reward is expected to raise gold from the seeded 30 to 40.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTaskReward).performClick();
        StandIn.idleUntil(() -> user("c1").get("gold").getAsInt() == 40);
    }

    @Test
    public void followingAMemberFromTheirProfileIsStored() {
        FansActivity profile = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("userId", "c2")).setup().get();
        TextView name = profile.findViewById(R.id.txtName);
        // A non-empty name shows the profile has loaded before follow is clicked.
        StandIn.idleUntil(() -> name.getText().length() > 0);
        profile.findViewById(R.id.tv_follow).performClick();
        StandIn.idleUntil(() -> !StandIn.server().store().where("friendships",
                r -> "c1".equals(r.get("userId").getAsString()) && "c2".equals(r.get("toUserId").getAsString())).isEmpty());
    }

    @Test
    public void topUpThroughAlipayOrWeChatLeavesUnpaidOrdersAndTheBalanceAlone() {
        // The order count is taken first, so the new orders are found at indexes before and before
        // plus one.
        int before = rows("orders").size();
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        StandIn.tap(topUp.findViewById(R.id.lnAliPay));
        topUp.findViewById(R.id.tvPayNow).performClick();
        StandIn.idleUntil(() -> rows("orders").size() == before + 1);
        assertEquals("unpaid", rows("orders").get(before).get("state").getAsString());
        // The expected toast shows the payment was cancelled, leaving the order unpaid.
        StandIn.idleUntil(() -> "取消支付".equals(StandIn.latestToast()));

        StandIn.tap(topUp.findViewById(R.id.lnWeChat));
        topUp.findViewById(R.id.tvPayNow).performClick();
        StandIn.idleUntil(() -> rows("orders").size() == before + 2);
        assertEquals(1, rows("orders").get(before + 1).get("payType").getAsInt()); // WeChat
        assertEquals("unpaid", rows("orders").get(before + 1).get("state").getAsString());
        // Neither unpaid order may change c1's money from the seeded 50.
        assertEquals(50, user("c1").get("money").getAsInt());
    }
}

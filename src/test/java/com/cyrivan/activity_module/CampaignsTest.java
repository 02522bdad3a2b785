package com.cyrivan.activity_module;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.view.RewardDialog;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.standin.Store;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns: welfare detail and joining, offline and online support, support rooms. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    /** Idles the main looper, frames (layout) included, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        // A 15 second deadline; past it the test fails with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // Each pass runs 20 ms of main-looper time, so posted work and timers due within that
            // time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The short real sleep gives other threads time to run between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens a screen and lays it out while the server holds its answers back (it answers under the
     * store's lock), so the lists exist before the first answer arrives, as on a device.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        synchronized (store()) {
            // The screen's first requests go out during setup but cannot be answered until the
            // lock is released on return.
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            layout(screen.getWindow().getDecorView());
            layout(screen.getWindow().getDecorView());
            return screen;
        }
    }

    /** Lays the window out so the views inside lists exist and can be clicked. */
    private static void layout(View any) {
        View top = any.getRootView();
        // Exact specs of 1080 by 6000; the tall height lets the rows of the lists used here be
        // laid out in one pass.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 6000);
    }



    /**
     * Clicks a view and lets the main looper run, which also re-arms ButterKnife's click debouncing
     * (a static flag that a pending runnable resets).
     */
    private static void click(View view) {
        view.performClick();
        // Runs everything already due on the main looper, including what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Clears any login a previous test left behind, so a test without StandIn.login runs
        // logged out, as supportingNeedsLogin expects.
        UserSp.setToken("");
        UserSp.setUserId("");
    }

    private static Store store() {
        return StandIn.server().store();
    }

    private static double number(String table, String uuidField, String uuid, String field) {
        // Reads the first row whose uuidField equals uuid and returns the field as a double, which
        // is why the asserts compare with a delta of 0.
        return store().first(table, uuidField, uuid).get(field).getAsDouble();
    }

    private static Intent intent(Class<?> screen, String activityId) {
        // Every campaign screen here reads its id from the activityId extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", activityId);
    }

    private static RecyclerView list(View root, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        // Holds only once the view exists, has an adapter and shows exactly the given number of
        // items; any other count keeps polling until the deadline.
        idleUntil(() -> (list[0] = root.findViewById(id)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == rows);
        return list[0];
    }

    /** A welfare campaign's detail, opened as the campaign lists and adverts open it. */
    private static CampaignsDetailsActivity welfare(String id) {
        // The activityType extra selects the welfare form of the detail.
        CampaignsDetailsActivity detail = open(CampaignsDetailsActivity.class,
                intent(CampaignsDetailsActivity.class, id).putExtra("activityType", "welfare"));
        idleUntil(() -> {
            // Laid out again on each pass because the participant label is filled only when the
            // answer arrives; its prefix marks the detail as loaded.
            layout(detail.getWindow().getDecorView());
            TextView all = detail.findViewById(R.id.tv_all_user);
            return all != null && all.getText().toString().startsWith("全部参与");
        });
        return detail;
    }

    /** Opens the welfare dialog from the detail's claim button and confirms num draws. */
    private static void claim(CampaignsDetailsActivity detail, int num) {
        // tv_state is the claim button, the same view whose label the first test checks.
        click(detail.findViewById(R.id.tv_state));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNum)).setText(String.valueOf(num));
        click(dialog.findViewById(R.id.butDetermine));
    }

    @Test
    public void welfareDetailShowsTheCampaignAndJoiningTakesGold() {
        StandIn.login("c1");                                                  // 30 gold
        CampaignsDetailsActivity detail = welfare("w1");
        assertEquals("新年福利：签名写真抽签", ((TextView) detail.findViewById(R.id.tvPageTitle)).getText().toString());
        assertEquals("全部参与 (2)", ((TextView) detail.findViewById(R.id.tv_all_user)).getText().toString());
        // The claim label states the price per draw and the remaining count, 18 of 20.
        assertEquals("2豆领取1福利签（剩余：18/20）", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        // HomeJobsTest.shown decides visibility for these checks.
        assertTrue(HomeJobsTest.shown(detail.findViewById(R.id.tv_state)));
        assertFalse(HomeJobsTest.shown(detail.findViewById(R.id.tvContinuePlay))); // no video, no mobile-data prompt
        // Two draws at 2 gold each take c1 from 30 to 26 gold and w1's remaining count from 18 to
        // 16, as waited for and asserted below.
        claim(detail, 2);
        idleUntil(() -> number("users", "userId", "c1", "gold") == 26);
        assertEquals(16, number("welfares", "uuid", "w1", "remainNum"), 0);
        assertFalse(store().where("welfareJoins", j -> j.get("userId").getAsString().equals("c1")).isEmpty());
    }

    @Test
    public void aWelfaresRewardIsOfferedUntilDrawnToday() {
        // A rule of type 7 with reward 5, targetNum 1 and periodCount 1; with it stored, opening a
        // welfare detail brings up a RewardDialog.
        JsonObject rule = new JsonObject();
        rule.addProperty("type", 7);
        rule.addProperty("name", "welfare");
        rule.addProperty("reward", 5);
        rule.addProperty("targetNum", 1);
        rule.addProperty("periodCount", 1);
        rule.addProperty("uuid", "r7");
        store().insert("rules", rule);
        StandIn.login("c3");                                                  // no gold
        welfare("w1");
        // The reward dialog comes up on opening the detail, before any claim.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.butReceive));
        // Receiving the reward adds 5 to c3's balance of 0.
        idleUntil(() -> number("users", "userId", "c3", "gold") == 5);
        welfare("w1");
        // Opened again, the detail does not show the reward dialog a second time.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutEnoughGoldTheDialogRefusesTheClaim() {
        StandIn.login("c3");                                                  // no gold
        CampaignsDetailsActivity detail = welfare("w1");
        // c3 has no gold, so even a single draw is refused with a toast.
        claim(detail, 1);
        assertEquals("兑换数量超过限制", StandIn.latestToast());
        idleUntil(() -> true);
        // The remaining count stays at 18.
        assertEquals(18, number("welfares", "uuid", "w1", "remainNum"), 0);
    }

    @Test
    public void joinPersonListShowsTheParticipantsEachOpeningTheirPage() {
        JoinPersonActivity people = open(JoinPersonActivity.class, intent(JoinPersonActivity.class, "w1"));
        // w1 has two participants; the first row belongs to c2.
        RecyclerView rows = list(people.getWindow().getDecorView(), R.id.rvContent, 2);
        // Laid out again after the rows arrive, so the row to click has a view holder.
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("c2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void campaignsTabListsWelfaresAndSupports() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/activity/activity_fragment").navigation();
        FragmentActivity host;
        // The same lock as in open holds back the tab's first answers until the tab has been laid
        // out.
        synchronized (store()) {
            host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            layout(tab.getView());
            layout(tab.getView());
        }
        RecyclerView welfares = tab.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> welfares.getAdapter().getItemCount() == 4);              // banner header + 3 campaigns
    }

    @Test
    public void supportingAnOfflineCampaignWithSticksAddsToItsTotal() {
        StandIn.login("c1");                                                  // 50 sticks
        // type 0 opens the offline form of the support detail.
        SupportOffLineDetailActivity detail = open(SupportOffLineDetailActivity.class,
                intent(SupportOffLineDetailActivity.class, "sg1").putExtra("type", 0));
        TextView first = detail.findViewById(R.id.tv_name1);
        idleUntil(() -> "晚风".equals(first.getText().toString()));           // ranking: c3 100, c1 20
        assertTrue(HomeJobsTest.shown(first) && HomeJobsTest.shown(detail.findViewById(R.id.tv_name2)));
        assertFalse(HomeJobsTest.shown(detail.findViewById(R.id.tv_name3)));  // no third supporter
        assertEquals("生日应援大屏", ((TextView) detail.findViewById(R.id.tvSupportTitle)).getText().toString());
        // The support dialog takes a stick count in etNum.
        click(detail.findViewById(R.id.tvSupportNow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNum)).setText("5");
        click(dialog.findViewById(R.id.butDetermine));
        // Supporting with 5 sticks raises sg1's reachGold from 120 to 125 and lowers c1's money
        // from 50 to 45.
        idleUntil(() -> number("supportGolds", "uuid", "sg1", "reachGold") == 125);
        assertEquals(45, number("users", "userId", "c1", "money"), 0);
        idleUntil(() -> "应援成功".equals(StandIn.latestToast()));
    }

    @Test
    public void theFirstSupporterOfACampaignTakesThePodium() {
        // The copy of sg1 under uuid sg9 keeps the same fields but has an empty ranking.
        JsonObject fresh = store().first("supportGolds", "uuid", "sg1").deepCopy();
        fresh.addProperty("uuid", "sg9");
        store().insert("supportGolds", fresh);                                // nobody has supported sg9 yet
        StandIn.login("c1");                                                  // 50 sticks
        SupportOffLineDetailActivity detail = open(SupportOffLineDetailActivity.class,
                intent(SupportOffLineDetailActivity.class, "sg9").putExtra("type", 0));
        // A hidden tvMore marks the empty ranking as loaded.
        idleUntil(() -> !HomeJobsTest.shown(detail.findViewById(R.id.tvMore))); // the empty ranking
        click(detail.findViewById(R.id.tvSupportNow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNum)).setText("5");
        click(dialog.findViewById(R.id.butDetermine));
        TextView first = detail.findViewById(R.id.tv_name1);
        // After supporting, c1's nickname appears in first place.
        idleUntil(() -> "星光小鹿".equals(first.getText().toString()));
        assertTrue(HomeJobsTest.shown(first));
        assertFalse(HomeJobsTest.shown(detail.findViewById(R.id.tvSupportState)));
    }

    @Test
    public void sharingAnOfflineCampaignToWeChatOnReturnOffersTheTasksReward() {
        // Registers WeChat's package with the shadow package manager, so the app finds it
        // installed when sharing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareSDK.getPlatform(Wechat.NAME).answerNext(Collections.<String, String>emptyMap());   // the user sends it in WeChat
        StandIn.login("c1");
        ActivityController<SupportOffLineDetailActivity> screen;
        // Locked during setup so the first answers arrive only after the screen exists.
        synchronized (store()) {
            screen = Robolectric.buildActivity(SupportOffLineDetailActivity.class,
                    intent(SupportOffLineDetailActivity.class, "sg1").putExtra("type", 0)).setup();
        }
        TextView title = screen.get().findViewById(R.id.tvSupportTitle);
        // A non-empty title marks the detail as loaded.
        idleUntil(() -> title.getText().length() > 0);
        click(screen.get().findViewById(R.id.tvRight));
        RecyclerView targets = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rvShare, 6);
        layout(targets);
        click(targets.findViewHolderForAdapterPosition(1).itemView);          // WeChat
        // The share is counted on the campaign: sg1's shareNum becomes 1.
        idleUntil(() -> number("supportGolds", "uuid", "sg1", "shareNum") == 1);

        screen.pause().resume();                                              // back from WeChat: today's share task is done
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void supportingNeedsLogin() {
        // No login here; reset left the token empty.
        SupportOffLineDetailActivity detail = open(SupportOffLineDetailActivity.class,
                intent(SupportOffLineDetailActivity.class, "sg1").putExtra("type", 0));
        TextView title = detail.findViewById(R.id.tvSupportTitle);
        idleUntil(() -> title.getText().length() > 0);
        click(detail.findViewById(R.id.tvSupportNow));
        // No dialog opens at all, and reachGold stays at its seeded 120.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(120, number("supportGolds", "uuid", "sg1", "reachGold"), 0);
    }

    @Test
    public void anAmountBeyondTheIntegerRangeIsRefusedAsMoreThanTheSticks() {
        StandIn.login("c1");
        SupportOffLineDetailActivity detail = open(SupportOffLineDetailActivity.class,
                intent(SupportOffLineDetailActivity.class, "sg1").putExtra("type", 0));
        TextView title = detail.findViewById(R.id.tvSupportTitle);
        idleUntil(() -> title.getText().length() > 0);
        click(detail.findViewById(R.id.tvSupportNow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNum)).setText("3000000000");
        click(dialog.findViewById(R.id.butDetermine));
        // Such an amount is refused with the not-enough-sticks toast, and the total stays at 120.
        assertEquals("您的应援棒不足...", StandIn.latestToast());
        assertEquals(120, number("supportGolds", "uuid", "sg1", "reachGold"), 0);
    }

    @Test
    public void theInitiatorAsksForARefundOfAnEndedCampaignWhoseCardOpensIt() {
        StandIn.login("c1");                                                  // started sg2, which ended
        MySupportOffLineDetailActivity mine = open(MySupportOffLineDetailActivity.class,
                intent(MySupportOffLineDetailActivity.class, "sg2"));
        TextView status = mine.findViewById(R.id.tvStatus);
        // The status shows not_apply once the ended campaign has loaded.
        idleUntil(() -> mine.getString(R.string.not_apply).equals(status.getText().toString()));
        // StandIn.tap clicks the info card, which opens the public detail of sg2.
        StandIn.tap(mine.findViewById(R.id.clSupportInfo));
        Intent campaign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SupportOffLineDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("sg2", campaign.getStringExtra("activityId"));
        click(mine.findViewById(R.id.tvRefund));
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming with the dialog's positive button sends the refund request.
        click(dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        // refundStatus becomes 1 in the store, and the status text then reads refund_applying.
        idleUntil(() -> number("supportGolds", "uuid", "sg2", "refundStatus") == 1);
        idleUntil(() -> mine.getString(R.string.refund_applying).equals(status.getText().toString()));
    }

    @Test
    public void aRunningSupportOffersItsInitiatorNoRefundOrWithdrawal() {
        StandIn.login("c1");
        store().first("supportGolds", "uuid", "sg2").addProperty("type", 0);  // still supporting
        MySupportOffLineDetailActivity mine = open(MySupportOffLineDetailActivity.class,
                intent(MySupportOffLineDetailActivity.class, "sg2"));
        TextView status = mine.findViewById(R.id.tvStatus);
        idleUntil(() -> mine.getString(R.string.supporting).equals(status.getText().toString()));
        // With type 0, the status reads supporting and neither the refund nor the withdraw button
        // is shown.
        assertFalse(HomeJobsTest.shown(mine.findViewById(R.id.tvRefund)));
        assertFalse(HomeJobsTest.shown(mine.findViewById(R.id.tvWithdraw)));
    }

    @Test
    public void onlineSupportCountsOneSupportPerUser() {
        StandIn.login("c1");
        SupportOnLineDetailActivity online = open(SupportOnLineDetailActivity.class, intent(SupportOnLineDetailActivity.class, "online1"));
        TextView button = online.findViewById(R.id.tvSupportNow);
        TextView title = online.findViewById(R.id.tvSupportTitle);
        idleUntil(() -> "新歌线上打榜".equals(title.getText().toString()));
        // One click supports once, and the button then turns disabled.
        click(button);
        idleUntil(() -> !button.isEnabled());
        // supportNum is 2 after c1's support, and the button label reads online_supported.
        assertEquals(2, number("supportActivities", "uuid", "online1", "supportNum"), 0);
        assertEquals(online.getString(R.string.online_supported), button.getText().toString());
    }

    @Test
    public void supportRoomsListTheirItemsAndABuyNeedsEveryField() {
        SupportRoomActivity rooms = open(SupportRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), SupportRoomActivity.class));
        // The room list loads before any login and shows two items.
        list(rooms.getWindow().getDecorView(), R.id.rvContent, 2);
        StandIn.login("c1");
        SupportRoomBuyActivity buy = open(SupportRoomBuyActivity.class, intent(SupportRoomBuyActivity.class, "room1"));
        ((EditText) buy.findViewById(R.id.etStarName)).setText("林夏");
        // With only the star name filled in, commit is refused with the complete-all-fields toast.
        click(buy.findViewById(R.id.tvCommit));
        assertEquals(buy.getString(R.string.toast_complete_all_param), StandIn.latestToast());
        ((EditText) buy.findViewById(R.id.etRealName)).setText("王小明");
        ((EditText) buy.findViewById(R.id.etSinaAccount)).setText("xiaoming");
        ((EditText) buy.findViewById(R.id.etWeChat)).setText("wx_xm");
        // With all four fields set, commit finishes the screen.
        click(buy.findViewById(R.id.tvCommit));
        idleUntil(buy::isFinishing);
        // The stored buy keeps pavilionId room1, the star name that was typed, and creator c1.
        JsonObject row = store().first("supportRoomBuys", "pavilionId", "room1");
        assertEquals("林夏", row.get("starName").getAsString());
        assertTrue(row.get("creator").getAsString().equals("c1"));
    }

    @Test
    public void payingForSupportFromTheBalanceSettlesAtOnce() {
        StandIn.login("c1");                                                  // 50 sticks cover a 10 tier
        PayForSupportActivity pay = open(PayForSupportActivity.class, intent(PayForSupportActivity.class, "sg1"));
        EditText deduction = pay.findViewById(R.id.etSupportGold);
        // Once the tier loads, the deduction field shows 10.00, which c1's 50 sticks cover.
        idleUntil(() -> "10.00".equals(deduction.getText().toString()));
        click(pay.findViewById(R.id.tvPayNow));
        // Payment settles at once: sg1's reachGold goes from 120 to 130 and c1's money from 50 to
        // 40.
        idleUntil(() -> number("supportGolds", "uuid", "sg1", "reachGold") == 130);
        assertEquals(40, number("users", "userId", "c1", "money"), 0);
        idleUntil(() -> "支付成功".equals(StandIn.latestToast()));
    }

    @Test
    public void payingTheRestThroughAlipayOrWeChatStaysUnpaid() {
        StandIn.login("c2");                                                  // no sticks
        PayForSupportActivity pay = open(PayForSupportActivity.class, intent(PayForSupportActivity.class, "sg1"));
        EditText deduction = pay.findViewById(R.id.etSupportGold);
        // c2 has no sticks, so the deduction is 0.00 and the rest goes to the chosen payment
        // method.
        idleUntil(() -> "0.00".equals(deduction.getText().toString()));
        // lnAliPay selects Alipay; the order is stored as unpaid with payType 0, and the cancel
        // toast shows.
        StandIn.tap(pay.findViewById(R.id.lnAliPay));
        click(pay.findViewById(R.id.tvPayNow));
        idleUntil(() -> "取消支付".equals(StandIn.latestToast()));
        JsonObject order = store().first("orders", "activityId", "sg1");
        assertEquals("unpaid", order.get("state").getAsString());
        assertEquals(0, order.get("payType").getAsInt());                    // Alipay
        // An unpaid order leaves reachGold unchanged.
        assertEquals(120, number("supportGolds", "uuid", "sg1", "reachGold"), 0);

        // Switching to WeChat and paying again stores a second order with payType 1, also unpaid.
        StandIn.tap(pay.findViewById(R.id.lnWeChat));
        click(pay.findViewById(R.id.tvPayNow));
        idleUntil(() -> store().where("orders", o -> o.has("payType") && o.get("payType").getAsInt() == 1).size() == 1);
        assertEquals("unpaid", store().where("orders", o -> o.has("payType") && o.get("payType").getAsInt() == 1).get(0).get("state").getAsString());
    }

    @Test
    public void theRankingListsEverySupporterAndTheCallersPlaceEachRowOpeningTheirInfo() {
        StandIn.login("c1");                                                  // second with 20
        MoreRankPartnerActivity ranking = open(MoreRankPartnerActivity.class,
                intent(MoreRankPartnerActivity.class, "sg1").putExtra("useType", 0));
        // Two supporters are listed: c3 with 100 first and c1 with 20 second.
        RecyclerView rows = list(ranking.getWindow().getDecorView(), R.id.rvContent, 2);
        TextView mine = ranking.findViewById(R.id.tvUserName);
        // tvUserName shows the caller's own row, with c1's nickname.
        idleUntil(() -> "星光小鹿".equals(mine.getText().toString()));
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView);             // first with 100
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A row opens FansActivity of the other module with that row's userId; row 0 is c3.
        assertEquals("com.cyrivan.my_module.FansActivity", info.getComponent().getClassName());
        assertEquals("c3", info.getStringExtra("userId"));
    }

    @Test
    public void aSupportRoomItemShowsItsDetailAndLeadsToTheBuyForm() {
        StandIn.login("c1");
        SupportRoomActivity rooms = open(SupportRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), SupportRoomActivity.class));
        RecyclerView items = list(rooms.getWindow().getDecorView(), R.id.rvContent, 2);
        layout(items);
        click(items.findViewHolderForAdapterPosition(0).itemView);
        // shadowOf(rooms) returns the activity start made from that screen.
        Intent opened = shadowOf(rooms).getNextStartedActivity();
        assertEquals(SupportRoomDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is opened for real, so the detail loads room1.
        SupportRoomDetailActivity detail = open(SupportRoomDetailActivity.class, opened);
        TextView title = detail.findViewById(R.id.tvTitle);
        idleUntil(() -> "生日会现场应援".equals(title.getText().toString()));
        click(detail.findViewById(R.id.tvBuyNow));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SupportRoomBuyActivity.class.getName(), next.getComponent().getClassName());
        // The buy form receives the room id as activityId.
        assertEquals("room1", next.getStringExtra("activityId"));
    }

    @Test
    public void aVerifiedInitiatorAsksToWithdrawToAnAlipayAccount() {
        StandIn.login("c1");
        // authentication 1 marks c1 as verified before the withdrawal is requested.
        store().first("users", "userId", "c1").addProperty("authentication", 1);
        // createIntent builds the intent for sg2.
        BindPayAccountActivity bind = open(BindPayAccountActivity.class, BindPayAccountActivity.createIntent(RuntimeEnvironment.getApplication(), "sg2"));
        ((EditText) bind.findViewById(R.id.etAccount)).setText("xm@example.org");
        ((EditText) bind.findViewById(R.id.etAccountName)).setText("王小明");
        click(bind.findViewById(R.id.tvCommit));
        idleUntil(bind::isFinishing);
        // The successful request sets sg2's refundStatus to 4 and finishes the screen.
        assertEquals(4, number("supportGolds", "uuid", "sg2", "refundStatus"), 0);
    }
}

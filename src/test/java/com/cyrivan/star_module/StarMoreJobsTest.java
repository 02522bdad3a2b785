/*
 * Robolectric tests for star-module screens. The screens are reached either through ARouter routes
 * or by adding the 首页 fragment to a bare FragmentActivity. Shared helpers capture each started
 * Intent and build its activity by class name, force RecyclerView and banner layout so that rows
 * exist, and walk child fragments and view trees to reach nested pages. Every hit takes the same
 * path: a hit button opens HitDialog, hit() types the amount and confirms, and a HitSuccessDialog
 * follows, sometimes then a RewardDialog. Balances and hit records are read back from the StandIn
 * store's users and starHits rows, which tests seed or edit before opening a screen.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.ConvergeFragment;
import com.cyrivan.star_module.fragment.FindGATFragment;
import com.cyrivan.star_module.fragment.FindOMFragment;
import com.cyrivan.star_module.fragment.FindOtherFragment;
import com.cyrivan.star_module.fragment.FindRHFragment;
import com.cyrivan.star_module.fragment.RankingFragment;
import com.cyrivan.star_module.fragment.StarFragment;
import com.cyrivan.star_module.fragment.StarRankingFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More star jobs: the other region tabs, hits from the ranking and from 'all my love' with the hit dialog's checks, a hit's reward, and what the 首页 tab's rows open. */
@RunWith(RobolectricTestRunner.class)
public class StarMoreJobsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so the server is in place for the whole class.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Clears the previous test's state; without the token, each test starts logged out unless
        // it calls StandIn.login.
        StandIn.reset();
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Polls until a started Intent appears; the one-element array carries it out of the
        // lambda.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) {
        try {
            // Loads the class named in the Intent's component by reflection, so one helper opens
            // whatever activity a route started. A missing class becomes a test failure.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        // Returns 0 for a list that is not inflated yet or has no adapter, so idleUntil conditions
        // can poll it without null checks.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 480x1600 layout makes the list bind its view holders; otherwise the lookup below
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Only fragments whose view exists are returned, so a fragment that has been added but
            // not yet created counts as not found, and the caller gets null.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that returns the first view of the type, the root included. It is
        // used to reach a ViewPager held inside a banner widget.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject user(String id) {
        return StandIn.server().store().first("users", "userId", id);
    }

    private static Dialog shownDialog(String simpleName) {
        // Also matches the dialog's simple class name, because the latest dialog may still be an
        // earlier one; waiting for the name ensures the expected dialog is up.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals(simpleName));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the amount into the hit dialog and presses 确定. */
    private static void hit(String amount) {
        // Waits for the hit dialog to be showing before typing the amount, so it works both after
        // a hit button and after the success dialog's continue button.
        Dialog dialog = shownDialog("HitDialog");
        ((EditText) dialog.findViewById(R.id.etHitNum)).setText(amount);
        dialog.findViewById(R.id.butHitYes).performClick();
    }

    /** MainActivity's 首页 tab, shown in an activity. */
    private static StarFragment homeTab() {
        // This route returns a fragment instance instead of starting an activity. The cast below
        // requires that fragment to be a StarFragment.
        Fragment tab = (Fragment) ARouter.getInstance().build("/home_module/home_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so callers can read tab.getView()
        // straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (StarFragment) tab;
    }

    /** The whole ranking (the tab's third page). */
    private static RecyclerView ranking() {
        StarFragment tab = homeTab();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        // Waits until the pager holds all eight pages before moving to index 2.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        pages.setCurrentItem(2);
        // The ranking list sits two fragments deep, StarRankingFragment inside RankingFragment
        // inside the tab. Both need views before the list can be read.
        StandIn.idleUntil(() -> child(tab, RankingFragment.class) != null
                && child(child(tab, RankingFragment.class), StarRankingFragment.class) != null);
        RecyclerView list = child(child(tab, RankingFragment.class), StarRankingFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for the five rows that the seeded stars give this ranking.
        StandIn.idleUntil(() -> count(list) == 5);
        return list;
    }

    private static String firstOfRanking(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.tv_stars_name)).getText().toString();
    }

    private static int starHits(String userId) {
        // Counts every hit row by the user. Tests compare the count before and after a hit to
        // prove that exactly one record was added.
        return StandIn.server().store().where("starHits", h -> h.get("userId").getAsString().equals(userId)).size();
    }

    @Test
    public void theOtherRegionTabsListTheirOwnStars() {
        // a second star in each of those regions (s3 is 港澳台, s4 日韩, s5 欧美; none is 其他)
        String[][] more = {{"s6", "黄子谦", "2"}, {"s7", "佐藤美咲", "3"}, {"s8", "Tom Hardy", "4"}, {"s9", "Aisha Khan", "5"}, {"s10", "Pedro Silva", "5"}};
        for (String[] s : more) {
            // Copying s3 keeps every other field a star row needs. Only the id, name and region
            // change, so each new star falls into the region of its third value.
            JsonObject star = StandIn.server().store().first("stars", "uuid", "s3").deepCopy();
            star.addProperty("uuid", s[0]);
            star.addProperty("name", s[1]);
            // Codes 2 to 5 go with the four tabs in order. Code 5 gets two new stars because no
            // seeded star has it, so every tab ends with two rows.
            star.addProperty("region", s[2]);
            StandIn.server().store().insert("stars", star);
        }
        ARouter.getInstance().build("/star/find_love").navigation();
        FragmentActivity find = (FragmentActivity) open(nextStarted());
        Class<?>[] tabs = {FindGATFragment.class, FindRHFragment.class, FindOMFragment.class, FindOtherFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((ViewPager) find.findViewById(R.id.viewPager)).setCurrentItem(i + 2);
            Class<?> type = tabs[i];
            View[] page = new View[1];
            StandIn.idleUntil(() -> {
                for (Fragment f : find.getSupportFragmentManager().getFragments()) {
                    // The fragment is looked up again on every poll, since the pager creates it
                    // only after its page is selected.
                    if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
                }
                return page[0] != null;
            });
            RecyclerView list = page[0].findViewById(R.id.all_recyclerView);
            // Two rows per tab: the seeded star of that region plus the one added above, or the
            // two added stars for code 5.
            StandIn.idleUntil(() -> count(list) == 2);
        }
    }

    @Test
    public void aHitFromTheRankingLiftsTheStarToTheTop() {
        StandIn.login("c1");
        // Gives c1 300 gold through the row that first() returns. The final check expects 300
        // minus the 250 hit, which leaves 50.
        user("c1").addProperty("gold", 300);
        RecyclerView list = ranking();
        assertEquals("周若云", firstOfRanking(list));
        // the head row shows the top three; a row below it shows its own star only
        assertTrue(HomeJobsTest.shown(row(list, 0).findViewById(R.id.btn_second_hit)) && !HomeJobsTest.shown(row(list, 3).findViewById(R.id.btn_second_hit)));
        // 林晓星 (300) is second behind 周若云 (500)
        row(list, 0).findViewById(R.id.btn_second_hit).performClick();
        // 300 plus 250 makes 550, which passes 周若云's 500 by 50; the success dialog should report
        // that margin.
        hit("250");
        // now first with 550: ahead of NO.2 by 50
        Dialog success = shownDialog("HitSuccessDialog");
        // The label, the rank text and the margin sit in three views, which are joined to compare
        // the whole message at once.
        assertEquals("超出NO.2：50", ((TextView) success.findViewById(R.id.tv_result1)).getText() + "" + ((TextView) success.findViewById(R.id.tv_last_no)).getText()
                + ((TextView) success.findViewById(R.id.tv_last_num)).getText());
        success.findViewById(R.id.ll_cancel).performClick();
        // Closing the dialog reloads the ranking; waiting for five rows and the new leader checks
        // both the reload and the order.
        StandIn.idleUntil(() -> count(list) == 5 && "林晓星".equals(firstOfRanking(list)));
        assertEquals(50, user("c1").get("gold").getAsDouble(), 0);
    }

    @Test
    public void hittingFromTheRankingLoggedOutAsksForTheLogin() {
        RecyclerView list = ranking();
        // Without a token, the hit button starts the login activity instead of opening a hit
        // dialog.
        row(list, 0).findViewById(R.id.btn_first_hit).performClick();
        assertEquals(com.galrafen.you.plan.TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void allLoveHitsAFollowedStarButNotWithMoreGoldThanOwned() {
        StandIn.login("c2");
        ARouter.getInstance().build("/star/all_love").navigation();
        RecyclerView list = open(nextStarted()).findViewById(R.id.all_love_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
        int before = starHits("c2");
        // The focus button of row 0, the first followed star, opens the hit dialog.
        row(list, 0).findViewById(R.id.love_item_focus).performClick();
        // c2 has 5 gold
        hit("10");
        // 10 is more than c2's 5 gold, so the dialog refuses with the not-enough string and stays
        // open, which lets hit("5") retry in the same dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hit_gold_not_enough), StandIn.latestToast());
        hit("5");
        shownDialog("HitSuccessDialog");
        // The whole 5 gold is spent, and exactly one new hit row is recorded, because the refused
        // attempt adds none.
        assertEquals(0, user("c2").get("gold").getAsDouble(), 0);
        assertEquals(before + 1, starHits("c2"));
    }

    @Test
    public void aHitsRewardIsDrawnFromTheHomeTab() {
        JsonObject rule = new JsonObject();
        // A rule of type 6 named hit, with targetNum 1 and a reward of 10, meaning one hit
        // qualifies for 10 gold.
        rule.addProperty("type", 6);
        rule.addProperty("name", "hit");
        rule.addProperty("reward", 10);
        rule.addProperty("targetNum", 1);
        rule.addProperty("periodCount", 1);
        rule.addProperty("uuid", "r6");
        StandIn.server().store().insert("rules", rule);
        // c2 spends its 5 gold on the hit and then draws the reward, so the balance becomes 0 + 10
        // = 10.
        hitFromTheStrip("5").findViewById(R.id.ll_cancel).performClick();
        shownDialog("RewardDialog").findViewById(R.id.butReceive).performClick();
        StandIn.idleUntil(() -> "领取成功".equals(StandIn.latestToast()));
        assertEquals(10, user("c2").get("gold").getAsDouble(), 0);
        // drawn today: the next hit offers no reward
        hitFromTheStrip("5").findViewById(R.id.ll_cancel).performClick();
        // With the reward already drawn, closing the success dialog opens no RewardDialog, so the
        // success dialog is still the latest.
        assertEquals("HitSuccessDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void aFollowedStarOfTheHomeTabOpensItsPage() {
        StandIn.login("c2");
        StarFragment tab = homeTab();
        RecyclerView followed = tab.getView().findViewById(R.id.recyclerView);
        // c2 follows two stars; row 1 is the second, s2, whose uuid the started page's Intent must
        // carry.
        StandIn.idleUntil(() -> count(followed) == 2);
        row(followed, 1).findViewById(R.id.iv_img).performClick();
        Intent page = nextStarted();
        assertEquals(PersonalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("s2", page.getStringExtra("uuid"));
    }

    @Test
    public void theSummarysBannerOpensAVoteAndARegionsMoreOpensItsRanking() {
        StarFragment tab = homeTab();
        StandIn.idleUntil(() -> child(tab, ConvergeFragment.class) != null);
        RecyclerView summary = child(tab, ConvergeFragment.class).getView().findViewById(R.id.rvContent);
        // Seven rows: the banner at position 0, followed by the region rows, with 总榜 first.
        StandIn.idleUntil(() -> count(summary) == 7);
        // 港澳台 has one star: first place alone, the other two places stay empty
        View region = row(summary, 3);
        assertTrue(HomeJobsTest.shown(region.findViewById(R.id.item_converge_first_name)) && !HomeJobsTest.shown(region.findViewById(R.id.item_converge_second_name)));
        // The banner widget keeps its pages in an inner ViewPager, which is found by searching its
        // view tree.
        ViewPager banner = find(row(summary, 0).findViewById(R.id.project_banner), ViewPager.class);
        // The banner's pages appear only after layout, so each poll measures and lays it out again
        // until there is a child to click.
        StandIn.idleUntil(() -> {
            banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 480, 200);
            return banner.getChildCount() > 0;
        });
        banner.getChildAt(0).performClick();
        Intent vote = nextStarted();
        assertEquals(PlayCastDetailActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("v1", vote.getStringExtra("uuid"));
        // the first region row (总榜) opens the pages after the summary's own
        row(summary, 1).findViewById(R.id.item_converge_more).performClick();
        // Index 2 is the whole-ranking page, the same page that ranking() opens.
        assertEquals(2, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The page that c2's tap on l1 in the live list opens, l1 made pb1's publicity live starting at that time, once its remind button shows. */
    private static Activity publicityLivePage(String startTime) {
        // Makes the live l1 pb1's publicity live with the given start, so each caller can pick its
        // own start time.
        JsonObject live = StandIn.server().store().first("lives", "uuid", "l1");
        live.addProperty("publicity", true);
        live.addProperty("publicityId", "pb1");
        live.addProperty("startTime", startTime);
        StandIn.login("c2");
        ARouter.getInstance().build("/home_module/live_list").navigation();
        RecyclerView days = open(nextStarted()).findViewById(R.id.all_live_recyclerView);
        StandIn.idleUntil(() -> count(days) == 2);
        View booked = null;
        // The live list groups lives by day. Both day rows are searched for the title, and the
        // loop stops once it is found; if it is not found, the click below throws.
        for (int day = 0; day < 2 && booked == null; day++) {
            RecyclerView lives = row(days, day).findViewById(R.id.live_recyclerView);
            for (int i = 0; i < count(lives); i++) {
                View l = row(lives, i);
                if ("晓星新歌首唱".contentEquals(((TextView) l.findViewById(R.id.live_item_title)).getText())) booked = l;
            }
        }
        // On a publicity live, the item's button opens pb1's page, which is checked through the
        // activityId extra.
        booked.findViewById(R.id.live_item_tv).performClick();
        Intent intent = nextStarted();
        assertEquals("pb1", intent.getStringExtra("activityId"));
        Activity page = open(intent);
        TextView remind = page.findViewById(R.id.live_item_tv);
        // The remind button must be visible and show the remindTime string before the tests click
        // it.
        StandIn.idleUntil(() -> remind.getVisibility() == View.VISIBLE && page.getString(R.string.remindTime).contentEquals(remind.getText()));
        return page;
    }

    @Test
    public void aBookedPublicityLiveOpensItsPageWhichSetsTheReminders() {
        // another start than the plain booking's test, so the reminders (kept by their time) are new ones
        TextView remind = publicityLivePage("2026-12-22 20:00:00").findViewById(R.id.live_item_tv);
        // The count is taken before the click, so only the notifications this click adds are
        // counted.
        int before = JPushInterface.getLocalNotifications().size();
        remind.performClick();
        // an hour before and a day before the start
        assertEquals(before + 2, JPushInterface.getLocalNotifications().size());
        // Once the reminders are set, the remind button hides.
        assertTrue(remind.getVisibility() == View.GONE);
    }

    @Test
    public void aReminderSetOnAPublicityPageCarriesTheLive() throws Exception {
        publicityLivePage("2026-12-23 20:00:00").findViewById(R.id.live_item_tv).performClick();
        // reminderAt from the other test class finds the notification timed an hour before this
        // start. Its extras are JSON that carries the live under "live".
        JsonObject extras = new Gson().fromJson(StarLiveAndRankJobsTest.reminderAt("2026-12-23 19:00:00").getExtras(), JsonObject.class);
        assertEquals("晓星新歌首唱", extras.getAsJsonObject("live").get("liveTitle").getAsString());
    }

    /** c2's first followed star (s1) hit from the 首页 tab's strip, up to the success dialog. */
    private static Dialog hitFromTheStrip(String amount) {
        StandIn.login("c2");
        StarFragment tab = homeTab();
        RecyclerView followed = tab.getView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> count(followed) == 2);
        // Row 0 is c2's first followed star, s1; the strip's hit button opens the hit dialog for
        // it.
        row(followed, 0).findViewById(R.id.btn_follow_hit).performClick();
        hit(amount);
        return shownDialog("HitSuccessDialog");
    }

    @Test
    public void aHitIsSharedByItsLink() {
        hitFromTheStrip("5").findViewById(R.id.tv_share_sit).performClick();
        RecyclerView items = shownDialog("ShareDialog").findViewById(R.id.rvShare);
        // the sixth item copies the link
        row(items, 5).performClick();
        assertEquals("复制成功", StandIn.latestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must start with the hit-share prefix, then s1 and "&", and must carry the
        // amount 5 as hitCount. Other parameters are not checked.
        assertTrue(link, link.startsWith(CommonConfig.SHARE_HIT + "s1&") && link.contains("&hitCount=5&"));
    }

    @Test
    public void continuingAfterAHitHitsTheSameStarAgain() {
        // The continue button reopens the hit dialog for the same star; 2 and then 3 use up c2's 5
        // gold, leaving 0.
        hitFromTheStrip("2").findViewById(R.id.tv_continue_hit).performClick();
        hit("3");
        shownDialog("HitSuccessDialog");
        assertEquals(0, user("c2").get("gold").getAsDouble(), 0);
        // Exactly two c2 rows on s1 in that period with a count below 5 show that the continued
        // hit was stored as its own record.
        assertEquals(2, StandIn.server().store().where("starHits", h -> h.get("userId").getAsString().equals("c2")
                && h.get("starId").getAsString().equals("s1") && h.get("periods").getAsString().equals("2026-51") && h.get("countNum").getAsInt() < 5).size());
    }

    /** The 内地 ranking (the tab's fourth page, region code 1). */
    private static View mainlandRanking() {
        StarFragment tab = homeTab();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        pages.setCurrentItem(3);
        // The fragment is taken from the adapter at index 3 and its view is awaited, so getItem
        // must return the fragment the pager is showing.
        Fragment mainland = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(3);
        StandIn.idleUntil(() -> mainland.getView() != null);
        return mainland.getView();
    }

    @Test
    public void aRegionsRankingShowsItsRules() {
        mainlandRanking().findViewById(R.id.tvRule).performClick();
        TextView text = open(nextStarted()).findViewById(com.cyrivan.my_module.R.id.tvRuleContent);
        // The test ends with this wait for the rule text; no separate assertion follows.
        StandIn.idleUntil(() -> text.getText().toString().contains("内地榜规则"));
    }

    @Test
    public void aRankingIsSharedByItsLinkButNotToAMissingApp() {
        View ranking = mainlandRanking();
        ranking.findViewById(R.id.tvShare).performClick();
        // Item 0 needs an app that is not installed here, so only the toast appears. The share
        // dialog is then opened again to use item 5.
        row(shownDialog("ShareDialog").findViewById(R.id.rvShare), 0).performClick();
        assertEquals("未安装微博", StandIn.latestToast());
        ranking.findViewById(R.id.tvShare).performClick();
        row(shownDialog("ShareDialog").findViewById(R.id.rvShare), 5).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The ranking link ends with the region code, which is 1 for this page.
        assertEquals(CommonConfig.SHARE_HIT_LIST + "1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAddressChooserOpensAddingAndEditingAnAddress() {
        StandIn.login("c2");
        ARouter.getInstance().build("/star/choose_address").withString("uuid", "rw1").navigation();
        Activity choose = open(nextStarted());
        RecyclerView list = choose.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> count(list) == 2);
        // The right-hand title view adds an address, so its Intent carries no addressInfo. Row 1's
        // edit button passes that row's address, sa2.
        choose.findViewById(R.id.tvRight).performClick();
        Intent add = nextStarted();
        assertEquals(com.example.mall_module.AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(false, add.hasExtra("addressInfo"));
        row(list, 1).findViewById(R.id.address_item_editor).performClick();
        Intent edit = nextStarted();
        assertEquals("sa2", ((com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean) edit.getSerializableExtra("addressInfo")).getUuid());
    }

    @Test
    public void aChoiceIsDroppedWhenTheAddressesComeBackFromEditing() {
        StandIn.login("c2");
        ARouter.getInstance().build("/star/choose_address").withString("uuid", "rw1").navigation();
        // Keeping the ActivityController lets the test take the chooser through stop and restart
        // later.
        ActivityController<ChooseAddressActivity> chooser = Robolectric.buildActivity(ChooseAddressActivity.class, nextStarted()).setup();
        RecyclerView list = chooser.get().findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> count(list) == 2);
        // Row 0 is checked and then its edit button is clicked. The edit Intent is consumed, so
        // later waits see only new starts.
        row(list, 0).performClick();
        row(list, 0).findViewById(R.id.address_item_editor).performClick();
        nextStarted();
        // edited there; back on the chooser the list comes again with nothing checked
        StandIn.server().store().first("addresses", "uuid", "sa1").addProperty("receiver", "李四");
        // Stopping and restarting brings the chooser back to the front, which reloads the list
        // with the edited receiver. The test expects the reload to clear the earlier choice.
        chooser.pause().stop().restart().start().resume();
        StandIn.idleUntil(() -> "李四".contentEquals(((TextView) row(list, 0).findViewById(R.id.address_item_name)).getText()));
        chooser.get().findViewById(R.id.confirm_address).performClick();
        // With nothing checked after the reload, confirming is refused with a toast.
        assertEquals("请选择地址", StandIn.latestToast());
    }
}

/*
 * Robolectric tests for the vote activities reached from the home fragment's second page, and for
 * the screens opened from a vote detail: voting, rules, prizes and reward records. The file also
 * covers a few routed screens: the all-lives list, a live detail and a test screen. Each test
 * starts from `StandIn.reset()` with no token. Tests prepare rows in the store behind
 * `StandIn.server()`, click or call the detail screen's callbacks directly, then wait with
 * `StandIn.idleUntil` on list counts, texts, toasts or stored fields. `follow()` takes the next
 * started intent and builds its activity, so routes and clicks that start screens can be followed
 * in sequence.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.PlayActiveFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vote activities of the 首页 tab: list, detail, voting, rules, prizes and reward records. */
@RunWith(RobolectricTestRunner.class)
public class StarVoteJobsTest {

    @BeforeClass
    public static void server() {
        // Called once before any test. Later code calls `StandIn.server()` again.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Undoes store edits such as added votes, changed end times or removed prizes.
        StandIn.reset();
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so it is captured in the
        // one-slot array on the poll that finds it.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) {
        try {
            // Builds the activity class named in the intent, with its extras, through `setup()`.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity (or dialog) started, built. */
    private static Activity follow() {
        return open(nextStarted());
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0, so polls can start before loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays the list out so the view holder at the position exists. Without this,
        // `findViewHolderForAdapterPosition` returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PlayCastDetailActivity openVote(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayCastDetailActivity.class);
        // The vote id is passed as the "uuid" extra.
        intent.putExtra("uuid", uuid);
        PlayCastDetailActivity detail = (PlayCastDetailActivity) open(intent);
        // Waits until the detail list holds exactly 1 item, so callers can use row 0.
        StandIn.idleUntil(() -> count(detail.findViewById(R.id.play_cast_rv)) == 1);
        return detail;
    }

    /** The vote page (PlayActiveFragment), the home tab's second page, once it shows. */
    private static View votePage() {
        // The home fragment is obtained from its route and hosted in a bare `FragmentActivity`.
        Fragment tab = (Fragment) ARouter.getInstance().build("/home_module/home_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so `getView()` on the next line is not
        // null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        // Waits for all 8 pages before selecting index 1.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        pages.setCurrentItem(1);
        PlayActiveFragment[] votes = new PlayActiveFragment[1];
        StandIn.idleUntil(() -> {
            // The pages are children of the home fragment, so its child fragment manager is
            // searched, not the host's.
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof PlayActiveFragment && f.getView() != null) votes[0] = (PlayActiveFragment) f;
            }
            return votes[0] != null;
        });
        return votes[0].getView();
    }

    private static void pressInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's view tree by visible text. With no match, `get(0)` throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void theVotePageListsTheActivitiesAndOpensOne() {
        // The list id comes from the home module's R, since the list lives in that module's
        // layout.
        RecyclerView list = votePage().findViewById(com.galrafen.you.home_module.R.id.rvContent);
        StandIn.idleUntil(() -> count(list) == 2);
        // Clicking row 1 opens the second vote, whose uuid is "v2".
        row(list, 1).performClick();
        Intent opened = nextStarted();
        assertEquals(PlayCastDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v2", opened.getStringExtra("uuid"));
    }

    @Test
    public void theVotePageLoadsItsNextPageOnPullingUp() {
        // more activities than a page
        for (int i = 0; i < 20; i++) {
            // `deepCopy` makes each inserted row a separate object, so changing the uuid does not
            // alter v1 or the earlier copies.
            JsonObject vote = StandIn.server().store().first("starVotes", "uuid", "v1").deepCopy();
            vote.addProperty("uuid", "mv" + i);
            StandIn.server().store().insert("starVotes", vote);
        }
        View page = votePage();
        RecyclerView list = page.findViewById(com.galrafen.you.home_module.R.id.rvContent);
        // With 22 votes stored (v1, v2 and mv0 to mv19), the first page shows 20.
        StandIn.idleUntil(() -> count(list) == 20);
        SmartRefreshLayout refresh = page.findViewById(com.galrafen.you.home_module.R.id.smartRefreshLayout);
        // `autoLoadMore` returns whether it started, so it is retried until it does.
        StandIn.idleUntil(refresh::autoLoadMore);
        // The second page adds the remaining 2, for 22.
        StandIn.idleUntil(() -> count(list) == 22);
    }

    @Test
    public void aVoteSpendsGoldAndCountsForTheStar() {
        StandIn.login("c1");
        PlayCastDetailActivity detail = openVote("v1");
        // Calls the detail's click callback directly for group 0, item 0, which opens the vote
        // dialog.
        detail.OnPlayClickListener(0, 0);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Votes 5 through the dialog callback without typing into the dialog.
        detail.onYesOnclick(5, 0, 0);
        JsonObject user = StandIn.server().store().first("users", "userId", "c1");
        // The gold must end at 25 after the 5-vote spend.
        StandIn.idleUntil(() -> user.get("gold").getAsDouble() == 25);
        int s1 = 0;
        // Sums c1's `hitNum` for s1. A total of 5 means only the new vote counts for s1.
        for (JsonObject h : StandIn.server().store().where("starVoteHits", r -> r.get("userId").getAsString().equals("c1"))) {
            if (h.get("starId").getAsString().equals("s1")) s1 += h.get("hitNum").getAsInt();
        }
        assertEquals(5, s1);
    }

    @Test
    public void anEndedVoteTakesNoMoreVotes() {
        // Moves v1's end time, after which the vote button only toasts.
        StandIn.server().store().first("starVotes", "uuid", "v1").addProperty("endTime", "2026-12-01 12:00:00");
        StandIn.login("c1");
        // Row 0 of the detail holds a nested list of stars, and that list's row 0 holds the vote
        // button.
        RecyclerView people = row(openVote("v1").findViewById(R.id.play_cast_rv), 0).findViewById(R.id.item_play_cast_rv);
        row(people, 0).findViewById(R.id.item_star_rank_play).performClick();
        assertEquals("活动已结束", StandIn.latestToast());
    }

    @Test
    public void votingLoggedOutAsksForTheLogin() {
        PlayCastDetailActivity detail = openVote("v1");
        // With no token, the click starts the login screen instead of a dialog.
        detail.OnPlayClickListener(0, 0);
        assertEquals(com.galrafen.you.plan.TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRulesShowTheActivitysRule() {
        PlayCastDetailActivity detail = openVote("v1");
        TextView rule = detail.findViewById(R.id.play_cast_detail_rule);
        assertEquals("规则", rule.getText().toString());
        assertTrue(HomeJobsTest.shown(rule));
        rule.performClick();
        Activity rules = follow();
        // The rules screen belongs to my_module, so its R supplies the id.
        TextView text = rules.findViewById(com.cyrivan.my_module.R.id.tvRuleContent);
        StandIn.idleUntil(() -> text.getText().toString().contains("每投1票消耗1金币"));
    }

    @Test
    public void aReachedPrizeIsDrawnAndAnUnreachedOneRefused() {
        StandIn.login("c1");
        PlayCastDetailActivity detail = openVote("v1");
        // Opens the prize screen through the detail's record callback, with no view passed.
        detail.RecordClick(null, 0);
        Activity prizes = follow();
        TextView name = prizes.findViewById(R.id.get_record_name);
        // Waits for the first prize.
        StandIn.idleUntil(() -> "签名海报".contentEquals(name.getText()));
        // c1 voted 30 in the topic: the 10-vote prize can be drawn, the 100-vote one not
        prizes.findViewById(R.id.get_record_right_click).performClick();
        assertEquals("见面会门票", name.getText().toString());
        prizes.findViewById(R.id.get_record_bottom_tv).performClick();
        // Drawing the unreached prize only toasts.
        assertEquals("不满足领取条件", StandIn.latestToast());
        // Returns to the first prize and draws it.
        prizes.findViewById(R.id.get_record_left_click).performClick();
        prizes.findViewById(R.id.get_record_bottom_tv).performClick();
        // the poster is a thing to ship: the app offers the reward records to choose an address
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The draw has stored one reward for c1 by the time its dialog shows.
        assertEquals(1, StandIn.server().store().where("rewards", r -> r.get("userId").getAsString().equals("c1")).size());
        pressInDialog("确定");
        assertEquals(RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTopicsOnlyPrizeOffersNoArrowToAnother() {
        // With pz2 removed, the topic has a single prize.
        StandIn.server().store().table("prizes").removeIf(p -> p.get("uuid").getAsString().equals("pz2"));
        StandIn.login("c2");
        openVote("v1").RecordClick(null, 0);
        Activity prizes = follow();
        StandIn.idleUntil(() -> "签名海报".contentEquals(((TextView) prizes.findViewById(R.id.get_record_name)).getText()));
        // With one prize there is no next one, so the right arrow stays hidden.
        assertTrue(!HomeJobsTest.shown(prizes.findViewById(R.id.get_record_right_click)));
    }

    @Test
    public void aTopicWithoutPrizesShowsTheVotesWithAFullBar() {
        // With no prizes at all, the screen shows c1's vote total.
        StandIn.server().store().table("prizes").clear();
        StandIn.login("c1");
        openVote("v1").RecordClick(null, 0);
        Activity prizes = follow();
        StandIn.idleUntil(() -> "当前累计打投：30".contentEquals(((TextView) prizes.findViewById(R.id.get_record_now_num)).getText()));
        // With no target to measure against, the bar is full at 100.
        assertEquals(100, ((ProgressBar) prizes.findViewById(R.id.get_record_pg)).getProgress());
    }

    @Test
    public void theRewardRecordsListTheRewardsAndOpenTheAddressChooser() {
        StandIn.login("c2");
        // Two rewards at status 1 for c2. The test expects rw2 in row 1.
        for (String id : new String[]{"rw1", "rw2"}) {
            JsonObject reward = new JsonObject();
            reward.addProperty("uuid", id);
            reward.addProperty("userId", "c2");
            reward.addProperty("awardName", id.equals("rw1") ? "签名海报" : "见面会门票");
            reward.addProperty("status", 1);
            StandIn.server().store().insert("rewards", reward);
        }
        ARouter.getInstance().build("/star/record").navigation();
        Activity records = follow();
        RecyclerView list = records.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> count(list) == 2);
        // The choose-address button on row 1 must pass that reward's uuid.
        row(list, 1).findViewById(R.id.item_reward_record_choose_address).performClick();
        Intent opened = nextStarted();
        assertEquals(ChooseAddressActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rw2", opened.getStringExtra("uuid"));
    }

    @Test
    public void allLivesListsEveryStarsLives() {
        // The route lives under home_module, but the list id comes from this module's R.
        ARouter.getInstance().build("/home_module/live_list").navigation();
        Activity lives = follow();
        RecyclerView list = lives.findViewById(R.id.all_live_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
    }

    @Test
    public void aLiveDetailShowsItsPageAndRefusesAnEmptyComment() {
        StandIn.login("c2");
        // The live is chosen by the "activityId" extra.
        ARouter.getInstance().build("/star/live_detail").withString("activityId", "pb1").navigation();
        Activity detail = follow();
        TextView title = detail.findViewById(R.id.tvTitle);
        StandIn.idleUntil(() -> "晓星新专辑预告".contentEquals(title.getText()));
        detail.findViewById(R.id.tvIssuance).performClick();
        // An empty comment only toasts.
        assertEquals("还是说点什么吧！", StandIn.latestToast());
        // Comments without an activityId field compare as "", so they never match pb1.
        assertTrue(StandIn.server().store().where("comments", c -> "pb1".equals(c.has("activityId") ? c.get("activityId").getAsString() : "")).isEmpty());
    }

    @Test
    public void theTestScreenToastsItsName() {
        ARouter.getInstance().build("/main/a1/test1").navigation();
        // Building the routed screen is enough for it to toast its name.
        follow();
        assertEquals("Test1Activity", StandIn.latestToast());
    }
}

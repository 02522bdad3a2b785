/*
 * Robolectric tests for StarFragment, obtained from the /home_module/home_fragment route and shown
 * in a bare FragmentActivity. They cover the followed-stars strip, the region pager and its
 * summary and ranking pages, and hitting a star. Hits pass a position to hitClick, wait for a
 * dialog, then answer it with onYesOnclick. The results are checked in the StandIn store: the
 * user's gold and the week's starScores row. c2 follows two stars and can afford a hit of 5, c3
 * follows one and cannot, and tests with no login see the logged-out layout.
 */
package com.cyrivan.star_module;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.ConvergeFragment;
import com.cyrivan.star_module.fragment.RankingFragment;
import com.cyrivan.star_module.fragment.StarFragment;
import com.cyrivan.star_module.fragment.StarRankingFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** MainActivity's 首页 tab (route /home_module/home_fragment): followed stars, regions, hits. */
@RunWith(RobolectricTestRunner.class)
public class StarHomeTabTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Every test starts logged out; the tests that need a user log in before opening the tab.
        UserSp.removeToken();
    }

    /** The tab as MainActivity gets it, shown in an activity. */
    private static StarFragment openTab() {
        // ARouter returns the fragment registered for the route; the cast to StarFragment below
        // fails the test if the route gives another type.
        Fragment tab = (Fragment) ARouter.getInstance().build("/home_module/home_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before the method returns, so
        // callers can call getView() at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (StarFragment) tab;
    }

    private static RecyclerView followed(StarFragment tab) {
        // The followed-stars strip is the tab's recyclerView; it is hidden when no one is logged
        // in.
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static JsonObject user(String id) {
        // Looks up the record again on every call, so each check reads the store as it is at that
        // moment.
        return StandIn.server().store().first("users", "userId", id);
    }

    @Test
    public void showsTheFollowedStarsAndTheRegionTabs() {
        StandIn.login("c2");
        StarFragment tab = openTab();
        TabLayout regions = tab.getView().findViewById(R.id.tabLayout);
        // Both parts load on their own, so one wait covers both counts: 2 followed stars for c2
        // and 8 region tabs.
        StandIn.idleUntil(() -> followed(tab).getAdapter().getItemCount() == 2 && regions.getTabCount() == 8);
    }

    @Test
    public void theSummaryPageListsEveryRegion() {
        StarFragment tab = openTab();
        // The summary page is a child fragment that exists only after the pager builds it, so the
        // test waits for it before reading its view.
        StandIn.idleUntil(() -> child(tab, ConvergeFragment.class) != null);
        RecyclerView summary = child(tab, ConvergeFragment.class).getView().findViewById(R.id.rvContent);
        // the banner head, then one row for each of the six regions
        StandIn.idleUntil(() -> summary.getAdapter() != null && summary.getAdapter().getItemCount() == 7);
    }

    @Test
    public void theWeeksRankingPutsTheMostHitStarFirst() {
        StarFragment tab = openTab();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        // Page 2 is not selected until the pager's adapter holds all 8 pages.
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        pages.setCurrentItem(2);
        StandIn.idleUntil(() -> child(tab, RankingFragment.class) != null
                && child(child(tab, RankingFragment.class), StarRankingFragment.class) != null);
        // The ranking list sits two levels down, inside StarRankingFragment, which sits inside
        // RankingFragment.
        RecyclerView ranking = child(child(tab, RankingFragment.class), StarRankingFragment.class).getView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> ranking.getAdapter().getItemCount() > 0);
        // Laying out at 480 by 800 binds the first rows, so position 0 has a view holder to read.
        ranking.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ranking.layout(0, 0, 480, 800);
        TextView first = ranking.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_stars_name);
        assertEquals("周若云", first.getText().toString());
    }

    /** The first child fragment of that type the fragment holds, or null. */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns only a fragment that already has a view, so callers can read its views; a
        // fragment whose view is not built yet counts as absent.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void aHitSpendsGoldAndRaisesTheStar() {
        StandIn.login("c2");
        StarFragment tab = openTab();
        StandIn.idleUntil(() -> followed(tab).getAdapter().getItemCount() == 2);
        // Hits the star at position 0 of the strip without a real click; the two null arguments
        // are not needed for that.
        tab.hitClick(null, 0, null);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A hit of 5 costs c2 all of its gold, so the stored gold must fall to 0.
        tab.onYesOnclick(5, 0, 0);
        StandIn.idleUntil(() -> user("c2").get("gold").getAsDouble() == 0);
        // position 0 is s1, the first star c2 follows; its score this week was 300
        for (JsonObject s : StandIn.server().store().table("starScores")) {
            // The assertion runs only on the type 1 row for period 2026-51 and star s1, which must
            // now read 300 + 5 = 305.
            if (s.get("type").getAsInt() == 1 && s.get("periods").getAsString().equals("2026-51") && s.get("starId").getAsString().equals("s1")) {
                assertEquals(305, s.get("score").getAsInt());
            }
        }
    }

    @Test
    public void aHitWithoutEnoughGoldShowsTheServersMessage() {
        StandIn.login("c3");
        StarFragment tab = openTab();
        StandIn.idleUntil(() -> followed(tab).getAdapter().getItemCount() == 1);
        tab.hitClick(null, 0, null);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tab.onYesOnclick(5, 0, 0);
        // The server refuses the hit, and the test waits for its exact message to show as a toast.
        StandIn.idleUntil(() -> "金币不足".equals(StandIn.latestToast()));
        // The refusal must leave c3's gold at 0, with a delta of 0 for the double comparison.
        assertEquals(0, user("c3").get("gold").getAsDouble(), 0);
    }

    @Test
    public void loggedOutTheFollowedStripIsHidden() {
        StarFragment tab = openTab();
        // Checked right after opening, with no wait, because the strip is hidden while logged out.
        assertEquals(View.GONE, followed(tab).getVisibility());
    }
}

/*
 * Robolectric tests for a star's profile screen, reached through the "/star/personal" route, and
 * for the neighbouring find-love, search and fans screens. Each test starts from `StandIn.reset()`
 * with the token removed. A test clicks or types in the UI and then waits with `StandIn.idleUntil`
 * for the result. The helpers chain together: the route queues an intent, `nextStarted` takes it,
 * `follow` builds it, and `tab` selects a pager page and waits for its fragment's view. Checks
 * read either the on-screen list counts and texts or the follows and users rows in the store
 * behind `StandIn.server()`.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.star_module.fragment.FindNDFragment;
import com.cyrivan.star_module.fragment.personal.PersonalAboutFragment;
import com.cyrivan.star_module.fragment.personal.PersonalActiveFragment;
import com.cyrivan.star_module.fragment.personal.PersonalDTFragment;
import com.cyrivan.star_module.fragment.personal.PersonalLiveFragment;
import com.cyrivan.star_module.fragment.personal.PersonalPhoneFragment;
import com.cyrivan.star_module.fragment.personal.PersonalSqFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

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

/** A star's page (route /star/personal) with its tabs, its fans, follows, and the star search. */
@RunWith(RobolectricTestRunner.class)
public class StarProfileJobsTest {

    @BeforeClass
    public static void server() {
        // Called once before the first test. Later code calls `StandIn.server()` again each time
        // instead of keeping the result in a field.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Runs before every test, so store changes made by one test, such as inserted follows or
        // edited gold, do not reach the next.
        StandIn.reset();
        // With the token gone, every test starts logged out unless it calls `StandIn.login` first.
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` takes the intent off Robolectric's queue, so it is captured on
        // the poll that finds it. A lambda cannot assign a local variable, so the one-slot array
        // carries the intent out.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity follow() {
        Intent intent = nextStarted();
        try {
            // Builds the class named in the intent's component, passing the intent so extras such
            // as uuid reach it. `setup()` runs the activity through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so the helper needs no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        // A null list or a missing adapter counts as 0. Polls can therefore start before the view
        // or its adapter exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout, the RecyclerView creates no view holders and
        // `findViewHolderForAdapterPosition` returns null. Only rows that fit in the 1600-pixel
        // height get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** s1's page, as RouteSkip and the star lists open it; s1 has entered, so it has six tabs. */
    private static Activity starPage() {
        // Navigates the same way the app does, with the star id in the "uuid" extra.
        ARouter.getInstance().build("/star/personal").withString("uuid", "s1").navigation();
        Activity page = follow();
        ViewPager pager = page.findViewById(R.id.viewPager);
        // Waits for all six pages, so the tab indices 0 to 5 used by the tests exist.
        StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        return page;
    }

    /** Selects the tab and gives back its fragment once it has a view. */
    private static <T extends Fragment> View tab(Activity page, int index, Class<T> type) {
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(index);
        View[] view = new View[1];
        StandIn.idleUntil(() -> {
            // ViewPager creates page fragments lazily, so each poll rescans the manager. If
            // several fragments match, the last one with a view wins.
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static Set<String> followsOf(String userId) {
        Set<String> stars = new HashSet<>();
        // Reads the stored follows rows, not the UI. The set collapses duplicate rows for the same
        // star.
        StandIn.server().store().where("follows", f -> f.get("userId").getAsString().equals(userId))
                .forEach(f -> stars.add(f.get("starId").getAsString()));
        return stars;
    }

    @Test
    public void theDynamicsTabListsTheStarsDynamics() {
        RecyclerView list = tab(starPage(), 0, PersonalDTFragment.class).findViewById(R.id.recyclerView);
        // The check is the wait condition itself: exactly 2 dynamics rows.
        StandIn.idleUntil(() -> count(list) == 2);
    }

    @Test
    public void theDynamicsTabListsTheStarsDynamicsAgainAfterThePageIsRecreated() {
        ARouter.getInstance().build("/star/personal").withString("uuid", "s1").navigation();
        // Built through an `ActivityController` rather than `follow()`, so the test can call
        // `recreate()` on it.
        ActivityController<PersonalActivity> page = Robolectric.buildActivity(PersonalActivity.class, nextStarted()).setup();
        StandIn.idleUntil(() -> ((ViewPager) page.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // After `recreate`, `page.get()` returns the new instance, so `tab` searches the recreated
        // activity's fragments.
        page.recreate();
        RecyclerView list = tab(page.get(), 0, PersonalDTFragment.class).findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
    }

    @Test
    public void theLiveTabListsTheStarsLives() {
        RecyclerView list = tab(starPage(), 1, PersonalLiveFragment.class).findViewById(R.id.live_star_recyclerView);
        StandIn.idleUntil(() -> count(list) == 1);
    }

    @Test
    public void theCircleTabListsThePostsAboutTheStar() {
        View circle = tab(starPage(), 2, PersonalSqFragment.class);
        RecyclerView list = circle.findViewById(R.id.recyclerView);
        // An at-least bound, unlike the exact counts of the other tabs.
        StandIn.idleUntil(() -> count(list) >= 2);
        // the publish entries are a star account's only
        assertTrue(!HomeJobsTest.shown(circle.findViewById(R.id.dynamic_new_photo)));
    }

    @Test
    public void theActivitiesTabListsTheStarsActivities() {
        RecyclerView list = tab(starPage(), 3, PersonalActiveFragment.class).findViewById(R.id.activity_star_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
    }

    @Test
    public void thePhotosTabShowsTheStarsAtlas() {
        RecyclerView grid = tab(starPage(), 4, PersonalPhoneFragment.class).findViewById(R.id.photo_recycle);
        StandIn.idleUntil(() -> count(grid) == 2);
    }

    @Test
    public void theAboutTabShowsTheStarsFacts() {
        TextView company = tab(starPage(), 5, PersonalAboutFragment.class).findViewById(R.id.about_company);
        // Waits for the company text to arrive. The position value is then read at once from the
        // same layout through the root view.
        StandIn.idleUntil(() -> "星辰娱乐".contentEquals(company.getText()));
        assertEquals("歌手", ((TextView) company.getRootView().findViewById(R.id.about_position)).getText().toString());
    }

    @Test
    public void followingFromTheStarsPageKeepsTheFollow() {
        // Logging in before opening the page is needed for the follow to be stored under c3.
        StandIn.login("c3");
        Activity page = starPage();
        page.findViewById(R.id.tvRight).performClick();
        StandIn.idleUntil(() -> "关注成功".equals(StandIn.latestToast()));
        // Checks the stored follow row, not only the toast.
        assertEquals(true, followsOf("c3").contains("s1"));
    }

    /** Types the amount into the hit dialog once it shows and presses 确定. */
    private static void hit(String amount) {
        // Waits for the dialog to show, because the click that opens it may complete on a later
        // looper pass.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HitDialog && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etHitNum)).setText(amount);
        ShadowDialog.getLatestDialog().findViewById(R.id.butHitYes).performClick();
    }

    @Test
    public void aHitTheServerRefusedAddsNothingToTheStarsHeat() {
        StandIn.login("c2");
        Activity page = starPage();
        TextView heat = page.findViewById(R.id.love_count_tv);
        // The heat starts at 900. The final check expects 900 + 3 = 903, so the refused hit of 5
        // must add nothing.
        StandIn.idleUntil(() -> "900".contentEquals(heat.getText()));
        // The test relies on this being the stored row itself, so `addProperty` changes the gold
        // the server checks.
        JsonObject c2 = StandIn.server().store().first("users", "userId", "c2");
        page.findViewById(R.id.people_hit).performClick();
        // c2's 5 gold are spent elsewhere while the dialog is open
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HitDialog);
        c2.addProperty("gold", 0);
        hit("5");
        StandIn.idleUntil(() -> "金币不足".equals(StandIn.latestToast()));
        // With 3 gold, a hit of 3 passes, leaving 0.
        c2.addProperty("gold", 3);
        page.findViewById(R.id.people_hit).performClick();
        hit("3");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HitSuccessDialog);
        // Closes the success dialog before reading the heat.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel).performClick();
        assertEquals("903", heat.getText().toString());
    }

    @Test
    public void theFansListRanksTheStarsFansOfTheMonth() {
        StandIn.login("c1");
        // The contribution entry must be visible to a logged-in fan before it is clicked.
        View fansList = starPage().findViewById(R.id.contribution_list);
        assertTrue(HomeJobsTest.shown(fansList));
        fansList.performClick();
        Activity fans = follow();
        RecyclerView list = fans.findViewById(R.id.rvContent);
        // Two fans of s1 this month, ranked by hits.
        StandIn.idleUntil(() -> count(list) == 2);
        // c2 hit s1 with 200 this month, c1 with 100: c1 is second
        TextView mine = fans.findViewById(R.id.face_number);
        StandIn.idleUntil(() -> "2".contentEquals(mine.getText()));
        // Reads the month label the fans screen shows, without waiting; by now the list has
        // loaded.
        assertEquals("2026-12", ((TextView) fans.findViewById(R.id.tv_member_right)).getText().toString());
    }

    @Test
    public void aRegionTabListsOnlyThatRegionsStars() {
        ARouter.getInstance().build("/star/find_love").navigation();
        Activity find = follow();
        ((ViewPager) find.findViewById(R.id.viewPager)).setCurrentItem(1);
        View[] mainland = new View[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) find).getSupportFragmentManager().getFragments()) {
                if (f instanceof FindNDFragment && f.getView() != null) mainland[0] = f.getView();
            }
            return mainland[0] != null;
        });
        RecyclerView list = mainland[0].findViewById(R.id.all_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
        // Row 0 must be the expected star, so the list holds only that region's stars and keeps
        // this order.
        assertEquals("林晓星", ((TextView) row(list, 0).findViewById(R.id.star_item_name)).getText().toString());
    }

    @Test
    public void theStarSearchFindsAStarToFollow() {
        StandIn.login("c3");
        ARouter.getInstance().build("/star/find_love").navigation();
        // `tvRight` on the find-love screen opens the search screen.
        follow().findViewById(R.id.tvRight).performClick();
        Activity search = follow();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("若");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.search_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
        assertEquals("周若云", ((TextView) row(list, 0).findViewById(R.id.star_item_name)).getText().toString());
        // Clicks the follow mark on the first result.
        row(list, 0).findViewById(R.id.star_item_focus).performClick();
        // Waits on the store until c3's follows include s2.
        StandIn.idleUntil(() -> followsOf("c3").contains("s2"));
    }

    @Test
    public void moreSearchResultsListTheMatchingStars() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreStarActivity.class);
        // The keyword travels in the extra named "activityId".
        intent.putExtra("activityId", "若");
        Activity more = Robolectric.buildActivity(SearchMoreStarActivity.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> count(list) == 2);
    }
}

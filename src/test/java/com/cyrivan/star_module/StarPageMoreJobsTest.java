/*
 * Robolectric tests for a star's page (route /star/personal for s1) and its tabs, the fans board,
 * the star search and a vote page; each test checks what a tap starts or shows. follow() captures
 * the next started Intent and builds its activity, so a route call followed by follow() opens a
 * screen. tab() selects a pager index and waits for a fragment of the given type to have a view.
 * The share tests wait for ShareDialog, click its sixth item, and read the copied link from the
 * clipboard.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.personal.PersonalActiveFragment;
import com.cyrivan.star_module.fragment.personal.PersonalDTFragment;
import com.cyrivan.star_module.fragment.personal.PersonalPhoneFragment;
import com.cyrivan.star_module.fragment.personal.PersonalSqFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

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

/** What a star's page and its tabs open (photo viewer, a dynamic, the support room, publishing), the fans' year board, the star search's history and feedback link, and sharing a star's page or a vote. */
@RunWith(RobolectricTestRunner.class)
public class StarPageMoreJobsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        // Clears the previous test's state; each test starts logged out unless it calls
        // StandIn.login.
        StandIn.reset();
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity follow() {
        Intent intent = nextStarted();
        try {
            // Loads the class named in the Intent's component by reflection, so any started screen
            // can be opened; a missing class fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        // Returns 0 for a list that is not inflated yet or has no adapter, so wait conditions need
        // no null checks.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 480x1600 layout makes the list bind its view holders; otherwise the lookup
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that returns the first view of the type, the root included. It is
        // used inside dialog decor views.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** s1's page (route /star/personal), with its six tabs. */
    private static Activity starPage() {
        ARouter.getInstance().build("/star/personal").withString("uuid", "s1").navigation();
        Activity page = follow();
        ViewPager pager = page.findViewById(R.id.viewPager);
        // Waits until all six tabs are in the pager, so any index passed to tab() exists.
        StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        return page;
    }

    private static <T extends Fragment> View tab(Activity page, int index, Class<T> type) {
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(index);
        View[] view = new View[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                // The fragment is looked up again on every poll, since the pager creates it only
                // after its page is selected.
                if (type.isInstance(f) && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static Activity starSearch() {
        ARouter.getInstance().build("/star/find_love").navigation();
        // The search screen is started from the find page's right title view; that page is built
        // only to make the tap.
        follow().findViewById(R.id.tvRight).performClick();
        return follow();
    }

    private static void search(Activity search, String keyword) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(keyword);
        // Dispatches the keyboard's search action to the field, which is the action that runs the
        // search here.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aPhotoOpensTheViewerAtThatPicture() {
        RecyclerView grid = tab(starPage(), 4, PersonalPhoneFragment.class).findViewById(R.id.photo_recycle);
        StandIn.idleUntil(() -> count(grid) == 2);
        // Row 1 is the second photo, so the viewer's pager must open at index 1.
        row(grid, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals(true, viewer.isShowing());
        // The viewer's ViewPager is found by searching the dialog's decor view.
        assertEquals(1, find(viewer.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }

    @Test
    public void aDynamicOpensItsArticle() {
        RecyclerView list = tab(starPage(), 0, PersonalDTFragment.class).findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
        row(list, 1).performClick();
        Intent article = nextStarted();
        assertEquals(com.galrafen.you.home_module.ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d2", article.getStringExtra("activityId"));
    }

    @Test
    public void aStarWithNoDynamicsOrActivitiesShowsTheirEmptyPages() {
        // Emptying both tables before the page loads makes both tabs fall back to their empty
        // views.
        StandIn.server().store().table("starDynamics").clear();
        StandIn.server().store().table("starActivities").clear();
        Activity page = starPage();
        View dynamics = tab(page, 0, PersonalDTFragment.class).findViewById(R.id.dynamic_is_null);
        StandIn.idleUntil(() -> HomeJobsTest.shown(dynamics));
        View activities = tab(page, 3, PersonalActiveFragment.class).findViewById(R.id.activity_is_null);
        StandIn.idleUntil(() -> HomeJobsTest.shown(activities));
    }

    @Test
    public void theActivitiesTabOpensTheSupportRoom() {
        View activities = tab(starPage(), 3, PersonalActiveFragment.class);
        // Waits for the two activity rows, so the page has loaded before the support-room link is
        // tapped.
        StandIn.idleUntil(() -> count(activities.findViewById(R.id.activity_star_recyclerView)) == 2);
        activities.findViewById(R.id.activity_who).performClick();
        assertEquals(com.cyrivan.activity_module.SupportRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aStarAccountPublishesFromTheCircleTabOnceLoggedIn() {
        // the account type the member info stores (1 to 4 may publish)
        SharedPreferencesUtil.putData("key", 1);
        // Index 2 is the circle tab; with account type 1, its publish area shows even while logged
        // out.
        View circle = tab(starPage(), 2, PersonalSqFragment.class);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.vis_dynamic).getVisibility());
        circle.findViewById(R.id.dynamic_new_photo).performClick();
        // Logged out, the photo button starts login; after c1 logs in, the video button opens
        // publishing with activityType video.
        assertEquals(com.galrafen.you.plan.TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        StandIn.login("c1");
        circle.findViewById(R.id.dynamic_new_video).performClick();
        Intent publish = nextStarted();
        assertEquals(com.galrafen.you.home_module.PublishArticleActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("video", publish.getStringExtra("activityType"));
    }

    @Test
    public void theFansYearBoardCountsTheWholeYear() {
        // c1 hit s1 with 150 in March too: first of the year, second of December behind c2's 200
        JsonObject hit = new JsonObject();
        hit.addProperty("userId", "c1");
        hit.addProperty("starId", "s1");
        hit.addProperty("countNum", 150);
        hit.addProperty("periods", "2026-10");
        hit.addProperty("hitTime", "2026-03-05 10:00:00");
        StandIn.server().store().insert("starHits", hit);
        StandIn.login("c1");
        starPage().findViewById(R.id.contribution_list).performClick();
        Activity fans = follow();
        TextView mine = fans.findViewById(R.id.face_number);
        // On the default board c1 ranks 2, which is read from the face_number view.
        StandIn.idleUntil(() -> "2".contentEquals(mine.getText()));
        fans.findViewById(R.id.tv_member_left).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is set to value 2 and confirmed with the positive button. On the resulting
        // year board the extra 150 puts c1 first, and the left label changes.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> "1".contentEquals(mine.getText()));
        assertEquals("年榜", ((TextView) fans.findViewById(R.id.tv_member_left)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchOffersTheFeedbackPage() {
        Activity search = starSearch();
        // The feedback link stays hidden until a search finds nothing.
        assertTrue(!HomeJobsTest.shown(search.findViewById(R.id.no_star_problem_fb)));
        search(search, "无此明星");
        StandIn.idleUntil(() -> search.findViewById(R.id.star_is_null).getVisibility() == View.VISIBLE);
        StandIn.tap(search.findViewById(R.id.no_star_problem_fb));
        assertEquals(com.cyrivan.my_module.FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPastSearchIsOfferedAgainFromTheHistory() {
        // A first search for 若 saves one history entry, so the search page opened again shows it
        // as its only tag.
        search(starSearch(), "若");
        Activity again = starSearch();
        TagFlowLayout history = again.findViewById(R.id.flowlayout);
        assertEquals(1, history.getChildCount());
        // Tapping the tag runs that search again and shows two results; clearing the history then
        // empties the tag layout.
        history.getChildAt(0).performClick();
        RecyclerView list = again.findViewById(R.id.search_recyclerView);
        StandIn.idleUntil(() -> count(list) == 2);
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getChildCount());
    }

    private static String copiedLinkOfTheShareDialog() {
        // Also matches the ShareDialog class name, so the helper does not act on an earlier
        // dialog.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("ShareDialog"));
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rvShare);
        // the sixth item copies the link
        row(items, 5).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aStarsPageIsSharedByItsLink() {
        Activity page = starPage();
        // Waits for s1's name, so the page has loaded before the share button is tapped.
        StandIn.idleUntil(() -> "林晓星".contentEquals(((TextView) page.findViewById(R.id.tv_star_name)).getText()));
        page.findViewById(R.id.tv_right_share).performClick();
        assertEquals(CommonConfig.SHARE_STAR_HIT + "s1", copiedLinkOfTheShareDialog());
    }

    @Test
    public void aVoteIsSharedByItsLink() {
        // The vote page is built directly from an Intent carrying uuid v1, without going through a
        // route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayCastDetailActivity.class);
        intent.putExtra("uuid", "v1");
        Activity vote = Robolectric.buildActivity(PlayCastDetailActivity.class, intent).setup().get();
        // One row in the vote list marks the page as loaded before sharing.
        StandIn.idleUntil(() -> count(vote.findViewById(R.id.play_cast_rv)) == 1);
        vote.findViewById(R.id.tvRight).performClick();
        assertEquals(CommonConfig.SHARE_PLAY_CAST + "v1", copiedLinkOfTheShareDialog());
    }
}

package com.galrafen.you.plan.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.notice.SocialMessageActivity;
import com.galrafen.you.standin.Store;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 社区 tab: feeds, likes, follows, posting, search, post detail, profile and notices. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** Idles the main looper, frames (layout) included, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        // The time limit is wall-clock time, but each pass moves the looper's clock in fixed 20 ms
        // steps. StandIn.idleUntil instead moves it by the real time that has passed.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is checked first, so one that already holds returns without running
            // the looper at all.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // The short sleep that follows gives the server's threads real time to deliver answers
            // between looper passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens a screen and lays it out while the server holds its answers back (it answers under the
     * store's lock), so the lists exist before the first answer arrives, as on a device.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The lock is released when the block ends, so answers held back during setup land on a
        // later looper pass, such as inside list or idleUntil.
        synchronized (store()) {
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            // Done twice here and in the tab helpers. The second pass also sizes whatever the
            // first one created.
            layout(screen.getWindow().getDecorView());
            layout(screen.getWindow().getDecorView());
            return screen;
        }
    }

    /** Lays the window out so the views inside lists exist and can be clicked. */
    private static void layout(View any) {
        // Measuring starts from the root, so any view in the window can be passed in.
        View top = any.getRootView();
        // The exact 1080 by 6000 size keeps many rows on screen at once, so holders exist for the
        // positions the tests click.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 6000);
    }



    /**
     * Clicks a view and lets the main looper run, which also re-arms ButterKnife's click debouncing
     * (a static flag that a pending runnable resets).
     */
    private static void click(View view) {
        // performClick runs the listener at once. The idle that follows runs whatever the listener
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @BeforeClass
    public static void server() {
        // Running before any activity is built sets the system properties that point the app at
        // the server.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Restores the seeded store first. Clearing the token and user id below then leaves each
        // test logged out unless it calls StandIn.login.
        StandIn.reset();
        UserSp.setToken("");
        UserSp.setUserId("");
    }

    private static Store store() {
        // StandIn.server returns the same instance after its first call, so every lock and query
        // here uses one store.
        return StandIn.server().store();
    }

    /** MainActivity with its 社区 tab chosen, as the user does it. */
    private static SocialFragmnet communityTab() {
        synchronized (store()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The tab is chosen through its radio button, as a user would choose it, rather than
            // by adding the fragment directly.
            click(main.findViewById(R.id.rb_campaigns));
            shadowOf(Looper.getMainLooper()).idle();
            SocialFragmnet tab = find(main.getSupportFragmentManager().getFragments(), SocialFragmnet.class);
            layout(tab.getView());
            layout(tab.getView());
            return tab;
        }
    }

    /** The follow tab of the 社区 tab, opened by its title. */
    private static SocialFollowFragmnet followTab(SocialFragmnet tab) {
        synchronized (store()) {
            click(tab.getView().findViewById(R.id.follow));
            shadowOf(Looper.getMainLooper()).idle();
            // The child manager is used because the follow tab sits inside the community tab's
            // fragment.
            SocialFollowFragmnet follow = find(tab.getChildFragmentManager().getFragments(), SocialFollowFragmnet.class);
            layout(follow.getView());
            layout(follow.getView());
            return follow;
        }
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment that is an instance of the type, subclasses included, or null
        // if there is none.
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The list of a screen once it holds the expected rows, laid out so its rows can be clicked. */
    private static RecyclerView list(View root, int id, int rows) {
        // A one-element array lets the lambda keep the view it found.
        RecyclerView[] list = new RecyclerView[1];
        // The view is looked up again on each pass because it may appear after the screen opens.
        // The count must match exactly, so a feed holding 5 rows when 4 are expected times out
        // after 15 s.
        idleUntil(() -> (list[0] = root.findViewById(id)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == rows);
        // Laying out after the rows arrive creates their view holders.
        layout(root);
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // Only positions that are laid out have a holder, so row relies on list having run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean stored(String table, String a, String va, String b, String vb) {
        // Both columns are compared as strings. For example, stored("postLikes", "postId",
        // "post2", "userId", "c1") becomes true once a row holding both values exists.
        return !store().where(table, r -> r.get(a).getAsString().equals(va) && r.get(b).getAsString().equals(vb)).isEmpty();
    }

    @Test
    public void recommendFeedShowsTheServersPostsNewestFirstAndARowOpensThePost() {
        SocialFragmnet tab = communityTab();
        // Expects four rows. Checking the names in rows 0 and 1 confirms the order the server
        // sent.
        RecyclerView feed = list(tab.getView(), R.id.recycler_view, 4);
        assertEquals("追光者", ((TextView) row(feed, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("晚风", ((TextView) row(feed, 1).findViewById(R.id.name)).getText().toString());
        click(row(feed, 1));
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SocialDetailActivity.class.getName(), post.getComponent().getClassName());
        // The "Uuid" extra carries the id of the tapped post.
        assertEquals("post2", post.getStringExtra("Uuid"));
    }

    @Test
    public void likingAPostFromTheFeedChangesItsCountOnTheServer() {
        StandIn.login("c1");
        SocialFragmnet tab = communityTab();
        RecyclerView feed = list(tab.getView(), R.id.recycler_view, 4);
        click(row(feed, 1).findViewById(R.id.like_layout));   // post2, no likes yet
        // The like is confirmed in the server's store, not through the count the row displays.
        idleUntil(() -> stored("postLikes", "postId", "post2", "userId", "c1"));
    }

    @Test
    public void followTabShowsThePostsOfFollowedUsers() {
        StandIn.login("c1");                                           // follows c2 (post1, post3)
        SocialFragmnet tab = communityTab();
        SocialFollowFragmnet follow = followTab(tab);
        // Two rows, one for each post of the followed user.
        RecyclerView feed = list(follow.getView(), R.id.recycler_view, 2);
        assertEquals("追光者", ((TextView) row(feed, 0).findViewById(R.id.name)).getText().toString());
        // a followed member's post shows no suggestion profile
        assertTrue(!HomeJobsTest.shown(row(feed, 0).findViewById(R.id.post_count)));
    }

    @Test
    public void withNobodyFollowedTheTabSuggestsPeopleAndFollowingOneIsStored() {
        StandIn.login("c3");
        SocialFragmnet tab = communityTab();
        SocialFollowFragmnet follow = followTab(tab);
        RecyclerView people = list(follow.getView(), R.id.recycler_view, 3);   // header + c1 + c2
        // Position 1 is the first suggested person after the header.
        click(row(people, 1).findViewById(R.id.follow_text));
        // Exactly one friendship row for c3 is required, so a duplicate follow also fails.
        idleUntil(() -> store().where("postFriendships", r -> r.get("userId").getAsString().equals("c3")).size() == 1);
    }

    @Test
    public void postingAndNoticesNeedLogin() {
        SocialFragmnet tab = communityTab();
        // Both clicks happen while logged out, because reset cleared the token.
        click(tab.getView().findViewById(R.id.create_social));
        click(tab.getView().findViewById(R.id.home_top_message));
        // Drains every started intent. A missing component maps to an empty name, which matches
        // neither screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            String screen = next.getComponent() == null ? "" : next.getComponent().getClassName();
            assertFalse(screen.equals(CreateSocialActivity.class.getName()) || screen.equals(SocialMessageActivity.class.getName()));
        }
    }

    @Test
    public void aNewPostIsStoredAndShownInTheFeed() {
        StandIn.login("c1");
        CreateSocialActivity create = open(CreateSocialActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateSocialActivity.class));
        ((EditText) create.findViewById(R.id.edit_content)).setText("新专辑开箱 #新歌打榜#");
        click(create.findViewById(R.id.post));
        // The screen finishes itself once the server accepts the post.
        idleUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject post = store().first("posts", "content", "新专辑开箱 #新歌打榜#");
        assertEquals("c1", post.get("userId").getAsString());
        // A fresh community tab must then show five rows: the four seeded posts plus the new one.
        list(communityTab().getView(), R.id.recycler_view, 5);
    }

    @Test
    public void anEmptyPostIsRefused() {
        StandIn.login("c1");
        CreateSocialActivity create = open(CreateSocialActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateSocialActivity.class));
        // Clicked with no text entered.
        click(create.findViewById(R.id.post));
        assertEquals("请输入内容", StandIn.latestToast());
        assertFalse(create.isFinishing());
        // The store still holds only the four seeded posts.
        assertEquals(4, store().table("posts").size());
    }

    @Test
    public void searchFindsPostsByWordAndUsersByName() {
        // The search word is passed in the "Key" extra, and two matching rows are expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSocialActivity.class).putExtra("Key", "应援");
        SearchSocialActivity search = open(SearchSocialActivity.class, intent);
        list(search.getWindow().getDecorView(), R.id.recycler_view, 2);
    }

    @Test
    public void postDetailShowsThePostAndACommentIsStored() {
        StandIn.login("c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialDetailActivity.class).putExtra("Uuid", "post4");
        SocialDetailActivity detail = open(SocialDetailActivity.class, intent);
        TextView name = detail.findViewById(R.id.name);
        // Waits until the post's author name has been loaded from the server.
        idleUntil(() -> "星光小鹿".equals(name.getText().toString()));
        click(detail.findViewById(R.id.tvComment));
        ((EditText) detail.findViewById(R.id.etComment)).setText("写得真好");
        click(detail.findViewById(R.id.tvIssuance));
        // The success toast is the signal that the server answered.
        idleUntil(() -> "评论成功".equals(StandIn.latestToast()));
        assertTrue(store().first("comments", "content", "写得真好") != null);
        // the post's author gets a comment notice
        assertTrue(stored("postNotices", "userId", "c1", "noticeType", "3"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        StandIn.login("c3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialDetailActivity.class).putExtra("Uuid", "post4");
        SocialDetailActivity detail = open(SocialDetailActivity.class, intent);
        // Posted without typing anything.
        click(detail.findViewById(R.id.tvIssuance));
        assertEquals("还是说点什么吧！", StandIn.latestToast());
        // The post keeps only its one seeded comment.
        assertEquals(1, store().where("comments", c -> c.get("activityId").getAsString().equals("post4")).size());
    }

    @Test
    public void aUsersPageShowsTheirProfileAndPosts() {
        // The profile to show is passed in the "UserId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialMineActivity.class).putExtra("UserId", "c2");
        SocialMineActivity mine = open(SocialMineActivity.class, intent);
        TextView name = mine.findViewById(R.id.name);
        idleUntil(() -> "追光者".equals(name.getText().toString()));
        list(mine.getWindow().getDecorView(), R.id.recycler_view, 2);
    }

    @Test
    public void noticesShowTheCallersNoticesAndComments() {
        StandIn.login("c1");
        FragmentActivity notices = open(SocialMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SocialMessageActivity.class));
        List<Fragment> tabs = notices.getSupportFragmentManager().getFragments();
        // Both tabs live in the same activity. Each list must hold exactly one row.
        list(find(tabs, com.galrafen.you.plan.community.notice.SocialNotifyFragment.class).getView(), R.id.rvContent, 1);
        RecyclerView comments = list(find(tabs, com.galrafen.you.plan.community.notice.SocialCommentFragment.class).getView(), R.id.rvContent, 1);
        // the author of the post deletes the comment written on it
        click(row(comments, 0).findViewById(R.id.right));
        // The deletion is confirmed by the comment with uuid cm1 disappearing from the store.
        idleUntil(() -> store().first("comments", "uuid", "cm1") == null);
    }

    @Test
    public void aNewTagIsStoredAndHandedBackToThePost() {
        StandIn.login("c1");
        SelectTagActivity tags = open(SelectTagActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectTagActivity.class));
        // the row that creates a tag comes only with a word that no tag matches
        assertFalse(HomeJobsTest.shown(tags.findViewById(R.id.create)));
        ((EditText) tags.findViewById(R.id.edit_text)).setText("演唱会");
        // The row appears only after the typed word is checked against existing tags, so its
        // visibility is polled.
        View create = tags.findViewById(R.id.create_layout);
        idleUntil(() -> create.getVisibility() == View.VISIBLE);
        // StandIn.tap fails on a hidden or zero-sized view, which a plain click would not catch.
        StandIn.tap(tags.findViewById(R.id.create));
        idleUntil(tags::isFinishing);
        // The tag is handed back with a leading # and a trailing space.
        assertEquals("#演唱会 ", shadowOf(tags).getResultIntent().getStringExtra("TagName"));
        assertTrue(store().first("tags", "tagName", "演唱会") != null);
    }

    @Test
    public void theImageViewerOpensAtTheTappedImage() {
        // Index 1 asks the viewer to open at the second of the two images.
        com.galrafen.you.plan.photopicker.ImagePagerActivity.newInstance(RuntimeEnvironment.getApplication(),
                java.util.Arrays.asList("/sdcard/DCIM/a.png", "/sdcard/DCIM/b.png"), 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity viewer = open(com.galrafen.you.plan.photopicker.ImagePagerActivity.class, next);
        // The indicator counts from one, so "2/2" means the second image of two.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_indicator)).getText().toString());
    }
}

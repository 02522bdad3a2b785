/*
 * Exercises the pages inside the home tab fragment reached by route /community/community_fragment,
 * hosted in a bare FragmentActivity. page waits for a child fragment of the wanted type to have a
 * view, rows waits for a list on it to hold a header plus a given number of items and lays it out,
 * and row reads a bound row so its views can be clicked. Each click's started intent is taken by
 * nextStarted and, where the next screen is checked as well, built by open after its component is
 * asserted. The store supplies expected ids and titles, and some tests change it to alter what a
 * screen receives.
 */
package com.galrafen.you.home_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity;
import com.galrafen.you.home_module.fragment.CommunityGodFragment;
import com.galrafen.you.home_module.fragment.CommunityProjectFragment;
import com.galrafen.you.home_module.fragment.CommunityTurnClubFragment;
import com.galrafen.you.home_module.fragment.ExclusiveFragment;
import com.galrafen.you.home_module.fragment.HomeFragment;
import com.galrafen.you.home_module.fragment.RecommendFragment;
import com.galrafen.you.home_module.fragment.TalentFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's default tab (route /community/community_fragment): its pages and what they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        UserSp.removeToken();
    }

    /** The tab as MainActivity gets it by its route, shown in an activity. */
    private static HomeFragment openTab() {
        // As MainActivity does, the fragment comes from ARouter by its route; it is cast to
        // HomeFragment for its child pages.
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (HomeFragment) tab;
    }

    private static <T extends Fragment> T page(HomeFragment tab, Class<T> type) {
        Object[] page = new Object[1];
        StandIn.idleUntil(() -> {
            // The pages are children of HomeFragment, so they are searched in its child fragment
            // manager; a match counts only once its view exists, since callers go straight to
            // getView().
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        // type.cast keeps the result typed without an unchecked cast.
        return type.cast(page[0]);
    }

    /** The list once it holds that many items after its header, laid out so its rows can be clicked. */
    private static RecyclerView rows(View root, int id, int header, int count) {
        RecyclerView list = root.findViewById(id);
        // header counts the leading non-item rows; projects use header 1 and count 2, so the
        // adapter must hold 3 and the first project sits at position 1.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == header + count);
        layout(list);
        return list;
    }

    private static void layout(View list) {
        // An exact 1080 by 8000 size lays out and binds the rows so
        // findViewHolderForAdapterPosition returns their holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the click opened another screen than the one about to be built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theStarProjectsPageListsTheProjectsAndARowOpensItsDetail() {
        RecyclerView projects = rows(page(openTab(), CommunityProjectFragment.class).getView(), R.id.rvContent, 1, 2);
        // Position 1 is the first project after the header, sd1.
        row(projects, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(StarProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sd1", detail.getStringExtra("activityId"));
    }

    @Test
    public void theTalentShowsPageListsTheShowsACoverOpensTheShowAndAWorkItsDetail() {
        RecyclerView shows = rows(page(openTab(), CommunityGodFragment.class).getView(), R.id.rvContent, 1, 2);
        assertEquals("翻唱大神秀", ((TextView) row(shows, 1).findViewById(R.id.tvTitle)).getText().toString());
        row(shows, 1).findViewById(R.id.ivArticleAlbum).performClick();
        // The show is built from the intent its cover started.
        GodDetailActivity show = open(GodDetailActivity.class, nextStarted());
        assertEquals("g1", show.getIntent().getStringExtra("activityId"));
        // each work's picture is its thumbnail in the show's works list, with no video player beside it
        RecyclerView works = rows(show.getWindow().getDecorView(), R.id.rvContent, 0, 2);
        assertNotNull(((ImageView) row(works, 0).findViewById(R.id.iv_pic)).getDrawable());
        assertEquals(View.GONE, row(works, 0).findViewById(R.id.god_works_vp).getVisibility());
        String work = ((TextView) row(works, 0).findViewById(R.id.tv_title)).getText().toString();
        // The work's title is read before the click and compared with the stored work whose uuid
        // came in the started intent's activityId.
        row(works, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(GodShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(work, StandIn.server().store().first("works", "uuid", detail.getStringExtra("activityId")).get("title").getAsString());
    }

    @Test
    public void aShowWithdrawnAfterTheListLoadedStillListsItsWorks() {
        RecyclerView shows = rows(page(openTab(), CommunityGodFragment.class).getView(), R.id.rvContent, 1, 2);
        // g1 is deleted from godShows after the list has shown it, so the cover still leads to g1.
        StandIn.server().store().table("godShows").removeIf(s -> "g1".equals(s.get("uuid").getAsString()));
        row(shows, 1).findViewById(R.id.ivArticleAlbum).performClick();
        GodDetailActivity show = open(GodDetailActivity.class, nextStarted());
        // the show's detail fails, its works come
        row(rows(show.getWindow().getDecorView(), R.id.rvContent, 0, 2), 0).performClick();
        // Clicking a work of the withdrawn show must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void returningToAShowKeepsOnePictureViewPerPicture() {
        RecyclerView shows = rows(page(openTab(), CommunityGodFragment.class).getView(), R.id.rvContent, 1, 2);
        row(shows, 1).findViewById(R.id.ivArticleAlbum).performClick();
        // The ActivityController is kept, rather than just the activity, so the test can pause and
        // resume it later.
        ActivityController<GodDetailActivity> show = Robolectric.buildActivity(GodDetailActivity.class, nextStarted()).setup();
        LinearLayout pictures = show.get().findViewById(R.id.pic_ll);
        TextView upload = show.get().findViewById(R.id.tv_upload);
        StandIn.idleUntil(() -> pictures.getChildCount() == 1);   // g1's content is one picture
        // the show ends while the user is away; back on it, the detail comes again
        StandIn.server().store().first("godShows", "uuid", "g1").addProperty("endTime", "2026-12-02 00:00:00");
        // pause then resume drive the lifecycle as leaving and returning would; the new endTime
        // must then show up as the results label.
        show.pause().resume();
        StandIn.idleUntil(() -> "查看比赛结果".contentEquals(upload.getText()));
        // Still one child: loading the detail again must not add a second picture view for the
        // same picture.
        assertEquals(1, pictures.getChildCount());
    }

    @Test
    public void anExclusiveTileOnTheRecommendPageOpensItsVideo() {
        View page = page(openTab(), RecommendFragment.class).getView();
        TextView title = page.findViewById(R.id.start_exclusive_title_2);
        StandIn.idleUntil(() -> "晓星的一天".contentEquals(title.getText()));   // the third exclusive, after the featured one
        View tile = page.findViewById(R.id.start_exclusive_2);
        assertTrue(HomeJobsTest.shown(tile));
        // the featured exclusive, no VR video, plays in the ordinary player
        assertTrue(HomeJobsTest.shown(page.findViewById(R.id.start_video)) && !HomeJobsTest.shown(page.findViewById(R.id.start_vr_video)));
        tile.performClick();
        Intent detail = nextStarted();
        assertEquals(StartExclusiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tile opens exclusive e3.
        assertEquals("e3", detail.getStringExtra("uuid"));
    }

    @Test
    public void aProductOnTheRecommendPageOpensTheProduct() {
        // The commodities table gives both the expected row count and the uuid at position 1, so
        // the list must follow the store's order.
        List<JsonObject> stored = StandIn.server().store().table("commodities");
        RecyclerView products = rows(page(openTab(), RecommendFragment.class).getView(), R.id.home_mall_rv, 0, stored.size());
        row(products, 1).performClick();
        Intent detail = nextStarted();
        // The target screen is compared by its class name string.
        assertEquals("com.example.mall_module.ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals(stored.get(1).get("uuid").getAsString(), detail.getStringExtra("uuid"));
    }

    @Test
    public void theStarNewsPageListsMostReadFirstAndAVideoRowPlaysIt() {
        // One header plus three news items; position 1, the first item, must be the most read.
        RecyclerView news = rows(page(openTab(), CommunityTurnClubFragment.class).getView(), R.id.rvContent, 1, 3);
        assertEquals("周若云新剧开机", ((TextView) row(news, 1).findViewById(R.id.tvTitle)).getText().toString());
        row(news, 1).findViewById(R.id.ivArticleAlbum).performClick();
        VideoPlayActivity player = open(VideoPlayActivity.class, nextStarted());
        // The player's url is the file path stored for that content.
        assertEquals("/files/content-c2.mp4", ((JCVideoPlayerStandard) player.findViewById(R.id.jcPlayerStandard)).url);
        // off Wi-Fi the player waits for 继续播放, which then goes
        StandIn.tap(player.findViewById(R.id.tvContinuePlay));
        assertTrue(!HomeJobsTest.shown(player.findViewById(R.id.tvContinuePlay)));
    }

    @Test
    public void followingATalentIsStoredAndShown() {
        StandIn.login("c3");
        RecyclerView talents = rows(page(openTab(), TalentFragment.class).getView(), R.id.rvContent, 0, 2);
        TextView follow = row(talents, 0).findViewById(R.id.tvFollow);
        // Before the click the button shows the not-followed label.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // First the friendships row from c3 to c2 must exist; then each check lays the list out
        // again, since the changed label appears only on a rebound holder.
        StandIn.idleUntil(() -> StandIn.server().store().where("friendships",
                f -> f.get("userId").getAsString().equals("c3") && f.get("toUserId").getAsString().equals("c2")).size() == 1);
        StandIn.idleUntil(() -> {
            layout(talents);
            return "已关注".contentEquals(((TextView) row(talents, 0).findViewById(R.id.tvFollow)).getText());
        });
    }

    @Test
    public void aTalentRowOpensTheTalentsPage() {
        RecyclerView talents = rows(page(openTab(), TalentFragment.class).getView(), R.id.rvContent, 0, 2);
        row(talents, 0).performClick();
        // The talent's page receives c2 in userId.
        assertEquals("c2", nextStarted().getStringExtra("userId"));
    }

    @Test
    public void followingATalentLoggedOutAsksToLogIn() {
        RecyclerView talents = rows(page(openTab(), TalentFragment.class).getView(), R.id.rvContent, 0, 2);
        row(talents, 0).findViewById(R.id.tvFollow).performClick();
        // Logged out, the click starts another screen, and friendships keeps its single existing
        // row.
        nextStarted();
        assertEquals(1, StandIn.server().store().table("friendships").size());
    }

    @Test
    public void theExclusivePageShowsTheVlogsAndItsMoreLinkListsThemAllEachOpeningItsDetail() {
        ExclusiveFragment exclusive = page(openTab(), ExclusiveFragment.class);
        // The horizontal vlog list has no header and two items.
        rows(exclusive.getView(), R.id.tuji_hor_recycle, 0, 2);
        // the one variety episode fills the large tile, the two small ones stay away
        assertTrue(HomeJobsTest.shown(exclusive.getView().findViewById(R.id.img_variety1)) && !HomeJobsTest.shown(exclusive.getView().findViewById(R.id.img_variety2)));
        exclusive.getView().findViewById(R.id.home_tuji_more).performClick();
        // The more link opens MoreListActivity, whose title and list are checked next.
        MoreListActivity more = open(MoreListActivity.class, nextStarted());
        assertEquals("全部星途迹", ((TextView) more.findViewById(R.id.tvPageTitle)).getText().toString());
        RecyclerView vlogs = rows(more.getWindow().getDecorView(), R.id.rvContent, 0, 2);
        String title = ((TextView) row(vlogs, 1).findViewById(R.id.tvTitle)).getText().toString();
        // Position 1's title is read before the click and matched against the exclusive whose uuid
        // the detail was started with.
        row(vlogs, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(StartExclusiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, StandIn.server().store().first("exclusives", "uuid", detail.getStringExtra("uuid")).get("title").getAsString());
    }

    @Test
    public void aVoteProjectShowsItsVoteWithEachOptionsCountedVotes() {
        // c1 voted 垃圾分类 in 若云环保日's vote, and so did c2
        StandIn.login("c2");
        // c1's ballot is copied with userId set to c2, so the same option gets a second ballot;
        // logging in as c2 makes the detail show the vote as cast.
        JsonObject ballot = StandIn.server().store().first("ballots", "userId", "c1").deepCopy();
        ballot.addProperty("userId", "c2");
        StandIn.server().store().insert("ballots", ballot);
        RecyclerView projects = rows(page(openTab(), CommunityProjectFragment.class).getView(), R.id.rvContent, 1, 2);
        // Position 2, after the header and sd1, is the project carrying the vote.
        assertEquals("若云环保日", ((TextView) row(projects, 2).findViewById(R.id.tvTitle)).getText().toString());
        row(projects, 2).findViewById(R.id.ivArticleAlbum).performClick();
        StarProjectDetailActivity project = open(StarProjectDetailActivity.class, nextStarted());
        RecyclerView options = voteOptions(project);
        // a vote already cast shows each option's result, not the option to choose
        assertTrue(HomeJobsTest.shown(row(options, 0).findViewById(R.id.tv_vote_count)) && !HomeJobsTest.shown(row(options, 0).findViewById(R.id.tv_option_description)));
        // Option 0 has no ballots; option 1 has c1's and c2's, so 2.
        assertEquals("0票", ((TextView) row(options, 0).findViewById(R.id.tv_vote_count)).getText().toString());
        assertEquals("2票", ((TextView) row(options, 1).findViewById(R.id.tv_vote_count)).getText().toString());
        assertEquals("已投票", ((TextView) project.findViewById(R.id.btn_vote)).getText().toString());
    }

    /** The vote block's option list of a project's detail, once loaded and laid out. */
    private static RecyclerView voteOptions(StarProjectDetailActivity project) {
        // The options list is nested in the detail's own list, so the outer list is laid out on
        // each check until the row holding rv_vote is bound and its adapter has the two options.
        RecyclerView body = project.findViewById(R.id.rvContent);
        RecyclerView[] options = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            layout(body);
            options[0] = body.findViewById(R.id.rv_vote);
            return options[0] != null && options[0].getAdapter() != null && options[0].getAdapter().getItemCount() == 2;
        });
        // The options list is then laid out itself so its rows have holders.
        layout(options[0]);
        return options[0];
    }

    @Test
    public void anOptionOfAnOpenVoteIsChosenAndVotedFor() {
        // c3 has no ballot, so the vote is still open for this user.
        StandIn.login("c3");
        RecyclerView projects = rows(page(openTab(), CommunityProjectFragment.class).getView(), R.id.rvContent, 1, 2);
        row(projects, 2).performClick();
        StarProjectDetailActivity project = open(StarProjectDetailActivity.class, nextStarted());
        // an open vote shows the options to choose, no results yet
        assertTrue(HomeJobsTest.shown(row(voteOptions(project), 0).findViewById(R.id.tv_option_description)) && !HomeJobsTest.shown(row(voteOptions(project), 0).findViewById(R.id.tv_vote_count)));
        row(voteOptions(project), 0).performClick();   // 植树
        project.findViewById(R.id.btn_vote).performClick();
        // The wait ends once c3's ballot exists; its optionId must be op1, the option tapped at
        // position 0.
        StandIn.idleUntil(() -> StandIn.server().store().first("ballots", "userId", "c3") != null);
        assertEquals("op1", StandIn.server().store().first("ballots", "userId", "c3").get("optionId").getAsString());
    }
}

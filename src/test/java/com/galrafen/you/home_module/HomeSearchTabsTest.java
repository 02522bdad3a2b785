/*
 * Exercises the home tab's global search screen: it is reached by tapping the search icon of the
 * fragment behind route /community/community_fragment, a word is typed and submitted through the
 * editor action, and each result tab's list is read once its adapter holds an expected row count.
 * Lists are measured and laid out by hand at a fixed size, because a RecyclerView only has view
 * holders for laid-out rows and row() reads them by adapter position. Follows, reminders, paging
 * and search history are then checked against the server store, shared preferences and JPush local
 * notifications.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.SearchHistorySp;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.fragment.search.SearchGodShowFragment;
import com.galrafen.you.home_module.fragment.search.SearchLiveFragment;
import com.galrafen.you.home_module.fragment.search.SearchStarFragment;
import com.galrafen.you.home_module.fragment.search.SearchSupportFragment;
import com.galrafen.you.home_module.fragment.search.SearchUserFragment;
import com.galrafen.you.home_module.fragment.search.SearchWelfareFragment;
import com.galrafen.you.testing.StandIn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The global search of the home tab: the tabs beyond news and projects, and its history. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTabsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        UserSp.removeToken();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The one-element array lets the condition hand out the intent it took; the same intent
        // cannot be taken twice.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The search screen as the home tab's search icon opens it. */
    private static SearchCommunityActivity searchScreen() {
        // For a fragment route, ARouter's navigation() returns a new fragment instance, which is
        // then hosted in a bare FragmentActivity.
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists for the click on the
        // search icon.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.iv_home_search).performClick();
        Intent intent = nextStarted();
        // The target is checked before building, so a wrong screen fails here rather than in
        // setup.
        assertEquals(SearchCommunityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchCommunityActivity.class, intent).setup().get();
    }

    private static void search(SearchCommunityActivity screen, String word) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(word);
        // Fires the field's editor action as the keyboard's search key would, so the screen's
        // listener searches for the text set just before.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list of one tab once it holds that many rows, laid out so its rows can be clicked. */
    private static RecyclerView tab(SearchCommunityActivity screen, Class<? extends Fragment> type, int count) {
        View page = null;
        // Keeps the last fragment of the requested type; its page view holds the tab's rvContent
        // list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.rvContent);
        // The row count must equal count exactly, so callers name the count the tab should hold at
        // that moment, such as 20 and then 22 in the paging case.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An exact 1080 by 8000 size lets many rows be laid out and bound at once; a row left
        // unlaid has no view holder for row() to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Only positions bound by the latest layout have a holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTalentShowTabFindsShowsAndACoverOpensTheShow() {
        SearchCommunityActivity screen = searchScreen();
        // The word matches two shows; the first row's title and where its cover leads are checked.
        search(screen, "大");
        RecyclerView shows = tab(screen, SearchGodShowFragment.class, 2);
        assertEquals("翻唱大神秀", ((TextView) row(shows, 0).findViewById(R.id.tvTitle)).getText().toString());
        row(shows, 0).findViewById(R.id.ivArticleAlbum).performClick();
        Intent show = nextStarted();
        assertEquals(GodDetailActivity.class.getName(), show.getComponent().getClassName());
        // The show opened is g1, passed in the activityId extra.
        assertEquals("g1", show.getStringExtra("activityId"));
    }

    @Test
    public void aTalentShowSearchSetBeforeItsPageIsShownLoadsWhenItIs() {
        SearchGodShowFragment page = new SearchGodShowFragment();
        // The word is set on a page that has no view yet; once commitNow creates the view, the
        // list must load the two matches by itself.
        page.setSearchStr("大");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView shows = page.getView().findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> shows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theWelfareTabFindsWelfaresByTitle() {
        SearchCommunityActivity screen = searchScreen();
        search(screen, "福利");
        // Two welfares match the word, and the wait for exactly 2 rows is the check.
        tab(screen, SearchWelfareFragment.class, 2);
    }

    @Test
    public void theWelfareTabLoadsItsFurtherPagesToTheEnd() {
        // more welfares than a page
        for (int i = 0; i < 20; i++) {
            // deepCopy leaves w1 itself unchanged while each copy gets its own uuid, mw0 to mw19.
            com.google.gson.JsonObject welfare = StandIn.server().store().first("welfares", "uuid", "w1").deepCopy();
            welfare.addProperty("uuid", "mw" + i);
            StandIn.server().store().insert("welfares", welfare);
        }
        SearchCommunityActivity screen = searchScreen();
        search(screen, "福利");
        // The list's parent is the SmartRefreshLayout that pages it; the 2 matching welfares plus
        // 20 copies make 22, of which the first page shows 20.
        SmartRefreshLayout refresh = (SmartRefreshLayout) tab(screen, SearchWelfareFragment.class, 20).getParent();
        // autoLoadMore returns whether a load started, so the wait repeats it until one does; the
        // remaining 2 rows then bring the count to 22.
        StandIn.idleUntil(refresh::autoLoadMore);
        tab(screen, SearchWelfareFragment.class, 22);
        // pulling up at the end settles, and offers no further page
        StandIn.idleUntil(() -> refresh.getState() == RefreshState.None && refresh.autoLoadMore());
        // The state must come back to None once more before the last autoLoadMore call is checked.
        StandIn.idleUntil(() -> refresh.getState() == RefreshState.None);
        assertTrue(!refresh.autoLoadMore());
    }

    @Test
    public void theSupportTabFindsCampaignsByName() {
        SearchCommunityActivity screen = searchScreen();
        search(screen, "应援");
        // Two campaigns match the word.
        tab(screen, SearchSupportFragment.class, 2);
    }

    @Test
    public void theLiveTabListsLivesByDayAndBooksAReminder() {
        StandIn.login("c3");
        SearchCommunityActivity screen = searchScreen();
        // an empty word still searches: every live, one row a day
        search(screen, "");
        // The empty word is expected to give two day rows.
        RecyclerView days = tab(screen, SearchLiveFragment.class, 2);
        RecyclerView[] lives = new RecyclerView[1];
        // Each day row holds its own inner list; the loop lays them out one at a time and keeps
        // the one whose first live has the expected title, stopping once found.
        for (int i = 0; i < 2 && lives[0] == null; i++) {
            RecyclerView inner = row(days, i).findViewById(R.id.live_recyclerView);
            // The nested list is measured and laid out on its own so its first holder can be read.
            inner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            inner.layout(0, 0, 1080, 2000);
            TextView title = inner.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_item_title);
            if ("晓星新歌首唱".contentEquals(title.getText())) lives[0] = inner;
        }
        // Tapping the first live's button must add its uuid l1 to the remindUUID list kept through
        // SharedPreferencesUtil.
        lives[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_item_tv).performClick();
        assertTrue(SharedPreferencesUtil.getListData("remindUUID", String.class).contains("l1"));
    }

    /** Logged in, the live tab of a search for the word: its first day's lives, laid out. */
    private RecyclerView firstDaysLives(String word) {
        StandIn.login("c3");
        SearchCommunityActivity screen = searchScreen();
        search(screen, word);
        // Exactly one day row is expected for the word.
        RecyclerView days = tab(screen, SearchLiveFragment.class, 1);
        RecyclerView lives = row(days, 0).findViewById(R.id.live_recyclerView);
        lives.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lives.layout(0, 0, 1080, 2000);
        return lives;
    }

    @Test
    public void aBookedLiveIsRemindedAnHourBeforeItStarts() throws Exception {
        RecyclerView lives = firstDaysLives("晓星");
        // Copied before the click so that only notifications added by the booking are compared.
        List<JPushLocalNotification> before = new ArrayList<>(JPushInterface.getLocalNotifications());
        lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_item_tv).performClick();
        List<Long> times = new ArrayList<>();
        for (JPushLocalNotification n : JPushInterface.getLocalNotifications()) {
            // Broadcast times, in epoch milliseconds, are collected from the new notifications
            // only.
            if (!before.contains(n)) times.add(n.getBroadcastTime());
        }
        // l1 starts at 2026-12-20 20:00:00
        long hourBefore = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-20 19:00:00").getTime();
        assertTrue(times.toString(), times.contains(hourBefore));
    }

    @Test
    public void aLiveOnAirOpensItsChatRoom() {
        RecyclerView lives = firstDaysLives("若云");
        // For this live the same button opens a chat screen instead of booking a reminder.
        lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_item_tv).performClick();
        Intent room = nextStarted();
        assertEquals(com.cyrivan.star_module.ChatActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels in the userId extra as room-l2.
        assertEquals("room-l2", room.getStringExtra("userId"));
    }

    @Test
    public void aSecondSearchListsTheLivesOfTheNewWord() {
        SearchCommunityActivity screen = searchScreen();
        search(screen, "若云");
        // The first word gives one day row.
        RecyclerView days = tab(screen, SearchLiveFragment.class, 1);
        // the refresh header folds away before the next search can refresh
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        search(screen, "晓星");
        // The second search rebinds the rows, so each check lays out the outer list and the first
        // day's inner list again and reads a fresh holder, which may be null while the update is
        // still arriving.
        StandIn.idleUntil(() -> {
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 8000);
            RecyclerView lives = row(days, 0).findViewById(R.id.live_recyclerView);
            lives.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            lives.layout(0, 0, 1080, 2000);
            RecyclerView.ViewHolder first = lives.findViewHolderForAdapterPosition(0);
            return first != null && "晓星新歌首唱".contentEquals(((TextView) first.itemView.findViewById(R.id.live_item_title)).getText());
        });
    }

    @Test
    public void theStarTabFindsStarsAndFollowsOne() {
        StandIn.login("c3");
        SearchCommunityActivity screen = searchScreen();
        search(screen, "若");
        // Two stars match; the first row's follow button is tapped.
        RecyclerView stars = tab(screen, SearchStarFragment.class, 2);
        row(stars, 0).findViewById(R.id.tvFollow).performClick();
        StandIn.idleUntil(() -> "关注成功".equals(StandIn.latestToast()));
        // After the confirmation toast exactly one follows row from c3 to s2 must exist.
        assertEquals(1, StandIn.server().store().where("follows",
                f -> f.get("userId").getAsString().equals("c3") && f.get("starId").getAsString().equals("s2")).size());
    }

    @Test
    public void theUserTabFindsUsersAndFollowsOne() {
        StandIn.login("c3");
        SearchCommunityActivity screen = searchScreen();
        search(screen, "光");
        // Two users match the word.
        RecyclerView users = tab(screen, SearchUserFragment.class, 2);
        row(users, 0).findViewById(R.id.tvFollow).performClick();
        // The wait is the check: one friendships row for c3.
        StandIn.idleUntil(() -> StandIn.server().store().where("friendships", f -> f.get("userId").getAsString().equals("c3")).size() == 1);
    }

    @Test
    public void aStarOrUserRowOpensTheirPage() {
        SearchCommunityActivity screen = searchScreen();
        search(screen, "若");
        // A star row passes its id in the uuid extra, s2 here.
        row(tab(screen, SearchStarFragment.class, 2), 0).performClick();
        assertEquals("s2", nextStarted().getStringExtra("uuid"));
        // the refresh header folds away before the next search can refresh
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        search(screen, "光");
        row(tab(screen, SearchUserFragment.class, 2), 0).performClick();
        // A user row passes it in userId, c1 here.
        assertEquals("c1", nextStarted().getStringExtra("userId"));
    }

    @Test
    public void aHistoryTagSearchesAgainAndClearingEmptiesTheHistory() {
        // The history is stored before the screen opens, so the tag list shows this one word.
        SearchHistorySp.setSearchHistoryCampaigns(new java.util.HashSet<>(java.util.Collections.singleton("福利")));
        SearchCommunityActivity screen = searchScreen();
        com.zhy.view.flowlayout.TagFlowLayout tags = screen.findViewById(R.id.flowlayout);
        // Tapping the tag puts its word into the box and runs the search, shown by the welfare tab
        // filling with two rows.
        tags.getChildAt(0).performClick();
        assertEquals("福利", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
        tab(screen, SearchWelfareFragment.class, 2);
        screen.findViewById(R.id.tv_clear_history).performClick();
        // The clear link must empty the stored history, not only the tags on screen.
        assertTrue(SearchHistorySp.getSearchHistoryCampaigns().isEmpty());
    }
}

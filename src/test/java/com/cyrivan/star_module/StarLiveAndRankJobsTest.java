/*
 * Robolectric tests for the lives list and a single live page, the ranking's period picker, and
 * following from a region list. Activity starts are followed by building the recorded intent.
 * row() lays a list out before returning one of its item views, so rows exist to click and read.
 * live() searches the day rows and then each day's inner list for a title. Booking a live is
 * checked through JPush local notifications, and reminderAt picks one out by its fire time. The
 * period picker is found by walking the dialog's view tree with find().
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.RankingFragment;
import com.cyrivan.star_module.fragment.StarRankingFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Lives (list, chat-room entry, reminders, the live page's comments), the ranking's period picker, follows from the region lists. */
@RunWith(RobolectricTestRunner.class)
public class StarLiveAndRankJobsTest {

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
        // Waits for the next recorded start and takes it off the queue, so each call sees a new
        // start.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity follow() {
        Intent intent = nextStarted();
        try {
            // Builds the started class with the recorded intent, so routed extras such as
            // activityId reach it; an unknown class fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out on every call, because the rows of a list that has not been laid
        // out have no view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first and checks the root before its children, returning the first match
        // found, or null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The live of that title in the all-lives list (one row a day, each with that day's lives). */
    private static View live(RecyclerView days, String title) {
        for (int day = 0; day < count(days); day++) {
            // Each day row holds its own inner list, which is laid out in turn before its lives
            // are read.
            RecyclerView lives = row(days, day).findViewById(R.id.live_recyclerView);
            for (int i = 0; i < count(lives); i++) {
                View live = row(lives, i);
                if (title.contentEquals(((TextView) live.findViewById(R.id.live_item_title)).getText())) return live;
            }
        }
        // Naming the missing title makes a failed search say which live it could not find.
        throw new AssertionError("no live " + title);
    }

    private static RecyclerView allLives() {
        ARouter.getInstance().build("/home_module/live_list").navigation();
        RecyclerView days = follow().findViewById(R.id.all_live_recyclerView);
        // The test data gives two days, and the wait ends only once both have loaded.
        StandIn.idleUntil(() -> count(days) == 2);
        return days;
    }

    @Test
    public void aLiveOnAirOpensItsChatRoom() {
        StandIn.login("c2");
        live(allLives(), "若云剧组探班").findViewById(R.id.live_item_tv).performClick();
        Intent room = nextStarted();
        assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
        // The chat screen gets its room through the userId extra, and for this live that is
        // room-l2.
        assertEquals("room-l2", room.getStringExtra("userId"));
    }

    @Test
    public void aBookedLiveSetsItsReminders() {
        StandIn.login("c2");
        // Counting the notifications first makes the check relative, so any set up earlier do not
        // change the result.
        int before = JPushInterface.getLocalNotifications().size();
        live(allLives(), "晓星新歌首唱").findViewById(R.id.live_item_tv).performClick();
        // an hour before and a day before the start
        assertEquals(before + 2, JPushInterface.getLocalNotifications().size());
    }

    @Test
    public void aBookedLivesHourBeforeReminderSaysAnHourIsLeft() throws Exception {
        StandIn.login("c2");
        live(allLives(), "晓星新歌首唱").findViewById(R.id.live_item_tv).performClick();
        // l1 starts at 2026-12-20 20:00:00
        assertEquals("您预约的Live《晓星新歌首唱》只有1小时就要开始了，敬请期待爱豆空降吧", reminderAt("2026-12-20 19:00:00").getContent());
    }

    @Test
    public void aBookedLivesReminderCarriesTheLive() throws Exception {
        StandIn.login("c2");
        live(allLives(), "晓星新歌首唱").findViewById(R.id.live_item_tv).performClick();
        JsonObject extras = new Gson().fromJson(reminderAt("2026-12-20 19:00:00").getExtras(), JsonObject.class);
        assertEquals("晓星新歌首唱", extras.getAsJsonObject("live").get("liveTitle").getAsString());
    }

    /** The local notification set to go off at the given time. */
    static JPushLocalNotification reminderAt(String time) throws Exception {
        // Parsed in the default time zone, so the fire time matches only if it was set in that
        // zone too.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        JPushLocalNotification found = null;
        for (JPushLocalNotification n : JPushInterface.getLocalNotifications()) {
            // Keeps looping after a match, so if several notifications share the time the last one
            // is returned; null means none matched.
            if (n.getBroadcastTime() == at) found = n;
        }
        return found;
    }

    @Test
    public void aCommentOnALivePageIsKept() {
        StandIn.login("c2");
        ARouter.getInstance().build("/star/live_detail").withString("activityId", "pb1").navigation();
        Activity detail = follow();
        // The comment is typed only after the title shows, that is, after the page's data has
        // loaded.
        StandIn.idleUntil(() -> "晓星新专辑预告".contentEquals(((TextView) detail.findViewById(R.id.tvTitle)).getText()));
        ((EditText) detail.findViewById(R.id.etComment)).setText("晓星的新专辑必听");
        detail.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> StandIn.server().store().first("comments", "content", "晓星的新专辑必听") != null);
        // The stored comment must be tied to the live it was written on, pb1.
        assertEquals("pb1", StandIn.server().store().first("comments", "content", "晓星的新专辑必听").get("activityId").getAsString());
    }

    @Test
    public void theRankingsPeriodPickerShowsAnEarlierWeek() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/home_module/home_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        StandIn.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        pages.setCurrentItem(2);
        StandIn.idleUntil(() -> child(tab, RankingFragment.class) != null
                && child(child(tab, RankingFragment.class), StarRankingFragment.class) != null);
        RankingFragment ranking = child(tab, RankingFragment.class);
        RecyclerView list = child(ranking, StarRankingFragment.class).getView().findViewById(R.id.recyclerView);
        TextView period = ranking.getView().findViewById(R.id.tv_rank_right);
        // The list must have rows as well, because the picker is tested against a loaded ranking.
        StandIn.idleUntil(() -> "第51周".contentEquals(period.getText()) && count(list) > 0);
        // the list's refresh header closes after its finishing animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        period.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker is found by type because it has no id; value 1 should select week 50, as the
        // next wait checks.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the picker reloads both the period label and the list.
        StandIn.idleUntil(() -> "第50周".contentEquals(period.getText()));
        // last week s1 had 600 and s2 400
        StandIn.idleUntil(() -> count(list) > 0 && "林晓星".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_stars_name)).getText()));
    }

    @Test
    public void aRegionListFollowsAndUnfollowsAStar() {
        StandIn.login("c3");
        ARouter.getInstance().build("/star/find_love").navigation();
        RecyclerView all = follow().findViewById(R.id.all_recyclerView);
        StandIn.idleUntil(() -> count(all) == 5);
        // The first click follows s1 for c3, and clicking the same button again removes the
        // follow, leaving no row in follows.
        row(all, 0).findViewById(R.id.star_item_focus).performClick();
        StandIn.idleUntil(() -> "关注成功".equals(StandIn.latestToast()));
        assertEquals(true, StandIn.server().store().where("follows", f -> f.get("userId").getAsString().equals("c3")
                && f.get("starId").getAsString().equals("s1")).size() == 1);
        row(all, 0).findViewById(R.id.star_item_focus).performClick();
        StandIn.idleUntil(() -> "已取消关注".equals(StandIn.latestToast()));
        assertEquals(0, StandIn.server().store().where("follows", f -> f.get("userId").getAsString().equals("c3")
                && f.get("starId").getAsString().equals("s1")).size());
    }
}

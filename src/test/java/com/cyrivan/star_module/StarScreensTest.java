/*
 * Robolectric tests that open each star screen the way the app does, by ARouter route or explicit
 * intent, then check what it shows or what it writes to the store behind `StandIn.server()`. The
 * screens covered are the star page header, the region tabs of find-love, follows made across
 * region pages, user search, the followed list, shipping a reward to an address, and the live chat
 * room. `open(Postcard)` navigates, takes the started intent with `nextStarted`, and builds it
 * with `open(Intent)`. Every test begins from `StandIn.reset()` with no token, so only tests that
 * call `StandIn.login` act as a user.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.star_module.fragment.FindAllFragment;
import com.cyrivan.star_module.fragment.FindOMFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The star screens, each opened by the route or intent the app uses. */
@RunWith(RobolectricTestRunner.class)
public class StarScreensTest {

    @BeforeClass
    public static void server() {
        // Called once before any test. Later code fetches it again rather than holding it.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Store edits, such as the reward inserted in one test, do not carry into the next.
        StandIn.reset();
        UserSp.removeToken();
    }

    /** Follows a route the way the app does and builds the screen it starts. */
    private static Activity open(Postcard route) {
        // Only queues the start; the intent is picked up on the next line.
        route.navigation();
        return open(nextStarted());
    }

    /** ARouter starts screens after its interceptors ran, on the main looper. */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent it returns, so it is captured in the
        // one-slot array on the poll that finds it.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) {
        try {
            // Builds the named class with the intent so its extras arrive, and runs it through
            // `setup()`.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0 items, so polls can run before loading finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aStarsPageShowsTheStar() {
        Activity page = open(ARouter.getInstance().build("/star/personal").withString("uuid", "s1"));
        TextView name = page.findViewById(R.id.tv_star_name);
        // Waits for the name. The rank and heat are then read without waiting, as the same load
        // fills the header.
        StandIn.idleUntil(() -> "林晓星".contentEquals(name.getText()));
        // the month's hits: 900, level first with 周若云
        assertEquals("NO.1", ((TextView) page.findViewById(R.id.tv_on_list)).getText().toString());
        assertEquals("900", ((TextView) page.findViewById(R.id.love_count_tv)).getText().toString());
    }

    @Test
    public void findLoveListsTheStarsOfEachRegion() {
        Activity find = open(ARouter.getInstance().build("/star/find_love"));
        TabLayout tabs = find.findViewById(R.id.tabLayout);
        // Six region tabs.
        assertEquals(6, tabs.getTabCount());
        RecyclerView all = find.findViewById(R.id.all_recyclerView);
        // The list found from the activity is the one on the first page. At least 5 stars must
        // load there.
        StandIn.idleUntil(() -> count(all) >= 5);
    }

    /** The star list of the region page of that type, once it shows stars. */
    private static RecyclerView regionList(Activity find, Class<? extends Fragment> type) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            // Rescans on each poll, because pages are created lazily. The last matching fragment
            // with a view supplies the list.
            for (Fragment f : ((FragmentActivity) find).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.all_recyclerView);
            }
            // Returns only once the list has rows, so callers can lay out and search it right
            // away.
            return count(list[0]) > 0;
        });
        return list[0];
    }

    /** Taps the follow mark of the star of that name, and waits for the follows the server keeps. */
    private static void follow(RecyclerView list, String name, String starId) {
        // Lays the list out at 480 by 1600 so rows exist as children. Only children laid out
        // within that height are checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Clicks the follow mark on every row whose name matches, not only the first.
            if (name.contentEquals(((TextView) row.findViewById(R.id.star_item_name)).getText())) row.findViewById(R.id.star_item_focus).performClick();
        }
        // Waits for any follows row for that star, whatever the user.
        StandIn.idleUntil(() -> StandIn.server().store().first("follows", "starId", starId) != null);
    }

    @Test
    public void aFollowOnOneRegionsPageKeepsThoseMadeOnAnother() {
        StandIn.login("c1");
        Activity find = open(ARouter.getInstance().build("/star/find_love"));
        ViewPager pages = find.findViewById(R.id.viewPager);
        // 欧美's page is shown first, then 金若敏 is followed on 全部 and Emma Stone back on 欧美
        pages.setCurrentItem(4);
        regionList(find, FindOMFragment.class);
        pages.setCurrentItem(0);
        follow(regionList(find, FindAllFragment.class), "金若敏", "s4");
        pages.setCurrentItem(4);
        follow(regionList(find, FindOMFragment.class), "Emma Stone", "s5");
        // Two rows for c1 (s4 and s5) show that returning to the region page did not drop the
        // first follow.
        assertEquals(2, StandIn.server().store().where("follows", f -> f.get("userId").getAsString().equals("c1")).size());
    }

    @Test
    public void theSearchScreenListsTheMatchingUsers() {
        // Built directly with no intent or route.
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.etSearchCommunity);
        box.setText("追光者");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> {
            // A tall 8000-pixel layout gives holders to many rows, so a matching name further down
            // is still a child.
            results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 480, 8000);
            for (int i = 0; i < results.getChildCount(); i++) {
                // Rows without a `tvUserName` view return null and are skipped.
                TextView name = results.getChildAt(i).findViewById(R.id.tvUserName);
                if (name != null && "追光者".contentEquals(name.getText())) return true;
            }
            return false;
        });
    }

    @Test
    public void allLoveListsTheFollowedStars() {
        StandIn.login("c2");
        Activity love = open(ARouter.getInstance().build("/star/all_love"));
        RecyclerView list = love.findViewById(R.id.all_love_recyclerView);
        // c2 follows exactly two stars.
        StandIn.idleUntil(() -> count(list) == 2);
    }

    @Test
    public void aRewardIsShippedToTheChosenAddress() {
        StandIn.login("c2");
        JsonObject reward = new JsonObject();
        reward.addProperty("uuid", "rw1");
        reward.addProperty("userId", "c2");
        reward.addProperty("awardId", "pz1");
        reward.addProperty("awardName", "签名海报");
        // The reward starts at status 1. The test later waits for status 3.
        reward.addProperty("status", 1);
        // The test keeps the `reward` reference and reads its fields after the screen acts,
        // relying on the stored row being this object.
        StandIn.server().store().insert("rewards", reward);
        Activity choose = open(ARouter.getInstance().build("/star/choose_address").withString("uuid", "rw1"));
        RecyclerView list = choose.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> count(list) >= 2);
        choose.findViewById(R.id.confirm_address).performClick();
        // With no address chosen, confirming only toasts, and it does so synchronously.
        assertEquals("请选择地址", StandIn.latestToast());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Selects the first address. The stored addressId is expected to be "sa1".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        choose.findViewById(R.id.confirm_address).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> yes = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Presses the first view in the dialog whose text matches.
        yes.get(0).performClick();
        // Waits for the server to move the reward from status 1 to status 3.
        StandIn.idleUntil(() -> reward.get("status").getAsInt() == 3);
        assertEquals("sa1", reward.get("addressId").getAsString());
    }

    @Test
    public void theLiveChatRoomKeepsWhatIsSentAndRefusesEmptyMessages() {
        LiveBean live = new LiveBean();
        live.setLiveTitle("若云剧组探班");
        live.setOnLinePeople(128);
        // An interval of 3 is the same value formatted into the too-fast message below.
        live.setMessageInterval(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // The room id is passed in the "userId" extra.
        intent.putExtra("userId", "room-l2");
        intent.putExtra("live", live);
        Activity room = open(intent);
        assertEquals("若云剧组探班", ((TextView) room.findViewById(R.id.tv_chat_title)).getText().toString());
        room.findViewById(R.id.tv_chat_send).performClick();
        // Sending an empty box toasts and adds nothing.
        assertEquals(room.getString(R.string.toast_comment_no_content), StandIn.latestToast());
        ((EditText) room.findViewById(R.id.et_chat_message)).setText("加油");
        room.findViewById(R.id.tv_chat_send).performClick();
        ((EditText) room.findViewById(R.id.et_chat_message)).setText("再来一句");
        room.findViewById(R.id.tv_chat_send).performClick();
        // Two sends in a row keep only the first message. The second falls inside the 3-unit
        // interval and is refused with the too-fast toast.
        assertEquals(1, ((ListView) room.findViewById(R.id.lv_chat_messages)).getAdapter().getCount());
        assertEquals(room.getString(R.string.chat_too_fast, 3), StandIn.latestToast());
    }
}

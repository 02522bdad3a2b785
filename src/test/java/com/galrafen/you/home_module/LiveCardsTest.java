/*
 * Robolectric tests for the live cards on the community tab. Each test gets the tab fragment from
 * the ARouter path and attaches it to a bare FragmentActivity. It waits for a child page fragment
 * to have a view and checks the card titles served by the StandIn server. It then taps a card and
 * checks that the started Intent targets LiveRoomActivity with the expected live id. The server is
 * started once per class. Before each test the token is removed and the live SDK is logged out,
 * and it is logged out again after each test.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.fragment.CommunityLizhiFragment;
import com.galrafen.you.home_module.fragment.HomeFragment;
import com.galrafen.you.home_module.fragment.RecommendFragment;
import com.galrafen.you.testing.StandIn;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.liveroom.LiveRoomActivity;

import org.junit.After;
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

/** The live cards of MainActivity's default tab (Recommend and the live page) and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveCardsTest {

    /**
     * Runs once for the whole class; each test only resets the same server in reset().
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Every test starts logged out of the app; the live-page test logs in itself with
        // StandIn.login.
        UserSp.removeToken();
        // the live SDK logged out, as a fresh process has it
        LzLiveClient.getDefault().logout("-1");
        // the device has granted what enterRoom asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void logOut() {
        // the live SDK's session is its singleton's: logged out, as a fresh start is
        LzLiveClient.getDefault().logout("-1");
    }

    /**
     * The fragment comes from the router path, so the cast to HomeFragment throws
     * ClassCastException if that path resolves to another type. commitNow attaches it
     * synchronously, so its child fragment manager exists before page() searches it.
     */
    private static HomeFragment openTab() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (HomeFragment) tab;
    }

    private static <T extends Fragment> T page(HomeFragment tab, Class<T> type) {
        // A one-element array, because the lambda cannot assign a local variable but can fill an
        // array slot.
        Object[] page = new Object[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // A fragment whose view is still null is skipped, so the result is already
                // inflated and getView() in the tests is non-null. If several match, the last one
                // in the list wins.
                if (type.isInstance(f) && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so repeated calls walk through the
        // started activities in order. The assignment inside the condition keeps the one that
        // ended the wait.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theRecommendPageShowsTwoLiveCardsAndATapOpensTheRoom() {
        View root = page(openTab(), RecommendFragment.class).getView();
        // The card data arrives asynchronously, so the test waits for the first title. The second
        // card is then checked without waiting.
        StandIn.idleUntil(() -> "深夜聊天室".contentEquals(((TextView) root.findViewById(R.id.lizhi_title_1)).getText()));
        assertEquals("周末音乐会", ((TextView) root.findViewById(R.id.lizhi_title_2)).getText().toString());
        assertTrue(HomeJobsTest.shown(root.findViewById(R.id.lizhi_item_2)));
        root.findViewById(R.id.lizhi_item_2).performClick();
        Intent room = nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The default of 0 makes a missing extra fail as 2002 versus 0.
        assertEquals(2002L, room.getLongExtra(LiveRoomActivity.KEY_LIVE_ID, 0));
    }

    @Test
    public void theLivePageListsTheLivesAndARowLogsInAndOpensTheRoom() {
        StandIn.login("c3");
        View root = page(openTab(), CommunityLizhiFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.rvContent);
        // The three rows come from the server asynchronously; the adapter count shows when they
        // have arrived.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates view holders only during layout. Without this exact measure and
        // layout, findViewHolderForAdapterPosition(2) returns null. The 4000 px height is meant to
        // leave room for position 2 to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("早安电台", ((TextView) row.findViewById(R.id.lizhi_title)).getText().toString());
        row.performClick();
        Intent room = nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2003L, room.getLongExtra(LiveRoomActivity.KEY_LIVE_ID, 0));
        // the app user is logged in to the live SDK (LKit login of the openid)
        StandIn.idleUntil(() -> LzSession.getSession().hasSession() && LzSession.getSession().getSessionUid() > 0);
    }
}

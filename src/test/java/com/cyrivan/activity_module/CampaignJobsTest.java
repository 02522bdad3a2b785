/*
 * Robolectric tests that drive the campaign screens against the StandIn server and check the UI,
 * the started activities, the store and the clipboard. Each test opens a screen or fragment and
 * waits with StandIn.idleUntil until the server's answer fills a list. It then lays that list out
 * so its rows exist, clicks a row or button, and checks the next started activity, the store or
 * the clipboard. The server starts once for the class, and StandIn.reset runs before every test.
 */
package com.cyrivan.activity_module;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.activity_module.fragment.CampaignsSupportFragment;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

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

/** Campaign jobs that CampaignsTest leaves out: the support tab, the more-support and supporter lists, sharing. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class.
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
    }

    private static Intent nextStarted() {
        // Uses an array element because the lambda cannot assign a local variable. Polling stops
        // at the first recorded start, which getNextStartedActivity also removes from
        // Robolectric's queue.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The rows of a list once it holds n, laid out so that they can be clicked. */
    private static RecyclerView rows(RecyclerView list, int n) {
        // Waits for an exact count, so a list that loads more than n rows never satisfies it.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        list.measure(0, 0);
        // Without a layout the list creates no view holders, and item() would find none.
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Only a position that rows() laid out has a holder; any other position gives null and
        // this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSupportTabListsCampaignsAndLeadsToOneAndToTheSupportRooms() {
        // Builds the campaign tab through its ARouter path and hosts it in a bare
        // FragmentActivity.
        Fragment tab = (Fragment) ARouter.getInstance().build("/activity/activity_fragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Switches the tab to its support page; the child fragment appears later, hence the wait
        // below.
        tab.getView().findViewById(R.id.tv_support).performClick();
        CampaignsSupportFragment[] support = new CampaignsSupportFragment[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Only a support fragment whose view already exists is taken, since its list is
                // read next.
                if (f instanceof CampaignsSupportFragment && f.getView() != null) support[0] = (CampaignsSupportFragment) f;
            }
            return support[0] != null;
        });
        // Two campaigns come back; the join button of the first row opens the offline detail of
        // sg1.
        RecyclerView campaigns = rows(support[0].getView().findViewById(R.id.recyclerView), 2);
        item(campaigns, 0).findViewById(R.id.tv_join).performClick();
        Intent detail = nextStarted();
        assertEquals(SupportOffLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sg1", detail.getStringExtra("activityId"));

        // The support fragment's own tv_support button leads to the support room list.
        support[0].getView().findViewById(R.id.tv_support).performClick();
        assertEquals(SupportRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void moreSupportListsTheOfflineCampaignsAndOpensOne() {
        // A copy of sg1 under a new uuid and name provides a second offline campaign.
        JsonObject second = StandIn.server().store().first("supportGolds", "uuid", "sg1").deepCopy();
        second.addProperty("uuid", "sg9");
        second.addProperty("activityName", "应援灯牌墙");
        StandIn.server().store().insert("supportGolds", second); // a second offline one; sg2 is online
        MoreSupportActivity more = Robolectric.buildActivity(MoreSupportActivity.class).setup().get();
        // Two rows: sg1, and the copy at position 1.
        RecyclerView campaigns = rows(more.findViewById(R.id.rvContent), 2);
        assertEquals("应援灯牌墙", ((TextView) item(campaigns, 1).findViewById(R.id.tvTitle)).getText().toString());
        item(campaigns, 1).performClick();
        assertEquals("sg9", nextStarted().getStringExtra("activityId"));
    }

    @Test
    public void theSupportersListShowsEachSupporterAndOpensTheirProfile() {
        JsonObject join = new JsonObject();
        join.addProperty("activityId", "online1");
        join.addProperty("userId", "c2");
        join.addProperty("createTime", "2026-12-03 12:00:00");
        // Adds c2 as a supporter of online1 next to the one already stored, which makes the two
        // rows waited for below.
        StandIn.server().store().insert("supportActivityJoins", join);
        SupportPersonActivity people = Robolectric.buildActivity(SupportPersonActivity.class,
                new Intent().putExtra("dataBean", "online1")).setup().get();
        RecyclerView supporters = rows(people.findViewById(R.id.rvContent), 2);
        // The second row belongs to c2; clicking it opens the profile with that userId.
        item(supporters, 1).performClick();
        assertEquals("c2", nextStarted().getStringExtra("userId"));

        assertTrue(Robolectric.buildActivity(SupportPersonActivity.class).setup().get().isFinishing()); // no campaign named
    }

    @Test
    public void sharingACampaignByLinkCopiesItAndCountsTheShare() {
        StandIn.login("c1");
        CampaignsDetailsActivity detail = Robolectric.buildActivity(CampaignsDetailsActivity.class,
                new Intent().putExtra("activityId", "w1").putExtra("activityType", "welfare")).setup().get();
        TextView title = detail.findViewById(R.id.tvPageTitle);
        // Waiting for the title ensures the detail has loaded before the share button is used.
        StandIn.idleUntil(() -> "新年福利：签名写真抽签".equals(title.getText().toString()));
        detail.findViewById(R.id.tvRight).performClick();
        // The share dialog lists six targets.
        RecyclerView targets = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvShare), 6);
        item(targets, 5).performClick(); // 复制链接
        // Copying the link also raises w1's shareNum in the store to 1.
        StandIn.idleUntil(() -> StandIn.server().store().first("welfares", "uuid", "w1").get("shareNum").getAsInt() == 1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Checks only that the copied link ends with the campaign id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("w1"));
    }

    @Test
    public void aColumnCampaignFromTheStartAdvertIsSharedByLinkThoughItLoadsNoDetail() {
        StandIn.login("c1");
        CampaignsDetailsActivity detail = Robolectric.buildActivity(CampaignsDetailsActivity.class,
                new Intent().putExtra("activityId", "col1").putExtra("activityType", "column")).setup().get();
        // Shares right after opening, without waiting for any detail text, because a column
        // campaign loads none.
        detail.findViewById(R.id.tvRight).performClick();
        RecyclerView targets = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvShare), 6);
        item(targets, 5).performClick(); // 复制链接
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("col1"));
    }
}
